/*
 * Hosts the help-and-feedback screen: a title, a back button, and a tab strip over a ViewPager
 * with two pages, AdviseFragment first and HelperFragment second. initData has nothing to load
 * here.
 */
package com.ellano.wallpaper.ui.me;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.ui.base.BaseActivity;

import java.util.ArrayList;

public class AdviseActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    public static void start(Context context) {
        Intent intent = new Intent(context, AdviseActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_advise;
    }

    @Override
    protected void initViews() {
        mTvTitle.setText("帮助和反馈");
        ArrayList<Fragment> list = new ArrayList<>();
        list.add(new AdviseFragment());
        list.add(new HelperFragment());
        // Titles and fragments pair by index, so "反馈" labels AdviseFragment and "帮助" labels
        // HelperFragment. A new page needs an entry in both arrays at the same position.
        mTabLayout.setViewPager(mViewPager, new String[]{"反馈", "帮助"}, this, list);
    }

    @Override
    protected void initData() {


    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }
}
