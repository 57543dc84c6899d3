/*
 * Shows the VIP footprint list as a tabbed page on BaseTabActivity, with a photo tab first and a
 * video tab second. createFragments and createTitles each build two entries in matching order, so
 * each fragment pairs with its tab title. onCreate sets the title bar after the base setup, giving
 * it a back icon and fixed text.
 */
package com.ellano.wallpaper.ui.activity.vip;

import android.os.Bundle;

import com.ellano.wallpaper.R;
import com.ellano.wallpaper.ui.base.BaseListFragment;
import com.ellano.wallpaper.ui.base.BaseTabActivity;
import com.ellano.wallpaper.ui.fragment.vip.FragmentVipPathPhoto;
import com.ellano.wallpaper.ui.fragment.vip.FragmentVipPathVideo;

import java.util.ArrayList;
import java.util.List;

/**
 * 足迹列表
 * VipPathActivity
 */

public class VipPathActivity extends BaseTabActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupTabs();
        initTitleBar();
    }

    @Override
    public void initData() {

    }

    private void initTitleBar() {
        mTitle.setLeftButtonBack(R.drawable.fanhui_bai);
        mTitle.setTitleText("VIP足迹");
    }

    private void setupTabs() {

    }

    /**
     * A new pair of fragments is built on each call, with photos at index 0 and videos at index 1.
     */
    @Override
    protected List<BaseListFragment> createFragments() {
        List<BaseListFragment> listFragments = new ArrayList<>();
        listFragments.add(new FragmentVipPathPhoto());
        listFragments.add(new FragmentVipPathVideo());
        return listFragments;
    }

    @Override
    protected List<String> createTitles() {
        // The order must follow createFragments, so "美图" labels photos and "视频" labels videos.
        List<String> titles = new ArrayList<>();
        titles.add("美图");
        titles.add("视频");
        return titles;
    }

    @Override
    protected String getPageName() {
        return "VIP-足迹";
    }
}
