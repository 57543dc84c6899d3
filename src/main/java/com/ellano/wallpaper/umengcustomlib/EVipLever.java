/*
 * Five levels; the pay-open and pay-success trackers send the chosen level's name().
 */
package com.ellano.wallpaper.umengcustomlib;

public enum EVipLever {                                           
	
	普通,
	青铜,
	白银,
	黄金,
	钻石
}
