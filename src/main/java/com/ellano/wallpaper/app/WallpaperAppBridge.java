/*
 * Implements ActivityHelper for the wallpaper app by forwarding each callback to app classes.
 * Navigation goes to the login, attention-list and VIP screens' static starters, and account
 * queries read AppHelper's current user and token. Sharing opens a ShareDialog, and activity
 * results are relayed to UMShareAPI. Five queries return constants instead of reading any state.
 * showMessage is the one asynchronous path: it starts a photo download whose listener shows toasts
 * and, on success, broadcasts a NotifyEvent and asks the system to rescan the saved file.
 */
package com.ellano.wallpaper.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.jiujie.base.jk.ICallback;
import com.jiujie.base.jk.ICallbackSimple;
import com.jiujie.base.jk.SimpleDownloadFileListen;
import com.jiujie.base.util.UIHelper;
import com.umeng.socialize.UMShareAPI;
import com.ellano.vip.callback.ActivityHelper;
import com.ellano.wallpaper.event.EventBusObject;
import com.ellano.wallpaper.model.UserInfo;
import com.ellano.wallpaper.ui.activity.launch.LoginActivity;
import com.ellano.wallpaper.ui.activity.me.AttentionListActivity;
import com.ellano.wallpaper.ui.activity.vip.VipWayActivity;
import com.ellano.wallpaper.ui.dialog.ShareDialog;
import com.ellano.wallpaper.util.AppHelper;
import com.ellano.wallpaper.util.PhotoDetailViewFactory;
import com.ellano.wallpaper.utils.DownloadUtils;
import com.ellano.wallpaper.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WallpaperAppBridge implements ActivityHelper {
    @Override
    public void requestLogin(Activity activity, ICallbackSimple<Object> callback) {
        // The callback is handed to LoginActivity unchanged; this bridge never invokes it itself.
        LoginActivity.start(activity, callback);
    }

    @Override
    public void showLoginDialog(Activity activity) {
    }

    @Override
    public void requireAccess(Activity activity, int tab) {
        AttentionListActivity.start(activity, tab);
    }

    @Override
    public void fetchData(Context context, ICallback<String> callback, int activity) {
        // The int argument is forwarded as is alongside the callback; nothing here reads it.
        VipWayActivity.launch(context, callback, activity);
    }

    @Override
    public boolean isLogin() {
        return AppHelper.isLoggedIn();
    }

    @Override
    public int getCoinCount() {
        // Fixed value returned on every call, whoever is logged in.
        return 24;
    }

    @Override
    public int getScore() {
        return 2;
    }

    @Override
    public int getVipLevel() {
        return AppHelper.getUserId();
    }

    @Override
    public String getToken() {
        return AppHelper.getToken();
    }

    @Override
    public boolean isVip() {
        return AppHelper.isVip2();
    }

    @Override
    public void refreshUser() {
        // Reads the current user twice, once to get the count and once to store it plus one; the
        // change is made on that user object only and nothing is sent from here.
        AppHelper.getCurrentUser().setFotoplace(AppHelper.getCurrentUser().getFotoplace() + 1);
    }

    @Override
    public boolean isAdShown() {
        // 是否已收费
        UserInfo userInfo = AppHelper.getCurrentUser();
        // False when no user is stored, otherwise the user's is_charge flag.
        return userInfo != null && userInfo.is_charge();
    }

    @Override
    public void handleActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        // Every result is forwarded to UMShareAPI whatever its request code; nothing else here
        // handles it.
        UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public List<String> getPermissions() {
        // A new one-element list holding the photo download directory path is built on each call.
        List<String> lists = new ArrayList<>();
        lists.add(DownloadUtils.getDownPhotoDirPath());
        return lists;
    }

    @Override
    public void shareContent(Activity activity, String url, String name, String thumbUrl, String picUrl) {
        new ShareDialog(activity, url, name, thumbUrl, picUrl).show();
    }

    @Override
    public View createAdView(Context context, String picUrl, String phoneImageUrl, boolean isHorizontalScreen, View.OnClickListener singleClickListener, View.OnLongClickListener longClickListener) {
        return PhotoDetailViewFactory.createPhotoView(context, picUrl, phoneImageUrl, isHorizontalScreen, singleClickListener, longClickListener);
    }

    @Override
    public boolean isDebug() {
        // Constant, like isSupported and isNetworkAvailable below; none of the three inspects
        // device or build state.
        return true;
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public boolean isNetworkAvailable() {
        return true;
    }

    @Override
    public void showMessage(final Activity activity, final String imgUrl) {
        // A null URL does nothing: no download starts and no toast or event follows.
        if (imgUrl != null) {
            DownloadUtils.downPhoto(activity, imgUrl, StringUtils.clipFileName(imgUrl), new SimpleDownloadFileListen() {
                @Override
                public void onStart(long fileLength) {
                    UIHelper.showToastShort(activity, "开始下载");
                }

                @Override
                public void onFinish(String path) {
                    UIHelper.showToastShort(activity, "保存在：" + path);
                    // Subscribers to NotifyEvent hear of the new file before the system rescan is
                    // requested.
                    EventBus.getDefault().post(new EventBusObject.NotifyEvent());

                    // 系统图片刷新
                    UIHelper.refreshSystemImage(activity, new File(path));
                }

                @Override
                public void onFail(String msg) {
                    UIHelper.showToastShort(activity, msg);
                }
            });
        }
    }
}
