/*
 * Keeps the user's followed specials in one static list that is loaded asynchronously through
 * ApiService.myFollow and edited locally afterwards. A null list means the list is not loaded, so
 * every accessor that finds it null starts a load and answers as if empty. Adds and removes change
 * only the cached list and then pass a new SpecialEvent to c.a().d. init() either loads or clears,
 * depending on the login state.
 */
package com.ellano.wallpaper.utils;

import com.ellano.wallpaper.WallpaperApplication;
import com.ellano.wallpaper.api.ApiService;
import com.ellano.wallpaper.api.OnRequestListener;
import com.ellano.wallpaper.api.bean.SpecialInfo;
import com.ellano.wallpaper.api.bean.UserInfo;
import com.ellano.wallpaper.local.event.SpecialEvent;

import java.util.List;

import org.greenrobot.eventbus.c;

/**
 * @desc: 专题关注相关帮助类
 *
 */

public class SpecialFollowHelper {

    /**
     * Null until a myFollow response arrives and again after cleanFollow; only the response
     * callback assigns it.
     */
    private static List<SpecialInfo> sMyFollowSpecial;

    private SpecialFollowHelper() {
        throw new AssertionError();
    }

    /**
     * 初始化
     */
    public static void init() {
        if (WallpaperApplication.isLogin()) {
            getMyFollow();
        } else {
            cleanFollow();
        }
    }

    /**
     * 获取我的关注
     */
    public static List<SpecialInfo> getMyFollow() {

        List<SpecialInfo> sMyFollow;

        if (sMyFollowSpecial != null) {
            sMyFollow = sMyFollowSpecial;
            return sMyFollow;
        }

        UserInfo userInfo = WallpaperApplication.getUserInfo();

        if (userInfo != null) {
            // Asks for type "special", page 1. The result arrives later in the callback; a failure
            // leaves the list null, so the next call tries again.
            ApiService.myFollow(userInfo.getUser_id(), userInfo.getToken(), "special", 1, new OnRequestListener<List<SpecialInfo>>() {
                @Override
                public void onResponse(List<SpecialInfo> response) {
                    sMyFollowSpecial = response;
                }

                @Override
                public void onFailure(String message, int responseCode) {

                }
            });
        }
        // A load is only started here, so the first call always returns null; callers see the list
        // on a later call, after the response has arrived.
        return null;
    }

    /**
     * 添加专题到关注列表
     *
     * @param specialInfo 关注对象
     */
    public static void addFollow(SpecialInfo specialInfo) {
        // While the list is not loaded, the argument is not stored and no event is posted; the
        // next server response decides the list.
        if (sMyFollowSpecial == null) {
            getMyFollow();
        } else {
            sMyFollowSpecial.add(specialInfo);
            c.a().d(new SpecialEvent());
        }
    }

    /**
     * 从关注列表中移除
     *
     * @param specialInfo specialInfo
     */
    public static void removeFollow(SpecialInfo specialInfo) {
        if (sMyFollowSpecial == null) {
            getMyFollow();
        } else {
            sMyFollowSpecial.remove(specialInfo);
            c.a().d(new SpecialEvent());
        }
    }

    /**
     * 清除关注列表
     */
    public static void cleanFollow() {
        if (sMyFollowSpecial != null) {
            sMyFollowSpecial.clear();
            sMyFollowSpecial = null;
        }
    }

    /**
     * 判断当前专题是否被关注
     *
     * @param specialInfo specialInfo
     * @return true 关注 false 未关注
     */
    public static boolean isInMyFollow(SpecialInfo specialInfo) {
        if (sMyFollowSpecial == null) {
            if (WallpaperApplication.isLogin()) {
                getMyFollow();
            }
            return false;
        } else {
            // Membership uses SpecialInfo.equals, so a different instance that compares equal
            // counts as followed.
            if (sMyFollowSpecial.contains(specialInfo)) {
                return true;
            }
        }
        return false;
    }


}
