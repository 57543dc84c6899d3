/*
 * Hosts three VIP list pages in a ViewPager linked to a SlidingTabLayout, and opens
 * VipSearchActivity from the title's search button. initUI fills fragments and titleList in the
 * same order, and the page listener depends on that order. Indexes 0, 1 and 2 map to the photo,
 * video and follow fragments and to EVIPTab.values()[position]. moveToTop forwards to whichever
 * page is current, so it needs initUI to have filled fragments first.
 */
package com.ellano.wallpaper.ui.fragment.vip;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.jiujie.base.adapter.ViewPagerFragmentTabAdapter;
import com.jiujie.base.fragment.BaseListFragment;
import com.jiujie.base.jk.OnTitleClickMoveToTopListen;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.ui.activity.vip.VipSearchActivity;
import com.ellano.wallpaper.ui.base.MyBaseFragment;
import com.ellano.wallpaper.umengcustomlib.EVIPTab;
import com.ellano.wallpaper.umengcustomlib.UmengEventTracker;

import java.util.ArrayList;
import java.util.List;

public class FragmentVipNew extends MyBaseFragment implements OnTitleClickMoveToTopListen {

    @BindView(R.id.tfv_tabLayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    private List<BaseListFragment> fragments;

    @OnClick(R.id.ctt_search)
    public void onSearchClick() {
        startActivity(new Intent(mActivity, VipSearchActivity.class));
    }

    @Override
    public int getCustomTitleLayoutId() {
        return R.layout.title_frag_vip;
    }

    @Override
    public int getLayoutId() {
        return R.layout.viewpager;
    }

    @Override
    protected void initUI() {
        ButterKnife.bind(this, mView);
        fragments = new ArrayList<>();
        List<String> titleList = new ArrayList<>();
        final VipHomePhotoFragment photoF = new VipHomePhotoFragment();
        final VipHomeVideoFragment videoF = new VipHomeVideoFragment();
        final VipHomeAttentionFragment attentionF=new VipHomeAttentionFragment();
        fragments.add(photoF);
        fragments.add(videoF);
        fragments.add(attentionF);
        titleList.add("美图");
        titleList.add("视频");
        titleList.add("关注");
        final ViewPagerFragmentTabAdapter adapter = new ViewPagerFragmentTabAdapter(getChildFragmentManager(), fragments, titleList);
        mViewPager.setAdapter(adapter);
        mTabLayout.setViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Only the selected page keeps refresh enabled. The listener fires on page changes
                // and not for the initial page, so at start each fragment keeps its own default
                // flag.
                photoF.setRefreshEnable(position==0);
                videoF.setRefreshEnable(position==1);
                attentionF.setRefreshEnable(position==2);
                // position indexes the enum directly, so each added page needs a matching EVIPTab
                // constant in the same position, or values()[position] throws
                // ArrayIndexOutOfBoundsException.
                UmengEventTracker.getInstance().trackVipTab(mActivity, EVIPTab.values()[position]);
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public String getPageName() {
        return "VIP-首页";
    }


    @Override
    public void moveToTop() {
        fragments.get(mViewPager.getCurrentItem()).moveToTop();
    }
}
