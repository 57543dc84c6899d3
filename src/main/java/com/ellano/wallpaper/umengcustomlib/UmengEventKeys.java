/*
 * Holds the string constants that UmengEventTracker passes to MobclickAgent.onEvent. Constants
 * whose text starts with "s_" are event ids; the others are keys or fixed values in the parameter
 * map sent with an event. Each tracker method pairs one event id with one key, so one id, such as
 * EVENT_VIP or EVENT_HOME_RECOMMEND, groups several keys, and the key tells which action within
 * that event was recorded. Some constants hold the same text, so only the event id they are sent
 * under tells them apart.
 */
package com.ellano.wallpaper.umengcustomlib;

/**
 * 定义Key
 */
public class UmengEventKeys {
	
    /**
     * Holds the same text that trackDetailHideAd writes as a literal value under
     * DETAIL_HIDE_AD_COUNT.
     */
    public static final String AD_HIDE_COUNT = "隐藏次数"; // 图片详情页广告隐藏(点击)次数

    /**
     * The browse, browse-set and download events each pair an event id with a count key, and the
     * tracker sends the caller's category id as the value, so each count can be split by category.
     */
    public static final String EVENT_WALLPAPER_BROWSE = "s_wallpaper_browse"; // 图片浏览次数
    public static final String WALLPAPER_BROWSE_COUNT = "图片浏览次数";
    
    public static final String EVENT_WALLPAPER_BROWSE_SET = "s_wallpaper_browse_set"; // 图片浏览套数次数
    public static final String WALLPAPER_BROWSE_SET_COUNT = "图片浏览套数次数";
    
    public static final String EVENT_WALLPAPER_DOWNLOAD = "s_wallpaper_download"; // 图片文件下载次数,不去重合计 
    public static final String WALLPAPER_DOWNLOAD_COUNT = "图片下载次数";
    
    /**
     * The tracker's two detail-open methods share this key and differ only in the fixed value,
     * which tells plain opens apart from opens reached through a related picture.
     */
    public static final String EVENT_WALLPAPER_DETAIL_OPEN = "s_wallpaper_detail_open"; // 图片详情页打开次数
    public static final String WALLPAPER_DETAIL_OPEN_COUNT = "图片详情页打开次数";
    
    /**
     * One upgrade id carries three keys: the popup and click keys record the fixed values
     * POPUP_COUNT and CLICK_COUNT, while UPGRADE_DOWNLOAD_STATUS records an EUpgrade name().
     */
    public static final String EVENT_UPGRADE = "s_upgrade";
    public static final String UPGRADE_POPUP_COUNT = "升级弹窗弹出次数";
    public static final String POPUP_COUNT = "弹出次数";
    public static final String UPGRADE_CLICK_COUNT = "升级按钮点击次数";
    public static final String CLICK_COUNT = "点击次数";
    public static final String UPGRADE_DOWNLOAD_STATUS = "新安装包下载情况";
    
    /**
     * Every VIP tracker method sends under this one id, and the keys below (tab navigation, page
     * clicks, pay open and success, pay entry status, footprint, browsing) tell the actions apart.
     */
    public static final String EVENT_VIP = "s_VIP";

      
    /**
     * The value sent with this key is an EVIPTab name().
     */
    public static final String VIP_PAGE_NAV = "vip页面导航"; 
    public static final String VIP_PIC_PAGE = "美图页面"; 
    public static final String VIP_VIDEO_PAGE = "视频页面";
    public static final String VIP_FOLLOW_PAGE = "关注页面";
    
    /**
     * This key and VIP_PAY_SUCCESS both take an EVipLever name() as the value.
     */
    public static final String VIP_OPEN_PAY = "VIP通道_打开支付";
    public static final String VIP_PAY_SUCCESS = "VIP通道_支付成功";
    
    /**
     * trackPayResult builds the value for this key from the entry, the pay result and the pay
     * channel.
     */
    public static final String VIP_PAY_ENTRY_STATUS = "进入支付页面入口及支付状态";
    
    public static final String VIP_FOOTPRINT_PIC = "VIP足迹_美图";
    public static final String VIP_FOOTPRINT_VIDEO = "VIP足迹_视频"; 
    
    public static final String VIP_BROWSE_STATS = "VIP用户浏览统计";
    
    
    public static final String EVENT_SPLASH = "s_splash";
    
    /**
     * Gender and category share this event id, and each call sends only one of the two keys.
     */
    public static final String EVENT_INTEREST = "s_INTEREST";
    public static final String GENDER = "性别";
    public static final String CATEGORY = "分类";
    
    public static final String EVENT_MAIN = "s_main"; 
    /**
     * The value is the menu type string that the caller passes to trackMainMenu.
     */
    public static final String MAIN_MENU_STATS = "一级菜单页面统计";
    
    public static final String EVENT_TAG = "s_TAG";
    /**
     * The value is the tag name that the caller passes to trackTagPicList.
     */
    public static final String TAG_PIC_LIST_STATS = "标签图片列表入口统计";
    
    ////////////////////////////////////////////////////////// 启动页 ///////////////////////////////////////////////////////////////////////
    /**
     * 事件参数属性Key
     */
    public static final String SKIP_KEY_SPLASH = "跳过按钮";
    /**
     * Same text as SKIP_KEY_SPLASH, which trackSplashSkip uses as both the key and the value.
     */
    public static final String SKIP_KEY = "跳过按钮";
    
    
    ////////////////////////////////////////////////////////// 首页 ///////////////////////////////////////////////////////////////////////
    /**
     * 事件id
     */
    public static final String EVENT_HOME = "s_home";  //3个导航Tab
    /**
     * 事件参数属性Key
     */
    public static final String SEARCH_BUTTON_KEY = "搜索按钮";
    /**
     * Same text as SEARCH_BUTTON_KEY, which trackSearchClick uses as both the key and the value
     * under EVENT_HOME.
     */
    public static final String SEARCH_BUTTON_KEY_2 = "搜索按钮";
    /**
     * Under EVENT_HOME the value is an EHomeTab name(), for example "TAB2".
     */
    public static final String NAV_BUTTON_KEY = "导航按钮";
    
    
    ////////////////////////////////////////////////////////// 首页-推荐 ///////////////////////////////////////////////////////////////////////
    /**
     * 事件id
     */
    public static final String EVENT_HOME_RECOMMEND = "s_home_recommend"; //首页的推荐
    /**
     * 事件参数属性Key
     */
    public static final String TAG_KEY = "标签";  //标签
    /**
     * Same text as TOP5_PIC_KEY_2, but this key is sent under EVENT_HOME_RECOMMEND rather than
     * EVENT_HOME_SELECTED, so only the event id keeps the two kinds of click apart.
     */
    public static final String TOP5_PIC_KEY = "前5个图片位";  //前5个图片位
    /**
     * The value is an EHomeRecommendBanner name(), which records the slot, not the banner's
     * content.
     */
    public static final String BANNER_KEY = "Banner轮播图";  //Banner轮播图
    
    ////////////////////////////////////////////////////////// 精选 ///////////////////////////////////////////////////////////////////////
    public static final String EVENT_HOME_SELECTED = "s_home_selected"; 
    /**
     * 事件参数属性Key
     */
    public static final String TOP5_PIC_KEY_2 = "前5个图片位";  //前5个图片位
   
    ////////////////////////////////////////////////////////// 专题 ///////////////////////////////////////////////////////////////////////
    public static final String EVENT_HOME_SPECIAL = "s_home_special"; 
    /**
     * 事件参数属性Key
     */
    public static final String TOP5_SPECIAL_KEY = "前5个专题位";  //前5个专题位
    
    
    ////////////////////////////////////////////////////////// 搜索 ///////////////////////////////////////////////////////////////////////
    public static final String EVENT_SEARCH = "s_search"; 
    /**
     * 事件参数属性Key
     */
    public static final String SEARCH_KEYWORD_KEY = "搜索关键词";  //搜索关键词，不做词频统计，只记录每次关键词搜索
   
    ////////////////////////////////////////////////////////// 分类 ///////////////////////////////////////////////////////////////////////
    public static final String EVENT_CLASSIFY = "s_classify"; 
    /**
     * 事件参数属性Key
     */
    public static final String CLASSIFY_NAME_KEY = "分类名称";
   
    ////////////////////////////////////////////////////////// 图吧 ///////////////////////////////////////////////////////////////////////
    public static final String EVENT_PIC_CIRCLE = "s_pic_circle"; 
    /**
     * 事件参数属性Key
     */
    public static final String PIC_CIRCLE_USAGE_KEY = "图迷功能块使用";  //（ 上传图片，背景更换，个人发布，点赞，评论，看图）
   
    ////////////////////////////////////////////////////////// 我的 ///////////////////////////////////////////////////////////////////////
    public static final String EVENT_MINE = "s_mine"; 
    /**
     * 事件参数属性Key
     */
    public static final String MINE_USAGE_KEY = "我的页面功能块使用";
   
    ////////////////////////////////////////////////////////// 壁纸详情 ///////////////////////////////////////////////////////////////////////
    public static final String EVENT_WALLPAPER_DETAIL = "s_wallpaper_detail"; 
    /**
     * 事件参数属性Key
     */
    public static final String WALLPAPER_DETAIL_USAGE_KEY = "壁纸详情功能模块使用";
    /**
     * Sent under EVENT_WALLPAPER_DETAIL, the same id as WALLPAPER_DETAIL_USAGE_KEY, so hide-ad
     * clicks and feature use share one event and differ only by key.
     */
    public static final String DETAIL_HIDE_AD_COUNT = "图片详情页点击隐藏广告次数";
   
    
}
