/*
 * Shows one VIP video page: it fetches the video's details, plays the video in a looping
 * VideoView, lists related videos and comments, and offers follow, collect, comment and report
 * actions. initData requests the details, and both the cached and the network reply go through
 * bindVideoInfo. That method loads images and related videos once and refreshes follow, collect
 * and comment state on every call. Playback runs through startVideo and pauseVideo, with
 * userPaused, isPaused and videoUrlSet recording whether and why playback stopped. Scrolling of
 * the related list and the host ViewPager page are reported to playStateListener, and EventBus
 * login and follow events update the page, so setViewPager must be called before the fragment
 * resumes or the list scrolls.
 */
package com.ellano.wallpaper.ui.fragment.vip;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jiujie.base.jk.ICallback;
import com.jiujie.base.util.UIHelper;
import com.jiujie.base.util.glide.GlideUtil;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.callback.PageSelectListener;
import com.ellano.wallpaper.event.EventBusObject;
import com.ellano.wallpaper.event.LoginEvent;
import com.ellano.wallpaper.http.HttpManager;
import com.ellano.wallpaper.http.HttpSubscriber;
import com.ellano.wallpaper.model.CommentInfoNew;
import com.ellano.wallpaper.model.CommentInfoNewData;
import com.ellano.wallpaper.model.VipVideo;
import com.ellano.wallpaper.model.VipVideoDetailData;
import com.ellano.wallpaper.model.base.BaseData;
import com.ellano.wallpaper.ui.adapter.VipCommentListAdapter;
import com.ellano.wallpaper.ui.adapter.vip.RelateVideoHAdapter;
import com.ellano.wallpaper.ui.base.MyBaseFragment;
import com.ellano.wallpaper.ui.pop.JuBaoPop;
import com.ellano.wallpaper.util.AppHelper;
import com.ellano.wallpaper.util.VideoCacheUtil;
import com.ellano.wallpaper.util.VipCheckUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VipVideoDetailFragment extends MyBaseFragment {

    @BindView(R.id.vvd_comment_list_layout)
    View mCommentListLayout;
    @BindView(R.id.vvd_comment_list)
    RecyclerView mCommentList;
    @BindView(R.id.vvd_comment_empty_layout)
    View mCommentEmptyLayout;
    @BindView(R.id.vvd_photo_h_list)
    RecyclerView mPhotoHList;
    @BindView(R.id.vvd_rela_layout)
    View mRelaLayout;
    @BindView(R.id.vvd_ScrollView)
    NestedScrollView mScrollView;
    @BindView(R.id.vvd_user_icon)
    ImageView mUserIcon;
    @BindView(R.id.vvd_btn_attention)
    TextView mBtnAttention;
    @BindView(R.id.vvd_btn_collect)
    View mBtnCollect;
    @BindView(R.id.vvd_btn_comment)
    View mBtnComment;
    @BindView(R.id.vvd_pause_image)
    View mVideoPauseImage;
    @BindView(R.id.vvd_video_image)
    ImageView mVideoImage;
    @BindView(R.id.vvd_videoView)
    VideoView mVideoView;
    @BindView(R.id.vvd_video_layout)
    View mVideoLayout;
    /**
     * 播放暂停
     */
    @BindView(R.id.vvd_click_to_start)
    View mVideoPauseLayout;
    @BindView(R.id.vvd_video_waiting_layout)
    View mVideoWaitingLayout;
    private RelateVideoHAdapter relateAdapter;
    private VipCommentListAdapter commentAdapter;
    /**
     * Backing list shared with commentAdapter; refreshComments replaces its contents in place, so
     * the adapter keeps working on the same list object.
     */
    private List<CommentInfoNew> commentList = new ArrayList<>();
    /**
     * Backing list shared with relateAdapter, filled in place on the first bind only.
     */
    private List<VipVideo> relateVideos = new ArrayList<>();
    /**
     * Lets onResume skip the first resume, because playback then begins from bindVideoInfo once
     * the details arrive.
     */
    private boolean isFirstResume = true;
    private int videoId;
    private int categoryId;
    private VipVideoDetailData.Info videoInfo;
    private String videoUrl;
    /**
     * True once the URI has been handed to mVideoView; after that, startVideo only resumes the
     * existing source instead of loading it again.
     */
    private boolean videoUrlSet;
    private Animation hideAnim, showAnim;
    /**
     * Set only by the pause button and cleared by startVideo; while it is true, onCompletion does
     * not restart the video.
     */
    private boolean userPaused;
    private PageSelectListener playStateListener;
    private ViewPager viewPager;
    /**
     * Latest scroll state and summed horizontal offset of the related list; dispatchPlayState
     * treats offset 0 while idle as the list sitting at its start.
     */
    private int scrollState;
    private int scrollOffset;
    /**
     * True from onPause until a resume on ViewPager page 0; it blocks autoplay in bindVideoInfo
     * and keeps pauseVideo from showing the overlay.
     */
    private boolean isPaused;

    public void setPlayStateListener(PageSelectListener playStateListener) {
        this.playStateListener = playStateListener;
    }

    /**
     * Both ids go into the detail request in initData, and categoryId is handed to
     * RelateVideoHAdapter when initUI builds it, so setting ids after initUI does not reach that
     * adapter.
     */
    public void setIds(int videoId, int categoryId) {
        this.videoId = videoId;
        this.categoryId = categoryId;
    }

    @Override
    public boolean isShowTitle() {
        return false;
    }

    /**
     * 播放视频
     */
    private void startVideo() {
        UIHelper.showLog("startVideo mVideoUrl:" + videoUrl);
        // Any start request clears a user pause, so looping on completion works again.
        userPaused = false;
        // Does nothing while the video is already playing, so repeated calls from bindVideoInfo or
        // onResume do not restart it.
        if (mVideoView != null && !mVideoView.isPlaying()) {
            if (!TextUtils.isEmpty(videoUrl)) {
                // The first start loads the source through VideoCacheUtil.getPlayUrl. Later starts
                // resume that source and fade out the pause overlay.
                if (!videoUrlSet) {
                    mVideoView.setVideoURI(Uri.parse(VideoCacheUtil.getPlayUrl(videoUrl)));
                    mVideoView.start();
                    videoUrlSet = true;
                } else {
                    mVideoView.start();
                    setPauseOverlayVisible(false);
                }
            } else {
                // With no URL yet, the details are fetched again, but only when checkLoggedIn
                // passes; bindVideoInfo may then start playback once the URL arrives.
                if (checkLoggedIn()) {
                    initData();
                }
            }
        }
    }

    /**
     * 暂停视频
     */
    private void pauseVideo() {
        if (mVideoView != null && mVideoView.isPlaying()) {
            mVideoView.pause();
            // The overlay appears only for a pause by the user, not when onPause has already set
            // isPaused.
            if (!isPaused)
                setPauseOverlayVisible(true);
        }
    }

    /**
     * Showing makes the layout visible at once and runs the show animation. Hiding runs the hide
     * animation and sets the layout GONE only when that animation ends. Each animation is loaded
     * on first use and then reused.
     */
    private void setPauseOverlayVisible(boolean visible) {
        if (visible) {
            mVideoPauseLayout.setVisibility(View.VISIBLE);
            if (showAnim == null)
                showAnim = AnimationUtils.loadAnimation(mActivity, R.anim.video_action_show);
            mVideoPauseImage.startAnimation(showAnim);
        } else {
            if (hideAnim == null) {
                hideAnim = AnimationUtils.loadAnimation(mActivity, R.anim.video_action_hide);
                hideAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation voidation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation voidation) {
                        mVideoPauseLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation voidation) {
                    }
                });
            }
            mVideoPauseImage.startAnimation(hideAnim);
        }
    }

    @Override
    protected void initUI() {
        ButterKnife.bind(this, mView);
        getLoadingLine().setBackgroundColor(0xFF000000);
        // Provisional height of 1.333 times the screen width until the real video size is known;
        // for example, a 1080 px wide screen gives (int)1439.64 = 1439 px.
        setViewHeight(mVideoLayout, (int) (UIHelper.getScreenWidth(mActivity) * 1.333));
        mVideoPauseLayout.setVisibility(View.GONE);
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Restarts the video on completion so it loops, unless the user paused it.
                if (!userPaused)
                    mp.start();
            }
        });
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                int videoWidth = mp.getVideoWidth();
                int videoHeight = mp.getVideoHeight();
                // Resizes the layout to the video's aspect ratio at full screen width, multiplying
                // before dividing to keep integer precision. For example, a 720x1280 video on a
                // 1080 px screen gives 1280*1080/720 = 1920 px. A width of 0 leaves the
                // provisional height in place.
                if (videoWidth > 0) {
                    setViewHeight(mVideoLayout, videoHeight * UIHelper.getScreenWidth(mActivity) / videoWidth);
                }
                // Polls every 50 ms and hides the waiting layout only after the position passes 30
                // ms, so the layout stays until playback has actually advanced.
                mVideoView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        UIHelper.showLog("getCurrentPosition " + mVideoView.getCurrentPosition() + "");
                        if (mVideoView.getCurrentPosition() > 30) {// 播放30毫秒后显示页面视频
                            mVideoWaitingLayout.setVisibility(View.GONE);
                        } else {
                            mVideoWaitingLayout.postDelayed(this, 50L);
                        }
                    }
                }, 50L);

                // Captured when the video is prepared; the buffering-end case logs the
                // milliseconds elapsed since this moment.
                final long srartTime = System.currentTimeMillis();
                mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {

                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        switch (what) {
                            case 701:
                                mVideoWaitingLayout.setVisibility(View.VISIBLE);
                                //开始缓存，暂停播放
                                break;
                            case 702:
                                // 缓存完成，继续播放
                                UIHelper.showLog(
                                        "Time " + (System.currentTimeMillis() - srartTime));
                                mVideoWaitingLayout.setVisibility(View.GONE);
                                break;
                        }
                        // Returns false, so the info event is not marked as handled.
                        return false;
                    }
                });
            }
        });
        relateAdapter = new RelateVideoHAdapter(mActivity, relateVideos, categoryId);
        UIHelper.initRecyclerViewH(mActivity, mPhotoHList);
        mPhotoHList.setAdapter(relateAdapter);
        mPhotoHList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Sums the horizontal deltas, so the offset returns to 0 only when the list is
                // back at its start; for example, +120 then -120 gives 0.
                scrollOffset += dx;
                dispatchPlayState();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                scrollState = newState;
                dispatchPlayState();
            }

        });
        commentAdapter = new VipCommentListAdapter(mActivity, commentList, true, true, false);
        UIHelper.initRecyclerViewV(mActivity, mCommentList);
        mCommentList.setAdapter(commentAdapter);
    }


    private void dispatchPlayState() {
        // With offset 0, an idle list and ViewPager page 0, the listener gets 1; any scrolled
        // offset, scroll in progress or other page gives 2. viewPager must already be set.
        boolean topPage = scrollOffset == 0 && scrollState == RecyclerView.SCROLL_STATE_IDLE && viewPager.getCurrentItem() == 0;
        if (playStateListener != null)
            playStateListener.onPageSelected(topPage ? 1 : 2);
    }

    @Override
    public void initData() {
        // Keeps the loading state until either the cached or the network reply arrives.
        setLoading();
        HttpManager.get().getVipVideoDetail(videoId, categoryId, new HttpSubscriber() {
            @Override
            public void onCacheCallBack(Object cacheData) {
                // Cached and fresh replies are handled the same way, so the page may bind twice;
                // the first-time check in bindVideoInfo keeps the one-off work from repeating.
                onDetailCached((VipVideoDetailData) cacheData);
            }

            @Override
            public void onSucceed(Object data) {
                onDetailLoaded((VipVideoDetailData) data);
            }

            public void onDetailLoaded(VipVideoDetailData data) {
                setLoadingEnd();
                VipVideoDetailData.Info info = data.getData().getInfo();
                bindVideoInfo(info);
            }

            public void onDetailCached(VipVideoDetailData data) {
                setLoadingEnd();
                VipVideoDetailData.Info info = data.getData().getInfo();
                bindVideoInfo(info);
            }

            @Override
            public void onFail(String data) {
                // Failure is shown only when nothing has been bound yet, so a page already filled
                // from the cache stays visible.
                if (videoInfo == null)
                    setLoadingFail();
            }
        });
    }

    private void bindVideoInfo(VipVideoDetailData.Info info) {
        // videoInfo is null only before the first bind, and this flag decides which steps run only
        // once.
        boolean firstTime = videoInfo == null;
        videoInfo = info;
        videoUrl = info.getVedio();
        // Runs the VIP check once on the first bind; its callback starts playback when the check
        // succeeds.
        if (firstTime)
            checkLoggedIn();
        // Autoplays only for a VIP user (isVip2) with a URL while the fragment is not paused; a
        // later bind does not restart a video that is already playing.
        if (AppHelper.isVip2() && !TextUtils.isEmpty(videoUrl) && !isPaused)
            startVideo();
        if (firstTime) {
            GlideUtil.instance().setCircleImage(mActivity, info.getHeadimage(), mUserIcon);
            GlideUtil.instance().setDefaultImage(mActivity, info.getThumb(), mVideoImage, R.drawable.trans);
            List<VipVideo> related = info.getRelated();
            // A missing or empty related list hides the whole related section.
            if (related == null || related.size() == 0)
                mRelaLayout.setVisibility(View.GONE);
            else {
                relateVideos.clear();
                relateVideos.addAll(related);
                relateAdapter.notifyDataSetChanged();
            }
        }
        // Follow, collect and comment state are refreshed on every bind, including the network
        // reply that follows a cached one.
        mBtnAttention.setSelected(info.is_follow());
        mBtnAttention.setText(
                info.is_follow() ? "已关注" : "+关注");
        mBtnCollect.setSelected(info.is_collect());
        refreshComments();
    }

    /**
     * Requires videoInfo to be set. A null or empty list shows the empty layout; otherwise
     * commentList is replaced in place, the adapter is notified and the list layout is shown.
     */
    private void refreshComments() {
        List<CommentInfoNew> newComments = videoInfo.getCommentList();
        if (newComments == null || newComments.size() == 0) {
            mCommentEmptyLayout.setVisibility(View.VISIBLE);
            mCommentListLayout.setVisibility(View.GONE);
        } else {
            mCommentEmptyLayout.setVisibility(View.GONE);
            commentList.clear();
            commentList.addAll(newComments);
            commentAdapter.notifyDataSetChanged();
            mCommentListLayout.setVisibility(View.VISIBLE);
        }
        commentAdapter.setPageType(videoInfo.getId());
        commentAdapter.setKeyword(videoInfo.getTitle());
        // The comment button is selected only for a logged-in user who has a comment or reply
        // somewhere in the list.
        boolean hasComments = AppHelper.isLoggedIn() && newComments != null && hasUserComment(newComments);
        mBtnComment.setSelected(hasComments);
    }

    /**
     * Depth-first search: each comment's own user id is checked before its replies, recursing into
     * reply lists, and the search returns true at the first match, such as a reply two levels down
     * by the current user. Null or empty reply lists are skipped.
     */
    private boolean hasUserComment(List<CommentInfoNew> newComments) {
        for (CommentInfoNew comments : newComments) {
            if (comments.getReferUserId() == AppHelper.getUserId())
                return true;
            else {
                if (comments.getReplyList() != null && comments.getReplyList().size() > 0
                        && hasUserComment(comments.getReplyList()))
                    return true;

            }
        }
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ty_vip_video_detail_new;
    }

    @OnClick({
            R.id.vvd_btn_back, R.id.vvd_btn_collect, R.id.vvd_btn_comment
            , R.id.vvd_btn_jubao, R.id.vvd_user_icon, R.id.vvd_comment_empty_layout, R.id.vvd_click_to_pause, R.id
            .vvd_click_to_start, R.id.vvd_btn_attention, R.id.vvd_click_to_comment})
    public void onClick(View view) {
        // Every action except back and the user icon first goes through checkLoggedIn and does
        // nothing when that returns false.
        switch (view.getId()) {
            case R.id.vvd_click_to_comment:
                if (checkLoggedIn())
                    showCommentDialog();
                break;
            case R.id.vvd_comment_empty_layout:
                if (checkLoggedIn())
                    showCommentDialog();
                break;
            case R.id.vvd_click_to_pause:
                if (checkLoggedIn()) {
                    // userPaused is set before pausing, so onCompletion stops looping; startVideo
                    // clears it again.
                    userPaused = true;
                    pauseVideo();
                }
                break;
            case R.id.vvd_click_to_start:
                if (checkLoggedIn())
                    startVideo();
                break;
            case R.id.vvd_btn_back:
                mActivity.finish();
                break;
            case R.id.vvd_btn_collect:
                if (checkLoggedIn())
                    toggleCollect();
                break;
            case R.id.vvd_btn_comment:
                if (checkLoggedIn())
                    showCommentDialog();
                break;
            case R.id.vvd_btn_jubao:
                if (checkLoggedIn())
                    showReportPop(view);
                break;
            case R.id.vvd_user_icon:
                // Reports 0 to the listener, a value dispatchPlayState never sends, since that
                // method uses 1 and 2.
                if (playStateListener != null)
                    playStateListener.onPageSelected(0);
                break;
            case R.id.vvd_btn_attention:
                if (checkLoggedIn())
                    toggleAttention();
                break;
        }
    }

    private void showReportPop(View view) {
        new JuBaoPop(mActivity, videoId, 4).showOnBottomView(view);
    }

    private void showCommentDialog() {
        AppHelper.showCommentDialog(mActivity, videoId, videoInfo.getTitle(), 0, 0, true, true, false
                , new HttpSubscriber(mActivity, true) {
                    @Override
                    public void onSucceed(Object data) {
                        CommentInfoNewData data1 = (CommentInfoNewData) data;
                        onCommentSucceed(data1);
                    }

                    public void onCommentSucceed(CommentInfoNewData data) {
                        UIHelper.showToastShort(mActivity, "评论成功");
                        // Requires videoInfo. On success, the new comment is put at index 0 of
                        // videoInfo's list (the list is created if absent), and refreshComments
                        // redraws the page so the comment appears first and the comment button
                        // updates.
                        List<CommentInfoNew> comments = videoInfo.getCommentList();
                        if (comments == null) {
                            comments = new ArrayList<>();
                            videoInfo.setCommentList(comments);
                        }
                        comments.add(0, data.getData().getInfo());
                        refreshComments();
                    }

                    @Override
                    public void onFail(String data) {
                        UIHelper.showToastShort(mActivity, data);
                    }
                });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered from onCreate until onDestroy, so login and follow events arrive even while
        // the fragment is paused.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginEvent event) {
        // After a login, the details are reloaded only for a VIP user; bindVideoInfo then
        // refreshes state and may start playback.
        if (AppHelper.isVip2())
            initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBroAttentionChange(EventBusObject.IntFlagEvent event) {
        // Events for other anchors, or events arriving before the first bind, are ignored. This
        // handler also receives the events toggleAttention posts, and that is how this page's own
        // follow button gets updated.
        if (videoInfo != null && event.getValue() == videoInfo.getAnchor_id()) {
            if (event.isFlag()) {
                mBtnAttention.setSelected(true);
                mBtnAttention.setText("\u5df2\u5173\u6ce8");
            } else {
                mBtnAttention.setSelected(false);
                mBtnAttention.setText("+\u5173\u6ce8");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only page 0 of the ViewPager resumes playback; on other pages isPaused stays true from
        // onPause.
        if (viewPager.getCurrentItem() == 0) {
            UIHelper.showLog("onResume mVideoUrl:" + videoUrl);
            isPaused = false;
            UIHelper.showLog("onResume isPause:" + isPaused);
            UIHelper.showLog("onResume isFirst:" + isFirstResume);
            // The first resume only clears the flag, because the video cannot play before the
            // details load; later resumes continue playback.
            if (isFirstResume)
                isFirstResume = false;
            else {
                startVideo();
                UIHelper.showLog("onResume startVideo");
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // isPaused is set before pauseVideo, so no pause overlay is shown for a lifecycle pause.
        isPaused = true;
        pauseVideo();
    }


    private void toggleAttention() {
        // The request is chosen by the button's selected state. On success, neither branch touches
        // the button directly; the posted IntFlagEvent reaches onBroAttentionChange in this
        // fragment and any other subscriber.
        if (checkLoggedIn()) {
            if (mBtnAttention.isSelected())
                HttpManager.get().vipCancelFollow(videoInfo.getAnchor_id(), 2, new HttpSubscriber(mActivity, true) {
                    @Override
                    public void onSucceed(Object data) {
                        BaseData data1 = (BaseData) data;
                        onUnfollowSucceed(data1);
                    }

                    public void onUnfollowSucceed(BaseData data) {
                        UIHelper.showToastShort(mActivity, "成功取消关注");
                        EventBusObject.IntFlagEvent event = new EventBusObject.IntFlagEvent(videoInfo
                                .getAnchor_id(), false);
                        EventBus.getDefault().post(event);
                    }

                    @Override
                    public void onFail(String data) {
                        UIHelper.showToastShort(mActivity, data);
                    }
                });

            else
                HttpManager.get().vipFollow(videoInfo.getAnchor_id(), 2, new HttpSubscriber(mActivity, true) {
                    @Override
                    public void onSucceed(Object data) {
                        BaseData data1 = (BaseData) data;
                        onFollowSucceed(data1);
                    }

                    public void onFollowSucceed(BaseData data) {
                        UIHelper.showToastShort(mActivity, "关注成功");
                        EventBusObject.IntFlagEvent event = new EventBusObject.IntFlagEvent(videoInfo
                                .getAnchor_id(), true);
                        EventBus.getDefault().post(event);
                    }

                    @Override
                    public void onFail(String data) {
                        UIHelper.showToastShort(mActivity, data);
                    }
                });
        }
    }

    private boolean checkLoggedIn() {
        // Returns VipCheckUtil's result directly. The callback starts the video if it later
        // reports success, and a failure is ignored.
        return VipCheckUtil.requireVipWithCallback(mActivity, new ICallback() {
            @Override
            public void onSucceed(Object data) {
                onLoginSucceed((String) data);
            }

            public void onLoginSucceed(String data) {
                startVideo();
            }

            @Override
            public void onFail(String data) {
            }
        }, 2);
    }

    private void toggleCollect() {
        if (checkLoggedIn()) {
            // Unlike follow, collect sets the button's state directly on success, then posts a
            // TextEvent carrying this class's name to other subscribers.
            if (mBtnCollect.isSelected())
                HttpManager.get().deleteVipCollectVideo(videoId, 2, new HttpSubscriber(mActivity, true) {
                    @Override
                    public void onSucceed(Object data) {
                        BaseData data1 = (BaseData) data;
                        onCancelCollectSucceed(data1);
                    }

                    public void onCancelCollectSucceed(BaseData data) {
                        mBtnCollect.setSelected(false);
                        UIHelper.showToastShort(mActivity, "成功取消收藏");
                        EventBus.getDefault().post(new EventBusObject.TextEvent(getClassName()));
                    }

                    @Override
                    public void onFail(String data) {
                        UIHelper.showToastShort(mActivity, data);
                    }
                });
            else
                HttpManager.get().vipCollect(videoId, 2, new HttpSubscriber(mActivity, true) {
                    @Override
                    public void onSucceed(Object data) {
                        BaseData data1 = (BaseData) data;
                        onCollectSucceed(data1);
                    }

                    public void onCollectSucceed(BaseData data) {
                        mBtnCollect.setSelected(true);
                        UIHelper.showToastShort(mActivity, "收藏成功");
                        EventBus.getDefault().post(new EventBusObject.TextEvent(getClassName()));
                    }

                    @Override
                    public void onFail(String data) {
                        UIHelper.showToastShort(mActivity, data);
                    }
                });
        }
    }

    /**
     * Must be called before onResume or any scroll of the related list, because both read the
     * pager's current item.
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public String getPageName() {
        return "VIP-视频-详情";
    }
}
