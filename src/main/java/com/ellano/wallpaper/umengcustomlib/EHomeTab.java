/*
 * Three home tabs; trackHomeTab sends the chosen constant's name() as the value.
 */
package com.ellano.wallpaper.umengcustomlib;

public enum EHomeTab {
	TAB1, //TAB1——TAB3
	TAB2,
	TAB3
}
