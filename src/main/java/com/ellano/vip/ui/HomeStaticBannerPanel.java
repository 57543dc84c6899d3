/*
 * Home page header panel that shows up to four static banner images above a horizontal list of
 * tags. The constructor looks up the views in panelView, attaches a VideoTagAdapter to the tag
 * list, and forwards scroll start and stop of that list to an optional OnTouchListen. setBanners
 * hides the whole banner area for an empty list and otherwise binds each of the four image views
 * by index, while setTags refreshes the list the adapter already holds.
 */
package com.ellano.vip.ui;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jiujie.base.jk.OnTouchListen;
import com.jiujie.base.util.UIHelper;
import com.jiujie.base.util.glide.GlideUtil;
import com.ellano.vip.R;
import com.ellano.vip.bean.HomeBannerListData;
import com.ellano.vip.bean.TagInfo;
import com.ellano.vip.ui.adapter.VideoTagAdapter;
import com.ellano.vip.util.stat.StatEventIds;
import com.ellano.vip.util.stat.StatReporter;
import com.ellano.vip.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页面板
 */
public class HomeStaticBannerPanel {
    private final Activity activity;
    private View bannerLayout;
    private ImageView banner1;
    private ImageView banner2;
    private ImageView banner3;
    private ImageView banner4;
    private RecyclerView tagList;
    private View titleEmptyLayout;
    private OnTouchListen touchListener;
    private List<HomeBannerListData.InfoBean> banners;
    /**
     * The adapter holds this same list, so it is only cleared and refilled, never replaced.
     */
    private List<TagInfo> tags = new ArrayList<>();
    private final VideoTagAdapter tagAdapter;
    /**
     * Banner image height in pixels, computed once in the constructor from the display height.
     */
    int bannerHeight;
    public HomeStaticBannerPanel(Activity activity, View panelView, View t) {
        bannerLayout = panelView.findViewById(R.id.hhvm_banner_layout);
        banner1 = panelView.findViewById(R.id.hhvm_banner1);
        banner2 = panelView.findViewById(R.id.hhvm_banner2);
        banner3 = panelView.findViewById(R.id.hhvm_banner3);
        banner4 = panelView.findViewById(R.id.hhvm_banner4);
        tagList = panelView.findViewById(R.id.hhvm_tag_list);
        titleEmptyLayout = panelView.findViewById(R.id.hhvm_title_empty_layout);
        this.activity = activity;
        UIHelper.initRecyclerViewH(activity, tagList);
        tagAdapter = new VideoTagAdapter(activity, tags);
        tagList.setAdapter(tagAdapter);
        tagList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            // 是否正在滚动
            boolean wasScrolling;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (touchListener != null) {
                    // Only transitions are reported: dragging then settling counts as one scroll,
                    // so onTouch(true) fires once and onTouch(false) fires when the list goes
                    // idle.
                    boolean scrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
                    if (wasScrolling != scrolling) {
                        wasScrolling = scrolling;
                        touchListener.onTouch(scrolling);
                    }
                }
            }
        });
        // Delayed by 10 ms so t has been laid out; the spacer then takes t's measured height so
        // the panel content starts below t.
        t.postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = titleEmptyLayout.getLayoutParams();
                layoutParams.height = t.getHeight();
                titleEmptyLayout.setLayoutParams(layoutParams);
            }
        }, 10);
        // 14.5% of the screen height, truncated: a 1920 px tall display gives 278 px.
        bannerHeight  = (int) (activity.getWindowManager().getDefaultDisplay().getHeight() * 0.145);
    }

    /**
     * 设置触摸监听
     *
     * @param touchListener touchListener
     */
    public void setOnTouchListen(OnTouchListen touchListener) {
        this.touchListener = touchListener;
    }

    /**
     * 设置标签列表
     *
     * @param tags1 tags
     */
    public void setTags(List<TagInfo> tags1) {
        // Cleared first, so a null argument leaves the tag list empty.
        tags.clear();
        if (tags1 != null) {
            tags.addAll(tags1);
        }
        tagAdapter.notifyDataSetChanged();
    }

    /**
     * 获取标签列表
     *
     * @return tags
     */
    public List<TagInfo> getTags() {
        // Returns the live list the adapter shows; changing it without notifying the adapter
        // leaves the view stale.
        return tags;
    }

    /**
     * 获取广告列表
     *
     * @return banners
     */
    public List<HomeBannerListData.InfoBean> getBanners() {
        return banners;
    }

    /**
     * 设置广告
     *
     * @param bannerList banners
     */
    public void setBanners(List<HomeBannerListData.InfoBean> bannerList) {
        this.banners = bannerList;
        // A null or empty list hides the banner layout, but the list is still stored and returned
        // by getBanners.
        if (bannerList == null || bannerList.size() == 0) {
            bannerLayout.setVisibility(View.GONE);
        } else {
            bannerLayout.setVisibility(View.VISIBLE);
            // Bound by fixed index: with two banners, banner3 and banner4 are hidden, and banners
            // after the fourth are never shown.
            bindBanner(banner1, 0);
            bindBanner(banner2, 1);
            bindBanner(banner3, 2);
            bindBanner(banner4, 3);
        }
    }

    private void bindBanner(final ImageView imageView, int position) {
        // Hides the view when the list has no banner at this index.
        if (banners == null || banners.size() < position + 1 || position < 0 ) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            final HomeBannerListData.InfoBean banner = banners.get(position);
            // New MATCH_PARENT params replace the view's own on each bind, with the height forced
            // to bannerHeight.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            params.height = bannerHeight;
            imageView.setLayoutParams(params);
            GlideUtil.instance().setDefaultImage(activity, banner.getThumb(), imageView, ViewUtils.nextDefaultImage());
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The banner handles its own navigation, and the click is then reported as a
                    // stat event.
                    banner.onClick(activity);
                    StatReporter.onCustomEvent(StatEventIds.pageShiping, StatEventIds.eventItem22, StatEventIds.eventItem22);
                }
            });
        }
    }
}
