package com.dalvazo.forum.easemob.applib.controller;

import android.content.Context;

import com.dalvazo.forum.easemob.EaseHXSDKModel;
import com.easemob.EMCallBack;
import com.easemob.EMValueCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;

import java.util.List;

/**
 * The app's side of the chat SDK: its settings model, the new message notifier and the sync state
 * of the logged-in chat user.
 */
public class HXSDKHelper {
    /**
     * Set in onInit. getInstance returns null before that, and the last helper initialised wins.
     */
    private static HXSDKHelper me;
    private EaseHXSDKModel model;
    private HXNotifier notifier;
    private boolean isGroupsSyncedWithServer;
    private boolean isContactsSyncedWithServer;
    private boolean isBlackListSyncedWithServer;

    public static HXSDKHelper getInstance() {
        return me;
    }

    public void onInit(Context context) {
        me = this;
        model = new EaseHXSDKModel(context);
        notifier = new HXNotifier(context);
    }

    public EaseHXSDKModel getModel() {
        return model;
    }

    public HXNotifier getNotifier() {
        return notifier;
    }

    public void logout(boolean unbindDeviceToken, EMCallBack callback) {
        EMChatManager.getInstance().logout();
        // Cleared so the next user's lists count as not yet synced.
        isGroupsSyncedWithServer = false;
        isContactsSyncedWithServer = false;
        isBlackListSyncedWithServer = false;
        notifier.reset();
        // callback may be null. onSuccess runs right away on the caller's thread; onError is never
        // called.
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void asyncFetchBlackListFromServer(final EMValueCallBack<List<String>> callback) {
        // The server fetch runs off the main thread. callback.onSuccess runs on this new thread,
        // and callback must not be null.
        new Thread() {
            @Override
            public void run() {
                callback.onSuccess(EMContactManager.getInstance().getBlackListUsernamesFromServer());
            }
        }.start();
    }

    /**
     * Records the outcome that isBlackListSyncedWithServer returns.
     */
    public void notifyBlackListSyncListener(boolean success) {
        isBlackListSyncedWithServer = success;
    }

    public boolean isGroupsSyncedWithServer() {
        return isGroupsSyncedWithServer;
    }

    public boolean isContactsSyncedWithServer() {
        return isContactsSyncedWithServer;
    }

    public boolean isBlackListSyncedWithServer() {
        return isBlackListSyncedWithServer;
    }

    /**
     * The app has no groups or contacts to sync, and the chat service delivers events from the
     * start, so there is nothing to tell it.
     */
    public void notifyForRecevingEvents() {
    }
}
