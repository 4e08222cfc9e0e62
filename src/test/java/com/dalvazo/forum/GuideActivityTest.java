/*
 * Checks the launch flow. The launcher intent opens GuideActivity, whose pager has three pages
 * with three dots, and the enter button shows only on the last page. Entering, by the button or by
 * a leftward swipe on the last page, starts MainTabActivity and finishes the guide, while back
 * leaves without starting anything.
 */
package com.dalvazo.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.dalvazo.forum.activity.GuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    private static GuideActivity launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Confirms that the app's launch intent names the guide before building the guide with
        // that intent.
        assertEquals(GuideActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(GuideActivity.class, intent).setup().get();
    }

    private static void assertEntered(GuideActivity guide) {
        assertEquals(MainTabActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void lastPageShowsTheEnterButton() {
        GuideActivity guide = launch();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
        View enter = guide.findViewById(R.id.btn_enter);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, ((LinearLayout) guide.findViewById(R.id.llGuidePoints)).getChildCount());
        pager.setCurrentItem(1);
        // Page 1 of pages 0 to 2 is not the last one, so the button stays invisible.
        assertEquals(View.INVISIBLE, enter.getVisibility());
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();
        assertEntered(guide);
    }

    @Test
    public void leftFlingOnTheLastPageEntersAndBackLeaves() {
        GuideActivity guide = launch();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
        pager.setCurrentItem(2);
        // The swipe moves from x 300 to x 50 within 40 ms, a leftward drag on the last page, which
        // must enter the main screen.
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 200, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 200, 200, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_UP, 50, 200, 0));
        assertEntered(guide);

        // A fresh launch tests back on its own, because the first guide is already finishing.
        GuideActivity left = launch();
        left.onBackPressed();
        assertTrue(left.isFinishing());
        assertNull(shadowOf(left).getNextStartedActivity());
    }
}
