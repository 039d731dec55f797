/*
 * switchFragment is the single entry point. It tells the pane which tab is selected, removes the
 * fragment this class added earlier, and then either takes the pane's current fragment or builds a
 * fresh device list fragment for the index. currentIndex and currentFragment record what is on
 * screen, and BaseFragment.currentFragment mirrors the index for other code.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.ui.control.devices.LocalDeviceListFragment;
import com.elvoro.iVMS.ui.control.main.BaseFragment;

/**
 * Shows one of the shell's fragments by its index. The pane controller puts in and takes out the
 * device list (the "other" fragment); live view and playback get the channel list of the LAN
 * devices, whose channels open there.
 */
public final class FragmentSwitcher {

    /** A shell fragment: told when the pane opens or closes, and asked to keep to portrait. */
    public interface Listener extends SlidingPaneController.PanelCallback {
        void onRequestPortrait();
    }

    private final FragmentNavigator navigator;
    /**
     * -1 matches no index, so the first call always goes through.
     */
    public int currentIndex = -1;
    public Fragment currentFragment;

    public FragmentSwitcher(FragmentNavigator navigator) {
        this.navigator = navigator;
    }

    public final void switchFragment(int index) {
        SlidingPaneController pane = navigator.pane;
        // Runs before the same-index check, so tapping the active tab still updates the pane's
        // selection.
        pane.selectTab(index);
        if (index == currentIndex) {
            return;
        }
        // Only fragments this method added are removed here; when the previous index was
        // FRAGMENT_OTHER, the pane owns that fragment.
        if (currentFragment != null && currentIndex != BaseFragment.FRAGMENT_OTHER) {
            navigator.activity.getSupportFragmentManager().beginTransaction().remove(currentFragment).commit();
        }
        currentIndex = index;
        BaseFragment.currentFragment = index;
        currentFragment = pane.currentFragment;
        // When the pane has no fragment, a LocalDeviceListFragment is added to content_layout,
        // carrying the index as an argument and the pane as its listener.
        if (currentFragment == null) {
            LocalDeviceListFragment fragment = new LocalDeviceListFragment();
            Bundle args = new Bundle();
            args.putInt(LocalDeviceListFragment.KEY_INDEX, index);
            fragment.setArguments(args);
            fragment.setListener(pane);
            navigator.activity.getSupportFragmentManager().beginTransaction().add(R.id.content_layout, fragment).commit();
            currentFragment = fragment;
        }
    }
}
