/*
 * Runs a five-second countdown, then moves to the interest picker on first launch or to
 * MainActivity afterwards. The logo shows a random banner cached from an earlier launch, and the
 * startup-logo request refreshes that cache, showing its first banner only when nothing was
 * cached. The countdown and the skip button both go through handleBackPress, whose jumped flag
 * lets navigation happen once. Tapping the logo passes the shown banner to BannerHelper.
 */
package com.ellano.wallpaper.ui.home;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellano.wallpaper.R;
import com.ellano.wallpaper.api.ApiService;
import com.ellano.wallpaper.api.OnRequestListener;
import com.ellano.wallpaper.api.bean.BannerInfo;
import com.ellano.wallpaper.ui.MainActivity;
import com.ellano.wallpaper.ui.base.BaseActivity;
import com.ellano.wallpaper.ui.me.InterestActivity;
import com.ellano.wallpaper.utils.BannerHelper;
import com.ellano.wallpaper.utils.ImageLoader;
import com.ellano.wallpaper.utils.PreferencesUtils;
import com.ellano.wallpaper.view.SimpleButton;

import java.util.List;
import java.util.Random;

/**
 * 此类描述的是：启动界面
 * <p>
 */
public class SplashActivity extends BaseActivity {

    private static final String FIRST_LAUNCH_KEY = "FirstKey";
    private static final int COUNTDOWN_MSG = 0x65;
    @BindView(R.id.iv_splash_logo)
    ImageView mIvSplashLogo;
    @BindView(R.id.sb_skip)
    SimpleButton mSbSkip;
    /**
     * Set by the first handleBackPress call, so a skip tap and the end of the countdown cannot
     * both navigate.
     */
    private boolean jumped = false;
    private int countdown = 5;
    /**
     * Trace: the first message shows 5 and leaves countdown at 4; one-second repeats show 4, 3, 2,
     * 1 and 0, and on the sixth message countdown drops to -1, so handleBackPress runs about five
     * seconds after the first message.
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == COUNTDOWN_MSG) {
                mSbSkip.setText("跳过" + countdown + "s");
                countdown--;
                if (countdown < 0) {
                    handleBackPress();
                } else {
                    sendEmptyMessageDelayed(COUNTDOWN_MSG, 1000);
                }
            }
        }
    };
    private BannerInfo banner;

    @Override
    protected int getLayoutId() {
        //全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_splash;
    }

    @Override
    protected void initViews() {
        // Starts the countdown at once; onDestroy removes pending messages, so none fires after
        // the activity is gone.
        countdownHandler.sendEmptyMessage(COUNTDOWN_MSG);
        List<BannerInfo> cachedLogos = PreferencesUtils.getBannerInfo(this);
        if (cachedLogos != null && cachedLogos.size() > 0) {
            banner = cachedLogos.get(new Random().nextInt(cachedLogos.size()));
        }
    }

    @Override
    protected void initData() {
        if (banner != null) {
            ImageLoader.loadFitCenter(this, banner.getImageUrl(), mIvSplashLogo, R.mipmap.bg_splsh);
        }
        ApiService.getStartupLogo(new OnRequestListener() {
            @Override
            public void onResponse(Object response) {
                handleBanners((List<BannerInfo>) response);
            }

            private void handleBanners(List<BannerInfo> list) {
                if (banner == null && !list.isEmpty()) {
                    //第一次启动应用时显示
                    banner = list.get(0);
                    ImageLoader.loadFitCenter(SplashActivity.this, banner.getImageUrl(), mIvSplashLogo, R.mipmap.bg_splsh);
                }
                // Stores the list for the next launch, where initViews picks a random entry from
                // it.
                PreferencesUtils.putBannerInfo(SplashActivity.this, list);
            }

            // On failure the cached banner, if any, stays on screen and the cache is left as it
            // was.
            @Override
            public void onFailure(String msg, int code) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        countdownHandler.removeMessages(COUNTDOWN_MSG);
        super.onDestroy();
    }

    private void handleBackPress() {
        if (!jumped) {
            jumped = true;
            finish();
            // The first-launch flag defaults to true and is cleared before InterestActivity opens,
            // so only the first run goes there.
            if (PreferencesUtils.getBoolean(this, FIRST_LAUNCH_KEY, true)) {
                PreferencesUtils.putBoolean(this, FIRST_LAUNCH_KEY, false);
                InterestActivity.start(this, true);
            } else {
                startActivity(new Intent(this, MainActivity.class));
            }
            // Applies the transition animations to the finish and activity start above.
            overridePendingTransition(R.anim.hold, R.anim.zoom_in_exit);
        }
    }

    @OnClick({R.id.iv_splash_logo, R.id.sb_skip})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_splash_logo:
                if (banner != null) {
                    BannerHelper.handleBannerClick(this, banner);
                }
                break;
            case R.id.sb_skip:
                handleBackPress();
                break;
        }
    }

}
