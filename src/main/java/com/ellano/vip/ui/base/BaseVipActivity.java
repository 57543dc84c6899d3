/*
 * A base activity for the vip screens, supplying the vip title and loading layouts. After the
 * superclass onCreate it applies the status bar mode and builds the Title. It passes the activity
 * to ViewUtils.releaseDialog before finishing, and clears Glide's memory cache whenever the
 * activity pauses or is destroyed.
 */
package com.ellano.vip.ui.base;

import android.os.Bundle;

import com.jiujie.base.APP;
import com.jiujie.base.Title;
import com.jiujie.base.activity.BaseActivity;
import com.jiujie.base.util.glide.GlideCacheUtil;
import com.ellano.vip.R;
import com.ellano.vip.util.ViewUtils;

public abstract class BaseVipActivity extends BaseActivity {

    @Override
    public int getCustomTitleLayoutId() {
        return R.layout.vip_base_title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.setStatusBarMode(mActivity);
        mTitle = new Title(mActivity, getBaseTitleLayout());
    }

    @Override
    public void finish() {
        ViewUtils.releaseDialog(mActivity, true);
        super.finish();
    }

    @Override
    public int getLoadingLayoutId() {
        return R.layout.vip_layout_loading;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing on every pause frees memory-cached images while another screen is in front, at
        // the cost of loading them again on return.
        GlideCacheUtil.getInstance(APP.getContext()).clearCacheMemory();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GlideCacheUtil.getInstance(APP.getContext()).clearCacheMemory();
    }
}
