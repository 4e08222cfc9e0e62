/*
 * Exercises the main tab screen: its side panel logged in and out, the tab toggles, the chat
 * unread badge and notifications, session-ending dialogs, the drag panel and the back key. The
 * helpers read a TextView, click a view and return the class of the activity it started, and build
 * a wait condition on the latest alert dialog's title. Tests log in through the base class, build
 * the screen with Robolectric, and wait on views or fields that change when server replies or chat
 * events arrive. Stopping the shared server keeps the base settings from loading.
 */
package com.dalvazo.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.activeandroid.query.Select;
import com.dalvazo.forum.activity.HomeActivityActivity;
import com.dalvazo.forum.activity.LoginActivity;
import com.dalvazo.forum.activity.SettingActivity;
import com.dalvazo.forum.activity.WebviewActivity;
import com.dalvazo.forum.api.LoginApi;
import com.dalvazo.forum.common.QfResultCallback;
import com.dalvazo.forum.entity.UserDataEntity;
import com.dalvazo.forum.entity.login.LoginEntity;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

public class MainTabActivityTest extends ForumServerTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call sees only the intent
     * started by its own click. When no activity was started it returns null and this line throws.
     */
    private static String started(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static Callable<Boolean> dialogTitled(final String title) {
        return new Callable<Boolean>() {
            public Boolean call() {
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                // The dialog must be showing, not just created, and its title must match exactly.
                return dialog != null && dialog.isShowing() && title.equals(shadowOf(dialog).getTitle().toString());
            }
        };
    }

    @Test
    public void loggedOutPanelAndTabs() {
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        assertEquals("点击登录", text(activity, R.id.tv_username));
        // While logged out, ll_try is gone and the unread badge is invisible.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_try).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.unread_msg_number).getVisibility());
        activity.findViewById(R.id.toggle_chat).performClick();
        // Clicking the chat toggle checks it and unchecks the home toggle, so only one tab is
        // checked at a time.
        assertTrue(((ToggleButton) activity.findViewById(R.id.toggle_chat)).isChecked());
        assertFalse(((ToggleButton) activity.findViewById(R.id.toggle_home)).isChecked());
        // When logged out, collect and private message lead to the login screen, while setting and
        // the home activity entry open their own screens.
        assertEquals(LoginActivity.class.getName(), started(activity, R.id.ll_collect));
        assertEquals(LoginActivity.class.getName(), started(activity, R.id.ll_private_msg));
        assertEquals(SettingActivity.class.getName(), started(activity, R.id.ll_setting));
        assertEquals(HomeActivityActivity.class.getName(), started(activity, R.id.tv_home_activity));
    }

    @Test
    public void loggedInPanelAndChatBadge() throws Exception {
        loginAndWait();
        // Sound is turned off before the screen is built, which is why the notification checked
        // below carries only the vibrate default.
        MyApplication.getInstance().enableNotificationSound(false);
        final MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The gold count and a non-empty mall URL together show that both the user data
                // and the base settings have arrived.
                return "120".equals(text(activity, R.id.tv_jinbi_num)) && !MyApplication.getInstance().getBaseSettingEntity().getMall_url().isEmpty();
            }
        });
        assertEquals("xiaoming", text(activity, R.id.tv_username));
        assertEquals("5", text(activity, R.id.tv_user_level_num));
        assertEquals("Lv5 秀才", text(activity, R.id.user_level));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.icon_vip).getVisibility());
        assertEquals(WebviewActivity.class.getName(), started(activity, R.id.ll_shopping_mall));
        activity.dragLayout.open();
        View sign = activity.findViewById(R.id.ll_sign);
        int[] signAt = new int[2];
        sign.getLocationInWindow(signAt);
        // With the panel open, the sign entry's right edge must not pass the left edge of the main
        // content, the second child of dl. Otherwise the content would cover it.
        assertTrue(signAt[0] + sign.getWidth() <= ((ViewGroup) activity.findViewById(R.id.dl)).getChildAt(1).getLeft());

        // The chat tab, once shown, is refreshed when it is selected again.
        activity.findViewById(R.id.toggle_chat).performClick();
        // Idling the main looper lets the chat tab finish being shown before switching back to
        // home.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.toggle_home).performClick();
        EMMessage unfollowed = new EMMessage("stranger");
        unfollowed.setAttribute("followed", 0);
        EMChatManager.getInstance().receiveMessage(new EMMessage("friend"));
        EMChatManager.getInstance().receiveMessage(unfollowed);
        // Three messages arrive, one from a sender marked followed 0, yet the badge below shows
        // only one.
        EMChatManager.getInstance().receiveMessage(new EMMessage("notice"));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return activity.findViewById(R.id.unread_msg_number).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("1", text(activity, R.id.unread_msg_number));
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Only the first posted notification is checked.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(Notification.DEFAULT_VIBRATE, notification.defaults);

        activity.findViewById(R.id.toggle_chat).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The chat list is read as the second fragment in the manager's list, so this
                // relies on the tab fragments being added in that order. Three rows show that
                // selecting the tab again reloaded it.
                ListView list = (ListView) activity.getSupportFragmentManager().getFragments().get(1).getView();
                return list.getAdapter().getCount() == 3;
            }
        });
    }

    @Test
    public void mallAndInviteOpenNothingWithoutBaseSettings() {
        // With the server stopped, the base settings never load, so neither entry has a target to
        // open.
        server.stop();
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        activity.findViewById(R.id.ll_shopping_mall).performClick();
        activity.findViewById(R.id.ll_invite_friend).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aMessageWhileSettingsAreOpenPostsANotification() throws Exception {
        loginAndWait();
        ActivityController<MainTabActivity> tabs = Robolectric.buildActivity(MainTabActivity.class).setup();
        // The settings screen is built from the intent the tab screen started. The tab screen is
        // then paused and stopped, as it would be when covered.
        tabs.get().findViewById(R.id.ll_setting).performClick();
        Robolectric.buildActivity(SettingActivity.class, shadowOf(tabs.get()).getNextStartedActivity()).setup();
        tabs.pause().stop();
        EMChatManager.getInstance().receiveMessage(new EMMessage("friend"));
        NotificationManager manager = (NotificationManager) tabs.get().getSystemService(Context.NOTIFICATION_SERVICE);
        // A message that arrives while the tab screen is stopped is posted as exactly one
        // notification.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void aLoginElsewhereEndsTheSession() throws Exception {
        loginAndWait();
        final boolean[] elsewhere = {false};
        // This second login for the same user makes the token stored by loginAndWait stale.
        new LoginApi<LoginEntity>().login("xiaoming", "123456", new QfResultCallback<LoginEntity>() {
            @Override
            public void onResponse(LoginEntity response) {
                elsewhere[0] = true;
            }
        });
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return elsewhere[0];
            }
        });
        // A fresh tab screen checks the stored session, then shows the expiry dialog, logs out and
        // clears the stored user rows.
        Robolectric.buildActivity(MainTabActivity.class).setup();
        waitFor(dialogTitled("登录过期"));
        assertFalse(MyApplication.getInstance().isLogin());
        assertTrue(new Select().from(UserDataEntity.class).execute().isEmpty());
    }

    @Test
    public void aChatConflictEndsTheSession() throws Exception {
        loginAndWait();
        ActivityController<MainTabActivity> tabs = Robolectric.buildActivity(MainTabActivity.class).setup();
        // Disconnecting the chat with this code makes the open tab screen show the offline dialog,
        // log out and reset the panel to its logged-out text.
        EMChatManager.getInstance().disconnect(-1014);
        waitFor(dialogTitled("下线通知"));
        assertFalse(MyApplication.getInstance().isLogin());
        assertEquals("点击登录", text(tabs.get(), R.id.tv_username));

        // Logged in again, a recreated screen keeps the tabs.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        loginAndWait();
        // The recreated screen must not finish itself now that a login exists again.
        assertFalse(tabs.recreate().get().isFinishing());
    }

    @Test
    public void dragPanelAndBackKey() throws Exception {
        final MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        View main = ((ViewGroup) activity.findViewById(R.id.dl)).getChildAt(1);
        View dragLayout = activity.findViewById(R.id.dl);
        // A drag from x 10 to 200 at a fixed y pulls the main content to the right, so its left
        // edge leaves 0.
        dragLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 300, 0));
        dragLayout.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_MOVE, 100, 300, 0));
        dragLayout.dispatchTouchEvent(MotionEvent.obtain(0, 200, MotionEvent.ACTION_MOVE, 200, 300, 0));
        assertTrue(main.getLeft() > 0);
        activity.dragLayout.open();
        assertTrue(main.getLeft() > 0);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // With the panel open, the first back press closes it instead of leaving the screen.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(0, main.getLeft());

        // The server has a newer version, so the next back offers it once.
        final Field shouldUpdate = MainTabActivity.class.getDeclaredField("shouldUpdate");
        shouldUpdate.setAccessible(true);
        // shouldUpdate is private and is set once the version reply arrives, so it is read through
        // reflection and polled.
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return shouldUpdate.getBoolean(activity);
            }
        });
        // Back presses are handled in order: the update dialog first, then the exit toast, and the
        // third press finishes the activity.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("修复了一些问题", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }
}
