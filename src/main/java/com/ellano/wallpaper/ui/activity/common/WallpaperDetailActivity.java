/*
 * Shows a swipeable pager of wallpaper images built from one or more detail records, with a title
 * bar, a bottom action bar and a drag-up panel that holds related pictures, tags and comments. The
 * start helpers pass an id list, a type and an optional search word; onCreate reads them, binds
 * the views and loads the first detail. Each loaded detail appends one PicSummary per image URL to
 * items, a list the pager adapter shares. When a page is selected, showItem refreshes the title,
 * collect state, related list, tags and comments, and it fetches the next detail once fewer than
 * four pages remain ahead. Collect, share, comment, download and set-wallpaper actions work on
 * currentItem or currentPosition, alongside an inline banner, a banner ad, an interstitial every
 * 50 page selections and a download popup with optional ad rows.
 */
package com.ellano.wallpaper.ui.activity.common;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dl7.drag.DragSlopLayout;
import com.jiujie.base.jk.ICallbackSimple;
import com.jiujie.base.jk.SimpleDownloadFileListen;
import com.jiujie.base.util.UIHelper;
import com.jiujie.base.util.glide.GlideUtil;
import com.jiujie.base.widget.AutoFillLineViewGroup;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.ads.interstitial.AbstractInterstitialADListener;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.umeng.socialize.UMShareAPI;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.event.EventBusObject;
import com.ellano.wallpaper.event.LoginEvent;
import com.ellano.wallpaper.http.HttpManager;
import com.ellano.wallpaper.http.HttpSubscriber;
import com.ellano.wallpaper.model.AdData;
import com.ellano.wallpaper.model.CommentInfoNew;
import com.ellano.wallpaper.model.CommentInfoNewData;
import com.ellano.wallpaper.model.PicDetailData;
import com.ellano.wallpaper.model.PicSummary;
import com.ellano.wallpaper.model.PictureInfo;
import com.ellano.wallpaper.model.base.BaseData;
import com.ellano.wallpaper.ui.activity.launch.LoginActivity;
import com.ellano.wallpaper.ui.activity.tag.TagPictureListActivity;
import com.ellano.wallpaper.ui.adapter.ImagePagerAdapter;
import com.ellano.wallpaper.ui.adapter.RelatePhotoHAdapter;
import com.ellano.wallpaper.ui.adapter.VipCommentListAdapter;
import com.ellano.wallpaper.ui.base.MyBaseActivity;
import com.ellano.wallpaper.ui.dialog.ShareDialog;
import com.ellano.wallpaper.umengcustomlib.EWallpaperDetail;
import com.ellano.wallpaper.umengcustomlib.UmengEventTracker;
import com.ellano.wallpaper.util.AdUtil;
import com.ellano.wallpaper.util.AppHelper;
import com.ellano.wallpaper.util.WallpaperSetter;
import com.ellano.wallpaper.utils.AnimateHelper;
import com.ellano.wallpaper.utils.DialogHelper;
import com.ellano.wallpaper.utils.DownloadUtils;
import com.ellano.wallpaper.utils.PreferencesUtils;
import com.ellano.wallpaper.utils.StringUtils;
import com.ellano.wallpaper.utils.ToastUtils;
import com.ellano.wallpaper.view.JJTagView;
import com.ellano.wallpaper.view.PhotoViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Detail screen whose pages grow as further detail records load, so the pager's size is not fixed
 * when the screen opens.
 */
public class WallpaperDetailActivity extends MyBaseActivity {

    /**
     * Preference key for the one-time pull-up hint; it defaults to true and is set to false as
     * soon as the hint is shown.
     */
    private static final String KEY_SHOW_POPUP_DETAIL = "ShowPopupDetail";
    /**
     * Duration in milliseconds shared by every title and bottom bar slide animation.
     */
    private static final int ANIM_DURATION = 300;

    /**
     * Created lazily on the first download click, and only when at least one download-popup ad
     * exists; after that the same popup is reused.
     */
    DownloadPop downloadPop;


    /**
     * Created on first use by getInterstitialAD and reused for every later interstitial request.
     */
    InterstitialAD interstitialAD;

    @BindView(R.id.wd_dragLayout)
    DragSlopLayout mDragLayout;
    @BindView(R.id.wd_viewPager)
    PhotoViewPager mViewPager;
    @BindView(R.id.wd_ad_banner)
    ImageView mAdBanner;
    @BindView(R.id.wd_ad_banner_layout)
    View mAdBannerLayout;
    @BindView(R.id.wd_ad_banner_container)
    FrameLayout mAdBannerContainer;
    @BindView(R.id.wd_title_layout)
    View mTitleLayout;
    @BindView(R.id.wd_title_text)
    TextView mTitleText;
    @BindView(R.id.wd_comment_list_layout)
    View mCommentListLayout;
    @BindView(R.id.wd_comment_list)
    RecyclerView mCommentList;
    @BindView(R.id.wd_comment_empty_layout)
    View mCommentEmptyLayout;
    @BindView(R.id.wd_tag_group)
    AutoFillLineViewGroup mTagsGroup;
    @BindView(R.id.wd_photo_h_list)
    RecyclerView mPhotoHList;
    @BindView(R.id.wd_bottom_layout)
    LinearLayout mBottomLayout;
    @BindView(R.id.wd_collect_image)
    ImageView mCollectImage;
    @BindView(R.id.wd_btn_download)
    View mBtnDownload;
    @BindView(R.id.wd_btn_set_wallpaper)
    View mBtnSetWallpaper;

    /**
     * Kept so a running slide can be stopped before a new one starts on the same view, and
     * released in onDestroy.
     */
    private Animator titleAnimator;
    private Animator bottomAnimator;

    /**
     * Guards toggleCollect so a second tap cannot send another request while one is in flight;
     * both success and failure clear it.
     */
    boolean collecting = false;
    /**
     * True while the title and bottom bars are moved out of view by an image tap; the drag
     * listener leaves the bottom bar alone while it is set.
     */
    private boolean titleVisible = false;
    private RelatePhotoHAdapter relatedAdapter;
    private VipCommentListAdapter commentAdapter;

    /**
     * Backing list of the related-pictures adapter, refilled in place by showItem.
     */
    private List<PictureInfo> relatedPictures = new ArrayList<>();
    /**
     * One entry per image page, shared with the pager adapter; entries are only appended, so a
     * page position stays valid once loaded.
     */
    private List<PicSummary> items = new ArrayList<>();
    private List<CommentInfoNew> comments = new ArrayList<>();
    /**
     * Detail ids to load in order, read from the intent; initData needs it to hold at least one
     * element.
     */
    private ArrayList<Integer> idList;
    /**
     * Index into idList of the most recent detail requested; loadNext advances it by one each time
     * it loads from the list.
     */
    private int currentIndex;
    /**
     * Latest scroll state of the related-pictures list, read by updateDrawerScrollEnable.
     */
    private int scrollState;
    private boolean hasDragged = false;// 是否已经拖拽过底部
    private int currentPosition = 0;
    /**
     * Running sum of horizontal scroll deltas of the related list; zero means the list sits at its
     * start.
     */
    private int scrollDistance;
    /**
     * True from a detail request until it succeeds or fails, so loadNext never starts a second
     * request in parallel.
     */
    private boolean loadingDetail;
    private ImagePagerAdapter photoAdapter;
    private AdData adBannerData;
    private String searchWord;
    /**
     * Listing type from the intent: 3 also carries a search word, and 4 makes loadNext use the id
     * list only.
     */
    private int type = 0;
    /**
     * Summary of the page shown last by showItem; the collect, share and comment actions act on
     * it.
     */
    private PicSummary currentItem;


    /**
     * Opens the detail for a single id with no search word.
     */
    public static void start(Activity activity, int detailId, int type) {
        start(activity, detailId, type, null);
    }

    public static void start(Activity activity, int detailId, int type, String searchWord) {
        ArrayList<Integer> ids = new ArrayList<>();
        ids.add(detailId);
        startWithIds(activity, ids, type, searchWord);
    }

    /**
     * Only type 3 carries the search word, so for other types searchWord reads back as null in
     * readIntent.
     */
    public static void startWithIds(Activity activity, ArrayList<Integer> ids, int type, String searchWord) {
        Intent intent = new Intent(activity, WallpaperDetailActivity.class);
        intent.putIntegerArrayListExtra("idList", ids);
        intent.putExtra("type", type);
        if (type == 3 && !TextUtils.isEmpty(searchWord)){
            intent.putExtra("wordIfSearch", searchWord);
        }
        activity.startActivity(intent);
        // Zoom-in entry paired with the zoom-out exit in finish.
        activity.overridePendingTransition(R.anim.zoom_in_entry, R.anim.hold);
        UmengEventTracker.getInstance().trackDetailOpen(activity);
    }

    /**
     * The extra keys here must match those written in startWithIds, or idList comes back null and
     * initData fails on its first get.
     */
    private void readIntent() {
        Intent intent = getIntent();
        idList = intent.getIntegerArrayListExtra("idList");
        type = intent.getIntExtra("type", 0);
        searchWord = intent.getStringExtra("wordIfSearch");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // readIntent runs before initViews because the related adapter is built with type, and
        // initViews runs before initData because initData writes into bound views.
        readIntent();
        initViews();
        initData();
    }

    @Override
    public boolean isShowTitle() {
        return false;
    }

    @Override
    public int getLoadingLayoutId() {
        return R.layout.layout_loading_wallpaper;
    }

    /**
     * Shows the loading layout, requests the detail at currentIndex, which is 0 at start, and
     * fills the inline banner from ad slot "3", hiding its layout when that slot has no data.
     */
    @Override
    public void initData() {
        setLoading();
        loadDetail(idList.get(currentIndex));
        adBannerData = AdUtil.getInsideAd("3");
        if (adBannerData != null) {
            GlideUtil.instance().setDefaultImage(mActivity, adBannerData.getImageUrl(), mAdBanner);
            adBannerData.onShow(mAdBanner);
        } else {
            mAdBannerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wallpaper_detail;
    }

    private void initViews() {
        // Binding has to come first, since every field used below is set by ButterKnife.
        ButterKnife.bind(this);
        // 设置黑色背景
        getLoadingLine().setBackgroundColor(Color.BLACK);
        // init the main image pager
        photoAdapter = new ImagePagerAdapter(mActivity, items);
        mViewPager.setAdapter(photoAdapter);
        // An image tap flips titleVisible: when it becomes true the title slides up by its bottom
        // edge and the bottom bar slides down by its height, so both leave the screen; when it
        // becomes false both return to translation 0. Each branch stops the running animator first
        // so two slides never fight over one view.
        photoAdapter.setClickListener(new ImagePagerAdapter.ImageClickListener() {
            @Override
            public void onItemClick() {
                titleVisible = !titleVisible;
                if (titleVisible) {
                    UmengEventTracker.getInstance().trackDetailHideAd(mActivity);
                    ViewCompat.animate(mTitleLayout).cancel();
                    AnimateHelper.stopAnimator(titleAnimator);
                    titleAnimator = AnimateHelper.doMoveVertical(mTitleLayout, (int) mTitleLayout.getTranslationY(), -mTitleLayout.getBottom(), ANIM_DURATION);
                    // The bottom bar is moved only if it is not already at the target offset, for
                    // example already fully down at its height.
                    if (mBottomLayout.getTranslationY() != mBottomLayout.getHeight()) {
                        AnimateHelper.stopAnimator(bottomAnimator);
                        bottomAnimator = AnimateHelper.doMoveVertical(mBottomLayout, (int) mBottomLayout.getTranslationY(), mBottomLayout.getHeight(), ANIM_DURATION);
                    }
                } else {
                    AnimateHelper.stopAnimator(titleAnimator);
                    titleAnimator = AnimateHelper.doMoveVertical(mTitleLayout, (int) mTitleLayout.getTranslationY(), 0, ANIM_DURATION);
                    ViewCompat.animate(mTitleLayout).translationY(0.0F).setDuration((long) ANIM_DURATION).start();
                    if (mBottomLayout.getTranslationY() != 0) {
                        AnimateHelper.stopAnimator(bottomAnimator);
                        bottomAnimator = AnimateHelper.doMoveVertical(mBottomLayout, (int) mBottomLayout.getTranslationY(), 0, ANIM_DURATION);
                    }
                }
            }
        });
        // Tracks the visible page, counts selections for the interstitial and refreshes title,
        // panel and prefetch through showItem.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            int selectCount;

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                selectCount++;
                // The counter resets after each interstitial, so one is requested on the 50th,
                // 100th and every later 50th selection, for example.
                if (selectCount % 50 == 0) {// 滑动到50的时候显示广告
                    maybeShowInterstitial();
                    selectCount = 0;
                }
                // Dragging the panel depends on the pager being on its first page, so it is
                // re-checked on each page change.
                updateDrawerScrollEnable();
                showItem(position);
            }
        });

        // Links the drag layout to the pager so both can react to the same gestures.
        mDragLayout.interactWithViewPager(mViewPager);
        // Moves the bottom bar while the panel is dragged: it slides down by its height while
        // sliding and back to 0 once sliding stops. It does nothing while a bottom bar animation
        // runs or while an image tap has hidden the bars.
        mDragLayout.setDragPositionListener(new DragSlopLayout.OnDragPositionListener() {
            @Override
            public void onDragPosition(int panelId, float progress, boolean isSliding) {
                if (AnimateHelper.isRunning(bottomAnimator)) return;
                if (titleVisible) return;
                if (isSliding && mBottomLayout.getTranslationY() != mBottomLayout.getHeight()) {
                    if (!hasDragged) {
                        hasDragged = true;
                    }
                    bottomAnimator = AnimateHelper.doMoveVertical(mBottomLayout, (int) mBottomLayout.getTranslationY(), mBottomLayout.getHeight(), ANIM_DURATION);
                } else if (!isSliding && mBottomLayout.getTranslationY() != 0) {
                    bottomAnimator = AnimateHelper.doMoveVertical(mBottomLayout, (int) mBottomLayout.getTranslationY(), 0, ANIM_DURATION);
                }
            }
        });
        // relatePhoto
        relatedAdapter = new RelatePhotoHAdapter(mActivity, relatedPictures, type);
        UIHelper.initRecyclerView(mActivity, mPhotoHList, 0, 0, 0);
        mPhotoHList.setAdapter(relatedAdapter);
        // Both callbacks feed updateDrawerScrollEnable so the panel can only be dragged while the
        // related list is at rest at its start.
        mPhotoHList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Sums dx over every scroll event, so scrolling right by 120 then left by 120
                // brings the total back to 0.
                scrollDistance += dx;
                updateDrawerScrollEnable();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                scrollState = newState;
                updateDrawerScrollEnable();
            }
        });

        // comments
        commentAdapter = new VipCommentListAdapter(mActivity, comments, false, false, false);
        UIHelper.initRecyclerViewV(mActivity, mCommentList);
        mCommentList.setAdapter(commentAdapter);
        loadBannerIfEnabled();
    }

    /**
     * 更新底部滑动的状态
     */
    private void updateDrawerScrollEnable() {
        // Enabled only when all three hold: related list not scrolled, list idle and pager on page
        // 0; any one of them failing disables the drag.
        setDrawerScrollEnable(scrollDistance == 0
                && scrollState == RecyclerView.SCROLL_STATE_IDLE
                && mViewPager.getCurrentItem() == 0
        );
    }

    /**
     * Rebuilds the tag row from scratch each time, so tags from a previously shown detail never
     * remain.
     */
    private void addTags(List<String> tags) {
        mTagsGroup.removeAllViews();
        List<View> tagViews = new ArrayList<>();
        for (int i = 0; i < tags.size(); i++) {
            final String tag = tags.get(i);
            JJTagView tagView = (JJTagView) LayoutInflater.from(mActivity).inflate(R.layout.tagview_item29, mTagsGroup, false);
            tagView.setText(tag);
            tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tag opens the tag picture list with the tag text in the "tag" extra.
                    mActivity.startActivity(new Intent(mActivity, TagPictureListActivity.class).putExtra("tag", tag));
                    UmengEventTracker.getInstance().trackTagPicList(mActivity, "壁纸详情页标签");
                }
            });
            tagViews.add(tagView);
        }
        mTagsGroup.setChildViewList(tagViews);
    }

    /**
     * 加载广告Banner
     */
    private void loadBannerIfEnabled() {
        // When the ad switch is off, the container is hidden and no banner view is created.
        if (AdUtil.isTencentAdEnabled()) {
            loadBanner();
        } else {//不需要加载
            mAdBannerContainer.setVisibility(View.GONE);
        }
    }

    private BannerView bannerView;

    private void loadBanner() {
        mAdBannerContainer.setVisibility(View.VISIBLE);
        // The banner is kept in a field so onDestroy can destroy it.
        BannerView bv = bannerView = new BannerView(this, ADSize.BANNER,
                "YOUR_GDT_APP_ID", "YOUR_GDT_BANNER_POS_ID");
        bv.setRefresh(30);
        bv.setADListener(new AbstractBannerADListener() {

            @Override
            public void onNoAD(int errorCode) {
                Log.i("adView", "BannerNoAD，eCode=" + errorCode);
            }

            @Override
            public void onADReceiv() {
                Log.i("adView", "ONBannerReceive");
            }
        });
        // Clears the container first so a repeated call shows one banner, not two.
        mAdBannerContainer.removeAllViews();
        mAdBannerContainer.addView(bv);
        /* 发起广告请求，收到广告数据后会展示数据   */
        bv.loadAD();
    }

    private InterstitialAD getInterstitialAD() {
        // Lazily creates the interstitial once and hands back the same instance on later calls.
        if (interstitialAD == null) {
            interstitialAD = new InterstitialAD(this, "YOUR_GDT_APP_ID", "YOUR_GDT_INTERSTITIAL_POS_ID");
        }
        return interstitialAD;
    }

    /**
     * Called every 50 page selections; requests an interstitial only when the ad switch is on.
     */
    private void maybeShowInterstitial() {
        if (AdUtil.isTencentAdEnabled()) {
            loadInterstitial();
        }
    }

    private void loadInterstitial() {
        // The listener is replaced on every request, and the ad is shown as soon as it is
        // received.
        getInterstitialAD().setADListener(new AbstractInterstitialADListener() {

            @Override
            public void onNoAD(int errorCode) {
            }

            @Override
            public void onADReceive() {
                interstitialAD.show();
            }

            @Override
            public void onADClosed() {
                super.onADClosed();
            }
        });
        interstitialAD.loadAD();
    }

    /**
     * 读取详情数据
     */
    private void loadDetail(int detailId) {
        UIHelper.showLog("getData id:" + detailId);
        loadingDetail = true;
        HttpManager.get().getPictureList(detailId, type, searchWord, new HttpSubscriber(mActivity, false) {
            @Override
            public void onSucceed(Object data) {
                handleDetail((PicDetailData) data);
            }

            // Clears the loading flag and the loading layout first, so a response without info
            // still ends the request but adds no pages.
            public void handleDetail(PicDetailData detailData) {
                loadingDetail = false;
                setLoadingEnd();
                PicDetailData.InfoBean info = detailData.getData().getInfo();
                if (info != null) {
                    onDetailLoaded(detailData, info);
                }
            }

            @Override
            public void onFail(String errMsg) {
                loadingDetail = false;
                setLoadingEnd();
                // A failed request shows the failure layout only when no page has loaded yet;
                // pages already shown stay usable.
                if (items.size() == 0) {
                    setLoadingFail();
                }
            }
        });
    }

    /**
     * 详情数据读取完毕的处理
     */
    private void onDetailLoaded(PicDetailData fullData, PicDetailData.InfoBean info) {
        PicDetailData.InfoBean.DataBean detailData = info.getData();
        // Taken before the append, so it is true only for the first batch that lands in an empty
        // list.
        boolean structureChanged = items.size() == 0;
        if (detailData.getImageurl() != null) {
            List<String> urlList = detailData.getImageurl();
            int total = urlList.size();
            for (int i = 0; i < total; i++) {
                String pageUrl = urlList.get(i);
                items.add(new PicSummary(pageUrl, detailData.getTitle(), detailData.getId(), i, total, fullData));
            }
            photoAdapter.notifyDataSetChanged();
        }
        // 初次加载的时候展示第一项
        if (structureChanged && items.size() > 0) {
            showItem(0);
        }
        // Runs after every load, but the stored flag lets the hint appear once.
        showPopupIfNeeded();
    }

    /**
     * 展示某一项，比如title，收藏按钮状态等等
     */
    private void showItem(int pos) {
        currentItem = items.get(pos);
        String title = currentItem.getDescription() + "(" + (currentItem.getViewCount() + 1) + "/" + currentItem.getFavoriteCount() + ")";
        mTitleText.setText(title);
        if (currentItem.getViewCount() == 0) {// 首次加载
            // 事件追踪
            UmengEventTracker.getInstance().trackWallpaperBrowseSet(mActivity, currentItem.getDescription());

            // 收藏按钮选中状态
            PicDetailData data = currentItem.getDetail();
            mCollectImage.setSelected(data.getData().getInfo().getData().getStatus() == 1);
            // 相关推荐
            List<PictureInfo> list = data.getData().getInfo().getInfo().getRelated();
            relatedPictures.clear();
            if (list != null) {
                relatedPictures.addAll(list);
            }
            relatedAdapter.notifyDataSetChanged();
            // 标签

            addTags(data.getData().getInfo().getInfo().getTag());
            // 事件追踪
            UmengEventTracker.getInstance().trackWallpaperBrowse(mActivity, title);

            // 评论
            PicDetailData.InfoBean info = data.getData().getInfo();
            List<CommentInfoNew> commentlist = info.getCommentlist();
            int detailId = currentItem.getId();
            String description = currentItem.getDescription();
            showComments(commentlist, detailId, description);
        }
        // Prefetches ahead of the user: with 10 pages and position 7, 10 - 7 = 3 is below 4, so
        // the next detail is requested.
        if (photoAdapter.getCount() - pos < 4) {
            loadNext(currentItem);
        }
    }

    /**
     * An empty or null list shows the empty layout and leaves the previous entries in comments
     * untouched. The adapter gets the detail id and description in either case.
     */
    private void showComments(List<CommentInfoNew> commentlist, int detailId, String description) {
        if (commentlist == null || commentlist.size() == 0) {
            mCommentEmptyLayout.setVisibility(View.VISIBLE);
            mCommentListLayout.setVisibility(View.GONE);
        } else {
            mCommentEmptyLayout.setVisibility(View.GONE);
            comments.clear();
            comments.addAll(commentlist);
            commentAdapter.notifyDataSetChanged();
            mCommentListLayout.setVisibility(View.VISIBLE);
        }
        commentAdapter.setPageType(detailId);
        commentAdapter.setKeyword(description);
    }

    /**
     * Does nothing while a detail is loading. Otherwise it first walks idList one step at a time;
     * for types other than 4, once the list is used up it follows the next id stored in the last
     * loaded detail. A next id that is zero or below, or equal to the current item's id, is not
     * loaded.
     */
    private void loadNext(PicSummary item) {
        if (loadingDetail) return;
        if (type == 4) {
            if (currentIndex >= 0
                    && currentIndex < idList.size() - 1) {
                currentIndex++;
                int nextId = idList.get(currentIndex);
                if (nextId > 0 && nextId != currentItem.getId()) {
                    loadDetail(nextId);
                }
            }
        } else {// 先按id列表加载，列表用完后按next加载
            if (currentIndex >= 0
                    && currentIndex < idList.size() - 1
                    ) {
                currentIndex++;
                int nextId = idList.get(currentIndex);
                if (nextId > 0 && nextId != currentItem.getId()) {
                    loadDetail(nextId);
                }
            } else {
                try {
                    // Any null along this chain ends up in the catch, so a detail without a next
                    // link simply stops further loading.
                    int nextId = items.get(items.size() - 1).getDetail().getData().getInfo().getInfo().getNext().getId();
                    if (nextId > 0 && nextId != currentItem.getId()) {
                        loadDetail(nextId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Applies a collect change to the matching summary, matched through PicSummary equality with a
     * summary built from the id alone, and updates the button only when that summary is the one on
     * screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoCollectDataChange(EventBusObject.IdTextFlagEvent event) {
        PicSummary item = new PicSummary(event.getId());
        if (items.contains(item)) {
            int idx = items.indexOf(item);
            item = items.get(idx);
            // Status 1 means collected; showItem reads the same field to set the button state.
            item.getDetail().getData().getInfo().getData().setStatus(event.isFlag() ? 1 : 0);
            if (item.getId() == currentItem.getId()) {
                mCollectImage.setSelected(event.isFlag());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginEvent event) {
        List<Integer> collectedPictureIds = AppHelper.getCurrentUser().getPicture_ids();
        mCollectImage.setSelected(collectedPictureIds.contains(currentItem.getId()));
    }

    /**
     * 点击收藏按钮
     */
    private void toggleCollect() {
        // Not logged in: opens login and calls toggleCollect again once login succeeds.
        if (!AppHelper.isLoggedIn()) {
            LoginActivity.start(mActivity, new ICallbackSimple<Object>() {
                @Override
                public void onSucceed(Object object) {
                    toggleCollect();
                }
            });
        } else if (!collecting) {
            collecting = true;
            // The button's selected state decides the request, so selected sends a cancel and
            // unselected sends a collect.
            if (mCollectImage.isSelected()) {
                HttpManager.get().cancelCollect(currentItem.getId(), new HttpSubscriber(mActivity, true) {
                    @Override
                    public void onSucceed(Object data) {
                        handleUncollectSuccess((BaseData) data);
                    }

                    public void handleUncollectSuccess(BaseData data) {
                        mCollectImage.setSelected(false);
                        collecting = false;
                        ToastUtils.showToast("取消成功");
                        // The event carries the id, title and new state so listeners such as
                        // onPhotoCollectDataChange can update stored status.
                        EventBus.getDefault().post(new EventBusObject.IdTextFlagEvent(currentItem.getId(), currentItem.getTitle(), false));
                    }

                    @Override
                    public void onFail(String errMsg) {
                        ToastUtils.showToast(errMsg);
                        collecting = false;
                    }
                });
            } else {
                HttpManager.get().postCollect(currentItem.getId(), new HttpSubscriber(mActivity, true) {
                    @Override
                    public void onSucceed(Object data) {
                        handleCollectSuccess((BaseData) data);
                    }

                    public void handleCollectSuccess(BaseData data) {
                        mCollectImage.setSelected(true);
                        // 显示活力动画
                        AnimateHelper.doHeartBeat(mCollectImage, 500);
                        ToastUtils.showToast("收藏成功");
                        collecting = false;

                        EventBus.getDefault().post(new EventBusObject.IdTextFlagEvent(currentItem.getId(), currentItem.getTitle(), true));
                    }

                    @Override
                    public void onFail(String errMsg) {
                        ToastUtils.showToast(errMsg);
                        collecting = false;
                    }
                });
            }
        }
    }

    /**
     * Shows the pull-up hint above the set-wallpaper button, dismissed after 5000 ms, and clears
     * the flag right away so it never shows again.
     */
    private void showPopupIfNeeded() {
        boolean showPopup = PreferencesUtils.getBoolean(this, KEY_SHOW_POPUP_DETAIL, true);
        if (showPopup) {
            DialogHelper.createPopup(this, R.layout.layout_popup, "上拉内容更精彩~")
                    .anchorView(mBtnSetWallpaper)
                    .bubbleColor(ContextCompat.getColor(this, R.color.popup_color))
                    .gravity(Gravity.TOP)
                    .showAnim(new com.flyco.animation.SlideEnter.SlideTopEnter())
                    .dismissAnim(new com.flyco.animation.SlideExit.SlideBottomExit())
                    .autoDismissDelay(5000L)
                    .show();
            PreferencesUtils.putBoolean(this, KEY_SHOW_POPUP_DETAIL, false);
        }
    }

    /**
     * The shared click handler; comment button, empty comment layout and the click-to-comment view
     * all open the comment dialog.
     */
    @OnClick({R.id.wd_title_back, R.id.wd_title_search, R.id.wd_btn_download, R.id.wd_btn_collect, R.id.wd_btn_share,
            R.id.wd_btn_comment, R.id.wd_comment_empty_layout, R.id.wd_btn_set_wallpaper, R.id.wd_ad_banner,
            R.id.wd_click_to_comment
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.wd_title_back:
                finish();
                break;
            case R.id.wd_title_search:
                startActivity(new Intent(this, SearchActivity.class));
                break;
            case R.id.wd_btn_download:
                showDownloadPop();
                // Tracked by the pager's current item index, whereas download, set-wallpaper and
                // share read the URL at currentPosition.
                UmengEventTracker.getInstance().trackWallpaperDownload(this, items.get(mViewPager.getCurrentItem()).getDescription());
                break;
            case R.id.wd_btn_collect:
                toggleCollect();
                UmengEventTracker.getInstance().trackWallpaperDetail(this, EWallpaperDetail.收藏);
                break;
            case R.id.wd_btn_set_wallpaper:
                // A null URL at the current position skips the action without feedback.
                if (photoAdapter.getItemText(currentPosition) != null) {
                    WallpaperSetter.setWallpaperWithDialog(mActivity, photoAdapter.getItemText(currentPosition));
                }
                break;
            case R.id.wd_btn_share:
                if (photoAdapter.getItemText(currentPosition) != null) {
                    try {
                        // Any exception while reading the share fields or opening the dialog ends
                        // in a "share failed" toast.
                        PicDetailData.InfoBean.DataBean itemData = currentItem.getDetail().getData().getInfo().getData();
                        new ShareDialog(mActivity, currentItem.getTitle(), currentItem.getDescription(), itemData.getShareDes(), itemData.getShareUrl()).show();
                        UmengEventTracker.getInstance().trackWallpaperDetail(this, EWallpaperDetail.分享);
                    } catch (Exception e) {
                        e.printStackTrace();
                        UIHelper.showToastShort(mActivity, "分享失败");
                    }
                }
                break;
            case R.id.wd_btn_comment:
            case R.id.wd_comment_empty_layout:
                openComment();
                break;
            case R.id.wd_ad_banner:
                adBannerData.onClick(mActivity, mAdBanner);
                break;
            case R.id.wd_click_to_comment:
                openComment();
                break;
        }
    }

    /**
     * The new comment is put first in the detail's stored list when it has one, so it is still
     * there when this detail's comments are shown again.
     */
    private void openComment() {
        AppHelper.showCommentDialog(mActivity, currentItem.getId(), currentItem.getDescription(), 0, 0, false,
                false, false, new HttpSubscriber(mActivity, true) {
                    @Override
                    public void onSucceed(Object data) {
                        handleCommentAdded((CommentInfoNewData) data);
                    }

                    // The new comment comes from the response and is added at index 0, then the
                    // whole list is shown again for the current item.
                    public void handleCommentAdded(CommentInfoNewData data) {
                        List<CommentInfoNew> list = currentItem.getDetail().getData().getInfo().getCommentlist();
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        list.add(0, data.getData().getInfo());
                        showComments(list, currentItem.getId(), currentItem.getDescription());
                    }

                    @Override
                    public void onFail(String errMsg) {
                        UIHelper.showToastShort(mActivity, errMsg);
                    }
                });
        UmengEventTracker.getInstance().trackWallpaperDetail(this, EWallpaperDetail.评论);
    }

    @Override
    protected void onDestroy() {
        // Stops and releases both bar animators and the share API, and destroys the banner before
        // the activity goes away.
        AnimateHelper.deleteAnimator(titleAnimator);
        AnimateHelper.deleteAnimator(bottomAnimator);
        UMShareAPI.get(this).release();
        if (bannerView != null) {
            bannerView.destroy();
            bannerView = null;
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Exit animation mirroring the zoom-in used by startWithIds.
        super.finish();
        overridePendingTransition(R.anim.hold, R.anim.zoom_out_exit);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the share API so its share flow can finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * On the first click it reads download ad slots "9" and "10". With neither present it
     * downloads right away and creates no popup, so later clicks check the slots again. With
     * either present, the popup is built once with those ads and reused for the rest of the
     * activity's life.
     */
    private void showDownloadPop() {
        if (downloadPop == null) {
            AdData item1 = AdUtil.getInsideAd("9");
            AdData item2 = AdUtil.getInsideAd("10");
            boolean hasItem1 = item1 != null;
            boolean hasItem2 = item2 != null;
            if (hasItem1 || hasItem2) {
                downloadPop = new DownloadPop(this, hasItem1 ? item1 : null, hasItem2 ? item2 : null);
                downloadPop
                        .alignCenter(true)
                        .anchorView(mBtnDownload)
                        .gravity(Gravity.TOP)
                        .showAnim((com.flyco.animation.BaseAnimatorSet) null)
                        .dismissAnim((com.flyco.animation.BaseAnimatorSet) null)
                        .offset(0.0F, 0.0F)
                        .dimEnabled(false);

            } else {
                downloadCurrentPhoto();
                return;
            }
        }
        downloadPop.show();
    }

    /**
     * Saves the image at currentPosition under a name taken from its URL. When the file is saved
     * it posts a NotifyEvent and asks the system to index the file so it shows in galleries.
     */
    private void downloadCurrentPhoto() {
        String url = photoAdapter.getItemText(currentPosition);
        if (url != null) {
            final String fileName = StringUtils.clipFileName(url);
            DownloadUtils.downPhoto(mActivity, url, fileName, new SimpleDownloadFileListen() {
                @Override
                public void onStart(long totalSize) {
                    UIHelper.showToastShort(mActivity, "开始下载");
                }

                @Override
                public void onFinish(String localPath) {
                    UIHelper.showToastShort(mActivity, "保存在：" + localPath);
                    EventBus.getDefault().post(new EventBusObject.NotifyEvent());
                    UIHelper.refreshSystemImage(mActivity, new File(localPath));
                }

                @Override
                public void onFail(String errMsg) {
                    UIHelper.showToastShort(mActivity, errMsg);
                }
            });
        }
    }

    @Override
    protected String getPageName() {
        return "壁纸-详情";
    }

    /**
     * Popup anchored above the download button that lists up to two ad rows and a third row that
     * downloads the current photo.
     */
    class DownloadPop extends com.flyco.dialog.widget.popup.base.BasePopup<DownloadPop> {

        @BindView(R.id.tv_item_1)
        TextView mTvItem1;
        @BindView(R.id.tv_item_2)
        TextView mTvItem2;
        @BindView(R.id.tv_item_3)
        TextView mTvItem3;

        private final AdData adForItem1;
        private final AdData adForItem2;

        public DownloadPop(Context context, AdData adForItem1, AdData adForItem2) {
            super(context);
            this.adForItem1 = adForItem1;
            this.adForItem2 = adForItem2;
        }

        @Override
        public View onCreatePopupView() {
            View view = View.inflate(mContext, R.layout.dialog_detail_download, null);
            ButterKnife.bind(this, view);
            return view;
        }

        /**
         * A null ad hides its row. Clicking an ad row runs that ad's click and closes the popup,
         * and the third row downloads and closes.
         */
        @Override
        public void setUiBeforShow() {
            if (adForItem1 == null) {
                mTvItem1.setVisibility(View.GONE);
            } else {
                mTvItem1.setText(adForItem1.getTitle());
                adForItem1.onShow(mTvItem1);
                mTvItem1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adForItem1.onClick(mContext, v);
                        dismiss();
                    }
                });
            }
            if (adForItem2 == null) {
                mTvItem2.setVisibility(View.GONE);
            } else {
                mTvItem2.setText(adForItem2.getTitle());
                adForItem2.onShow(mTvItem2);
                mTvItem2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adForItem2.onClick(mContext, v);
                        dismiss();
                    }
                });
            }
            mTvItem3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    downloadCurrentPhoto();
                    dismiss();
                }
            });
        }
    }

}
