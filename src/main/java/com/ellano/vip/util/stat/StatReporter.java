/*
 * Reports analytics through MobclickAgent.onEvent, using a StatPageIds page id as the event id and
 * a one-entry map as its attributes. Each call builds a fresh HashMap, so calls share no state.
 * The fixed methods pair a Chinese key with either the caller's value or a constant. onCustomEvent
 * takes any page id and gets its context from APP.getContext().
 */
package com.ellano.vip.util.stat;

import android.content.Context;

import com.jiujie.base.APP;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class StatReporter {
    /**
     * 主页面
     * 上传一级菜单的名称
     */
    public static void onMenuLevelOneEvent(Context mContext, String menuLevelOneName) {
        Map<String, String> mapMap = new HashMap<String, String>();
        mapMap.put("一级菜单", menuLevelOneName);
        // Only menu selections on the main page are recorded under pageMain; the video menu reports
        // under pageHomeVideo and the other fixed-page methods here under pageHomePhoto.
        MobclickAgent.onEvent(mContext, StatPageIds.pageMain, mapMap);
    }

    /**
     * 首页主页面
     * 点击私照菜单需要采集的数据，以自定义事件的形式记录
     */
    public static void onPrivatePhotoMenuEvent(Context mContext, String menuName) {
        Map<String, String> mapMap = new HashMap<String, String>();
        mapMap.put("私照菜单", menuName);
        MobclickAgent.onEvent(mContext, StatPageIds.pageHomePhoto, mapMap);
    }

    /**
     * 首页私照页面
     * 点击轮播图片要采集的数据
     * 采集点击轮播图的行为，是一个自定义事件的形式记录下来的。
     */
    public static void onPhotoCarouselClick(Context mContext) {
        // The value is a constant, so this event does not say which carousel image was clicked.
        Map<String, String> mapMap = new HashMap<String, String>();
        mapMap.put("私照轮播图", "点击");
        MobclickAgent.onEvent(mContext, StatPageIds.pageHomePhoto, mapMap);
    }

    /**
     * 首页私照页面
     * 点击私照热门要采集的数据
     * 采集点击私照热门的次数，是一个自定义事件的形式记录下来的。
     */
    public static void onPhotoHotClick(Context mContext){
        Map<String, String> mapMap = new HashMap<String, String>();
        // Hot and newest clicks share the key 图片点击 and differ only in the value.
        mapMap.put("图片点击", "私照热门");
        MobclickAgent.onEvent(mContext, StatPageIds.pageHomePhoto, mapMap);
    }

    /**
     * 首页私照页面
     * 点击私照最新要采集的数据
     * 采集私照最新的点击行为，是一个自定义事件的形式记录下来的。
     */
    public static void onPhotoNewestClick(Context mContext){
        Map<String, String> mapMap = new HashMap<String, String>();
        mapMap.put("图片点击", "私照最新");
        MobclickAgent.onEvent(mContext, StatPageIds.pageHomePhoto, mapMap);
    }

    /**
     * 首页私照页面
     *  点击私照标签要采集的数据
     *  采集私照标签的行为，是一个自定义事件的形式记录下来的。
     */
    public static void onPhotoTagEvent(Context mContext, String photoTagName) {
        Map<String, String> mapMap = new HashMap<String, String>();
        mapMap.put("私照标签", photoTagName);
        MobclickAgent.onEvent(mContext, StatPageIds.pageHomePhoto, mapMap);
    }

    /**
     * 首页视频页面
     * 页面进入视频页面需要采集的
     */
    public static void onVideoMenuEvent(Context mContext, String videoMenuName) {
        Map<String, String> mapMap = new HashMap<String, String>();
        mapMap.put("视频菜单", videoMenuName);
        MobclickAgent.onEvent(mContext, StatPageIds.pageHomeVideo, mapMap);
    }

    /**
     * Every value is put under the same key, so only the last one survives: values "a" and "b"
     * send {key: "b"}, and no values at all send an empty map.
     */
    public static void onCustomEvent(String pageId, String key, String... value) {
        Map<String, String> mapMap = new HashMap<String, String>();
        for (int i = 0; i < value.length; i++) {
            mapMap.put(key, value[i]);
        }
        // Unlike the fixed methods, it takes no context argument and uses the application context.
        MobclickAgent.onEvent(APP.getContext(), pageId, mapMap);
    }

}
