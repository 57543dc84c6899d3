/*
 * Shows one video's detail page: a looping VideoView player, author and count info, a horizontal
 * related-video list and a comment list. initData fetches the detail for videoId and videoName,
 * and bindVideoInfo stores it in detailInfo, starts playback unless the page is paused, fills the
 * views and calls refreshComments. Three flags coordinate playback between taps, the lifecycle
 * callbacks and the completion listener: userPaused, playStarted and isPaused. setVideo and
 * setViewPager must be called before the fragment resumes, since onResume and updateTabState read
 * viewPager without a null check. EventBus events keep the follow and collect buttons in sync, and
 * login or logout events reload the detail.
 */
package com.ellano.vip.ui.fragment;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.jiujie.base.jk.ICallback;
import com.jiujie.base.util.MyItemHDecoration;
import com.jiujie.base.util.UIHelper;
import com.jiujie.base.util.glide.GlideUtil;
import com.ellano.vip.R;
import com.ellano.vip.bean.BaseData;
import com.ellano.vip.bean.CommentInfoNew;
import com.ellano.vip.bean.CommentInfoNewData;
import com.ellano.vip.bean.VideoDetailData;
import com.ellano.vip.bean.VideoInfo;
import com.ellano.vip.callback.PositionCallback;
import com.ellano.vip.http.SingletonHttpMethods;
import com.ellano.vip.http.HttpResultSubscriber;
import com.ellano.vip.sdk.VipApi;
import com.ellano.vip.ui.adapter.CommentAdapter;
import com.ellano.vip.ui.adapter.RelatedVideoAdapter;
import com.ellano.vip.ui.base.MyBaseFragment;
import com.ellano.vip.ui.report.ReportPop;
import com.ellano.vip.util.EventBusObject;
import com.ellano.vip.util.LoginGuard;
import com.ellano.vip.util.VideoCacheUtil;
import com.ellano.vip.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoDetailFragment extends MyBaseFragment implements View.OnClickListener {
    private NestedScrollView scrollView;
    private View videoLayout;
    private VideoView videoView;
    private View clickToStartView, pauseImage, waitingLayout;
    private ImageView videoImage;
    private View collectButton, commentButton;
    private ImageView userIcon;
    private TextView attentionButton;
    private RecyclerView photoList;
    private View commentListLayout;
    private RecyclerView commentList;
    private View commentEmptyLayout;
    private View relatedLayout;
    private TextView playCountText, collectCountText, updateText, authorNameText;
    private LinearLayout infoLayout;
    /**
     * 相关视频列表横向滚动的累计距离
     */
    private int scrollOffset;
    /**
     * Last state reported by the related list's scroll listener; 0 is RecyclerView's idle state.
     */
    private int scrollState;

    private ViewPager viewPager;
    /**
     * Set through setVideo; used for the detail request, the report popup, the comment request and
     * collect events.
     */
    private int videoId;
    private String videoName;
    /**
     * Null until the first successful load. It doubles as the "first load" marker in initData and
     * bindVideoInfo and as the guard for the comment dialog and the follow event handler.
     */
    private VideoDetailData.Info detailInfo;

    private String videoUrl;
    /**
     * Set only when the user taps pause. While it is true the completion listener stops restarting
     * playback.
     */
    private boolean userPaused;
    /**
     * Whether the video URI has been set, so later play calls resume instead of reloading the
     * source.
     */
    private boolean playStarted;
    private Animation showPauseAnimation, hidePauseAnimation;
    private CommentAdapter commentAdapter;
    /**
     * Backing list owned by commentAdapter; it is cleared and refilled in place so the adapter
     * keeps seeing the same instance.
     */
    private List<CommentInfoNew> comments = new ArrayList<>();
    private RelatedVideoAdapter photoAdapter;
    /**
     * Backing list of photoAdapter, refilled in place like comments.
     */
    private List<VideoInfo> relatedVideos = new ArrayList<>();

    /**
     * True between onPause and a resume that lands on pager page 0. It suppresses auto-play in
     * bindVideoInfo and the pause icon in pauseVideo.
     */
    private boolean isPaused;
    /**
     * Receives 0 when the author name or icon is tapped, and 1 or 2 from updateTabState.
     */
    private PositionCallback tabSwitchListener;

    public void setTabSwitchListener(PositionCallback callback) {
        this.tabSwitchListener = callback;
    }

    public void setVideo(int videoId, String videoName) {
        this.videoId = videoId;
        this.videoName = videoName;
    }

    @Override
    public boolean isShowTitle() {
        return false;
    }

    /**
     * 播放视频
     */
    private void playVideo() {
        // Cleared first so that the completion listener loops again after any play request, even
        // one that ends up doing nothing here.
        userPaused = false;
        // Does nothing when the view is missing, when the video is already playing or when no URL
        // has loaded yet.
        if (videoView != null && !videoView.isPlaying() && !TextUtils.isEmpty(videoUrl)) {
            if (!playStarted) {
                // The first start routes the URL through VideoCacheUtil.getPlayUrl; later calls
                // resume the same source and fade the pause overlay out.
                videoView.setVideoURI(Uri.parse(VideoCacheUtil.getPlayUrl(videoUrl)));
                videoView.start();
                playStarted = true;
            } else {
                videoView.start();
                showPauseIcon(false);
            }
        }
    }

    private void pauseVideo() {
        // Pausing only happens when something is playing. The pause icon is shown only for a user
        // pause: onPause sets isPaused before calling here, so a lifecycle pause shows no icon.
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
            if (!isPaused) {
                showPauseIcon(true);
            }
        }
    }

    private void showPauseIcon(boolean show) {
        if (show) {
            clickToStartView.setVisibility(View.VISIBLE);
            // Both animations are loaded on first use and reused afterwards.
            if (showPauseAnimation == null) {
                showPauseAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.vip_video_pause_show);
            }
            pauseImage.startAnimation(showPauseAnimation);
        } else {
            if (hidePauseAnimation == null) {
                hidePauseAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.vip_video_pause_hide);
                // The overlay is hidden only when the fade-out ends, so it stays visible while the
                // animation runs. Once hidden it can no longer take the tap that resumes playback.
                hidePauseAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        clickToStartView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }
            pauseImage.startAnimation(hidePauseAnimation);
        }
    }

    @Override
    protected void initUI() {
        scrollView = mView.findViewById(R.id.vvd_ScrollView);
        videoLayout = mView.findViewById(R.id.vvd_video_layout);
        videoView = mView.findViewById(R.id.vvd_videoView);
        clickToStartView = mView.findViewById(R.id.vvd_click_to_start);
        pauseImage = mView.findViewById(R.id.vvd_pause_image);
        waitingLayout = mView.findViewById(R.id.vvd_video_waiting_layout);
        videoImage = mView.findViewById(R.id.vvd_video_image);
        collectButton = mView.findViewById(R.id.vvd_btn_collect);
        commentButton = mView.findViewById(R.id.vvd_btn_comment);
        userIcon = mView.findViewById(R.id.vvd_user_icon);
        attentionButton = mView.findViewById(R.id.vvd_btn_attention);
        photoList = mView.findViewById(R.id.vvd_photo_h_list);
        commentListLayout = mView.findViewById(R.id.vvd_comment_list_layout);
        commentList = mView.findViewById(R.id.vvd_comment_list);
        commentEmptyLayout = mView.findViewById(R.id.vvd_comment_empty_layout);
        relatedLayout = mView.findViewById(R.id.vvd_rela_layout);
        playCountText = (TextView) mView.findViewById(R.id.vvd_videoinfo_count);
        collectCountText = (TextView) mView.findViewById(R.id.vvd_videoinfo_collectioncount);
        updateText = (TextView) mView.findViewById(R.id.vvd_videoinfo_update);
        authorNameText = (TextView) mView.findViewById(R.id.vvd_videoinfo_bozhuname);
        infoLayout = mView.findViewById(R.id.vvd_videoinfo_layout);
        bindClickListeners();
        getLoadingLine().setBackgroundColor(ContextCompat.getColor(mActivity, R.color.app_bg));

        // Initial player height before the video size is known is about four thirds of the screen
        // width. For example, 1080 * 1.333 = 1439.6, which the cast truncates to 1439.
        setViewHeight(videoLayout, (int) (UIHelper.getScreenWidth(mActivity) * 1.333));
        // 避免默认情况下一进页面就立刻可以看到暂停图标
        clickToStartView.setVisibility(View.GONE);

        // Playback loops: each completion restarts the player unless the user paused it.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                if (!userPaused) {
                    mediaPlayer.start();
                }
            }
        });
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // 视频总宽高
                int videoWidth = mediaPlayer.getVideoWidth();
                int videoHeight = mediaPlayer.getVideoHeight();
                // 获得视频宽高后设置视频的总宽高  宽充满屏幕
                if (videoWidth > 0) {
                    setViewHeight(videoLayout, UIHelper.getScreenWidth(mActivity) * videoHeight / videoWidth);
                }

                // Polls every 50 ms and ends the loading state once playback has passed 30 ms, so
                // the spinner stays until frames are actually advancing. The task reschedules
                // itself until that happens.
                videoView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(videoView.getCurrentPosition() > 30) {
                            setLoadingEnd();
                        } else {
                            videoView.postDelayed(this, 50);
                        }
                    }
                }, 50);

                // Captured at prepare time so each buffering end logs the elapsed time since the
                // player became ready.
                final long startTime = System.currentTimeMillis();
                mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
                        // A buffering start shows the loading state again and a buffering end
                        // clears it. Returning false leaves the event unconsumed.
                        switch(i) {
                            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                                    setLoading();
                                break;
                            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                                    UIHelper.showLog("Time " + (System.currentTimeMillis() - startTime));
                                    setLoadingEnd();
                                break;
                        }

                        return false;
                    }
                });
            }
        });

        photoAdapter = new RelatedVideoAdapter(mActivity, relatedVideos);
        UIHelper.initRecyclerViewH(mActivity, photoList);
        int jg = getResources().getDimensionPixelOffset(R.dimen.photo_jg);
        photoList.addItemDecoration(new MyItemHDecoration(jg, false));
        photoList.setAdapter(photoAdapter);
        // Every scroll step and state change recomputes the tab state reported through
        // tabSwitchListener.
        photoList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Horizontal deltas are summed, so scrolling right 120 px and back left 120 px
                // returns the offset to 0, the "at the start" condition in updateTabState.
                scrollOffset += dx;
                updateTabState();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                scrollState = newState;
                updateTabState();
            }
        });

        // Shares the comments field list, so refreshComments only has to refill that list and
        // notify.
        commentAdapter = new CommentAdapter(mActivity, comments, true, true, false);
        UIHelper.initRecyclerViewV(mActivity, commentList);
        commentList.setAdapter(commentAdapter);
    }

    // 相关视频列表未滚动、处于静止且停在第一页时通知 1，否则通知 2
    private void updateTabState() {
        // For example, the list at offset 0, idle and pager page 0 reports 1; any offset, any
        // active scroll or any other page reports 2. viewPager must already be set.
        boolean doing = scrollOffset == 0 && scrollState == 0;
        doing = doing && viewPager.getCurrentItem() == 0;
        if (tabSwitchListener != null) {
            tabSwitchListener.onPosition(doing ? 1 : 2);
        }
    }

    @Override
    public void initData() {
        // The loading state is shown only before the first successful load. Reloads after login or
        // logout refresh silently, and a failed reload keeps the content already shown.
        if (detailInfo == null) {
            setLoading();
        }
        SingletonHttpMethods.buildBaseParams().getVideoDetail(videoId, videoName, new HttpResultSubscriber<VideoDetailData>() {

            @Override
            public void onSucceed(VideoDetailData data) {
                // The response is assumed to carry a non-null data and info object.
                VideoDetailData.Info info = data.getData().getInfo();
                bindVideoInfo(info);
            }

            @Override
            public void onFail(String msg) {
                if (detailInfo == null) {
                    setLoadingFail();
                }
            }
        });
    }

    private void bindVideoInfo(final VideoDetailData.Info info) {
        // Computed before detailInfo is overwritten, so the one-time bindings below run only for
        // the first successful response.
        boolean isFirst = detailInfo == null;
        detailInfo = info;
        videoUrl = info.getVedio();
        // An empty video URL shows the failure state, and none of the other info is bound.
        if (TextUtils.isEmpty(videoUrl)) {
            setLoadingFail();
        } else {
            // 如果页面已经进入暂停状态，就不播放了
            if (!isPaused) {
                playVideo();
            }
            // Avatar, thumbnail and related videos are bound only on the first load. Follow state,
            // collect state, counts and comments are rebound on every load.
            if (isFirst) {
                GlideUtil.instance().setCircleImage(mActivity, info.getHeadimage(), userIcon);
                GlideUtil.instance().setDefaultImage(mActivity, info.getThumb(), videoImage, R.drawable.vip_trans);
                // 相关视频
                List<VideoInfo> videos = info.getRelated();
                // With no related videos the whole section is hidden; otherwise the shared list is
                // refilled and the adapter notified.
                if (videos == null || videos.size() == 0) {
                    relatedLayout.setVisibility(View.GONE);
                } else {
                    relatedVideos.clear();
                    relatedVideos.addAll(videos);
                    photoAdapter.notifyDataSetChanged();
                }
            }
            attentionButton.setSelected(info.is_follow());
            attentionButton.setText(info.is_follow() ? "已关注" : "+关注");
            collectButton.setSelected(info.is_collect());
            authorNameText.setText(detailInfo.getNickname());
            playCountText.setText(detailInfo.getHits() + "  播放");
            collectCountText.setText(detailInfo.getCollectNum() + "  收藏");
            updateText.setText(detailInfo.getUpdatetime1());
            // Tapping the author name switches tabs the same way the avatar tap in onClick does.
            // The listener is replaced on each load.
            authorNameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tabSwitchListener != null) {
                        tabSwitchListener.onPosition(0);
                    }
                }
            });

            refreshComments();
        }
    }

    private void refreshComments() {
        // This local list shadows the comments field. The detail's list is the source, and
        // this.comments is the adapter's copy.
        List<CommentInfoNew> comments = detailInfo.getCommentList();
        if (comments == null || comments.size() == 0) {
            commentEmptyLayout.setVisibility(View.VISIBLE);
            commentListLayout.setVisibility(View.GONE);
        } else {
            commentEmptyLayout.setVisibility(View.GONE);
            this.comments.clear();
            this.comments.addAll(comments);
            commentAdapter.notifyDataSetChanged();
            commentListLayout.setVisibility(View.VISIBLE);
        }
        // Comment type and source key are pushed to the adapter on every refresh, even when the
        // list is empty.
        commentAdapter.setCommentType(detailInfo.getId());
        commentAdapter.setSourceKey(detailInfo.getTitle());

        // The comment button is selected only when VipApi reports an active VIP and some comment
        // or nested reply matches, as checked by hasOwnComment.
        boolean isLogin = VipApi.isVipActive() && comments != null && hasOwnComment(comments);
        commentButton.setSelected(isLogin);
    }

    /**
     * Searches depth first through comments and their reply lists and stops at the first comment
     * whose referUserId equals VipApi.getVipLevel(). An empty list returns false.
     */
    private boolean hasOwnComment(List<CommentInfoNew> comments) {
        for (CommentInfoNew comment : comments) {
            if (comment.getReferUserId() == VipApi.getVipLevel()) {
                return true;
            }
            if (comment.getReplyList() != null && comment.getReplyList().size() > 0) {
                if (hasOwnComment(comment.getReplyList())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.vip_video_detail_new;
    }

    /**
     * Every view registered here is dispatched by id in onClick.
     */
    private void bindClickListeners() {
        mView.findViewById(R.id.vvd_click_to_comment).setOnClickListener(this);
        mView.findViewById(R.id.vvd_btn_back).setOnClickListener(this);
        mView.findViewById(R.id.vvd_btn_collect).setOnClickListener(this);
        mView.findViewById(R.id.vvd_btn_comment).setOnClickListener(this);
        mView.findViewById(R.id.vvd_btn_jubao).setOnClickListener(this);
        mView.findViewById(R.id.vvd_user_icon).setOnClickListener(this);
        mView.findViewById(R.id.vvd_btn_attention).setOnClickListener(this);
        mView.findViewById(R.id.vvd_click_to_start).setOnClickListener(this);
        mView.findViewById(R.id.vvd_click_to_pause).setOnClickListener(this);
        mView.findViewById(R.id.vvd_comment_empty_layout).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.vvd_click_to_comment) {
            showCommentDialog();
        } else if (id == R.id.vvd_btn_back) {
            mActivity.finish();
        } else if (id == R.id.vvd_btn_collect) {
            // Collecting requires login; checkLogin runs again inside toggleCollect. Following
            // does its own login check in toggleAttention.
            if (checkLogin(false)) {
                toggleCollect();
            }
        } else if (id == R.id.vvd_btn_comment) {
            showCommentDialog();
        } else if (id == R.id.vvd_btn_jubao) {
            showReportMenu(v);
        } else if (id == R.id.vvd_user_icon) {
            if (tabSwitchListener != null) {
                tabSwitchListener.onPosition(0);
            }
        } else if (id == R.id.vvd_btn_attention) {
            toggleAttention();
        } else if (id == R.id.vvd_click_to_start) {
            playVideo();
        } else if (id == R.id.vvd_click_to_pause) {
            // The flag is set before pausing so the completion listener will not restart the
            // video.
            userPaused = true;
            pauseVideo();
        } else if (id == R.id.vvd_comment_empty_layout) {
            showCommentDialog();
        }
    }

    private void showReportMenu(View view) {
        // Opens the report popup anchored below the tapped button for this video id.
        ReportPop reportPop = new ReportPop(mActivity, videoId, 4);
        reportPop.showOnBottomView(view);
    }

    /**
     * Does nothing until the detail has loaded, since it reads detailInfo.
     */
    private void showCommentDialog() {
        if (detailInfo == null) {
            return;
        }
        // On success the new comment is inserted at index 0 of detailInfo's list, which is created
        // if it was null. refreshComments then copies that list into the adapter, so the newest
        // comment is shown first.
        ViewUtils.sendComment(mActivity, videoId, detailInfo.getTitle(), 0, 0, true, true, false, new HttpResultSubscriber<CommentInfoNewData>(mActivity, true) {
            @Override
            public void onSucceed(CommentInfoNewData data) {
                UIHelper.showToastShort(mActivity, "评论成功");
                List<CommentInfoNew> cmsts = detailInfo.getCommentList();
                if (cmsts == null) {
                    cmsts = new ArrayList<>();
                    detailInfo.setCommentList(cmsts);
                }
                cmsts.add(0, data.getData().getInfo());
                refreshComments();
            }

            @Override
            public void onFail(String msg) {
                UIHelper.showToastShort(mActivity, msg);
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so the handlers below receive
        // events for the whole life of the fragment instance.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBroAttentionChange(EventBusObject.BroChangeEvent event) {
        if (detailInfo == null) {
            return;
        }
        // The event's count value is compared with the anchor id. The follow success callbacks in
        // toggleAttention post this event, so the button is updated here rather than in those
        // callbacks.
        if (event.getCount() == detailInfo.getAnchor_id()) {
            if (event.isFollow()) {
                attentionButton.setSelected(true);
                attentionButton.setText("已关注");
            } else {
                attentionButton.setSelected(false);
                attentionButton.setText("+关注");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCollectVideoDataChange(EventBusObject.VideoCollectEvent event) {
        // Matched by video id, so this works before detailInfo has loaded. toggleCollect updates
        // the button only through this handler.
        if (event.getVideo().getId() == videoId) {
            collectButton.setSelected(event.isCollect());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(EventBusObject.LoginEvent2 event) {
        // Reloads the detail so that login-dependent state such as follow, collect and the comment
        // button is refetched.
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoff(EventBusObject.LogoutEvent event) {
        initData();
    }

    /**
     * True until the first onResume has run.
     */
    private boolean firstResume = true;

    @Override
    public void onResume() {
        super.onResume();
        // State changes only when the pager shows page 0. On any other page isPaused stays true,
        // so a late bindVideoInfo will not auto-play.
        if (viewPager.getCurrentItem() == 0) {
            isPaused = false;
            // The first resume does not play, because initData's success path already starts
            // playback through bindVideoInfo.
            if (firstResume) { // 第一次onResume是从创建，到可见，因为已经在initData()里执行过播放动作，所以这里不需播放
                firstResume = false;
            } else {
                playVideo();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // isPaused is set before pauseVideo so that a lifecycle pause neither shows the pause icon
        // nor lets a later load auto-play.
        isPaused = true;
        pauseVideo();
    }

    private void toggleAttention() {
        // When login is needed, the guard's success callback calls toggleAttention again so the
        // follow action continues after login. The body runs only when the guard returns true.
        if (LoginGuard.checkLoginAndVip(mActivity, new ICallback<String>() {
            @Override
            public void onSucceed(String jsonString) {
                toggleAttention();
            }

            @Override
            public void onFail(String errorMessage) {

            }
        }, 2, false)) {
            if (detailInfo == null) {
                return;
            }
            // A selected button means the author is already followed, so the tap unfollows;
            // otherwise it follows. Each success posts a BroChangeEvent that onBroAttentionChange
            // applies to the button.
            if (attentionButton.isSelected()) {
                SingletonHttpMethods.buildBaseParams().cancelFollowSecondary(detailInfo.getAnchor_id(), new HttpResultSubscriber<BaseData>(mActivity, true) {
                    @Override
                    public void onSucceed(BaseData data) {
                        UIHelper.showToastShort(mActivity, "成功取消关注");
                        EventBus.getDefault().post(new EventBusObject.BroChangeEvent(detailInfo.getAnchor_id(), false));
                    }

                    @Override
                    public void onFail(String msg) {
                        UIHelper.showToastShort(mActivity, msg);
                    }
                });
            } else {
                SingletonHttpMethods.buildBaseParams().followSecondary(detailInfo.getAnchor_id(), new HttpResultSubscriber<BaseData>(mActivity, true) {
                    @Override
                    public void onSucceed(BaseData data) {
                        UIHelper.showToastShort(mActivity, "关注成功");
                        EventBus.getDefault().post(new EventBusObject.BroChangeEvent(detailInfo.getAnchor_id(), true));
                    }

                    @Override
                    public void onFail(String msg) {
                        UIHelper.showToastShort(mActivity, msg);
                    }
                });
            }
        }
    }

    private boolean checkLogin(boolean isVip) {
        // Returns the guard's result directly. If login completes later through the callback, the
        // video is resumed rather than the original action retried.
        return LoginGuard.checkLoginAndVip(mActivity, new ICallback<String>() {
            @Override
            public void onSucceed(String jsonString) {
                playVideo();
            }

            @Override
            public void onFail(String errorMessage) {

            }
        }, 2, isVip);
    }

    private void toggleCollect() {
        if (checkLogin(false)) {
            // A selected button means the video is collected, so the tap removes it; otherwise it
            // collects it. Success posts a VideoCollectEvent built from the id, name and
            // thumbnail, which onCollectVideoDataChange uses to update the button.
            if (collectButton.isSelected()) {
                SingletonHttpMethods.buildBaseParams().uncollectSecondary(videoId, new HttpResultSubscriber<BaseData>(mActivity, true) {
                    @Override
                    public void onSucceed(BaseData data) {
                        UIHelper.showToastShort(mActivity, "成功取消收藏");
                        VideoInfo video = new VideoInfo(videoId, videoName, detailInfo.getThumb());
                        EventBus.getDefault().post(new EventBusObject.VideoCollectEvent(video, false));
                    }

                    @Override
                    public void onFail(String msg) {
                        UIHelper.showToastShort(mActivity, msg);
                    }
                });
            } else {
                SingletonHttpMethods.buildBaseParams().collectSecondary(videoId, new HttpResultSubscriber<BaseData>(mActivity, true) {
                    @Override
                    public void onSucceed(BaseData data) {
                        UIHelper.showToastShort(mActivity, "收藏成功");
                        VideoInfo video = new VideoInfo(videoId, videoName, detailInfo.getThumb());
                        EventBus.getDefault().post(new EventBusObject.VideoCollectEvent(video, true));
                    }

                    @Override
                    public void onFail(String msg) {
                        UIHelper.showToastShort(mActivity, msg);
                    }
                });
            }
        }
    }

    /**
     * Must be set before onResume or any related-list scroll, because both read the current page
     * without a null check.
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public String getPageName() {
        return "VIP-视频-详情";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the view fields from the view returned by the base class as soon as it is
        // inflated, using the same ids that initUI looks up on mView.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        scrollView = view.findViewById(R.id.vvd_ScrollView);
        videoLayout = view.findViewById(R.id.vvd_video_layout);
        videoView = view.findViewById(R.id.vvd_videoView);
        clickToStartView = view.findViewById(R.id.vvd_click_to_start);
        pauseImage = view.findViewById(R.id.vvd_pause_image);
        waitingLayout = view.findViewById(R.id.vvd_video_waiting_layout);
        videoImage = view.findViewById(R.id.vvd_video_image);
        collectButton = view.findViewById(R.id.vvd_btn_collect);
        commentButton = view.findViewById(R.id.vvd_btn_comment);
        userIcon = view.findViewById(R.id.vvd_user_icon);
        attentionButton = view.findViewById(R.id.vvd_btn_attention);
        photoList = view.findViewById(R.id.vvd_photo_h_list);
        commentListLayout = view.findViewById(R.id.vvd_comment_list_layout);
        commentList = view.findViewById(R.id.vvd_comment_list);
        commentEmptyLayout = view.findViewById(R.id.vvd_comment_empty_layout);
        relatedLayout = view.findViewById(R.id.vvd_rela_layout);
        playCountText = (TextView) view.findViewById(R.id.vvd_videoinfo_count);
        collectCountText = (TextView) view.findViewById(R.id.vvd_videoinfo_collectioncount);
        updateText = (TextView) view.findViewById(R.id.vvd_videoinfo_update);
        authorNameText = (TextView) view.findViewById(R.id.vvd_videoinfo_bozhuname);
        infoLayout = view.findViewById(R.id.vvd_videoinfo_layout);
        return view;
    }
}
