/*
 * Sends app-usage events to Umeng analytics through MobclickAgent.onEvent. Callers get the single
 * instance from getInstance and call one track method for each user action. Each method builds a
 * new HashMap with one entry, whose key comes from UmengEventKeys and whose value is a fixed
 * string, a caller's string or an enum constant's name(), then sends it under one event id. The
 * instance keeps no per-call state, so the methods need no call order, and each needs a Context
 * for the SDK call. trackPayResult is the only method that builds its value from several inputs.
 */
package com.ellano.wallpaper.umengcustomlib;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.ellano.wallpaper.util.pay.PayMode;

import java.util.HashMap;
import java.util.Map;

public class UmengEventTracker {
	
	/**
	 * Starts null and is created on the first call to getInstance.
	 */
	private static UmengEventTracker instance = null;

	public static UmengEventTracker getInstance() {
		// The first call creates the instance, and every later call returns that same object.
		if (instance == null) {
			instance = new UmengEventTracker();
		}
		return instance;
	}
	
	/**
	 * Private, so the only way to get an instance is through getInstance.
	 */
	private UmengEventTracker() {}
	
	public void trackTestEvent(Context context){
		Map<String,String> value = new HashMap<String, String>();
		value.put("测试事件", "测试事件");
		// The event id here is a literal, not a constant from UmengEventKeys, so it stays apart
		// from every real event.
		MobclickAgent.onEvent(context, "s_cs", value);
	}

	/**
	 * 调试模式下 发送测试事件，用于检查统计是否接通
	 */
	public void runDebug(Context context){
		trackTestEvent(context);
	}
	
	////////////////////////////////////////////////////////// 启动页 ///////////////////////////////////////////////////////////////////////
	public void trackSplashSkip(Context context){
		Map<String,String> value = new HashMap<String, String>();
		// The same constant is both key and value, so each call only counts one skip click.
		value.put(UmengEventKeys.SKIP_KEY_SPLASH, UmengEventKeys.SKIP_KEY_SPLASH);
		MobclickAgent.onEvent(context, UmengEventKeys.EVENT_SPLASH, value);
	}
	
	////////////////////////////////////////////////////////// 性别分类 ///////////////////////////////////////////////////////////////////////
	public void trackGender(Context context, boolean male){
		Map<String,String> value = new HashMap<String, String>();
		// true maps to 男 and false to 女, so there is no third value.
		value.put(UmengEventKeys.GENDER, male?"男":"女");
		MobclickAgent.onEvent(context, UmengEventKeys.EVENT_INTEREST, value);
	}
	
	public void trackCategory(Context context, String category){
		Map<String,String> value = new HashMap<String, String>();
		// The category string is sent exactly as the caller gives it.
		value.put(UmengEventKeys.CATEGORY, category);
		MobclickAgent.onEvent(context, UmengEventKeys.EVENT_INTEREST, value);
	}
	
	////////////////////////////////////////////////////////// 一级菜单 ///////////////////////////////////////////////////////////////////////
	public void trackMainMenu(Context context, String menuTgype){
		Map<String,String> value = new HashMap<String, String>();
		// menuTgype is sent unchanged as the value.
		value.put(UmengEventKeys.MAIN_MENU_STATS, menuTgype);
		MobclickAgent.onEvent(context, UmengEventKeys.EVENT_MAIN, value);
	}
	
	////////////////////////////////////////////////////////// 首页 ///////////////////////////////////////////////////////////////////////
	public void trackSearchClick(Context context){
		Map<String,String> value = new HashMap<String, String>();
		// Key and value are the same fixed text, so each call counts one search-button click under
		// EVENT_HOME.
		value.put(UmengEventKeys.SEARCH_BUTTON_KEY, UmengEventKeys.SEARCH_BUTTON_KEY);
		MobclickAgent.onEvent(context, UmengEventKeys.EVENT_HOME, value);
	}
	
	public void trackHomeTab(Context context, EHomeTab tabKey){
		Map<String,String> value = new HashMap<String, String>();
		// name() gives the declared constant name, so EHomeTab.TAB3 sends "TAB3". A null tabKey
		// throws NullPointerException here, before anything is sent.
		value.put(UmengEventKeys.NAV_BUTTON_KEY, tabKey.name());
		MobclickAgent.onEvent(context, UmengEventKeys.EVENT_HOME, value);
	}
	
	////////////////////////////////////////////////////////// 首页推荐 ///////////////////////////////////////////////////////////////////////
	/**
	 * 推荐模块的标签
	 * @param context
	 * @param tagKey 标签
	 */
	public void trackRecommendTag(Context context, String tagKey){
		Map<String,String> value = new HashMap<String, String>();
		// The tag text is sent as given, one map entry for each click.
		value.put(UmengEventKeys.TAG_KEY, tagKey);
		MobclickAgent.onEvent(context, UmengEventKeys.EVENT_HOME_RECOMMEND, value);
	}
	
	/**
	 * 推荐模块的Banner
	 * @param context
	 * @param bannerKey 点击了第几Banner位而已
	 */
	public void trackRecommendBanner(Context context, EHomeRecommendBanner bannerKey){
		Map<String,String> value = new HashMap<String, String>();
		// Only the slot's constant name is recorded, not what the banner shows.
		value.put(UmengEventKeys.BANNER_KEY, bannerKey.name());
		MobclickAgent.onEvent(context, UmengEventKeys.EVENT_HOME_RECOMMEND, value);
	}
	
	/**
	 * 推荐模块的图片
	 * @param context
	 * @param picKey 点击了第几图片位而已
	 */
	public void trackRecommendPic(Context context, EPic picKey){
		Map<String,String> value = new HashMap<String, String>();
		// trackSelectedPic and trackSpecialPic take the same EPic values, so the event id and the
		// key are what tell the three pages apart.
		value.put(UmengEventKeys.TOP5_PIC_KEY, picKey.name());
		MobclickAgent.onEvent(context, UmengEventKeys.EVENT_HOME_RECOMMEND, value);
	}
	
	////////////////////////////////////////////////////////// 精选 ///////////////////////////////////////////////////////////////////////
	public void trackSelectedPic(Context context, EPic picKey){
		Map<String,String> value = new HashMap<String, String>();
		// TOP5_PIC_KEY_2 has the same text as TOP5_PIC_KEY, so only EVENT_HOME_SELECTED separates
		// these clicks from recommend clicks.
		value.put(UmengEventKeys.TOP5_PIC_KEY_2, picKey.name());
		MobclickAgent.onEvent(context, UmengEventKeys.EVENT_HOME_SELECTED, value);
	}
	
	////////////////////////////////////////////////////////// 专题 ///////////////////////////////////////////////////////////////////////
	public void trackSpecialPic(Context context, EPic picKey){
		Map<String,String> value = new HashMap<String, String>();
		// Reuses the EPic slots but with its own key, TOP5_SPECIAL_KEY.
		value.put(UmengEventKeys.TOP5_SPECIAL_KEY, picKey.name());
		MobclickAgent.onEvent(context, UmengEventKeys.EVENT_HOME_SPECIAL, value);
	}
	
	////////////////////////////////////////////////////////// 搜索 ///////////////////////////////////////////////////////////////////////
	public void trackSearchKeyword(Context context, String keywordKey){
		Map<String,String> value = new HashMap<String, String>();
		// The raw keyword is sent on every search, with no counting or merging of repeated words
		// here.
		value.put(UmengEventKeys.SEARCH_KEYWORD_KEY, keywordKey);
		MobclickAgent.onEvent(context, UmengEventKeys.EVENT_SEARCH, value);
	}
	
	////////////////////////////////////////////////////////// 分类 ///////////////////////////////////////////////////////////////////////
	public void trackClassify(Context context, String classifyKey){
		Map<String,String> value = new HashMap<String, String>();
		// The category name is sent as the caller gives it.
		value.put(UmengEventKeys.CLASSIFY_NAME_KEY, classifyKey);
		MobclickAgent.onEvent(context, UmengEventKeys.EVENT_CLASSIFY, value);
	}
	
	////////////////////////////////////////////////////////// 图吧 ///////////////////////////////////////////////////////////////////////
	public void trackPicCircle(Context context, EPicCircle key){
		Map<String,String> value = new HashMap<String, String>();
		// The value is the EPicCircle constant's name().
		value.put(UmengEventKeys.PIC_CIRCLE_USAGE_KEY, key.name());
		MobclickAgent.onEvent(context, UmengEventKeys.EVENT_PIC_CIRCLE, value);
	}
	
	////////////////////////////////////////////////////////// 我的 ///////////////////////////////////////////////////////////////////////
	public void trackMine(Context context, EMine key){
		Map<String,String> value = new HashMap<String, String>();
		// The value is the EMine constant's name().
		value.put(UmengEventKeys.MINE_USAGE_KEY, key.name());
		MobclickAgent.onEvent(context, UmengEventKeys.EVENT_MINE, value);
	}
	
	////////////////////////////////////////////////////////// 壁纸详情 ///////////////////////////////////////////////////////////////////////
	public void trackWallpaperDetail(Context context, EWallpaperDetail key){
		Map<String,String> value = new HashMap<String, String>();
		// The value is the EWallpaperDetail constant's name().
		value.put(UmengEventKeys.WALLPAPER_DETAIL_USAGE_KEY, key.name());
		MobclickAgent.onEvent(context, UmengEventKeys.EVENT_WALLPAPER_DETAIL, value);
	}
	
	// 图片浏览
	public void trackWallpaperBrowse(Context context, String categoryId){
		Map<String,String> value = new HashMap<String, String>();
		// The category id is the value of the count key, so browse totals can be split by category
		// id.
		value.put(UmengEventKeys.WALLPAPER_BROWSE_COUNT, categoryId);
		MobclickAgent.onEvent(context, UmengEventKeys.EVENT_WALLPAPER_BROWSE, value);
	}
	
	// 图片浏览套图次数
	public void trackWallpaperBrowseSet(Context context, String categoryId){
		Map<String,String> value = new HashMap<String, String>();
		// Same pattern as trackWallpaperBrowse, but under the browse-set event and its key.
		value.put(UmengEventKeys.WALLPAPER_BROWSE_SET_COUNT, categoryId);
		MobclickAgent.onEvent(context, UmengEventKeys.EVENT_WALLPAPER_BROWSE_SET, value);
	}
	
	// 图片下载
	public void trackWallpaperDownload(Context context, String categoryId){
		Map<String,String> value = new HashMap<String, String>();
		// Same pattern, under the download event; each call counts once, with no dedupe.
		value.put(UmengEventKeys.WALLPAPER_DOWNLOAD_COUNT, categoryId);
		MobclickAgent.onEvent(context, UmengEventKeys.EVENT_WALLPAPER_DOWNLOAD, value);
	}
	
	// 壁纸详情页打开
	public void trackDetailOpen(Context context){
		Map<String,String> value = new HashMap<String, String>();
		// Fixed value. trackDetailOpenFromRelated uses the same key with a different value, so
		// both kinds of open land in one event and are split by value.
		value.put(UmengEventKeys.WALLPAPER_DETAIL_OPEN_COUNT, "打开次数");
		MobclickAgent.onEvent(context, UmengEventKeys.EVENT_WALLPAPER_DETAIL_OPEN, value);
	}
	
	public void trackDetailOpenFromRelated(Context context){
		Map<String,String> value = new HashMap<String, String>();
		value.put(UmengEventKeys.WALLPAPER_DETAIL_OPEN_COUNT, "由相关图片打开");
		MobclickAgent.onEvent(context, UmengEventKeys.EVENT_WALLPAPER_DETAIL_OPEN, value);
	}
	
	// 壁纸详情页点击"隐藏"广告按钮
	public void trackDetailHideAd(Context context){
		Map<String,String> value = new HashMap<String, String>();
		// Sent under EVENT_WALLPAPER_DETAIL, not EVENT_WALLPAPER_DETAIL_OPEN, with its own key and
		// a fixed value.
		value.put(UmengEventKeys.DETAIL_HIDE_AD_COUNT, "隐藏次数");
		MobclickAgent.onEvent(context, UmengEventKeys.EVENT_WALLPAPER_DETAIL, value);
	}
	
	////////////////////////////////////////////////////////// 升级弹窗 ///////////////////////////////////////////////////////////////////////
	// 升级弹窗
	public void trackUpgradePopup(Context context){
		Map<String,String> value = new HashMap<String, String>();
		// Key and value are both fixed constants, so each call adds one to the popup count under
		// EVENT_UPGRADE.
		value.put(UmengEventKeys.UPGRADE_POPUP_COUNT, UmengEventKeys.POPUP_COUNT);
		MobclickAgent.onEvent(context, UmengEventKeys.EVENT_UPGRADE, value);
	}
	
	// 升级按钮点击次数
	public void trackUpgradeClick(Context context){
		Map<String,String> value = new HashMap<String, String>();
		// Same id as the popup event; the click count is kept apart by its own key.
		value.put(UmengEventKeys.UPGRADE_CLICK_COUNT, UmengEventKeys.CLICK_COUNT);
		MobclickAgent.onEvent(context, UmengEventKeys.EVENT_UPGRADE, value);
	}
	
	// 新安装包下载情况
	public void trackUpgradeDownload(Context context, EUpgrade key){
		Map<String,String> value = new HashMap<String, String>();
		// The EUpgrade name() records which download stage was reached.
		value.put(UmengEventKeys.UPGRADE_DOWNLOAD_STATUS, key.name());
		MobclickAgent.onEvent(context, UmengEventKeys.EVENT_UPGRADE, value);
	}
	
	
	////////////////////////////////////////////////////////// VIP ///////////////////////////////////////////////////////////////////////
	public void trackVipTab(Context context, EVIPTab key){
		Map<String,String> value = new HashMap<String, String>();
		// The value is the EVIPTab name() of the tab that was chosen.
		value.put(UmengEventKeys.VIP_PAGE_NAV, key.name());
		
		MobclickAgent.onEvent(context, UmengEventKeys.EVENT_VIP, value);
	}
	
	public void trackVipTopPicClick(Context context){
		Map<String,String> value = new HashMap<String, String>();
		// Picture-page clicks share VIP_PIC_PAGE and differ only by fixed value: top tags here,
		// list clicks in trackVipPicListClick.
		value.put(UmengEventKeys.VIP_PIC_PAGE, "顶部推荐标签点击");
		
		MobclickAgent.onEvent(context, UmengEventKeys.EVENT_VIP, value);
	}
	
	public void trackVipPicListClick(Context context){
		Map<String,String> value = new HashMap<String, String>();
		value.put(UmengEventKeys.VIP_PIC_PAGE, "图片列表点击");
		
		MobclickAgent.onEvent(context, UmengEventKeys.EVENT_VIP, value);
	}
	
	public void trackVipTopVideoClick(Context context){
		Map<String,String> value = new HashMap<String, String>();
		// Video-page clicks share VIP_VIDEO_PAGE, with a fixed value for the top recommendation.
		value.put(UmengEventKeys.VIP_VIDEO_PAGE, "顶部推荐组播点击");
		
		MobclickAgent.onEvent(context, UmengEventKeys.EVENT_VIP, value);
	}
	
	public void trackVipVideoListClick(Context context){
		Map<String,String> value = new HashMap<String, String>();
		value.put(UmengEventKeys.VIP_VIDEO_PAGE, "视频列表点击");
		
		MobclickAgent.onEvent(context, UmengEventKeys.EVENT_VIP, value);
	}
	
	public void trackFollowTopVideoClick(Context context){
		Map<String,String> value = new HashMap<String, String>();
		// The follow page sends the same value texts as the video page but under its own key,
		// VIP_FOLLOW_PAGE, which keeps the two pages apart.
		value.put(UmengEventKeys.VIP_FOLLOW_PAGE, "顶部推荐组播点击");
		
		MobclickAgent.onEvent(context, UmengEventKeys.EVENT_VIP, value);
	}
	
	public void trackFollowVideoListClick(Context context){
		Map<String,String> value = new HashMap<String, String>();
		value.put(UmengEventKeys.VIP_FOLLOW_PAGE, "视频列表点击");
		
		MobclickAgent.onEvent(context, UmengEventKeys.EVENT_VIP, value);
	}
	
	
	// vip通道
	public void trackVipPayOpen(Context context, EVipLever key){
		Map<String,String> value = new HashMap<String, String>();
		// The EVipLever name() records which level's payment was opened.
		value.put(UmengEventKeys.VIP_OPEN_PAY, key.name());
		
		MobclickAgent.onEvent(context, UmengEventKeys.EVENT_VIP, value);
	}
	
	public void trackVipPaySuccess(Context context, EVipLever key){
		Map<String,String> value = new HashMap<String, String>();
		// Same key pattern as trackVipPayOpen, but under VIP_PAY_SUCCESS.
		value.put(UmengEventKeys.VIP_PAY_SUCCESS, key.name());
		
		MobclickAgent.onEvent(context, UmengEventKeys.EVENT_VIP, value);
	}
	
	// 参数value格式：入口-充值结果+支付渠道，例如 从VIP美图进入-充值成功支付宝
	public void trackPayResult(Context context, int key, boolean success, PayMode payMode){
		Map<String,String> value = new HashMap<String, String>();
		// Default before the channel branch below, which overwrites it in every case.
		String channel = "";
		
		// A key of 1 or 2 picks the VIP picture or VIP video entry; any other number, including 0
		// or a negative, is counted as the 我的 entry.
		String value_1 = key == 1?"从VIP美图进入":(key == 2?"从VIP视频进入":"从“我的”进入");
		// The result suffix follows the entry, so key 2 with success false gives 从VIP视频进入-充值失败.
		value_1 += success?"-充值成功":"-充值失败";
		
		// ZHI_FU_BAO and WEI_XIN map to their channel names; any other mode, null included, falls
		// through to 网页.
		if(payMode == PayMode.ZHI_FU_BAO){
			channel = "支付宝";
		}else if(payMode == PayMode.WEI_XIN){
			channel = "微信";
		}else{
			channel = "网页";
		}
		// The channel is appended with no separator, so key 1, success true and WEI_XIN give
		// 从VIP美图进入-充值成功微信.
		value_1 += channel;
		
		value.put(UmengEventKeys.VIP_PAY_ENTRY_STATUS, value_1);
		
		MobclickAgent.onEvent(context, UmengEventKeys.EVENT_VIP, value);
	}
	
	// VIP足迹
	public void trackVipFootprintPicClick(Context context){
		Map<String,String> value = new HashMap<String, String>();
		// Footprint clicks for pictures and videos use separate keys, each with a fixed value.
		value.put(UmengEventKeys.VIP_FOOTPRINT_PIC, "VIP足迹美图列表点击");
		
		MobclickAgent.onEvent(context, UmengEventKeys.EVENT_VIP, value);
	}
	
	// VIP足迹
	public void trackVipFootprintVideoClick(Context context){
		Map<String,String> value = new HashMap<String, String>();
		value.put(UmengEventKeys.VIP_FOOTPRINT_VIDEO, "VIP足迹视频列表点击");
		
		MobclickAgent.onEvent(context, UmengEventKeys.EVENT_VIP, value);
	}
	
	// VIP用户浏览统计
	public void trackVipBrowsePic(Context context){
		Map<String,String> value = new HashMap<String, String>();
		// Both browse methods share VIP_BROWSE_STATS and differ only by value.
		value.put(UmengEventKeys.VIP_BROWSE_STATS, "浏览美图");
		
		MobclickAgent.onEvent(context, UmengEventKeys.EVENT_VIP, value);
	}
	
	// VIP用户浏览统计
	public void trackVipBrowseVideo(Context context){
		Map<String,String> value = new HashMap<String, String>();
		value.put(UmengEventKeys.VIP_BROWSE_STATS, "浏览视频");
		
		MobclickAgent.onEvent(context, UmengEventKeys.EVENT_VIP, value);
	}
	
	//////////////////////////////////////////// 标签图片列表入口统计  ///////////////////////////////////////////////////////////////////////
	public void trackTagPicList(Context context, String tagName){
		Map<String,String> value = new HashMap<String, String>();
		// tagName is sent as given, under EVENT_TAG.
		value.put(UmengEventKeys.TAG_PIC_LIST_STATS, tagName);
		
		MobclickAgent.onEvent(context, UmengEventKeys.EVENT_TAG, value);
	}
}
