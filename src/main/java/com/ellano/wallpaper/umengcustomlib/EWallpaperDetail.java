package com.ellano.wallpaper.umengcustomlib;

public enum EWallpaperDetail {
	
	/**
	 * trackWallpaperDetail sends name() verbatim, so renaming changes the recorded values.
	 */
	弹幕, //弹幕
	下载, //下载
	收藏, //收藏
	设置壁纸, //设置壁纸
	分享, //分享
	评论
}
