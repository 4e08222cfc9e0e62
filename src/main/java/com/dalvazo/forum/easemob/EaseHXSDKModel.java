/*
 * Keeps chat settings in the private "easemob_setting" preferences file. The message speaker
 * switch reads as true until set to false, and apply updates memory at once while writing to disk
 * in the background.
 */
package com.dalvazo.forum.easemob;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The chat settings, stored so they outlive the app.
 */
public class EaseHXSDKModel {
    private final SharedPreferences preferences;

    public EaseHXSDKModel(Context context) {
        preferences = context.getSharedPreferences("easemob_setting", Context.MODE_PRIVATE);
    }

    public boolean getSettingMsgSpeaker() {
        return preferences.getBoolean("msg_speaker", true);
    }

    public void setSettingMsgSpeaker(boolean speaker) {
        preferences.edit().putBoolean("msg_speaker", speaker).apply();
    }
}
