/*
 * Builds the sliding pane first, then binds the three menu entries, so a tap hands the matching
 * fragment index to switchFragment on the activity's fragmentManager.
 */
package unnamed;

import android.view.View;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.ui.control.main.BaseFragment;
import com.elvoro.iVMS.ui.control.main.RootActivity;

/**
 * The shell's navigation: its sliding pane, whose menu switches the shell between live view,
 * playback and the device list.
 */
public final class FragmentNavigator extends FragmentHost {
    final SlidingPaneController pane;

    public FragmentNavigator(final RootActivity activity) {
        super(activity);
        pane = new SlidingPaneController(this);
        // items and fragments are paired by position (menu_liveview opens FRAGMENT_LIVEVIEW, and
        // so on), so both arrays must keep the same length and order.
        int[] items = {R.id.menu_liveview, R.id.menu_playback, R.id.menu_other};
        int[] fragments = {BaseFragment.FRAGMENT_LIVEVIEW, BaseFragment.FRAGMENT_PLAYBACK, BaseFragment.FRAGMENT_OTHER};
        for (int i = 0; i < items.length; i++) {
            // Copied into a final local so that each anonymous listener captures its own index;
            // the loop counter itself cannot be captured.
            final int index = fragments[i];
            findView(items[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.fragmentManager.switchFragment(index);
                }
            });
        }
    }
}
