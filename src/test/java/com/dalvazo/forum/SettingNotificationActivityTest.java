/*
 * Checks that the notification settings screen writes its vibrate and sound toggles into the
 * application, and that a new screen starts from the stored values. The first screen is destroyed
 * before the checks, so the values asserted afterwards come from the application and not from that
 * screen.
 */
package com.dalvazo.forum;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalvazo.forum.activity.Setting.SettingNotificationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingNotificationActivityTest {

    @Test
    public void togglesStoreTheSettingsAndShowThemAgain() {
        ActivityController<SettingNotificationActivity> controller = Robolectric.buildActivity(SettingNotificationActivity.class).setup();
        // This toggle controls vibrate: one click turns vibrate off and leaves sound on.
        controller.get().findViewById(R.id.setting_umeng_push_sock_togglebutton).performClick();
        controller.destroy();
        assertFalse(MyApplication.getInstance().isNotificaitonVibrateEnable());
        assertTrue(MyApplication.getInstance().isNotificaitonSoundEnable());

        // A new screen starts from the stored values: vibrate off, so a tap turns it on again.
        SettingNotificationActivity again = Robolectric.buildActivity(SettingNotificationActivity.class).setup().get();
        again.findViewById(R.id.setting_umeng_push_sock_togglebutton).performClick();
        again.findViewById(R.id.setting_umeng_sound_togglebutton).performClick();
        assertTrue(MyApplication.getInstance().isNotificaitonVibrateEnable());
        // The sound toggle is a separate setting, so turning it off leaves vibrate on.
        assertFalse(MyApplication.getInstance().isNotificaitonSoundEnable());
    }
}
