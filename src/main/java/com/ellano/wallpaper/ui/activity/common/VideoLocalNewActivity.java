/*
 * Plays a local video from the url extra in a VideoView, looping it by restarting on completion.
 * Once prepared, the view is resized to full screen width at the video's aspect ratio and the
 * start overlay is hidden. The pause and start controls toggle playback and that overlay, and
 * leaving the screen pauses playback.
 */
package com.ellano.wallpaper.ui.activity.common;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jiujie.base.util.UIHelper;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.ui.base.MyBaseActivity;

/**
 * @Description 本地视频播放
 */
public class VideoLocalNewActivity extends MyBaseActivity {

    @BindView(R.id.vl_videoView)
    VideoView mVideoView;

    @BindView(R.id.vl_click_start)
    ImageView mPauseLayout;

    @Override
    public boolean isShowTitle() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initVideo();
    }

    private void initVideo() {
        ButterKnife.bind(this);
        final String url = getIntent().getStringExtra("url");
        //视屏播放完成 再次播放
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Restarting from the completion listener makes the video loop with no end.
                mp.start();
            }
        });

        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                int mVideoWidth = mp.getVideoWidth();
                int mVideoHeight = mp.getVideoHeight();
                // Checking for zero width avoids division by zero; for example, a 720x1280 video
                // on a 1080-wide screen gives 1280*1080/720 = 1920.
                if (mVideoWidth > 0) {
                    int videoHeight = mVideoHeight * UIHelper.getScreenWidth(mActivity) / mVideoWidth;
                    setViewHeight(mVideoView, videoHeight);
                }
                mPauseLayout.setVisibility(View.GONE);
            }
        });
        mVideoView.setVideoURI(Uri.parse(url));
        mVideoView.start();
    }

    @OnClick({R.id.vl_click_pause, R.id.vl_click_start})
    public void onActionClick(View view) {
        switch (view.getId()) {
            case R.id.vl_click_pause:
                mVideoView.pause();
                // The start image doubles as the paused indicator: it is visible while paused and
                // hidden while playing.
                mPauseLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.vl_click_start:
                mVideoView.start();
                mPauseLayout.setVisibility(View.GONE);
                break;
        }
    }


    @Override
    public void initData() {

    }

    @Override
    public void onPause() {
        super.onPause();
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_local_new_activity;
    }

    @Override
    protected String getPageName() {
        return "本地视频播放页";
    }
}
