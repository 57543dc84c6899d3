/*
 * Banner entity for a special-topic page. It has ten String fields: id, adid, adtype, adtitle,
 * addescrption, adcontent, adthumb, adpicture, adurl and is_open. Each field has a getter and
 * setter, and toString prints all of them for logging.
 */
package com.ellano.wallpaper.api.bean;

/**
 * 专题Banner实体
 */
public class InsideBannerInfo {
    /**
     * id and adid are separate fields, and both are stored as text.
     */
    private String id;
    private String adid;
    /**
     * adtype is kept as a String, so any check against a numeric type code has to compare text.
     */
    private String adtype;
    private String adtitle;
    private String addescrption;
    private String adcontent;
    private String adthumb;
    private String adpicture;
    private String adurl;
    /**
     * is_open is a String, not a boolean. Nothing here checks its value, so callers must compare
     * the text themselves.
     */
    private String is_open;

    /**
     * Every getter and setter passes its value through unchanged; none of them validates or trims.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAdid() {
        return adid;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }

    public String getAdtype() {
        return adtype;
    }

    public void setAdtype(String adtype) {
        this.adtype = adtype;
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

    public String getAdcontent() {
        return adcontent;
    }

    public void setAdcontent(String adcontent) {
        this.adcontent = adcontent;
    }

    public String getAdthumb() {
        return adthumb;
    }

    public void setAdthumb(String adthumb) {
        this.adthumb = adthumb;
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

    public String getIs_open() {
        return is_open;
    }

    public void setIs_open(String is_open) {
        this.is_open = is_open;
    }

    /**
     * Each field is printed inside single quotes, so a null field shows as 'null'.
     */
    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("InsideBannerInfo{");
        sb.append("id='").append(id).append('\'');
        sb.append(", adid='").append(adid).append('\'');
        sb.append(", adtype='").append(adtype).append('\'');
        sb.append(", adtitle='").append(adtitle).append('\'');
        sb.append(", addescrption='").append(addescrption).append('\'');
        sb.append(", adcontent='").append(adcontent).append('\'');
        sb.append(", adthumb='").append(adthumb).append('\'');
        sb.append(", adpicture='").append(adpicture).append('\'');
        sb.append(", adurl='").append(adurl).append('\'');
        sb.append(", is_open='").append(is_open).append('\'');
        sb.append('}');
        return sb.toString();
    }

}
