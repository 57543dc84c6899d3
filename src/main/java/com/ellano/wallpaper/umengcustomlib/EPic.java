/*
 * Five picture slots, reported as name() by the recommend, selected and special trackers.
 */
package com.ellano.wallpaper.umengcustomlib;

public enum EPic {
	图片位一, //图片位一——图片位五,只记录点击了第几图片位而已
	图片位二,
	图片位三,
	图片位四,
	图片位五
}
