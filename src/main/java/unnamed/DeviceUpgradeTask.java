/*
 * Holds the state of one device upgrade: the device, a generated task id, the package download
 * handle, package info, save path and upgrade helper. The state and result code change together
 * through setState, which also logs them. Progress is worked out on demand from the download and
 * helper objects, and cloning gives a shallow copy.
 */
package unnamed;

import com.videogo.device.IDeviceInfo;
import com.videogo.device.update.DeviceUpgradeHelper;
import com.videogo.pre.model.device.update.DeviceUpdatePackageInfo;
import com.videogo.util.LogUtil;

import java.util.UUID;

/**
 * 设备升级任务
 * <p>
 * 注意：
 * <ul>
 * <li>对于调用者来说，只有{@code state, resultCode, packageInfo}属性是可读的，且只应进行读取，不应写入。</li>
 * </ul>
 * 
 */
public class DeviceUpgradeTask implements Cloneable {
	/**
	 * Delegates to copy, so the clone shares the device, download, package and helper objects with
	 * this task.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return copy();
	}

	private static final String TAG = DeviceUpgradeTask.class.getSimpleName();

	public int state = 0;
	public int resultCode = 0;

	/** 设备信息 */
	IDeviceInfo deviceInfo;

	/** 任务ID */
	String taskId;
	/** 升级包下载任务 */
	DownloadManager.TaskHandle downloadTask;
	/** 升级包信息 */
	public DeviceUpdatePackageInfo packageInfo;
	/** 升级包保存路径 */
	String path;
	/** 升级辅助工具 {@link DeviceUpgradeHelper} */
	DeviceUpgradeHelper.UpgradeTask upgradeHelper;

	public DeviceUpgradeTask(IDeviceInfo deviceInfo) {
		this.deviceInfo = deviceInfo;
		// A random UUID with its hyphens removed leaves 32 hex characters.
		taskId = UUID.randomUUID().toString().replace("-", "");
	}

	public void setState(int state, int resultCode) {
		// deviceInfo must be non-null here because its serial is read for the log line.
		LogUtil.verbose(TAG, "setState" + " serial=" + deviceInfo.getSerial() + " state=" + state + " rc=" + resultCode);
		this.state = state;
		this.resultCode = resultCode;
	}

	/** 获取下载进度 */
	public int getProgress() {
		// 100L makes the multiplication use long arithmetic; for example, 512 downloaded of a 2048
		// size gives 512*100/2048 = 25.
		return (downloadTask == null || packageInfo == null) ? 0 : (int) (downloadTask.task.progress * 100L / packageInfo.getPackageSize());
	}

	/** 获取升级进度 */
	public int getHelperProgress() {
		// Gives 0 until a helper is attached.
		return (upgradeHelper != null) ? upgradeHelper.progress : 0;
	}

	/**
	 * 浅复制
	 */
	public DeviceUpgradeTask copy() {
		DeviceUpgradeTask task = null;
		try {
			// This class implements Cloneable, so Object.clone copies every field without throwing
			// here.
			task = (DeviceUpgradeTask) super.clone();
		} catch (CloneNotSupportedException e) {
		}
		return task;
	}
}
