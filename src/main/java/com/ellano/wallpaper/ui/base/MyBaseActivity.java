/*
 * Gives every activity that extends it the shared layout_loading as its loading view.
 */
package com.ellano.wallpaper.ui.base;

import com.jiujie.base.activity.BaseActivity;
import com.ellano.wallpaper.R;

public abstract class MyBaseActivity extends BaseActivity {

    @Override
    public int getLoadingLayoutId() {
        return R.layout.layout_loading;
    }

}
