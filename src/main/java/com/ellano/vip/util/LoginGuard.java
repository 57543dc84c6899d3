/*
 * Decides whether an action may go ahead: checkLoginAndVip returns true only when VipApi reports
 * the VIP service active and access allowed. If the service is inactive, it calls
 * VipApi.runWithCallback and runs the whole check again on success. If access is refused, it shows
 * a VipEnsureDialog2 prompt. Both of those paths return false at once, and the checkLogin
 * overloads pass a null callback with showTip true.
 */
package com.ellano.vip.util;

import android.app.Activity;

import com.jiujie.base.jk.ICallback;
import com.jiujie.base.jk.ICallbackSimple;
import com.ellano.vip.sdk.VipApi;
import com.ellano.vip.ui.dialog.VipEnsureDialog2;

public class LoginGuard {


    public static boolean checkLogin(Activity activity, int type) {
        return checkLogin(activity, null, type);
    }

    public static boolean checkLogin(final Activity activity, final ICallback<String> callback, final int type) {
        return checkLoginAndVip(activity, callback, type, true);
    }

    public static boolean checkLoginAndVip(final Activity activity, final ICallback<String> callback, final int type, final boolean showTip) {
        boolean result = false;
        if (!VipApi.isVipActive()) {
            VipApi.runWithCallback(activity, new ICallbackSimple<Object>() {
                @Override
                public void onSucceed(Object obj) {
                    // The retry's result goes nowhere, because the first caller has already
                    // received false.
                    checkLoginAndVip(activity, callback, type, showTip);
                }
            });
        } else {
            if (!VipApi.isAccessAllowed()) {
                VipEnsureDialog2 logoutDialog = new VipEnsureDialog2(activity);
                logoutDialog.showVipPrompt(callback, type, showTip);
                if (!logoutDialog.getDialog().isShowing()) {
                    logoutDialog.show();
                }
            } else {
                result = true;
            }
        }
        return result;
    }
}
