/*
 * Shows the user's profile page: avatar, nickname and ID, VIP grade, remaining days and path
 * count, total cache size, a feedback dot, and an ad slot for non-VIP users. initUI binds the
 * views and fills in the user info. Each onResume refreshes the cache label, VIP path, message dot
 * and ad, so changes made on other screens show up on return. Login and avatar events from
 * EventBus re-run updateUserInfo; the fragment registers for them in onCreate and unregisters in
 * onDestroy. Click handlers fall into three groups: VIP items and login-only items send logged-out
 * users to LoginActivity, and the rest open their screens directly and record an analytics event.
 */
package com.ellano.wallpaper.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.labelview.LabelView;
import com.jiujie.base.APP;
import com.jiujie.base.util.FileUtil;
import com.jiujie.base.util.UIHelper;
import com.jiujie.base.util.glide.GlideCacheUtil;
import com.jiujie.base.util.glide.GlideUtil;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.app.AppConfig;
import com.ellano.wallpaper.event.AvatarEvent;
import com.ellano.wallpaper.event.LoginEvent;
import com.ellano.wallpaper.model.AdData;
import com.ellano.wallpaper.model.UserInfo;
import com.ellano.wallpaper.model.unhttp.AdViewHolder;
import com.ellano.wallpaper.ui.activity.launch.LoginActivity;
import com.ellano.wallpaper.ui.activity.me.AboutActivity;
import com.ellano.wallpaper.ui.activity.me.AttentionListActivity;
import com.ellano.wallpaper.ui.activity.me.CollectListActivity;
import com.ellano.wallpaper.ui.activity.me.DownloadListActivity;
import com.ellano.wallpaper.ui.activity.me.HelpActivity;
import com.ellano.wallpaper.ui.activity.me.InterestActivity;
import com.ellano.wallpaper.ui.activity.me.MessageListActivity;
import com.ellano.wallpaper.ui.activity.me.PersonCircleNewActivity;
import com.ellano.wallpaper.ui.activity.me.PersonDataActivity;
import com.ellano.wallpaper.ui.activity.vip.VipPathActivity;
import com.ellano.wallpaper.ui.activity.vip.VipWayActivity;
import com.ellano.wallpaper.ui.base.MyBaseFragment;
import com.ellano.wallpaper.umengcustomlib.EMine;
import com.ellano.wallpaper.umengcustomlib.UmengEventTracker;
import com.ellano.wallpaper.util.AdUtil;
import com.ellano.wallpaper.util.AppHelper;
import com.ellano.wallpaper.util.HttpCacheUtil;
import com.ellano.wallpaper.util.VideoCacheUtil;
import com.ellano.wallpaper.utils.PreferencesUtils;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentMe extends MyBaseFragment {

    @OnClick({R.id.me_vip_grade, R.id.me_vip_time, R.id.me_vip_path})
    public void onVipClick(View view) {
        // For a logged-out user, any of the three VIP views opens the login screen and nothing
        // else happens.
        if (!AppHelper.isLoggedIn()) {
            startActivity(new Intent(mActivity, LoginActivity.class));
            return;
        }

        switch (view.getId()) {
            case R.id.me_vip_grade:
                // Tapping the grade does nothing unless debug mode is already on.
                if (APP.isDeBug) {
                    UmengEventTracker.getInstance().runDebug(mActivity);
                }
                break;
            case R.id.me_vip_time:
                // more than 20 quick taps toggle debug mode
                long curClickTime = System.currentTimeMillis();
                // A tap more than 1000 ms after the previous one resets the count to 0, and a
                // quicker tap adds 1. Because lastClickTime starts at 0, the first tap always
                // resets. It takes 22 taps, each within a second of the one before, to reach 21
                // and pass the check below.
                if (curClickTime - lastClickTime > 1000) {
                    lastClickTime = curClickTime;
                    clickCount = 0;
                } else {
                    lastClickTime = curClickTime;
                    clickCount++;
                }
                if (clickCount > 20) {
                    // Resetting the count means another full run of quick taps is needed to flip
                    // the mode back.
                    clickCount = 0;
                    Log.e("LOG", APP.isDeBug ? "关闭调试模式" : "开启调试模式");
                    APP.isDeBug = !APP.isDeBug;
                    // APP.init is re-run with the flipped flag so the base library picks up the
                    // new debug state.
                    APP.init(mActivity.getApplicationContext(), !APP.isDeBug, APP.isDeBug, null, APP.isDeBug);
                }
                break;
            case R.id.me_vip_path:
                // Only users for whom isVip2 holds can open the path screen; everyone else gets a
                // toast.
                if (AppHelper.isVip2()) {
                    startActivity(new Intent(mActivity, VipPathActivity.class));
                } else {
                    UIHelper.showToastShort(mActivity, "您不是VIP用户");
                }
                break;
        }
    }

    /**
     * Tap counter and time of the last tap, used only by the debug-mode toggle on me_vip_time.
     */
    private int clickCount;
    private long lastClickTime;
    @BindView(R.id.me_userIcon)
    ImageView mUserIcon;
    @BindView(R.id.me_userName)
    TextView mUserName;
    @BindView(R.id.me_ID)
    TextView mID;
    @BindView(R.id.me_vip_grade_image)
    ImageView mVipGradeImage;
    @BindView(R.id.me_vip_grade_text)
    TextView mVipGradeText;
    @BindView(R.id.me_vip_path_text)
    TextView mVipPathText;
    @BindView(R.id.me_vip_time_text)
    TextView mVipTimeText;
    @BindView(R.id.me_labelCache)
    LabelView mLabelCache;
    @BindView(R.id.me_message_dot)
    ImageView mMessageDot;
    @BindView(R.id.me_vip_layout)
    View mVipLayout;
    @BindView(R.id.me_vip_way)
    View mVipWay;
    @BindView(R.id.me_ad_layout)
    FrameLayout mAdLayout;
    /**
     * Created the first time an ad is shown and reused on later resumes.
     */
    private AdViewHolder adViewHolder;

    @OnClick({R.id.me_vip_way, R.id.me_userIcon, R.id.me_post, R.id.me_collect, R.id.me_follow})
    public void onNeedLoginClick(View view) {
        // 需要登录
        if (!AppHelper.isLoggedIn()) {
            // Every button in this group requires a login; logged-out users go to the login screen
            // instead.
            startActivity(new Intent(mActivity, LoginActivity.class));
            return;
        }

        switch (view.getId()) {
            case R.id.me_userIcon:
                startActivity(new Intent(mActivity, PersonDataActivity.class));
                break;
            case R.id.me_vip_way:
                startActivity(new Intent(mActivity, VipWayActivity.class));
                break;
            case R.id.me_post:
                // 我的上传
                Intent intent = new Intent(mActivity, PersonCircleNewActivity.class).putExtra("uid", AppHelper.getUserId());
                startActivity(intent);
                UmengEventTracker.getInstance().trackMine(mActivity, EMine.我的上传);
                break;
            case R.id.me_collect:
                // 我的收藏
                startActivity(new Intent(mActivity, CollectListActivity.class));
                UmengEventTracker.getInstance().trackMine(mActivity, EMine.我的收藏);
                break;
            case R.id.me_follow:
                // 我的关注
                startActivity(new Intent(mActivity, AttentionListActivity.class));
                UmengEventTracker.getInstance().trackMine(mActivity, EMine.我的关注);
                break;
        }
    }

    @OnClick({R.id.me_message, R.id.me_download, R.id.me_like, R.id.me_clean, R.id.me_help, R.id.me_about})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.me_message: // 消息列表
                startActivity(new Intent(mActivity, MessageListActivity.class));
                UmengEventTracker.getInstance().trackMine(mActivity, EMine.反馈回复);
                break;
            case R.id.me_download: // 壁纸下载
                startActivity(new Intent(mActivity, DownloadListActivity.class));
                UmengEventTracker.getInstance().trackMine(mActivity, EMine.我的下载);
                break;
            case R.id.me_like: // 猜你喜欢
                startActivity(new Intent(mActivity, InterestActivity.class));
                UmengEventTracker.getInstance().trackMine(mActivity, EMine.猜你喜欢);
                break;
            case R.id.me_clean:
                // Clears the Glide disk cache, the HTTP cache and the video cache. The label is
                // set to "0M" directly instead of being measured again; the next onResume
                // recomputes it through updateCacheLabel.
                GlideCacheUtil.getInstance(getContext()).cleanCatchDisk();
                HttpCacheUtil.getInstance().clear();
                VideoCacheUtil.clearCache();
                mLabelCache.setText("0M");
                Toast.makeText(getContext(), "清理完毕", Toast.LENGTH_SHORT).show();
                UmengEventTracker.getInstance().trackMine(mActivity, EMine.清除缓存);
                break;
            case R.id.me_help: // 帮助与反馈
                startActivity(new Intent(mActivity, HelpActivity.class));
                UmengEventTracker.getInstance().trackMine(mActivity, EMine.帮助与反馈);
                break;
            case R.id.me_about: // 关于我们
                startActivity(new Intent(mActivity, AboutActivity.class));
                UmengEventTracker.getInstance().trackMine(mActivity, EMine.关于我们);
                break;
        }
    }

    public void updateCacheLabel() {
        // The method is public and can run before ButterKnife has bound the views; a null label
        // means nothing is bound yet.
        if (mLabelCache == null) {
            return;
        }
        final File glideCacheFile = GlideCacheUtil.getInstance(getContext()).getCacheFile();
        long useCache = HttpCacheUtil.getInstance().getCacheSize();
        long videoSize = VideoCacheUtil.getCacheSize();
        // The total is the byte sum of the Glide cache directory, the HTTP cache and the video
        // cache, formatted into a single label.
        long total = (FileUtil.getFileSize(glideCacheFile) + useCache + videoSize);
        String size = FileUtil.getFormatSize(total, 1);
        mLabelCache.setText(size);
    }

    @Override
    protected void initUI() {
        // Binding has to come first, because updateUserInfo writes straight into the bound views.
        ButterKnife.bind(this, mView);
        updateUserInfo(AppHelper.isLoggedIn());
    }

    @Override
    public boolean isShowTitle() {
        return false;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // A null view means initUI has not bound anything yet, so every refresh is skipped.
        if (mMessageDot == null) {
            return;
        }
        updateCacheLabel();
        updateVipPath();
        // The dot is visible only while the stored feedback-update flag is set.
        mMessageDot.setVisibility(PreferencesUtils.getFeedbackUpdate(mActivity) ? View.VISIBLE : View.GONE);
        updateAd();
    }

    private void updateAd() {
        // VIP users get no ad: the slot is hidden before any ad is fetched.
        if (AppHelper.isVip2()) {
            // 当前用户为VIP时
            mAdLayout.setVisibility(View.GONE);
            return;
        }

        // If no ad is available, the slot is hidden rather than left empty.
        AdData adData = AdUtil.getNextTencentAd();
        // 没有广告时
        if (adData == null) {
            mAdLayout.setVisibility(View.GONE);
            return;
        }

        mAdLayout.setVisibility(View.VISIBLE);
        if (adViewHolder == null) {
            adViewHolder = new AdViewHolder(mAdLayout);
        }
        // bindAd fills the reused holder first, then onShow reports the display against the ad
        // layout.
        adViewHolder.bindAd(mActivity, adData, true);
        UIHelper.showLog("FragmentMe==" + adData.getTitle());
        adData.onShow(mAdLayout);
    }

    private void updateUserInfo(boolean isLogin) {
        if (isLogin) {
            // This branch depends on getCurrentUser returning a user whenever isLoggedIn is true.
            UserInfo userInfo = AppHelper.getCurrentUser();
            GlideUtil.instance().setCircleNoCacheImage(mActivity, userInfo.getAvatar(), mUserIcon);
            mUserName.setText(userInfo.getNickname());
            mID.setText("ID: " + userInfo.getUser_id());
            mID.setVisibility(View.VISIBLE);
            updateVipInfo();
        } else {
            // When logged out, the view shows the default avatar and a login prompt and hides the
            // ID. Both branches end in updateVipInfo, so the VIP section follows the login state.
            mUserIcon.setImageResource(R.drawable.mrtx);
            mUserName.setText("立即登录");
            mID.setVisibility(View.GONE);
            updateVipInfo();
        }
    }

    /**
     * Grade icons, indexed by VIP level minus one.
     */
    private int[] vipIcons = {R.drawable.vip_wdputong, R.drawable.vip_wdqingtong, R.drawable.vip_wdbaiyin,
            R.drawable.vip_wdhuangjin, R.drawable.vip_wdzuanshi};

    /**
     * 更新VIP信息
     */
    private void updateVipInfo() {
        // With the VIP system hidden by AppConfig, all VIP views are hidden and the ad slot is
        // shown; updateAd on a later resume can still hide the slot.
        if (!AppConfig.isShowVip()) {
            // 关闭VIP系统
            mVipLayout.setVisibility(View.GONE);
            mVipGradeImage.setVisibility(View.GONE);
            mVipWay.setVisibility(View.GONE);
            mAdLayout.setVisibility(View.VISIBLE);
            return;
        } else {
            // 开启VIP系统
            mVipLayout.setVisibility(View.VISIBLE);
            mVipGradeImage.setVisibility(View.VISIBLE);
            mVipWay.setVisibility(View.VISIBLE);
        }

        UserInfo user = AppHelper.getCurrentUser();
        // The VIP details and the hidden ad slot apply only when there is a user and isVip2 holds.
        if (user != null && AppHelper.isVip2()) {
            mAdLayout.setVisibility(View.GONE);
            mVipPathText.setText(user.getFotoplace() + "");
            mVipGradeText.setText(user.getVip_word());
            int day = user.getCount_down();
            // More than 7 days left shows dark text, and 7 or fewer shows red; for example, 8 days
            // is dark and 7 days is red.
            if (day > 7) {
                mVipTimeText.setText(day + "天");
                mVipTimeText.setTextColor(Color.parseColor("#1a1a1a"));
            } else {
                mVipTimeText.setText(day + "天");
                mVipTimeText.setTextColor(Color.parseColor("#e30000"));
            }

            int level = user.getVip_level();
            mVipGradeImage.setVisibility(View.VISIBLE);
            // Level 1 maps to index 0 and level 5 to index 4; level 6 wraps back to index 0.
            mVipGradeImage.setImageResource(vipIcons[(level - 1) % vipIcons.length]);
        } else {
            // For a non-VIP user the grade label still shows the user's vip_word, or "无" when
            // there is no user. The path count and days read zero, and the ad slot is shown.
            String vipName = user == null ? "无" : user.getVip_word();
            mVipGradeText.setText(vipName);
            mVipPathText.setText("0");

            mVipTimeText.setText("0天");
            mVipTimeText.setTextColor(Color.parseColor("#e30000"));

            mVipGradeImage.setVisibility(View.GONE);
            mAdLayout.setVisibility(View.VISIBLE);
        }
    }

    private void updateVipPath() {
        if (mVipPathText == null) {
            return;
        }
        // Runs on every resume, so the path count tracks the current VIP state without rebuilding
        // the rest of the VIP section.
        if (!AppHelper.isVip2()) {
            // 当前用户不是VIP
            mVipPathText.setText("0");
            return;
        }

        // 当前用户是VIP
        mVipPathText.setText(AppHelper.getCurrentUser().getFotoplace() + "");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check prevents a second registration if onCreate runs again on the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Both events are delivered on the main thread, because the handler updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AvatarEvent event) {
        updateUserInfo(AppHelper.isLoggedIn());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEvent event) {
        updateUserInfo(AppHelper.isLoggedIn());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    public String getPageName() {
        return "我的";
    }
}
