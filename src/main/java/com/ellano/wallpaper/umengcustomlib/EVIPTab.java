/*
 * Three VIP page tabs; trackVipTab sends the chosen constant's name() under VIP_PAGE_NAV.
 */
package com.ellano.wallpaper.umengcustomlib;

public enum EVIPTab{ 
	美图, //美图
	视频,
	关注
}
