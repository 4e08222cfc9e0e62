package com.dalvazo.forum.api;

import com.dalvazo.forum.common.OkHttpClientManager;
import com.dalvazo.forum.common.QfResultCallback;

public class LoginApi<T> {

    public void login(String username, String password, QfResultCallback<T> callback) {
        // Both values go to the server as query parameters of a GET request.
        OkHttpClientManager.get("user/login", null, callback, "username", username, "password", password);
    }

    /**
     * Reports this client's status (1 active, 0 leaving); the reply says whether its token is
     * still the user's current login.
     */
    public void getUserStatus(int status, QfResultCallback<T> callback) {
        // The status is sent as text, "1" or "0".
        OkHttpClientManager.get("user/status", null, callback, "status", "" + status);
    }
}
