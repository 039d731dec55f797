/*
 * Opens RemotePlayBackActivity with intent extras that its channelOfIntent reads back. The three
 * overloads cover no channel, a LAN channel (database id, channel type and channel index) and a
 * cloud channel (device serial and channel number).
 */
package com.hikvision.hikconnect.remoteplayback;

import android.app.Activity;
import android.content.Intent;

import com.elvoro.iVMS.entity.LocalDevice;
import com.elvoro.iVMS.entity.channel.LocalChannel;
import com.videogo.device.DeviceInfoEx;

/**
 * The entries into remote playback that the live view calls: the playback screen, on the channel
 * given or, with none, on its channel list.
 */
public final class RemotePlayBackUtils {

    /**
     * Static helpers only; no instances.
     */
    private RemotePlayBackUtils() {
    }

    /** Playback of no channel in particular: the screen opens on its channel list. */
    public static void startRemotePlayBack(Activity activity) {
        activity.startActivity(new Intent(activity, RemotePlayBackActivity.class));
    }

    /** Playback of a LAN device's channel. */
    public static void startRemotePlayBack(Activity activity, LocalDevice device, LocalChannel channel) {
        // These keys are read only when no device serial is present.
        activity.startActivity(new Intent(activity, RemotePlayBackActivity.class)
                .putExtra(RemotePlayBackActivity.EXTRA_DEVICE_DB_ID, device.getId())
                .putExtra(RemotePlayBackActivity.EXTRA_CHANNEL_TYPE, channel.type)
                .putExtra(RemotePlayBackActivity.EXTRA_CHANNEL_NO, channel.getIndex()));
    }

    /** Playback of a cloud device's channel. */
    public static void startRemotePlayBack(Activity activity, DeviceInfoEx device, int channelNo) {
        // The serial sends the screen down the cloud-camera path.
        activity.startActivity(new Intent(activity, RemotePlayBackActivity.class)
                .putExtra(RemotePlayBackActivity.EXTRA_DEVICE_ID, device.getDeviceSerial())
                .putExtra(RemotePlayBackActivity.EXTRA_CHANNEL_NO, channelNo));
    }
}
