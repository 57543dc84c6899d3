/*
 * Serializable holder for one parsed result: paging counters (total, current page, views), several
 * ids, a list of wallpapers, a list of apps, a single wallpaper, and the previous and next
 * neighbouring entries. It has no logic of its own. Every type it references must stay
 * Serializable for the whole object to serialize.
 */
package com.ellano.wallpaper.element;

import java.io.Serializable;
import java.util.List;

/**
 * 解析后的元素
 *
 */
public class WallpaperShowInfo implements Serializable {
	private static final long serialVersionUID = 189806230528248150L;

	/**
	 * Counters start at 0 and ids at -1.
	 */
	int total = 0;
	int nowpage = 0;
	int views = 0;

	int modelid = -1;

	int commentid = -1;
	int id = -1;
	/**
	 * Unlike the other fields, this one is public and a long, so code can read or write it without
	 * the accessors.
	 */
	public long serverid = -1;

	public long getServerid() {
		return serverid;
	}

	public void setServerid(long serverid) {
		this.serverid = serverid;
	}

	/**
	 * Returns null until setWallpaperInfos has been called, because the list field has no
	 * initializer.
	 */
	public List<WallpaperInfo> getWallpaperInfos() {
		return wallpaperInfos;
	}

	public void setWallpaperInfos(List<WallpaperInfo> wallpaperInfos) {
		this.wallpaperInfos = wallpaperInfos;
	}

	public int getCommentid() {
		return commentid;
	}

	public void setCommentid(int commentid) {
		this.commentid = commentid;
	}

	/**
	 * Also null until set, so callers must check before iterating.
	 */
	List<AppInfo> appInfos;

	public List<AppInfo> getAppInfos() {
		return appInfos;
	}

	public void setAppInfos(List<AppInfo> appInfos) {
		this.appInfos = appInfos;
	}

	/**
	 * The previous and next entries are single WallpaperInfo objects, not lists.
	 */
	WallpaperInfo previous_page;
	WallpaperInfo next_page;
	List<WallpaperInfo> wallpaperInfos;
	WallpaperInfo wallpaperInfo;

	public int getTotal() {
		return total;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public int getNowpage() {
		return nowpage;
	}

	public void setNowpage(int nowpage) {
		this.nowpage = nowpage;
	}

	public WallpaperInfo getPrevious_page() {
		return previous_page;
	}

	public void setPrevious_page(WallpaperInfo previous_page) {
		this.previous_page = previous_page;
	}

	public WallpaperInfo getNext_page() {
		return next_page;
	}

	public void setNext_page(WallpaperInfo next_page) {
		this.next_page = next_page;
	}

	public WallpaperInfo getWallpaperInfo() {
		return wallpaperInfo;
	}

	public void setWallpaperInfo(WallpaperInfo wallpaperInfo) {
		this.wallpaperInfo = wallpaperInfo;
	}

	public int getViews() {
		return views;
	}

	public void setViews(int views) {
		this.views = views;
	}

	public int getModelid() {
		return modelid;
	}

	public void setModelid(int modelid) {
		this.modelid = modelid;
	}

}
