/*
 * Shows the user's favorites as tabs: photos always, and videos only when VIP display is on and
 * the user is VIP. The fragment list and the title list test the same condition so each fragment
 * stays paired with its title. The result is one tab for other users and two for VIP users.
 */
package com.ellano.wallpaper.ui.activity.me;

import android.os.Bundle;

import com.ellano.wallpaper.R;
import com.ellano.wallpaper.app.AppConfig;
import com.ellano.wallpaper.ui.base.BaseListFragment;
import com.ellano.wallpaper.ui.base.BaseTabActivity;
import com.ellano.wallpaper.ui.fragment.CollectPhotoFragment;
import com.ellano.wallpaper.ui.fragment.CollectVideoFragment;
import com.ellano.wallpaper.util.AppHelper;

import java.util.ArrayList;
import java.util.List;

public class CollectListActivity extends BaseTabActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle();
    }

    private void initTitle() {
        mTitle.setLeftButtonBack(R.drawable.fanhui_bai);
        mTitle.setTitleText("我的收藏");
    }

    @Override
    protected List<BaseListFragment> createFragments() {
        List<BaseListFragment> list = new ArrayList<>();

        CollectPhotoFragment photoFragment = new CollectPhotoFragment();
        list.add(photoFragment);

        // Must match the check in createTitles; changing one without the other misaligns tabs and
        // titles.
        if (AppConfig.isShowVip() && AppHelper.isVip2()) {
            CollectVideoFragment videoFragment = new CollectVideoFragment();
            list.add(videoFragment);
        }

        return list;
    }

    @Override
    protected List<String> createTitles() {
        List<String> titles = new ArrayList<>();
        titles.add("美图");
        if (AppConfig.isShowVip() && AppHelper.isVip2())
            titles.add("视频");
        return titles;
    }

    @Override
    protected String getPageName() {
        return "我的-收藏";
    }

}
