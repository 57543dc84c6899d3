/*
 * Serializable value object for one app entry. Its 25 fields line up one for one with the columns
 * of DBHelper's download table, with matching int, String and long types: apk pairs with the
 * apkurl column, size with sizestring and fileDownloadStatus with downloadStatus. The class has no
 * logic beyond getters and setters. Every field has a default, so a fresh instance never holds
 * null unless a setter is given null.
 */
package com.ellano.wallpaper.element;

import java.io.Serializable;

/**
 * APP相关信息
 *
 */
public class AppInfo implements Serializable {
	/**
	 * Fixed ID, so objects serialized earlier still deserialize after a recompile.
	 * WallpaperShowInfo holds a List of AppInfo, so this class must stay Serializable for that
	 * object to serialize.
	 */
	private static final long serialVersionUID = 2804284120469816851L;
	/**
	 * Int fields start at -1 and String fields at the empty string. A -1 therefore shows that no
	 * setter has written that field.
	 */
	private int id = -1;
	private int linkageid = -1;
	private int serverid = -1;
	private String probability = "";
	private String bigthumb = "";
	private String ignore = "";
	private String shelves = "";
	private String apk = "";
	private String title = "";
	private String thumb = "";
	private String fltitle = "";
	private int official = -1;
	private int hot = -1;
	private int first = -1;
	private String description = "";
	private int rate = -1;
	private String size = "";
	private String packagename = "";
	private String version = "";
	private String hotcount = "";
	private int adid = -1;
	/**
	 * The lowercase l makes this a long literal. The three long fields start at 0 rather than -1,
	 * so a fresh instance reports no loaded size, total size or speed.
	 */
	private long loadedsize = 0l;
	private long totalsize = 0l;
	/**
	 * Starts at -1 like the other int fields, so -1 shows that no status has been set yet.
	 */
	private int fileDownloadStatus = -1;
	private long downloadspeed = 0l;

	public long getDownloadspeed() {
		return downloadspeed;
	}

	public void setDownloadspeed(long downloadspeed) {
		this.downloadspeed = downloadspeed;
	}

	public int getFileDownloadStatus() {
		return fileDownloadStatus;
	}

	public void setFileDownloadStatus(int fileDownloadStatus) {
		this.fileDownloadStatus = fileDownloadStatus;
	}

	public long getTotalsize() {
		return totalsize;
	}

	public void setTotalsize(long totalsize) {
		this.totalsize = totalsize;
	}

	public long getLoadedsize() {
		return loadedsize;
	}

	public void setLoadedsize(long loadedsize) {
		this.loadedsize = loadedsize;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getLinkageid() {
		return linkageid;
	}

	public void setLinkageid(int linkageid) {
		this.linkageid = linkageid;
	}

	public int getServerid() {
		return serverid;
	}

	public void setServerid(int serverid) {
		this.serverid = serverid;
	}

	public String getProbability() {
		return probability;
	}

	public void setProbability(String probability) {
		this.probability = probability;
	}

	public String getBigthumb() {
		return bigthumb;
	}

	public void setBigthumb(String bigthumb) {
		this.bigthumb = bigthumb;
	}

	public String getIgnore() {
		return ignore;
	}

	public void setIgnore(String ignore) {
		this.ignore = ignore;
	}

	public String getShelves() {
		return shelves;
	}

	public void setShelves(String shelves) {
		this.shelves = shelves;
	}

	/**
	 * Backed by the apk field, the counterpart of the apkurl column.
	 */
	public String getApk() {
		return apk;
	}

	public void setApk(String apk) {
		this.apk = apk;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getFltitle() {
		return fltitle;
	}

	public void setFltitle(String fltitle) {
		this.fltitle = fltitle;
	}

	public int getOfficial() {
		return official;
	}

	public void setOfficial(int official) {
		this.official = official;
	}

	public int getHot() {
		return hot;
	}

	public void setHot(int hot) {
		this.hot = hot;
	}

	public int getFirst() {
		return first;
	}

	public void setFirst(int first) {
		this.first = first;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getRate() {
		return rate;
	}

	public void setRate(int rate) {
		this.rate = rate;
	}

	/**
	 * The size is kept as text, matching the varchar sizestring column, not as a number.
	 */
	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getPackagename() {
		return packagename;
	}

	public void setPackagename(String packagename) {
		this.packagename = packagename;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getHotcount() {
		return hotcount;
	}

	public void setHotcount(String hotcount) {
		this.hotcount = hotcount;
	}

	/**
	 * Like the other int getters, returns -1 until setAdid has been called.
	 */
	public int getAdid() {
		return adid;
	}

	public void setAdid(int adid) {
		this.adid = adid;
	}
}
