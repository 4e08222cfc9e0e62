package com.dalvazo.forum.common;

import com.squareup.okhttp.Request;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Callbacks of one request, all on the main thread; T is parsed from the JSON reply.
 */
public abstract class QfResultCallback<T> {
    /**
     * Read from the subclass's generic superclass. Each callback must be a subclass with a
     * concrete T, as in new QfResultCallback<LoginEntity>() {}. A raw subclass throws.
     */
    Type mType = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];

    public void onBefore(Request request) {
    }

    public void onAfter() {
    }

    public void onError(Request request, Exception e) {
    }

    public void onResponse(T response) {
    }
}
