/*
 * Home page header panel with a swiping banner carousel, a row of indicator dots and a horizontal
 * tag list. setBanners copies each banner's thumb into thumbs in the same order, and setupBanner
 * then hands them to the AdvertViewGroup and wires its click and page-change callbacks, so a click
 * or page index maps straight back into banners. Page changes rebuild or re-check the dots. Scroll
 * start and stop of the tag list, plus touches the carousel reports, go to an optional
 * OnTouchListen.
 */
package com.ellano.vip.ui;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jiujie.base.jk.OnItemClickListen;
import com.jiujie.base.jk.OnMyPageChangeListener;
import com.jiujie.base.jk.OnTouchListen;
import com.jiujie.base.util.UIHelper;
import com.jiujie.base.widget.AdvertViewGroup;
import com.jiujie.base.widget.RadioGroupLayout;
import com.ellano.vip.R;
import com.ellano.vip.bean.HomeBannerListData;
import com.ellano.vip.bean.TagInfo;
import com.ellano.vip.ui.adapter.TagAdapter;
import com.ellano.vip.util.stat.StatEventIds;
import com.ellano.vip.util.stat.StatReporter;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页面板
 */
public class HomeTagBannerPanel {
    private final Activity activity;
    private AdvertViewGroup advertGroup;
    private RadioGroupLayout radioGroup;
    private RecyclerView tagList;
    private View titleEmptyLayout;
    private OnTouchListen touchListener;
    private List<String> thumbs;
    private List<HomeBannerListData.InfoBean> banners;
    /**
     * The adapter holds this same list, so setTags clears and refills it rather than reassigning
     * it.
     */
    private List<TagInfo> tags = new ArrayList<>();
    private final TagAdapter tagAdapter;

    public HomeTagBannerPanel(Activity activity, View panelView, View t) {
        this.activity = activity;
        advertGroup = panelView.findViewById(R.id.fhh_viewGroup);
        radioGroup = panelView.findViewById(R.id.fhh_radio_line);
        tagList = panelView.findViewById(R.id.fhh_tag_list);
        titleEmptyLayout = panelView.findViewById(R.id.fhh_title_empty_layout);

        UIHelper.initRecyclerViewH(activity, tagList);
        tagAdapter = new TagAdapter(activity, tags);
        tagList.setAdapter(tagAdapter);
        tagList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            // 是否正在滚动
            boolean wasScrolling;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (touchListener != null) {
                    // Reports only changes between idle and moving, so a drag followed by settling
                    // gives a single onTouch(true).
                    boolean scrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
                    if (wasScrolling != scrolling) {
                        wasScrolling = scrolling;
                        touchListener.onTouch(scrolling);
                    }
                }
            }
        });


        // Runs after 10 ms so t has a measured height to copy into the spacer.
        titleEmptyLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = titleEmptyLayout.getLayoutParams();
                layoutParams.height = t.getHeight();
                titleEmptyLayout.setLayoutParams(layoutParams);
            }
        }, 10);
    }

    /**
     * 设置触摸监听
     *
     * @param touchListener touchListener
     */
    public void setOnTouchListen(OnTouchListen touchListener) {
        this.touchListener = touchListener;
        // The carousel gets the same listener, so its touches and tag list scrolling both reach
        // one callback.
        advertGroup.setOnTouchListen(touchListener);
    }

    /**
     * 设置标签列表
     *
     * @param tags1 tags
     */
    public void setTags(List<TagInfo> tags1) {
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
        // A fresh list on each call; thumbs[i] and banners[i] stay aligned, which the click
        // handler relies on.
        thumbs = new ArrayList<>();
        for (HomeBannerListData.InfoBean bean : bannerList) {
            thumbs.add(bean.getThumb());
        }
        setupBanner();
    }

    /**
     * 设置广告组件
     */
    private void setupBanner() {
        advertGroup.setOnItemClickListen(new OnItemClickListen() {
            @Override
            public void click(int index) {
                // index is a position in thumbs and is used directly in banners, because both
                // lists share the same order.
                banners.get(index).onClick(activity);
                StatReporter.onCustomEvent(StatEventIds.pageSizhao, StatEventIds.eventItem2, StatEventIds.eventItem2);
            }
        });

        advertGroup.setOnMyPageChangeListener(new OnMyPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // 更新滑动指示器
                updateRadioIndicator(thumbs.size(), position);
            }
        });
        // 更新滑动指示器
        updateRadioIndicator(thumbs.size(), 0);
        // The listeners and the dot row for page 0 are in place before the data list reaches the
        // carousel, and onResume is called only after the data is set.
        advertGroup.initActivity(activity);
        advertGroup.setImageType(1);
        advertGroup.setDataList(thumbs);
        advertGroup.onResume();
    }

    /**
     * 刷新底部小圆点
     *
     * @param total    int
     * @param position int
     */
    private void updateRadioIndicator(int total, int position) {
        // Dots are rebuilt only when the count differs. For example, the first call with three
        // banners inflates three items with the first selected, while later page changes with the
        // same count only pass the new position to check.
        if (radioGroup.getChildCount() != total) {
            radioGroup.removeAllViews();
            for (int i = 0; i < total; i++) {
                View child = LayoutInflater.from(activity).inflate(R.layout.vip_frag_home_radio_item, radioGroup, false);
                // The current dot is marked selected on the inflated item itself, in addition to
                // the check call after the loop.
                child.setSelected(i == position);
                radioGroup.addView(child);
            }
            radioGroup.check(position);
        } else {
            radioGroup.check(position);
        }
    }
}
