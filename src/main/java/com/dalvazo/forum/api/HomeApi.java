/*
 * Builds GET requests for the home endpoints. The page number is sent as a decimal "page" query
 * parameter.
 */
package com.dalvazo.forum.api;

import com.dalvazo.forum.common.OkHttpClientManager;
import com.dalvazo.forum.common.QfResultCallback;

public class HomeApi<T> {

    public void getHomeBaseSetting(QfResultCallback<T> callback) {
        OkHttpClientManager.get("home/base_setting", null, callback);
    }

    public void getHomeActivitys(int page, QfResultCallback<T> callback) {
        OkHttpClientManager.get("home/activitys", null, callback, "page", "" + page);
    }
}
