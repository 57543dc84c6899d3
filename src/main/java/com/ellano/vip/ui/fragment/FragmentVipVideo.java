/*
 * Builds a scrolling page from three parts: a collapsing banner header, a tab bar that sticks to
 * the top, and a pager of list fragments. initData starts the banner, tag and recommended-anchor
 * requests. The overridden setLoadingEnd ends the base loading state only after every request it
 * waits for has succeeded. Three inputs together decide whether pull-to-refresh is allowed: the
 * app bar offset, the pager's swipe offset and touches on the banner. The app bar offset also
 * fades the title bar and resizes the sticky bar. Pull-to-refresh is handed to the visible tab
 * fragment, which drives the spinner back through show and hide.
 */
package com.ellano.vip.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.jiujie.base.APP;
import com.jiujie.base.adapter.ViewPagerFragmentTabAdapter;
import com.jiujie.base.fragment.BaseScrollKeepHeaderFragment;
import com.jiujie.base.jk.OnTouchListen;
import com.jiujie.base.util.SharePHelper;
import com.jiujie.base.util.UIHelper;
import com.ellano.vip.R;
import com.ellano.vip.bean.BroInfo;
import com.ellano.vip.bean.BroListData;
import com.ellano.vip.bean.HomeBannerListData;
import com.ellano.vip.bean.TagListData;
import com.ellano.vip.callback.VisibilityListener;
import com.ellano.vip.http.HttpResultSubscriber;
import com.ellano.vip.http.SingletonHttpMethods;
import com.ellano.vip.sdk.AppInfo;
import com.ellano.vip.sdk.VipApi;
import com.ellano.vip.ui.HomeStaticBannerPanel;
import com.ellano.vip.ui.activity.common.SearchActivity;
import com.ellano.vip.ui.dialog.BroAttentionDialog;
import com.ellano.vip.ui.base.BaseInsideListFragment;
import com.ellano.vip.util.EventBusObject;
import com.ellano.vip.util.stat.StatEventIds;
import com.ellano.vip.util.stat.StatReporter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Home video page: a banner header, a tab bar that stays at the top, and a pager of two or three
 * list fragments. The third tab, "关注", exists only while VipApi.isAccessAllowed() is true.
 */
public class FragmentVipVideo extends BaseScrollKeepHeaderFragment implements VisibilityListener
{
  /*Views*/
  private HomeStaticBannerPanel homeHeader;
  private SlidingTabLayout slidingTabLayout;
  private ViewPager viewPager;
  private View titleLayout;
  private View keepTopLayout;
  /**
   * The header part that scrolls away. Its measured height sets the scale for fading the title and
   * resizing the sticky bar.
   */
  private View missHeader;

  /**
   * fragments and titles are parallel lists, where index i of each describes the same tab, so
   * every change must touch both at the same index.
   */
  private List<BaseInsideListFragment> fragments;
  private List<String> titles;
  private ViewPagerFragmentTabAdapter tabAdapter;

  //state
  private boolean bannerLoaded;
  private boolean tagsLoaded;
  private boolean broLoaded;
  /**
   * Read from the "isFirstToAttention" preference, default true. While it is true, initData also
   * loads the anchor list and setLoadingEnd waits for it.
   */
  private boolean firstAttention;

  //field
  private List<BroInfo> broInfos = new ArrayList<>();

  @Override
  public int getLayoutId()
  {
    return R.layout.vip_frag_home;
  }

  /**
   * no need show title
   */
  @Override
  public boolean isShowTitle()
  {
    return false;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // The check runs before EventBus registration, so a fragment that throws here is never
    // registered.
    if (!VipApi.initialized)
      throw new RuntimeException("Vip尚未初始化，请在Application中调用VipInit.init()进行初始化");
    EventBus.getDefault().register(this);
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onLogin(EventBusObject.LoginEvent2 event)
  {
    // The size checks make this handler idempotent: a third tab is added only when there are two
    // tabs and access is allowed, and removed only when there are three and access is denied.
    if (VipApi.isAccessAllowed() && fragments.size() == 2)
    {
      fragments.add(new FragmentVipVideoAttention());
      titles.add("关注");
      tabAdapter.notifyDataSetChanged();
      // The tab strip is bound again so its tabs match the adapter's changed title list.
      slidingTabLayout.setViewPager(viewPager);
    } else if (!VipApi.isAccessAllowed() && fragments.size() == 3)
    {
      fragments.remove(2);
      titles.remove(2);
      tabAdapter.notifyDataSetChanged();
      slidingTabLayout.setViewPager(viewPager);
    }

  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onLogoff(EventBusObject.LogoutEvent event)
  {
    // Logout can only take away the third tab, so only the removal branch is needed here.
    if (!VipApi.isAccessAllowed() && fragments.size() == 3)
    {
      fragments.remove(2);
      titles.remove(2);
      tabAdapter.notifyDataSetChanged();
      slidingTabLayout.setViewPager(viewPager);
    }
  }

  @Override
  protected void initUI()
  {
    initTitleBar();
    initMissHeader();
    initKeepTopLayout();
    initViewPager();
  }

  /*hot search*/
  private void initTitleBar()
  {
    titleLayout = mView.findViewById(R.id.fh_title_layout);
    final TextView hotSearchText = mView.findViewById(R.id.fh_title_hot_search_text);
    // When the title bar extends under the status bar, its height is the title height plus the
    // status bar height.
    if (APP.isTitleContainStatusBar())
      setViewHeight(titleLayout, APP.getStatusBarHeight() + APP.getTitleHeight());
    titleLayout.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        // Clicks count only while the title is fully opaque, and onOffsetChanged fades it as the
        // header collapses.
        if (titleLayout.getAlpha() == 1)//完全不透明的时候才响应点击事件
        {
          StatReporter.onCustomEvent(StatEventIds.pageShiping, StatEventIds.eventItem26, StatEventIds.eventItem26);
          mActivity.startActivity(new Intent(mActivity, SearchActivity.class));
        }
      }
    });
    // Every 2000 ms the next hot-search word is shown and index wraps around, so with 3 words the
    // order is 0, 1, 2, 0. The loop stops without reposting if the activity is gone or finishing,
    // or if the list is empty at a tick.
    hotSearchText.postDelayed(new Runnable()
    {
      int index;

      @Override
      public void run()
      {
        if (mActivity == null || mActivity.isFinishing())
          return;
        List<String> extraList = AppInfo.getExtraList();
        if (extraList.size() > 0)
        {
          hotSearchText.setText(extraList.get(index));
          hotSearchText.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.zoom_in_entry));
          index++;
          if (index > extraList.size() - 1)
            index = 0;
          hotSearchText.postDelayed(this, 2000);
        }
      }
    }, 2000);
  }

  /*tabLayout*/
  private void initKeepTopLayout()
  {
    View keepTopLine = getKeepTopLine();
    keepTopLayout = keepTopLine.findViewById(R.id.fhh_layout);
    slidingTabLayout = keepTopLine.findViewById(R.id.fhh_tabLayout);
  }

  /*banner header*/
  private void initMissHeader()
  {
    missHeader = getMissLine();
    homeHeader = new HomeStaticBannerPanel(mActivity, missHeader, titleLayout);
    homeHeader.setOnTouchListen(new OnTouchListen()
    {
      @Override
      public void onTouch(boolean down)
      {
        // While a finger is down on the banner, touchInProgress turns pull-to-refresh off so a
        // banner swipe does not start a refresh.
        touchInProgress = down;
        updateRefreshEnabled();
      }
    });
  }

  /*viewpager*/
  private boolean touchInProgress;
  /**
   * The pager's horizontal offset in pixels. It is non-zero only in the middle of a swipe between
   * pages.
   */
  private int scrollOffset;

  private void initViewPager()
  {
    firstAttention = SharePHelper.instance(mActivity).getSp().getBoolean("isFirstToAttention", true);
    viewPager = getScrollLine().findViewById(R.id.viewpager);

    fragments = new ArrayList<>();
    fragments.add(new FragmentVipVideoHot());
    fragments.add(new FragmentVipVideoNewest());
    if (VipApi.isAccessAllowed())
    {
      fragments.add(new FragmentVipVideoAttention());
    }
    titles = new ArrayList<>();
    titles.add("热门");
    titles.add("最新");
    if (VipApi.isAccessAllowed())
    {
      titles.add("关注");
    }
    // Sized to the initial tab count so every page is kept alive while others are shown.
    viewPager.setOffscreenPageLimit(fragments.size());
    tabAdapter = new ViewPagerFragmentTabAdapter(getChildFragmentManager(), fragments, titles);
    viewPager.setAdapter(tabAdapter);
    slidingTabLayout.setViewPager(viewPager);

    viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener()
    {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
      {
        scrollOffset = positionOffsetPixels;
        updateRefreshEnabled();
      }

      @Override
      public void onPageSelected(int position)
      {
        // Position 2 is the third tab. Once the first visit is persisted, the dialog is never
        // offered again, even if broInfos was empty at that moment and no dialog was shown.
        if (position == 2 && firstAttention)
        {
          firstAttention = false;
          SharePHelper.instance(mActivity).getSp().edit().putBoolean("isFirstToAttention", false).apply();
          showAttentionDialog();
        }
      }
    });
  }

  private void showAttentionDialog()
  {
    // The dialog appears only if loadBroList has already filled broInfos with at least one entry.
    if (broInfos.size() != 0)
    {
      BroAttentionDialog dialog = new BroAttentionDialog(mActivity);
      dialog.setBroList(broInfos);
      dialog.show();
    }
  }

  /*基类调用，初始化数据*/
  @Override
  public void initData()
  {
    // The flags let a repeated initData, for example after a failure, re-request only the parts
    // that have not succeeded yet.
    if (!bannerLoaded)
      loadBanner();
    if (!tagsLoaded)
      loadTags();
    if (firstAttention)
      if (!broLoaded)
        loadBroList();
  }

  @Override
  public void setLoadingEnd()
  {
    // Example: with firstAttention false, loading ends once banner and tags succeed. With it true,
    // loading also waits for the anchor list.
    if (tagsLoaded && bannerLoaded)
    {
      if (firstAttention)
      {
        if (broLoaded)
          super.setLoadingEnd();
      } else
        super.setLoadingEnd();
    }
  }

  private void loadBroList()
  {
    SingletonHttpMethods.buildBaseParams().getRecommendAnchors(new HttpResultSubscriber<BroListData>()
    {
      @Override
      public void onSucceed(BroListData broListData)
      {
        // The flag is set before setLoadingEnd so its all-loaded check sees this request as done.
        broLoaded = true;
        setLoadingEnd();
        if (broListData != null && broListData.getData() != null && broListData.getData().getInfo() != null)
        {
          broInfos.clear();
          broInfos.addAll(broListData.getData().getInfo());
        }
      }

      @Override
      public void onFail(String message)
      {
        // A failure of any one request marks loading as failed, and the flags of the other
        // requests keep their values.
        setLoadingFail();
        UIHelper.showToastShort(mActivity, message);
      }
    });
  }

  /**
   * load slide banner
   */
  private void loadBanner()
  {
    SingletonHttpMethods.buildBaseParams().getSlideBanners(true, new HttpResultSubscriber<HomeBannerListData>()
    {
      @Override
      public void onSucceed(HomeBannerListData bannerListData)
      {
        bannerLoaded = true;
        // Loading can end even when the response holds no banners, in which case the header is
        // left unchanged.
        setLoadingEnd();
        if (bannerListData != null && bannerListData.getData() != null && bannerListData.getData().getInfo() != null
            && bannerListData.getData().getInfo().size() > 0)
          homeHeader.setBanners(bannerListData.getData().getInfo());
      }

      @Override
      public void onFail(String message)
      {
        setLoadingFail();
        UIHelper.showToastShort(mActivity, message);
      }
    });
  }

  private void loadTags()
  {
    SingletonHttpMethods.buildBaseParams().getVideoTags(true, new HttpResultSubscriber<TagListData>()
    {
      @Override
      public void onSucceed(TagListData tagListData)
      {
        tagsLoaded = true;
        setLoadingEnd();
        if (tagListData != null && tagListData.getData() != null && tagListData.getData().getInfo() != null)
        {
          homeHeader.setTags(tagListData.getData().getInfo());
        }
      }

      @Override
      public void onFail(String message)
      {
        setLoadingFail();
        UIHelper.showToastShort(mActivity, message);
      }
    });
  }

  @Override
  public int getDisMissHeaderLayoutId()
  {
    return R.layout.vip_home_header_video_miss;
  }

  @Override
  public int getKeepTopHeaderLayoutId()
  {
    return R.layout.vip_home_header_keep;
  }

  @Override
  public int getScrollLayoutId()
  {
    return R.layout.viewpager;
  }

  @Override
  public void onRefresh()
  {
    // The visible tab fragment does the reload and receives this fragment as its
    // VisibilityListener, so its show and hide calls switch the refresh indicator.
    BaseInsideListFragment baseInsideListFragment = fragments.get(viewPager.getCurrentItem());
    baseInsideListFragment.setLoadingView(FragmentVipVideo.this);
  }

  @Override
  public void show()
  {
    setRefreshing(true);
  }

  @Override
  public void hide()
  {
    setRefreshing(false);
  }

  private boolean keepTopExpanded;
  private int verticalOffset;

  private void updateRefreshEnabled()
  {
    // Refresh is enabled only when the app bar is fully expanded, the pager is not mid-swipe and
    // no banner touch is in progress.
    setRefreshEnable(verticalOffset == 0 && scrollOffset == 0 && !touchInProgress);
  }

  @Override
  public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset)
  {
    // Repeated callbacks with the same offset are ignored, so layout params are not reset on every
    // call.
    if (this.verticalOffset != verticalOffset)
    {
      this.verticalOffset = verticalOffset;
      updateRefreshEnabled();
      // Fading and resizing apply only when the title overlaps the status bar and the header has
      // been measured.
      if (!APP.isTitleContainStatusBar() || missHeader.getHeight() == 0)
        return;
      // The number of header pixels still visible, which is 0 once the header is fully scrolled
      // away.
      int keepHeight = missHeader.getHeight() - Math.abs(verticalOffset);
      // Example with a header height of 400: an offset of -100 gives (200-100)/200 = 0.5, and -200
      // or more gives 0. The halves use integer division, and the result is clamped to the range 0
      // to 1.
      float alpha = (missHeader.getHeight() / 2 - Math.abs(verticalOffset)) * 1.0f / (missHeader.getHeight() / 2);
      if (alpha < 0)
        alpha = 0;
      if (alpha > 1)
        alpha = 1;
      titleLayout.setAlpha(alpha);
      if (alpha == 0)
        titleLayout.setVisibility(View.GONE);
      else if (titleLayout.getVisibility() == View.GONE)
        titleLayout.setVisibility(View.VISIBLE);
      // While less header than the status bar height remains, the sticky bar grows by the covered
      // amount. Example: status bar 60, title 120, keepHeight 20 gives a height of 160, so the
      // tabs stay below the status bar.
      if (keepHeight > 0 && keepHeight < APP.getStatusBarHeight())
      {
        ViewGroup.LayoutParams lp = keepTopLayout.getLayoutParams();
        lp.height = APP.getTitleHeight() + APP.getStatusBarHeight() - keepHeight;
        keepTopLayout.setLayoutParams(lp);
      }
      // keepTopExpanded records which of the two fixed heights is set. The bar switches to full
      // title plus status bar height at collapse, and back to title height once more header than
      // the status bar is showing.
      if (!keepTopExpanded && keepHeight == 0)
      {
        ViewGroup.LayoutParams lp = keepTopLayout.getLayoutParams();
        lp.height = APP.getTitleHeight() + APP.getStatusBarHeight();
        keepTopLayout.setLayoutParams(lp);
        keepTopExpanded = true;
      } else if (keepTopExpanded && keepHeight > APP.getStatusBarHeight())
      {
        ViewGroup.LayoutParams lp = keepTopLayout.getLayoutParams();
        lp.height = APP.getTitleHeight();
        keepTopLayout.setLayoutParams(lp);
        keepTopExpanded = false;
      }
    }
  }
}
