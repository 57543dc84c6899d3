/*
 * Page ids that StatReporter passes as event ids to MobclickAgent.onEvent; pageSearch is not among
 * those it passes.
 */
package com.ellano.vip.util.stat;

public class StatPageIds {

    public static String pageMain = "s_main";//主页面要采集的方面

    public static String pageHomePhoto = "s_home_photo";//首页私照要采集的方面

    public static String pageHomeVideo = "s_home_video";//首页视频要采集的方面

    public static String pageHomeMe = "s_home_me";//首页我的要采集的方面

    public static String pageSearch="s_search";//采集的搜索方面

}
