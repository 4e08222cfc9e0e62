/*
 * Starts each side panel screen with one string extra and checks what it shows. start builds an
 * intent for the screen with a single named extra and runs the full Robolectric lifecycle, and
 * text reads a TextView. Seven screens get a uid extra and must show their toolbar title and that
 * uid. The web view screen must load the URL it was given.
 */
package com.dalvazo.forum;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalvazo.forum.activity.My.MyCollectionActivity;
import com.dalvazo.forum.activity.My.PersonDetailActivity;
import com.dalvazo.forum.activity.My.PersonHomeActivity;
import com.dalvazo.forum.activity.My.myFriends.MyFriendActivity;
import com.dalvazo.forum.activity.My.myforums.MyForumActivity;
import com.dalvazo.forum.activity.My.mypai.MyPaiActivity;
import com.dalvazo.forum.activity.My.privateMessage.MyPrivateMsgActivity;
import com.dalvazo.forum.activity.WebviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SidePanelScreensTest {

    private static Activity start(Class<? extends Activity> screen, String name, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(name, value);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void screensShowTheirTitleAndUid() {
        // screens and titles are paired by index, so the two arrays must keep the same length and
        // order.
        Class<?>[] screens = {MyCollectionActivity.class, PersonDetailActivity.class, PersonHomeActivity.class, MyFriendActivity.class,
                MyForumActivity.class, MyPaiActivity.class, MyPrivateMsgActivity.class};
        String[] titles = {"我的收藏", "个人资料", "个人主页", "我的好友", "我的帖子", "本地圈", "私信"};
        for (int i = 0; i < screens.length; i++) {
            @SuppressWarnings("unchecked")
            Activity activity = start((Class<? extends Activity>) screens[i], "uid", "" + i);
            assertEquals(titles[i], text(activity, R.id.tv_toolbar_title));
            assertEquals("uid: " + i, text(activity, R.id.tv_uid));
        }
        Activity web = start(WebviewActivity.class, "url", "http://localhost:8960/web/gold");
        // The shadow WebView records the last URL loaded, which must be the url extra unchanged.
        assertEquals("http://localhost:8960/web/gold", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
