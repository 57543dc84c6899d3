/*
 * Shows a two-tab screen with a feedback tab and a help tab. initViews binds the views and sets
 * the title. It then hands the tab layout the pager, the titles and the fragments in matching
 * order, so the first title labels AdviseFragment and the second labels HelperFragment. initData
 * does nothing.
 */
package com.ellano.wallpaper.ui.activity.me;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.ui.base.MyBaseActivity;
import com.ellano.wallpaper.ui.fragment.AdviseFragment;
import com.ellano.wallpaper.ui.fragment.HelperFragment;

import java.util.ArrayList;

public class HelpActivity extends MyBaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    public void initData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_help;
    }

    @BindView(R.id.h_tagView)
    SlidingTabLayout mTabLayout;

    @BindView(R.id.h_viewPager)
    ViewPager mViewPager;

    private void initViews() {
        ButterKnife.bind(this);

        mTitle.setLeftButtonBack(R.drawable.fanhui_bai);
        mTitle.setTitleText("帮助和反馈");

        ArrayList<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new AdviseFragment());
        fragmentList.add(new HelperFragment());
        // The title array and fragmentList must have the same length and order, so adding a
        // fragment also requires adding its title.
        mTabLayout.setViewPager(mViewPager, new String[]{"反馈", "帮助"}, this, fragmentList);
    }

    @Override
    protected String getPageName() {
        return "帮助反馈";
    }
}
