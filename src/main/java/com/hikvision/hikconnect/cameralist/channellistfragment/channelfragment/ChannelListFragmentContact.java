/*
 * Names the calls between the expandable channel list and its presenter. The presenter redraws the
 * view and reports the pick count; the view forwards taps, the start button and requests for the
 * label text.
 */
package com.hikvision.hikconnect.cameralist.channellistfragment.channelfragment;

import com.hikvision.hikconnect.cameralist.channellistfragment.base.BaseChannelListFragmentContact;
import com.videogo.device.IDeviceInfo;

import unnamed.DeviceConfig;

/**
 * Contract of the expandable channel list (home list mode, channel pickers).
 */
public class ChannelListFragmentContact {

    public interface View extends BaseChannelListFragmentContact.View {
        void refreshList();

        /** Shows how many channels the user has picked so far. */
        void updateSelectedCount(int count);
    }

    public interface Presenter extends BaseChannelListFragmentContact.Presenter {
        void selectDevice(Object item);

        /**
         * The position is the channel's place under the given device.
         */
        void toggleChannel(IDeviceInfo device, int position);

        void selectChannel(DeviceConfig channel);

        String getStartButtonText();

        void start();
    }
}
