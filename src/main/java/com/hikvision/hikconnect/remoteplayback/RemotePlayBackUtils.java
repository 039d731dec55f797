package com.hikvision.hikconnect.remoteplayback;

import android.app.Activity;

import com.elvoro.did.R;
import com.elvoro.iVMS.entity.LocalDevice;
import com.elvoro.iVMS.entity.channel.LocalChannel;
import com.videogo.device.DeviceInfoEx;
import com.videogo.util.Utils;

/**
 * Placeholder for the entry into remote playback, which the live view's playback button calls.
 * The playback part (its screen, PlayBackOpControl, PlayBackController, LocalPlayBackControl) is not
 * in the build yet, so each entry says that playback is not supported (README).
 */
public final class RemotePlayBackUtils {

    private RemotePlayBackUtils() {
    }

    /** Playback of no channel in particular. */
    public static void startRemotePlayBack(Activity activity) {
        Utils.showToast(activity, R.string.not_support);
    }

    /** Playback of a LAN device's channel. */
    public static void startRemotePlayBack(Activity activity, LocalDevice device, LocalChannel channel) {
        Utils.showToast(activity, R.string.not_support);
    }

    /** Playback of a cloud device's channel. */
    public static void startRemotePlayBack(Activity activity, DeviceInfoEx device, int channelNo) {
        Utils.showToast(activity, R.string.not_support);
    }
}
