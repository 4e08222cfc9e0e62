package com.dalvazo.forum;

import android.app.Activity;

import com.dalvazo.forum.easemob.applib.controller.HXSDKHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat helper of this app; it also keeps the activities in the foreground.
 */
public class EaseHXSDKHelper extends HXSDKHelper {
    private List<Activity> activityList = new ArrayList<>();

    public void pushActivity(Activity activity) {
        if (!activityList.contains(activity)) {
            activityList.add(0, activity);
        }
    }

    public void popActivity(Activity activity) {
        activityList.remove(activity);
    }
}
