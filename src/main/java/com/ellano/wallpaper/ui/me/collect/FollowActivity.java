/*
 * Hosts the user's follows in two tabs, TagFollowFragment and SpecialFollowFragment, and owns the
 * shared edit bar that acts on whichever fragment reports edit mode. setEditMode locks paging and
 * tab taps while editing, EditEvent posts update the select and delete buttons, and
 * onActivityResult passes an item unfollowed on another screen to the matching fragment. Both
 * fragment fields are set in initData, and the click, back and result handlers dereference them.
 */
package com.ellano.wallpaper.ui.me.collect;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.aa;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.umeng.analytics.MobclickAgent;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.WallpaperApplication;
import com.ellano.wallpaper.adapter.ViewPagerAdapter;
import com.ellano.wallpaper.api.bean.SpecialInfo;
import com.ellano.wallpaper.api.bean.TagInfo;
import com.ellano.wallpaper.local.event.EditEvent;
import com.ellano.wallpaper.ui.base.BaseActivity;
import com.ellano.wallpaper.ui.me.LoginActivity;
import com.ellano.wallpaper.view.FlexibleViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FollowActivity extends BaseActivity {

    private static final String INDEX_KEY = "IndexKey";

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.view_pager)
    FlexibleViewPager mViewPager;
    @BindView(R.id.tv_edit)
    TextView mTvEdit;
    @BindView(R.id.btn_select_all)
    TextView mBtnSelectAll;
    @BindView(R.id.btn_select_del)
    TextView mBtnSelectDel;
    @BindView(R.id.fl_del_layout)
    FrameLayout mFlDelLayout;

    private ViewPagerAdapter pagerAdapter;

    private TagFollowFragment tagFragment;
    private SpecialFollowFragment specialFragment;

    private int currentIndex;

    /**
     * index picks the starting tab, 0 for the tag list and 1 for the special list; a logged-out
     * user gets the login screen instead.
     */
    public static void start(Context context, int index){
        if(WallpaperApplication.isLogin()){
            MobclickAgent.onEvent(context, "my_follow", "我的关注");
            Intent intent = new Intent(context, FollowActivity.class);
            intent.putExtra(INDEX_KEY, index);
            context.startActivity(intent);
        }else {
            LoginActivity.start(context);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_follow;
    }

    @Override
    protected void initViews() {
        // Stored for initData, which selects this tab after the fragments are added; a missing
        // extra means tab 0.
        currentIndex = getIntent().getIntExtra(INDEX_KEY, 0);
        mTvTitle.setText("我的关注");

        pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
    }

    @Override
    protected void initData() {
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();

        tagFragment = new TagFollowFragment();
        specialFragment = new SpecialFollowFragment();

        fragments.add(tagFragment);
        fragments.add(specialFragment);
        titles.add("标签");
        titles.add("专题");

        // The list order puts the tag fragment at index 0 and the special fragment at 1, matching
        // the index that start passes in.
        pagerAdapter.setItems(fragments, titles);
        mTabLayout.setViewPager(mViewPager);

        mViewPager.setCurrentItem(currentIndex);
    }

    /**
     * Blocks both swiping and tab taps while editing, so the visible page stays fixed, and shows
     * the delete bar and edit button.
     */
    public void setEditMode(boolean isEdit){
        mViewPager.setCanScroll(!isEdit);
        mFlDelLayout.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        mTvEdit.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        setTabsClickable(!isEdit);
    }

    /**
     * The || short-circuits: when tagFragment.exitEditMode() returns true,
     * specialFragment.exitEditMode() is not called.
     */
    public boolean handleBackPress() {
        if (tagFragment.exitEditMode() || specialFragment.exitEditMode()) {
            setEditMode(false);

            return true;
        }
        return false;
    }

    private void updateEditView(EditEvent event) {
        mBtnSelectDel.setEnabled(event.checkStatus != 401);
        mBtnSelectAll.setText(event.checkStatus == 403 ? "取消全选" : "全选");
        mBtnSelectAll.setSelected(event.checkStatus == 403);
    }

    /**
     * Expects the tab layout's first child to be a LinearLayout holding one view per tab; any
     * other child type makes the cast throw ClassCastException.
     */
    private void setTabsClickable(boolean isClickable) {
        LinearLayout tabs = (LinearLayout) mTabLayout.getChildAt(0);

        for (int i = 0; i < tabs.getChildCount(); i++) {
            View view = tabs.getChildAt(i);

            if (view != null) {
                view.setClickable(isClickable);
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (handleBackPress()) {
            setEditMode(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(@aa Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Select-all and delete go to each fragment whose isEditMode() is true, and select-all passes
     * the opposite of mBtnSelectAll's selected flag.
     */
    @OnClick({R.id.iv_back, R.id.tv_edit, R.id.btn_select_all, R.id.btn_select_del})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.iv_back:
                if (handleBackPress()) {
                    setEditMode(false);
                } else {
                    finish();
                }
                break;
            case R.id.tv_edit:
                if (handleBackPress()) {
                    setEditMode(false);
                }
                break;
            case R.id.btn_select_all:
                if (tagFragment.isEditMode()) {
                    tagFragment.setAllSelected(!mBtnSelectAll.isSelected());
                }
                if (specialFragment.isEditMode()) {
                    specialFragment.setAllSelected(!mBtnSelectAll.isSelected());
                }
                break;
            case R.id.btn_select_del:
                if (tagFragment.isEditMode()) {
                    tagFragment.removeSelected();
                }
                if (specialFragment.isEditMode()) {
                    specialFragment.removeSelected();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 12353 carries a TagInfo under "FollowTagKey" for the tag tab, and 12354 carries a
        // SpecialInfo under "FollowSpecialKey" for the special tab; a missing extra is ignored.
        if(resultCode == RESULT_OK){
            if(requestCode == 12353){
                TagInfo info = data.getParcelableExtra("FollowTagKey");
                if(info != null){
                    tagFragment.removeTag(info);
                }
            }else if(requestCode == 12354){
                SpecialInfo info = data.getParcelableExtra("FollowSpecialKey");
                if(info != null){
                    specialFragment.removeFollow(info);
                }
            }
        }
    }

    /**
     * Runs on the main thread and only updates the select and delete buttons.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EditEvent event) {
        updateEditView(event);
    }
}
