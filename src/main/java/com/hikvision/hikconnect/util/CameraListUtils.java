/*
 * Bridges stored favorites, remembered channels and device lists to the live-view and share
 * features. Entries of type 1 are looked up by serial through DeviceManager2 and CameraManager;
 * all other types are looked up by database id through LocalDeviceManager. The filter methods keep
 * only entries whose device and channel both resolve, and the conversion methods turn entries into
 * BaseDmInfo lists with the same 35/36 codes as ActivityUtils. The share builders return a
 * "shareParam=" JSON string, and openMultiLiveView turns the multi-live-view preference off for
 * three seconds around launching the viewer.
 */
package com.hikvision.hikconnect.util;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.hikvision.hikconnect.liveview.MultiLiveViewActivity;
import com.hikvision.hikconnect.realplay.BaseDmInfo;
import com.elvoro.iVMS.entity.LocalDevice;
import com.elvoro.iVMS.entity.MemoryChannel;
import com.elvoro.iVMS.entity.SADPDevice;
import com.elvoro.iVMS.entity.channel.LocalChannel;
import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceInfoEx;
import com.videogo.device.IDeviceInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.PreferenceKey;
import unnamed.FavoriteGroup;
import unnamed.FavoriteItem;
import unnamed.LocalDeviceManager;
import unnamed.CameraManager;
import unnamed.DeviceManager2;
import unnamed.DeviceConfig;

public class CameraListUtils {

    /**
     * 筛除无效的收藏合法的channel
     */
    public static List<FavoriteItem> filterValidChannels(List<FavoriteItem> items) {
        // The result is a new list in input order. The input list is not modified, and duplicate
        // items pass through as they come.
        List<FavoriteItem> validItems = new ArrayList<>();
        for (FavoriteItem item : items) {
            Object deviceInfoEx = null;
            Object channelInfoEx = null;
            // Type 1 items use itemName as the device serial. Any other type is treated as a local
            // device found by its database id.
            if (item.itemType == 1) {
                deviceInfoEx = DeviceManager2.getInstance()
                        .getDeviceBySerial(item.itemName);
                channelInfoEx =
                        CameraManager.getInstance().getCameraByChannel(item.itemName,
                                item.channelNo);
            } else {
                LocalDevice localDevice =
                        LocalDeviceManager.getInstance().getDeviceById(item.deviceId);
                if (localDevice != null) {
                    deviceInfoEx = localDevice;
                    // Local channels are matched by both channel type and number, while cloud
                    // channels are matched by serial and number only.
                    channelInfoEx = localDevice.getChannelByTypeAndId(item.channelType,
                            item.channelNo);
                }
            }
            // An item is dropped when its device is gone or the device no longer has that channel.
            if (channelInfoEx != null && deviceInfoEx != null) {
                validItems.add(item);
            }
        }
        return validItems;
    }

    /**
     * @Description: 筛除无效的本地channel
     */
    public static List<MemoryChannel> filterValidMemoryChannels(List<MemoryChannel> memoryChannels) {
        // Same rules as filterValidChannels, keyed on each remembered channel's sourceType,
        // deviceSerial and deviceDbId.
        List<MemoryChannel> validChannels = new ArrayList<>();
        for (MemoryChannel channel : memoryChannels) {
            Object deviceInfoEx = null;
            Object channelInfoEx = null;
            if (channel.sourceType == 1) {
                deviceInfoEx = DeviceManager2.getInstance().getDeviceBySerial(channel.deviceSerial);
                channelInfoEx =
                        CameraManager.getInstance().getCameraByChannel(channel.deviceSerial, channel.channelNo);
            } else {
                LocalDevice localDevice =
                        LocalDeviceManager.getInstance().getDeviceById(channel.deviceDbId);
                if (localDevice != null) {
                    deviceInfoEx = localDevice;
                    channelInfoEx =
                            localDevice.getChannelByTypeAndId(channel.channelType, channel.channelNo);
                }
            }
            if (channelInfoEx != null && deviceInfoEx != null) {
                validChannels.add(channel);
            }
        }
        return validChannels;
    }

    /**
     * Converts favorites as they are, without checking that their devices still exist;
     * filterValidChannels performs that check.
     */
    public static ArrayList<BaseDmInfo> toLiveViewInfos(List<FavoriteItem> items) {
        ArrayList<BaseDmInfo> liveViewInfos = new ArrayList<>();
        for (FavoriteItem item : items) {
            BaseDmInfo baseDmInfo = new BaseDmInfo();
            // Only the identifier matching the type is set, and the other keeps BaseDmInfo's
            // default.
            if (item.itemType == 1) {
                baseDmInfo.mDeviceId = item.itemName;
                baseDmInfo.mDeviceType = 35;
            } else {
                baseDmInfo.mDeviceDbId = item.deviceId;
                baseDmInfo.mDeviceType = 36;
            }
            // Channel number and type are copied for both kinds.
            baseDmInfo.mChannelNo = item.channelNo;
            baseDmInfo.mChannelType = item.channelType;
            liveViewInfos.add(baseDmInfo);
        }
        return liveViewInfos;
    }

    /**
     * Mirrors toLiveViewInfos for remembered channels, choosing the identifier by sourceType.
     */
    public static ArrayList<BaseDmInfo> toLiveViewInfosFromMemory(List<MemoryChannel> items) {
        ArrayList<BaseDmInfo> liveViewInfos = new ArrayList<>();
        for (MemoryChannel item : items) {
            BaseDmInfo baseDmInfo = new BaseDmInfo();
            if (item.sourceType == 1) {
                baseDmInfo.mDeviceType = 35;
                baseDmInfo.mDeviceId = item.deviceSerial;
            } else {
                baseDmInfo.mDeviceType = 36;
                baseDmInfo.mDeviceDbId = item.deviceDbId;
            }
            baseDmInfo.mChannelNo = item.channelNo;
            baseDmInfo.mChannelType = item.channelType;
            liveViewInfos.add(baseDmInfo);
        }
        return liveViewInfos;
    }

    /**
     * Local devices come first in the combined list, followed by cloud devices.
     */
    public static List<IDeviceInfo> getAllDevices() {
        List<DeviceInfoEx> cameraDeviceList = DeviceManager2.getInstance().getDeviceList();
        ArrayList<LocalDevice> allDevices = LocalDeviceManager.getInstance().getDevices();
        List<IDeviceInfo> infoExs = new ArrayList<>();
        infoExs.addAll(allDevices);
        infoExs.addAll(cameraDeviceList);
        return infoExs;
    }

    /**
     * Local channels come first, then added cloud cameras; both are DeviceConfig, so they share
     * one list.
     */
    public static List<DeviceConfig> getShareableChannels() {
        List<DeviceConfig> configs = new ArrayList<>();
        List<LocalChannel> localChannels = LocalDeviceManager.getInstance().getChannels();
        List<CameraInfoEx> cloudChannels = CameraManager.getInstance().getAddedCameraList();
        configs.addAll(localChannels);
        configs.addAll(cloudChannels);
        return configs;
    }

    /**
     * Starts from the same combined list as getShareableChannels, then drops every entry whose
     * isEnabledF() is true.
     */
    public static List<DeviceConfig> getSelectableChannels() {
        List<DeviceConfig> configs = new ArrayList<>();
        List<LocalChannel> localChannels = LocalDeviceManager.getInstance().getChannels();
        List<CameraInfoEx> cloudChannels = CameraManager.getInstance().getAddedCameraList();
        configs.addAll(localChannels);
        configs.addAll(cloudChannels);
        for(int i = 0; i < configs.size(); i++) {
            DeviceConfig tempConfig = configs.get(i);
            if(tempConfig.isEnabledF()) {
                configs.remove(tempConfig);
                // Stepping i back re-checks the slot that the removal shifted the next entry into.
                // Example: for [a(true), b(false)], i=0 removes a, i becomes -1 and then 0, and b
                // is checked and kept.
                i--;
            }
        }
        return configs;
    }

    /**
     * Each favorite that resolves to a channel adds its own "shares" entry.
     */
    public static String buildFavoriteShareParam(FavoriteGroup group) {
        List<DeviceConfig> deviceConfigs = new ArrayList<>();
        for (int i = 0; i < group.getValidItems().size(); i++) {
            FavoriteItem favoriteItem = group.getValidItems().get(i);
            // Items of any other type are skipped here.
            if(favoriteItem.itemType != 1) {
                continue;
            }
            //将收藏选项转化为channel
            DeviceConfig channel = null;
            if (favoriteItem.itemType == 1) {
                channel = CameraManager.getInstance()
                        .getCameraByChannel(favoriteItem.itemName,
                                favoriteItem.channelNo);
            } else {
                LocalDevice localDevice = LocalDeviceManager.getInstance()
                        .getDeviceById(favoriteItem.deviceId);
                if (localDevice != null) {
                    channel = localDevice.getChannelById(favoriteItem.channelNo);
                }
            }
            // Favorites whose channel no longer exists are left out silently.
            if (channel != null) {
                deviceConfigs.add(channel);
            }
        }
        // Returns an empty string, not a bare "shareParam=", when nothing resolved.
        if(deviceConfigs.size() == 0) {
            return "";
        }
        JSONArray sharesArray = new JSONArray();
        JSONObject base = new JSONObject();
        try {
            for (int i = 0; i < deviceConfigs.size(); i++) {
                DeviceConfig deviceConfig = deviceConfigs.get(i);
                JSONObject deviceParam = new JSONObject();
                // Each entry carries the channel's getName() as subSerial and a one-element
                // channels array holding its index, so two channels of one device give two
                // entries.
                deviceParam.put("subSerial", deviceConfig.getName());
                JSONArray channelsParam = new JSONArray();
                channelsParam.put(deviceConfig.getIndex());
                deviceParam.put("channels", channelsParam);
                sharesArray.put(deviceParam);
            }

            base.put("shares", sharesArray);
        } catch (JSONException e) {
            // On a JSON error the trace is printed, and whatever was built so far is still
            // returned with the prefix.
            e.printStackTrace();
        }
        // Example shape: shareParam={"shares":[{"subSerial":"...","channels":[1]}]}.
        String result = "shareParam=" + base.toString();
        return result;
    }

    public static String buildDeviceShareParam(DeviceInfoEx deviceInfoEx) {
        // Shares a whole device, passing deviceInfoEx.J() as the channel list.
        return buildShareParam(deviceInfoEx, deviceInfoEx.J());
    }

    public static String buildShareParam(DeviceInfoEx deviceInfoEx, List<DeviceConfig> channelConfigs) {
        // Returns "" for a null device or when deviceInfoEx.J() is empty, whatever channelConfigs
        // holds.
        if (deviceInfoEx == null || deviceInfoEx.J().size() == 0) {
            return "";
        }
        JSONArray sharesArray = new JSONArray();
        JSONObject deviceParam = new JSONObject();
        JSONObject base = new JSONObject();
        try {
            // A single "shares" entry holds the device serial and every given channel index, in
            // list order. An empty channelConfigs gives an empty channels array.
            deviceParam.put("subSerial", deviceInfoEx.getDeviceSerial());

            JSONArray channelsParam = new JSONArray();
            for (DeviceConfig deviceConfig : channelConfigs) {
                channelsParam.put(deviceConfig.getIndex());
            }
            deviceParam.put("channels", channelsParam);
            sharesArray.put(deviceParam);
            base.put("shares", sharesArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String result = "shareParam=" + base.toString();
        return result;
    }

    public static void openMultiLiveView(Context context, List<DeviceConfig> deviceConfigs) {
        // The preference stays false from before the launch until the delayed task sets it back.
        PreferenceKey.MULTI_LIVE_VIEW_ENABLED.set(false);
        ArrayList<BaseDmInfo> dmInfos = new ArrayList<>();
        for (int i = 0; i < deviceConfigs.size(); i++) {
            DeviceConfig deviceConfig = deviceConfigs.get(i);
            BaseDmInfo dmInfo = new BaseDmInfo();
            // Each config fills its own BaseDmInfo through convertBaseDmInfo, so no local/cloud
            // branching is needed here.
            dmInfo.convertBaseDmInfo(deviceConfig);
            dmInfos.add(dmInfo);
        }
        Intent intentView = new Intent(context, MultiLiveViewActivity.class);
        intentView.putParcelableArrayListExtra("live_view_datas", dmInfos);
        // Passed as 1 here, whereas the ActivityUtils live-view launchers pass 0.
        intentView.putExtra("is_receive_all_datats", 1);
        context.startActivity(intentView);
        // re-enable after a short delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 3000 ms after the start call on the calling thread's Looper, which new
                // Handler() requires. Callers must therefore be on a thread with a Looper, such as
                // the main thread.
                PreferenceKey.MULTI_LIVE_VIEW_ENABLED.set(true);
            }
        }, 3000);
    }

    /**
     * Wraps one channel in a list so single views reuse the multi-view launch path, including the
     * preference toggle.
     */
    public static void openSingleChannelLiveView(Context context, DeviceConfig channelConfig) {
        List<DeviceConfig> deviceConfigs = new ArrayList<>();
        deviceConfigs.add(channelConfig);
        openMultiLiveView(context, deviceConfigs);
    }

    /**
     * Checks only local devices. A SADP device counts as added when some local device has the same
     * port and an address equal to its IP; cloud devices are never compared.
     */
    public static boolean isDeviceAdded(SADPDevice device) {
        boolean isAdded = false;
        List<LocalDevice> localDevices = LocalDeviceManager.getInstance().getDevices();
        for(LocalDevice localDevice : localDevices) {
            if(device.port == localDevice.port && device.ipAddress.equals(localDevice.getAddress())) {
                isAdded = true;
                // The first match ends the scan.
                break;
            }
        }
        return isAdded;
    }
}
