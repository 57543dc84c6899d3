/*
 * Shared UI helpers: a rotating set of placeholder images, a reference-counted waiting dialog per
 * Activity, dark status bar icons, logout cleanup and a comment dialog. showDialog and
 * dismissDialog must be called in pairs for the same Activity, since the static Dialogs and
 * DialogRcs maps count how many callers still want the dialog and only the last release closes it.
 * The status bar helpers try vendor window flags through reflection before the platform flag.
 * sendComment, like LoginGuard, waits for VipApi activation before opening its dialog.
 */
package com.ellano.vip.util;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.jiujie.base.APP;
import com.jiujie.base.jk.ICallbackSimple;
import com.jiujie.base.jk.InputAction;
import com.jiujie.base.util.UIHelper;
import com.ellano.vip.R;
import com.ellano.vip.sdk.VipApi;
import com.ellano.vip.bean.CommentInfoNewData;
import com.ellano.vip.http.HttpResultSubscriber;
import com.ellano.vip.http.SingletonHttpMethods;
import com.ellano.vip.ui.dialog.CommentDialog2;
import com.ellano.vip.ui.dialog.WaitingDialog;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * 视图相关工具类
 */
public class ViewUtils {

    /**
     * Holds the index of the last image handed out; it starts at 0 but is incremented before use,
     * so the first call returns the second drawable.
     */
    private static int imageIndex = 0;
    private static int[] defaultImages = new int[]{
            R.drawable.vip_default_1,
            R.drawable.vip_default_2,
            R.drawable.vip_default_3,
            R.drawable.vip_default_4,
            R.drawable.vip_default_5,
            R.drawable.vip_default_6,
            R.drawable.vip_default_7,
            R.drawable.vip_default_8,
            R.drawable.vip_default_9,
            R.drawable.vip_default_10,
            R.drawable.vip_default_11,
            R.drawable.vip_default_12,
            R.drawable.vip_default_13,
            R.drawable.vip_default_14,
            R.drawable.vip_default_15,
            R.drawable.vip_default_16,
            R.drawable.vip_default_17,
            R.drawable.vip_default_18
    };

    /**
     * Cycles through defaultImages modulo its length of 18: the 17th call returns vip_default_18,
     * then the index wraps to 0, so vip_default_1 comes up on every 18th call.
     */
    public static int nextDefaultImage() {
        imageIndex++;
        imageIndex %= defaultImages.length;
        return defaultImages[imageIndex];
    }

    /**
     * Dialogs holds the waiting dialog per Activity, and DialogRcs counts the showDialog calls not
     * yet released. The two maps are put and removed together, so a key in one is also in the
     * other, and each entry keeps its Activity referenced until releaseDialog removes it.
     */
    private static Map<Activity, Dialog> Dialogs = new HashMap<>();
    private static Map<Activity, Integer> DialogRcs = new HashMap<>();

    /**
     * showWaiting runs before the dialog is returned, and showDialog still checks isShowing before
     * it calls show.
     */
    public static Dialog createDialog(Activity activity) {
        WaitingDialog loading = new WaitingDialog(activity);
        loading.showWaiting();
        return loading.getDialog();
    }

    public static void showDialog(Activity activity) {
        Dialog dialog;
        // A null value counts as a missing key, so a fresh dialog is created and the count
        // restarts at 1.
        if (!Dialogs.containsKey(activity) || Dialogs.get(activity) == null) {
            dialog = createDialog(activity);
            Dialogs.put(activity, dialog);
            DialogRcs.put(activity, 1);
        } else {
            dialog = Dialogs.get(activity);
            Integer rc = DialogRcs.get(activity);
            DialogRcs.put(activity, rc + 1);
        }
        // The count is raised even when the Activity is null or finishing; only the show call is
        // skipped.
        if (!(activity == null || activity.isFinishing())) {
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    public static void dismissDialog(Activity activity) {
        ViewUtils.releaseDialog(activity, false);
    }

    public static void releaseDialog(Activity activity, boolean isRecursion) {
        if (DialogRcs.containsKey(activity)) {
            if (Dialogs.containsKey(activity)) {
                // A true isRecursion closes the dialog and drops both entries at once, whatever
                // the count and whether or not the Activity is finishing.
                if (isRecursion) {
                    Dialogs.get(activity).dismiss();
                    DialogRcs.remove(activity);
                    Dialogs.remove(activity);
                    return;
                }
                // 这里做统一的引用计数
                Integer rc = DialogRcs.get(activity);
                rc--;
                // Clamped so that extra dismissDialog calls cannot drive the count below zero.
                if (rc < 0) rc = 0;
                DialogRcs.put(activity, rc);

                Dialog dialog = Dialogs.get(activity);

                if (!(activity == null || activity.isFinishing())) {
                    if (dialog != null && dialog.isShowing()) {
                        // Example: two showDialog calls give a count of 2. The first dismissDialog
                        // leaves 1 and the dialog stays; the second reaches 0 and closes it. If
                        // the Activity is finishing or the dialog is not showing, the count of 0
                        // stays stored, and the next showDialog reuses that dialog with a count of
                        // 1.
                        if (rc <= 0) {
                            dialog.dismiss();
                            DialogRcs.remove(activity);
                            Dialogs.remove(activity);
                        }
                    }
                }
            }
        }
    }

    /**
     * 设置状态栏黑色字体图标，
     * 适配4.4以上版本MIUI、Flyme和6.0以上版本其他Android
     *
     * @return 0:未设置 1:MIUI 2:Flyme 3:android6.0
     */
    public static int setStatusBarMode(Activity activity) {
        // Tries MIUI first, then Flyme, then the API 23 light status bar flag; the first that
        // works decides the return value, which setStatusBarMode(Activity, int) can later replay
        // without probing again.
        int result = 0;
        if (Build.VERSION.SDK_INT >= 19) {
            if (setMiuiDarkIcon(activity.getWindow(), true)) {
                result = 1;
            } else if (setMeizuDarkIcon(activity.getWindow(), true)) {
                result = 2;
            } else if (Build.VERSION.SDK_INT >= 23) {
                activity.getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                result = 3;
            }
        }
        return result;
    }

    public static void setStatusBarMode(Activity activity, int mode) {
        // Any mode other than 1, 2 or 3, including 0, changes nothing.
        if (mode == 1) {
            setMiuiDarkIcon(activity.getWindow(), true);
        } else if (mode == 2) {
            setMeizuDarkIcon(activity.getWindow(), true);
        } else if (mode == 3) {
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * 设置状态栏图标为深色和魅族特定的文字风格
     * 可以用来判断是否为Flyme用户
     *
     * @param window 需要设置的窗口
     * @param dark   是否把状态栏字体及图标颜色设置为深色
     * @return boolean 成功执行返回true
     */
    private static boolean setMeizuDarkIcon(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                // Both fields are looked up by name. Where they do not exist, getDeclaredField
                // throws, the catch returns false, and the caller moves on to the next option.
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The flag bit is read from a static field, hence the null receiver, while
                // meizuFlags is read from this window's own LayoutParams.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * 设置状态栏字体图标为深色（MIUI）
     *
     * @param window 需要设置的窗口
     * @param dark   是否把状态栏字体及图标颜色设置为深色
     * @return boolean 成功执行返回true
     */
    private static boolean setMiuiDarkIcon(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                // The method is looked up on the window's runtime class; if either it or the MIUI
                // class is absent, the exception leads to false.
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (dark) {
                    //黑色字体
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
                } else {
                    //清除黑色字体
                    extraFlagField.invoke(window, 0, darkModeFlag);
                }
                result = true;
            } catch (Exception e) {
            }
        }
        return result;
    }


    /**
     * 清除用户数据
     */
    public static void clearUserData() {
        // Base request params are reset and the cached user is cleared before LogoutEvent is
        // posted, so that work is already done when the event goes out.
        SingletonHttpMethods.buildBaseParams().init();
        UserCache.getInstance(APP.getContext()).clearUserData();
        EventBus.getDefault().post(new EventBusObject.LogoutEvent());
    }

    /**
     * 发表评论
     *
     * @param subscriber   发送评论后回调
     */
    public static void sendComment(final Activity activity,
                                   final int firstMenuId,
                                   final String classId,
                                   final int id,
                                   final int parentId,
                                   final boolean _hasVip,
                                   final boolean _isOnlyWifi,
                                   final boolean _isLevelRaft,
                                   final HttpResultSubscriber<CommentInfoNewData> subscriber
    ) {
        // Until VipApi is active, activation runs first and the same call is repeated with all its
        // arguments on success; no dialog is shown before then.
        if (!VipApi.isVipActive()) {
            VipApi.runWithCallback(activity, new ICallbackSimple<Object>() {
                @Override
                public void onSucceed(Object o) {
                    sendComment(activity, firstMenuId, classId, id, parentId, _hasVip, _isOnlyWifi, _isLevelRaft, subscriber);
                }
            });
        } else {
            CommentDialog2 commentDialog = new CommentDialog2(activity);
            commentDialog.setInputAction(new InputAction() {
                @Override
                public void send(String message) {
                    super.send(message);
                    // An empty or null message only shows a toast and sends no request.
                    if (TextUtils.isEmpty(message)) {
                        UIHelper.showToastShort(activity, "请先输入要评论的内容");
                    } else {
                        SingletonHttpMethods.buildBaseParams()
                                .postComment(firstMenuId, classId, id, parentId, message,
                                        _hasVip, _isOnlyWifi, _isLevelRaft,
                                        subscriber);
                    }
                }
            });
            commentDialog.show();
        }
    }
}
