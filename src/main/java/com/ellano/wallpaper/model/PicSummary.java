/*
 * Holds a picture's summary: id, title, description, view and favorite counts, and an optional
 * detail object, with plain accessors. Equality and hashing look only at the id, so two summaries
 * with the same id but different titles count as equal in sets and maps.
 */
package com.ellano.wallpaper.model;

/**
 * 图片 概述
 *
 */

public class PicSummary {

	int id;
	String title;
	String description;
	int viewCount;//浏览量
	int favoriteCount;//收藏数
	PicDetailData detail;

	/**
	 * Builds an id-only summary; the other fields stay null or zero, which is still enough for
	 * equals and hashCode lookups.
	 */
	public PicSummary(int id){
		this.id = id;
	}


	public PicSummary( String title, String description,int id, int viewCount,int favoriteCount,PicDetailData detail) {
		this.title = title;
		this.description = description;
		this.id = id;
		this.viewCount = viewCount;
		this.favoriteCount = favoriteCount;
		this.detail = detail;
	}

	public PicDetailData getDetail() {
		return detail;
	}

	public void setDetail(PicDetailData detail) {
		this.detail = detail;
	}

	public int getFavoriteCount() {
		return favoriteCount;
	}

	public void setFavoriteCount(int favoriteCount) {
		this.favoriteCount = favoriteCount;
	}

	public int getViewCount() {
		return viewCount;
	}

	public void setViewCount(int viewCount) {
		this.viewCount = viewCount;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		PicSummary that = (PicSummary) o;

		return id == that.id;

	}

	@Override
	public int hashCode() {
		// Returns the id itself, matching equals, which compares nothing else.
		return id;
	}
}
