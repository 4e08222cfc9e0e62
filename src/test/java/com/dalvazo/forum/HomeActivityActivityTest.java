/*
 * Drives the home activity list against the local forum server through paging, failures and
 * pull-to-refresh. Each test builds the activity and uses the base class's waitFor to wait until
 * the adapter reaches a row count. It then reads the last row, which holds the footer text. rows
 * supplies the wait condition, footer lays the list out so the last row has a view, and
 * scrollToEnd drags the list to its end, which is what asks for the next page. Stopping and
 * restarting the shared server between steps turns page loads into failures and back.
 */
package com.dalvazo.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dalvazo.forum.activity.HomeActivityActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import forumserver.ForumServer;

public class HomeActivityActivityTest extends ForumServerTest {

    /**
     * Builds a wait condition that holds once the adapter reports exactly count rows. It reads the
     * adapter on each call, so it sees rows added after it was made.
     */
    private static Callable<Boolean> rows(final RecyclerView list, final int count) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getItemCount() == count;
            }
        };
    }

    private static String footer(RecyclerView list) {
        // Both specs of 0 are UNSPECIFIED, and the 100000-pixel-tall layout gives every row a
        // view. Without it, findViewHolderForAdapterPosition returns null for a row that was never
        // laid out.
        list.measure(0, 0);
        list.layout(0, 0, 480, 100000);
        return ((TextView) list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView).getText().toString();
    }

    /** A slow drag up to the end of the list, which leaves it idle. */
    private static void scrollToEnd(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // The events are a second apart, so the drag from y 700 to -3000 is slow enough to end
        // without a fling. Moving the finger up scrolls toward the end.
        int[] ys = {700, 400, -3000, -3000};
        for (int i = 0; i < actions.length; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(0, i * 1000, actions[i], 100, ys[i], 0));
        }
    }

    @Test
    public void pagesLoadUntilAShortPage() throws Exception {
        HomeActivityActivity activity = Robolectric.buildActivity(HomeActivityActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // Eleven rows are ten items plus the footer row. Each full page adds ten rows (11 to 21),
        // and the third page adds only three (21 to 24), a short page after which the footer text
        // changes.
        waitFor(rows(list, 11));
        assertEquals("论坛活动 1  2026-12-01", ((TextView) list.findViewHolderForAdapterPosition(0).itemView).getText().toString());
        assertEquals("上拉加载更多", footer(list));
        scrollToEnd(list);
        waitFor(rows(list, 21));
        scrollToEnd(list);
        waitFor(rows(list, 24));
        assertEquals("没有更多了", footer(list));
    }

    @Test
    public void failedPagesOfferARetry() throws Exception {
        // With the server stopped before the activity is built, the first page load fails.
        server.stop();
        final HomeActivityActivity activity = Robolectric.buildActivity(HomeActivityActivity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "加载失败，点击重试".equals(loadingText(activity));
            }
        });
        // Restarts the server on the port of the app's base_url so the app's requests reach it
        // again.
        server = ForumServer.start(Uri.parse(activity.getString(R.string.base_url)).getPort());
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        ((ViewGroup) content.getChildAt(1)).getChildAt(1).performClick();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        waitFor(rows(list, 11));
        assertNull(loadingText(activity));

        server.stop();
        scrollToEnd(list);
        final RecyclerView failedList = list;
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "加载失败，点击重试".equals(footer(failedList));
            }
        });
        server = ForumServer.start(Uri.parse(activity.getString(R.string.base_url)).getPort());
        // Position 10 is the footer of the eleven-row list. Clicking it retries the failed second
        // page, which brings the count to 21.
        list.findViewHolderForAdapterPosition(10).itemView.performClick();
        waitFor(rows(list, 21));
    }

    @Test
    public void aFailedRefreshStopsTheSpinner() throws Exception {
        HomeActivityActivity activity = Robolectric.buildActivity(HomeActivityActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        waitFor(rows(list, 11));
        // Stopping the server after the first page makes the refresh request fail.
        server.stop();
        final SwipeRefreshLayout refresh = (SwipeRefreshLayout) activity.findViewById(R.id.swiperefreshlayout);
        // What a pull does: the spinner shows and the listener is told.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        // The listener is private in SwipeRefreshLayout, so this reflection depends on the support
        // library keeping the field name mListener.
        listener.setAccessible(true);
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // The spinner turned on above must be turned off by the app's failure path, or this wait
        // does not succeed.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !refresh.isRefreshing();
            }
        });
    }
}
