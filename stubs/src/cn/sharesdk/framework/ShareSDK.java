/*
 * Stand-in for ShareSDK, which no registry here serves: nothing is shared, so starting it only
 * notes the app's context.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    private static Context context;

    public static void initSDK(Context appContext) {
        context = appContext.getApplicationContext();
    }
}
