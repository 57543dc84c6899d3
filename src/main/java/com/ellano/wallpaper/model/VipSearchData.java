/*
 * Response envelope, built on BaseTData, whose payload is an Info with a follow flag and separate
 * lists of photo and video results.
 */
package com.ellano.wallpaper.model;

import com.ellano.wallpaper.model.base.BaseTData;

import java.io.Serializable;
import java.util.List;

/**
 * 高级搜索 数据
 */

public class VipSearchData extends BaseTData<VipSearchData.Info> {

	private static final long serialVersionUID = 6891506840764410117L;

	public static class Info implements Serializable{

		private static final long serialVersionUID = -5202118726436503620L;

		boolean is_follow;//是否关注

		/**
		 * Photo and video results come in two separate lists; either may be null, since neither
		 * field gets a default value.
		 */
		List<VipPhoto> image; // 普通图片
		List<VipVideo> vedio; // 视频


		public boolean is_follow() {
			return is_follow;
		}

		public void setIs_follow(boolean is_follow) {
			this.is_follow = is_follow;
		}

		public List<VipPhoto> getImage() {
			return image;
		}

		public void setImage(List<VipPhoto> image) {
			this.image = image;
		}

		public List<VipVideo> getVedio() {
			return vedio;
		}

		public void setVedio(List<VipVideo> vedio) {
			this.vedio = vedio;
		}
	}
}
