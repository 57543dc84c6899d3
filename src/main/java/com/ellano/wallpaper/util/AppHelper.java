/*
 * Static helpers shared across screens: a waiting dialog counted per activity, dark status-bar
 * icons with reflective fallbacks, a cached current user loaded from preferences, ad impression
 * reporting during list scrolling, comment and VIP flows that require login, automatic re-login
 * and one-time device registration with bounded retries, device id hashing, clipboard copy, and
 * launching an installed app by package with a web fallback. Login state is read through
 * getCurrentUser, which loads from preferences when its cache is empty. The login and logout paths
 * write preferences and then post LoginEvent and AvatarEvent so listeners refresh. All state sits
 * in static fields with no locking.
 */
package com.ellano.wallpaper.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.jiujie.base.APP;
import com.jiujie.base.adapter.BaseRecyclerViewAdapter;
import com.jiujie.base.jk.ICallback;
import com.jiujie.base.jk.ICallbackSimple;
import com.jiujie.base.jk.InputAction;
import com.jiujie.base.jk.OnScrollPositionListener;
import com.jiujie.base.util.SharePHelper;
import com.jiujie.base.util.UIHelper;
import com.jiujie.base.util.recycler.RecyclerViewUtil;
import com.ellano.wallpaper.event.AvatarEvent;
import com.ellano.wallpaper.event.LoginEvent;
import com.ellano.wallpaper.http.HttpApi;
import com.ellano.wallpaper.http.HttpCallback;
import com.ellano.wallpaper.model.CommentInfoNewData;
import com.ellano.wallpaper.model.OauthData;
import com.ellano.wallpaper.model.UserInfo;
import com.ellano.wallpaper.model.UserInfoData;
import com.ellano.wallpaper.model.WallpaperItem;
import com.ellano.wallpaper.model.base.BaseData;
import com.ellano.wallpaper.ui.activity.launch.LoginActivity;
import com.ellano.wallpaper.ui.dialog.CommentDialog;
import com.ellano.wallpaper.util.device.DeviceInfo;
import com.ellano.wallpaper.utils.PreferencesUtils;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 工具类，对已经写好的简化操作
 */
public class AppHelper {

    /**
     * Holds one dialog per activity until its count reaches zero. The keys are strong references,
     * so an entry stays until dismissWaitingDialog removes it.
     */
    private static Map<Activity, Dialog> waitingDialogs = new HashMap<>();
    /**
     * Counts outstanding showWaitingDialog calls per activity. Each show must be matched by one
     * dismiss before the dialog closes.
     */
    private static Map<Activity, Integer> waitingDialogCounts = new HashMap<>();

    /**
     * Reuses the activity's dialog and increments its count, or creates a new one with count 1.
     * For example, two overlapping requests give count 2, and the dialog stays up until the second
     * dismiss.
     */
    public static void showWaitingDialog(Activity activity){
        Dialog dialog = null;
        if(waitingDialogs.containsKey(activity) && waitingDialogs.get(activity) != null){
            dialog = waitingDialogs.get(activity);
            waitingDialogCounts.put(activity, waitingDialogCounts.get(activity)+1);
        }else{
            dialog = UIHelper.getWaitingDialog(activity);
            waitingDialogs.put(activity, dialog);
            waitingDialogCounts.put(activity, 1);
        }
        // The dialog is shown only when it is hidden, so a repeat call leaves a visible dialog
        // alone.
        if(!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * The count is decremented even when no dialog entry exists. The dialog is dismissed and both
     * entries dropped only when it is showing and the count has reached zero or below.
     */
    public static void dismissWaitingDialog(Activity activity){
        if(waitingDialogCounts.containsKey(activity)){
            int dialogCount = waitingDialogCounts.get(activity)-1;
            waitingDialogCounts.put(activity, dialogCount);

            if(waitingDialogs.containsKey(activity)) {
                Dialog dialog = waitingDialogs.get(activity);
                if(dialog == null){
                    return;
                }
                // If the dialog was already hidden when the count hits zero, both entries are kept
                // with count 0. The next show then reuses that dialog and counts from 1.
                if(dialog.isShowing() && dialogCount<=0) {
                    dialog.dismiss();
                    waitingDialogCounts.remove(activity);
                    waitingDialogs.remove(activity);
                }
            }


        }
    }

    /**
     * 设置状态栏深色浅色切换
     * @return 状态栏模式 0无效 1 miui 2 meizu 3 6.0+
     */
    @TargetApi(19)
    public static int setStatusBarDark(Activity activity) {
        // 0 means nothing was applied. setStatusBarMode takes this code later to repeat the same
        // path without probing again.
        int result = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The two reflective paths are tried first, and the standard API 23 flag only when
            // both fail. On API 19 to 22 with neither path available, the result stays 0.
            if (setMiuiDarkIcon(activity.getWindow(), true)) {
                result = 1;
            } else if (setMeizuDarkIcon(activity.getWindow(), true)) {
                result = 2;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Requests dark status-bar icons and lets the layout extend under the status bar.
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                result = 3;
            }
        }
        return result;
    }

    /**
     * Applies a code returned by setStatusBarDark. 0 or any other unknown value does nothing.
     */
    public static void setStatusBarMode(Activity activity, int mode){
        if(mode == 1){
            setMiuiDarkIcon(activity.getWindow(), true);
        }else if(mode == 2){
            setMeizuDarkIcon(activity.getWindow(), true);
        }else if(mode == 3){
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    /**
     * setMeizuDarkIcon
     * @param dark 是否把状态栏字符纸设置为可deep色
     */
    private static boolean setMeizuDarkIcon(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                // Reads a hidden static bit constant and a hidden int field of the layout params
                // by reflection, then sets or clears that bit. If either field is absent, the
                // exception is swallowed and false is returned.
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // Writing the params back to the window is what makes the changed bit take effect.
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }

    /**
     * setMiuiDarkIcon
     * @param dark 是否把状态栏字符纸设置为可deep色
     */
    private static boolean setMiuiDarkIcon(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            // setExtraFlags is looked up on the window's runtime class, because it is not part of
            // the public Window API.
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                // The field is static, so the argument passed to getInt is ignored.
                darkModeFlag = field.getInt(layoutParams);
                // setExtraFlags takes (value, mask). Passing the flag as both sets it, and passing
                // 0 with the flag as mask clears it.
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (dark) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//状态栏透明且黑色字体
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }

    /**
     * Cache of the logged-in user. Null means either not loaded yet or no user.
     */
    private static UserInfo currentUser;
    /**
     * Both branches store the argument, null included.
     */
    public static void setCurrentUser(UserInfo userInfo){
        if(currentUser != null && userInfo != null){
            currentUser = userInfo;
        }else{
            currentUser = userInfo;
        }
    }

    /**
     * Reloads from preferences whenever the cache is null. A non-null cache is returned without
     * reading preferences again.
     */
    public static UserInfo getCurrentUser(){
        if(currentUser == null){
            currentUser = PreferencesUtils.getUserInfo(APP.getContext());
        }
        return currentUser;
    }

    public static boolean isLoggedIn(){
        return getCurrentUser()!=null;
    }

    public static int getUserId(){
        UserInfo userInfo = getCurrentUser();
        // -1 means no user is available.
        return userInfo!=null? userInfo.getUser_id() : -1;
    }

    public static String getToken(){
        UserInfo userInfo = getCurrentUser();
        return userInfo!=null? userInfo.getToken() : null;
    }

    /**
     * 用户当前实时的vip状态
     */
    public static boolean isVip2(){
        // All four conditions must hold. A user flagged VIP whose level is 0 or whose count_down
        // is 0 therefore counts as not VIP.
        return getCurrentUser()!=null
                && getCurrentUser().isVip()
                && getCurrentUser().getVip_level()>0
                && getCurrentUser().getCount_down()>0;
    }

    /**
     * Reports ad impressions for a wallpaper list. Each scroll callback maps adapter positions to
     * data indices, and each ad item (type -1) that enters the visible range is reported once
     * until it leaves.
     */
    public static void bindAdScrollListener(RecyclerViewUtil becuu,
                                            BaseRecyclerViewAdapter adapter,
                                            List<WallpaperItem> datas){
        becuu.setOnScrollPositionListener(new OnScrollPositionListener() {
            // Holds the last handled visible range. It starts at 0..0, so a first callback with
            // exactly that range is skipped.
            int firstPosition;
            int lastPosition;
            // Data indices already reported while they stayed visible.
            List<Integer> shownPositions = new ArrayList<>();
            @Override
            public void onScroll(int firstVisibleItemPosition, int lastVisibleItemPosition) {
                // With a header, adapter position 1 is data index 0, so both ends shift down by
                // one and are clamped at 0. For example, a visible range of 0..4 becomes 0..3.
                if(adapter.getHeader() != null){
                    firstVisibleItemPosition = firstVisibleItemPosition-1;
                    lastVisibleItemPosition = lastVisibleItemPosition-1;
                    if(firstVisibleItemPosition < 0){
                        firstVisibleItemPosition = 0;
                    }
                    if(lastVisibleItemPosition < 0){
                        lastVisibleItemPosition = 0;
                    }
                }
                // Work is done only when the range differs from the last one, so repeated
                // callbacks for the same range are ignored.
                if(firstPosition != firstVisibleItemPosition || lastPosition != lastVisibleItemPosition){
                    firstPosition = firstVisibleItemPosition;
                    lastPosition = lastVisibleItemPosition;
                    // The range is clamped to the data bounds so positions past the list are never
                    // read. An empty list runs no iterations.
                    for(int i=Math.max(firstVisibleItemPosition, 0); i<=Math.min(datas.size()-1, lastVisibleItemPosition); i++){
                        WallpaperItem item = datas.get(i);
                        // 类型为-1的广告项首次进入可见范围时上报展示
                        if(item.getType() == -1 && !shownPositions.contains(i)) {
                            // An ad that was already shown is refreshed before the new impression
                            // is reported.
                            if (item.getAdData().isShowed()) {
                                item.getAdData().refresh();
                            }
                            item.getAdData().onShow(becuu.getRecyclerView());
                            shownPositions.add(i);
                            UIHelper.showLog("AdUtil show position===========================" + i);
                            UIHelper.showLog("AdUtil title===========================" + item.getAdData().getTitle());
                        }

                        // Drops indices outside the current range, so an ad that scrolls out and
                        // back in is reported again. This pruning runs inside the loop, once per
                        // visible index.
                        Iterator<Integer> iterator = shownPositions.iterator();
                        while (iterator.hasNext()){
                            int position = iterator.next();
                            if(position < firstVisibleItemPosition ||
                                position > lastVisibleItemPosition){
                                iterator.remove();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Requires login first. When logged out, the login screen opens, and on success this method is
     * called again with the same arguments. When needSendVip is set, VIP level 2 is required if
     * ensureVip is true and level 1 otherwise; the VIP check may show its own prompt instead of
     * the comment dialog.
     */
    public static void showCommentDialog(Activity activity,
                                         int resource_id,
                                         String picId,
                                         int from,
                                         int from_id,
                                         boolean ensureVip,
                                         boolean needSendVip,
                                         boolean replyMe,
                                         HttpCallback<CommentInfoNewData> callback){
        if (isLoggedIn()) {
            if(!needSendVip || VipCheckUtil.requireVip(activity, ensureVip? 2 : 1)){
                CommentDialog commentDialog = new CommentDialog(activity);
                commentDialog.showDialog(new InputAction(){
                    @Override
                    public void send(String content) {
                        super.send(content);
                        // Empty input only shows a toast and sends nothing.
                        if(TextUtils.isEmpty(content)){
                            UIHelper.showToastShort(activity, "请先输入要评论的内容");
                        }else{
                            HttpApi
                                    .get().sendComment(resource_id, picId, from, from_id,
                                    content, ensureVip, needSendVip, replyMe, callback);

                        }
                    }
                });
                commentDialog.show();
            }
        } else {
            LoginActivity.start(activity, new ICallbackSimple<Object>() {
                @Override
                public void onSucceed(Object o) {
                    showCommentDialog(activity, resource_id, picId, from, from_id, ensureVip, needSendVip, replyMe, callback);
                }
            });
        }
    }
    /**
     * These are static counters, so every retry chain in the process shares one budget.
     */
    private static int loginRetryCount = 0;
    private static int registerRetryCount = 0;
    /**
     * Retries autoLogin up to 5 more times after the first failure, for 6 attempts in total. The
     * counter is reset on success or once the budget is spent.
     */
    public static void autoLoginWithRetry(final Context context){
        autoLogin(context, new ICallback<Object>() {
            @Override
            public void onSucceed(Object o) {
                loginRetryCount = 0;
            }

            @Override
            public void onFail(String s) {
                if(loginRetryCount < 5){
                    loginRetryCount++;
                    autoLoginWithRetry(context);
                }else{
                    loginRetryCount = 0;
                }
            }
        });
    }
    /**
     * Re-authenticates the stored user. OAuth users replay the saved OAuth data, and other users
     * replay the saved account and password. Every failure path, including no user, no saved OAuth
     * data or empty credentials, calls onFail(null) and then logout. The callback may be null.
     */
    public static void autoLogin(Context context, ICallback<Object> callback){
        if(isLoggedIn()){
            if(getCurrentUser().isOAuthLogin()){
                final OauthData oauthData = PreferencesUtils.getOauthData(context);

                if(oauthData!=null){
                    HttpApi
                            .get()
                            .oauthLogin(oauthData.getType(),
                                    oauthData.getToken(),
                                    oauthData.getOpenId(),
                                    oauthData.getExpires(),
                                    oauthData.getNickname(),
                                    oauthData.getGender(),
                                    oauthData.getAvatar(),
                                    oauthData.getSignature(),
                                    oauthData.getRegistration(),
                                    new HttpCallback<UserInfoData>() {
                                        @Override
                                        public void onSucceed(UserInfoData data) {
                                            handleLoginResult(data);
                                        }

                                        public void handleLoginResult(UserInfoData data) {
                                            final UserInfo userInfo = data.getData().getInfo();
                                            // The OAuth marks are set before saving, so a later
                                            // autoLogin reads this user as OAuth and takes this
                                            // branch again.
                                            userInfo.setOAuthLogin(true);
                                            userInfo.setOAuthLoginType(oauthData.getType());
                                            PreferencesUtils.putUserInfo(context, userInfo);
                                            // Posting both events lets login-state and avatar
                                            // listeners refresh.
                                            EventBus.getDefault().post(new LoginEvent());
                                            EventBus.getDefault().post(new AvatarEvent());

                                            if(callback != null){
                                                callback.onSucceed(null);
                                            }
                                        }

                                        @Override
                                        public void onFail(String error) {
                                            if(callback != null){
                                                callback.onFail(null);
                                            }
                                            // The failure callback runs before the saved user is
                                            // cleared.
                                            logout(context);
                                        }
                                    });
                }else{
                    if(callback != null){
                        callback.onFail(null);
                    }
                    logout(context);
                }
            }else {
                String account = PreferencesUtils.getUserAccount(context);
                String password = PreferencesUtils.getUserPassword(context);
                if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
                    HttpApi
                            .get()
                            .login(account, password, new HttpCallback<UserInfoData>() {
                                @Override
                                public void onSucceed(UserInfoData data) {
                                    handleLoginResult(data);
                                }

                                public void handleLoginResult(UserInfoData data) {
                                    PreferencesUtils.putUserInfo(context, data.getData().getInfo());
                                    EventBus.getDefault().post(new LoginEvent());
                                    EventBus.getDefault().post(new AvatarEvent());

                                    if(callback != null){
                                        callback.onSucceed(null);
                                    }
                                }

                                @Override
                                public void onFail(String error) {
                                    if(callback != null){
                                        callback.onFail(null);
                                    }
                                    logout(context);
                                }
                            });
                }else{
                    if(callback != null){
                        callback.onFail(null);
                    }
                    logout(context);
                }
            }
        }else{
            if(callback != null){
                callback.onFail(null);
            }
            logout(context);
        }
    }

    /**
     * Registers the device unless the isDefaultRegister preference is already true. The flag is
     * set only after a success, so each app run tries again until one call succeeds.
     */
    public static void registerDeviceOnce(final Context context){
        if(context == null){
            return;
        }
        boolean isRegister = SharePHelper.instance(context).getSp().getBoolean("isDefaultRegister", false);
        if(!isRegister){
            HttpApi
                    .get()
                    .registerDevice(getDeviceMd5(context), getDeviceUuid(),
                            new HttpCallback<BaseData>(){
                                @Override
                                public void onSucceed(BaseData data) {
                                    handleRegisterResult(data);
                                }

                                public void handleRegisterResult(BaseData data) {
                                    SharePHelper.instance(context).getSp().edit().putBoolean("isDefaultRegister", true).apply();
                                }

                                @Override
                                public void onFail(String error) {
                                    // Allows up to 5 immediate retries through the application
                                    // context. The counter is never reset, so once it reaches 5,
                                    // later failures in the same process do not retry.
                                    if(registerRetryCount < 5){
                                        registerRetryCount++;
                                        registerDeviceOnce(APP.getContext());
                                    }
                                }
                            });
        }
    }
    /**
     * Clears only the saved user in preferences and notifies listeners. The currentUser field
     * changes only through setCurrentUser.
     */
    public static void logout(Context context) {
        PreferencesUtils.putUserInfo(context, null);
        EventBus.getDefault().post(new LoginEvent());
        EventBus.getDefault().post(new AvatarEvent());
    }

    /**
     * Same steps as logout, with the activity used as the context.
     */
    public static void logoutFromActivity(Activity activity) {
        PreferencesUtils.putUserInfo(activity, null);
        EventBus.getDefault().post(new LoginEvent());
        EventBus.getDefault().post(new AvatarEvent());
    }

    /**
     * Hashes the concatenation of the Android id and the second device id, skipping either one
     * when it is empty.
     */
    public static String getDeviceMd5(Context context){
        String deviceId1 = DeviceInfo.getAndroidId(context);
        DeviceInfo.getModel();
        String deviceId3 = DeviceInfo.getDeviceId2(context);
        StringBuilder sb = new StringBuilder();
        if(!TextUtils.isEmpty(deviceId1)){
            sb.append(deviceId1);
        }
        if(!TextUtils.isEmpty(deviceId3)){
            sb.append(deviceId3);
        }
        return UIHelper.md5(sb.toString());
    }

    /**
     * Returns the device model string, which is sent as the second id when registering.
     */
    public static String getDeviceUuid(){
        return DeviceInfo.getModel();
    }

    /**
     * 复制字符串
     */
    public static void copyToClipboard(Context context,CharSequence text) {
        // When the clipboard service is null, the method logs and returns without copying.
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if(cm == null){
            Log.e("Log", "复制失败，clipboard==null");
            return;
        }
        if(!TextUtils.isEmpty(text)){
            // Above API 11 the ClipData API is used, otherwise the older setText. Either way the
            // text is read back and compared only to log the outcome.
            if (Build.VERSION.SDK_INT > 11) {
                ClipData data = ClipData.newPlainText("text",text);
                cm.setPrimaryClip(data);
                if (text.equals(cm.getText())) {
                    Log.e("Log", "复制成功");
                } else {
                    Log.e("Log", "复制失败");
                }
            }else{
                cm.setText(text);
                if (text.equals(cm.getText())) {
                    Log.e("Log", "复制成功");
                } else {
                    Log.e("Log", "复制失败");
                }
            }
        }else{
            Log.e("Log", "复制内容为空，不复制");
        }
    }

    /**
     * 跳转到支付宝
     */
    public static void openAlipay(Context context, String failUrl) {
        openAppByPackage(context, "com.eg.android.AlipayGphone", failUrl);
    }

    /**
     * 通过包名打开应用，如果未安装，跳转web页面
     */
    public static void openAppByPackage(Context context, String packageName, String failUrl) {
        // Any failure lands in the catch below, which shows a toast and opens failUrl when one is
        // given. This includes an uninstalled package, for which getPackageInfo throws
        // NameNotFoundException, and a package with no launchable activity.
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            // An ACTION_MAIN intent limited to the package lists its entry activities, and the
            // first match is launched.
            Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
            resolveIntent.setPackage(packageInfo.packageName);
            //通过getPackageManager()的queryIntentActivities方法遍历
            List<ResolveInfo> resolveinfoList = context.getPackageManager()
                    .queryIntentActivities(resolveIntent, 0);
            // On an empty list, next() throws; the exception is caught below and handled like an
            // uninstalled package.
            ResolveInfo resolveinfo = resolveinfoList.iterator().next();
            if (resolveinfo != null) {
                //packagename = 参数packname
                String packageName2 = resolveinfo.activityInfo.packageName;
                //这个就是我们要找的该APP的LAUNCHER的Activity[组织形式：packagename.mainActivityname]
                String className = resolveinfo.activityInfo.name;
                Intent startIntent = new Intent(Intent.ACTION_MAIN);
                // NEW_TASK lets the launch work from a context that is not an activity.
                startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                ComponentName cn = new ComponentName(packageName2, className);
                startIntent.setComponent(cn);
                context.startActivity(startIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Log", "openAppByPackageName " + e);
            if(context instanceof Activity){
                UIHelper.showToastShort((Activity) context, "请先安装支付宝客户端");
            }
            //如果跳转失败则加载web，不为空加载
            if(!TextUtils.isEmpty(failUrl)) {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(failUrl));
                // A context that is not an activity needs NEW_TASK to start one.
                if(!(context instanceof Activity)){
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        }
    }
}
