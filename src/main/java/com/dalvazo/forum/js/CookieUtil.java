package com.dalvazo.forum.js;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

public class CookieUtil {

    /**
     * Drops the web pages' cookies, so the next user starts signed out there too.
     */
    public static void removeCookie(Context context) {
        CookieSyncManager.createInstance(context);
        CookieManager.getInstance().removeAllCookie();
        // Pushes the removal to storage now rather than on the next periodic sync.
        CookieSyncManager.getInstance().sync();
    }
}
