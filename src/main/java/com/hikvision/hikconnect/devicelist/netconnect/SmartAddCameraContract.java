/*
 * Pairs an empty presenter type with the callbacks the smart-add presenter drives: countdown
 * ticks, timeout, connection failure, a found device or search result, and the add outcome.
 */
package com.hikvision.hikconnect.devicelist.netconnect;

import com.videogo.app.BaseContract;
import com.videogo.device.DeviceInfoEx;
import com.videogo.device.SearchDeviceInfo;

public interface SmartAddCameraContract {

    interface Presenter extends BaseContract.Presenter {
    }

    interface View2 extends BaseContract.BaseView<Presenter> {

        void showConnectFailed();

        /**
         * The value is in whole seconds, rounded from the timer's milliseconds.
         */
        void updateCountdown(int remainingSeconds);

        void onTimeout();

        void showSadpDevice(SadpDeviceInfo deviceInfo);

        void showSearchResult(SearchDeviceInfo searchDeviceInfo);

        void onAddSuccess(DeviceInfoEx deviceInfo);

        void onAddFailed();
    }

}
