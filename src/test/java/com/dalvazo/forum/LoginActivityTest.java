/*
 * Checks login against the local forum server: a successful login, rejected input, and a token
 * made stale by a second login. Tests call the base class's login helper and then wait until the
 * activity finishes or a toast appears. After that they check the stored UserDataEntity row, the
 * application's login state and the server's reported status. LoginEvents counts LoginEvent posts
 * on the app bus, and loginStatus reads the server's status for uid 1 through LoginApi.
 */
package com.dalvazo.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.activeandroid.query.Select;
import com.dalvazo.forum.activity.LoginActivity;
import com.dalvazo.forum.api.LoginApi;
import com.dalvazo.forum.common.QfResultCallback;
import com.dalvazo.forum.entity.UserDataEntity;
import com.dalvazo.forum.entity.login.LoginEntity;
import com.dalvazo.forum.entity.login.UserStatusEntity;
import com.dalvazo.forum.event.LoginEvent;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

public class LoginActivityTest extends ForumServerTest {

    /**
     * Once registered on the app bus, it counts each LoginEvent delivered to its onEvent method.
     */
    public static class LoginEvents {
        int count;

        public void onEvent(LoginEvent event) {
            count++;
        }
    }

    @Test
    public void loginStoresTheUserAndTellsTheApp() throws Exception {
        LoginEvents events = new LoginEvents();
        MyApplication.getBus().register(events);
        // The activity finishing is the signal that the login reply has been handled.
        final LoginActivity activity = login("xiaoming", "123456");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        UserDataEntity row = new Select().from(UserDataEntity.class).executeSingle();
        assertEquals(1, row.getUid());
        assertEquals("em_pwd_1", row.getEasemob());
        assertNotNull(row.getToken());
        assertTrue(MyApplication.getInstance().isLogin());
        assertEquals(1, MyApplication.getInstance().getUid());
        // Exactly one event means the login was announced once, not once per stored field.
        assertEquals(1, events.count);
    }

    @Test
    public void emptyFieldsAndWrongPasswordsDoNotLogIn() throws Exception {
        login("", "123456");
        // Empty fields are checked before any request, so the toast is already there and no wait
        // is needed.
        assertEquals("用户名不能为空！", ShadowToast.getTextOfLatestToast());
        login("xiaoming", "");
        assertEquals("密码不能为空！", ShadowToast.getTextOfLatestToast());
        final LoginActivity activity = login("xiaoming", "wrong");
        // A wrong password reaches the server, so its toast arrives later and must be waited for.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertFalse(activity.isFinishing());
        assertFalse(MyApplication.getInstance().isLogin());
        assertTrue(new Select().from(UserDataEntity.class).execute().isEmpty());
    }

    @Test
    public void aLoginElsewhereMakesTheStoredTokenStale() throws Exception {
        final LoginActivity activity = login("xiaoming", "123456");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertEquals(1, loginStatus());
        final int[] done = {0};
        // A second login for the same user, made straight through LoginApi outside any screen.
        new LoginApi<LoginEntity>().login("xiaoming", "123456", new QfResultCallback<LoginEntity>() {
            @Override
            public void onAfter() {
                done[0] = 1;
            }
        });
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return done[0] == 1;
            }
        });
        // The earlier login now reports status 0, so the second login made its token stale.
        assertEquals(0, loginStatus());
    }

    private int loginStatus() throws Exception {
        // A one-element array lets the anonymous callback hand the reply back to this method.
        final UserStatusEntity[] reply = new UserStatusEntity[1];
        new LoginApi<UserStatusEntity>().getUserStatus(1, new QfResultCallback<UserStatusEntity>() {
            @Override
            public void onResponse(UserStatusEntity response) {
                reply[0] = response;
            }
        });
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return reply[0] != null;
            }
        });
        return reply[0].getData().getLogin_status();
    }
}
