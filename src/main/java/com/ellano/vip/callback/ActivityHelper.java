/*
 * Contract this module uses to reach its host. Through it the module asks for ad views, login
 * prompts, access checks, messages, sharing, activity-result handling and data fetches. It also
 * queries account and device state such as login, VIP level, token, coins, score, permissions,
 * network and debug mode.
 */
package com.ellano.vip.callback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.jiujie.base.jk.ICallback;
import com.jiujie.base.jk.ICallbackSimple;

import java.util.List;

public interface ActivityHelper {

    View createAdView(Context context, String url, String reward, boolean stopWhenReward, View.OnClickListener closeListener, View.OnLongClickListener adLongListener);

    void showLoginDialog(Activity context);

    void requireAccess(Activity context, int actionType);

    void requestLogin(Activity context, ICallbackSimple<Object> callback);

    void showMessage(Activity context, String msg);

    void shareContent(Activity context, String title, String des, String pic, String link);

    void handleActivityResult(Context context, int requestCode, int code, Intent data);

    /**
     * Delivers its String result through the callback rather than a return value, with position
     * passed through to the implementer.
     */
    void fetchData(Context context, ICallback<String> callback, int position);

    boolean isLogin();

    int getVipLevel();

    String getToken();

    boolean isVip();

    void refreshUser();

    boolean isAdShown();

    List<String> getPermissions();

    int getCoinCount();

    int getScore();

    boolean isNetworkAvailable();

    boolean isDebug();

    boolean isSupported();
}
