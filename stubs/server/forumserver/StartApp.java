/*
 * The start command (see README): runs the app under Robolectric, its host here, from the
 * launcher that the manifest declares, with the stand-in forum server running, and prints the
 * screens it reaches.
 */
package forumserver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvazo.forum.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Activity follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        System.out.println("reached " + activity.getClass().getSimpleName());
        return activity;
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ForumServer server = ForumServer.start(Uri.parse(app.getString(R.string.base_url)).getPort());
        try {
            Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity guide = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
            ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
            System.out.println("launcher " + guide.getClass().getSimpleName() + ": " + pager.getAdapter().getCount() + " guide pages");
            pager.setCurrentItem(pager.getAdapter().getCount() - 1);
            guide.findViewById(R.id.btn_enter).performClick();
            Activity tabs = follow(guide);
            settle();
            System.out.println("side panel: " + text(tabs, R.id.tv_username) + " / " + text(tabs, R.id.tv_signature));

            tabs.findViewById(R.id.ll_collect).performClick();
            Activity login = follow(tabs);
            ((EditText) login.findViewById(R.id.et_username)).setText("xiaoming");
            ((EditText) login.findViewById(R.id.et_password)).setText("123456");
            login.findViewById(R.id.btn_login).performClick();
            settle();
            System.out.println("logged in: " + login.isFinishing());
            System.out.println("side panel: " + text(tabs, R.id.tv_username) + ", " + text(tabs, R.id.tv_jinbi) + " " + text(tabs, R.id.tv_jinbi_num)
                    + ", " + text(tabs, R.id.user_level));
            tabs.findViewById(R.id.toggle_chat).performClick();
            System.out.println("chat tab selected, unread badge " + (tabs.findViewById(R.id.unread_msg_number).getVisibility() == View.VISIBLE ? "shown" : "hidden"));
        } finally {
            server.stop();
        }
    }
}
