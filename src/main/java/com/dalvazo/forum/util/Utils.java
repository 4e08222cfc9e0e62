/*
 * Small helpers: dp to pixel conversion, string resources read through MyApplication as strings or
 * booleans, and a numeric device id.
 */
package com.dalvazo.forum.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.dalvazo.forum.MyApplication;

public class Utils {

    public static int dp2px(Context context, int dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 +
        // 0.5 = 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static String getStringFromConfig(int resId) {
        return MyApplication.getInstance().getString(resId);
    }

    public static boolean getBooleanFromConfig(int resId) {
        // Only the exact string "true" counts; "True" or "1" give false.
        return "true".equals(getStringFromConfig(resId));
    }

    /**
     * The device id as a number, 0 where it can't be read.
     */
    public static long getImei() {
        try {
            TelephonyManager tm = (TelephonyManager) MyApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
            return Long.parseLong(tm.getDeviceId());
        } catch (Exception e) {
            return 0;
        }
    }
}
