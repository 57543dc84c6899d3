/*
 * Analytics names held as public static String fields, with no methods: page ids prefixed s1_,
 * each followed by the event labels, in Chinese text, collected on that page. The fields are not
 * final, so any code can reassign them, and readers get whatever value is current when they use
 * it. Nothing in this class sends events; the names matter only when passed to a reporting call.
 */
package com.ellano.vip.util.stat;

/**
 * The eventItem numbers count the page ids as well: every page id after pageSizhao takes one of
 * the numbers 6, 14, 21, 27 and 38, which no eventItem uses. The about-us labels, 34 to 37, have
 * no page id of their own and follow 33 directly. A new field needs its number picked by hand,
 * since nothing here checks for gaps or duplicates.
 */
public class StatEventIds {
    //私密事件
    /**
     * 采集进入私照页面次数
     */
    public static String pageSizhao="s1_sizhao";
    /**
     * 采集点击私照热门图片的行为
     */
    public static String eventItem1="私照热门图片点击";
    /**
     * 采集点击私幻灯图片的行为
     */
    public static String eventItem2="私幻灯片点击";
    /**
     * 采集点击头部标签的行为
     */
    public static String eventItem3="头部标签点击";
    /**
     * 采集点击私照精选图片的行为
     */
    public static String eventItem4="私照精选图片点击";
    /**
     * 采集点击私照搜索框的行为
     */
    public static String eventItem5="私照搜索框点击";

    //图片详情事件
    /**
     * 采集进入图片详情次数
     */
    public static String pagePictureDetail="s1_pictrue_detail";
    /**
     * 采集点击投诉的行为
     */
    public static String eventItem7="投诉点击";
    /**
     * 采集点击下载的行为
     */
    public static String eventItem8="下载点击";
    /**
     * 采集点击收藏的行为
     */
    public static String eventItem9="收藏点击";
    /**
     * 采集点击分享的行为
     */
    public static String eventItem10="分享点击";
    /**
     * 采集点击评论的行为
     */
    public static String eventItem11="评论点击";
    /**
     * 采集标签点击的行为
     */
    public static String eventItem12="标签点击";
    /**
     * 采集相关美图点击的行为
     */
    public static String eventItem13="相关美图点击";

    //搜索事件
    /**
     * 采集进入搜索的页面
     */
    public static String pageSearchEvents="s1_search";
    /**
     * 搜索页面进入次数
     */
    public static String eventItem15="搜索页面进入次数";
    /**
     * 采集点击热门标签的行为
     */
    public static String eventItem16="热门标签点击";
    /**
     * 采集点击搜索关键词的行为
     */
    public static String eventItem17="搜索关键词";
    /**
     * 采集点击搜索按钮的行为
     */
    public static String eventItem18="搜索按钮点击";
    /**
     * 采集点击搜索历史的行为
     */
    public static String eventItem19="搜索历史点击";
    /**
     * 采集点击清除搜索历史的行为
     */
    public static String eventItem20="清除搜索历史点击";

    //首页视频
    /**
     * 采集进入视频页面
     */
    public static String pageShiping="s1_shiping";
    /**
     * 采集点击头部四张图的行为
     */
    public static String eventItem22="头部四张图点击";
    /**
     * 采集点击标签分类的行为
     */
    public static String eventItem23="标签分类点击";
    /**
     * 采集点击热门图片的行为
     */
    public static String eventItem24="热门图片点击";
    /**
     * 采集最新图片点击的行为
     */
    public static String eventItem25="最新图片点击";
    /**
     * 采集点击搜索框的行为
     */
    public static String eventItem26="搜索框点击";

    //我的
    /**
     * 采集页面进入次数
     */
    public static String pageWode="s1_wode";
    /**
     * 采集点击登录次数
     */
    public static String eventItem28="登录点击";
    /**
     * 采集点击VIP足迹次数
     */
    public static String eventItem29="VIP足迹";
    /**
     * 采集点击我的关注次数
     */
    public static String eventItem30="我的关注点击";
    /**
     * 采集点击我的收藏次数
     */
    public static String eventItem31="我的收藏点击";
    /**
     * 采集点击我的下载次数
     */
    public static String eventItem32="我的下载点击";
    /**
     * 采集点击VIP通道的行为
     */
    public static String eventItem33="VIP通道点击";

    //关于我们
    /**
     *采集点击关于我们
     */
    public static String eventItem34="关于我们点击";

    /**
     *采集检查更新点击
     */
    public static String eventItem35="关于我们-检查更新点击";

    /**
     *采集推荐好友点击
     */
    public static String eventItem36="关于我们-推荐好友点击";


    /**
     *采集qq群点击
     */
    public static String eventItem37="关于我们-qq群点击";


    //VIP通道
    /**
     *采集页面进入次数
     */
    public static String pageVipChannel="s1_VIPtongdao";
    /**
     *采集进入类型
     */
    public static String eventItem39="VIP通道_进入类型";
    /**
     *采集点击开通的行为
     */
    public static String eventItem40="VIP通道_开通点击";

}
