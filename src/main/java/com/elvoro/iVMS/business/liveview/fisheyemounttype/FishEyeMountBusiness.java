/*
 * Reads a channel's fisheye mount type from the device: it connects through DeviceLoginManager,
 * fetches the preview display configuration for the channel index and returns its byMountType.
 * Every failure path returns 3; null arguments record error 5606, and a failed configuration read
 * records the SDK's last error.
 */
package com.elvoro.iVMS.business.liveview.fisheyemounttype;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_PREVIEW_DISPLAYCFG;
import com.elvoro.iVMS.entity.LocalDevice;
import com.elvoro.iVMS.entity.channel.LocalChannel;

import unnamed.AppErrorManager;
import unnamed.DeviceLoginManager;
import unnamed.FishEyeMountResolver;

public class FishEyeMountBusiness implements FishEyeMountResolver {

	private static FishEyeMountBusiness instance = null;

	public synchronized static FishEyeMountResolver getInstance() {

		if (instance == null) {
			instance = new FishEyeMountBusiness();
		}
		return instance;
	}

	@Override
	public final int getMountType(LocalDevice device, LocalChannel channel) {

		if (null == device || null == channel) {
			AppErrorManager.getInstance().setLastError(5606);
			return 3;
		}
		if (!DeviceLoginManager.getInstance().connectDevice(device)) {
			return 3;
		}

		boolean bRet = true;
		int channelNo = channel.getIndex();

		NET_DVR_PREVIEW_DISPLAYCFG preview_displaycfg = new NET_DVR_PREVIEW_DISPLAYCFG();
		// The channel's index is passed as the channel number for configuration command 3211.
		if (!HCNetSDK.getInstance().NET_DVR_GetDVRConfig(device.userId, 3211,
				channelNo, preview_displaycfg)) {
			AppErrorManager.getInstance().setLastError(HCNetSDK.getInstance().NET_DVR_GetLastError());
			bRet = false;
		}

		if (!bRet) {
			// After a failed read the device is handed to logoutAfterDelay3 before 3 is returned.
			DeviceLoginManager.getInstance().logoutAfterDelay3(device);
			return 3;
		}
		return preview_displaycfg.byMountType;

	}

}
