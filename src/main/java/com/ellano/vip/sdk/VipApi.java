/*
 * Static entry point for host apps. init stores a host-supplied ActivityHelper and sets up APP and
 * AppInfo. Most other methods delegate to that helper and do nothing, or return fixed defaults,
 * while it is null. The rest start activities, create fragments, or post login, logout and reset
 * events on the default EventBus. release unregisters the BroCountManager instance that init
 * touches last.
 */
package com.ellano.vip.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.jiujie.base.APP;
import com.jiujie.base.jk.ICallback;
import com.jiujie.base.jk.ICallbackSimple;
import com.ellano.vip.VipConfig;
import com.ellano.vip.callback.ActivityHelper;
import com.ellano.vip.ui.activity.common.VipMainActivity;
import com.ellano.vip.ui.activity.vip.BroDetailActivity;
import com.ellano.vip.ui.activity.vip.PhotoDetailActivity;
import com.ellano.vip.ui.activity.vip.SpecialDetailActivity;
import com.ellano.vip.ui.activity.vip.TagPictureListActivity;
import com.ellano.vip.ui.activity.vip.VideoDetailActivity;
import com.ellano.vip.ui.fragment.AttentionBroFragment;
import com.ellano.vip.ui.fragment.FragmentVipPathPhoto;
import com.ellano.vip.ui.fragment.FragmentVipPathVideo;
import com.ellano.vip.ui.fragment.FragmentVipPhoto;
import com.ellano.vip.ui.fragment.FragmentVipVideo;
import com.ellano.vip.ui.fragment.SpecialAttentionFragment;
import com.ellano.vip.ui.fragment.TagAttentionFragment;
import com.ellano.vip.util.BroCountManager;
import com.ellano.vip.util.EventBusObject;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VipApi {

    /**
     * Null before init and after a failed init; every method that delegates checks it first.
     */
    private static ActivityHelper vipRequest;
    /**
     * Set before AppInfo.init runs and cleared only if that call throws; release leaves it
     * unchanged.
     */
    public static boolean initialized = false;

    /**
     * @param debug true为测试工程 false为上线工程
     */
    public static void init(Context context, String appName, String appChannel, boolean debug, ActivityHelper requst) {
        // Checked before any field changes, so a rejected call leaves earlier state intact.
        if (requst == null) {
            throw new RuntimeException("VipRequest不能为空");
        }
        initialized = true;
        vipRequest = requst;
        VipConfig.debug = debug;
        // Runs before AppInfo.init, whose preference writes go through APP.getContext().
        APP.init(context, !debug, debug, null, debug);
        // Throws when appName is empty. The helper and initialized are then cleared before rethrowing.
        try {
            AppInfo.init(appName, appChannel);
        } catch (RuntimeException e) {
            initialized = false;
            vipRequest = null;
            throw e;
        }
        // The returned instance is discarded; release later calls unregister on the same
        // getInstance().
        BroCountManager.getInstance();
    }

    /**
     * Only unregisters; the helper and the initialized flag stay set.
     */
    public static void release() {
        BroCountManager.getInstance().unregister();
    }

    //使用EventBus通知登录
    public static void postLoginEvent() {
        EventBus.getDefault().post(new EventBusObject.LoginEvent2());
    }

    //使用EventBus通知登出
    public static void postLogoutEvent() {
        EventBus.getDefault().post(new EventBusObject.LogoutEvent());
    }

    //使用EventBus通知登录
    public static void repostLoginEvent() {
        // Posts the same event type as postLoginEvent; each call creates a new LoginEvent2.
        EventBus.getDefault().post(new EventBusObject.LoginEvent2());
    }

    public static void openVipMain(Activity activity) {
        // The open methods pass their arguments straight to each activity's start method and never
        // consult vipRequest.
        VipMainActivity.start(activity);
    }

    public static void openSpecialDetail(Activity activity, int id, int position) {
        SpecialDetailActivity.start(activity, id, position);
    }

    public static void openTagPictureList(Activity activity, String tagName, int id) {
        TagPictureListActivity.start(activity, tagName, id);
    }

    public static void openBroDetail(Activity activity, int id) {
        BroDetailActivity.start(activity, id);
    }

    public static void openPhotoDetail(Activity activity, int id, String title, int levelLimit) {
        PhotoDetailActivity.start(activity, id, title, levelLimit);
    }

    public static void openVideoDetail(Activity activity, int id, int totalNum, String coverUrl, int levelLimit, boolean isVideo) {
        VideoDetailActivity.start(activity, id, totalNum, coverUrl, levelLimit, isVideo);
    }

    public static FragmentVipPathPhoto newPathPhotoFragment() {
        // Each factory call returns a new fragment instance.
        return new FragmentVipPathPhoto();
    }

    public static FragmentVipPathVideo newPathVideoFragment() {
        return new FragmentVipPathVideo();
    }

    public static TagAttentionFragment newTagAttentionFragment() {
        return new TagAttentionFragment();
    }

    public static AttentionBroFragment newAttentionBroFragment() {
        return new AttentionBroFragment();
    }

    public static SpecialAttentionFragment newSpecialAttentionFragment() {
        return new SpecialAttentionFragment();
    }

    public static FragmentVipPhoto newPhotoFragment() {
        return new FragmentVipPhoto();
    }

    public static FragmentVipVideo newVideoFragment() {
        return new FragmentVipVideo();
    }

    public static void runWithCallback(Activity activity, ICallbackSimple<Object> nextAction) {
        // Without a helper, nextAction is never run.
        if (vipRequest != null) {
            vipRequest.requestLogin(activity, nextAction);
        }
    }

    public static void handleActivity(Activity activity) {
        if (vipRequest != null) {
            vipRequest.showLoginDialog(activity);
        }
    }

    public static void handleActivityCode(Activity activity, int requestCode) {
        if (vipRequest != null) {
            vipRequest.requireAccess(activity, requestCode);
        }
    }


    public static void requestString(Context context, ICallback<String> iCallback, int key) {
        if (vipRequest != null) {
            vipRequest.fetchData(context, iCallback, key);
        }
    }


    public static boolean isVipActive() {
        // Login, VIP and ad state come from isLogin, isVip and isAdShown respectively, and all
        // three checks are false without a helper.
        return vipRequest != null && vipRequest.isLogin();
    }

    //未设置时返回0
    public static int getVipLevel() {
        if (vipRequest == null) {
            return 0;
        }
        return vipRequest.getVipLevel();
    }

    public static String getUserToken() {
        // Null without a helper, so callers must handle a missing token.
        return vipRequest == null ? null : vipRequest.getToken();
    }

    public static boolean isAccessAllowed() {
        return vipRequest != null && vipRequest.isVip();
    }

    public static void resetState() {
        if (vipRequest != null) {
            vipRequest.refreshUser();
        }
    }

    public static boolean isFeatureAllowed() {
        return vipRequest != null && vipRequest.isAdShown();
    }

    public static void forwardActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        if (vipRequest != null) {
            vipRequest.handleActivityResult(context, requestCode, resultCode, data);
        }
    }

    public static void handleSelection(Activity activity, String msg) {
        if (vipRequest != null) {
            // The reset event is posted only after showMessage, and only when a helper exists.
            vipRequest.showMessage(activity, msg);
            EventBus.getDefault().post(new EventBusObject.ResetEvent());
        }
    }

    //未设置或返回null时给出空列表
    public static List<String> getCachedList() {
        List<String> list = vipRequest == null ? null : vipRequest.getPermissions();
        // A non-null list from the helper is returned as is, without copying here.
        return list == null ? new ArrayList<String>() : list;
    }

    public static void startAction(Activity activity, String coverUrl, String title, String url, String vipId) {
        if (vipRequest != null) {
            vipRequest.shareContent(activity, coverUrl, title, url, vipId);
        }
    }

    public static View createItemView(Context context, String title, String message, boolean isDownloadMode, View.OnClickListener onClickListener, View.OnLongClickListener onLongClickListener) {
        // Null without a helper, so callers must cope with having no view to add.
        return vipRequest == null ? null : vipRequest.createAdView(context, title, message, isDownloadMode, onClickListener, onLongClickListener);
    }

    /**
     * @return 未设置时默认25
     */
    public static int getPageSize() {
        // With a helper, the value is whatever getCoinCount returns, with no range check here.
        return vipRequest == null ? 25 : vipRequest.getCoinCount();
    }

    /**
     * @return 未设置时默认2
     */
    public static int getColumnCount() {
        // With a helper, the value is whatever getScore returns, unchecked.
        return vipRequest == null ? 2 : vipRequest.getScore();
    }

    public static boolean isCacheEnabled() {
        // Unlike shouldShowAds and shouldShowBanner, this defaults to false when no helper is set.
        return vipRequest != null && vipRequest.isNetworkAvailable();
    }

    //未设置时默认开启
    public static boolean shouldShowAds() {
        // With a helper, the result is exactly isDebug().
        return vipRequest == null || vipRequest.isDebug();
    }

    //未设置时默认开启
    public static boolean shouldShowBanner() {
        // With a helper, the result is exactly isSupported().
        return vipRequest == null || vipRequest.isSupported();
    }

}
