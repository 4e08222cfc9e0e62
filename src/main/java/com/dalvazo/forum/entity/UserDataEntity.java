/*
 * Gson fills these fields from the login reply's data, and LoginActivity saves the object through
 * ActiveAndroid after deleting older rows. The token is what OkHttpClientManager sends in the
 * token header. There are only getters, so nothing here changes a field after parsing.
 */
package com.dalvazo.forum.entity;

import com.activeandroid.Model;

/**
 * The logged-in user, one row of the local user table.
 */
public class UserDataEntity extends Model {
    private int uid;
    private String username;
    private String nickname;
    private String easemob;
    private String faceurl;
    private String sign;
    private int vipid;
    private int gender;
    private String token;

    public int getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getEasemob() {
        return easemob;
    }

    public String getFaceurl() {
        return faceurl;
    }

    public String getSign() {
        return sign;
    }

    public int getVipid() {
        return vipid;
    }

    public int getGender() {
        return gender;
    }

    public String getToken() {
        return token;
    }
}
