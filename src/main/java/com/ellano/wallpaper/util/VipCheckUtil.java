/*
 * Gates VIP features. It returns true only for a logged-in user who passes AppHelper.isVip2.
 * Otherwise it shows a login prompt when logged out, or a VIP prompt when logged in, and passes
 * along the required level and an optional callback.
 */
package com.ellano.wallpaper.util;

import android.app.Activity;

import com.jiujie.base.jk.ICallback;
import com.ellano.wallpaper.ui.dialog.VipEnsureDialog;

/**
 * VIP类型判断
 */
public class VipCheckUtil {
    
    /**
     * 判断当前用户是否vip
     */
    public static boolean requireVip(Activity activity, int destVipLevel) {
        // Runs the same check with no callback.
        return requireVipWithCallback(activity,null, destVipLevel);
    }
    
    public static boolean requireVipWithCallback(Activity activity, final ICallback<String> callback, int destVipLevel) {
        boolean canShow = false;
        if (!AppHelper.isLoggedIn()){
            VipEnsureDialog vipEnsureDialog = new VipEnsureDialog(activity);
            vipEnsureDialog.showLoginPrompt(callback, destVipLevel);
            vipEnsureDialog.show();
        }else{
            if(!AppHelper.isVip2()){
                VipEnsureDialog vipEnsureDialog = new VipEnsureDialog(activity);
                vipEnsureDialog.showVipPrompt(AppHelper.getCurrentUser().is_charge(), callback, destVipLevel);
                // The prepared dialog is shown only if it is not already visible.
                if(!vipEnsureDialog.getDialog().isShowing()){
                    vipEnsureDialog.show();
                }
            }else{
                canShow = true;
            }
        }
        return canShow;
    }
}
