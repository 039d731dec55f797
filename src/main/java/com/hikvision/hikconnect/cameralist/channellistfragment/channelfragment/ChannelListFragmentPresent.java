/*
 * Builds the rows of the expandable list and holds the channels picked on it. Every mode-specific
 * decision goes to one ChannelSelector chosen in the constructor. getItems asks the selector for
 * each section in a fixed order, and taps, the start button and outside picks pass straight
 * through to it. The view is told the new pick count after every change to the pick.
 */
package com.hikvision.hikconnect.cameralist.channellistfragment.channelfragment;

import android.content.Context;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.cameralist.channellistfragment.base.BaseChannelListFragmentPresent;
import com.hikvision.hikconnect.util.CameraListUtils;
import com.videogo.device.IDeviceInfo;
import com.videogo.util.Utils;

import java.util.ArrayList;
import java.util.List;

import unnamed.DeviceConfig;
import unnamed.CameraChannelListPresenter;
import unnamed.ChannelListCallback;
import unnamed.ChannelSelector;
import unnamed.PlaybackChannelSelector;
import unnamed.FavoriteChannelListPresenter;
import unnamed.FavoriteGroup;

/**
 * Presenter of the expandable channel list. The list's mode (home page, favourite manager, playback)
 * picks the selector that decides what a tap on a device or a channel does.
 */
public class ChannelListFragmentPresent extends BaseChannelListFragmentPresent implements ChannelListFragmentContact.Presenter {

    /** Where the list is shown; it picks the row renderer and the selector. */
    public enum ChannelListEnum {
        HOME_PAGE_ENUM,
        CHANNELMANAGER_ENUM,
        PLAYBACK_ENUM,
        FIRST_PLAYBACK_ENUM
    }

    /** What the favourite manager does with the picked channels. */
    public enum ChannelListManagerEnum {
        MANAGER_FAVORITE,
        CREATE_FAVORITE
    }

    public Context context;
    private final ChannelListFragmentContact.View view;
    private final ChannelSelector selector;
    private ChannelListCallback callback;
    /** The channels picked on this list, in the order they were picked. */
    public List<DeviceConfig> selectedChannels = new ArrayList<>();

    public ChannelListFragmentPresent(ChannelListFragmentContact.View view, Context context, ChannelListEnum type) {
        this.view = view;
        this.context = context;
        // The favourite manager gets the favourite selector and both playback modes get the
        // playback selector; the home page, or any other value, gets the camera selector.
        if (type == ChannelListEnum.CHANNELMANAGER_ENUM) {
            selector = new FavoriteChannelListPresenter(context, view, this);
        } else if (type == ChannelListEnum.PLAYBACK_ENUM || type == ChannelListEnum.FIRST_PLAYBACK_ENUM) {
            selector = new PlaybackChannelSelector(context, view, this);
            // the playback selector keeps the pick itself; the count and the start button read it
            selectedChannels = selector.getSelected();
        } else {
            selector = new CameraChannelListPresenter(context, view, this);
        }
    }

    public static void addGroupTitle(List<Object> items, String title) {
        // A title is added to the rows through addChannelItem, the same way as any other item.
        addChannelItem(items, title);
    }

    public final void setCallback(ChannelListCallback callback) {
        this.callback = callback;
    }

    public final void onManagerEvent(ChannelListManagerEnum event, long id) {
        selector.onManagerEvent(event, id);
    }

    /** Channels picked elsewhere that this list leaves out and counts against its limit. */
    public final void setOtherSelected(List<DeviceConfig> channels) {
        selector.setOtherSelected(channels);
    }

    /** Recent row, favourite groups, then the devices, each part only when the selector adds it. */
    @Override
    public final List<Object> getItems() {
        // Builds a new list on each call. Any selector section may add nothing, and the filtered
        // devices always come last.
        List<Object> items = new ArrayList<>();
        selector.onDevicesLoaded(items);
        selector.appendSharedItems(items);
        selector.onDevicesRefreshed(items);
        List<IDeviceInfo> devices = CameraListUtils.getAllDevices();
        items.addAll(selector.filterDevices(new ArrayList<Object>(devices)));
        return items;
    }

    @Override
    public final void selectDevice(Object item) {
        selector.selectDevice(item, view);
    }

    @Override
    public final void toggleChannel(IDeviceInfo device, int position) {
        selector.toggleChannel(device, position, view);
    }

    @Override
    public final void selectChannel(DeviceConfig channel) {
        selector.selectChannel(channel);
    }

    @Override
    public final String getStartButtonText() {
        return selector.getStartButtonText();
    }

    @Override
    public final void start() {
        // Hands the callback to the selector; the callback is null unless setCallback has run.
        selector.dispatchListener(callback);
    }

    public final void clearSelection() {
        // The selector's pick is cleared before the local list; then the view shows a count of
        // zero and redraws, so no row stays marked.
        selector.clearSelection();
        selectedChannels.clear();
        view.updateSelectedCount(0);
        view.refreshList();
    }

    public final List<DeviceConfig> getSelectedChannels() {
        // Returns the live list, not a copy; getCheckedCameraList returns the same list.
        return selectedChannels;
    }

    public final List<DeviceConfig> getCheckedCameraList() {
        return selectedChannels;
    }

    public final void addCheckedCameras(List<DeviceConfig> cameras) {
        for (DeviceConfig camera : cameras) {
            // Duplicates are skipped by equals: with A picked, adding A and B leaves A and B, and
            // the count is 2.
            if (!selectedChannels.contains(camera)) {
                selectedChannels.add(camera);
            }
        }
        view.updateSelectedCount(selectedChannels.size());
    }

    public final void removeCheckedCameras(List<DeviceConfig> cameras) {
        // Removes every entry equal to one of those given; the count is reported even when nothing
        // was removed.
        selectedChannels.removeAll(cameras);
        view.updateSelectedCount(selectedChannels.size());
    }

    /** None of the group's channels can be found any more. */
    public final void onInvalidFavoriteClick(FavoriteGroup favorite) {
        // Only shows a message; the pick and the rows are left unchanged.
        Utils.showToast(context, R.string.favorite_channels_invalid);
    }
}
