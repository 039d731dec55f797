/*
 * Picks channels for playback. Selection is capped at 4, and the device and single-channel checks
 * also count the picks from the other side that setOtherSelected supplies. Construction resets
 * every device's playback channels. getChannels then hides any channel whose index and name match
 * an other-side pick, and filterDevices, hasSelectedChannel, toggleChannel and the device cap all
 * work on that filtered list. Taps that checkPlaybackPermission rejects only refresh the view, and
 * dispatchListener hands the selected list and the time from setPlaybackTime to the listener.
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
 * 回放选择 模式
 */
public final class PlaybackChannelSelector implements ChannelSelector {
    private ChannelListFragmentPresent        mPresenter;
    private Context                           mContext;
    private List<DeviceConfig>                selected;      //已选通道
    /**
     * Stays null until setOtherSelected is called; otherSelectedCount and getChannels treat null
     * as no other-side picks.
     */
    private List<DeviceConfig>                otherSelected; //另一侧通道回放已选通道
    private ChannelListFragmentContact.View mView;         //UI逻辑接口
    /**
     * Passed to the listener as is, so it is null if setPlaybackTime was never called.
     */
    private Calendar mPlaybackTime = null;//回放时间

    public PlaybackChannelSelector(Context mContext, ChannelListFragmentContact.View mView, ChannelListFragmentPresent mPresenter) {
        this.mContext = mContext;
        this.mPresenter = mPresenter;
        this.mView = mView;
        this.selected = new ArrayList<>();

        initDevices();
    }

    /**
     * Runs once per construction, before any filtering, so that every local and cloud device
     * starts the pick with none of its channels marked.
     */
    private static void initDevices(){
        List<DeviceInfoEx> sadpDevices = DeviceManager2.getInstance().getDeviceList();
        ArrayList<LocalDevice> localDevices = LocalDeviceManager.getInstance().getDevices();

        ArrayList<IDeviceInfo> allDevices = new ArrayList<>();
        allDevices.addAll(sadpDevices);
        allDevices.addAll(localDevices);
        for (IDeviceInfo device : allDevices) {
            device.initPlaybackChannels();
        }
    }

    @Override
    public final List<Object> filterDevices(List<Object> allDevices) {
        List<Object> visibleDevices = new ArrayList<>();
        Iterator<Object> it = allDevices.iterator();
        while (it.hasNext()) {
            Object o = it.next();
            if (o instanceof IDeviceInfo) {
                IDeviceInfo idevice = (IDeviceInfo) o;
                // DVR、DVS 或者 NVR 里面挂了相机才显示
                if (idevice.getChannelCount() > 0 && (getChannels(idevice).size() > 0)) {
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

    @Override
    public final void appendSharedItems(List<Object> sharedItems) {
    }

    @Override
    public final void onDevicesRefreshed(List<Object> displays) {
    }

    /**
     * 无录像回放权限 则弹出toast提示，返回true；有则返回false
     * @param item 设备
     * @return boolean
     */
    private boolean checkPlaybackPermission(Object item) {
        // Returns true and shows a toast only for a device whose first channel is non-null, whose
        // group type is CLOUDDEVICE and whose first channel type is not 1. Channelless devices and
        // non-device items such as groups are never blocked, and only the first channel is tested.
        if (item instanceof IDeviceInfo) {
            IDeviceInfo device = (IDeviceInfo) item;
            if (device.getChannelInfos().size() == 0) {
                return false;
            }
            // 存在通道 && 不是本地设备 && 如果不具备录像回放权限（游客） ，弹出提示
            DeviceConfig  channel = device.getChannelInfos().get(0);
            if (channel == null) {
                return false;
            } else if (device.getGroupType() != IDeviceInfo.GroupTypeEnum.CLOUDDEVICE || channel.getType() == 1) {
                return false;
            } else {
                Utils.showToast(mContext,mContext.getResources().getString(R.string.no_playback_permission));
                return true;

            }
        }
        return false;
    }

    @Override
    public final void selectChannel(DeviceConfig channel) {
        // Follows the same rule as live mode: the playback flag is set, and any entry with the
        // same name, index and source type is replaced, so each channel appears once.
        channel.setPlaybackSelected(true);

        for (DeviceConfig selectedDeviceConfig : this.selected) {
            if (channel.getName().equals(selectedDeviceConfig.getName())
                    && channel.getIndex() == selectedDeviceConfig.getIndex()
                    && channel.getSourceType() == selectedDeviceConfig.getSourceType()) {
                this.selected.remove(selectedDeviceConfig);
                break;
            }
        }

        this.selected.add(channel);
    }

    private void deselectChannel(DeviceConfig channel) {
        channel.setPlaybackSelected(false);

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
        // 无回放权限时只刷新View
        if (checkPlaybackPermission(item)) {
            view.refreshList();// 刷新View
            view.updateSelectedCount(mPresenter.getSelectedChannels().size());
            return;
        }

        boolean dirty = false;
        if (item instanceof IDeviceInfo) {
            IDeviceInfo d = (IDeviceInfo) item;
            // 设备已选通道和另一个模式已选通道，4个回放窗口最多4个回放通道
            if (!hasSelectedChannel(d) && (this.selected.size() + otherSelectedCount() + getChannels(d).size()) > 4) {
                dirty = true;
                Utils.showToast(mContext, mContext.getResources().getString(R.string.kSelectUpTo4Channels));
                // This partial pick leaves dirty set, so the whole-device toggle below is skipped.
                selectUpToLimit(getChannels(d));
            }
        } else if (item instanceof FavoriteGroup) {
            FavoriteGroup d = (FavoriteGroup) item;
            // This check uses the presenter's count and ignores the other side. A group under the
            // cap is left unchanged by the block below, which handles devices only.
            if (!d.dirty && (this.mPresenter.getSelectedChannels().size() + d.getValidItems().size()) > 4) {
                dirty = true;
                Utils.showToast(mContext, mContext.getResources().getString(R.string.kSelectUpTo4Channels));
                selectUpToLimit(d.getDisplayItems());
            }
        }

        if (!dirty) {
            if (item instanceof IDeviceInfo) {
                IDeviceInfo d = (IDeviceInfo) item;

                boolean select = !hasSelectedChannel(d);

                for (DeviceConfig channel : getChannels(d)) {
                    // 去除分享本地相机
                    if (channel.getSourceType() == 3) {
                        continue;
                    }
                    // Each channel is set to the device's new state, which comes from whether any
                    // channel was selected, so a partly selected device clears completely.
                    channel.setPlaybackSelected(select);
                    if (select) {
                        selectChannel(channel);
                    } else {
                        deselectChannel(channel);
                    }
                }
            }
        }

        view.refreshList();// 刷新View
        view.updateSelectedCount(mPresenter.getSelectedChannels().size());
    }

    @Override
    public final void toggleChannel(IDeviceInfo item, int position, ChannelListFragmentContact.View view) {
        // The channel is looked up in the filtered list before the permission check, so position
        // must index the list as shown, and a bad position throws even for a device that would be
        // blocked.
        DeviceConfig channel = getChannels(item).get(position);

        // 无回放权限时只刷新View
        if (checkPlaybackPermission(item)) {
            view.refreshList();// 刷新View
            view.updateSelectedCount(mPresenter.getSelectedChannels().size());
            return;
        }

        boolean dirty = false;
        // With the presenter reporting 3 and 1 picked on the other side, 3 + 1 + 1 = 5 > 4 blocks
        // the pick; deselecting is never capped.
        if (channel != null && !channel.isPlaybackSelected() && mPresenter.getSelectedChannels()
                .size() + otherSelectedCount() + 1 > 4) {
            dirty = true;
            Utils.showToast(mContext, mContext.getResources().getString(R.string.kSelectUpTo4Channels));
        }
        if (!dirty) {
            channel.setPlaybackSelected(!channel.isPlaybackSelected());
            if (channel.isPlaybackSelected()) {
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
        // Stores the caller's list reference and accepts null. Set it before filterDevices so that
        // channels picked on the other side are hidden.
        this.otherSelected = otherSelected;
    }

    @Override
    public final List<DeviceConfig> getSelected(){
        return this.selected;
    }

    @Override
    public final void clearSelection() {
        // deselectChannel clears each flag itself, so this walk over both managers also empties
        // selected of every channel it finds.
        List<IDeviceInfo> allDevices = new ArrayList<>();
        ArrayList<LocalDevice> localDevices = LocalDeviceManager.getInstance().getDevices();
        List<DeviceInfoEx> sadpDevices = DeviceManager2.getInstance().getDeviceList();
        allDevices.addAll(localDevices);
        allDevices.addAll(sadpDevices);
        for (IDeviceInfo device : allDevices) {
            List<DeviceConfig> channels = device.getChannelInfos();
            for (DeviceConfig channel : channels) {
                if (channel.isPlaybackSelected()) {
                    deselectChannel(channel);
                }
            }
        }
    }

    @Override
    public final void setPlaybackTime(Calendar time){
        this.mPlaybackTime = time;
    }

    @Override
    public final void dispatchListener(ChannelListCallback listener) {
        // A listener that is both kinds gets showRecords, and any other callback type receives
        // nothing.
        if (listener != null) {
            if (listener instanceof RecordSearchView) {
                ((RecordSearchView) listener).showRecords(selected,mPlaybackTime);
            } else if (listener instanceof PlaybackSelectionListener) {
                ((PlaybackSelectionListener) listener).onPlaybackSelected(selected, this.mPlaybackTime);
            }
        }
    }

    /**
     * Only visible channels count, so a selected channel hidden by otherSelected does not make the
     * device count as selected.
     */
    private boolean hasSelectedChannel(IDeviceInfo d) {
        boolean result = false;
        for (DeviceConfig channel : getChannels(d)) {
            if (channel.isPlaybackSelected()) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * 选择到上限4个窗口
     * @param channels 通道list
     */
    private void selectUpToLimit(List<DeviceConfig> channels) {
        // With 1 selected here and 1 on the other side the limit is 2. Channels with source type 3
        // and those already selected are skipped, and each pick goes through selectChannel so no
        // entry appears twice.
        int limit = 4 - (this.selected.size() + otherSelectedCount());
        int selectedCount = 0;
        for (DeviceConfig channel : channels) {
            if (limit == selectedCount) {
                break;
            }

            if (!channel.isPlaybackSelected() && channel.getSourceType() != 3) {
                selectChannel(channel);
                selectedCount++;
            }
        }
    }

    @Override
    public final void onManagerEvent(ChannelListFragmentPresent.ChannelListManagerEnum event, long param) {
        //no-op
    }

    private int otherSelectedCount() {
        return this.otherSelected == null ? 0 : this.otherSelected.size();
    }

    @Override
    public final List<DeviceConfig> getChannels(IDeviceInfo item) {
        // Without other-side picks the device's own list is returned. Otherwise a new list is
        // built, dropping each channel that matches an other-side pick by index and name, with
        // source type not compared.
        List<DeviceConfig> channels = item.getChannelInfos();

        if (this.otherSelected == null) {
            return channels;
        }

        List<DeviceConfig> deviceConfigs = new ArrayList<>();
        for (DeviceConfig other : channels) {
            boolean isDirty = false;
            for (DeviceConfig record : this.otherSelected) {
                if (record.getIndex() == other.getIndex() && record.getName().equals(other.getName())) {
                    isDirty = true;
                    break;
                }
            }

            if (!isDirty) {
                deviceConfigs.add(other);
            }
        }

        return deviceConfigs;

    }

    @Override
    public final String getStartButtonText() {
        return mContext.getResources().getString(R.string.kStartPlayback);
    }

}
