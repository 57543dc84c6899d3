/*
 * Tags one payload with an int type code so that mixed items can share one list and be told apart
 * through getType. The payload is a picture, video, collected photo or multiple-photo item. Each
 * payload constructor fills exactly one payload field and leaves the others null. The type code
 * and the payload together drive equals and hashCode.
 */
package com.ellano.vip.bean;

/**
 * Description: 这是一个针对不同列表的数据进行封装的类
 */
public class ListItemWrapper {

    /**
     * Real items use codes 1 to 6. TYPE_NONE, which is -2, marks a wrapper built by the
     * no-argument constructor with every payload null.
     */
    public static final int TYPE_PICTURE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_VIDEO_LIST = 3;
    public static final int TYPE_VIDEO_DETAIL = 4;
    public static final int TYPE_COLLECT = 5;
    public static final int TYPE_MULTIPLE = 6;
    public static final int TYPE_NONE = -2;

    private int type;
    private PictureInfo pictureInfo;
    private VideoInfo videoInfo;
    private CollectPhotoInfo collectPhotoInfo;
    private PhotoMultipleInfo multiplePhotoInfo;

    public ListItemWrapper() {
        this.type = TYPE_NONE;
    }

    public ListItemWrapper(PhotoMultipleInfo info) {
        this.multiplePhotoInfo = info;
        type = TYPE_MULTIPLE;
    }

    public ListItemWrapper(PictureInfo info) {
        this.pictureInfo = info;
        type = TYPE_PICTURE;
    }

    public ListItemWrapper(CollectPhotoInfo info) {
        this.collectPhotoInfo = info;
        type = TYPE_COLLECT;
    }

    public ListItemWrapper(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
        type = TYPE_VIDEO;
    }

    /**
     * Maps pageType to a video code: 0 gives TYPE_VIDEO_DETAIL (4), 1 gives TYPE_VIDEO_LIST (3),
     * and any other value, such as 2 or -1, falls back to TYPE_VIDEO (2).
     */
    public ListItemWrapper(VideoInfo videoInfo, int pageType) {
        this.videoInfo = videoInfo;
        if (pageType == 0) {
            type = TYPE_VIDEO_DETAIL;
        } else if (pageType == 1) {
            type = TYPE_VIDEO_LIST;
        } else {
            type = TYPE_VIDEO;
        }
    }

    public PhotoMultipleInfo getMultiplePhotoInfo() {
        return multiplePhotoInfo;
    }

    public CollectPhotoInfo getCollectPhotoInfo() {
        return collectPhotoInfo;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public int getType() {
        return type;
    }

    public PictureInfo getPictureInfo() {
        return pictureInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ListItemWrapper that = (ListItemWrapper) o;

        if (type != that.type) return false;
        if (pictureInfo != null ? !pictureInfo.equals(that.pictureInfo) : that.pictureInfo != null)
            return false;
        if (videoInfo != null ? !videoInfo.equals(that.videoInfo) : that.videoInfo != null)
            return false;
        if (multiplePhotoInfo != null ? !multiplePhotoInfo.equals(that.multiplePhotoInfo) : that.multiplePhotoInfo != null) return false;
        return collectPhotoInfo != null ? collectPhotoInfo.equals(that.collectPhotoInfo) : that.collectPhotoInfo == null;
    }

    @Override
    public int hashCode() {
        int result = type;
        result = 31 * result + (pictureInfo != null ? pictureInfo.hashCode() : 0);
        result = 31 * result + (videoInfo != null ? videoInfo.hashCode() : 0);
        result = 31 * result + (collectPhotoInfo != null ? collectPhotoInfo.hashCode() : 0);
        result = 31 * result + (multiplePhotoInfo != null ? multiplePhotoInfo.hashCode() : 0);
        return result;
    }
}
