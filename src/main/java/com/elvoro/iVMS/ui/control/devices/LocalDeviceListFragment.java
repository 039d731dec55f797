/*
 * Lists the local (LAN) devices from LocalDeviceManager in an expandable list and hands taps to
 * other screens. The mode comes from the fragment argument under KEY_INDEX, and index() re-reads
 * it on every use. refresh() copies the manager's devices into the devices field and builds a new
 * adapter from that copy. Both click listeners index the same copy by group position, so its order
 * must match the adapter's groups. In FRAGMENT_OTHER mode each group has no children, and a group
 * tap opens the device's edit screen. In the other modes a child tap opens playback or live view
 * for that channel.
 */
package com.elvoro.iVMS.ui.control.devices;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.SimpleExpandableListAdapter;

import com.elvoro.iVMS.entity.LocalDevice;
import com.elvoro.iVMS.entity.channel.LocalChannel;
import com.elvoro.iVMS.ui.component.ChannelExpandableListView;
import com.elvoro.iVMS.ui.control.main.BaseFragment;
import com.hikvision.hikconnect.devicemgt.add.AddDeiceHomeActivity;
import com.hikvision.hikconnect.remoteplayback.RemotePlayBackUtils;
import com.hikvision.hikconnect.util.CameraListUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import unnamed.LocalDeviceManager;

/**
 * The shell's list of LAN devices with their channels. In live view a channel opens its live view,
 * in playback its recordings; as the device list (the sliding pane's "other" fragment) a device
 * opens its edit screen, where it can also be deleted.
 */
public class LocalDeviceListFragment extends BaseFragment {
    /**
     * Argument key that index() reads to pick the mode; the caller stores one of the FRAGMENT_
     * constants under it.
     */
    public static final String KEY_INDEX = "fragment_index";

    private ChannelExpandableListView listView;
    /**
     * Same order as the adapter's groups, so groupPosition in both click listeners indexes it
     * directly; cleared and refilled on every refresh().
     */
    private final List<LocalDevice> devices = new ArrayList<LocalDevice>();

    private int index() {
        // With no arguments at all, the fragment acts as the device list; a bundle that lacks the
        // key gives 0 from getInt.
        return getArguments() == null ? FRAGMENT_OTHER : getArguments().getInt(KEY_INDEX);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new ChannelExpandableListView(getActivity());
        listView.setOnTouchListener(this);
        listView.setOnRefreshCallback(new ChannelExpandableListView.RefreshCallback() {
            @Override
            public void onRefresh() {
                // refresh() reloads synchronously, so the pull-to-refresh can be marked complete
                // right after it returns.
                refresh();
                listView.onRefreshComplete();
            }
        });
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning false leaves the group tap to ExpandableListView's default expand and
                // collapse.
                if (index() != FRAGMENT_OTHER) {
                    return false;
                }
                // The device is handed over through a static setter before the activity starts,
                // with the value 1 under "device_action_key".
                AddDeiceHomeActivity.setLocalDevice(devices.get(groupPosition));
                startActivity(new Intent(getActivity(), AddDeiceHomeActivity.class).putExtra("device_action_key", 1));
                return true;
            }
        });
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                LocalDevice device = devices.get(groupPosition);
                // childPosition indexes getEnabledChannels(), the same list refresh() used for the
                // child rows, so it lines up as long as the channels have not changed since the
                // last refresh.
                LocalChannel channel = device.getEnabledChannels().get(childPosition);
                // FRAGMENT_OTHER groups have no children, so this branch only separates playback
                // from every other mode, which opens live view.
                if (index() == FRAGMENT_PLAYBACK) {
                    RemotePlayBackUtils.startRemotePlayBack(getActivity(), device, channel);
                } else {
                    CameraListUtils.openSingleChannelLiveView(getActivity(), channel);
                }
                return true;
            }
        });
        return listView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume picks up devices added, edited or deleted on other screens.
        refresh();
    }

    /** Reads the devices and their enabled channels again. */
    @Override
    public void refresh() {
        // Can run before onCreateView has built the list, for example from a caller of refresh();
        // in that case there is nothing to fill yet.
        if (listView == null) {
            return;
        }
        devices.clear();
        devices.addAll(LocalDeviceManager.getInstance().getDevices());
        List<Map<String, String>> groups = new ArrayList<Map<String, String>>();
        List<List<Map<String, String>>> children = new ArrayList<List<Map<String, String>>>();
        for (LocalDevice device : devices) {
            // The "name" key matches the from array, which maps it to text1 in both row layouts.
            groups.add(Collections.singletonMap("name", device.getName()));
            List<Map<String, String>> channels = new ArrayList<Map<String, String>>();
            if (index() != FRAGMENT_OTHER) {
                for (LocalChannel channel : device.getEnabledChannels()) {
                    channels.add(Collections.singletonMap("name", channel.name));
                }
            }
            children.add(channels);
        }
        String[] from = {"name"};
        int[] to = {android.R.id.text1};
        // A new adapter is set on each refresh, so the groups' expanded state is not carried over.
        listView.setAdapter(new SimpleExpandableListAdapter(getActivity(), groups,
                android.R.layout.simple_expandable_list_item_1, from, to, children,
                android.R.layout.simple_list_item_1, from, to));
        // Sets the flag inherited from BaseFragment.
        loaded = true;
    }

    @Override
    public void onPanelChanged() {
    }
}
