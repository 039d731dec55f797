/*
 * Picks channels for live view. filterDevices trims the device list for display, and toggleChannel
 * and selectDevice flip each channel's live-view flag while selectChannel and deselectChannel keep
 * the selected list in step with those flags. The cap of 32 is checked against the presenter's
 * count. When a device or favorite group tap would pass the cap, it picks only as many channels as
 * still fit. Favorite group items are resolved one by one through the local device manager or the
 * camera manager, and every tap ends by refreshing the view with the presenter's count.
 */
package unnamed;

import android.content.Context;

import com.hikvision.hikconnect.cameralist.channellistfragment.channelfragment.ChannelListFragmentContact;
import com.hikvision.hikconnect.cameralist.channellistfragment.channelfragment.ChannelListFragmentPresent;
import com.elvoro.did.R;
import com.elvoro.iVMS.entity.LocalDevice;
import com.videogo.device.DeviceInfoEx;
import com.videogo.device.IDeviceInfo;
import com.videogo.util.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

/**
 * 预览选择 模式
 */
public final class LiveViewChannelSelector implements ChannelSelector {
    /**
     * The presenter's getSelectedChannels size is what the 32-channel cap is measured against, not
     * the size of selected.
     */
    private ChannelListFragmentPresent        mPresenter;
    private Context                           mContext;
    private List<DeviceConfig>                selected;      //已选通道
    private ChannelListFragmentContact.View mView;         //UI逻辑接口

    public LiveViewChannelSelector(Context mContext, ChannelListFragmentContact.View mView, ChannelListFragmentPresent mPresenter) {
        this.mContext = mContext;
        this.mPresenter = mPresenter;
        this.mView = mView;
        this.selected = new ArrayList<>();
    }

    @Override
    public final List<Object> filterDevices(List<Object> allDevices) {
        // Keeps the input order; devices with zero channels are dropped, and anything that is not
        // a device passes through unchanged.
        List<Object> visibleDevices = new ArrayList<>();
        Iterator<Object> it = allDevices.iterator();
        while (it.hasNext()) {
            Object o = it.next();
            if (o instanceof IDeviceInfo) {
                IDeviceInfo idevice = (IDeviceInfo) o;
                // DVR、DVS 或者 NVR 里面挂了相机才显示
                if (idevice.getChannelCount() > 0) {
                    visibleDevices.add(idevice);
                }
            } else { // 不是设备 直接添加 例如 分组回放item
                visibleDevices.add(o);
            }
        }
        return visibleDevices;
    }

    @Override
    public final void onDevicesLoaded(List<Object> displays) {
    }

    /**
     * 附加内容 预览模式下增加用户收藏分组
     * @param displays 原内容
     */
    @Override
    public final void appendSharedItems(List<Object> displays) {
        //预览的下边栏的数据源
        displays.addAll(FavoriteManager.getInstance().getFavorites());
    }

    @Override
    public final void onDevicesRefreshed(List<Object> displays) {
    }

    @Override
    public final void selectChannel(DeviceConfig channel) {
        // The flag is set on the passed object. A matching entry is then removed so selected holds
        // one entry per name, index and source type, and the newest object moves to the end.
        channel.setLiveViewSelected(true);

        for (DeviceConfig selectedDeviceConfig : this.selected) {
            if (channel.getName().equals(selectedDeviceConfig.getName())
                    && channel.getIndex() == selectedDeviceConfig.getIndex()
                    && channel.getSourceType() == selectedDeviceConfig.getSourceType()) {
                this.selected.remove(selectedDeviceConfig);
                // Breaking right after remove stops the for-each from stepping over the changed
                // list, which would throw ConcurrentModificationException.
                break;
            }
        }

        this.selected.add(channel);
    }

    private void deselectChannel(DeviceConfig channel) {
        // Removes at most one matching entry and does nothing to the list if none matches.
        channel.setLiveViewSelected(false);

        for (DeviceConfig selectedDeviceConfig : this.selected) {
            if (channel.getName().equals(selectedDeviceConfig.getName())
                    && channel.getIndex() == selectedDeviceConfig.getIndex()
                    && channel.getSourceType() == selectedDeviceConfig.getSourceType()) {
                this.selected.remove(selectedDeviceConfig);
                break;
            }
        }
    }

    @Override
    public final void selectDevice(Object item, ChannelListFragmentContact.View view) {
        boolean dirty = false;
        if (item instanceof IDeviceInfo) {
            IDeviceInfo d = (IDeviceInfo) item;
            // The cap is skipped when the device already has a selected channel, so a tap that
            // clears a device is never blocked. For example, with 30 selected and an unselected
            // 4-channel device, 30 + 4 = 34 > 32, so a toast shows and selectUpToLimit picks the
            // first 2.
            if (!d.hasLiveViewChannelSelected() && this.mPresenter.getSelectedChannels().size() + d.getChannelCount() > 32) {
                dirty = true;
                Utils.showToast(mContext, mContext.getResources().getString(R.string.kSelectTooManyChannels));
                selectUpToLimit(d.getChannelInfos());
            }
        } else if (item instanceof FavoriteGroup) {
            FavoriteGroup d = (FavoriteGroup) item;
            // For groups the cap applies only while the group's dirty flag is false; the branch
            // below sets it true when a tap selects the whole group.
            if (!d.dirty && (this.mPresenter.getSelectedChannels().size() + d.getValidItems().size()) > 32) {
                dirty = true;
                Utils.showToast(mContext, mContext.getResources().getString(R.string.kSelectTooManyChannels));
                selectUpToLimit(d.getDisplayItems());
            }
        }

        // dirty here means the cap already handled this tap, so the whole-device or whole-group
        // toggle is skipped.
        if (!dirty) {
            if (item instanceof IDeviceInfo) {
                IDeviceInfo d = (IDeviceInfo) item;

                // Each channel then follows what hasLiveViewChannelSelected reports after this
                // call, and is added to or removed from selected to match.
                d.setLiveChecked(!d.hasLiveViewChannelSelected());

                for (DeviceConfig channel : d.getChannelInfos()) {
                    channel.setLiveViewSelected(d.hasLiveViewChannelSelected());
                    if (d.hasLiveViewChannelSelected()) {
                        selectChannel(channel);
                    } else {
                        deselectChannel(channel);
                    }
                }
            } else if (item instanceof FavoriteGroup) {
                // 预览模式下分组被选中，根据分组内通道的预览状态切换整组状态
                //items没有内容默认为不选中
                FavoriteGroup d = (FavoriteGroup) item;

                // 分组内至少存在一个有效通道，且有效通道均已选中，才视为全选
                boolean isAllSelected = false;
                // Pass one sets isAllSelected true if any item resolves to a channel. Type 0 items
                // resolve through a local device and its channel, type 1 items through the camera
                // manager, and any other type stays null.
                for (FavoriteItem fItem : d.items) {
                    DeviceConfig deviceConfig = null;
                    if (fItem.itemType == 0) {
                        LocalDevice device = LocalDeviceManager.getInstance().getDeviceById(fItem.deviceId);
                        if (device != null) {
                            deviceConfig = device.getChannelByTypeAndId(fItem.channelType, fItem.channelNo);
                        }
                    } else if (fItem.itemType == 1) {
                        deviceConfig = CameraManager.getInstance().getCameraByChannel(fItem.itemName, fItem.channelNo);
                    }

                    if (deviceConfig != null) {
                        isAllSelected = true;
                        break;
                    }
                }
                // Pass two clears isAllSelected if any resolvable channel is not live-view
                // selected. For example, with two resolvable channels where one is selected, the
                // group is not all selected, so dirty becomes true and the tap selects them all.
                for (FavoriteItem fItem : d.items) {
                    DeviceConfig deviceConfig = null;
                    if (fItem.itemType == 0) {
                        LocalDevice device = LocalDeviceManager.getInstance().getDeviceById(fItem.deviceId);
                        if (device != null) {
                            deviceConfig = device.getChannelByTypeAndId(fItem.channelType, fItem.channelNo);
                        }
                    } else if (fItem.itemType == 1) {
                        deviceConfig = CameraManager.getInstance().getCameraByChannel(fItem.itemName, fItem.channelNo);
                    }

                    if (deviceConfig != null && !deviceConfig.isLiveViewSelected()) {
                        isAllSelected = false;
                    }
                }

                // An empty group, or one where nothing resolves, ends with dirty true, so the tap
                // selects whatever valid items resolve.
                d.dirty = !isAllSelected;

                // Only getValidItems are committed, while both passes above walk every entry in
                // items.
                List<FavoriteItem> select = d.getValidItems();
                // 这里分组dirty标志刚修改过，直接获取对应commit预览状态
                boolean commit = d.dirty;
                for (FavoriteItem fItem : select) {
                    DeviceConfig deviceConfig = null;
                    if (fItem.itemType == 0) {
                        LocalDevice device = LocalDeviceManager.getInstance().getDeviceById(fItem.deviceId);
                        if (device != null) {
                            deviceConfig = device.getChannelByTypeAndId(fItem.channelType, fItem.channelNo);
                        }
                    } else if (fItem.itemType == 1) {
                        deviceConfig = CameraManager.getInstance().getCameraByChannel(fItem.itemName, fItem.channelNo);
                    }

                    if(deviceConfig != null) {
                        if(commit) {
                            selectChannel(deviceConfig);
                        } else {
                            deselectChannel(deviceConfig);
                        }
                    }
                }
            }
        }

        // The refresh runs whether or not the cap blocked the toggle, so a partial pick made by
        // selectUpToLimit is shown too.
        view.refreshList();// 刷新View
        view.updateSelectedCount(mPresenter.getSelectedChannels().size());
    }

    @Override
    public final void toggleChannel(IDeviceInfo item, int position, ChannelListFragmentContact.View view) {
        // position must be inside the device's channel list; get throws IndexOutOfBoundsException
        // otherwise.
        DeviceConfig channel = item.getChannelInfos().get(position);

        boolean dirty = false;
        // Only selecting is capped: with 32 already selected, tapping an unselected channel gives
        // 33 > 32 and shows a toast with no change, while deselecting always goes through.
        if (channel != null && !channel.isLiveViewSelected() && mPresenter.getSelectedChannels()
                .size() + 1 > 32) {
            dirty = true;
            Utils.showToast(mContext, mContext.getResources().getString(R.string.kSelectTooManyChannels));
        }

        if (!dirty) {
            channel.setLiveViewSelected(!channel.isLiveViewSelected());
            if (channel.isLiveViewSelected()) {
                selectChannel(channel);
            } else {
                deselectChannel(channel);
            }
        }

        view.refreshList();// 刷新View
        view.updateSelectedCount(mPresenter.getSelectedChannels().size());
    }

    @Override
    public final void setOtherSelected(List<DeviceConfig> otherSelected){

    }

    @Override
    public final List<DeviceConfig> getSelected(){
        // Returns the internal list itself, so callers see later changes and their own changes
        // affect this selector.
        return this.selected;
    }

    @Override
    public final void clearSelection() {
        // Walks every channel of every device from both managers, clearing each selected one and
        // removing it from selected.
        List<IDeviceInfo> allDevices = new ArrayList<>();
        ArrayList<LocalDevice> localDevices = LocalDeviceManager.getInstance().getDevices();
        List<DeviceInfoEx> sadpDevices = DeviceManager2.getInstance().getDeviceList();
        allDevices.addAll(localDevices);
        allDevices.addAll(sadpDevices);
        for (IDeviceInfo device : allDevices) {
            List<DeviceConfig> channels = device.getChannelInfos();
            for (DeviceConfig channel : channels) {
                if (channel.isLiveViewSelected()) {
                    channel.setLiveViewSelected(false);
                    deselectChannel(channel);
                }
            }
        }
    }

    @Override
    public final void setPlaybackTime(Calendar time){

    }

    @Override
    public final void dispatchListener(ChannelListCallback listener) {
    }

    /**
     * 选择到上限32个窗口
     * @param channels 通道list
     */
    private void selectUpToLimit(List<DeviceConfig> channels) {
        // With 29 selected the limit is 3. Channels are taken in list order, already selected ones
        // are skipped, and a limit of 0 stops before any pick. Picks are added straight to
        // selected without the matching step in selectChannel.
        int limit = 32 - this.mPresenter.getSelectedChannels().size();
        int selectedCount = 0;
        for (DeviceConfig channel : channels) {
            if (limit == selectedCount) {
                break;
            }

            if (!channel.isLiveViewSelected()) {
                channel.setLiveViewSelected(true);
                this.selected.add(channel);
                selectedCount++;
            }
        }
    }

    @Override
    public final void onManagerEvent(ChannelListFragmentPresent.ChannelListManagerEnum event, long param) {
        //no-op
    }

    @Override
    public final List<DeviceConfig> getChannels(IDeviceInfo item) {
        return item.getChannelInfos();
    }

    @Override
    public final String getStartButtonText() {
        // The label for the start button comes from the app's string resources.
        return mContext.getResources().getString(R.string.kStartLiveView);
    }

}
