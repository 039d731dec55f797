/*
 * Contract for picking channels from a device list, implemented by the live-view and playback
 * selectors. An implementation filters devices for display, toggles single channels or whole
 * devices, keeps its own selected list, and passes that list on through dispatchListener.
 */
package unnamed;

import com.hikvision.hikconnect.cameralist.channellistfragment.channelfragment.ChannelListFragmentContact;
import com.hikvision.hikconnect.cameralist.channellistfragment.channelfragment.ChannelListFragmentPresent;
import com.videogo.device.IDeviceInfo;

import java.util.Calendar;
import java.util.List;

/**
 * 通道列表选择器 分预览和回放两种选择模式
 */
public interface ChannelSelector {


    List<Object> filterDevices(List<Object> allDevices);

    void onDevicesLoaded(List<Object> displays);

    void appendSharedItems(List<Object> displays);

    void onDevicesRefreshed(List<Object> displays);

    void onManagerEvent(ChannelListFragmentPresent.ChannelListManagerEnum event, long param);

    List<DeviceConfig> getChannels(IDeviceInfo item);

    String getStartButtonText();

    /**
     * position indexes the list that getChannels returns for item, which in playback mode can be
     * shorter than the device's full channel list.
     */
    void toggleChannel(IDeviceInfo item, int position, ChannelListFragmentContact.View view);

    void selectChannel(DeviceConfig channel);

    void selectDevice(Object item, ChannelListFragmentContact.View view);

    void setOtherSelected(List<DeviceConfig> otherSelected);

    void setPlaybackTime(Calendar time);

    void dispatchListener(ChannelListCallback listener);

    List<DeviceConfig> getSelected();

    void clearSelection();
}
