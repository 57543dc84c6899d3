/*
 * Shows the user's follows as tabs: tags, specials, and a third tab that appears only for VIP
 * users when VIP display is enabled. createFragments and createTitles must stay parallel and apply
 * the same condition so that each tab gets its own title. Editing applies only to the tag tab: the
 * edit callbacks from the base class and from the fragment listener are all routed to tagFragment.
 * start lets callers open the screen at a chosen tab index.
 */
package com.ellano.wallpaper.ui.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.ellano.wallpaper.R;
import com.ellano.wallpaper.app.AppConfig;
import com.ellano.wallpaper.callback.ScrollCallback;
import com.ellano.wallpaper.ui.base.BaseListFragment;
import com.ellano.wallpaper.ui.base.BaseTabEditActivity;
import com.ellano.wallpaper.ui.fragment.SpecialAttentionFragment;
import com.ellano.wallpaper.ui.fragment.TagAttentionFragment;
import com.ellano.wallpaper.ui.fragment.vip.AttentionBroFragment;
import com.ellano.wallpaper.util.AppHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注
 */
public class AttentionListActivity extends BaseTabEditActivity implements ScrollCallback {

    /**
     * The index is read back in setupTabs and passed to the pager as the starting tab.
     */
    public static void start(Context context, int index) {
        Intent intent = new Intent(context, AttentionListActivity.class);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    /**
     * Held so the edit callbacks can reach the tag tab; it is set in createFragments, which must
     * run before any of those callbacks.
     */
    private TagAttentionFragment tagFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupTabs();
    }

    private void setupTabs() {
        ButterKnife.bind(this);

        int index = getIntent().getIntExtra("index", 0);
        mTitle.setLeftButtonBack(R.drawable.fanhui_bai);
        mTitle.setTitleText("我的关注");

        // A missing extra defaults to 0, the tag tab.
        mViewPager.setCurrentItem(index);
    }

    @Override
    protected List<BaseListFragment> createFragments() {
        List<BaseListFragment> list = new ArrayList<>();

        tagFragment = new TagAttentionFragment();
        tagFragment.setListener(this);
        SpecialAttentionFragment specialFragment = new SpecialAttentionFragment();

        list.add(tagFragment);
        list.add(specialFragment);

        // Uses the same two flags as createTitles; if the two checks disagree, titles and
        // fragments no longer line up.
        if (AppConfig.isShowVip() && AppHelper.isVip2()) {
            AttentionBroFragment fragment = new AttentionBroFragment();
            list.add(fragment);
        }
        return list;
    }

    @Override
    protected List<String> createTitles() {
        List<String> list = new ArrayList<>();
        list.add("标签");
        list.add("专题");

        if (AppConfig.isShowVip() && AppHelper.isVip2())
            list.add("播主");
        return list;
    }

    @Override
    public void initData() {
    }

    @Override
    protected String getPageName() {
        return "我的-关注";
    }


    @Override
    public void onSelectChanged(int position, boolean selected) {
        // Only position 0, the tag tab, reacts; selection on other positions is ignored.
        if (position == 0) tagFragment.setEditMode(selected);
    }

    @Override
    public boolean isItemSelectable(int position) {
        // Selection is allowed on the tag tab alone, which matches the guard in onSelectChanged.
        return position == 0;
    }

    @Override
    public void onRefresh() {
        // Here onRefresh deletes the currently selected tag follows rather than reloading the
        // list.
        tagFragment.deleteSelected();
    }

    @Override
    public void onEditModeChanged(boolean isEdit) {
        tagFragment.setAdapterEditMode(isEdit);
    }
}
