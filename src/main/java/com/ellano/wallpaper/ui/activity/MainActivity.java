/*
 * Hosts the five main tabs and swaps their fragments inside one container. A tab's position among
 * the children of main_tabs is also its index into fragments, its fragment tag and its case in
 * createFragment, so all of these must keep the same order. Fragments are created on first
 * selection and afterwards only hidden or shown, never removed.
 */
package com.ellano.wallpaper.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jiujie.base.jk.OnTitleClickMoveToTopListen;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.app.AppConfig;
import com.ellano.wallpaper.app.WallpaperApplication;
import com.ellano.wallpaper.ui.base.MyBaseActivity;
import com.ellano.wallpaper.ui.dialog.HongBaoDialog;
import com.ellano.wallpaper.ui.fragment.FragmentCategory;
import com.ellano.wallpaper.ui.fragment.FragmentCircle;
import com.ellano.wallpaper.ui.fragment.FragmentHomeNew;
import com.ellano.wallpaper.ui.fragment.FragmentMe;
import com.ellano.wallpaper.ui.fragment.vip.FragmentVipNew;
import com.ellano.wallpaper.umengcustomlib.UmengEventTracker;
import com.ellano.wallpaper.util.AppHelper;

/**
 * 主页：首页、分类、VIP、图谜、我的 五个标签
 */
public class MainActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * One slot per tab, which stays null until that tab is first shown.
     */
    private final Fragment[] fragments = new Fragment[5];
    private ViewGroup tabs;
    /**
     * -1 means no tab has been shown yet, which makes selectTab look for restored fragments
     * instead of hiding one.
     */
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabs = findViewById(R.id.main_tabs);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).setOnClickListener(this);
        }
        if (!AppConfig.isShowVip()) {
            // The VIP tab is hidden rather than removed, so the later tabs keep positions 3 and 4.
            tabs.getChildAt(2).setVisibility(View.GONE);
        }
        selectTab(0);
        AppHelper.autoLoginWithRetry(this);
        AppHelper.registerDeviceOnce(this);
        if (WallpaperApplication.getRedPacketInfo() != null && !TextUtils.isEmpty(WallpaperApplication.getRedPacketInfo().getUrl())) {
            new HongBaoDialog(this).showDialog();
        }
    }

    @Override
    public void onClick(View v) {
        // indexOfChild gives the same position that selectTab and createFragment use.
        int position = tabs.indexOfChild(v);
        if (position == current) {
            // 再次点击当前标签 回到顶部
            if (fragments[position] instanceof OnTitleClickMoveToTopListen) {
                ((OnTitleClickMoveToTopListen) fragments[position]).moveToTop();
            }
            return;
        }
        selectTab(position);
        // Every tab child must be a TextView; any other view type here would throw
        // ClassCastException.
        UmengEventTracker.getInstance().trackMainMenu(this, ((TextView) v).getText().toString());
    }

    private void selectTab(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments[current]);
            tabs.getChildAt(current).setSelected(false);
        } else {
            // After the activity is recreated, the fragment manager may already hold tab fragments
            // under tags "0" to "4". Adopting and hiding them here stops a second copy from being
            // added over them.
            for (int i = 0; i < fragments.length; i++) {
                Fragment restored = getSupportFragmentManager().findFragmentByTag(String.valueOf(i));
                if (restored != null) {
                    fragments[i] = restored;
                    transaction.hide(restored);
                }
            }
        }
        if (fragments[position] == null) {
            fragments[position] = createFragment(position);
            // The tag is the position as text, which matches the findFragmentByTag lookup above.
            transaction.add(R.id.main_container, fragments[position], String.valueOf(position));
        } else {
            transaction.show(fragments[position]);
        }
        // Commits even after state has been saved; in that case the switch may be lost on restore
        // instead of throwing.
        transaction.commitAllowingStateLoss();
        tabs.getChildAt(position).setSelected(true);
        current = position;
    }

    private Fragment createFragment(int position) {
        switch (position) {
            case 0:
                return new FragmentHomeNew();
            case 1:
                return new FragmentCategory();
            case 2:
                return new FragmentVipNew();
            case 3:
                return new FragmentCircle();
            // Position 4, and any other value, gives the Me fragment.
            default:
                return new FragmentMe();
        }
    }

    @Override
    protected boolean isOpenSlideBack() {
        return false;
    }

    @Override
    public boolean isShowTitle() {
        return false;
    }

    @Override
    public void initData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }
}
