/*
 * BaseTData subtype over a list of header entries, each exposing one id and one display name
 * chosen from alternative fields.
 */
package com.ellano.wallpaper.model;

import android.text.TextUtils;

import com.ellano.wallpaper.model.base.BaseTData;

import java.io.Serializable;
import java.util.List;

public class VipHomeHeaderData extends BaseTData<List<VipHomeHeaderData.Info>> {
    private static final long serialVersionUID = 396205793280640654L;

    public static class Info implements Serializable {
        private static final long serialVersionUID = -5903660728166385657L;
        int id;
        String thumb;
        String tag;
        String nickname;
        int tagid;
        int anchor_id;

        public String getThumb() {
            return thumb;
        }

        // prefers tagid, then anchor_id, then id
        public int getId() {
            // e.g. tagid 0, anchor_id 9 and id 3 returns 9.
            return tagid > 0 ? tagid : anchor_id > 0 ? anchor_id : id;
        }

        public String getName() {
            // A non-empty tag wins; otherwise nickname, which may be null.
            return !TextUtils.isEmpty(tag) ? tag : nickname;
        }
    }
}
