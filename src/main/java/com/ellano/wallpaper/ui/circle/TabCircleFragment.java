/*
 * Builds the circle tab. It sets the title and puts FriendCircleFragment and TestFragment into a
 * ViewPager driven by a SlidingTabLayout. The post icon opens PostActivity when logged in, or
 * LoginActivity otherwise.
 */
package com.ellano.wallpaper.ui.circle;

import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.WallpaperApplication;
import com.ellano.wallpaper.ui.base.BaseFragment;
import com.ellano.wallpaper.ui.me.LoginActivity;
import com.ellano.wallpaper.ui.test.TestFragment;

import java.util.ArrayList;

public class TabCircleFragment extends BaseFragment {
    @BindView(R.id.iv_post)
    ImageView mIvPost;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;

    @LayoutRes
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_circle;
    }

    @Override
    protected void initViews() {
        mTvTitle.setText("图迷");
        ArrayList<Fragment> childFragments = new ArrayList<>();
        childFragments.add(new FriendCircleFragment());
        childFragments.add(new TestFragment());
        // Titles pair with childFragments by index, so both arrays need the same length. context
        // is cast to FragmentActivity, so the fragment must be hosted by one.
        mTabLayout.setViewPager(mViewPager, new String[] {"壁友圈", "\u5478\u56fe\u5708"}, (FragmentActivity) context, childFragments);
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.iv_post)
    public void onClick() {
        // PostActivity.start clears its startedForResult flag, so that screen returns no result
        // here. Users not logged in are sent to the login screen instead.
        if (WallpaperApplication.isLogin()) {
            PostActivity.start(context);
        } else {
            LoginActivity.start(context);
        }
    }
}
