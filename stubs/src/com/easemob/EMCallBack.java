/*
 * Stand-in for the Easemob chat SDK, which no registry here serves: a plain in-memory chat
 * service, not the real one. 
 */
package com.easemob;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
