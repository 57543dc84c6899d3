/*
 * Binds BaseListData to VideoInfo, giving the video list response a concrete class.
 */
package com.ellano.vip.bean;

public class VideoListData extends BaseListData<VideoInfo> {
	private static final long serialVersionUID = 2531419957212613825L;
}
