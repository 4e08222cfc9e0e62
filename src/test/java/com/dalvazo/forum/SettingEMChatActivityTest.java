/*
 * Tests the chat settings screen: its list against login state, reloads on LoginEvent, the stored
 * speaker toggle, and leaving the app bus when destroyed. The list fails to load while logged out.
 * It loads three rows once a login is made, without any click on the screen. Waits poll either the
 * adapter count or a flag set by an adapter observer.
 */
package com.dalvazo.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;

import com.dalvazo.forum.activity.Setting.SettingEMChatActivity;
import com.dalvazo.forum.easemob.EaseHXSDKModel;
import com.dalvazo.forum.event.LoginEvent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

public class SettingEMChatActivityTest extends ForumServerTest {

    @Test
    public void listFailsLoggedOutAndLoadsAfterLogin() throws Exception {
        final SettingEMChatActivity activity = Robolectric.buildActivity(SettingEMChatActivity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "加载失败，点击重试".equals(loadingText(activity));
            }
        });
        // No retry is clicked here, so the list loads only because the screen hears of the login.
        login("xiaoming", "123456");
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView_emchat);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getItemCount() == 3;
            }
        });
        assertNull(loadingText(activity));
    }

    @Test
    public void aLoginOnALoadedListShowsEachRowOnce() throws Exception {
        loginAndWait();
        SettingEMChatActivity activity = Robolectric.buildActivity(SettingEMChatActivity.class).setup().get();
        final RecyclerView.Adapter adapter = ((RecyclerView) activity.findViewById(R.id.recyclerView_emchat)).getAdapter();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return adapter.getItemCount() == 3;
            }
        });
        // The flag is set from an observer, so the wait ends only once the reload inserts rows
        // again.
        final boolean[] reloaded = {false};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                reloaded[0] = true;
            }
        });
        // Posting the event by hand reloads a list that is already filled.
        MyApplication.getBus().post(new LoginEvent());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return reloaded[0];
            }
        });
        // There are still three rows after the reload, so the reload replaces the rows rather than
        // appending to them.
        assertEquals(3, adapter.getItemCount());
    }

    @Test
    public void speakerToggleIsStored() {
        SettingEMChatActivity activity = Robolectric.buildActivity(SettingEMChatActivity.class).setup().get();
        // One click stores false for the speaker setting, which is read back through a fresh
        // EaseHXSDKModel.
        activity.findViewById(R.id.setting_easemob_msg_speaker_togglebutton).performClick();
        assertFalse(new EaseHXSDKModel(activity).getSettingMsgSpeaker());
        // A second screen starts from the stored false, so its click stores true again.
        Robolectric.buildActivity(SettingEMChatActivity.class).setup().get()
                .findViewById(R.id.setting_easemob_msg_speaker_togglebutton).performClick();
        assertEquals(true, new EaseHXSDKModel(activity).getSettingMsgSpeaker());
    }

    @Test
    public void aClosedScreenLeavesTheBus() {
        ActivityController<SettingEMChatActivity> screen = Robolectric.buildActivity(SettingEMChatActivity.class).setup();
        // The full pause, stop and destroy sequence must take the activity off the bus.
        screen.pause().stop().destroy();
        assertFalse(MyApplication.getBus().isRegistered(screen.get()));
    }
}
