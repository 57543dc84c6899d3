/*
 * Full-screen detail screen that pages through the images of one or more wallpaper sets and
 * appends the next set as the pager nears its end. For the set under the current page it shows
 * related sets, tags, comments, danmaku and ads. loadPictureList fills pictureAdapter and
 * pageInfos in the same callback, so onPageSelected can walk pageInfos to map a flat page index
 * back to its set. Collecting, commenting and setting a wallpaper need a logged-in userInfo, and
 * flags guard each against double taps.
 */
package com.ellano.wallpaper.ui.detail.wallpaper;

import android.Manifest;
import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.l;
import com.bumptech.glide.request.b.j;
import com.dl7.drag.DragSlopLayout;
import com.dl7.recycler.c.d;
import com.dl7.tag.TagLayout;
import com.dl7.tag.TagView;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.ads.interstitial.AbstractInterstitialADListener;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.sohu.cyan.android.sdk.api.CallBack;
import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.entity.Passport;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.SubmitResp;
import com.sohu.cyan.android.sdk.http.response.TopicCommentsResp;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.WallpaperApplication;
import com.ellano.wallpaper.adapter.CommentAdapter;
import com.ellano.wallpaper.adapter.PictureAdapter;
import com.ellano.wallpaper.adapter.RelateAdapter;
import com.ellano.wallpaper.api.ApiService;
import com.ellano.wallpaper.api.OnRequestListener;
import com.ellano.wallpaper.api.bean.BannerInfo;
import com.ellano.wallpaper.api.bean.CollectInfo;
import com.ellano.wallpaper.api.bean.InsideBannerInfo;
import com.ellano.wallpaper.api.bean.PictureInfo;
import com.ellano.wallpaper.api.bean.TagInfo;
import com.ellano.wallpaper.api.bean.UserInfo;
import com.ellano.wallpaper.api.bean.WallpaperInfo;
import com.ellano.wallpaper.api.bean.WallpaperRelateInfo;
import com.ellano.wallpaper.api.utils.GsonHelper;
import com.ellano.wallpaper.ui.base.BaseActivity;
import com.ellano.wallpaper.ui.home.TagActivity;
import com.ellano.wallpaper.ui.me.LoginActivity;
import com.ellano.wallpaper.ui.search.SearchActivity;
import com.ellano.wallpaper.utils.AdToggleHelper;
import com.ellano.wallpaper.utils.AnimateHelper;
import com.ellano.wallpaper.utils.BannerHelper;
import com.ellano.wallpaper.utils.CollectHelper;
import com.ellano.wallpaper.utils.CyanHelper;
import com.ellano.wallpaper.utils.DialogHelper;
import com.ellano.wallpaper.utils.DownloadUtils;
import com.ellano.wallpaper.utils.ImageLoader;
import com.ellano.wallpaper.utils.PreferencesUtils;
import com.ellano.wallpaper.utils.StringUtils;
import com.ellano.wallpaper.utils.ToastUtils;
import com.ellano.wallpaper.utils.WallpaperHelper;
import com.ellano.wallpaper.view.EmptyLayout;
import com.ellano.wallpaper.view.PhotoViewPager;
import com.ellano.wallpaper.view.dialog.ShareBottomDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.f;
import master.flame.danmaku.danmaku.model.m;
import master.flame.danmaku.ui.widget.DanmakuView;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements the EasyPermissions callbacks only to log permission lists; the wallpaper permission
 * flow goes through RxPermissions in requestWallpaperPermission.
 */
public class WallpaperDetailActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.iv_search)
    ImageView mIvSearch;
    @BindView(R.id.iv_open_danmaku)
    ImageView mIvOpenDanmaku;

    @BindView(R.id.view_pager)
    PhotoViewPager mViewPager;
    @BindView(R.id.ll_toolbar)
    LinearLayout mLlToolbar;

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tag_layout)
    TagLayout mTagLayout;

    @BindView(R.id.iv_banner)
    ImageView mIvBanner;
    @BindView(R.id.rv_relate_list)
    RecyclerView mRvRelateList;

    @BindView(R.id.btn_collect)
    View mBtnCollect;
    @BindView(R.id.btn_download)
    TextView mBtnDownload;
    @BindView(R.id.btn_set_wallpaper)
    TextView mBtnSetWallpaper;
    @BindView(R.id.btn_share)
    TextView mBtnShare;
    @BindView(R.id.btn_comment)
    TextView mBtnComment;

    @BindView(R.id.iv_collect) ImageView mIvCollect;
    @BindView(R.id.iv_dot) ImageView mIvDot;

    @BindView(R.id.tv_all_comment)
    TextView mTvAllComment;
    @BindView(R.id.tv_comment_empty)
    View mTvCommentEmpty;
    @BindView(R.id.rv_comment_list)
    RecyclerView mRvCommentList;

    @BindView(R.id.tv_live_play)
    TextView mTvLivePlay;
    @BindView(R.id.iv_live_play)
    ImageView mIvLivePlay;

    @BindView(R.id.fl_bottom_bar)
    LinearLayout mFlBottomBar;
    @BindView(R.id.drag_layout)
    DragSlopLayout mDragLayout;

    /**
     * banner容器
     */
    @BindView(R.id.banner_container)
    FrameLayout mBannerContainer;
    @BindView(R.id.sv_danmaku)
    DanmakuView mDanmakuView;

    @BindView(R.id.empty_layout)
    EmptyLayout mEmptyLayout;

    @BindView(R.id.iv_return)
    ImageView mIvReturn;

    /**
     * Intent key used by both launch modes: it holds a single int ID from start and
     * startWithTypeData but an int array from startForCollection, and initViews tells them apart
     * by COLLECT_INDEX_KEY.
     */
    private static final String WALLPAPER_ID_KEY = "WallpaperIdKey";
    private static final String COLLECT_INDEX_KEY = "CollectIndexKey";
    /**
     * Preference holding whether danmaku are on; initDanmaku reads it with a default of true and
     * toggleDanmaku writes it.
     */
    private static final String DANMAKU_KEY = "DanmakuKey";
    /**
     * Preference that starts true and is cleared after the first hint popup, so showDetailPopup
     * shows it at most once until preferences are reset.
     */
    private static final String SHOW_POPUP_DETAIL_KEY = "ShowPopupDetail";

    private static final int ANIMATION_DURATION = 300;
    /**
     * Preference flipped on every interstitial request so that showInterstitialAd alternates
     * between its two ad classes.
     */
    private static final String CHANGE_AD_KEY = "ChangeAdKey";

    /**
     * Maximum number of comments shown inline; beyond this the list is cut and the all-comments
     * link appears.
     */
    private static final int COMMENT_PREVIEW_COUNT = 3;

    /**
     * One entry per loaded set, appended in the same callback that adds its images to
     * pictureAdapter, so its order and image counts match the pager's flat page index.
     */
    private List<PageInfo> pageInfos = new ArrayList<>();
    /**
     * Related sets and tags keyed by set ID, cached so that paging back into an earlier set
     * restores its related list and tags without a new request.
     */
    private SparseArray<WallpaperRelateInfo> relateInfos = new SparseArray<WallpaperRelateInfo>();

    private PictureAdapter pictureAdapter;
    private RelateAdapter relateAdapter;
    private CommentAdapter commentAdapter;

    /**
     * True while a tap on the picture has slid the toolbar and bottom bar off screen; it also
     * stops the drag listener from moving the bottom bar.
     */
    private boolean barHidden = false;

    private Animator toolbarAnimator;
    private Animator bottomAnimator;

    /**
     * In collection mode, the index into wallpaperIds of the next set to preload; -1 marks the
     * single-set launch.
     */
    private int collectIndex;
    /**
     * Set loaded when the pager asks for more; onExtraInfo takes it from the collection array or
     * from the related info's next entry.
     */
    private int nextWallpaperId;

    /**
     * Flat page index across all appended sets, used to pick the image URL for sharing,
     * downloading, setting the wallpaper and loading the topic.
     */
    private int currentPage = 0;
    /**
     * Set ID under the current page, used by the collect actions and the collect icon; it differs
     * from wallpaperId once the user pages into a later set.
     */
    private int currentWallpaperId;
    /**
     * ID of the set the screen opened with; responses for this ID replace the pager content and
     * drive the loading and error views, while responses for other IDs only append.
     */
    private int wallpaperId;

    private String commentText;
    /**
     * Comment topic ID for the current page, -1 until the first topic load succeeds.
     */
    private long topicId = -1;
    private int participationSum = 0;

    private DanmakuContext danmakuContext;
    private master.flame.danmaku.danmaku.a.a_2 danmakuParser;

    private BannerInfo relatedBanner;

    private Dialog commentDialog;

    /**
     * Set before a request and cleared in each success and failure path, so repeated taps are
     * ignored while a comment or collect request is in flight.
     */
    boolean commentSending = false;
    boolean collecting = false;
    private UserInfo userInfo;
    DownloadPop downloadPop;
    /**
     * Worker for the latest wallpaper operation; each new operation interrupts the previous one
     * first, and onDestroy interrupts it too.
     */
    private Thread wallpaperThread;
    private boolean fromCollectList = false;
    private int[] wallpaperIds;
    /**
     * Collection mode only: set IDs whose collect state changed here, with true for the ones
     * removed from the collection; finish turns the true entries into the result.
     */
    private SparseBooleanArray collectChanges;

    /**
     * Limits the swipe-up analytics event to once per screen.
     */
    private boolean swipeUpRecorded = false;

    /**
     * Set indexes that onPageSelected uses to fire interstitials and per-set analytics only when a
     * set index beyond the last one is reached.
     */
    private int adShownPosition = 0;
    private int lastViewedPosition = 0;

    InterstitialAD interstitialAD;
    BannerView bannerView;
    com.baidu.ssp.mobile.e.b baiduInterstitial;
    /**
     * Passed with wallpaperTypeData to ApiService.getPictureList on every request; it is 0 when
     * the intent carries no type.
     */
    private int wallpaperType = 0;
    private String wallpaperTypeData;

    /**
     * Opens the screen for a single set. The context is cast to Activity for the transition, so it
     * must be an Activity; both analytics events are sent on every launch.
     */
    public static void start(Context context, int index, int wallpaperType) {
        Intent intent = new Intent(context, WallpaperDetailActivity.class);
        intent.putExtra(WALLPAPER_ID_KEY, index);
        intent.putExtra(WALLPAPER_TYPE_KEY, wallpaperType);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.zoom_in_entry, R.anim.hold);
        MobclickAgent.onEvent(context, "wallpaperviews", "壁纸详情页");
        // 行为分析 - 套图浏览
        MobclickAgent.onEvent(context, "detail_one_photos", "套图浏览");
    }

    private static final String WALLPAPER_TYPE_KEY = "WallpaperType";
    private static final String WALLPAPER_TYPE_DATA_KEY = "WallpaperTypeData";
    /**
     * Same as start, but also passes a type data string that each picture list request forwards to
     * the API.
     */
    public static void startWithTypeData(Context context, int index, int wallpaperType, String wallpaperTypeData) {
        Intent intent = new Intent(context, WallpaperDetailActivity.class);
        intent.putExtra(WALLPAPER_ID_KEY, index);
        intent.putExtra(WALLPAPER_TYPE_KEY, wallpaperType);
        intent.putExtra(WALLPAPER_TYPE_DATA_KEY, wallpaperTypeData);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.zoom_in_entry, R.anim.hold);
        MobclickAgent.onEvent(context, "wallpaperviews", "壁纸详情页");
        // 行为分析 - 套图浏览
        MobclickAgent.onEvent(context, "detail_one_photos", "套图浏览");
    }

    /**
     * Launches in collection mode for a result, with the whole ID array and the tapped index, so
     * paging continues through the rest of the collection and finish can report uncollected IDs
     * back.
     */
    public static void startForCollection(Activity activity, int[] wallpaperIds, int collectIndex) {
        Intent intent = new Intent(activity, WallpaperDetailActivity.class);
        intent.putExtra(WALLPAPER_ID_KEY, wallpaperIds);
        intent.putExtra(COLLECT_INDEX_KEY, collectIndex);
        activity.startActivityForResult(intent, 12352);
        activity.overridePendingTransition(R.anim.zoom_in_entry, R.anim.hold);
        MobclickAgent.onEvent(activity, "wallpaperviews", "壁纸详情页");
        // 行为分析 - 套图浏览
        MobclickAgent.onEvent(activity, "detail_one_photos", "套图浏览");
    }

    @Override
    protected int getLayoutId() {
        // Makes the window fullscreen as a side effect of supplying the layout ID.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_wallpaper_detail;
    }

    @Override
    protected void initViews() {
        // A missing COLLECT_INDEX_KEY gives -1, which selects the single-ID launch; any other
        // value means the ID extra is an array.
        collectIndex = getIntent().getIntExtra(COLLECT_INDEX_KEY, -1);

        wallpaperType = getIntent().getIntExtra(WALLPAPER_TYPE_KEY, 0);
        wallpaperTypeData = getIntent().getStringExtra(WALLPAPER_TYPE_DATA_KEY);

        if (collectIndex == -1) {
            wallpaperId = getIntent().getIntExtra(WALLPAPER_ID_KEY, -1);
        } else {
            wallpaperIds = getIntent().getIntArrayExtra(WALLPAPER_ID_KEY);
            wallpaperId = wallpaperIds[collectIndex];
            fromCollectList = true;
            collectChanges = new SparseBooleanArray();
            // After this, collectIndex points one past the opened set. Example: with IDs {10, 20,
            // 30} opened at index 1, set 20 shows first and the next preload takes wallpaperIds[2]
            // = 30.
            collectIndex++;
        }
        currentWallpaperId = wallpaperId;

        pictureAdapter = new PictureAdapter(this);
        mViewPager.setAdapter(pictureAdapter);
        // The adapter calls back when the user nears the end of the loaded pages; onExtraInfo must
        // already have set nextWallpaperId for this to load the right set.
        pictureAdapter.setOnNeedMoreListener(new PictureAdapter.OnNeedMoreListener() {

            @Override
            public void onNeedMore() {
                loadPictureList(nextWallpaperId);
            }
        });
        // Each tap on the picture flips barHidden and slides both bars. Running animators are
        // stopped first so two animations never move the same bar, and the bottom bar is animated
        // only if it is not already at its target, because a drag may have moved it.
        pictureAdapter.setOnBarToggleListener(new PictureAdapter.OnBarToggleListener() {
            @Override
            public void onBarToggle() {
                barHidden = !barHidden;
                if (barHidden) {
                    AnimateHelper.stopAnimator(toolbarAnimator);
                    // Moves the toolbar up by its own bottom edge so it leaves the screen
                    // entirely.
                    toolbarAnimator = AnimateHelper.doMoveVertical(mLlToolbar,
                            (int) mLlToolbar.getTranslationY(), -mLlToolbar.getBottom(), ANIMATION_DURATION);
                    if (mFlBottomBar.getTranslationY() != mFlBottomBar.getHeight()) {
                        AnimateHelper.stopAnimator(bottomAnimator);
                        bottomAnimator = AnimateHelper.doMoveVertical(mFlBottomBar,
                                (int) mFlBottomBar.getTranslationY(), mFlBottomBar.getHeight(), ANIMATION_DURATION);
                    }
                    MobclickAgent.onEvent(WallpaperDetailActivity.this, "detail_hide_bar", "全屏(无广告)");
                } else {
                    AnimateHelper.stopAnimator(toolbarAnimator);
                    toolbarAnimator = AnimateHelper.doMoveVertical(mLlToolbar,
                            (int) mLlToolbar.getTranslationY(), 0, ANIMATION_DURATION);
                    ViewCompat.A(mLlToolbar).d(0.0F).a(300L).e();
                    if (mFlBottomBar.getTranslationY() != 0) {
                        AnimateHelper.stopAnimator(bottomAnimator);
                        bottomAnimator = AnimateHelper.doMoveVertical(mFlBottomBar,
                                (int) mFlBottomBar.getTranslationY(), 0, ANIMATION_DURATION);
                    }
                }
            }
        });

        mViewPager.a(new ViewPager.h() {

            // Walks pageInfos, summing image counts until it finds the set that holds page i.
            // Example: sets of 4 and 5 images with i = 6: the first set ends at 4 and the second
            // at 9, so page = 6 - (9 - 5 - 1) = 3 and the title reads (3/5). Sets passed on the
            // way are also checked against the ad and analytics counters.
            @Override
            public void onPageSelected(int i) {
                MobclickAgent.onEvent(WallpaperDetailActivity.this, "wallpaperviews", "壁纸详情页");
                currentPage = i;
                int position = 0;
                int endPosition = 0;
                for (PageInfo pageInfo : pageInfos) {
                    endPosition += pageInfo.imageCount;
                    // position counts sets, not pages, so an interstitial can fire on reaching
                    // every third set index (3, 6, ...) beyond the last one that showed an ad.
                    if (position > adShownPosition && position % 3 == 0) {
                        adShownPosition = position;
                        showInterstitialAd();
                    }
                    // Counts each newly reached set index once for analytics and, with ads
                    // enabled, loads the banner, building it first through handleBackPress if none
                    // exists.
                    if (position > lastViewedPosition) {
                        MobclickAgent.onEvent(WallpaperDetailActivity.this, "detail_one_photos", "套图浏览");
                        lastViewedPosition = position;
                        if (AdToggleHelper.isShowAd()){
                            if (bannerView == null){
                                handleBackPress();
                            }
                            bannerView.loadAD();
                        }
                    }
                    if (i < endPosition) {
                        // The related list, tags and collect icon are refreshed only on crossing
                        // into another set; a set whose related info has not arrived yet keeps the
                        // previous list and tags.
                        if (currentWallpaperId != pageInfo.pictureId) {
                            currentWallpaperId = pageInfo.pictureId;
                            WallpaperRelateInfo relateInfo = relateInfos.get(currentWallpaperId);
                            if (relateInfo != null) {
                                relateAdapter.a(relateInfo.getRelated());
                                mTagLayout.setTags(relateInfo.getTag());
                            }
                            mIvCollect.setSelected(CollectHelper.isInMyCollect(currentWallpaperId));
                        }
                        int page = i - (endPosition - pageInfo.imageCount - 1);
                        // 加上套图当前页数
                        String title = pageInfo.title + "(" + page + "/" + pageInfo.imageCount + ")";
                        mTvTitle.setText(title);
                        break;
                    }
                    position++;
                }
                // 加载话题ID
                loadTopic();
            }

        });

        mDragLayout.a(mViewPager);
        mDragLayout.setDragPositionListener(new DragSlopLayout.b() {

            @Override
            public void a(int top, float percent, boolean toUp) {
                // Ignored while the bottom bar is animating or the bars are hidden by a tap, so a
                // drag cannot fight the toggle. Dragging up slides the bottom bar below the screen
                // and dragging down brings it back, each only if it is not already there.
                if (AnimateHelper.isRunning(bottomAnimator) || barHidden) {
                    return;
                }
                if (toUp && mFlBottomBar.getTranslationY() != mFlBottomBar.getHeight()) {
                    if (!swipeUpRecorded) {
                        MobclickAgent.onEvent(WallpaperDetailActivity.this, "detail_upglide", "详情页上滑");
                        swipeUpRecorded = true;
                    }
                    bottomAnimator = AnimateHelper.doMoveVertical(mFlBottomBar,
                            (int) mFlBottomBar.getTranslationY(), mFlBottomBar.getHeight(), ANIMATION_DURATION);
                } else if (!toUp && mFlBottomBar.getTranslationY() != 0) {
                    bottomAnimator = AnimateHelper.doMoveVertical(mFlBottomBar,
                            (int) mFlBottomBar.getTranslationY(), 0, ANIMATION_DURATION);
                }
            }
        });

        relateAdapter = new RelateAdapter(this);
        d.c(this, mRvRelateList, relateAdapter);
        relateAdapter.a(new com.dl7.recycler.d.b() {

            @Override
            public void a(View view, int i) {
                MobclickAgent.onEvent(WallpaperDetailActivity.this, "wallpaper_relevant", "壁纸详情相关");
                // Opens the tapped related set as a new detail screen with the same wallpaperType
                // but without wallpaperTypeData, and finishes this screen so detail screens do not
                // stack up.
                WallpaperInfo wallpaperInfo = (WallpaperInfo) relateAdapter.q().get(i);
                start(WallpaperDetailActivity.this, wallpaperInfo.getPictureId(), wallpaperType);
                finish();
            }
        });

        commentAdapter = new CommentAdapter(this);
        d.a(this, mRvCommentList, true, commentAdapter);

        initDanmaku();
        // Sets the initial collect icon from the locally cached collection; onResume may later
        // select it from the server list.
        mIvCollect.setSelected(CollectHelper.isInMyCollect(wallpaperId));

        mTagLayout.setTagClickListener(new com.dl7.tag.TagView.b() {

            @Override
            public void onTagClick(int position, String text, int count) {
                MobclickAgent.onEvent(WallpaperDetailActivity.this, "wallpaper_tag", "壁纸详情标签");
                TagActivity.startForResult(WallpaperDetailActivity.this, new TagInfo(text));
            }
        });

        // With ads enabled, handleBackPress creates and attaches the banner view before its first
        // load.
        if (AdToggleHelper.isShowAd()){
            handleBackPress();
            bannerView.loadAD();
        }
    }

    private boolean adSwitchFlag = false;

    @Override
    protected void initData() {
        // Also serves as the retry action of the load error view: it shows the loading state,
        // requests the opening set again and reloads the related banner image, which is set only
        // when BannerHelper returns one.
        showLoading();
        loadPictureList(wallpaperId);

        relatedBanner = BannerHelper.getWallpaperRelated();
        if (relatedBanner != null) {
            ImageLoader.loadCenterCrop(this, relatedBanner.getImageUrl(), mIvBanner,
                    R.mipmap.bg_kongtai);
        }
    }

    private void handleBackPress() {
        // Creates the banner with a refresh value of 30 and a listener that ignores both events,
        // then adds it to mBannerContainer.
        bannerView = new BannerView(this, ADSize.BANNER, "YOUR_GDT_APP_ID", "YOUR_GDT_BANNER_POS_ID");
        bannerView.setRefresh(30);
        bannerView.setADListener(new AbstractBannerADListener() {
            @Override
            public void onNoAD(int i) {

            }

            @Override
            public void onADReceiv() {

            }
        });
        mBannerContainer.addView(bannerView);
    }

    /**
     * Creates the InterstitialAD once and reuses it; showInterstitialAd replaces its listener on
     * each use.
     */
    private InterstitialAD getInterstitialAd() {
        if (interstitialAD == null) {
            interstitialAD = new InterstitialAD(this, "YOUR_GDT_APP_ID", "YOUR_GDT_INTERSTITIAL_POS_ID");
        }
        return interstitialAD;
    }

    /**
     * Alternates providers through CHANGE_AD_KEY. With nothing stored the flag reads false, so the
     * first call uses the second class and stores true, the next call uses InterstitialAD and
     * stores false, and so on. The preference is written before loading, so the alternation holds
     * even when an ad fails.
     */
    private void showInterstitialAd() {
        if (AdToggleHelper.isShowAd()) {
            adSwitchFlag = PreferencesUtils.getBoolean(this, CHANGE_AD_KEY, false);
            if (adSwitchFlag) {
                PreferencesUtils.putBoolean(this, CHANGE_AD_KEY, false);
                getInterstitialAd().setADListener(new AbstractInterstitialADListener() {
                    @Override
                    public void onNoAD(int i) {

                    }

                    @Override
                    public void onADReceive() {
                        // Shown only once the ad has arrived, because loadAD completes
                        // asynchronously.
                        interstitialAD.show();
                    }

                    @Override
                    public void onADClosed() {
                        super.onADClosed();
                        MobclickAgent.onEvent(WallpaperDetailActivity.this, "ad_interteristal_close", "套图广告关闭");
                    }
                });
                interstitialAD.loadAD();
            } else {
                PreferencesUtils.putBoolean(this, CHANGE_AD_KEY, true);
                baiduInterstitial = new com.baidu.ssp.mobile.e.b(this, "YOUR_BAIDU_INTERSTITIAL_ID");
                baiduInterstitial.a(new com.baidu.ssp.mobile.e.c() {
                    @Override
                    public void a() {
                        baiduInterstitial.a(WallpaperDetailActivity.this);
                    }

                    @Override
                    public void b() {

                    }

                    @Override
                    public void c() {

                    }

                    @Override
                    public void d() {

                    }

                    @Override
                    public void e() {
                        MobclickAgent.onEvent(WallpaperDetailActivity.this, "ad_interteristal_close", "套图广告关闭");
                    }
                });
                baiduInterstitial.c();
            }
        }
    }

    /**
     * Requests one set. onResponse adds its images and PageInfo, while onExtraInfo caches the
     * related data and picks nextWallpaperId. requestId is compared with wallpaperId to tell the
     * opening set from appended ones.
     */
    private void loadPictureList(final int requestId) {
        ApiService.getPictureList(requestId, wallpaperType, wallpaperTypeData, new OnRequestListener<PictureInfo>() {

            @Override
            public void onResponse(PictureInfo pictureInfo) {
                com.orhanobut.logger.e.e(pictureInfo.toString());
                // PageInfo and the images are added in the same step so pageInfos stays in step
                // with the pager.
                PageInfo pageInfo = new PageInfo(pictureInfo.getTitle(),
                        pictureInfo.getImageUrls().size(), pictureInfo.getId());
                pageInfos.add(pageInfo);
                if (wallpaperId == requestId) {
                    pictureAdapter.setImageUrls(pictureInfo.getImageUrls());
                    mTvTitle.setText(pictureInfo.getTitle() + "(1/"
                            + pictureInfo.getImageUrls().size() + ")");
                    hideStatus();
                } else {
                    pictureAdapter.addImageUrls(pictureInfo.getImageUrls());
                    // When the adapter count is 2 and a different next ID is already known, the
                    // following set is preloaded. The same check runs in onExtraInfo, so the
                    // preload starts from whichever callback finds both conditions met.
                    if (pictureAdapter.getCount() == 2 && nextWallpaperId != requestId) {
                        loadPictureList(nextWallpaperId);
                    }
                }
                // 加载话题ID
                loadTopic();

                // 显示悬浮窗
                showDetailPopup();
            }

            @Override
            public void onExtraInfo(Object object) {
                // The extra info arrives as an untyped object and becomes a WallpaperRelateInfo
                // through a JSON round trip; if that yields null, the set gets no related data and
                // nextWallpaperId does not advance.
                String json = GsonHelper.object2JsonStr(object);
                WallpaperRelateInfo relateInfo = GsonHelper.convertEntity(json, WallpaperRelateInfo.class);
                if (relateInfo == null) {
                    return;
                }
                if (wallpaperId == requestId) {
                    relateAdapter.a(relateInfo.getRelated());
                    mTagLayout.setTags(relateInfo.getTag());
                }
                relateInfos.put(requestId, relateInfo);

                // 当为我的收藏套图浏览时，预加载逻辑
                if (fromCollectList) {
                    // In collection mode the next set comes from the passed array instead of the
                    // server's next entry, and once the array is used up the adapter is told there
                    // is nothing more. Example: three IDs opened at index 2 leave collectIndex at
                    // 3, so no further set loads.
                    if (collectIndex < wallpaperIds.length) {
                        nextWallpaperId = wallpaperIds[collectIndex++];
                    } else {
                        pictureAdapter.setHasMore(false);
                    }
                } else if (null != relateInfo.getNext()) {
                    // Outside collection mode the server's next entry decides the following set;
                    // without one, paging stops at this set.
                    nextWallpaperId = relateInfo.getNext().getId();
                } else {
                    pictureAdapter.setHasMore(false);
                }

                // 预加载下个套图
                if (pictureAdapter.getCount() == 2 && nextWallpaperId != requestId) {
                    loadPictureList(nextWallpaperId);
                }
            }

            @Override
            public void onFailure(String message, int type) {
                com.orhanobut.logger.e.b(message + " - " + type);
                // Only a failure of the opening set shows the error view; a failed append is only
                // logged.
                if (wallpaperId == requestId) {
                    showError(new EmptyLayout.OnRetryListener() {

                        @Override
                        public void onRetry() {
                            initData();
                        }
                    });
                }
            }

        });
    }

    private void loadTopic() {
        // Resets the comment area to its empty state before the request, so a page whose topic
        // fails to load or has no participation shows no comments left over from the previous
        // page.
        commentAdapter.r();
        mRvCommentList.setVisibility(View.GONE);
        mTvCommentEmpty.setVisibility(View.VISIBLE);
        mTvAllComment.setVisibility(View.GONE);

        // The topic is looked up by the current page's image URL and the title text, which
        // includes the (n/m) page suffix, so each page gets its own topic.
        CyanHelper.LoadTopic(this, pictureAdapter.getImageUrl(currentPage), mTvTitle.getText().toString(), new CyanRequestListener<TopicLoadResp>() {
            @Override
            public void onRequestSucceeded(TopicLoadResp topicLoadResp) {
                topicId = topicLoadResp.topic_id;
                participationSum = topicLoadResp.participation_sum;

                // 加载评论
                if (participationSum != 0) {
                    // Comments are fetched only when the topic reports a nonzero participation
                    // sum.
                    loadComments();
                }
            }

            @Override
            public void onRequestFailed(CyanException e) {

            }
        });

    }

    private void loadComments() {

        // Fetches comments for topicId, passing 10. Only the first COMMENT_PREVIEW_COUNT are
        // listed inline, but every fetched comment is queued as a danmaku. Example: 5 comments
        // give 3 rows, the all-comments link, and danmaku from +0.5 s to +2.5 s.
        CyanHelper.getTopicComments(this, topicId, 10, new CyanRequestListener<TopicCommentsResp>() {

            @Override
            public void onRequestSucceeded(TopicCommentsResp topicCommentsResp) {
                if (topicCommentsResp.comments.size() > COMMENT_PREVIEW_COUNT) {
                    commentAdapter.a(topicCommentsResp.comments.subList(0, COMMENT_PREVIEW_COUNT));
                    mTvAllComment.setVisibility(View.VISIBLE);
                } else {
                    commentAdapter.a(topicCommentsResp.comments);
                    mTvAllComment.setVisibility(View.GONE);
                }
                // The empty placeholder is swapped for the list only when at least one comment
                // came back.
                if (topicCommentsResp.comments.size() > 0) {
                    mTvCommentEmpty.setVisibility(View.GONE);
                    mRvCommentList.setVisibility(View.VISIBLE);
                }
                for (int i = 0; i < topicCommentsResp.comments.size(); i++) {
                    addDanmaku(topicCommentsResp.comments.get(i).content, i);
                }
            }

            @Override
            public void onRequestFailed(CyanException e) {

            }
        });
    }

    private void submitComment(final String content) {
        // On success the new comment is built locally from userInfo instead of being fetched
        // again, added to the list and queued as a danmaku half a second ahead; userInfo must
        // already be set, which showCommentDialog ensures.
        CyanHelper.submitComment(this, topicId, content, new CyanRequestListener<SubmitResp>() {

            @Override
            public void onRequestSucceeded(SubmitResp submitResp) {
                Comment comment = new Comment();
                comment.content = content;
                comment.create_time = System.currentTimeMillis();
                comment.passport = new Passport();
                comment.passport.img_url = userInfo.getAvatar();
                comment.passport.nickname = userInfo.getNickname();
                commentAdapter.a(comment);

                // First comment on an empty topic: swap the placeholder for the list.
                if (mTvCommentEmpty.getVisibility() == View.VISIBLE) {
                    mTvCommentEmpty.setVisibility(View.GONE);
                    mRvCommentList.setVisibility(View.VISIBLE);
                }
                // Keeps the inline list at COMMENT_PREVIEW_COUNT after the add and reveals the
                // all-comments link.
                if (commentAdapter.a() > COMMENT_PREVIEW_COUNT) {
                    commentAdapter.i(COMMENT_PREVIEW_COUNT);
                    mTvAllComment.setVisibility(View.VISIBLE);
                }
                commentDialog.dismiss();
                ToastUtils.showToast("发送成功");
                commentSending = false;

                // 加入弹幕
                addDanmaku(comment.content, 0);
            }

            @Override
            public void onRequestFailed(CyanException e) {
                ToastUtils.showToast("发送失败");
                commentSending = false;
            }
        });
    }

    private void showCommentDialog() {
        // Requires a logged-in user: the cached userInfo is refreshed from the application, and
        // when there is none the login screen opens and no dialog is shown.
        if (userInfo == null) {
            userInfo = WallpaperApplication.getUserInfo();
            if (userInfo == null) {
                LoginActivity.start(WallpaperDetailActivity.this);
                return;
            }
        }

        commentDialog = new Dialog(this, R.style.CommentDialog);
        commentDialog.setContentView(R.layout.dialog_comment_float);
        Window window = commentDialog.getWindow();
        TagView sendCommentTagView = (TagView) window.findViewById(R.id.tag_send_comment);
        final EditText commentInput = (EditText) window.findViewById(R.id.et_comment);

        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params = window.getAttributes();
        Display display = windowManager.getDefaultDisplay();
        // Sets the dialog to the full display width; the gravity below pins it to the bottom, and
        // the keyboard is forced open once it shows.
        params.width = (int) (display.getWidth() * 1.0);
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);

        commentDialog.show();
        commentDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        commentDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Dismisses on back but returns false, so the dialog's own key handling still
                // runs.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    commentDialog.dismiss();
                }
                return false;
            }
        });

        sendCommentTagView.setTagClickListener(new com.dl7.tag.TagView.b() {
            @Override
            public void onTagClick(int i, String s, int i1) {
                // commentSending blocks repeat taps until the request ends, and every early return
                // resets it.
                if (commentSending) {
                    return;
                }
                commentSending = true;
                commentText = commentInput.getText().toString().trim();
                if (TextUtils.isEmpty(commentText)) {
                    ToastUtils.showToast("请输入评论");
                    commentSending = false;
                    return;
                }

                ToastUtils.showToast("评论中...");
                // 发送评论
                if (CyanHelper.getAccessToken(WallpaperDetailActivity.this) == null) {
                    // Without a comment SDK access token, the user is first logged in with their
                    // app user ID, nickname and avatar, and the comment is sent from the success
                    // callback; a login error ends the send.
                    CyanHelper.login(WallpaperDetailActivity.this, String.valueOf(userInfo.getUser_id()), userInfo.getNickname(), userInfo.getAvatar(), new CallBack() {
                        @Override
                        public void success() {
                            submitComment(commentText);
                        }

                        @Override
                        public void error(CyanException e) {
                            ToastUtils.showToast("发送失败");
                            commentSending = false;
                        }
                    });
                } else {
                    submitComment(commentText);
                }
            }
        });
    }

    private void toggleCollect() {
        // Collecting has the same login requirement as commenting.
        if (userInfo == null) {
            userInfo = WallpaperApplication.getUserInfo();
            if (userInfo == null) {
                LoginActivity.start(WallpaperDetailActivity.this);
                return;
            }
        }
        if (!collecting) {
            collecting = true;

            // The icon's selected state is taken as the collect state of currentWallpaperId and
            // decides between cancelling and collecting.
            if (mIvCollect.isSelected()) {
                ApiService.cancelWallpaperCollect(userInfo.getUser_id(), userInfo.getToken(), currentWallpaperId, new OnRequestListener<String>() {
                    @Override
                    public void onResponse(String o) {
                        mIvCollect.setSelected(false);
                        CollectHelper.removeCollect(currentWallpaperId);
                        collecting = false;
                        ToastUtils.showToast("取消成功");
                        // Records the set as uncollected so finish can report it back to the
                        // collection list.
                        if (fromCollectList) {
                            collectChanges.put(currentWallpaperId, true);
                        }
                    }

                    @Override
                    public void onFailure(String message, int type) {
                        ToastUtils.showToast(message);
                        collecting = false;
                    }
                });
            } else {
                MobclickAgent.onEvent(this, "walllpaper_collection", "壁纸收藏");
                ApiService.doWallpaperCollect(userInfo.getUser_id(), userInfo.getToken(), currentWallpaperId, new OnRequestListener<String>() {
                    @Override
                    public void onResponse(String o) {
                        mIvCollect.setSelected(true);
                        AnimateHelper.doHeartBeat(mIvCollect, 500);
                        CollectHelper.addCollect(currentWallpaperId);
                        ToastUtils.showToast("收藏成功");
                        collecting = false;
                        if (fromCollectList) {
                            collectChanges.put(currentWallpaperId, false);
                            collectChanges.delete(currentWallpaperId);
                        }
                    }

                    @Override
                    public void onFailure(String message, int type) {
                        ToastUtils.showToast(message);
                        collecting = false;
                    }
                });
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs only while no user is known, for example after returning from the login screen. It
        // then checks page 1 of the user's collections and selects the icon if the current set is
        // in it, matched through CollectInfo equality; it never deselects.
        if (userInfo == null) {
            userInfo = WallpaperApplication.getUserInfo();
            if (userInfo != null) {
                ApiService.getMyWallpaperCollect(userInfo.getUser_id(), userInfo.getToken(),
                        1, new OnRequestListener<List<CollectInfo>>() {
                            @Override
                            public void onResponse(List<CollectInfo> collectInfomation) {
                                if (collectInfomation.contains(new CollectInfo(currentWallpaperId))) {
                                    mIvCollect.setSelected(true);
                                }
                            }

                            @Override
                            public void onFailure(String message, int type) {

                            }
                        });
            }
        }
    }

    private void setWallpaper() {
        // Interrupts any earlier wallpaper worker before starting a new image fetch.
        if (wallpaperThread != null) wallpaperThread.interrupt();

        ToastUtils.showToast("壁纸设置中，稍等...");
        l.a(this).a(pictureAdapter.getImageUrl(currentPage)).j().b(new j<Bitmap>() {

            @Override
            public void a(Bitmap resource, com.bumptech.glide.request.a.c<? super Bitmap> transition) {
                if (resource == null) {
                    ToastUtils.showToast("设置失败，请重试");
                } else if (Build.MANUFACTURER.contains("HUAWEI")) {
                    shareBitmapToSetWallpaper(resource);
                } else {
                    setWallpaperBitmap(resource);
                }
            }

            @Override
            public void a(Exception e, Drawable errorDrawable) {
                super.a(e, errorDrawable);
                ToastUtils.showToast("图片获取失败，请重试");
            }
        });
    }

    private void setWallpaperBitmap(final Bitmap bitmap) {
        // A recycled bitmap cannot be used, so this case only shows a toast.
        if (bitmap.isRecycled()) {
            ToastUtils.showToast("壁纸已设置");
        } else {
            if (wallpaperThread != null) wallpaperThread.interrupt();
            // WallpaperHelper runs on a worker thread, and its callbacks post toasts through
            // runOnUiThread because they may arrive off the main thread.
            wallpaperThread = new Thread(new Runnable() {

                @Override
                public void run() {
                    WallpaperHelper.setWallpaper(WallpaperDetailActivity.this, bitmap, new WallpaperHelper.WallpaperListener() {

                        @Override
                        public void onSucceed() {
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    ToastUtils.showToast("设置成功");
                                }
                            });
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    ToastUtils.showToast("设置失败，请重试");
                                }
                            });
                        }
                    });
                }
            });
            wallpaperThread.start();
        }
    }

    private void shareBitmapToSetWallpaper(final Bitmap bitmap) {
        if (wallpaperThread != null) wallpaperThread.interrupt();
        wallpaperThread = new Thread(new Runnable() {

            @Override
            public void run() {
                File file = null;
                try {
                    // Writes the bitmap as a full-quality PNG, named by the current time, into
                    // DownloadUtils.sTmpDir, first replacing anything at that path that is not a
                    // directory with a directory.
                    File tmpDir = new File(DownloadUtils.sTmpDir);
                    if (!tmpDir.exists() || !tmpDir.isDirectory()) {
                        tmpDir.delete();
                        tmpDir.mkdirs();
                    }
                    file = new File(tmpDir, System.currentTimeMillis() + ".png");
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    OutputStream outputStream = new FileOutputStream(file.getAbsolutePath());
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    outputStream.flush();
                    outputStream.close();

                    // ACTION_ATTACH_DATA with an image type lets the user pick the app that
                    // applies the image; the result with request code 3987 reaches
                    // onActivityResult, which only forwards it to UMShareAPI.
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(Uri.fromFile(file), "image/*");
                    startActivityForResult(Intent.createChooser(intent, "设置为壁纸"), 3987);
                } catch (IOException e) {
                    e.printStackTrace();
                    // If writing fails after the file exists, the file is decoded and, when
                    // readable, set directly as a fallback; otherwise nothing is shown.
                    if (file != null && file.exists()) {
                        Bitmap decoded = BitmapFactory.decodeFile(file.getAbsolutePath());
                        if (decoded != null) {
                            setWallpaperBitmap(decoded);
                        }
                    }
                }
            }
        });
        wallpaperThread.start();
    }

    private void initDanmaku() {
        // The danmaku button's selected state mirrors the stored switch, which is on by default.
        mIvOpenDanmaku.setSelected(PreferencesUtils.getBoolean(this, DANMAKU_KEY, true));
        danmakuContext = DanmakuContext.a();
        // The parser is created only once and kept so onDestroy can release it.
        if (danmakuParser == null) {
            danmakuParser = new master.flame.danmaku.danmaku.a.a_2() {

                @Override
                protected m b() {
                    return new master.flame.danmaku.danmaku.model.android.d();
                }
            };
        }
        mDanmakuView.setCallback(new master.flame.danmaku.a.c.a_2() {

            @Override
            public void a() {
                // When the switch is off, this makes the same two calls that toggleDanmaku makes
                // on switching off, so a stored off setting takes effect once this callback runs.
                mDanmakuView.e();
                if (!mIvOpenDanmaku.isSelected()) {
                    mDanmakuView.l();
                    mDanmakuView.g();
                }
            }

            @Override
            public void a(f fVar) {

            }

            @Override
            public void a(master.flame.danmaku.danmaku.model.d danmaku) {

            }

            @Override
            public void b() {

            }
        });
        mDanmakuView.a(true);
        mDanmakuView.a(danmakuParser, danmakuContext);
    }

    private void toggleDanmaku() {
        // Flips the switch, applies it to the view and stores it so the next detail screen starts
        // in the same state.
        mIvOpenDanmaku.setSelected(!mIvOpenDanmaku.isSelected());
        if (mIvOpenDanmaku.isSelected()) {
            mDanmakuView.h();
            mDanmakuView.k();
            PreferencesUtils.putBoolean(this, DANMAKU_KEY, true);
            MobclickAgent.onEvent(this, "barrage_open", "弹幕打开");
        } else {
            mDanmakuView.l();
            mDanmakuView.g();
            PreferencesUtils.putBoolean(this, DANMAKU_KEY, false);
            MobclickAgent.onEvent(this, "barrage_close", "弹幕关闭");
        }
    }

    private void addDanmaku(String text, int positionMillis) {
        // positionMillis acts as a sequence number: the danmaku is scheduled (positionMillis + 1)
        // * 500 ms after the view's current time, so index 0 appears after 0.5 s and index 3 after
        // 2 s. Nothing is added when the factory returns null or the view is gone.
        master.flame.danmaku.danmaku.model.d danmaku = danmakuContext.u.a(1);
        if (danmaku != null && mDanmakuView != null) {
            danmaku.m = text;
            danmaku.x = 5;
            danmaku.I = false;
            danmaku.y = 0;
            danmaku.v = 25.0F * (danmakuParser.d().g() - 0.6F);
            danmaku.q = com.dl7.tag.b.b.a()[0];
            danmaku.u = 0;
            danmaku.d(mDanmakuView.getCurrentTime() + (positionMillis + 1) * 500);
            mDanmakuView.a(danmaku);
        }
    }

    @OnClick({2131558681, 2131558672, 2131558684, 2131558685, 2131558687, 2131558688, 2131558593, 2131558689,
            2131558675, 2131558676, 2131558674, 2131558680, 2131558679})
    public void onClick(View view) {
        // Dispatches on the clicked view's ID; IDs without a case fall through to default and do
        // nothing.
        switch (view.getId()) {
            case R.id.iv_search:
                SearchActivity.start(this, null);
                break;

            case R.id.iv_open_danmaku:
                toggleDanmaku();
                break;
            case R.id.iv_banner:
                BannerHelper.handleBannerClick(this, relatedBanner);
                break;
            case R.id.tv_all_comment:
                com.orhanobut.logger.e.e(commentAdapter.a() + " - " + commentAdapter.q().size());
                // The full comment screen opens for the current topicId only when the adapter's
                // count is positive.
                if (commentAdapter.a() > 0) {
                    WallpaperCommentActivity.start(this, topicId);
                }
                break;
            // The empty placeholder and the comment button both open the input dialog.
            case R.id.tv_comment_empty:
            case R.id.btn_comment:
                showCommentDialog();
                break;

            case R.id.iv_return:
                finish();
                break;
            case R.id.btn_download:
                showDownloadOptions();
                break;

            case R.id.btn_collect:
                toggleCollect();
                break;

            case R.id.btn_share:
                // Sharing and setting a wallpaper both need an image URL for the current page;
                // otherwise the tap is ignored.
                if (pictureAdapter.getImageUrl(currentPage) != null) {
                    new ShareBottomDialog(this, pictureAdapter.getImageUrl(currentPage), currentWallpaperId, currentPage).show();
                }
                break;

            case R.id.btn_set_wallpaper:
                if (pictureAdapter.getImageUrl(currentPage) != null) {
                    requestWallpaperPermission();
                    MobclickAgent.onEvent(this, "setwalllpaper", "设置壁纸");
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the animators and any wallpaper worker, releases the share API, logs out of the
        // comment SDK, releases the danmaku parser and view, and destroys the banner before the
        // base class tears down.
        AnimateHelper.deleteAnimator(toolbarAnimator);
        AnimateHelper.deleteAnimator(bottomAnimator);
        if (wallpaperThread != null) {
            wallpaperThread.interrupt();
            wallpaperThread = null;
        }
        UMShareAPI.get(this).release();
        CyanHelper.logout(this);

        danmakuParser.h();
        mDanmakuView.i();
        if (bannerView != null) {
            bannerView.destroy();
            bannerView = null;
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        // In collection mode, builds the result array under CollectKey from the IDs whose
        // collectChanges value is true, so the caller can drop uncollected sets; setResult must
        // run before super.finish for the caller to receive it.
        if (fromCollectList) {
            int[] intArray = new int[collectChanges.size()];
            for (int i = 0; i < intArray.length; i++) {
                if (collectChanges.valueAt(i)) {
                    intArray[i] = collectChanges.keyAt(i);
                    com.orhanobut.logger.e.b(intArray[i] + "");
                }
            }
            Intent intent = new Intent();
            intent.putExtra("CollectKey", intArray);
            setResult(Activity.RESULT_OK, intent);
        }
        super.finish();
        // Exit transition paired with the zoom-in entry that the start methods use.
        overridePendingTransition(R.anim.hold, R.anim.zoom_out_exit);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result, including the wallpaper chooser's, to UMShareAPI.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private void requestWallpaperPermission() {
        // Requests the wallpaper, wallpaper-hint and external-storage permissions together; the
        // subscriber gets a single Boolean, and only a grant proceeds to setWallpaper.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.c(
                Manifest.permission.SET_WALLPAPER,
                Manifest.permission.SET_WALLPAPER_HINTS,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .g(new rx.c.c<Boolean>() {

                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            setWallpaper();
                        } else {
                            ToastUtils.showToast("需要设置壁纸权限");
                        }
                    }
                });
    }

    /**
     * EasyPermissions callbacks; both only log the permission list.
     */
    @Override
    public void a(int requestCode, List<String> perms) {
        com.orhanobut.logger.e.e(perms.toString());
    }

    @Override
    public void b(int requestCode, List<String> perms) {
        com.orhanobut.logger.e.b(perms.toString());
    }

    /**
     * Popup anchored to the download button, offering up to two advertised options and a plain
     * download item. Options passed in as null are hidden, so showDownloadOptions controls which
     * ones appear.
     */
    class DownloadPop extends com.flyco.dialog.d.c.a.b<DownloadPop> {

        @BindView(R.id.tv_item_1)
        TextView mTvItem1;
        @BindView(R.id.tv_item_2)
        TextView mTvItem2;
        @BindView(R.id.tv_item_3)
        TextView mTvItem3;
        private final InsideBannerInfo bannerOption1;
        private final InsideBannerInfo bannerOption2;

        public DownloadPop(Context context, InsideBannerInfo bannerOption1, InsideBannerInfo bannerOption2) {
            super(context);
            this.bannerOption1 = bannerOption1;
            this.bannerOption2 = bannerOption2;
        }

        @Override
        public View f() {
            // Inflates the download layout with d_3 as the context and binds the three item fields
            // to it through ButterKnife.
            View view = View.inflate(d_3, R.layout.dialog_detail_download, null);
            ButterKnife.bind(this, view);
            return view;
        }

        @Override
        public void b() {
            // Each advertised option sends its own analytics event, passes its banner info to
            // AdToggleHelper and closes the popup; the third item always downloads the current
            // image.
            if (bannerOption1 == null){
                mTvItem1.setVisibility(View.GONE);
            }else {
                mTvItem1.setText(bannerOption1.getAdtitle());
                mTvItem1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(d_3, "banner_detail_one", "下载选项一");
                        AdToggleHelper.handleBannerClick(d_3, bannerOption1);
                        dismiss();
                    }
                });
            }
            if (bannerOption2 == null){
                mTvItem2.setVisibility(View.GONE);
            }else {
                mTvItem2.setText(bannerOption2.getAdtitle());
                mTvItem2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(d_3, "banner_detail_two", "下载选项二");
                        AdToggleHelper.handleBannerClick(d_3, bannerOption2);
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

    private void showDownloadOptions() {
        // The popup is built once and reused. When neither option is open, the image downloads
        // directly and downloadPop stays null, so the options are checked again on the next tap.
        if (downloadPop == null) {
            InsideBannerInfo bannerOption1 = AdToggleHelper.getInsideBanner("0955499121");
            InsideBannerInfo bannerOption2 = AdToggleHelper.getInsideBanner("0969640145");
            boolean showOption1 = false;
            boolean showOption2 = false;

            if (bannerOption1 != null) {
                // An option counts as open only when its is_open string equals "true" exactly.
                showOption1 = bannerOption1.getIs_open().equals("true");
            }

            if (bannerOption2 != null) {
                showOption2 = bannerOption2.getIs_open().equals("true");
            }

            if (!showOption1 && !showOption2) {
                downloadCurrentPhoto();
                return;
            }

            // Closed options are passed as null so DownloadPop hides them.
            downloadPop = new DownloadPop(this, showOption1 ? bannerOption1 : null, showOption2 ? bannerOption2 : null);
            downloadPop.a(true)
                    .c(mBtnDownload)
                    .a(Gravity.TOP)
                    .a((com.flyco.a.a_2) null)
                    .b((com.flyco.a.a_2) null)
                    .a(0.0F, 0.0F)
                    .b(false);
        }
        downloadPop.show();
    }

    private void downloadCurrentPhoto() {
        // Downloads the current page's image under a file name clipped from its URL; DownloadUtils
        // decides between downloading and deleting and reports the outcome through the two
        // callbacks.
        if (pictureAdapter.getImageUrl(currentPage) != null) {
            DownloadUtils.downloadOrDeletePhoto(this, pictureAdapter.getImageUrl(currentPage),
                    StringUtils.clipFileName(pictureAdapter.getImageUrl(currentPage)), new DownloadUtils.OnCompletedListener() {

                        @Override
                        public void onCompleted(String path) {
                            ToastUtils.showToast("图片下载成功");
                            MobclickAgent.onEvent(WallpaperDetailActivity.this, "walllpaper_download", "壁纸下载");
                        }

                        @Override
                        public void onDeleted(String path) {
                            ToastUtils.showToast("图片删除成功");
                        }
                    });
        }
    }

    /**
     * One set's title, image count and ID as stored in pageInfos; onPageSelected sums the
     * imageCount values to find which set a flat page index belongs to.
     */
    public static class PageInfo {

        public String title;
        public int imageCount;
        public int pictureId;

        public PageInfo(String title, int imageCount, int pictureId) {
            this.title = title;
            this.imageCount = imageCount;
            this.pictureId = pictureId;
        }

    }

    private void showDetailPopup() {

        // Called after each set response but shown only while the preference is still true; the
        // preference is cleared right after showing, so later responses skip it.
        boolean showPopup = PreferencesUtils.getBoolean(this, SHOW_POPUP_DETAIL_KEY, true);
        if (showPopup) {
            DialogHelper.createPopup(this, R.layout.layout_popup, "上拉内容更精彩~")
                    .c(mBtnSetWallpaper)
                    .b(android.support.v4.content.d.c(this, R.color.popup_color))
                    .a(Gravity.TOP)
                    .a(new com.flyco.a.h.d())
                    .b(new com.flyco.a.i.a_2())
                    .a(5000L)
                    .show();
            PreferencesUtils.putBoolean(this, SHOW_POPUP_DETAIL_KEY, false);
        }
    }

}
