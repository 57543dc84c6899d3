/*
 * Wraps the app's single SharedPreferences file "wallpaper" with generic getters and setters. It
 * also has named accessors for the logged-in user, OAuth data, saved account and password, a
 * feedback flag and a cancel time. Objects are stored as Gson JSON strings and parsed back the
 * same way. Every write uses apply, which returns before the disk write finishes while later reads
 * in the process see the new value. putUserInfo also updates AppHelper, so the stored user and the
 * in-memory current user change together.
 */
package com.ellano.wallpaper.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ellano.wallpaper.model.OauthData;
import com.ellano.wallpaper.model.UserInfo;
import com.ellano.wallpaper.util.AppHelper;

/**
 * 本地保存的设置 与 用户数据
 */
public final class PreferencesUtils {

    /**
     * The generic getBoolean and putString use this same file, so callers must not pass these key
     * names for other values.
     */
    private static final String PREFERENCE_NAME = "wallpaper";
    private static final String KEY_USER_INFO = "UserInfo";
    private static final String KEY_OAUTH_DATA = "OauthData";
    private static final String KEY_USER_ACCOUNT = "UserAccount";
    private static final String KEY_USER_PASSWORD = "UserPassword";
    private static final String KEY_FEEDBACK_UPDATE = "FeedbackUpdate";
    private static final String KEY_CANCEL_TIME = "CancelTime";

    private static final Gson gson = new Gson();

    private PreferencesUtils() {
        throw new AssertionError();
    }

    private static SharedPreferences getSp(Context context) {
        // Going through the application context lets any Context, including an Activity, reach the
        // same file.
        return context.getApplicationContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getSp(context).getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getSp(context).edit().putBoolean(key, value).apply();
    }

    public static String getString(Context context, String key, String defaultValue) {
        return getSp(context).getString(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        getSp(context).edit().putString(key, value).apply();
    }

    /**
     * 当前登录的用户，未登录时为 null
     */
    public static UserInfo getUserInfo(Context context) {
        String json = getSp(context).getString(KEY_USER_INFO, null);
        // A missing key and unparsable JSON both give null, the same as logged out.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, UserInfo.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 保存当前登录的用户 并更新 AppHelper 中的当前用户，传 null 为退出登录
     */
    public static void putUserInfo(Context context, UserInfo userInfo) {
        if (userInfo == null) {
            // Removes the key rather than storing an empty value, so getUserInfo then reports
            // logged out.
            getSp(context).edit().remove(KEY_USER_INFO).apply();
        } else {
            getSp(context).edit().putString(KEY_USER_INFO, gson.toJson(userInfo)).apply();
        }
        // Runs for both save and logout, so AppHelper's current user keeps pace with the stored
        // one.
        AppHelper.setCurrentUser(userInfo);
    }

    public static OauthData getOauthData(Context context) {
        String json = getSp(context).getString(KEY_OAUTH_DATA, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, OauthData.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static void putOauthData(Context context, OauthData oauthData) {
        if (oauthData == null) {
            // Same removal rule as the user info: null clears the entry.
            getSp(context).edit().remove(KEY_OAUTH_DATA).apply();
        } else {
            getSp(context).edit().putString(KEY_OAUTH_DATA, gson.toJson(oauthData)).apply();
        }
    }

    public static String getUserAccount(Context context) {
        return getSp(context).getString(KEY_USER_ACCOUNT, null);
    }

    public static void saveUserAccount(Context context, String account) {
        getSp(context).edit().putString(KEY_USER_ACCOUNT, account).apply();
    }

    public static String getUserPassword(Context context) {
        return getSp(context).getString(KEY_USER_PASSWORD, null);
    }

    public static void saveUserPassword(Context context, String password) {
        // Stored exactly as given, as a plain string in the preferences file.
        getSp(context).edit().putString(KEY_USER_PASSWORD, password).apply();
    }

    /**
     * 是否有新的反馈回复
     */
    public static boolean getFeedbackUpdate(Context context) {
        return getSp(context).getBoolean(KEY_FEEDBACK_UPDATE, false);
    }

    public static void putFeedbackUpdate(Context context, boolean hasUpdate) {
        getSp(context).edit().putBoolean(KEY_FEEDBACK_UPDATE, hasUpdate).apply();
    }

    /**
     * 记录 取消更新下载 的时间(毫秒)
     */
    public static void putCancelTime(Context context, long time) {
        // Stored as a long, so it must be read back with getLong; getString on this key would
        // throw ClassCastException.
        getSp(context).edit().putLong(KEY_CANCEL_TIME, time).apply();
    }
}
