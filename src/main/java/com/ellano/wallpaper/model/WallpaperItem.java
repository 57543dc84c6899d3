/*
 * Wraps one entry of a wallpaper list as either a picture or an ad, with type telling which of the
 * two references is set.
 */
package com.ellano.wallpaper.model;

/**
 * 壁纸 处理 item
 */

public class WallpaperItem {
	/**
	 * Each constructor sets type itself and leaves the other reference null, so callers check type
	 * before reading either one.
	 */
	public static final int TYPE_AD = -1;// 广告 type
	public static final int TYPE_PICTURE = 1;// 图片 type


	private int type;
	private PictureInfo pictureInfo;
	private AdData adData;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public PictureInfo getPictureInfo() {
		return pictureInfo;
	}

	public WallpaperItem(PictureInfo pictureInfo) {
		this.pictureInfo = pictureInfo;
		this.type = TYPE_PICTURE;
	}

	public WallpaperItem(AdData adData){
		this.adData = adData;
		this.type = TYPE_AD;
	}

	public AdData getAdData() {
		return adData;
	}
}
