/*
 * Splash screen that shows at most one ad, then opens an interests page on first launch or the
 * main screen on later launches. initData chooses the Tencent splash ad when enabled, after a
 * permission request. Otherwise it uses the in-app ad, or no ad at all, and it always schedules a
 * 3 second fallback that navigates unless a countdown is running. The countdown comes from the
 * SDK's onADTick or from startCountdown for the in-app ad. Skip clicks, countdown end, ad
 * dismissal and returning after an ad click all lead to goToNextPage, and its navigated flag lets
 * the jump happen only once.
 */
package com.ellano.wallpaper.ui.activity.launch;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jiujie.base.jk.ICallBackNoParam;
import com.jiujie.base.util.UIHelper;
import com.jiujie.base.util.glide.GlideUtil;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.model.AdData;
import com.ellano.wallpaper.ui.activity.MainActivity;
import com.ellano.wallpaper.ui.activity.me.InterestActivity;
import com.ellano.wallpaper.ui.base.MyBaseActivity;
import com.ellano.wallpaper.umengcustomlib.UmengEventTracker;
import com.ellano.wallpaper.util.AdUtil;
import com.ellano.wallpaper.util.PermissionHelper;
import com.ellano.wallpaper.utils.PreferencesUtils;

public class WelcomeActivity extends MyBaseActivity implements SplashADListener {
    @BindView(R.id.app_logo)
    View mAppLogo;
    @BindView(R.id.splash_container)
    FrameLayout container;
    @BindView(R.id.skip_view)
    TextView skipView;
    @BindView(R.id.splash_holder)
    ImageView mAdImageView;
    /**
     * 是否点击了广告
     */
    private boolean adClicked;
    /**
     * True while an ad countdown controls when the screen leaves. While it is set, the 3 second
     * fallback in initData does nothing. goToNextPage clears it.
     */
    private boolean countingDown;
    /**
     * Set by the first goToNextPage call that gets through. After that, later calls and pending
     * countdown ticks do nothing.
     */
    private boolean navigated;
    /**
     * In-app ad currently shown. The image click handler reads it again later.
     */
    private AdData adData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UIHelper.showLog("===================================WelcomeActivity=======================onCreate===============");
        // If MainActivity is already in the task, the screen closes before binding views, so no
        // ad, timer or navigation starts.
        if (UIHelper.isActivityExistInTask(mActivity, MainActivity.class)) {
            UIHelper.showLog("WelcomeActivity=====isActivityExistInTask MainActivity true");
            finish();
            return;
        }
        ButterKnife.bind(this);
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIHelper.showLog("WelcomeActivity=====doToNextPage skipView click");
                // Only the skip button passes true, and only a true value records a skip event.
                goToNextPage(true);
            }
        });
        initData();
    }

    @Override
    protected boolean isOpenSlideBack() {
        return false;
    }

    @Override
    public boolean isShowTitle() {
        return false;
    }

    @Override
    public void initData() {
        // Ad choice in order: the Tencent ad first, then the in-app ad. With neither, the skip
        // button is hidden and the fallback below handles navigation.
        if (AdUtil.isTencentAdEnabled()) {
            showTencentAd();
        } else if (AdUtil.isInsideAdEnabled()) {
            showInsideAd();
        } else {
            UIHelper.showLog("WelcomeActivity=====initData doToNextPage");
            skipView.setVisibility(View.GONE);
        }
        // Example: with no ad, countingDown stays false, so the page moves on after 3000 ms. With
        // an in-app ad, startCountdown has already set countingDown, so the 5 second countdown
        // decides instead.
        skipView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!countingDown) {
                    UIHelper.showLog("WelcomeActivity=====doToNextPage initData time pass ");
                    goToNextPage(false);
                }
            }
        }, 3000);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash_ad;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void showTencentAd() {
        UIHelper.showLog("WelcomeActivity=====showTencentFullScreen");
        // The skip button is shown before the permission result, because SplashAD receives it as
        // the skip container.
        skipView.setVisibility(View.VISIBLE);
        PermissionHelper.getInstance().requestPermissions(mActivity, new ICallBackNoParam() {
            @Override
            public void onSucceed() {
                // This activity is passed as the SplashADListener, so the SDK callbacks below
                // drive the countdown, the click flag and navigation.
                showSplashAd(mActivity, container, skipView, "YOUR_GDT_APP_ID",
                        "YOUR_GDT_POS_ID", WelcomeActivity.this, 0);
            }

            @Override
            public void onFail() {
                // If the permissions are refused, the in-app ad is tried instead.
                showInsideAd();
                UIHelper.showLog("WelcomeActivity=====获取权限失败");
            }
        }, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
                , Manifest.permission.READ_PHONE_STATE);
    }

    private void showInsideAd() {
        // Reached from async callbacks such as onNoAD and the permission failure, so it returns
        // quietly if the activity is finishing or the views are gone.
        if (mActivity == null || mActivity.isFinishing() || mAdImageView == null) {
            return;
        }
        UIHelper.showLog("WelcomeActivity=====_showInsideAd");
        // Checked again because this method is also a fallback for the Tencent path, where the
        // in-app ad may be disabled. In that case the page moves straight on.
        if (!AdUtil.isInsideAdEnabled()) {
            UIHelper.showLog("WelcomeActivity=====doToNextPage _showInsideAd isShowInsideAd false");
            goToNextPage(false);
            return;
        }
        adData = AdUtil.getInsideAd("2");
        UIHelper.showLog("WelcomeActivity=====mAdData:" + adData);
        if (adData != null) {
            skipView.setVisibility(View.VISIBLE);
            // Loads the ad image with R.drawable.trans as the default image.
            GlideUtil.instance().setDefaultImage(mActivity, adData.getImageUrl(), mAdImageView, R.drawable.trans);

            adData.onShow(mAdImageView);
            mAdImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Marks the click so that onResume, when the user comes back, sends the user
                    // to the next page.
                    adClicked = true;
                    if (adData != null) {
                        adData.onClick(mActivity, mAdImageView);
                    }
                }
            });
            // Example: the label shows 5s, then 4s, 3s, 2s and 1s a second apart, and at 0
            // goToNextPage runs, about 5 seconds after the ad appears.
            startCountdown(5);

        } else {
            UIHelper.showLog("WelcomeActivity=====doToNextPage _showInsideAd mAdData " + adData);
            goToNextPage(false);
        }
    }

    /**
     * Posts a runnable that keeps its own timeLeft and reposts itself every 1000 ms. It stops
     * reposting when it reaches 0, when the activity is finishing, or once navigation has
     * happened, so a skip ends the loop at the next tick.
     */
    private void startCountdown(final int seconds) {
        countingDown = true;
        skipView.setText("点击跳过" + seconds + "s");
        skipView.postDelayed(new Runnable() {
            int timeLeft = seconds;

            @Override
            public void run() {
                if (mActivity != null && !mActivity.isFinishing() && !navigated) {
                    timeLeft--;
                    skipView.setText("点击跳过" + timeLeft + "s");
                    if (timeLeft <= 0) {
                        UIHelper.showLog("WelcomeActivity=====doToNextPage doTimeToEnd timeLeft " + timeLeft);
                        goToNextPage(false);
                    } else {
                        skipView.postDelayed(this, 1000);
                    }
                }
            }
        }, 1000);
    }

    private void goToNextPage(boolean isSkip) {
        // Cleared even when navigation already happened, so countingDown is false after any call.
        countingDown = false;
        UIHelper.showLog("WelcomeActivity=====doToNextPage");
        if (!navigated) {
            if (isSkip) {
                UmengEventTracker.getInstance().trackSplashSkip(this);
            }
            navigated = true;
            // The key defaults to true, so a fresh install goes to InterestActivity with isRoot
            // true. The flag is written false first, so later launches open MainActivity.
            boolean isFirst = PreferencesUtils.getBoolean(this, "FirstKey", true);
            UIHelper.showLog("isFirst:" + isFirst);
            if (isFirst) {
                PreferencesUtils.putBoolean(this, "FirstKey", false);
                startActivity(new Intent(mActivity, InterestActivity.class).putExtra("isRoot", true));
            } else {
                startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
            }
            // Has to follow startActivity to set the animation for this transition.
            overridePendingTransition(R.anim.hold, R.anim.zoom_in_exit);
            finish();
        }
    }

    private void showSplashAd(Activity activity, ViewGroup adContainer, View skipContainer, String appId, String posId, SplashADListener adListener, int fetchDelay) {
        new SplashAD(activity, adContainer, skipContainer, appId, posId, adListener, fetchDelay);
    }

    @Override
    public void onADPresent() {
        // The SDK shows its ad inside container, so the in-app image view is hidden. INVISIBLE
        // still keeps its space in the layout.
        mAdImageView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onADClicked() {
        adClicked = true;
        UIHelper.showLog("WelcomeActivity=====onADClicked");
    }

    @Override
    public void onADTick(long adTimeLeft) {
        countingDown = true;
        // Converts milliseconds to whole seconds by rounding. For example, 4600 ms becomes 5 and
        // 4400 ms becomes 4.
        int timeLeft = Math.round(adTimeLeft / 1000f);
        UIHelper.showLog("WelcomeActivity=====onADTick adTimeLeft:" + timeLeft);
        skipView.setText("点击跳过" + timeLeft + "s");
    }

    @Override
    public void onADDismissed() {
        UIHelper.showLog("WelcomeActivity=====onADDismissed");
        UIHelper.showLog("WelcomeActivity=====doToNextPage onADDismissed");
        goToNextPage(false);
    }

    @Override
    public void onNoAD(int i) {
        UIHelper.showLog("WelcomeActivity=====onNoAD errorCode:" + i);
        // When the Tencent ad fails to load, the in-app ad is the fallback.
        showInsideAd();
    }

    @Override
    protected void onPause() {
        super.onPause();
        UIHelper.showLog("WelcomeActivity=====onPause");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        UIHelper.showLog("WelcomeActivity=====onRestart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        UIHelper.showLog("WelcomeActivity=====onResume");
        // adClicked is false on the first resume. It becomes true only after a click on either ad,
        // so coming back to this screen afterwards moves on instead of staying on the splash.
        if (adClicked) {
            UIHelper.showLog("WelcomeActivity=====doToNextPage onResume second Time");
            goToNextPage(false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home key events are consumed by returning true, so the back key cannot close
        // the splash. Other keys go to the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME || super.onKeyDown(keyCode, event);

    }

    @Override
    protected String getPageName() {
        return "启动页";
    }
}
