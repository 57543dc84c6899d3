/*
 * Gives every fragment that extends it the shared layout_loading as its loading view.
 */
package com.ellano.wallpaper.ui.base;

import com.jiujie.base.fragment.BaseFragment;
import com.ellano.wallpaper.R;

public abstract class MyBaseFragment extends BaseFragment {

    @Override
    public int getLoadingLayoutId() {
        return R.layout.layout_loading;
    }

}
