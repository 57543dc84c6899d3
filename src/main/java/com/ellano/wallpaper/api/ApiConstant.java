/*
 * Collects the values the client sends to the wallpaper API: gender, picture type, follow type,
 * login platform and app statistics codes, plus the base host. Each group has a marker annotation
 * with source retention for parameters that take one of its values.
 */
package com.ellano.wallpaper.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * API 常量
 */
public final class ApiConstant {

    /**
     * 网络请求域名
     */
    public static final String BASE_HOST = "http://s.wallpaper.example/";

    /**
     * 请求参数：性别
     */
    public static final int GENDER_UNKNOWN = 0;
    /**
     * Gender codes run from 0 to 2, and 0 means unknown.
     */
    public static final int GENDER_MAN = 1;
    public static final int GENDER_WOMAN = 2;

    /**
     * 请求参数：图片类型
     */
    public static final int PICTURE_NORMAL = 0;
    /**
     * Picture type codes are the consecutive ints 0 to 4, so a picture type parameter carries one
     * of these five values.
     */
    public static final int PICTURE_SPECIAL = 1;
    public static final int PICTURE_CATEGORY = 2;
    public static final int PICTURE_SEARCH = 3;
    public static final int PICTURE_COLLECT = 4;

    /**
     * 请求参数：关注类型
     */
    public static final String FOLLOW_CATEGORY = "category";
    public static final String FOLLOW_SPECIAL = "special";
    public static final String FOLLOW_TAG = "tag";

    /**
     * 请求参数：平台渠道
     */
    public static final String LOGIN_QQ = "qq";
    public static final String LOGIN_SINA = "sina";
    public static final String LOGIN_WEIXIN = "weixin";

    /**
     * Event names for the app download and install statistics; AppStatistics marks the parameters
     * that take them.
     */
    public static final String STATISTICS_APP_DOWNLOAD="down";
    public static final String STATISTICS_APP_INSTALL="install";

    /**
     * 性别类型注解
     */
    @Target({ElementType.PARAMETER, ElementType.METHOD})
    @Retention(RetentionPolicy.SOURCE)
    public @interface GenderType {
    }

    /**
     * 图片类型注解
     */
    @Target({ElementType.PARAMETER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PictureType {
    }

    /**
     * 平台类型注解
     */
    @Target({ElementType.PARAMETER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface LoginType {
    }

    /**
     * Marks parameters that take one of the FOLLOW_ string constants.
     */
    @Target({ElementType.PARAMETER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface FollowType {
    }


    /**
     * Marks parameters that take one of the STATISTICS_APP_ event names.
     */
    @Target({ElementType.PARAMETER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface AppStatistics {
    }
}
