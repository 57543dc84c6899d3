/*
 * Serializable bean for one in-house banner ad as delivered by the server. AdData reads its title,
 * description, picture, URL, icon and download count, and its adid goes with the click report.
 * score, iconUrl and downloadCount have getters but no setters here, so they keep 0, null and 0
 * unless the fields are filled directly, as field-based deserialization does.
 */
package com.ellano.wallpaper.model;

import java.io.Serializable;

public class InsideBannerInfo implements Serializable {
    private static final long serialVersionUID = 4520867344732205532L;

    private int adid;
    private int hit_type;
    private String adtitle;
    private String addescrption;
    private String adpicture;
    private String adurl;
    private String position;
    private int score;
    private String iconUrl;
    /**
     * AdData clamps negative values to 0 before showing them.
     */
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
