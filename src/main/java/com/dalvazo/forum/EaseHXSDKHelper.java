/*
 * Raises a system notification for new chat messages, but only while no activity is registered in
 * its list. Screens register with pushActivity and leave with popActivity, and the listener set up
 * in onInit checks that same list on each new message event.
 */
package com.dalvazo.forum;

import android.app.Activity;
import android.content.Context;

import com.dalvazo.forum.easemob.applib.controller.HXSDKHelper;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat helper of this app; it also keeps the activities in the foreground, and notifies of
 * new messages while none is there.
 */
public class EaseHXSDKHelper extends HXSDKHelper {
    private List<Activity> activityList = new ArrayList<>();

    @Override
    public void onInit(Context context) {
        // Runs first so that the notifier exists before any new message event can reach the
        // listener below.
        super.onInit(context);
        EMChatManager.getInstance().registerEventListener(new EMEventListener() {
            @Override
            public void onEvent(EMNotifierEvent event) {
                if (activityList.isEmpty()) {
                    getNotifier().onNewMsg((EMMessage) event.getData());
                }
            }
        }, new EMNotifierEvent.Event[]{EMNotifierEvent.Event.EventNewMessage});
    }

    public void pushActivity(Activity activity) {
        if (!activityList.contains(activity)) {
            // The contains check keeps each activity in the list at most once, so one popActivity
            // call takes it out. Inserting at index 0 puts the latest push first.
            activityList.add(0, activity);
        }
    }

    public void popActivity(Activity activity) {
        activityList.remove(activity);
    }
}
