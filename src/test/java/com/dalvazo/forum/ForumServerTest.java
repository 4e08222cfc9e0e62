/*
 * Base for Robolectric tests that need the forum server. Before each test it starts a ForumServer
 * on the port of base_url, and after each test it stops the server and clears the chat manager's
 * login and listeners. Helpers log in through LoginActivity's form, wait on the main looper for a
 * condition and read the loading view's text.
 */
package com.dalvazo.forum;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvazo.forum.activity.LoginActivity;
import com.easemob.chat.EMChatManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;

import forumserver.ForumServer;

/**
 * Runs each test against a fresh stand-in forum server at the app's base_url.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ForumServerTest {
    protected ForumServer server;

    @Before
    public void startServer() throws Exception {
        // The port is taken from base_url, so requests the app sends there arrive at this server.
        server = ForumServer.start(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.base_url)).getPort());
    }

    /** Robolectric does not reset the chat stand-in's static state, so it is cleared here. */
    @After
    public void stopServer() throws Exception {
        server.stop();
        EMChatManager.getInstance().logout();
        Field listeners = EMChatManager.class.getDeclaredField("eventListeners");
        // eventListeners is a private field, so reflection opens it before clearing.
        listeners.setAccessible(true);
        ((Map<?, ?>) listeners.get(EMChatManager.getInstance())).clear();
    }

    protected static LoginActivity login(String username, String password) {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the fields are filled.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_username)).setText(username);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    protected static void loginAndWait() throws Exception {
        login("xiaoming", "123456");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return MyApplication.getInstance().isLogin();
            }
        });
    }

    /** The text that the screen's loading view shows, or null while it is hidden. */
    protected static String loadingText(android.app.Activity activity) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // Takes the content frame's last child as the loading view, and that view's second child
        // as the text, following LoadingView's spinner-then-text order.
        ViewGroup loadingView = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        return loadingView.getVisibility() == View.VISIBLE ? ((TextView) loadingView.getChildAt(1)).getText().toString() : null;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // 500 rounds with a 20 ms sleep make the ten seconds; the looper idles first, so a
        // condition that is already true returns without sleeping.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        // Fails the test instead of hanging when the condition never holds.
        fail("condition not reached");
    }
}
