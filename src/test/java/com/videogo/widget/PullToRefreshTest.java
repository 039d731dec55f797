/*
 * setUp builds a PullToRefreshListView with one row, a creator for its loading layouts and a
 * listener that records each refresh; pull then feeds it a synthetic drag. One test checks that a
 * long drag fires a single header refresh that stays active until onRefreshComplete. The other
 * checks that a short drag, or any drag in DISABLED mode, fires none.
 */
package com.videogo.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.videogo.widget.pulltorefresh.IPullToRefresh;
import com.videogo.widget.pulltorefresh.PullToRefreshBase;
import com.videogo.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.LoadingLayout;

/** Pulling a list past its header refreshes it once; a short pull or a disabled list does not. */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshTest {

    private PullToRefreshListView list;

    /**
     * Holds one entry per onRefresh call, each the call's headerView flag, so both the count and
     * the side can be asserted.
     */
    private final List<Boolean> refreshes = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new PullToRefreshListView(activity);
        list.setLoadingLayoutCreator(new PullToRefreshBase.LoadingLayoutCreator() {
            @Override
            public LoadingLayout createLoadingLayout(Context context, boolean headerView) {
                // The same footer-style layout serves as both header and footer.
                return new PullToRefreshFooter(context, PullToRefreshFooter.Style.NORMAL);
            }
        });
        list.setOnRefreshListener(new IPullToRefresh.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(boolean headerView) {
                refreshes.add(headerView);
            }
        });
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[]{"row"}));
        activity.setContentView(list);
        // Running the main looper lets the attached list lay out before any touch arrives.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sends a down at y 10, a move for every 20 px of distance, and an up at the end. pull(40)
     * moves to 30 and 50; pull(600) makes 30 moves and ends at 610.
     */
    private void pull(float distance) {
        long t = SystemClock.uptimeMillis();
        float y = 10;
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0);
        list.dispatchTouchEvent(down);
        for (float d = 20; d <= distance; d += 20) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + (long) d, MotionEvent.ACTION_MOVE, 50, y + d, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 50, y + distance, 0));
    }

    @Test
    public void longPullRefreshesOnceUntilComplete() {
        pull(600);
        assertEquals(1, refreshes.size());
        assertTrue(refreshes.get(0));
        assertTrue(list.isRefreshing());

        // Asking for a refresh while one is already running must not notify the listener again.
        list.setRefreshing(true);
        assertEquals(1, refreshes.size());

        list.onRefreshComplete();
        assertFalse(list.isRefreshing());
        // Only after the previous refresh completes does setRefreshing start a new one and call
        // the listener.
        list.setRefreshing(true);
        assertEquals(2, refreshes.size());
    }

    @Test
    public void shortPullOrDisabledDoesNotRefresh() {
        // A 40 px drag is expected to fall short of what triggers a refresh.
        pull(40);
        assertTrue(refreshes.isEmpty());

        // With the mode disabled, even the long drag neither notifies the listener nor leaves the
        // list refreshing.
        list.setMode(IPullToRefresh.Mode.DISABLED);
        pull(600);
        assertTrue(refreshes.isEmpty());
        assertFalse(list.isRefreshing());
    }
}
