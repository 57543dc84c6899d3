/*
 * Search response whose Info payload holds the matching pictures and videos, a follow flag and
 * share details, each read and replaced through accessors.
 */
package com.ellano.vip.bean;

import java.io.Serializable;
import java.util.List;

public class SearchData extends BaseData<SearchData.Info> {
	private static final long serialVersionUID = 6891506840764410117L;

	public static class Info implements Serializable {
		private static final long serialVersionUID = -5202118726436503620L;

		List<PictureInfo> image;
		List<VideoInfo> vedio;

		/**
		 * Read through is_follow(), and false when never set.
		 */
		boolean is_follow;

		/**
		 * Null until setShare_info is called; nothing here supplies a default.
		 */
		ShareInfo share_info;

		public ShareInfo getShare_info() {
			return share_info;
		}

		public void setShare_info(ShareInfo share_info) {
			this.share_info = share_info;
		}

		public boolean is_follow() {
			return is_follow;
		}

		public void setIs_follow(boolean is_follow) {
			this.is_follow = is_follow;
		}

		public List<PictureInfo> getImage() {
			return image;
		}

		public void setImage(List<PictureInfo> image) {
			this.image = image;
		}

		public List<VideoInfo> getVedio() {
			return vedio;
		}

		public void setVedio(List<VideoInfo> vedio) {
			this.vedio = vedio;
		}

	}
}
