/*
 * Serializable record of one in-app ad: its id, hit type, title, description, picture, link and
 * position, plus a score, an icon URL and a download count.
 */
package com.ellano.vip.bean;

import java.io.Serializable;

public class InsideBannerInfo implements Serializable {
    private static final long serialVersionUID = 4520867344732205532L;
    private int adid;
    /**
     * Kept as a plain int with no range check, so the setter stores any value it is given.
     */
    private int hit_type;
    private String adtitle;
    private String addescrption;
    private String adpicture;
    private String adurl;
    private String position;
    /**
     * score, iconUrl and downloadCount have getters only, so callers can read them but not assign
     * them. When never filled they stay 0, null and 0.
     */
    private int score;
    private String iconUrl;
    private long downloadCount;

    public int getAdid() {
        return adid;
    }

    public void setAdid(int adid) {
        this.adid = adid;
    }

    public int getHit_type() {
        return hit_type;
    }

    public void setHit_type(int hit_type) {
        this.hit_type = hit_type;
    }

    public String getAdtitle() {
        return adtitle;
    }

    public void setAdtitle(String adtitle) {
        this.adtitle = adtitle;
    }

    public String getAddescrption() {
        return addescrption;
    }

    public void setAddescrption(String addescrption) {
        this.addescrption = addescrption;
    }

    public String getAdpicture() {
        return adpicture;
    }

    public void setAdpicture(String adpicture) {
        this.adpicture = adpicture;
    }

    public String getAdurl() {
        return adurl;
    }

    public void setAdurl(String adurl) {
        this.adurl = adurl;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public int getScore() {
        return score;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public long getDownloadCount() {
        return downloadCount;
    }
}
