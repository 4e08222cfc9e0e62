/*
 * Requests a user's gold level by uid and username, the chat setting list and a new reward title.
 * Only the chat setting request passes a caller tag to its OkHttp request, and the title goes out
 * as reward_txt.
 */
package com.dalvazo.forum.api;

import com.dalvazo.forum.common.OkHttpClientManager;
import com.dalvazo.forum.common.QfResultCallback;

public class UserApi<T> {

    public void requestGoldLevel(String uid, String username, QfResultCallback<T> callback) {
        OkHttpClientManager.get("user/gold_level", null, callback, "uid", uid, "username", username);
    }

    public void getSettingEMChatList(Object tag, QfResultCallback<T> callback) {
        OkHttpClientManager.get("user/emchat_setting", tag, callback);
    }

    public void requestSettingRewardTitle(String rewardTitle, QfResultCallback<T> callback) {
        OkHttpClientManager.get("user/reward_title", null, callback, "reward_txt", rewardTitle);
    }
}
