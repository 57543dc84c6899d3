/*
 * Plays a local video, given by the url extra, with the library Player on a SurfaceView.
 * initPlayer binds views, shows a thumbnail sized to the screen, wires player events to the play
 * button icon, then starts playback. The button toggles between pause and play. The player is
 * paused in onPause, then stopped and dropped in onDestroy.
 */
package com.ellano.wallpaper.ui.activity.common;

import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jiujie.base.util.Player;
import com.jiujie.base.util.UIHelper;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.ui.base.MyBaseActivity;

/**
 * @Description 本地视频播放
 */
public class VideoLocalActivity extends MyBaseActivity {

    @BindView(R.id.vl_surfaceView)
    SurfaceView mSurfaceView;

    @BindView(R.id.vl_waiting_layout)
    View mWaitingLayout;

    @BindView(R.id.vl_play_image)
    ImageView mPlayImage;

    @BindView(R.id.vl_videoImage)
    ImageView mVideoImage;

    private Player player;

    @Override
    public boolean isShowTitle() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPlayer();
    }

    private void initPlayer() {
        ButterKnife.bind(this);
        String url = getIntent().getStringExtra("url");
        UIHelper.setVideoThumbLocal(url, mVideoImage, UIHelper.getScreenWidth(mActivity), UIHelper.getScreenHeight(mActivity));
        player = new Player(mSurfaceView, null, mWaitingLayout);
        player.setOnPlayListen(new Player.OnPlayListen() {

            @Override
            public void onPrepare(int videoWidth, int videoHeight) {
                // The guard avoids division by zero. The height keeps the video's aspect ratio at
                // full screen width: a 1920x1080 video on a 1080-wide screen gives 1080*1080/1920
                // = 607. Multiplying before dividing keeps integer precision.
                if (videoWidth > 0) {
                    setViewHeight(mSurfaceView, UIHelper.getScreenWidth(mActivity) * videoHeight / videoWidth);
                }
            }

            @Override
            public void onStart() {
                mPlayImage.setImageResource(R.drawable.vip_playing);
            }

            @Override
            public void onPause() {
                mPlayImage.setImageResource(R.drawable.vip_stopping);
            }

            @Override
            public void onCompleted() {
                //播放完成
                mPlayImage.setImageResource(R.drawable.vip_stopping);
            }

            @Override
            public void onStop() {
                mPlayImage.setImageResource(R.drawable.vip_stopping);
            }
        });
        mPlayImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon is set directly here as well as in the listener callbacks.
                if (player.isPlaying()) {
                    player.pause();
                    mPlayImage.setImageResource(R.drawable.vip_stopping);
                } else {
                    player.start();
                    mPlayImage.setImageResource(R.drawable.vip_playing);
                }
            }
        });
        player.playUrl(url, true);
    }


    @Override
    public void initData() {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback pauses when the screen leaves the foreground and is not resumed automatically.
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            // The player is stopped and dropped from the field so no playback outlives the
            // activity.
            player.stop();
            player = null;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_local_activity;
    }

    @Override
    protected String getPageName() {
        return "本地视频播放页";
    }
}
