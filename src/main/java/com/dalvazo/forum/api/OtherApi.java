/*
 * Requests the start-up ad and the version check. The version code travels as the version_code
 * query parameter, and results reach the callback on the main thread.
 */
package com.dalvazo.forum.api;

import com.dalvazo.forum.common.OkHttpClientManager;
import com.dalvazo.forum.common.QfResultCallback;

public class OtherApi<T> {

    public void getStartAd(QfResultCallback<T> callback) {
        OkHttpClientManager.get("other/start_ad", null, callback);
    }

    public void request_checkVersion(String versionCode, QfResultCallback<T> callback) {
        OkHttpClientManager.get("other/check_version", null, callback, "version_code", versionCode);
    }
}
