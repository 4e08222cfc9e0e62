/*
 * Holds the app's process-wide state. That is a static reference to itself, a private event bus,
 * the chat helper, the logged-in user's fields, and the notification switches kept in the private
 * "setting" preferences file. Other code reaches it through getInstance and getBus, so both depend
 * on onCreate having run. Before that, getInstance returns null and getBus throws a
 * NullPointerException. Login state lives only in these in-memory fields, which LoginActivity
 * fills through the setters.
 */
package com.dalvazo.forum;

import android.app.Application;
import android.content.SharedPreferences;

import com.activeandroid.ActiveAndroid;
import com.dalvazo.forum.entity.home.BaseSettingEntity;
import com.dalvazo.forum.entity.UserDataEntity;
import com.dalvazo.forum.entity.gold.ResultGoldLevelEntity;

import com.easemob.EMCallBack;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

public class MyApplication extends Application {
    private static MyApplication instance;
    private SharedPreferences preferences;
    /**
     * A separate EventBus instance rather than the library default, so only subscribers registered
     * on getBus() receive what is posted here.
     */
    private final EventBus bus = new EventBus();
    private EaseHXSDKHelper hxSDKHelper = new EaseHXSDKHelper();
    private boolean isLogin;
    private int uid;
    private String userName;
    private UserDataEntity userDataEntity;
    private ResultGoldLevelEntity.GoldLevelEntity goldLevelEntity;
    private static String third_app_token;
    private String hxUserName;
    private String password;
    private String currentFragment;
    /**
     * Starts as an empty DataEntity, so getBaseSettingEntity returns a non-null object before any
     * setting arrives, unless setBaseSettingEntity is given null.
     */
    private BaseSettingEntity.DataEntity baseSettingEntity = new BaseSettingEntity.DataEntity();
    private String forum_compress_rate;
    private String side_compress_rate;
    private int isAdmin;
    private int isHasSearch;
    /**
     * getParentForumsList hands out this list itself, so a change made by one caller is seen by
     * every other caller.
     */
    private List<String> parentForumsList = new ArrayList<>();
    private PushAgent mPushAgent;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the initialization steps below, so getInstance and getBus already work
        // for anything those steps reach.
        instance = this;
        preferences = getSharedPreferences("setting", MODE_PRIVATE);
        ActiveAndroid.initialize(this);
        // Registers the new message listener and builds the notifier that logout later resets.
        // HXNotifier reads the notification switches through getInstance, which is already set.
        hxSDKHelper.onInit(this);
        Fresco.initialize(this);
        mPushAgent = PushAgent.getInstance(this);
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
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // isNotificaitonVibrateEnable sees the new value right away.
        preferences.edit().putBoolean("notification_vibrate", enable).apply();
    }

    public void enableNotificationSound(boolean enable) {
        preferences.edit().putBoolean("notification_sound", enable).apply();
    }

    public boolean isNotificaitonVibrateEnable() {
        // Defaults to true, so vibration stays on until the user turns it off. HXNotifier checks
        // this on each new message.
        return preferences.getBoolean("notification_vibrate", true);
    }

    public boolean isNotificaitonSoundEnable() {
        // Also defaults to true. HXNotifier reads it per message, so a change applies to the next
        // notification.
        return preferences.getBoolean("notification_sound", true);
    }

    public ResultGoldLevelEntity.GoldLevelEntity getGoldLevelEntity() {
        return goldLevelEntity;
    }

    public void setGoldLevelEntity(ResultGoldLevelEntity.GoldLevelEntity goldLevelEntity) {
        this.goldLevelEntity = goldLevelEntity;
    }

    /**
     * Logs the app out of the chat session.
     */
    public void logout(boolean unbindDeviceToken, EMCallBack callback) {
        // The helper logs out of the chat manager, clears its three sync flags and cancels the
        // message notification, then calls callback.onSuccess if a callback is given. isLogin and
        // the user fields here are left as they are.
        hxSDKHelper.logout(unbindDeviceToken, callback);
    }

    public static void setThird_app_token(String token) {
        third_app_token = token;
    }

    public void setHxUserName(String hxUserName) {
        this.hxUserName = hxUserName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setCurrentFragment(String currentFragment) {
        this.currentFragment = currentFragment;
    }

    public BaseSettingEntity.DataEntity getBaseSettingEntity() {
        return baseSettingEntity;
    }

    public void setBaseSettingEntity(BaseSettingEntity.DataEntity baseSettingEntity) {
        this.baseSettingEntity = baseSettingEntity;
    }

    public void setForum_compress_rate(String forum_compress_rate) {
        this.forum_compress_rate = forum_compress_rate;
    }

    public void setSide_compress_rate(String side_compress_rate) {
        this.side_compress_rate = side_compress_rate;
    }

    public void setIsAdmin(int isAdmin) {
        this.isAdmin = isAdmin;
    }

    public void setIsHasSearch(int isHasSearch) {
        this.isHasSearch = isHasSearch;
    }

    public List<String> getParentForumsList() {
        return parentForumsList;
    }

    public PushAgent getmPushAgent() {
        return mPushAgent;
    }
}
