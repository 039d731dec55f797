/*
 * Pairs a device settings presenter with its view as two nested interfaces. The presenter adds
 * nothing beyond the base contract. The view declares only void callbacks, most taking a
 * DeviceInfo2 with an int state, level or error code. Others take lists of channel updates or
 * switch statuses, or signal loading, toasts and errors.
 */
package com.hikvision.hikconnect.devicemgt.setting;

import com.hikvision.hikconnect.devicelist.TimeZoneData;
import com.videogo.app.BaseContract;
import com.videogo.pre.model.device.ChanelUpdateInfo;
import com.videogo.restful.bean.resp.DeviceSwitchStatus;

import java.util.List;

import unnamed.DeviceInfo2;

public interface DeviceSettingContract {

    /**
     * Declares no methods of its own, so an implementer only has to satisfy
     * BaseContract.Presenter.
     */
    interface Presenter extends BaseContract.Presenter {
    }

    interface DeviceSettingView extends BaseContract.BaseView {

        void showSettings(DeviceInfo2 deviceInfo2);

        void setVisible(int visible);

        void setLoadingState(int index);

        void setAlarmState(DeviceInfo2 deviceInfo2, int state);

        void setDeviceMode(DeviceInfo2 deviceInfo2, int deviceMode);

        void setChannel(DeviceInfo2 deviceInfo2, int channel);

        void setEncryption(DeviceInfo2 deviceInfo2, int encryption);

        void setDetailState(DeviceInfo2 deviceInfo2, int sdCardStatus);

        /**
         * Delivers the time zone data and a separate int error value in a single call.
         */
        void setTimeZone(DeviceInfo2 deviceInfo, TimeZoneData timeZoneData, int timeZoneError);

        void setPlayMode(DeviceInfo2 deviceInfo2, int videoLevel);

        void setVideoQuality(DeviceInfo2 deviceInfo2, int videoLevel);

        void setRecordMode(DeviceInfo2 deviceInfo2, int videoLevel);

        void setProgressValue(int sdicon, int sdCardStatus);

        void setStatus(int sd, int sdCardStatus);

        void setChannelStatus(DeviceInfo2 deviceInfo2, int channel, int errorcode);

        void showCount(int count);

        void showChannelUpdates(DeviceInfo2 deviceInfo2, List<ChanelUpdateInfo> result, boolean resetList);

        /**
         * Receives two int codes at once, unlike showError, which takes only one.
         */
        void showResult(int errorCode, int errorcode);

        void showError(int errorCode);

        void showToast2(String errorString);

        void showAlarm(DeviceInfo2 deviceInfo2);

        void showDetail(DeviceInfo2 deviceInfo2);

        void loadSettings();

        void showSwitchStatus(List<DeviceSwitchStatus> status);

        void showDevice(DeviceInfo2 deviceInfo2);

        void dismissLoading();
    }
}
