/*
 * Counts new chat messages and posts them under one fixed id, so each message replaces the
 * previous notification with text carrying the running count. reset clears the count and cancels
 * that notification. Sound and vibration are read from MyApplication's switches on each message,
 * so a settings change applies to the next one.
 */
package com.dalvazo.forum.easemob.applib.controller;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

import com.dalvazo.forum.MyApplication;
import com.dalvazo.forum.R;
import com.easemob.chat.EMMessage;

/**
 * Shows one system notification for new chat messages, with sound and vibration as the
 * notification settings say.
 */
public class HXNotifier {
    private static final int NOTIFY_ID = 341;
    private final Context appContext;
    private final NotificationManager notificationManager;
    private int newMsgCount;

    HXNotifier(Context context) {
        // Holds the application context, so the notifier keeps no activity alive.
        appContext = context.getApplicationContext();
        notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void onNewMsg(EMMessage message) {
        newMsgCount++;
        // Starts at 0, so with both switches off the notification has no sound or vibration. With
        // both on, it is DEFAULT_SOUND | DEFAULT_VIBRATE.
        int defaults = 0;
        if (MyApplication.getInstance().isNotificaitonSoundEnable()) {
            defaults |= Notification.DEFAULT_SOUND;
        }
        if (MyApplication.getInstance().isNotificaitonVibrateEnable()) {
            defaults |= Notification.DEFAULT_VIBRATE;
        }
        Notification notification = new NotificationCompat.Builder(appContext)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(appContext.getString(R.string.app_name))
                .setContentText(appContext.getString(R.string.new_chat_messages, newMsgCount))
                .setAutoCancel(true)
                .setDefaults(defaults)
                .build();
        notificationManager.notify(NOTIFY_ID, notification);
    }

    public void reset() {
        newMsgCount = 0;
        notificationManager.cancel(NOTIFY_ID);
    }
}
