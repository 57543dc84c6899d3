/*
 * Shows photo sets in a swipeable pager, with an overlaid title bar, a bottom action bar, related
 * photos, tags and comments. The static start methods pack the id, title, start index, history
 * flag and an optional cover image URL into the intent. onCreate reads these in initViews and then
 * requests the first set through initData. Each loaded set is appended to the pictures and
 * thumbPhotos lists. showPhoto keeps currentPhoto, the title, the collect button and the set-level
 * panels in step with the selected page, and loads the next set when the pager nears its end.
 * Collect changes go out through a static listener and an EventBus event, and login or logout
 * events restart the screen at the current page.
 */
package com.ellano.vip.ui.activity.vip;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dl7.drag.DragSlopLayout;
import com.jiujie.base.util.MyItemHDecoration;
import com.jiujie.base.util.UIHelper;
import com.jiujie.base.util.glide.GlideUtil;
import com.jiujie.base.widget.AutoFillLineViewGroup;
import com.ellano.vip.R;
import com.ellano.vip.sdk.VipApi;
import com.ellano.vip.bean.BaseData;
import com.ellano.vip.bean.CollectPhotoInfo;
import com.ellano.vip.bean.CommentInfoNew;
import com.ellano.vip.bean.CommentInfoNewData;
import com.ellano.vip.bean.PhotoDetailData;
import com.ellano.vip.bean.PictureInfo;
import com.ellano.vip.bean.TagInfo;
import com.ellano.vip.bean.VPhoto;
import com.ellano.vip.http.HttpResultSubscriber;
import com.ellano.vip.http.SingletonHttpMethods;
import com.ellano.vip.ui.adapter.CommentAdapter;
import com.ellano.vip.ui.adapter.PhotoPagerAdapter3;
import com.ellano.vip.ui.adapter.RelatedPhotoAdapter;
import com.ellano.vip.ui.base.BaseVipActivity;
import com.ellano.vip.ui.report.ReportPop;
import com.ellano.vip.util.AnimationUtils2;
import com.ellano.vip.util.EventBusObject;
import com.ellano.vip.util.LoginGuard;
import com.ellano.vip.util.ViewUtils;
import com.ellano.vip.util.stat.StatEventIds;
import com.ellano.vip.util.stat.StatReporter;
import com.ellano.wallpaper.view.JJTagView;
import com.ellano.wallpaper.view.PhotoViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhotoDetailActivity extends BaseVipActivity implements View.OnClickListener {

    /**
     * Static, so it is shared by every instance; each call to startWithImage replaces it, with
     * null when the caller passes none, and it is only invoked after a collect or uncollect
     * request succeeds.
     */
    private static CollectListener collectListener;
    private DragSlopLayout dragLayout;
    private PhotoViewPager photoPager;
    private ImageView coverImage;
    private View titleLayout;
    private TextView titleText;
    private View bottomLayout;
    private View collectImage;
    private View commentEmptyLayout;
    private View commentListLayout;
    private RecyclerView commentRecycler;
    private RecyclerView relatedRecycler;
    private View tagLayout;
    private AutoFillLineViewGroup tagGroup;
    private Animator bottomAnimator;
    private Animator titleAnimator;
    private boolean commentPanelDragged;
    /**
     * True while a photo tap has slid the title and bottom bars away; while it is set, the drag
     * listener leaves the bottom bar alone.
     */
    private boolean titleHidden;
    /**
     * Running sum of horizontal scroll deltas in the related list; zero means that list sits at
     * its starting offset.
     */
    private int totalScrollX;
    private int scrollState;
    /**
     * The set whose related photos, tags and comments are currently bound; showPhoto compares it
     * by reference to each photo's info to detect a change of set.
     */
    private PhotoDetailData.Info detailInfo;
    /**
     * Both lists are passed to the pager adapter and grow as sets load; pictures is the list that
     * pages, titles and downloads index into.
     */
    private List<VPhoto> thumbPhotos = new ArrayList<>();
    private List<VPhoto> pictures = new ArrayList<>();
    private VPhoto currentPhoto;
    /**
     * Set when a detail request starts and cleared in both callbacks; loadNextPhoto checks it so
     * prefetching never stacks a second request.
     */
    private boolean loading;
    private PhotoPagerAdapter3 pagerAdapter;

    private CommentAdapter commentAdapter;
    private List<CommentInfoNew> comments = new ArrayList<>();
    private List<PictureInfo> relatedPictures = new ArrayList<>();
    private RelatedPhotoAdapter relatedAdapter;
    /**
     * Starts as the intent's index, and after the first load it is the page that bindPhotos jumps
     * to.
     */
    private int currentIndex;
    private int photoId;
    private String title;

    /**
     * Convenience entry with no collect listener; it ends in startWithImage with the history flag
     * true and no cover image.
     */
    public static void start(Activity activity, int id, String title, int index) {
        startWithListener(activity, id, title, index, null);
    }

    public static void startWithListener(Activity activity, int id, String title, int index, CollectListener listener) {
        startWithPathFlag(activity, id, title, index, true, listener);
    }

    public static void startWithPathFlag(Activity activity, int id, String title, int index, boolean isAddPath, CollectListener listener) {
        startWithImage(activity,id,title,index,isAddPath,null,listener);
    }

    /**
     * Extras are read back in initViews under the same keys; the image URL is only added when
     * non-empty, so a missing extra hides the cover image.
     */
    public static void startWithImage(Activity activity, int id, String title, int index, boolean isAddPath,String imageUrl, CollectListener listener) {
        collectListener = listener;
        Intent intent = new Intent(activity, PhotoDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        intent.putExtra("index", index);
        intent.putExtra("isAddPath", isAddPath);
        if (!TextUtils.isEmpty(imageUrl)){
            intent.putExtra("imageUrl",imageUrl);
        }
        activity.startActivity(intent);
    }

    @Override
    public boolean isShowTitle() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pagerAdapter != null) {
            pagerAdapter.release();
            pagerAdapter = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(EventBusObject.LoginEvent2 event) {
        // Reopens the screen for the same id and title at the page now shown, then closes this
        // instance, so the content is reloaded under the new login state.
        start(mActivity, photoId, title, photoPager.getCurrentItem());
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoff(EventBusObject.LogoutEvent event) {
        start(mActivity, photoId, title, photoPager.getCurrentItem());
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCollectDataChange(EventBusObject.PhotoCollectEvent event) {
        CollectPhotoInfo info = event.getPhoto();
        VPhoto photo = new VPhoto(info.getSid(), info.getThumb(), event.isCollect());
        if (pictures.contains(photo)) {
            int indexOf = pictures.indexOf(photo);
            pictures.get(indexOf).setIs_collect(event.isCollect());
            if (info.getSid().equals(currentPhoto.getSid())) {
                collectImage.setSelected(event.isCollect());
            }
        }
    }

    @Override
    public void initData() {
        loadData(true, photoId, title);
    }

    @Override
    public void setLoading() {
        ViewUtils.showDialog(mActivity);
    }

    @Override
    public void setLoadingEnd() {
        ViewUtils.dismissDialog(mActivity);
    }

    @Override
    public void setLoadingFail() {
        super.setLoadingFail();
        ViewUtils.dismissDialog(mActivity);
    }

    /**
     * With refresh true, the request shows the dialog and its result replaces both lists. With
     * refresh false, it runs quietly and appends the next set, and loadNextPhoto passes a null
     * title for it.
     */
    private void loadData(final boolean refresh, final int id, String title) {
        loading = true;
        if (refresh) {
            setLoading();
        }
        SingletonHttpMethods.buildBaseParams().getPictureDetail(id, title, new HttpResultSubscriber() {
            @Override
            public void onSucceed(Object o) {
                onDetailLoaded((PhotoDetailData) o);
            }

            // Data is first read through data.getData().getInfo(), and bindPhotos appends it. On a
            // refresh the lists are cleared first and the cover image is hidden, since real pages
            // are now available.
            public void onDetailLoaded(PhotoDetailData data) {
                loading = false;
                if (pagerAdapter == null) {
                    return;
                }
                if (refresh) {
                    pictures.clear();
                    thumbPhotos.clear();
                    setLoadingEnd();
                    coverImage.setVisibility(View.GONE);
                }
                PhotoDetailData.Info info = data.getData().getInfo();
                bindPhotos(info, refresh);
            }

            @Override
            public void onFail(String message) {
                loading = false;
                // A failed prefetch stays silent, and so does a failed refresh when pages are
                // already shown; the failure state only appears when a refresh leaves nothing to
                // display.
                if (refresh && pictures.size() == 0) {
                    setLoadingFail();
                }
            }
        });
    }

    /**
     * Each VPhoto is stamped with its position inside its own set, the set size, the set title and
     * the set info, so later code can build "(n/count)" labels and group pages by set without
     * going back to the server.
     */
    private void bindPhotos(PhotoDetailData.Info info, boolean initPrepare) {
        if (info != null) {

            List<VPhoto> thumburls = info.getThumburls();
            List<VPhoto> pictureurls = info.getPictureurls();

            if (thumburls != null) {
                for (int i = 0; i < thumburls.size(); i++) {
                    VPhoto current = thumburls.get(i);
                    current.setIndex(i);
                    current.setCount(thumburls.size());
                    current.setTitle(info.getTitle());
                    current.setInfo(info);
                    thumbPhotos.add(current);
                }
            }

            if (pictureurls != null) {
                for (int i = 0; i < pictureurls.size(); i++) {
                    VPhoto current = pictureurls.get(i);
                    current.setIndex(i);
                    current.setCount(pictureurls.size());
                    current.setTitle(info.getTitle());
                    current.setInfo(info);
                    pictures.add(current);
                }
            }

            // The adapter is notified before setCurrentItem so the pager already knows the new
            // page count when it jumps to the stored index.
            pagerAdapter.notifyDataSetChanged();
            if (initPrepare) {
                // For example, if the intent asked for index 5 and the pager is still at 0, the
                // pager jumps to page 5 and showPhoto(5, true) binds it. If the pager had already
                // moved to page 3, that page wins.
                if (photoPager.getCurrentItem() > 0) {
                    currentIndex = photoPager.getCurrentItem();
                }
                if (currentIndex != 0) {
                    photoPager.setCurrentItem(currentIndex, false);
                }
                showPhoto(currentIndex, true);
            }
        }
    }

    private void initViews() {

        dragLayout = findViewById(R.id.vpd_dragSlopLayout);
        photoPager = findViewById(R.id.vpd_viewPager);
        coverImage = findViewById(R.id.vpd_image);

        titleLayout = findViewById(R.id.vpd_title_layout);
        titleText = findViewById(R.id.vpd_title_text);

        bottomLayout = findViewById(R.id.vpd_bottom_layout);
        collectImage = findViewById(R.id.vpd_collect_image);

        commentEmptyLayout = findViewById(R.id.vpd_comment_empty_layout);
        commentListLayout = findViewById(R.id.vpd_comment_list_layout);
        commentRecycler = findViewById(R.id.vpd_comment_list);

        relatedRecycler = findViewById(R.id.vpd_photo_h_list);

        tagLayout = findViewById(R.id.vpd_tag_layout);
        tagGroup = findViewById(R.id.vpd_tag_group);

        // Click listeners are bound before the intent is read; they only read state when tapped,
        // so the order makes no difference to them.
        bindClickListeners();

        Intent intent = getIntent();
        photoId = intent.getIntExtra("id", 0);
        title = intent.getStringExtra("title");
        currentIndex = intent.getIntExtra("index", 0);
        // Defaults to true when the extra is missing, so only startWithPathFlag or startWithImage
        // with false skips the VipApi reset below.
        boolean isAddToHistory = intent.getBooleanExtra("isAddPath", true);
        String imageUrl = intent.getStringExtra("imageUrl");
        if (!TextUtils.isEmpty(imageUrl)){
            // The cover image is loaded from the passed URL so something is visible while the
            // first request runs; onDetailLoaded hides it on a successful refresh.
            coverImage.setVisibility(View.VISIBLE);
            GlideUtil.instance().setDefaultImage(mActivity,imageUrl,coverImage,R.drawable.vip_trans,true,false,null);
        }else {
            coverImage.setVisibility(View.GONE);
        }

        if (isAddToHistory && VipApi.isAccessAllowed()) {
            VipApi.resetState();
        }

        pagerAdapter = new PhotoPagerAdapter3(mActivity, thumbPhotos, pictures);
        photoPager.setAdapter(pagerAdapter);
        pagerAdapter.setOnPhotoClickListener(new PhotoPagerAdapter3.OnPhotoClickListener() {
            @Override
            public void onPhotoClicked() {
                // Each tap on a photo flips titleHidden. Hiding slides the title up by its bottom
                // edge, which takes it fully off screen, and slides the bottom bar down by its own
                // height. Showing slides both back to 0.
                titleHidden = !titleHidden;
                if (titleHidden) {
                    ViewCompat.animate(titleLayout).cancel();
                    AnimationUtils2.cancelAnimator(titleAnimator);
                    titleAnimator = AnimationUtils2.slideTranslationY(titleLayout,
                            (int) titleLayout.getTranslationY(),
                            -titleLayout.getBottom(), 300);

                    // The bottom bar is only animated when it is not already at the target offset,
                    // which avoids restarting an animation that has nothing to move.
                    if (bottomLayout.getTranslationY() != bottomLayout.getHeight()) {
                        AnimationUtils2.cancelAnimator(bottomAnimator);
                        bottomAnimator = AnimationUtils2.slideTranslationY(bottomLayout,
                                (int) bottomLayout.getTranslationY(),
                                bottomLayout.getHeight(), 300);
                    }
                } else {
                    AnimationUtils2.cancelAnimator(titleAnimator);
                    titleAnimator = AnimationUtils2.slideTranslationY(titleLayout,
                            (int) titleLayout.getTranslationY(),
                            0, 300);
                    ViewCompat.animate(titleLayout).translationY(0).setDuration(300).start();

                    if (bottomLayout.getTranslationY() != 0) {
                        AnimationUtils2.cancelAnimator(bottomAnimator);
                        bottomAnimator = AnimationUtils2.slideTranslationY(bottomLayout,
                                (int) bottomLayout.getTranslationY(),
                                0, 300);
                    }
                }
            }
        });
        photoPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // atLastPage is set in onPageSelected, dragging comes from the scroll state, and
            // canFinish makes sure finish runs only once.
            private boolean atLastPage = false;
            private boolean dragging = false;
            private boolean canFinish = true;
            int lastPosition;

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                dragging = state == ViewPager.SCROLL_STATE_DRAGGING;
            }

            @Override
            public void onPageSelected(int position) {
                lastPosition = position;
                showPhoto(position, false);
                updateDrawerScrollEnable();
                // atLastPage is computed from the adapter count at selection time, so when a later
                // set is appended it becomes false again on the next selection.
                atLastPage = position == pagerAdapter.getCount() - 1;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Dragging past the last page closes the screen
                if (atLastPage && dragging && positionOffsetPixels == 0) {
                    if (canFinish) {
                        canFinish = false;
                        finish();
                    }
                }
            }
        });
        dragLayout.bindViewPager(photoPager);
        dragLayout.setDragPositionListener(new DragSlopLayout.OnDragPositionListener() {
            @Override
            public void onDragPosition(int currentY, float dragOffset, boolean draggingDown) {
                // While a bottom bar animation is running, drag updates are ignored; this stops
                // each drag event from starting a new slide over an unfinished one.
                if (AnimationUtils2.isAnimatorRunning(bottomAnimator)) {
                    return;
                }
                if (titleHidden) {
                    return;
                }

                // Dragging down slides the bottom bar out by its height and dragging up slides it
                // back to 0; each direction only acts when the bar is not already there.
                if (draggingDown && bottomLayout.getTranslationY() != bottomLayout.getHeight()) {
                    if (!commentPanelDragged) {
                        commentPanelDragged = true;
                    }
                    bottomAnimator = AnimationUtils2.slideTranslationY(bottomLayout,
                            (int) bottomLayout.getTranslationY(),
                            bottomLayout.getHeight(), 300);
                } else if (!draggingDown && bottomLayout.getTranslationY() != 0) {
                    bottomAnimator = AnimationUtils2.slideTranslationY(bottomLayout,
                            (int) bottomLayout.getTranslationY(),
                            0, 300);
                }
            }
        });

        relatedAdapter = new RelatedPhotoAdapter(mActivity, relatedPictures);
        UIHelper.initRecyclerView(mActivity, relatedRecycler, 0, 0, 0);
        int dimensionSpace = getResources().getDimensionPixelOffset(R.dimen.photo_jg);
        relatedRecycler.addItemDecoration(new MyItemHDecoration(dimensionSpace, false));
        relatedRecycler.setAdapter(relatedAdapter);
        relatedRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // totalScrollX is tracked here instead of being asked of the list, and the drawer
                // permission is recomputed on every scroll step and every state change.
                totalScrollX += dx;
                updateDrawerScrollEnable();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                scrollState = newState;
                updateDrawerScrollEnable();
            }
        });//滚动要处理手势冲突。

        commentAdapter = new CommentAdapter(mActivity, comments, false, true, false);
        UIHelper.initRecyclerView(mActivity, commentRecycler, 0, 0);
        commentRecycler.setAdapter(commentAdapter);
    }

    private void updateDrawerScrollEnable() {
        // Drawer scrolling is allowed only when all three hold: the related list is back at offset
        // 0, it is idle, and the pager shows its first page. For example, a related-list offset of
        // 40 pixels, or pager page 2, disables it.
        boolean scrolledToEnd = totalScrollX == 0 && scrollState == RecyclerView.SCROLL_STATE_IDLE;
        boolean scrollEnable = scrolledToEnd && photoPager.getCurrentItem() == 0;
        setDrawerScrollEnable(scrollEnable);
    }

    /**
     * Indexes past the loaded pictures are ignored. With prepareTagInfo true, the set-level panels
     * are rebound even when the set has not changed, which the first bind after a load needs.
     */
    private void showPhoto(int index, boolean prepareTagInfo) {
        if (index <= pictures.size() - 1) {
            currentPhoto = pictures.get(index);
            String formatName = currentPhoto.getTitle();
            String titleString = formatName + "(" + (currentPhoto.getIndex() + 1) + "/" + currentPhoto.getCount() + ")";
            // Titles longer than 10 characters are cut to their first 8 plus "...". For example, a
            // 12-character title on page 3 of 20 shows the first 8 characters followed by
            // "...(3/20)"; a title of exactly 10 characters is kept whole.
            if (formatName.length() > 10) {
                formatName = formatName.substring(0, 8) + "...";
                titleString = formatName + "(" + (currentPhoto.getIndex() + 1) + "/" + currentPhoto.getCount() + ")";
            }
            titleText.setText(titleString);
            collectImage.setSelected(currentPhoto.is_collect());
            // Set-level views are rebound only when the set changes, or when forced. Paging
            // inside one set leaves related photos, tags and comments as they are.
            if (currentPhoto.getInfo() != detailInfo || prepareTagInfo) {
                detailInfo = currentPhoto.getInfo();

                // The related list is cleared and refilled in place because the adapter was built
                // on this same list instance.
                List<PictureInfo> related = detailInfo.getRelated();
                relatedPictures.clear();
                if (related != null) {
                    relatedPictures.addAll(related);
                }
                relatedAdapter.notifyDataSetChanged();

                List<TagInfo> tags = detailInfo.getTags();
                if (tags != null && tags.size() > 0) {
                    tagLayout.setVisibility(View.VISIBLE);
                    // Old tag views are removed before new ones are inflated, so a set change
                    // never leaves the previous set's tags behind.
                    tagGroup.removeAllViews();
                    List<View> views = new ArrayList<>();
                    for (int i = 0; i < tags.size(); i++) {
                        final TagInfo tag = tags.get(i);
                        JJTagView tagView = (JJTagView) LayoutInflater.from(mActivity).inflate(R.layout.vip_tagview_item29, tagGroup, false);
                        tagView.setText(tag.getTag());
                        // Each tag view captures its own TagInfo, records a stat event, and opens
                        // the tag's picture list with the tag text and tag id.
                        tagView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                StatReporter.onCustomEvent(StatEventIds.pagePictureDetail, StatEventIds.eventItem12, StatEventIds.eventItem12);
                                TagPictureListActivity.start(mActivity, tag.getTag(), tag.getTagid());
                            }
                        });
                        views.add(tagView);
                    }
                    tagGroup.setChildViewList(views);
                } else {
                    tagLayout.setVisibility(View.GONE);
                }

                // Comments are rebound together with related photos and tags, so the panel always
                // belongs to detailInfo.
                bindComments();
            }

            if (VipApi.isAccessAllowed()) {
                // Fetches the next set once fewer than 4 pages remain from this index. For
                // example, with 20 pages and index 17, 20 - 17 = 3 triggers a load. The next id
                // comes from the set of the last loaded picture.
                if (pagerAdapter.getCount() - index < 4) {
                    // The next id is taken from the last appended picture, not the shown one, so
                    // the chain always continues from the newest loaded set.
                    loadNextPhoto(pictures.get(pictures.size() - 1).getInfo());
                }
            }
        }
    }

    private void loadNextPhoto(PhotoDetailData.Info info) {
        // Skipped while a request is in flight or when there is no info; a next id of 0 or below
        // loads nothing.
        if (!loading && info != null) {
            int nextId = info.getNextid();
            if (nextId > 0) {
                loadData(false, nextId, null);
            }
        }
    }

    private void bindComments() {
        // The adapter's list is cleared and refilled from the set's comment list; when the set has
        // no comments the empty layout is shown instead, and that layout also opens the comment
        // editor when tapped.
        List<CommentInfoNew> commentList = detailInfo.getCommentList();

        if (commentList != null && commentList.size() != 0) {

            commentEmptyLayout.setVisibility(View.GONE);

            comments.clear();
            comments.addAll(commentList);
            commentAdapter.notifyDataSetChanged();
            commentListLayout.setVisibility(View.VISIBLE);

        } else {
            commentEmptyLayout.setVisibility(View.VISIBLE);
            commentListLayout.setVisibility(View.GONE);
        }

        // The adapter's comment type and source key are set on every rebind, including when the
        // list is empty, so a comment posted from the adapter is tied to the set shown.
        commentAdapter.setCommentType(detailInfo.getId());//详情中取
        commentAdapter.setSourceKey(detailInfo.getTitle());//详情中取
    }

    @Override
    public int getLayoutId() {
        return R.layout.vip_photo_detail_new;
    }

    private void bindClickListeners() {
        // Every listed view routes to onClick, which tells them apart by id.
        findViewById(R.id.vpd_title_text).setOnClickListener(this);
        findViewById(R.id.vpd_title_jubao).setOnClickListener(this);

        findViewById(R.id.vpd_click_to_comment).setOnClickListener(this);
        findViewById(R.id.vpd_btn_download).setOnClickListener(this);
        findViewById(R.id.vpd_btn_collect).setOnClickListener(this);
        findViewById(R.id.vpd_btn_comment).setOnClickListener(this);
        findViewById(R.id.vpd_btn_share).setOnClickListener(this);
        findViewById(R.id.vpd_comment_empty_layout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.vpd_title_text) {
            // The title text also acts as a back action.
            finish();
        } else if (id == R.id.vpd_click_to_comment) {
            StatReporter.onCustomEvent(StatEventIds.pagePictureDetail, StatEventIds.eventItem11, StatEventIds.eventItem11);
            openCommentEditor();
        } else if (id == R.id.vpd_title_jubao) {
            StatReporter.onCustomEvent(StatEventIds.pagePictureDetail, StatEventIds.eventItem7, StatEventIds.eventItem7);
            if (detailInfo != null) {
                new ReportPop(mActivity, detailInfo.getId(), 3).showOnBottomView(v);
            }
        } else if (id == R.id.vpd_comment_empty_layout) {//发评论
            openCommentEditor();
        } else if (id == R.id.vpd_btn_download) {
            StatReporter.onCustomEvent(StatEventIds.pagePictureDetail, StatEventIds.eventItem8, StatEventIds.eventItem8);
            // Download needs a login; the bounds check skips the tap when the pager sits beyond
            // the loaded pictures.
            if (requireLogin(false) && photoPager.getCurrentItem() < pictures.size()) {
                String url = pictures.get(photoPager.getCurrentItem()).getUrl();
                VipApi.handleSelection(mActivity, url);
            }
        } else if (id == R.id.vpd_btn_collect) {
            StatReporter.onCustomEvent(StatEventIds.pagePictureDetail, StatEventIds.eventItem9, StatEventIds.eventItem9);
            toggleCollect();
        } else if (id == R.id.vpd_btn_comment) {
            StatReporter.onCustomEvent(StatEventIds.pagePictureDetail, StatEventIds.eventItem11, StatEventIds.eventItem11);
            openCommentEditor();
        } else if (id == R.id.vpd_btn_share) {
            StatReporter.onCustomEvent(StatEventIds.pagePictureDetail, StatEventIds.eventItem10, StatEventIds.eventItem10);
            if (detailInfo != null) { // Prevent NPE.
                // The URL comes from the page shown, while the title and share texts come from the
                // bound set.
                String url = pictures.get(photoPager.getCurrentItem()).getUrl();
                VipApi.startAction(mActivity, url, detailInfo.getTitle(), detailInfo.getShareDes(), detailInfo.getShareUrl());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed to VipApi as well, after the base class has handled them.
        VipApi.forwardActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * Returns whether the login check passes, and the callers act only on true; requireVip is
     * passed through, and every call in this class passes false.
     */
    private boolean requireLogin(boolean requireVip) {
        return LoginGuard.checkLoginAndVip(mActivity, null, 1, requireVip);
    }

    private void openCommentEditor() {
        // Comments are posted against the id, with the title, of the set that is currently
        // bound.
        ViewUtils.sendComment(mActivity, detailInfo.getId(), detailInfo.getTitle(), 0, 0,
                false, true, false, new HttpResultSubscriber(mActivity, true) {
                    @Override
                    public void onSucceed(Object o) {
                        onCommentSucceeded((CommentInfoNewData) o);
                    }

                    // The new comment is inserted at index 0 of the set's own list, which is
                    // created and stored on the info if it was missing. bindComments then redraws
                    // it, so the newest comment shows first and the empty layout is hidden.
                    public void onCommentSucceeded(CommentInfoNewData data) {
                        UIHelper.showToastShort(mActivity, "评论成功");
                        List<CommentInfoNew> commentList = detailInfo.getCommentList();
                        if (commentList == null) {
                            commentList = new ArrayList<>();
                            detailInfo.setCommentList(commentList);
                        }
                        commentList.add(0, data.getData().getInfo());
                        bindComments();
                    }

                    @Override
                    public void onFail(String message) {
                        UIHelper.showToastShort(mActivity, message);
                    }
                });
    }

    /**
     * The button's selected state decides the request: selected means the photo is collected, so a
     * tap uncollects it, and otherwise a tap collects it. Nothing happens without a login or
     * before any photo has been shown.
     */
    private void toggleCollect() {
        if (requireLogin(false) && currentPhoto != null) {
            if (collectImage.isSelected()) {
                SingletonHttpMethods.buildBaseParams().uncollect(currentPhoto.getSid(), new HttpResultSubscriber(mActivity, true) {
                    @Override
                    public void onSucceed(Object o) {
                        onCollectCanceled((BaseData) o);
                    }

                    // After the server confirms, the photo and button are marked uncollected and
                    // the listener gets -1. The posted event also reaches onCollectDataChange here
                    // and on any other subscriber.
                    public void onCollectCanceled(BaseData data) {
                        UIHelper.showToastShort(mActivity, "成功取消收藏");
                        currentPhoto.setIs_collect(false);
                        collectImage.setSelected(false);
                        if (collectListener != null) {
                            collectListener.onCollectChanged(-1);
                        }
                        CollectPhotoInfo pic = new CollectPhotoInfo(currentPhoto.getUrl(), currentPhoto.getSid(), currentPhoto.getTitle());
                        EventBus.getDefault().post(new EventBusObject.PhotoCollectEvent(pic, false));
                    }

                    @Override
                    public void onFail(String message) {
                        UIHelper.showToastShort(mActivity, message);
                    }
                });
            } else {
                SingletonHttpMethods.buildBaseParams().collect(currentPhoto.getSid(), new HttpResultSubscriber(mActivity, true) {
                    @Override
                    public void onSucceed(Object o) {
                        onCollectSucceeded((BaseData) o);
                    }

                    // Mirrors the cancel path: the photo and button are marked collected, the
                    // listener gets 1, and a PhotoCollectEvent with true is posted.
                    public void onCollectSucceeded(BaseData data) {
                        UIHelper.showToastShort(mActivity, "收藏成功");
                        currentPhoto.setIs_collect(true);
                        collectImage.setSelected(true);
                        if (collectListener != null) {
                            collectListener.onCollectChanged(1);
                        }
                        CollectPhotoInfo pic = new CollectPhotoInfo(currentPhoto.getUrl(), currentPhoto.getSid(), currentPhoto.getTitle());
                        EventBus.getDefault().post(new EventBusObject.PhotoCollectEvent(pic, true));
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
        // Name under which this page is identified, as returned to the base activity.
        return "VIP-美图-详情";
    }

    public interface CollectListener {
        void onCollectChanged(int diff);// 收藏状态变化提醒：1 为收藏，-1 为取消收藏。
    }
}
