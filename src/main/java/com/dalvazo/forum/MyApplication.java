package com.dalvazo.forum;

import android.app.Application;
import android.content.SharedPreferences;

import com.activeandroid.ActiveAndroid;
import com.dalvazo.forum.entity.UserDataEntity;
import com.dalvazo.forum.entity.gold.ResultGoldLevelEntity;

import de.greenrobot.event.EventBus;

public class MyApplication extends Application {
    private static MyApplication instance;
    private SharedPreferences preferences;
    private final EventBus bus = new EventBus();
    private EaseHXSDKHelper hxSDKHelper = new EaseHXSDKHelper();
    private boolean isLogin;
    private int uid;
    private String userName;
    private UserDataEntity userDataEntity;
    private ResultGoldLevelEntity.GoldLevelEntity goldLevelEntity;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        preferences = getSharedPreferences("setting", MODE_PRIVATE);
        ActiveAndroid.initialize(this);
        hxSDKHelper.onInit(this);
    }

    public static EventBus getBus() {
        return instance.bus;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setIsLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public UserDataEntity getUserDataEntity() {
        return userDataEntity;
    }

    public void setUserDataEntity(UserDataEntity userDataEntity) {
        this.userDataEntity = userDataEntity;
    }

    public void enableNotificationVibrate(boolean enable) {
        preferences.edit().putBoolean("notification_vibrate", enable).apply();
    }

    public void enableNotificationSound(boolean enable) {
        preferences.edit().putBoolean("notification_sound", enable).apply();
    }

    public boolean isNotificaitonVibrateEnable() {
        return preferences.getBoolean("notification_vibrate", true);
    }

    public boolean isNotificaitonSoundEnable() {
        return preferences.getBoolean("notification_sound", true);
    }

    public ResultGoldLevelEntity.GoldLevelEntity getGoldLevelEntity() {
        return goldLevelEntity;
    }

    public void setGoldLevelEntity(ResultGoldLevelEntity.GoldLevelEntity goldLevelEntity) {
        this.goldLevelEntity = goldLevelEntity;
    }
}
