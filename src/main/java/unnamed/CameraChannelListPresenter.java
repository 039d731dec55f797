/*
 * Drives the channel list while cameras are picked for live view: it adds extra rows to the list,
 * answers taps on devices, favorites and channels, and keeps channel ticks. Its own
 * checkedChannels list shadows the list presenter's checked camera list, so every add or remove
 * goes to both, with channels matched by name, index and type. In float live mode taps toggle
 * channels, capped at 256 in the presenter's list. In single live mode taps open live view at
 * once. The row-building hooks add rows only when at least one local or remote device exists.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.hikvision.hikconnect.cameralist.channellistfragment.channelfragment.ChannelListFragmentContact;
import com.hikvision.hikconnect.cameralist.channellistfragment.channelfragment.ChannelListFragmentPresent;
import com.hikvision.hikconnect.liveview.MultiLiveViewActivity;
import com.hikvision.hikconnect.realplay.BaseDmInfo;
import com.hikvision.hikconnect.util.CameraListUtils;
import com.elvoro.did.R;
import com.elvoro.iVMS.entity.LocalDevice;
import com.videogo.device.DeviceInfoEx;
import com.videogo.device.IDeviceInfo;
import com.videogo.device.RecentDeviceInfo;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class CameraChannelListPresenter implements ChannelSelector {
    /**
     * Channels ticked through this selector, one entry per name, index and type key, because
     * selectChannel drops a match before adding; getSelected hands out this same list and
     * clearSelection empties it.
     */
    private List<DeviceConfig> checkedChannels;

    private ChannelListFragmentPresent presenter;
    private ChannelListFragmentContact.View contact;
    private Context context;

    @Override
    public final void dispatchListener(ChannelListCallback callback) {
    }

    @Override
    public final List<Object> filterDevices(List<Object> devices) {
        return devices;
    }

    @Override
    public final void onDevicesLoaded(List<Object> items) {
        if (hasAnyDevice()) {
            // The recent row is added only when the memory channel manager still holds at least
            // one channel after the validity filter.
            boolean hasRecentItems = CameraListUtils.filterValidMemoryChannels(MemoryChannelManager2.getInstance().getChannels()).size() > 0;
            if (hasRecentItems) {
                items.add(new RecentDeviceInfo());
            }
        }
    }

    @Override
    public final void appendSharedItems(List<Object> items) {
        if (hasAnyDevice()) {
            ArrayList<FavoriteGroup> favorites = FavoriteManager.getInstance().getFavorites();
            // The collection title is added only for a non-empty favorites list; adding an empty
            // list below changes nothing.
            boolean hasFavorites = favorites.size() > 0;
            if (hasFavorites) {
                ChannelListFragmentPresent.addGroupTitle(items, context.getString(R.string.decice_manage_collection));
            }
            items.addAll(favorites);
        }
    }

    @Override
    public final void onDevicesRefreshed(List<Object> items) {
        if (hasAnyDevice()) {
            ChannelListFragmentPresent.addGroupTitle(items, context.getString(R.string.my_device));
        }
    }

    @Override
    public final void selectDevice(Object item, ChannelListFragmentContact.View contact) {
        LogUtil.debugLog("HomePagePresent", "onDeviceClick  " + checkedChannels.size());
        // 设备直播
        if (item instanceof IDeviceInfo) {
            IDeviceInfo deviceInfo2 = (IDeviceInfo) item;

            boolean isAccpetable = deviceInfo2.isAvailable();

            // 当前设备可以可用
            if (isAccpetable) {
                // A usable device with zero cameras only gets a toast; nothing is selected or
                // opened.
                boolean isInvalid = deviceInfo2.getCameraCount() == 0;
                // 当前设备为不可用
                if (isInvalid) {
                    Utils.showToast(context, R.string.channel_not_link);
                } else {
                    boolean isFloatMode = PreferenceKey.FLOAT_LIVE_MODE.get().booleanValue();

                    if (isFloatMode) {
                        List<DeviceConfig> _channels = deviceInfo2.getChannelInfos();
                        // In float mode a device tap ticks or unticks all of its channels at once,
                        // within the 256 cap.
                        interceptAddChannel(deviceInfo2);
                    } else {
                        boolean isSingleMode = PreferenceKey.SINGLE_LIVE_MODE.get().booleanValue();
                        if (isSingleMode) {
                            List<DeviceConfig> _channels = deviceInfo2.getChannelInfos();
                            // In single mode every channel of the device is opened together; with
                            // neither mode set the tap does nothing.
                            CameraListUtils.openMultiLiveView(context, _channels);
                        }
                    }
                }
            }
        } else if (item instanceof FavoriteGroup) {
            FavoriteGroup favWrapper3 = (FavoriteGroup) item;

            // Only the group's valid items that also pass the channel filter are opened; an empty
            // result is handed to the list presenter to report the invalid favorite.
            List<FavoriteItem> items = CameraListUtils.filterValidChannels(favWrapper3.getValidItems());
            if (items.size() > 0) {
                ChannelListFragmentPresent listPresenter = this.presenter;
                ArrayList<BaseDmInfo> _viewInfo = CameraListUtils.toLiveViewInfos(items);
                // The live view activity is started from the list presenter's context with the
                // converted items and two flags in the extras.
                Intent _intent = new Intent(listPresenter.context, MultiLiveViewActivity.class);
                _intent.putParcelableArrayListExtra("live_view_datas", _viewInfo);
                _intent.putExtra("is_receive_all_datats", 0);
                _intent.putExtra("is_support_favorite", false);
                listPresenter.context.startActivity(_intent);
            } else {
                this.presenter.onInvalidFavoriteClick(favWrapper3);
            }
        }

    }

    @Override
    public final void selectChannel(DeviceConfig channel) {
        // The flag is set before the list is searched, so the tick stays on even if the same key
        // was already there. Breaking right after the removal stops the for-each from stepping on
        // after the list changed, which would throw ConcurrentModificationException.
        channel.setLiveViewSelected(true);
        LogUtil.debugLog("HomePagePresent", "addCheckCameraInfo cameraInfo : " + channel.toString() + " caneraName : " + channel.getAddress());
        for (DeviceConfig _camera : checkedChannels) {
            if(channel.getName().equals(_camera.getName())) {
                if (channel.getIndex() == _camera.getIndex()) {
                    if (channel.getType() == _camera.getType()) {
                        checkedChannels.remove(_camera);
                        break;
                    }
                }
            }
        }
        checkedChannels.add(channel);
    }

    private void removeCheckedChannel(DeviceConfig channel) {
        // The flag is cleared even when no matching entry is in the list.
        channel.setLiveViewSelected(false);
        for (DeviceConfig _camera : checkedChannels) {
            if(channel.getName().equals(_camera.getName())) {
                if (channel.getIndex() == _camera.getIndex()) {
                    if (channel.getType() == _camera.getType()) {
                        checkedChannels.remove(_camera);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public final void toggleChannel(IDeviceInfo parent, int index, ChannelListFragmentContact.View contact) {
        List<DeviceConfig> channels = parent.getChannelInfos();
        // An index past the device's channel list is ignored rather than thrown on.
        if (index >= channels.size()) {
            return;
        }

        DeviceConfig channel = channels.get(index);
        boolean isFloatMode = PreferenceKey.FLOAT_LIVE_MODE.get().booleanValue();
        if (isFloatMode) {
            boolean z = false;

            // In float mode offline channels ignore taps.
            if (channel.isOnline()) {
                LogUtil.debugLog("HomePagePresent", "interceptAddChannelChild getCheckedCameraList : " + presenter.getCheckedCameraList().size());
                // Only a new tick can hit the cap: with 256 already checked, 256 + 1 = 257 > 256,
                // so a toast is shown and the list is redrawn unchanged. Unticking is always
                // allowed.
                if (channel == null || channel.isLiveViewSelected() || presenter.getCheckedCameraList().size() + 1 <= 256) {
                    z = false;
                } else {
                    Utils.showToastMessage(context, context.getString(R.string.float_live_max_tip, 256));
                    z = true;
                }

                if (z) {
                    contact.refreshList();
                } else {
                    // The flag is flipped first, so the branch below reads the new state and picks
                    // add or remove.
                    channel.setLiveViewSelected(!channel.isLiveViewSelected());

                    if (channel.isLiveViewSelected()) {
                        // The channel goes into both lists: the local one through selectChannel
                        // and the presenter's through a one-item batch.
                        selectChannel(channel);
                        List<DeviceConfig> addlist = new ArrayList<>();
                        addlist.add(channel);
                        presenter.addCheckedCameras(addlist);
                    } else {
                        List<DeviceConfig> deletelist = new ArrayList<>();
                        deletelist.add(channel);
                        presenter.removeCheckedCameras(deletelist);
                        removeCheckedChannel(channel);
                    }
                    contact.refreshList();
                }
            }
        } else {
            if (channel.isOnline()) {
                // Outside float mode an online channel opens its own live view instead of being
                // ticked.
                CameraListUtils.openSingleChannelLiveView(context, channel);
            }
        }
    }


    @Override
    public final void setOtherSelected(List<DeviceConfig> cameras) {
    }

    @Override
    public final List<DeviceConfig> getSelected() {
        return checkedChannels;
    }

    @Override
    public final void clearSelection() {
        // Ticks are cleared on the channels of every device from CameraListUtils, then the local
        // list is emptied; the presenter's checked list is left as it is.
        List<IDeviceInfo> devices = CameraListUtils.getAllDevices();
        for(IDeviceInfo parent : devices) {
            List<DeviceConfig> channels = parent.getChannelInfos();

            for(DeviceConfig child : channels) {
                if (child.isLiveViewSelected()) {
                    child.setLiveViewSelected(false);
                }
            }
        }
        checkedChannels.clear();
    }

    @Override
    public final void setPlaybackTime(Calendar calendar) {
    }

    @Override
    public final List<DeviceConfig> getChannels(IDeviceInfo parent) {
        return parent.getChannelInfos();
    }

    @Override
    public final void onManagerEvent(ChannelListFragmentPresent.ChannelListManagerEnum manager, long _id) {
    }


    public CameraChannelListPresenter(Context context, ChannelListFragmentContact.View contact, ChannelListFragmentPresent presenter) {
        this.context = context;
        this.presenter = presenter;
        this.contact = contact;
        this.checkedChannels = new ArrayList<>();
    }

    @Override
    public final String getStartButtonText() {
        // The start button reads as a live view action for this selector.
        return context.getResources().getString(R.string.kStartLiveView);
    }

    /**
     * Fills only the slots left under 256 in the presenter's list. With 250 checked, the limit is
     * 6, so the first 6 unticked channels in list order are ticked and sent to the presenter as
     * one batch. At 256 the loop stops at once and an empty batch is sent.
     */
    private void addChannelsUpToLimit(List<DeviceConfig> channels) {
        List<DeviceConfig> list = new ArrayList<>();
        int count = presenter.getCheckedCameraList().size();
        int limit = 256 - count;
        int added = 0;

        for (DeviceConfig child : channels) {
            if (limit == added) {
                break;
            }
            if (!child.isLiveViewSelected()) {
                list.add(child);
                selectChannel(child);
                added += 1;
            }
        }
        presenter.addCheckedCameras(list);
    }

    /**
     * Handles a device tap in float mode. If none of its channels is ticked and the presenter's
     * count plus the device's camera count passes 256, the device is only filled up to the cap.
     * For example, 200 checked plus 64 cameras is 264, so 56 are added. Otherwise the whole device
     * is toggled.
     */
    private void interceptAddChannel(IDeviceInfo deviceInfo) {
        boolean shouldBlock = false;
        if (deviceInfo instanceof IDeviceInfo) {
            IDeviceInfo camDeviceInfo = deviceInfo;

            LogUtil.debugLog("HomePagePresent", "interceptAddChannel isHaveChannelSelect : " + camDeviceInfo.hasLiveViewChannelSelected() + " checkCameraListSize : " + presenter.getCheckedCameraList().size() + " cameraListSize : " + camDeviceInfo.getCameraCount());
            if (!camDeviceInfo.hasLiveViewChannelSelected() && presenter.getCheckedCameraList().size() + camDeviceInfo.getCameraCount() > 256) {
                Utils.showToastMessage(context, context.getString(R.string.float_live_max_tip, 256));
                addChannelsUpToLimit(camDeviceInfo.getChannelInfos());
                shouldBlock = true;
            } else {
                shouldBlock = false;
            }
        }

        if (shouldBlock) {
            contact.refreshList();
        } else {
            // The device flag is set to the opposite of whether it now reports a ticked channel;
            // what it reports afterwards decides, for every channel, whether it is ticked or
            // unticked.
            deviceInfo.setLiveChecked(!deviceInfo.hasLiveViewChannelSelected());

            List<DeviceConfig> channels = deviceInfo.getChannelInfos();
            for (DeviceConfig child : channels) {
                child.setLiveViewSelected(deviceInfo.hasLiveViewChannelSelected());

                if (deviceInfo.hasLiveViewChannelSelected()) {
                    selectChannel(child);
                } else {
                    removeCheckedChannel(child);
                }
            }

            if (deviceInfo.hasLiveViewChannelSelected()) {
                // The whole channel list goes to the presenter in one call, including channels
                // that were already ticked before.
                presenter.addCheckedCameras(channels);
            } else {
                presenter.removeCheckedCameras(channels);
            }
            contact.refreshList();
        }
    }

    /**
     * Counts devices from both the local and the remote managers; the list hooks above use this to
     * skip their rows when neither has a device.
     */
    private static boolean hasAnyDevice() {
        ArrayList<LocalDevice> localDevices = LocalDeviceManager.getInstance().getDevices();
        List<DeviceInfoEx> remoteDevices = DeviceManager2.getInstance().getDeviceList();
        int count = localDevices.size() + remoteDevices.size();
        return count > 0;
    }

}
