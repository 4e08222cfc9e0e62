package com.dalvazo.forum;

import android.app.Application;
import android.content.SharedPreferences;

public class MyApplication extends Application {
    private static MyApplication instance;
    private SharedPreferences preferences;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        preferences = getSharedPreferences("setting", MODE_PRIVATE);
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
}
