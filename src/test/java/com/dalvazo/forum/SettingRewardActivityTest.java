/*
 * Tests the settings screen's entries and the reward text screen against the local forum server.
 * goldLevel asks the server for uid 1's gold level data through UserApi and waits for the reply.
 * clickSetting clicks an entry and returns the activity intent it started, or null. GoldRequests
 * counts RequestGoldLevelEvent posts on the app bus. The reward entry opens login when logged out,
 * asks for gold data when none is held, and opens the reward screen once the application has it.
 */
package com.dalvazo.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.dalvazo.forum.activity.LoginActivity;
import com.dalvazo.forum.activity.SettingActivity;
import com.dalvazo.forum.activity.Setting.SettingEMChatActivity;
import com.dalvazo.forum.activity.Setting.SettingNotificationActivity;
import com.dalvazo.forum.activity.Setting.SettingRewardActivity;
import com.dalvazo.forum.api.UserApi;
import com.dalvazo.forum.common.QfResultCallback;
import com.dalvazo.forum.entity.gold.ResultGoldLevelEntity;
import com.dalvazo.forum.event.reward.RequestGoldLevelEvent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

public class SettingRewardActivityTest extends ForumServerTest {

    public static class GoldRequests {
        int count;

        public void onEvent(RequestGoldLevelEvent event) {
            count++;
        }
    }

    /**
     * Tests also call this after saving, to read what the server now holds.
     */
    private ResultGoldLevelEntity.GoldLevelEntity goldLevel() throws Exception {
        final ResultGoldLevelEntity[] reply = new ResultGoldLevelEntity[1];
        new UserApi<ResultGoldLevelEntity>().requestGoldLevel("1", "xiaoming", new QfResultCallback<ResultGoldLevelEntity>() {
            @Override
            public void onResponse(ResultGoldLevelEntity response) {
                reply[0] = response;
            }
        });
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return reply[0] != null;
            }
        });
        return reply[0].getData();
    }

    private Intent clickSetting(SettingActivity setting, int id) {
        setting.findViewById(id).performClick();
        return shadowOf(setting).getNextStartedActivity();
    }

    @Test
    public void rewardEntryOpensTheLoginScreenWhenLoggedOut() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Logged out, the reward entry leads to the login screen.
        assertEquals(LoginActivity.class.getName(), clickSetting(setting, R.id.tv_setting_reward).getComponent().getClassName());
    }

    @Test
    public void settingEntriesOpenTheirScreensAndRewardWaitsForGoldData() throws Exception {
        loginAndWait();
        GoldRequests requests = new GoldRequests();
        MyApplication.getBus().register(requests);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(SettingNotificationActivity.class.getName(), clickSetting(setting, R.id.tv_setting_notification).getComponent().getClassName());
        assertEquals(SettingEMChatActivity.class.getName(), clickSetting(setting, R.id.tv_setting_emchat).getComponent().getClassName());
        // With no gold level data in the application, the reward entry starts nothing and posts
        // one request event instead, counted below.
        assertNull(clickSetting(setting, R.id.tv_setting_reward));
        assertEquals(1, requests.count);
        // Any GoldLevelEntity, even an empty one, is enough for the entry to open the reward
        // screen.
        MyApplication.getInstance().setGoldLevelEntity(new ResultGoldLevelEntity.GoldLevelEntity());
        assertEquals(SettingRewardActivity.class.getName(), clickSetting(setting, R.id.tv_setting_reward).getComponent().getClassName());
    }

    @Test
    public void blankRewardTextSavesTheDefaultTitle() throws Exception {
        loginAndWait();
        MyApplication.getInstance().setGoldLevelEntity(goldLevel());
        final SettingRewardActivity activity = Robolectric.buildActivity(SettingRewardActivity.class).setup().get();
        EditText content = (EditText) activity.findViewById(R.id.reward_content);
        // The text box starts with the server's current reward text.
        assertEquals("感谢打赏", content.getText().toString());
        // Text made only of spaces counts as blank, so saving stores the default title in its
        // place.
        content.setText("   ");
        activity.findViewById(R.id.rl_right).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertEquals("感谢您的打赏", MyApplication.getInstance().getGoldLevelEntity().getReward_txt());
        // The default is checked both in the application and in a fresh server reply, which shows
        // the save reached the server.
        assertEquals("感谢您的打赏", goldLevel().getReward_txt());
    }

    @Test
    public void rewardRefusedByTheServerKeepsTheScreen() throws Exception {
        // There is no loginAndWait here, so the gold data is fetched without a session and the
        // save below is refused.
        MyApplication.getInstance().setGoldLevelEntity(goldLevel());
        final SettingRewardActivity activity = Robolectric.buildActivity(SettingRewardActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.reward_content)).setText("谢谢");
        activity.findViewById(R.id.rl_right).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "请先登录".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // A refused save leaves the screen open and the server's reward text unchanged.
        assertFalse(activity.isFinishing());
        assertEquals("感谢打赏", goldLevel().getReward_txt());
    }
}
