/*
 * Does the reboot step on the helper's executor. It logs in local devices, sends the SDK reboot,
 * and registers a RebootTask under the device serial. It then posts MSG_START_SADP to the helper's
 * main-thread handler with a 60 s delay and logs the device out again.
 */
package com.videogo.device.update;

import com.videogo.device.IDeviceInfo;
import com.videogo.util.LogUtil;

public final class RebootRunnable implements Runnable {
	final IDeviceInfo device;
	final DeviceRebootHelper.RebootCallback callback;
	final DeviceRebootHelper helper;

	public RebootRunnable(DeviceRebootHelper helper, IDeviceInfo device, DeviceRebootHelper.RebootCallback callback) {
		this.helper = helper;
		this.device = device;
		this.callback = callback;
	}

	@Override
	public final void run() {
		if (device.getGroupType() == IDeviceInfo.GroupTypeEnum.LOCALDEVICE) {
			device.login();
		}

		LogUtil.debugLog(DeviceRebootHelper.TAG, "NET_DVR_RebootDVR");
		this.helper.netSdk.NET_DVR_RebootDVR(device.getLoginId());
		// The task is registered whatever the reboot call returns; the later checks and the
		// timeout decide the outcome. Registering before posting the message means startSadp finds
		// a non-empty map.
		this.helper.tasks.put(device.getDeviceSerial(), new DeviceRebootHelper.RebootTask(device, callback));

		LogUtil.debugLog(DeviceRebootHelper.TAG, "sendMessageDelayed MSG_START_SADP");
		this.helper.handler.sendMessageDelayed(
				this.helper.handler.obtainMessage(DeviceRebootHelper.MSG_START_SADP, device.getDeviceSerial()),
				60000);

		if (device.getGroupType() == IDeviceInfo.GroupTypeEnum.LOCALDEVICE) {
			device.logout();
		}
	}
}
