/*
 * Gives item presenters the device record, activity and time-zone data, and takes the events they
 * dispatch with themselves as source.
 */
package unnamed;

import com.hikvision.hikconnect.devicelist.TimeZoneData;
import com.videogo.app.BaseActivity;
import com.videogo.device.DeviceInfoEx;

public interface DeviceItemHost {
    void dispatchEvent(ActionEvent actionEvent, DeviceInfo2 deviceInfo2);

    DeviceInfoEx getDeviceInfo();

    BaseActivity getActivity();

    TimeZoneData getTimeZoneData();
}
