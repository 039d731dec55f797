/*
 * Starts a real RootActivity under Robolectric, replaces its content with a bare TitleBar and
 * checks the bar's title and back button. start hands the bar back through a one-element array
 * because it already returns the activity. With no listener set, the back button finishes the
 * activity; once a SimpleTitleBarListener is set, the click goes to onBackClick and the activity
 * stays open.
 */
package com.videogo.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.TextView;

import com.hikvision.hikconnect.R;
import com.videogo.widget.TitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A screen on RootActivity shows its title bar: the title, and a back button that leaves. */
@RunWith(RobolectricTestRunner.class)
public class RootActivityTitleBarTest {

    private RootActivity start(TitleBar[] bar) {
        // setup() takes the activity through create, start and resume first, so the setContentView
        // below replaces whatever layout RootActivity set itself.
        RootActivity activity = Robolectric.buildActivity(RootActivity.class).setup().get();
        bar[0] = new TitleBar(activity);
        activity.setContentView(bar[0]);
        return activity;
    }

    @Test
    public void titleShowsAndBackFinishes() {
        TitleBar[] bar = new TitleBar[1];
        RootActivity activity = start(bar);
        bar[0].setTitle(R.string.title_bar_back);
        Button back = bar[0].addBackButton();

        // The title view is looked up through the activity, which shows that setTitle wrote to the
        // view actually placed in the window.
        TextView title = (TextView) activity.findViewById(R.id.title_bar_title);
        assertEquals(activity.getString(R.string.title_bar_back), title.getText().toString());
        assertFalse(activity.isFinishing());
        back.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backListenerReplacesLeaving() {
        TitleBar[] bar = new TitleBar[1];
        RootActivity activity = start(bar);
        // A one-element array so the anonymous listener can increment the count.
        final int[] backs = {0};
        bar[0].setTitleBarListener(new TitleBar.SimpleTitleBarListener() {
            @Override
            public void onBackClick() {
                backs[0]++;
            }
        });
        ((Button) bar[0].leftLayout.getChildAt(0)).performClick();
        assertEquals(1, backs[0]);
        // The activity is not finishing, so the listener replaced the default finish rather than
        // running alongside it.
        assertFalse(activity.isFinishing());
    }
}
