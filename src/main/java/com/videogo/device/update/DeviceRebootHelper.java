/*
 * Reboots a device through the network SDK and then waits for it to come back. submitTask hands
 * the work to RebootRunnable on the executor, which sends the reboot, stores a RebootTask under
 * the device serial and posts MSG_START_SADP to the main-thread handler. Sixty seconds later that
 * message starts a SADP search and schedules a login check at one minute and a failure timeout at
 * five minutes. A SADP sighting or a successful login reports success; the timeout reports failure
 * and always removes the task. Removing the last task stops SADP. The executor must be set, as the
 * one-argument constructor does, before submitTask is called.
 */
package com.videogo.device.update;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.sadp.DeviceFindCallBack;
import com.hikvision.sadp.SADP_DEVICE_INFO;
import com.hikvision.sadp.Sadp;
import com.videogo.device.IDeviceInfo;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public class DeviceRebootHelper {
	static final String TAG = DeviceRebootHelper.class.getSimpleName();

	/**
	 * The no-argument constructor leaves this null, so both submitTask and checkReboot need it
	 * assigned first.
	 */
	public ExecutorService executor;
	/**
	 * Keyed by the serial that RebootRunnable stores; the SADP listener normalizes each found
	 * serial so it can match these keys.
	 */
	Map<String, RebootTask> tasks = new HashMap<String, RebootTask>();
	HCNetSDK netSdk = HCNetSDK.getInstance();
	/**
	 * Runs on the main looper, so timeouts and the SADP start happen on the UI thread while logins
	 * run on the executor.
	 */
	Handler handler = new RebootHandler(this);
	private Sadp sadp;
	private DeviceFindCallBack findCallBack = new DeviceFindListener();

	public static final class RebootTask {
		IDeviceInfo device;
		RebootCallback callback;

		public RebootTask(IDeviceInfo device, RebootCallback callback) {
			super();
			this.device = device;
			this.callback = callback;
		}
	}

	public static final class RebootHandler extends Handler {
		/**
		 * A weak reference keeps delayed messages from holding the helper alive; once it is
		 * collected, pending messages are dropped.
		 */
		WeakReference<DeviceRebootHelper> helperRef;

		public RebootHandler(DeviceRebootHelper helper) {
			super(Looper.getMainLooper());
			helperRef = new WeakReference<DeviceRebootHelper>(helper);
		}

		@Override
		public final void handleMessage(Message msg) {
			DeviceRebootHelper helper = helperRef.get();
			if (helper == null) {
				return;
			}
			switch (msg.what) {
			// This message arrives 60 s after the reboot, so the first login check lands 2 min
			// after the reboot and the timeout 6 min after it.
			case MSG_START_SADP:
				helper.startSadp();

				sendMessageDelayed(obtainMessage(MSG_CHECK_REBOOT, msg.obj), 60000);
				sendMessageDelayed(obtainMessage(MSG_REBOOT_TIMEOUT, msg.obj), 5 * 60000);
				break;

			case MSG_CHECK_REBOOT:
				helper.checkReboot((String) msg.obj);
				break;

			case MSG_REBOOT_TIMEOUT:
				helper.handleRebootTimeout((String) msg.obj);
				break;

			default:
				break;
			}
		}
	}

	final class DeviceFindListener implements DeviceFindCallBack {
		@Override
		public final void fDeviceFindCallBack(SADP_DEVICE_INFO deviceInfo) {
			// The serial bytes are turned into a string, trimmed and normalized so they match the
			// map key.
			String serial = Utils.normalizeSerial(new String(deviceInfo.szSerialNO).trim());
			LogUtil.debugLog(TAG, "find " + serial);
			RebootTask task = tasks.get(serial);
			if (task != null) {
				// With a null callback the task is not removed here and stays until the timeout
				// clears it.
				if (task.callback != null) {
					task.callback.onSuccess();
					removeTask(serial);
				}
			}
		}
	}

	public interface RebootCallback {
		void onSuccess();
		void onFailure();
	}

	static final int MSG_START_SADP = 1;
	private static final int MSG_CHECK_REBOOT = 2;
	private static final int MSG_REBOOT_TIMEOUT = 3;

	/** reboots the task's device and waits for it to come back */
	public final void submitTask(RebootTask task) {
		// The task is not registered here; RebootRunnable adds it to the map only after sending
		// the reboot command.
		executor.execute(new RebootRunnable(this, task.device, task.callback));
	}

	/**
	 * Emptying the map stops and drops the shared SADP search, so a later task starts a fresh one
	 * through startSadp.
	 */
	public final synchronized void removeTask(String key) {
		tasks.remove(key);
		if (tasks.size() == 0) {
			if (sadp != null) {
				sadp.SADP_Stop();
				sadp = null;
			}
		}
	}

	public DeviceRebootHelper() {

	}

	public DeviceRebootHelper(ExecutorService executor) {
		this();
		this.executor = executor;
	}

	private synchronized void startSadp() {
		// All tasks share one SADP search; it starts only while tasks are pending and none is
		// running yet.
		if (tasks.size() > 0) {
			if (sadp == null) {
				sadp = Sadp.getInstance();
				LogUtil.debugLog(TAG, "startSadp");
				boolean ok = sadp.SADP_Start_V30(findCallBack);
				if (ok) {
					sadp.SADP_SetAutoRequestInterval(30);
				}
			}
		}
	}

	/**
	 * The login blocks, so it runs on the executor; on failure another check is scheduled 60 s
	 * later, and this repeats until a success or the timeout removes the task.
	 */
	private synchronized void checkReboot(final String key) {
		executor.execute(new Runnable() {
			@Override
			public final void run() {
				LogUtil.debugLog(TAG, "checkReboot " + key);
				RebootTask task = tasks.get(key);
				if (task != null) {
					// A login result of 0 or more counts as the device being back.
					if (task.device.login() >= 0) {
						LogUtil.debugLog(TAG, "checkReboot login ok " + key);
						if (task.callback != null) {
							task.callback.onSuccess();
							removeTask(key);
						}
					} else {
						LogUtil.debugLog(TAG, "checkReboot login fail " + key);
						handler.sendMessageDelayed(handler.obtainMessage(MSG_CHECK_REBOOT, key), 60000);
					}

					// Local devices are logged out after every attempt, whether it succeeded or
					// failed.
					if (task.device.getGroupType() == IDeviceInfo.GroupTypeEnum.LOCALDEVICE) {
						task.device.logout();
					}
				}
			}
		});
	}

	/**
	 * After this removal, any check still scheduled finds no task and stops rescheduling.
	 */
	private synchronized void handleRebootTimeout(String key) {
		RebootTask task = tasks.get(key);
		if (task != null) {
			// The callback may be null, as on the success paths.
			if (task.callback != null) {
				task.callback.onFailure();
			}
			removeTask(key);
		}
	}
}
