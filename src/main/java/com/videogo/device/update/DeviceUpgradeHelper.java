/*
 * Queues firmware upgrades per device serial and runs them on a two-thread pool. submitTask merges
 * a new task with any task already stored for the same serial, and startTask marks it waiting and
 * appends it to pending. runNextTask pops the head; if that task is still waiting, a worker logs
 * in local devices, checks the file and its MD5, calls prepareUpgrade, starts the SDK upgrade, and
 * polls its state and progress every second until it stops upgrading or is cancelled. The finally
 * block calls runNextTask again, so the queue drains by chaining. Every state change goes through
 * setState, which tells the listener and clears the upgrade handle.
 */
package com.videogo.device.update;

import com.hik.stunclient.StunClient;
import com.hikvision.netsdk.HCNetSDK;
import com.videogo.device.IDeviceInfo;
import com.videogo.util.LogUtil;
import com.videogo.util.MD5Util;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DeviceUpgradeHelper {
	/**
	 * 升级任务状态
	 */
	public static final int CANCEL_STATE = 0;
	/**
	 * 升级任务完成
	 */
	public static final int COMPLETE_STATE = 1;
	/**
	 * 升级中
	 */
	public static final int UPGRADING_STATE = 2;
	/**
	 * 升级失败
	 */
	public static final int FAIL_STATE = 3;
	/**
	 * 等待中
	 */
	public static final int WAITING_STATE = 4;

	/**
	 * 升级进度监听器
	 */
	public interface UpgradeProgressListener {
		/**
		 * Called only when setState sees a real change, on the thread that changed it: a worker,
		 * or the caller of submitTask or cancelTask.
		 */
		public void onStateChanged(int state);
	}

	private static final String TAG = DeviceUpgradeHelper.class.getSimpleName();
	@SuppressWarnings("unused")
	private StunClient stunClient = StunClient.getInstance();
	private HCNetSDK netSdk = HCNetSDK.getInstance();
	private ExecutorService executor = Executors.newFixedThreadPool(2);
	/**
	 * Entries are removed on completion or failure but not on cancel, so a cancelled task's fields
	 * are reused when the same serial is submitted again.
	 */
	public Map<String, UpgradeTask> tasks = new HashMap<String, UpgradeTask>();
	/**
	 * FIFO of queued tasks; a task can be cancelled while queued, and the worker then skips it.
	 */
	private List<UpgradeTask> pending = new ArrayList<DeviceUpgradeHelper.UpgradeTask>();

	/**
	 * 升级任务（key是设备序列号，同一个设备的任务在队列中会被复用）
	 */
	public static final class UpgradeTask {
		public int errorCode;
		public int progress;
		File file;
		String md5;
		IDeviceInfo device;
		UpgradeProgressListener listener;
		/**
		 * Starts at 0, which equals CANCEL_STATE.
		 */
		int state = 0;
		/**
		 * -1 marks no open handle; setState resets it whenever the state leaves UPGRADING_STATE.
		 */
		int upgradeHandle;

		void setState(int state) {
			int oldState = this.state;
			LogUtil.debugLog(TAG, "setState key=" + getDeviceKey() + " state=" + oldState + "=>" + state);
			this.state = state;
			// Because the handle is wiped here, cancelTask reads and closes it before calling
			// setState.
			if (state != UPGRADING_STATE) {
				upgradeHandle = -1;
			}
			// Repeating the same state, for example WAITING to WAITING, produces no callback.
			if (oldState != state && listener != null) {
				listener.onStateChanged(state);
			}
		}

		public UpgradeTask(IDeviceInfo device, File file, String md5, UpgradeProgressListener listener) {
			super();
			this.device = device;
			this.file = file;
			this.md5 = md5;
			this.listener = listener;
		}

		public final String getDeviceKey() {
			return device.getDeviceSerial();
		}
	}

	/**
	 * 提交任务并开始升级
	 */
	public final synchronized void submitTask(UpgradeTask task) {
		// The incoming object takes over every field of the stored task, including its listener
		// and state. A still-waiting old object is pulled from pending and set to CANCEL_STATE
		// directly, without setState, so its listener is not called.
		UpgradeTask existTask = tasks.get(task.getDeviceKey());
		if (existTask != null) {
			task.device = existTask.device;
			task.file = existTask.file;
			task.md5 = existTask.md5;
			task.upgradeHandle = existTask.upgradeHandle;
			task.progress = existTask.progress;
			task.listener = existTask.listener;
			task.state = existTask.state;
			task.errorCode = existTask.errorCode;
			if (existTask != task && existTask.state == WAITING_STATE) {
				pending.remove(existTask);
				existTask.state = CANCEL_STATE;
			}
		}

		tasks.put(task.getDeviceKey(), task);
		startTask(task);
	}

	private synchronized void startTask(UpgradeTask task) {
		LogUtil.debugLog(TAG, "startTask key=" + task.getDeviceKey() + " state=" + task.state);
		//正在升级的任务重复开始，直接忽略
		if (task.state != UPGRADING_STATE) {
			task.setState(WAITING_STATE);
			pending.add(task);
			runNextTask();
		}
	}

	/**
	 * 取消任务（等待中或升级中，都将被取消）
	 */
	public final synchronized void cancelTask(UpgradeTask task) {
		// A worker that is polling sees CANCEL_STATE in its loop condition and returns without
		// reporting failure.
		if (task.upgradeHandle != -1) {
			netSdk.NET_DVR_CloseUpgradeHandle(task.upgradeHandle);
		}
		task.setState(CANCEL_STATE);
		pending.remove(task);
	}

	private synchronized void finishTask(UpgradeTask task) {
		task.setState(COMPLETE_STATE);
		tasks.remove(task.getDeviceKey());
	}

	private synchronized void runNextTask() {
		// Each call dispatches at most one task; popping a task that is no longer waiting ends the
		// call without trying the next one.
		if (pending != null && pending.size() > 0) {
			final UpgradeTask task = pending.remove(0);
			if (task.state == WAITING_STATE) {
				executor.execute(new Runnable() {
					@Override
					public final void run() {
						LogUtil.debugLog(TAG, "upgradeDevice key=" + task.getDeviceKey() + " state=" + task.state);
						// A cancel can land between dispatch and execution, so the state is
						// checked again and the queue moves on.
						if (task.state != WAITING_STATE) {
							runNextTask();
							return;
						}
						try {
							if (task.device.getGroupType() == IDeviceInfo.GroupTypeEnum.LOCALDEVICE) {
								task.device.login();
							}

							// A missing file and an MD5 mismatch both report error 3902 and drop
							// the task from the map.
							if (task.file == null || !task.file.exists()) {
								task.errorCode = 3902;
								task.setState(FAIL_STATE);
								tasks.remove(task.getDeviceKey());
								return;
							}
							// The checksum comparison ignores case, so upper- and lower-case hex
							// digests both match.
							if (!task.md5.equalsIgnoreCase(MD5Util.getFileMD5(task.file))) {
								task.errorCode = 3902;
								task.setState(FAIL_STATE);
								tasks.remove(task.getDeviceKey());
								return;
							}

							if (task.device.prepareUpgrade()) {
								int upgradeResult;

								task.setState(UPGRADING_STATE);

								netSdk.NET_DVR_SetNetworkEnvironment(0);
								task.upgradeHandle = netSdk.NET_DVR_Upgrade(task.device.getLoginId(), task.file.getAbsolutePath());
								if (task.upgradeHandle >= 0) {
									// Polls once per second while the SDK reports state 2, the
									// same value as UPGRADING_STATE, and the task is not
									// cancelled; progress is stored for readers.
									while (UPGRADING_STATE == netSdk.NET_DVR_GetUpgradeState(task.upgradeHandle)
											&& task.state != CANCEL_STATE) {
										// 查询升级进度
										try {
											Thread.sleep(1000);
										} catch (InterruptedException e) {
											e.printStackTrace();
										}
										task.progress = netSdk.NET_DVR_GetUpgradeProgress(task.upgradeHandle);
										if (task.listener != null) {
										}
									}
									// A cancelled run returns without a final state; the finally
									// block still logs out and dispatches the next task.
									if (task.state == CANCEL_STATE) {
										return;
									}
									upgradeResult = netSdk.NET_DVR_GetUpgradeState(task.upgradeHandle);
								} else {
									// SDK error 48 maps to 3003 and every other error to 3999.
									switch (netSdk.NET_DVR_GetLastError()) {
									case 48:
										task.errorCode = 3003;
										break;
									default:
										task.errorCode = 3999;
										break;
									}
									task.setState(FAIL_STATE);
									tasks.remove(task.getDeviceKey());
									return;
								}

								// SDK result 1 completes the task; results 4 to 8 map to 3001 to
								// 3005 (for example, 6 gives 3003) and anything else gives 3999.
								if (upgradeResult == 1) {
									finishTask(task);
								} else {
									switch (upgradeResult) {
									case 4:
										task.errorCode = 3001;
										break;
									case 5:
										task.errorCode = 3002;
										break;
									case 6:
										task.errorCode = 3003;
										break;
									case 7:
										task.errorCode = 3004;
										break;
									case 8:
										task.errorCode = 3005;
										break;
									default:
										task.errorCode = 3999;
										break;
									}
									task.setState(FAIL_STATE);
									tasks.remove(task.getDeviceKey());
								}
							} else {
								// prepareUpgrade returning false reports 3901.
								task.errorCode = 3901;
								task.setState(FAIL_STATE);
								tasks.remove(task.getDeviceKey());
								return;
							}
						} finally {
							// Runs on every path, including early returns, so local devices are
							// logged out and the queue keeps moving.
							if (task.device.getGroupType() == IDeviceInfo.GroupTypeEnum.LOCALDEVICE) {
								task.device.logout();
							}
							runNextTask();
						}
					}
				});
			}
		}
	}
}
