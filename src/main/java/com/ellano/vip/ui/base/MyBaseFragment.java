/*
 * A base fragment with the vip title and loading layouts, which builds its Title once the base
 * view is set up. Like BaseVipActivity, it clears Glide's memory cache on pause and on destroy.
 */
package com.ellano.vip.ui.base;

import com.jiujie.base.APP;
import com.jiujie.base.Title;
import com.jiujie.base.fragment.BaseFragment;
import com.jiujie.base.util.glide.GlideCacheUtil;
import com.ellano.vip.R;

public abstract class MyBaseFragment extends BaseFragment {

    @Override
    protected void initView() {
        super.initView();
        mTitle = new Title(mActivity, getBaseTitleLayout());
    }

    @Override
    public int getCustomTitleLayoutId() {
        return R.layout.vip_base_title;
    }

    @Override
    public int getLoadingLayoutId() {
        return R.layout.vip_layout_loading;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GlideCacheUtil.getInstance(APP.getContext()).clearCacheMemory();
    }

    @Override
    public void onPause() {
        super.onPause();
        GlideCacheUtil.getInstance(APP.getContext()).clearCacheMemory();
    }
}
