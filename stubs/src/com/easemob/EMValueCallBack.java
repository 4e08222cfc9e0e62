/*
 * Stand-in for the Easemob chat SDK, which no registry here serves: a plain in-memory chat
 * service, not the real one. 
 */
package com.easemob;

public interface EMValueCallBack<T> {
    void onSuccess(T value);

    void onError(int error, String errorMsg);
}
