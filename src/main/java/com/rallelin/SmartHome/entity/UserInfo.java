/*
 * Carries a user's profile data as plain fields with getters and setters. getNickname is the only
 * accessor with logic: it falls back to other contact fields when no nickname is set. toString
 * prints every raw field, including the nested config object.
 */
package com.rallelin.SmartHome.entity;

import android.text.TextUtils;

public class UserInfo {

    private String country;
    private String mobile;
    private String email;
    private String avatar;
    private String nickname;
    private String signature;
    /**
     * Stored as a bare int; no encoding of its values is defined or checked in this class.
     */
    private int sex;
    private String birthday;
    /**
     * addtime and last_login_time are plain ints with no unit conversion here. Whatever the data
     * source supplies is stored and returned unchanged.
     */
    private int addtime;
    private int last_login_time;
    private String app_set_lang;
    private String last_login_device;
    /**
     * Nested settings object held by reference. Its getter and setter neither copy nor validate
     * it, and toString prints it through its own toString.
     */
    private AppSetConfig app_set_config;
    private int device_number;
    private int house_number;

    public int getAddtime() {
        return addtime;
    }

    public AppSetConfig getApp_set_config() {
        return app_set_config;
    }

    public String getApp_set_lang() {
        return app_set_lang;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCountry() {
        return country;
    }

    public int getDevice_number() {
        return device_number;
    }

    public String getEmail() {
        return email;
    }

    public int getHouse_number() {
        return house_number;
    }

    public String getLast_login_device() {
        return last_login_device;
    }

    public int getLast_login_time() {
        return last_login_time;
    }

    public String getMobile() {
        return mobile;
    }

    /**
     * Returns the first non-empty value among nickname, mobile and email. TextUtils.isEmpty treats
     * null and "" alike, so a nickname of "" with mobile "123" yields "123". When all three are
     * empty, email is returned as it is, which may be null or "".
     */
    public String getNickname() {
        if(!TextUtils.isEmpty(nickname)){
            return nickname;
        }
        if(!TextUtils.isEmpty(mobile)){
            return mobile;
        }
        return email;
    }

    public int getSex() {
        return sex;
    }

    public String getSignature() {
        return signature;
    }

    public void setAddtime(int addtime) {
        this.addtime = addtime;
    }

    public void setApp_set_config(AppSetConfig app_set_config) {
        this.app_set_config = app_set_config;
    }

    public void setApp_set_lang(String app_set_lang) {
        this.app_set_lang = app_set_lang;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDevice_number(int device_number) {
        this.device_number = device_number;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setHouse_number(int house_number) {
        this.house_number = house_number;
    }

    public void setLast_login_device(String last_login_device) {
        this.last_login_device = last_login_device;
    }

    public void setLast_login_time(int last_login_time) {
        this.last_login_time = last_login_time;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Stores the nickname exactly as given. The fallback to mobile or email is applied only on
     * read.
     */
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    @Override
    public String toString() {
        // Uses the raw nickname field, not getNickname. So this output can show nickname=null
        // while getNickname returns the mobile number.
        return "UserInfo{" +
                "country='" + country + '\'' +
                ", mobile='" + mobile + '\'' +
                ", email='" + email + '\'' +
                ", avatar='" + avatar + '\'' +
                ", nickname='" + nickname + '\'' +
                ", signature='" + signature + '\'' +
                ", sex=" + sex +
                ", birthday='" + birthday + '\'' +
                ", addtime=" + addtime +
                ", last_login_time=" + last_login_time +
                ", app_set_lang='" + app_set_lang + '\'' +
                ", last_login_device='" + last_login_device + '\'' +
                ", app_set_config=" + app_set_config +
                ", device_number=" + device_number +
                ", house_number=" + house_number +
                '}';
    }
}
