/*
 * Writes the start ad's five values into the private start_ad preferences file, one key per
 * setter. Each setter fetches the file through MyApplication and saves with apply, which writes in
 * the background. Nothing here reads the values back.
 */
package com.dalvazo.forum.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalvazo.forum.MyApplication;

/**
 * The start ad, kept for the next start.
 */
public class SharedPreferencesUtil {
    /**
     * Created with the class; it holds no state, because every call looks the file up again.
     */
    private static final SharedPreferencesUtil instance = new SharedPreferencesUtil();

    public static SharedPreferencesUtil getInstance() {
        return instance;
    }

    private SharedPreferences preferences() {
        return MyApplication.getInstance().getSharedPreferences("start_ad", Context.MODE_PRIVATE);
    }

    public void setBelong_Id(int belongId) {
        preferences().edit().putInt("belong_id", belongId).apply();
    }

    public void setAdBelong_Type(int belongType) {
        preferences().edit().putInt("belong_type", belongType).apply();
    }

    public void setAdImageUrl(String imageUrl) {
        preferences().edit().putString("image_url", imageUrl).apply();
    }

    public void setAdShowTime(int showTime) {
        preferences().edit().putInt("show_time", showTime).apply();
    }

    public void setAdFullScreen(int fullScreen) {
        preferences().edit().putInt("full_screen", fullScreen).apply();
    }
}
