/*
 * Shows VIP photo sets in a full-screen pager, with a title bar, download, wallpaper, collect and
 * comment buttons, and tags, related photos and comments for the set on the current page. Each
 * detail request appends its set's pictures to photos, so sets follow one another in one pager.
 * Nearing the end fetches the set named by the newest set's next id. showPhoto runs on every page
 * change: it updates the title and collect state, and rebuilds tags, related photos and comments
 * only when the page's set changes. Non-VIP users get three pages and a prompt on the third.
 * Collect changes go to a static listener and out through EventBus.
 */
package com.ellano.wallpaper.ui.activity.vip;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dl7.drag.DragSlopLayout;
import com.jiujie.base.jk.SimpleDownloadFileListen;
import com.jiujie.base.util.UIHelper;
import com.jiujie.base.widget.AutoFillLineViewGroup;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.event.EventBusObject;
import com.ellano.wallpaper.event.LoginEvent;
import com.ellano.wallpaper.http.HttpManager;
import com.ellano.wallpaper.http.HttpSubscriber;
import com.ellano.wallpaper.model.CommentInfoNew;
import com.ellano.wallpaper.model.CommentInfoNewData;
import com.ellano.wallpaper.model.PictureInfo;
import com.ellano.wallpaper.model.TagInfo;
import com.ellano.wallpaper.model.VPhoto;
import com.ellano.wallpaper.model.VipDetailData;
import com.ellano.wallpaper.model.base.BaseData;
import com.ellano.wallpaper.ui.adapter.RelatePhotoHAdapter;
import com.ellano.wallpaper.ui.adapter.VipCommentListAdapter;
import com.ellano.wallpaper.ui.adapter.vip.VipPhotoPagerAdapter;
import com.ellano.wallpaper.ui.base.MyBaseActivity;
import com.ellano.wallpaper.ui.pop.JuBaoPop;
import com.ellano.wallpaper.util.AppHelper;
import com.ellano.wallpaper.util.VipCheckUtil;
import com.ellano.wallpaper.util.WallpaperSetter;
import com.ellano.wallpaper.umengcustomlib.UmengEventTracker;
import com.ellano.wallpaper.utils.AnimateHelper;
import com.ellano.wallpaper.utils.DownloadUtils;
import com.ellano.wallpaper.utils.StringUtils;
import com.ellano.wallpaper.view.JJTagView;
import com.ellano.wallpaper.view.PhotoViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * collectListener is static so start() can hand a listener to the instance it is about to launch.
 * onCreate copies it into startListener so onDestroy can tell whether a later start() has replaced
 * it.
 */
public class VipPhotoDetailNewActivity extends MyBaseActivity {
    /*  收藏的结果改变监听器  */
    private static CollectChangeListener collectListener;
    /*  本页面启动时的监听器  */
    private CollectChangeListener startListener;

    /**
     * Passes a null listener, which also clears any listener left in collectListener by an earlier
     * start().
     */
    public static void start(Activity activity, int photoId, int photoIndex) {
        start(activity, photoId, photoIndex, null);
    }

    /**
     * isAddPath defaults to true, so VIP users get the fotoplace counter bumped once in initViews.
     */
    public static void start(Activity activity, int photoId, int photoIndex, CollectChangeListener listener) {
        start(activity, photoId, photoIndex, true, listener);
    }

    /**
     * The listener is stored before the launch, and the "id", "index" and "isAddPath" extras are
     * read back in initViews; a second start before this page is created replaces the listener.
     */
    public static void start(Activity activity, int photoId, int photoIndex, boolean isAddPath, CollectChangeListener listener) {
        collectListener = listener;
        Intent intent = new Intent(activity, VipPhotoDetailNewActivity.class);
        intent.putExtra("id", photoId);
        intent.putExtra("index", photoIndex);
        intent.putExtra("isAddPath", isAddPath);
        activity.startActivity(intent);
    }

    @BindView(R.id.vpd_dragSlopLayout)
    DragSlopLayout mDragSlopLayout;
    @BindView(R.id.vpd_viewPager)
    PhotoViewPager mViewPager;
    @BindView(R.id.vpd_title_layout)
    View mTitleLayout;
    @BindView(R.id.vpd_bottom_layout)
    View mBottomLayout;
    @BindView(R.id.vpd_tag_layout)
    View mTagLayout;
    @BindView(R.id.vpd_tag_group)
    AutoFillLineViewGroup mTagGroup;
    @BindView(R.id.vpd_photo_h_list)
    RecyclerView mPhotoHList;
    @BindView(R.id.vpd_comment_list_layout)
    View mCommentListLayout;
    @BindView(R.id.vpd_comment_list)
    RecyclerView mCommentList;
    @BindView(R.id.vpd_title_text)
    TextView mTitleText;

    @BindView(R.id.vpd_collect_image)
    View mCollectImage;
    @BindView(R.id.vpd_comment_empty_layout)
    View mCommentEmptyLayout;

    private VipPhotoPagerAdapter photoAdapter;
    private VipCommentListAdapter commentAdapter;
    private RelatePhotoHAdapter relatedAdapter;
    /*  未登录时只能浏览前几张  */
    private boolean notLoggedIn;

    private int photoId; //图集ID
    private int currentIndex; //当前页序号
    private VPhoto currentPhoto; //当前图集图片

    /*  全部缩略图  */
    private List<VPhoto> photoList = new ArrayList<>();
    /*  全部大图，各图集的图片连在一起  */
    private List<VPhoto> photos = new ArrayList<>();
    /*  当前图集的评论*/
    private List<CommentInfoNew> comments = new ArrayList<>();

    /*  动画 */
    private Animator titleAnimator;
    private Animator bottomAnimator;
    /*  是否是已隐藏  */
    private boolean barsHidden;
    /*  剩余图片少于此值两倍时加载下一组  */
    private final int preloadCount = 2;
    /*  是否正在加载   */
    private boolean isLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken at creation time because any later start() call overwrites the shared static
        // field.
        startListener = collectListener;
        initViews();
        initData();
        if (AppHelper.isVip2()) {
            UmengEventTracker.getInstance().trackVipBrowsePic(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the static listener only on a real finish and only if it is still this page's
        // own. Example: page A starts with L1, page B with L2, then A is destroyed;
        // collectListener is L2, not L1, so B keeps it.
        if (!isChangingConfigurations() && collectListener == startListener) {
            collectListener = null;
        }
        startListener = null;
        super.onDestroy();
    }

    @Override
    public boolean isShowTitle() {
        // The base title bar is turned off; this layout draws its own title bar, which taps slide
        // in and out.
        return false;
    }

    /*  登录成功后重新加载  */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginEvent event) {
        // Relaunches at the current page and finishes, because notLoggedIn is fixed per instance;
        // the new page starts with no three-page cap. The three-argument start passes no listener,
        // so collectListener becomes null.
        if (AppHelper.isVip2()) {
            start(mActivity, photoId, mViewPager.getCurrentItem());
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCollectDataChange(EventBusObject.StringPairFlagEvent event) {
        // Matching relies on VPhoto's equals for this built key, and indexOf updates only the
        // first match. The button is changed only when the event's name equals the shown photo's
        // sid.
        VPhoto info = new VPhoto(event.getName(), event.getUrl(), event.isFlag());
        if (photos.contains(info)) {
            int index = photos.indexOf(info);
            photos.get(index).setIs_collect(event.isFlag());
            if (event.getName().equals(currentPhoto.getSid())) {
                mCollectImage.setSelected(event.isFlag());
            }
        }
    }

    @Override
    public void initData() {
        // The first load is a refresh, so the loading view is shown and both lists are reset on
        // success.
        loadDetail(true, photoId);
    }

    /*   加载详情   */
    private void loadDetail(final boolean isRefresh, int id) {
        // Set before the request and cleared in both callbacks; loadNextPhotos checks it, so only
        // one request runs at a time.
        isLoading = true;
        if (isRefresh) {
            // Only a refresh shows the full loading view; next-set loads run without one.
            setLoading();
        }
        HttpManager.get().getVipPictureDetail(id, new HttpSubscriber() {
            @Override
            public void onSucceed(Object data) {
                handleDetail((VipDetailData) data);
            }

            public void handleDetail(VipDetailData data) {
                isLoading = false;

                // Lists are cleared only after success, so a failed refresh keeps the pages
                // already shown.
                if (isRefresh) {
                    photos.clear();
                    photoList.clear();
                    setLoadingEnd();
                }
                VipDetailData.Info info = data.getData().getInfo();
                applyInfo(info, isRefresh);
            }

            @Override
            public void onFail(String message) {
                isLoading = false;
                // The failure view appears only for a refresh with nothing loaded; a failed
                // next-set load is silent and is retried when showPhoto next reaches the preload
                // range.
                if (isRefresh && photos.size() == 0) {
                    setLoadingFail();
                }
            }
        });
    }

    /**
     * Appends thumbnails and pictures, tagging each picture with its index within its set, the set
     * size, the title and the set's info, so showPhoto can show "(3/12)" and detect a set change
     * by reference. A null info changes nothing.
     */
    private void applyInfo(VipDetailData.Info info, boolean isRefresh) {
        if (info != null) {
            //加入已加载的图片
            List<VPhoto> thumburls = info.getThumburls();
            List<VPhoto> pictureurls = info.getPictureurls();
            if (thumburls != null) {
                photoList.addAll(thumburls);
            }
            if (pictureurls != null) {
                for (int i = 0; i < pictureurls.size(); i++) {
                    VPhoto photo = pictureurls.get(i);
                    photo.setIndex(i);
                    photo.setCount(pictureurls.size());
                    photo.setTitle(info.getTitle());
                    photo.setInfo(info);
                    photos.add(photo);
                }
            }

            // Caps the pager at three pages for non-VIP users.
            if (notLoggedIn) {
                photoAdapter.setMaxCount(3);
            }
            photoAdapter.notifyDataSetChanged();
            if (isRefresh) {
                // A nonzero pager position wins over the intent index. Example: intent index 5
                // with the pager still at 0 keeps currentIndex at 5.
                if (mViewPager.getCurrentItem() > 0) {
                    currentIndex = mViewPager.getCurrentItem();
                }
                if (notLoggedIn) { //限制登录
                    // Clamped to the last allowed index, 2; the jump below shows the VIP prompt
                    // through the page-selected handler.
                    if (currentIndex > 2) {
                        currentIndex = 2;
                    }
                    // Page 0 needs no jump. showPhoto is called with isRefresh true so tags,
                    // related photos and comments are rebuilt even for an unchanged set, and page
                    // 0 is shown though no page-selected event fires for it.
                    if (currentIndex != 0) {
                        mViewPager.setCurrentItem(currentIndex, false);
                    }
                    showPhoto(currentIndex, true);
                } else {
                    if (currentIndex != 0) {
                        mViewPager.setCurrentItem(currentIndex, false);
                    }
                    showPhoto(currentIndex, true);
                }
            }
        }
    }

    /**
     * Extras are read before binding so notLoggedIn and currentIndex are set before any adapter or
     * listener uses them.
     */
    private void initViews() {
        Intent intent = getIntent();
        photoId = intent.getIntExtra("id", 0);
        currentIndex = intent.getIntExtra("index", 0);
        if (intent.getBooleanExtra("isAddPath", true) && AppHelper.isVip2()) {
            AppHelper.getCurrentUser().setFotoplace(AppHelper.getCurrentUser().getFotoplace() + 1);
        }
        // Fixed for this instance; a login relaunches the page rather than changing it.
        notLoggedIn = !AppHelper.isVip2();/*  未登录  */

        ButterKnife.bind(this);

        getLoadingLine().setBackgroundColor(0xff000000);
        // The same list objects are passed in and later filled in place, followed by
        // notifyDataSetChanged.
        photoAdapter = new VipPhotoPagerAdapter(mActivity, photoList, photos);
        mViewPager.setAdapter(photoAdapter);

        photoAdapter.setPhotoClickListener(new VipPhotoPagerAdapter.OnPhotoClickListener() {
            @Override
            public void onPhotoClick() {
                // Each tap flips barsHidden. The title slides up by its bottom coordinate, and the
                // bottom bar down by its height, over 300 ms. Running animators are stopped first
                // so a quick second tap reverses from the current offset.
                barsHidden = !barsHidden;
                if (barsHidden) {
                    /*  隐藏     */
                    AnimateHelper.stopAnimator(titleAnimator);
                    titleAnimator = AnimateHelper.doMoveVertical(mTitleLayout, (int) mTitleLayout.getTranslationY(), -mTitleLayout.getBottom(), 300);
                    // The bottom bar is animated only when not already at the target, since a drag
                    // may have moved it there.
                    if (mBottomLayout.getTranslationY() != mBottomLayout.getHeight()) {
                        AnimateHelper.stopAnimator(bottomAnimator);
                        bottomAnimator = AnimateHelper.doMoveVertical(mBottomLayout, (int) mBottomLayout.getTranslationY(), mBottomLayout.getHeight(), 300);
                    }
                } else {
                    /*  显示    */
                    AnimateHelper.stopAnimator(titleAnimator);
                    titleAnimator = AnimateHelper.doMoveVertical(mTitleLayout, (int) mTitleLayout.getTranslationY(), 0, 300);
                    if (mBottomLayout.getTranslationY() != 0) {
                        AnimateHelper.stopAnimator(bottomAnimator);
                        bottomAnimator = AnimateHelper.doMoveVertical(mBottomLayout, (int) mBottomLayout.getTranslationY(), 0, 300);
                    }
                }
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            int selectedPosition;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectedPosition = position;
                showPhoto(position, false);
                // For non-VIP users, reaching index 2, the third page, calls checkLogin to show
                // the VIP prompt; its result is not used here.
                if (notLoggedIn) {
                    if (position >= 2) {
                        checkLogin();
                    }
                }
                // The page index is one input of the drag-enable rule.
                updateDrawerScroll();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mDragSlopLayout.interactWithViewPager(mViewPager);
        mDragSlopLayout.setDragPositionListener(new DragSlopLayout.OnDragPositionListener() {
            @Override
            public void onDragPosition(int percent, float positionRatio, boolean isDragUp) {
                // Dragging moves the bottom bar only when no bottom animation runs and taps have
                // not hidden the bars: up hides it, down shows it.
                if (!AnimateHelper.isRunning(bottomAnimator) && !barsHidden) { //动画未进行时，随拖动方向隐藏或显示底部栏
                    if (isDragUp && mBottomLayout.getTranslationY() != mBottomLayout.getHeight()) {
                        // Records that an upward drag has hidden the bar at least once.
                        if (!hasDragged) {
                            /*  拖动过了     */
                            hasDragged = true;
                        }
                        bottomAnimator = AnimateHelper.doMoveVertical(mBottomLayout, (int) mBottomLayout.getTranslationY(), mBottomLayout.getHeight(), 300);
                    } else if (!isDragUp) {
                        if (mBottomLayout.getTranslationY() != 0) {
                            bottomAnimator = AnimateHelper.doMoveVertical(mBottomLayout, (int) mBottomLayout.getTranslationY(), 0, 300);
                        }
                    }
                }
            }
        });

        // relatedPhotos is initialized with the instance, so it is already non-null here.
        relatedAdapter = new RelatePhotoHAdapter(mActivity, relatedPhotos);
        UIHelper.initRecyclerView(mActivity, mPhotoHList, 0, 0, 0);

        mPhotoHList.setAdapter(relatedAdapter);
        mPhotoHList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Sums horizontal deltas, so it returns to 0 only when the list is back at its
                // start. Example: +120 then −120 gives 0.
                scrollOffset += dx;
                updateDrawerScroll();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                scrollState = newState;
                updateDrawerScroll();
            }
        });

        commentAdapter = new VipCommentListAdapter(mActivity, comments, false, true, false);
        UIHelper.initRecyclerView(mActivity, mCommentList, 0, 0);
        mCommentList.setAdapter(commentAdapter);
    }

    /*  底部相关推荐的位移   */
    private int scrollOffset;
    private int scrollState;

    /*  设置因为滚动而不能拖动    */
    private void updateDrawerScroll() {
        // Dragging is enabled only when the related list is at its start, the list is idle and the
        // pager is on page 0. Example: on page 1 it stays disabled whatever the list does.
        setDrawerScrollEnable(scrollOffset == 0 && scrollState == RecyclerView.SCROLL_STATE_IDLE
                && mViewPager.getCurrentItem() == 0);
    }

    private boolean hasDragged;

    /*   显示图片 */
    private void showPhoto(final int selectedPosition, boolean isRefresh) {
        // selectedPosition must be within photos.
        currentPhoto = photos.get(selectedPosition);
        final String title = currentPhoto.getTitle();
        String tmpTitle = title + "(" + (currentPhoto.getIndex() + 1) + "/" + currentPhoto.getCount() + ")";
        // Titles over 10 characters are cut to 8 plus "...". Example: a 12-character title shows 8
        // characters, "...", then "(3/12)". Titles of 9 or 10 stay whole.
        if (title.length() > 10) {
            String tmp = title.substring(0, 8) + "...";
            mTitleText.setText(tmp + "(" + (currentPhoto.getIndex() + 1) + "/" + currentPhoto.getCount() + ")");
        } else {
            mTitleText.setText(tmpTitle);
        }

        // The button mirrors the per-photo flag, which collect actions and events keep current.
        mCollectImage.setSelected(currentPhoto.is_collect());

        // Related photos, tags and comments belong to a set. They are rebuilt only when the set
        // changes or on refresh, and currentInfo follows the same rule.
        if (currentPhoto.getInfo() != currentInfo || isRefresh) { /*第一张 或者是刷新*/
            currentInfo = currentPhoto.getInfo();

            // This local shadows the photos field only inside the block; the preload check below
            // uses the field.
            List<PictureInfo> photos = currentInfo.getRelated();
            relatedPhotos.clear();
            if (photos != null) {
                relatedPhotos.addAll(photos);
            }
            relatedAdapter.notifyDataSetChanged();
            List<TagInfo> tags = currentInfo.getTags();
            if (tags != null && tags.size() > 0) {
                mTagLayout.setVisibility(View.VISIBLE);
                mTagGroup.removeAllViews();

                List<View> views = new ArrayList<>();
                for (int i = 0; i < tags.size(); i++) {
                    final TagInfo tag = tags.get(i);
                    // Each tag view is inflated with the group as parent but not attached; the
                    // full list goes to setChildViewList at once.
                    LayoutInflater ptf = LayoutInflater.from(mActivity);
                    JJTagView childView = (JJTagView) ptf.inflate(R.layout.tagview_item29, mTagGroup, false);
                    childView.setText(tag.getName());
                    childView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A tag tap opens the tag's picture list by name and id.
                            VipTagPictureListActivity.start(mActivity, tag.getName(), tag.getId());
                        }
                    });
                    views.add(childView);
                }
                mTagGroup.setChildViewList(views);
            } else {
                mTagLayout.setVisibility(View.GONE);
            }
            updateComments();
        }
        //开始加载下一组
        if (!notLoggedIn) {
            // Preloads when fewer than preloadCount * 2 = 4 pages remain. Example: 12 pages at
            // position 9 gives 3 < 4, so the next set loads. The next id comes from the last
            // loaded set, not the shown one.
            if (photoAdapter.getCount() - selectedPosition < preloadCount * 2) {
                loadNextPhotos(photos.get(photos.size() - 1).getInfo());
            }
        }
    }

    /*  加载下一组图片 */
    private void loadNextPhotos(VipDetailData.Info info) {
        // Skipped while any load runs; both callbacks reset the flag, so a later page change can
        // try again.
        if (isLoading) {
            return;
        }
        if (info != null) {
            int nextId = info.getNextid();
            // A next id of 0 or less ends the chain of sets.
            if (nextId > 0) {
                loadDetail(false, nextId);
            }
        }
    }


    /**
     * The set whose tags, related photos and comments are on screen; showPhoto compares it by
     * reference.
     */
    private VipDetailData.Info currentInfo;
    private List<PictureInfo> relatedPhotos = new ArrayList<>(); //相关的

    private void updateComments() {
        // This local shadows the comments field that backs the adapter.
        List<CommentInfoNew> comments = currentInfo.getCommentList();

        // With no comments, the empty view is shown and the adapter's list is left as it was.
        if (comments == null || comments.size() == 0) {
            mCommentEmptyLayout.setVisibility(View.VISIBLE);
            mCommentListLayout.setVisibility(View.GONE);
        } else {
            mCommentEmptyLayout.setVisibility(View.GONE);
            this.comments.clear();
            this.comments.addAll(comments);
            commentAdapter.notifyDataSetChanged();
            mCommentListLayout.setVisibility(View.VISIBLE);
        }
        // Page type and keyword are set from the current set on every call.
        commentAdapter.setPageType(currentInfo.getId());
        commentAdapter.setKeyword(currentInfo.getTitle());
    }


    @Override
    public int getLayoutId() {
        return R.layout.ty_vip_photo_detail_new;
    }

    @OnClick({R.id.vpd_btn_back, R.id.vpd_btn_download, R.id.vpd_btn_set_wallpaper, R.id.vpd_btn_collect,
            R.id.vpd_btn_comment, R.id.vpd_click_to_comment, R.id.vpd_comment_empty_layout, R.id.vpd_title_jubao})
    public void onClick(View v) {
        // Every action except back first passes checkLogin and does nothing when it returns false.
        switch (v.getId()) {
            case R.id.vpd_btn_back:
                finish();
                break;
            case R.id.vpd_btn_download:
                if (checkLogin()) {
                    // The URL comes from the pager's current page; the file name is clipped from
                    // that URL.
                    String url = photos.get(mViewPager.getCurrentItem()).getUrl();
                    final String fileName = StringUtils.clipFileName(url);
                    DownloadUtils.downPhoto(mActivity, url, fileName, new SimpleDownloadFileListen() {

                        @Override
                        public void onStart(long total) {
                            UIHelper.showToastShort(mActivity, "开始下载");
                        }

                        @Override
                        public void onFinish(String savePath) {
                            UIHelper.showToastShort(mActivity, "保存在：" + savePath);
                            // After saving, posts a NotifyEvent and has the system index the new
                            // file so it shows in galleries.
                            EventBus.getDefault().post(new EventBusObject.NotifyEvent());
                            UIHelper.refreshSystemImage(mActivity, new File(savePath));
                        }

                        @Override
                        public void onFail(String message) {
                            UIHelper.showToastShort(mActivity, message);
                        }
                    });
                }
                break;
            case R.id.vpd_btn_set_wallpaper:
                if (checkLogin()) {
                    WallpaperSetter.setWallpaperWithDialog(mActivity, photos.get(mViewPager.getCurrentItem()).getUrl());
                }
                break;
            case R.id.vpd_btn_collect:
                if (checkLogin()) {
                    toggleCollect();
                }
                break;
            case R.id.vpd_btn_comment:
                if (checkLogin()) {
                    openCommentDialog();
                }
                break;
            case R.id.vpd_click_to_comment:
                if (checkLogin()) {
                    openCommentDialog();
                }
                break;
            case R.id.vpd_comment_empty_layout:
                if (checkLogin()) {
                    openCommentDialog();
                }
                break;
            case R.id.vpd_title_jubao:
                if (checkLogin()) {
                    // Opens the report popup for the current set id with type 3.
                    new JuBaoPop(mActivity, currentInfo.getId(), 3).showOnBottomView(v);
                }
                break;
        }
    }

    private boolean checkLogin() {
        // Delegates to VipCheckUtil.requireVip with 1; callers go on only when it returns true.
        return VipCheckUtil.requireVip(mActivity, 1);
    }

    /*  打开评论对话框     */
    private void openCommentDialog() {
        // Comments are posted against the set currently shown. The id and title come from
        // currentInfo.
        AppHelper.showCommentDialog(mActivity, currentInfo.getId(), currentInfo.getTitle(),
                0, 0, false, true, false, new HttpSubscriber(mActivity, true) {
                    @Override
                    public void onSucceed(Object data) {
                        handleCommentSuccess((CommentInfoNewData) data);
                    }

                    public void handleCommentSuccess(CommentInfoNewData data) {
                        UIHelper.showToastShort(mActivity, "评论成功");
                        // The new comment goes to the head of the current set's list, creating the
                        // list if absent, and updateComments redraws it.
                        List<CommentInfoNew> commentInfos = currentInfo.getCommentList();
                        if (commentInfos == null) {
                            commentInfos = new ArrayList<>();
                            currentInfo.setCommentList(commentInfos);
                        }
                        commentInfos.add(0, data.getData().getInfo());
                        updateComments();
                    }

                    @Override
                    public void onFail(String message) {
                        UIHelper.showToastShort(mActivity, message);
                    }
                });
    }

    /**
     * The request direction follows the button's selected state. On success the photo flag and
     * button change, the listener gets −1 or +1, and a StringPairFlagEvent is posted, which this
     * page's onCollectDataChange also receives.
     */
    private void toggleCollect() {
        if (checkLogin()) {
            if (mCollectImage.isSelected()) { //已经收藏过了
                HttpManager.get().deleteVipCollectVideo(currentPhoto.getSid(), 1, new HttpSubscriber(mActivity, true) {
                    @Override
                    public void onSucceed(Object data) {
                        handleCollectSuccess((BaseData) data);
                    }

                    public void handleCollectSuccess(BaseData data) {
                        UIHelper.showToastShort(mActivity, "成功取消收藏");
                        currentPhoto.setIs_collect(false);
                        mCollectImage.setSelected(false);
                        if (collectListener != null) {
                            collectListener.onCollectChanged(-1);
                        }
                        EventBus.getDefault().post(new EventBusObject.StringPairFlagEvent(currentPhoto.getSid(), currentPhoto.getUrl(), false));
                    }

                    @Override
                    public void onFail(String message) {
                        UIHelper.showToastShort(mActivity, message);
                    }
                });
            } else {
                HttpManager.get().vipCollect(currentPhoto.getSid(), 1, new HttpSubscriber(mActivity, true) {
                    @Override
                    public void onSucceed(Object data) {
                        handleCollectSuccess((BaseData) data);
                    }

                    public void handleCollectSuccess(BaseData data) {
                        UIHelper.showToastShort(mActivity, "收藏成功");
                        currentPhoto.setIs_collect(true);
                        mCollectImage.setSelected(true);
                        if (collectListener != null) {
                            collectListener.onCollectChanged(1);
                        }
                        EventBus.getDefault().post(new EventBusObject.StringPairFlagEvent(currentPhoto.getSid(), currentPhoto.getUrl(), true));
                    }

                    @Override
                    public void onFail(String message) {
                        UIHelper.showToastShort(mActivity, message);
                    }
                });
            }
        }
    }

    @Override
    protected String getPageName() {
        return "VIP-美图-详情";
    }

    /**
     * Receives +1 after a collect and −1 after an uncollect.
     */
    public interface CollectChangeListener {
        void onCollectChanged(int changeCount);
    }

}
