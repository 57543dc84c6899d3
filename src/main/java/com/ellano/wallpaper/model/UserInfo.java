/*
 * Holds a user's account and profile data. The identity and membership fields (user_id, token,
 * vip, vip_level, vip_word, count_down, is_charge, picture_ids) have only getters. The profile
 * fields and the two OAuth fields have setters, so a held object can be edited in place.
 */
package com.ellano.wallpaper.model;

import java.io.Serializable;
import java.util.List;

/**
 * 用户信息
 */
public class UserInfo implements Serializable {
    private static final long serialVersionUID = 5266470540213036466L;

    /**
     * No constructor sets these fields, so a missing user_id reads as 0 and a missing token stays
     * null.
     */
    private int user_id;
    private String token;
    private String nickname;
    private String avatar;
    private String mobile;
    private String signature;
    private int age;
    private int gender;
    private boolean vip;
    private int vip_level;
    private String vip_word;
    /**
     * The value is kept as a raw int; nothing here converts it to a time or a date.
     */
    private int count_down;
    private boolean is_charge;
    private int fotoplace;
    /**
     * The list reference is returned as stored, so changes made through getPicture_ids affect this
     * object.
     */
    private List<Integer> picture_ids;
    /**
     * The two OAuth fields are the only non-profile fields with setters, and callers set both;
     * nothing in this class assigns them.
     */
    private boolean oAuthLogin;
    private String oAuthLoginType;

    public int getUser_id() {
        return user_id;
    }

    public String getToken() {
        return token;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public boolean isVip() {
        return vip;
    }

    public int getVip_level() {
        return vip_level;
    }

    public String getVip_word() {
        return vip_word;
    }

    public int getCount_down() {
        return count_down;
    }

    public boolean is_charge() {
        return is_charge;
    }

    public int getFotoplace() {
        return fotoplace;
    }

    public void setFotoplace(int fotoplace) {
        this.fotoplace = fotoplace;
    }

    public List<Integer> getPicture_ids() {
        return picture_ids;
    }

    public boolean isOAuthLogin() {
        return oAuthLogin;
    }

    public void setOAuthLogin(boolean oAuthLogin) {
        this.oAuthLogin = oAuthLogin;
    }

    public String getOAuthLoginType() {
        return oAuthLoginType;
    }

    public void setOAuthLoginType(String oAuthLoginType) {
        this.oAuthLoginType = oAuthLoginType;
    }
}
