/*
 * Plays one video at a time into a SurfaceView through a single MediaPlayer, which each playUrl
 * call replaces. playUrl resets and prepares asynchronously. The prepared callback then hides the
 * waiting view, sizes the seek bar and starts playback when asked; after that, start, pause and
 * stop drive the player. isPrepared gates the player calls, and a main-thread Runnable copies the
 * position into the seek bar while playing. The surface callbacks attach or detach the display as
 * the surface comes and goes, apart from playback.
 */
package com.jiujie.base.util;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.SeekBar;

import java.io.IOException;

/**
 * Video player on a SurfaceView over MediaPlayer. The waiting view shows while the video
 * prepares; the optional seek bar follows and seeks the position. Events go to
 * {@link OnPlayListen}.
 */
public class Player implements SurfaceHolder.Callback {

    public interface OnPlayListen {
        /** Prepared; the video's size in px. */
        void onPrepare(int videoWidth, int videoHeight);

        void onStart();

        void onPause();

        void onCompleted();

        void onStop();
    }

    private final SeekBar seekBar;
    private final View waitingView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private SurfaceHolder surfaceHolder;
    private OnPlayListen onPlayListen;
    /**
     * Set only in the prepared callback and cleared on error and release. Position reads, seeks,
     * start and pause wait for it.
     */
    private boolean isPrepared;
    private boolean isAutoPlay;

    /**
     * Copies the position to the seek bar every 500 ms and reposts itself. It ends once the player
     * is gone or unprepared; removeCallbacks ends it earlier.
     */
    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && isPrepared && seekBar != null) {
                seekBar.setProgress(mediaPlayer.getCurrentPosition());
                handler.postDelayed(this, 500);
            }
        }
    };

    public Player(SurfaceView surfaceView, SeekBar seekBar, View waitingView) {
        this.seekBar = seekBar;
        this.waitingView = waitingView;
        surfaceView.getHolder().addCallback(this);
        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                    // Only drags by the user seek. The progress loop's own setProgress calls
                    // arrive with fromUser false and are ignored.
                    if (fromUser && mediaPlayer != null && isPrepared) {
                        mediaPlayer.seekTo(progress);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar bar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar bar) {
                }
            });
        }
    }

    public void setOnPlayListen(OnPlayListen onPlayListen) {
        this.onPlayListen = onPlayListen;
    }

    /** Loads the video (url or local path); starts it when prepared if isAutoPlay. */
    public void playUrl(String url, boolean isAutoPlay) {
        this.isAutoPlay = isAutoPlay;
        // Drops any previous player first, so a new url never plays over the old one.
        release();
        mediaPlayer = new MediaPlayer();
        // If the surface does not exist yet, surfaceCreated attaches the display later.
        if (surfaceHolder != null) {
            mediaPlayer.setDisplay(surfaceHolder);
        }
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                isPrepared = true;
                if (waitingView != null) {
                    waitingView.setVisibility(View.GONE);
                }
                if (seekBar != null) {
                    seekBar.setMax(mp.getDuration());
                }
                if (onPlayListen != null) {
                    onPlayListen.onPrepare(mp.getVideoWidth(), mp.getVideoHeight());
                }
                if (Player.this.isAutoPlay) {
                    start();
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                UIHelper.showLog("Player play error:" + what + "," + extra);
                if (waitingView != null) {
                    waitingView.setVisibility(View.GONE);
                }
                // Cleared before stop so that release skips mediaPlayer.stop on a player in its
                // error state; stop then releases it and reports onStop.
                isPrepared = false;
                stop();
                // Returning true marks the error handled, so MediaPlayer does not go on to call
                // the completion listener.
                return true;
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                handler.removeCallbacks(progressRunnable);
                if (onPlayListen != null) {
                    onPlayListen.onCompleted();
                }
            }
        });
        // Shown before prepareAsync, and hidden by the prepared or error callback, or in the catch
        // below.
        if (waitingView != null) {
            waitingView.setVisibility(View.VISIBLE);
        }
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            UIHelper.showLog("Player playUrl fail:" + e.getMessage());
            if (waitingView != null) {
                waitingView.setVisibility(View.GONE);
            }
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && isPrepared && mediaPlayer.isPlaying();
    }

    public void start() {
        if (mediaPlayer != null && isPrepared) {
            mediaPlayer.start();
            handler.post(progressRunnable);
            if (onPlayListen != null) {
                onPlayListen.onStart();
            }
        }
    }

    public void pause() {
        // The isPlaying check keeps onPause from firing for a player that is already paused or
        // finished.
        if (mediaPlayer != null && isPrepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            handler.removeCallbacks(progressRunnable);
            if (onPlayListen != null) {
                onPlayListen.onPause();
            }
        }
    }

    /** Stops and releases the player. */
    public void stop() {
        // onStop fires only when a player existed, so a second stop reports nothing.
        boolean had = mediaPlayer != null;
        release();
        if (had && onPlayListen != null) {
            onPlayListen.onStop();
        }
    }

    private void release() {
        handler.removeCallbacks(progressRunnable);
        if (mediaPlayer != null) {
            // stop is called only once the player is prepared, where it is a valid state change;
            // release alone handles the other cases.
            if (isPrepared) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        isPrepared = false;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The display is detached because the surface is going away; playback itself is not
        // paused.
        surfaceHolder = null;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
        }
    }
}
