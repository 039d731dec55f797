/*
 * Pairs the calls the card list fragment answers with the calls it makes on its presenter. The
 * presenter drives the layout through the show methods, and drives the refresh state through
 * forceRefresh and stopRefresh.
 */
package com.hikvision.hikconnect.cameralist.channellistfragment.cardchannelfragment;

import com.hikvision.hikconnect.cameralist.channellistfragment.base.BaseChannelListFragmentContact;
import com.elvoro.iVMS.entity.MemoryChannel;
import com.videogo.device.DeviceInfoEx;
import com.videogo.device.IDeviceInfo;

import java.util.List;

import unnamed.FavoriteGroup;
import unnamed.FavoriteItem;

/**
 * Contract of the card-style device list of the home tab.
 */
public class CardChannelFragmentContact {

    /**
     * Each show method leaves one state layout visible; isLoading tells the presenter whether a
     * pull is in progress.
     */
    public interface CardChannelView extends BaseChannelListFragmentContact.View {
        void showNoDeviceLogin();

        void showNoDeviceNotLogin();

        void showGetDeviceFail();

        void showLocalDeviceList();

        void showCameraList();

        void refreshList();

        void forceRefresh();

        void stopRefresh();

        boolean isLoading();

        boolean isEditMode();

        void setLocalLoaded(boolean loaded);
    }

    /**
     * Card taps and pulls arrive here; startVerifyUser takes a device serial rather than a device.
     */
    public interface Present extends BaseChannelListFragmentContact.Presenter {
        void refreshDeviceList();

        void syncDevices();

        void refreshViewState();

        void updateListState();

        void startVerifyUser(String deviceId);

        void openDeviceSetting(IDeviceInfo deviceInfo);

        void reloadDeviceChannels(IDeviceInfo deviceInfo);

        void openFavoriteSetting(FavoriteGroup favorite);

        void openMultiLiveView(List<FavoriteItem> list);

        void openLocalMultiLiveView(List<MemoryChannel> list);

        void openEntraceGuard(DeviceInfoEx deviceInfo);

        void openDoorOperateDialog(DeviceInfoEx deviceInfo);
    }
}
