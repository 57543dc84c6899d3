/*
 * Third-party login data kept on the device. The fields are set once in the constructor and only
 * read afterward.
 */
package com.ellano.wallpaper.model;

import java.io.Serializable;

/**
 * 第三方登录 (QQ/微信/微博) 的授权信息，保存在本地用于自动登录
 */
public class OauthData implements Serializable {
    private static final long serialVersionUID = 5640193542776920153L;

    private String type;
    private String token;
    private String openId;
    private String expires;
    private String nickname;
    /**
     * gender is an int.
     */
    private int gender;
    private String avatar;
    private String signature;
    private String registration;

    /**
     * The arguments come in the same order as HttpApi.oauthLogin's, so reading the getters back in
     * that order repeats the same login request.
     */
    public OauthData(String type, String token, String openId, String expires, String nickname, int gender, String avatar, String signature, String registration) {
        this.type = type;
        this.token = token;
        this.openId = openId;
        this.expires = expires;
        this.nickname = nickname;
        this.gender = gender;
        this.avatar = avatar;
        this.signature = signature;
        this.registration = registration;
    }

    public String getType() {
        return type;
    }

    public String getToken() {
        return token;
    }

    public String getOpenId() {
        return openId;
    }

    public String getExpires() {
        return expires;
    }

    public String getNickname() {
        return nickname;
    }

    public int getGender() {
        return gender;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getSignature() {
        return signature;
    }

    public String getRegistration() {
        return registration;
    }
}
