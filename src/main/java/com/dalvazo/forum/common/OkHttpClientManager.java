/*
 * One shared OkHttpClient, main-thread Handler and Gson serve every request. get builds the URL
 * from base_url plus the path, adds the token header when a user with a token is set, calls
 * onBefore and enqueues the call. Each outcome is posted to the main thread. A parsed result goes
 * to onResponse, while a network failure, non-2xx status or parse exception goes to onError, and
 * onAfter follows either way.
 */
package com.dalvazo.forum.common;

import android.os.Handler;
import android.os.Looper;

import com.dalvazo.forum.MyApplication;
import com.dalvazo.forum.R;
import com.dalvazo.forum.entity.UserDataEntity;
import com.google.gson.Gson;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * Sends every API call to the forum server named by the base_url string, with the logged-in
 * user's token.
 */
public class OkHttpClientManager {
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Gson gson = new Gson();

    public static <T> void get(String path, Object tag, final QfResultCallback<T> callback, String... params) {
        HttpUrl.Builder url = HttpUrl.parse(MyApplication.getInstance().getString(R.string.base_url) + path).newBuilder();
        // params are name/value pairs, so ("page", "2") adds page=2. An odd count throws
        // ArrayIndexOutOfBoundsException on the last name before anything is sent.
        for (int i = 0; i < params.length; i += 2) {
            url.addQueryParameter(params[i], params[i + 1]);
        }
        Request.Builder builder = new Request.Builder().url(url.build()).tag(tag);
        UserDataEntity user = MyApplication.getInstance().getUserDataEntity();
        if (user != null && user.getToken() != null) {
            builder.header("token", user.getToken());
        }
        final Request request = builder.build();
        // Runs on the caller's thread, before the call is enqueued.
        callback.onBefore(request);
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                deliverError(request, e, callback);
            }

            @Override
            public void onResponse(Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // Parsed on OkHttp's worker thread into the callback's captured type argument,
                    // so only delivery is posted to the main thread.
                    final T result = gson.fromJson(response.body().string(), callback.mType);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result);
                            callback.onAfter();
                        }
                    });
                } catch (Exception e) {
                    deliverError(request, e, callback);
                }
            }
        });
    }

    private static void deliverError(final Request request, final Exception e, final QfResultCallback<?> callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(request, e);
                callback.onAfter();
            }
        });
    }
}
