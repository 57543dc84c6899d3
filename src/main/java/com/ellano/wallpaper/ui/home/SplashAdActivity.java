/*
 * Shows a launch screen, then leaves for InterestActivity on first launch or MainActivity
 * afterwards. When AdToggleHelper allows ads and the permission request succeeds, the container
 * and skip view go to a SplashAD whose listener callbacks, implemented here, end the screen.
 * Otherwise timerHandler counts down five seconds over a random cached banner while the banner
 * cache is refreshed from ApiService. The finished flag makes goToMain act only once and silences
 * later ticks. onResume sets paused true and onPause sets it false, so onSplashDone either
 * navigates at once or leaves it to the next onResume.
 */
package com.ellano.wallpaper.ui.home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.api.ApiService;
import com.ellano.wallpaper.api.OnRequestListener;
import com.ellano.wallpaper.api.bean.BannerInfo;
import com.ellano.wallpaper.ui.MainActivity;
import com.ellano.wallpaper.ui.base.BaseActivity;
import com.ellano.wallpaper.ui.me.InterestActivity;
import com.ellano.wallpaper.utils.AdToggleHelper;
import com.ellano.wallpaper.utils.ImageLoader;
import com.ellano.wallpaper.utils.PreferencesUtils;
import com.ellano.wallpaper.utils.ToastUtils;

import java.util.List;
import java.util.Random;

import retrofit2.Call;
import rx.functions.Action1;

public class SplashAdActivity extends BaseActivity implements SplashADListener {

    private boolean splashShown;
    private BannerInfo splashBanner;
    /**
     * Label for the ad path's skip view; onADTick fills %d with whole seconds left, while the
     * no-ad countdown builds its own text.
     */
    private static final String skipTextFormat = "点击跳过 %d";

    /**
     * Assigned only on the no-ad path, so it stays null when ads are shown.
     */
    private Call startupLogoCall;
    @BindView(R.id.app_logo)
    View mAppLogo;
    @BindView(R.id.splash_container)
    FrameLayout container;
    @BindView(R.id.splash_holder)
    ImageView splashHolder;
    @BindView(R.id.skip_view)
    TextView skipView;

    private SplashAD splashAd;
    public boolean paused = false; // 为 true 时开屏广告结束后可以跳转
    private boolean finished = false; // 判断应用是否已进入主界面

    private static final int msgCountdown = 101;
    private static final int msgShowMain = 102;
    /**
     * Starts at 5: ticks one second apart show 5, 4, 3, 2, 1, 0, and the tick that shows 0 drops
     * it to -1 and exits, about five seconds after the first tick.
     */
    private int countdown = 5;
    /**
     * Runs the no-ad countdown; each msgCountdown tick schedules the next one a second later until
     * the count runs out.
     */
    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Once goToMain has run, any tick still delivered does nothing, so the timer can't
            // navigate a second time.
            if (finished) return;
            switch (msg.what) {
                case msgCountdown:
                    skipView.setText("跳过" + countdown + "s");
                    countdown--;
                    if (countdown < 0) {
                        goToMain();
                    } else {
                        sendEmptyMessageDelayed(msgCountdown, 1000);
                    }
                    break;
                default:
                    break;
            }

        }
    };
    private static final String changeSplashAdKey = "ChangeSplashAdKey";
    private boolean adLoadFailed = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash_ad;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        handleBackPress();

    }

    @Override
    protected void onDestroy() {
        // Null on the ad path, where no banner request is made; on the no-ad path an unfinished
        // request is cancelled when the screen is destroyed.
        if (startupLogoCall != null) {
            startupLogoCall.cancel();
        }
        super.onDestroy();
    }

    /**
     * Ad path: the GDT ad is fetched only if all four permissions are granted. On denial a toast
     * is shown and the screen moves on. No-ad path: start the countdown, show a banner, refresh the banner cache and
     * wire the skip button.
     */
    private void handleBackPress() {
        if (AdToggleHelper.isShowAd()) {
            RxPermissions rxPermissions = new RxPermissions(this);
            rxPermissions.request(Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE)
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean granted) {
                            if (granted) {
                                // This activity is both ad host and listener, so the
                                // SplashADListener callbacks below decide when the screen ends; on
                                // this path the skip view goes to the ad instead of getting a
                                // click listener.
                                fetchSplashAd(SplashAdActivity.this, container, skipView,
                                        "YOUR_GDT_APP_ID", "YOUR_GDT_SPLASH_POS_ID", SplashAdActivity.this, 0);
                            } else {
                                ToastUtils.showToast("获取权限失败");
                                goToMain();
                            }
                        }
                    });
        } else {
            // The timer starts before any banner work, so the exit time does not depend on the
            // cache or the network.
            timerHandler.sendEmptyMessage(msgCountdown);
            List<BannerInfo> bannerInfo = PreferencesUtils.getBannerInfo(this);
            if (bannerInfo != null && bannerInfo.size() > 0) {
                // Picks a random cached banner: with three cached, nextInt(3) gives an index from
                // 0 to 2. A missing or empty cache leaves splashBanner null and the holder
                // unchanged.
                int position = new Random().nextInt(bannerInfo.size());
                splashBanner = bannerInfo.get(position);
            }
            if (splashBanner != null) {
                ImageLoader.loadFitCenter(this, splashBanner.getImageUrl(), splashHolder);
            }
            // Refreshes the banner cache on each no-ad launch; the stored list is what a later
            // launch picks from.
            startupLogoCall = ApiService.getStartupLogo(new OnRequestListener() {
                @Override
                public void onResponse(Object result) {
                    @SuppressWarnings("unchecked")
                    List<BannerInfo> list = (List<BannerInfo>) result;
                    // Fills the holder only when the cache gave nothing, as on a fresh install, so
                    // a banner already on screen is not swapped mid-countdown; an empty list
                    // changes nothing on screen.
                    if (splashBanner == null && !list.isEmpty()) {
                        splashBanner = list.get(0);
                        ImageLoader.loadFitCenter(SplashAdActivity.this, splashBanner.getImageUrl(), splashHolder);
                    }
                    // Overwrites the cache even when a cached banner is showing, and also with an
                    // empty list.
                    PreferencesUtils.putBannerInfo(SplashAdActivity.this, list);
                }

                @Override
                public void onFailure(String errMsg, int errCode) {
                }
            });
            // Skipping goes through goToMain, so a tap and the timer reaching zero can't both
            // navigate.
            skipView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToMain();
                }
            });
        }
    }

    /**
     * Exit for the no-ad path and for denied permissions: repeat calls are no-ops, pending ticks
     * are dropped, and the first-launch preference picks the destination.
     */
    private void goToMain() {
        if (!finished) {
            finished = true;
            timerHandler.removeCallbacksAndMessages(null);
            finish();
            // A missing firstKey reads as true, so a fresh install goes to InterestActivity once;
            // the flag is written false before starting it so later launches go to MainActivity.
            if (PreferencesUtils.getBoolean(this, firstKey, true)) {
                PreferencesUtils.putBoolean(this, firstKey, false);
                InterestActivity.start(SplashAdActivity.this, true);
            } else {
                startActivity(new Intent(this, MainActivity.class));
            }
            // Called right after the next activity is started, so this switch uses the hold and
            // zoom_in_exit animations.
            overridePendingTransition(R.anim.hold, R.anim.zoom_in_exit);
        }
    }

    private void fetchSplashAd(Activity activity, ViewGroup adContainer,
                               View skipContainer, String appId, String posId,
                               SplashADListener adListener, int fetchDelay) {
        // Keeps the ad in splashAd; its events come back through adListener, which the caller
        // passes as this activity.
        splashAd = new SplashAD(activity, adContainer, skipContainer, appId,
                posId, adListener, fetchDelay);
    }

    /**
     * 广告成功展示时调用
     */
    @Override
    public void onADPresent() {
        Log.i("SplashAdActivity", "SplashADPresent");
        // The ad now covers the container, so the placeholder is hidden; INVISIBLE keeps its
        // layout space.
        splashHolder.setVisibility(View.INVISIBLE);
    }

    /**
     * 广告被点击时调用
     */
    @Override
    public void onADClicked() {
        Log.i("SplashAdActivity", "SplashADClicked");
    }

    /**
     * 广告展示倒计时回调，更新跳过按钮上的剩余秒数
     * @param millisUntilFinished 剩余毫秒数
     */
    @Override
    public void onADTick(long millisUntilFinished) {
        Log.i("SplashAdActivity", "SplashADTick " + millisUntilFinished
                + "ms");
        // Rounds to the nearest second: 3400 ms shows 3 and 3500 ms shows 4.
        skipView.setText(String.format(skipTextFormat,
                Math.round(millisUntilFinished / 1000f)));
    }

    /**
     * 广告被用户关闭或展示完毕时调用
     */
    @Override
    public void onADDismissed() {
        Log.i("SplashAdActivity", "SplashADDismissed");
        onSplashDone();
    }

    /**
     * 广告加载失败时回调
     * @param errorCode 错误码
     */
    @Override
    public void onNoAD(int errorCode) {
        Log.i("SplashAdActivity", "LoadSplashADFail, eCode=" + errorCode);
        // A load failure leaves at once with the same first-launch routing, without the paused
        // check or the finished flag.
        if (PreferencesUtils.getBoolean(SplashAdActivity.this, firstKey, true)) {
            PreferencesUtils.putBoolean(this, firstKey, false);
            InterestActivity.start(SplashAdActivity.this, true);
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    /**
     * 开屏广告结束后调用：页面处于前台时直接跳转，否则等回到前台（onResume）时再跳转
     */
    private void onSplashDone() {
        // paused is true only while the activity is resumed, so an ad ending in the foreground
        // navigates now; ending in the background sets the flag so the next onResume calls back in
        // and navigates.
        if (paused) {
            if (PreferencesUtils.getBoolean(this, firstKey, true)) {
                PreferencesUtils.putBoolean(this, firstKey, false);
                InterestActivity.start(SplashAdActivity.this, true);
            } else {
                startActivity(new Intent(this, MainActivity.class));
            }
            finish();
        } else {
            paused = true;
        }
    }

    private void loadBaiduAd() {
        Log.i("SplashAdActivity", "_doBaiduAd");
        com.baidu.ssp.mobile.f.a_2 mRSplash = new com.baidu.ssp.mobile.f.a_2(this, "YOUR_BAIDU_AD_PLACE_ID",
                container);
        mRSplash.a(new com.baidu.ssp.mobile.f.b() {
            @Override
            public void a() {
                timerHandler.sendEmptyMessage(msgCountdown);
                Log.w("SplashAdActivity", "onAdLoaded");
            }

            @Override
            public void b() {
                Log.e("SplashAdActivity", "onAdFailed");
                goToMain();
            }

            @Override
            public void c() {
                Log.e("SplashAdActivity", "onAdClose");
                goToMain();
            }

            @Override
            public void d() {
                Log.w("SplashAdActivity", "onAdClick");
            }
        });


    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks the screen as not in front, so an ad ending now is deferred instead of navigating.
        paused = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // True here only if onSplashDone ran while in the background, because onPause resets it
        // before each later resume and it starts false for the first one.
        if (paused) {
            onSplashDone();
        }
        paused = true;
    }

    /**
     * 开屏页面屏蔽返回键和 Home 键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes back and home presses so they can't leave the splash; other keys
        // get the default handling.
        return keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_HOME ? super.onKeyDown(keyCode, event) : true;
    }

    /**
     * Read with default true by all three navigation paths and set false by the first one taken.
     */
    private static final String firstKey = "FirstKey";

}
