/*
 * Keeps the user's followed tags in a static list loaded asynchronously through
 * ApiService.tagMyFollow, and mirrors them in a TagInfoDao table. When a response arrives, it is
 * compared with the stored rows so that tags whose count has grown are flagged as updated.
 * isInMyFollow clears that flag and saves the row, and isFollowUpdated reports whether any tag is
 * still flagged. init(TagInfoDao) must run before any response or edit, because the callback and
 * the add and remove paths use the DAO field.
 */
package com.ellano.wallpaper.utils;

import com.orhanobut.logger.e;
import com.ellano.wallpaper.WallpaperApplication;
import com.ellano.wallpaper.api.ApiService;
import com.ellano.wallpaper.api.OnRequestListener;
import com.ellano.wallpaper.api.bean.TagInfo;
import com.ellano.wallpaper.api.bean.TagInfoDao;
import com.ellano.wallpaper.api.bean.UserInfo;

import java.util.List;

/**
 * @desc: 标签相关帮助类
 *
 */

public class TagFollowHelper {

    /**
     * Assigned only by init(TagInfoDao); the no-argument init leaves it unchanged.
     */
    private static TagInfoDao sTagInfoDao;
    private static List<TagInfo> sMyFollowTags;

    private TagFollowHelper() {
        throw new AssertionError();
    }

    /**
     * 初始化
     */
    public static void init(TagInfoDao sTagInfoDao) {
        TagFollowHelper.sTagInfoDao = sTagInfoDao;
        if (WallpaperApplication.isLogin()) {
            getMyFollow();
        } else {
            cleanFollowTag();
        }
    }

    /**
     * 初始化
     */
    public static void init() {
        if (WallpaperApplication.isLogin()) {
            getMyFollow();
        } else {
            cleanFollowTag();
        }
    }

    /**
     * 获取我的关注
     */
    public static List<TagInfo> getMyFollow() {

        List<TagInfo> sMyFollow;

        if (sMyFollowTags != null) {
            sMyFollow = sMyFollowTags;
            return sMyFollow;
        }

        UserInfo userInfo = WallpaperApplication.getUserInfo();

        if (userInfo != null) {
            ApiService.tagMyFollow(userInfo.getUser_id(), userInfo.getToken(), new OnRequestListener<List<TagInfo>>() {
                @Override
                public void onResponse(List<TagInfo> response) {
                    sMyFollowTags = response;

                    // The stored rows are read before any rewrite, so the count comparison below
                    // uses the previous counts.
                    List<TagInfo> list = sTagInfoDao.queryBuilder().list();

                    // The table is replaced only when the number of rows differs; a response with
                    // the same count but different tags leaves the stored rows unchanged.
                    if (list.size() != response.size()) {
                        sTagInfoDao.deleteAll();
                        sTagInfoDao.insertInTx(response);
                    }

                    // Each response tag is matched against each stored row using equals. For
                    // example, a stored count of 5 and a server count of 8 set the update flag,
                    // while equal or lower counts leave it as the response gave it.
                    for (TagInfo tagInfo : sMyFollowTags) {
                        for (TagInfo info : list) {
                            if (tagInfo.equals(info)) {
                                if (tagInfo.getCount() > info.getCount()) {
                                    tagInfo.setIsUpdate(true);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(String message, int responseCode) {
                    // The failure message goes to e.b, and the list stays null, so the next
                    // accessor call retries.
                    e.b(message);
                }
            });
        }
        return null;
    }

    /**
     * 添加标签到关注列表
     *
     * @param tagInfo 关注对象
     */
    public static void addFollowTag(TagInfo tagInfo) {
        if (sMyFollowTags == null) {
            getMyFollow();
        } else {
            sMyFollowTags.add(tagInfo);
            // The cached list and the table are changed together, so both still agree at the next
            // comparison.
            sTagInfoDao.insert(tagInfo);
        }
    }

    /**
     * 从关注列表中移除
     *
     * @param tagInfo tagInfo
     */
    public static void removeFollowTag(TagInfo tagInfo) {
        if (sMyFollowTags == null) {
            getMyFollow();
        } else {
            sMyFollowTags.remove(tagInfo);
            sTagInfoDao.delete(tagInfo);
        }
    }

    /**
     * 清除关注列表
     */
    public static void cleanFollowTag() {
        if (sMyFollowTags != null) {
            sMyFollowTags.clear();
            sMyFollowTags = null;
        }
    }

    /**
     * 判断当前标签是否被关注
     *
     * @param tagInfo tagInfo
     * @return true 关注 false 未关注
     */
    public static boolean isInMyFollow(TagInfo tagInfo) {
        if (sMyFollowTags == null) {
            getMyFollow();
            return false;
        } else {
            if (sMyFollowTags.contains(tagInfo)) {
                // Asking about a followed tag clears its update flag on the cached instance and
                // saves it, so the next response compares against a saved row.
                int index = sMyFollowTags.indexOf(tagInfo);
                sMyFollowTags.get(index).setIsUpdate(false);
                sTagInfoDao.save(sMyFollowTags.get(index));
            }
            return sMyFollowTags.contains(tagInfo);
        }
    }

    /**
     * 关注是否有更新
     *
     * @return false 默认
     */
    public static boolean isFollowUpdated() {
        // Returns true as soon as one tag is flagged; when the list is not loaded, it starts a
        // load and returns false.
        if (sMyFollowTags != null) {
            for (TagInfo tagInfo : sMyFollowTags) {
                if (tagInfo.getIsUpdate()) {
                    return true;
                }
            }
        } else {
            getMyFollow();
        }
        return false;
    }
}
