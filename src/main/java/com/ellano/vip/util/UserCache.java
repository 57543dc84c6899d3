package com.ellano.vip.util;

import android.content.Context;

import com.jiujie.base.APP;
import com.jiujie.base.util.SharePHelper;
import com.ellano.vip.bean.UserInfo;
import com.ellano.vip.nohttpbean.HistoryData;

import org.greenrobot.eventbus.EventBus;

/**
 * Singleton store of per-user values in the "user_cache" preferences, built on SharePHelper. It
 * keeps a viewed flag, the search history, the UserInfo object and the account and password.
 * Saving the history also posts HistoryChangedEvent so that screens can refresh.
 */
public class UserCache extends SharePHelper {
    private UserCache(Context context) {
        super(context, "user_cache");
    }

    private static UserCache instance;

    /**
     * Lazy singleton; the application context is stored, and whichever of the two accessors runs
     * first fixes the context.
     */
    public static UserCache getInstance(Context context) {
        if (instance == null) {
            instance = new UserCache(context.getApplicationContext());
        }
        return instance;
    }

    public static UserCache getDefaultInstance() {
        if (instance == null) {
            instance = new UserCache(APP.getContext());
        }
        return instance;
    }

    public void setBozhuUpdateViewed(boolean flag) {
        // commit writes synchronously and blocks the caller, while setRememberPassword uses the
        // asynchronous apply.
        getSp().edit().putBoolean("isViewBozhuUpdate",flag).commit();
    }

    public boolean isBozhuUpdateViewed() {
        return getSp().getBoolean("isViewBozhuUpdate", false);
    }


    private final String historyKey = "pictureSearchHistoryKey";
    public void saveHistory(HistoryData data) {
        // The event is posted after the save call returns, so subscribers that read the history
        // then get the new data.
        saveObject(historyKey, data);
        EventBus.getDefault().post(new EventBusObject.HistoryChangedEvent());
    }

    public HistoryData getHistory() {
        return (HistoryData) readObject(historyKey);
    }

    public void clearHistory() {
        remove(historyKey);
    }

    public void saveUserInfo(UserInfo user) {
        saveObject("UserInfo", user);
    }

    public UserInfo getUserInfo() {
        return (UserInfo) readObject("UserInfo");
    }

    public void saveAccount(String account) {
        saveObject("userAccount", account);
    }

    public void savePassword(String password) {
        saveObject("userPassword", password);
    }

    public String getAccount() {
        return (String) readObject("userAccount");
    }

    public String getPassword() {
        return (String) readObject("userPassword");
    }


    public boolean isRememberPassword() {
        // When the key has never been set it defaults to true.
        return getSp().getBoolean("rememberPassword", true);
    }

    public void setRememberPassword(boolean rememberPassword) {
        getSp().edit().putBoolean("rememberPassword", rememberPassword).apply();
    }

    public void clearUserData() {
        // Only UserInfo is removed; the saved account, password and history stay in place.
        remove("UserInfo");
    }
}
