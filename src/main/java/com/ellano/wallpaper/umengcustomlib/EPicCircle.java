package com.ellano.wallpaper.umengcustomlib;

public enum EPicCircle {
	
	/**
	 * trackPicCircle sends these names verbatim under PIC_CIRCLE_USAGE_KEY.
	 */
	上传图片, //上传图片
	背景更换, //背景更换
	个人发布, //个人发布
	点赞, //点赞
	评论, //评论
	看图 //看图
}
