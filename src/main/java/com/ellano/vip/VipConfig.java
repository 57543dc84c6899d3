/*
 * Holds static settings for the SDK: fixed id strings, a debug flag that VipApi.init overwrites,
 * and two storage directories built from the external storage root.
 */
package com.ellano.vip;

import android.os.Environment;

import java.io.File;

public class VipConfig {

    public static final String idFirst = "YOUR_APP_ID";
    public static final String idSecond = "YOUR_PLACEMENT_ID_1";
    public static final String idThird = "YOUR_PLACEMENT_ID_2";
    public static final String idFourth = "YOUR_PLACEMENT_ID_1";
    public static final String idFifth = "YOUR_PLACEMENT_ID_3";
    public static final String idSixth = "YOUR_PLACEMENT_ID_4";
    public static final String idSeventh = "YOUR_PLACEMENT_ID_5";
    public static final String idEighth = "YOUR_PLACEMENT_ID_6";

    /**
     * Reads before VipApi.init see false; init then assigns its debug argument here.
     */
    public static boolean debug = false;

    /**
     * Both paths are computed once, when the class loads, as root + /download/vip/video and root +
     * /download/wallpaperfemale/photo.
     */
    public final static String videoDir =
            Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "download" + File.separator + "vip" + File.separator + "video";
    public final static String photoDir =
            Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "download" + File.separator + "wallpaperfemale" + File.separator + "photo";


    public static void init() {

    }
}
