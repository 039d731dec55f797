/*
 * Static helpers for channel list adapters that locate a device among mixed list items and decide
 * whether a device is displayed.
 */
package com.hikvision.hikconnect.cameralist.channellistfragment.base;

import com.elvoro.iVMS.entity.LocalDevice;
import com.videogo.device.DeviceInfoEx;
import com.videogo.device.IDeviceInfo;

import java.util.List;

import unnamed.LocalDeviceManager;
import unnamed.PreferenceKey;

public class BaseChannelListAdapter {

    public static int findDevicePosition(String deviceId, List<Object> channelList) {
        if (channelList != null && deviceId != null) {
            for (int i = 0; i < channelList.size(); ++i) {
                Object object = channelList.get(i);
                if (object instanceof LocalDevice && deviceId.equals(((LocalDevice) object).getDeviceSerial())
                        || object instanceof DeviceInfoEx && deviceId.equals(((DeviceInfoEx) object).getDeviceId())) {
                    return i;
                }
            }
        }
        // Returns 0 when no item matches or either argument is null, the same value as a match on
        // the first item.
        return 0;
    }

    public static boolean shouldDisplay(IDeviceInfo device) {
        if ( device.getGroupType() == IDeviceInfo.GroupTypeEnum.LOCALDEVICE
                && LocalDeviceManager.getInstance().containsDevice(device.getDeviceSerial())) {
            return true;
        }
        // Local devices held by LocalDeviceManager already passed above. Any other device must be
        // online and not shared, and INTEGER_KEY_2 must not hold 2.
        if (!device.isOnline() || device.isShared() || PreferenceKey.INTEGER_KEY_2.get().intValue() == 2){
            return false;
        }
        if (device.isSupportDefence()) {
            return true;
        }
        // Otherwise the defence area decides: "0" or "9" hides the device, and any other value,
        // null included, shows it. A LocalDevice always yields false here.
        boolean isOxx = device instanceof LocalDevice ? false :
                !("0".equals(((DeviceInfoEx)device).getDefenceArea()) ||
                        "9".equals(((DeviceInfoEx)device).getDefenceArea()));
        return isOxx;
    }

}
