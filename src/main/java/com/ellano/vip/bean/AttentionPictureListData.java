/*
 * Binds BaseListData to InfoBean, so each list item is an id plus a list of image URL strings.
 */
package com.ellano.vip.bean;

import java.io.Serializable;
import java.util.List;

public class AttentionPictureListData extends BaseListData<AttentionPictureListData.InfoBean> {
    private static final long serialVersionUID = -9197297060320308811L;

    /**
     * Has getters only, so code outside this package can read these fields but never assign them.
     */
    public static class InfoBean implements Serializable {

        private static final long serialVersionUID = -229062103488799924L;
        String id;
        List<String> imageurl;

        public String getId() {
            return id;
        }

        public List<String> getImageurl() {
            return imageurl;
        }
    }
}
