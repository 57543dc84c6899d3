/*
 * Entries of the 我的 page; trackMine sends the chosen constant's name() as the value.
 */
package com.ellano.wallpaper.umengcustomlib;

public enum EMine {
	反馈回复,
	个人信息,
	我的上传,
	我的收藏,
	我的关注,
	我的下载,
	猜你喜欢,
	清除缓存,
	帮助与反馈,
	关于我们
}
