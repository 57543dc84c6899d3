/*
 * Holds a long server time value and six int values, one each for hot, newest and special photo
 * sections, special photo detail, and hot and newest video sections, in a Serializable object with
 * plain getters and setters.
 */
package com.ellano.vip.bean;

import java.io.Serializable;

public class AppInitInfo implements Serializable {
	private static final long serialVersionUID = 6163557826996749562L;

	/**
	 * The constructor does not set this field, so it reads 0 until setService_time is called.
	 */
	private long service_time;

	private int photo_hot;
	private int photo_newest;
	private int photo_special;
	private int photo_special_detail;
	private int video_hot;
	private int video_newest;

	/**
	 * Takes the six section values in field order. All six are int, so swapped arguments still
	 * compile, and callers must match the order exactly.
	 */
	public AppInitInfo(int photo_hot, int photo_newest, int photo_special, int photo_special_detail, int video_hot, int video_newest) {
		this.photo_hot = photo_hot;
		this.photo_newest = photo_newest;
		this.photo_special = photo_special;
		this.photo_special_detail = photo_special_detail;
		this.video_hot = video_hot;
		this.video_newest = video_newest;
	}

	public long getService_time() {
		return service_time;
	}

	public void setService_time(long service_time) {
		this.service_time = service_time;
	}

	public int getPhoto_hot() {
		return photo_hot;
	}

	public void setPhoto_hot(int photo_hot) {
		this.photo_hot = photo_hot;
	}

	public int getPhoto_newest() {
		return photo_newest;
	}

	public void setPhoto_newest(int photo_newest) {
		this.photo_newest = photo_newest;
	}

	public int getPhoto_special() {
		return photo_special;
	}

	public void setPhoto_special(int photo_special) {
		this.photo_special = photo_special;
	}

	public int getPhoto_special_detail() {
		return photo_special_detail;
	}

	public void setPhoto_special_detail(int photo_special_detail) {
		this.photo_special_detail = photo_special_detail;
	}

	public int getVideo_hot() {
		return video_hot;
	}

	public void setVideo_hot(int video_hot) {
		this.video_hot = video_hot;
	}

	public int getVideo_newest() {
		return video_newest;
	}

	public void setVideo_newest(int video_newest) {
		this.video_newest = video_newest;
	}
}
