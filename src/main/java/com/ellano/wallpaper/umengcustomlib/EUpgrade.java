package com.ellano.wallpaper.umengcustomlib;

public enum EUpgrade {
	                                                                  
	/**
	 * These names are sent verbatim as the value of the upgrade download status.
	 */
	下载开始, //下载开始，新安装包下载开始的总的次数
	下载出错, //下载出错
	下载完成, //下载完成
	安装完成 //安装完成
}
