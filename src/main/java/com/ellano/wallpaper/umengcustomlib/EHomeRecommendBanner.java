/*
 * Five banner slot constants; the tracker reports the clicked slot's name().
 */
package com.ellano.wallpaper.umengcustomlib;

public enum EHomeRecommendBanner {
	
	Banner位一, //Banner位一——Banner位五,只记录点击了第几Banner位而已
	Banner位二,
	Banner位三,
	Banner位四,
	Banner位五;
}
