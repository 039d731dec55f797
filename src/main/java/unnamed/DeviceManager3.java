/*
 * Drives a firmware update for each device through check, download, upgrade and reboot.
 * checkUpdate asks the update library whether a device needs an update and fetches the package
 * details from the server on the executor. startDownload then fetches the package into a disk
 * cache, and startUpgrade sends it to the device and submits a reboot once the firmware is
 * written. Each step acts only from certain states, so the calls must follow check, download,
 * upgrade, and the callbacks of one step can call the next. All steps share the updateStates map
 * and the lazily created packageCache, which cancelUpdate, removeState and cleanupPackage undo or
 * clear.
 */
package unnamed;

import android.text.TextUtils;

import com.oblatix.ezvizlog.OblatixLog;
import com.fenbevia.deviceupdate.DeviceUpdate;
import com.fenbevia.deviceupdate.entity.DeviceInfoForUpdate;
import com.videogo.constant.Constant;
import com.videogo.device.IDeviceInfo;
import com.videogo.device.update.DeviceRebootHelper;
import com.videogo.device.update.DeviceUpgradeHelper;
import com.videogo.pre.http.api.DeviceUpdateApi;
import com.videogo.pre.http.bean.device.update.DeviceUpdatePackageResp;
import com.videogo.pre.http.core.RetrofitFactory;
import com.videogo.pre.model.device.update.DeviceUpdatePackageInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.IOUtil;
import com.videogo.util.LogUtil;
import com.videogo.util.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

/**
 * Tracks one DeviceUpgradeTask per device, keyed by getDeviceSerial(), through numbered states:
 * check (1), check ended (2), ready to download (3), download (4 to 6), upgrade (7 to 9) and reboot
 * (10 to 12). Changes are posted on the EventBus, and most are also logged by reportState.
 */
public class DeviceManager3 {
    private static final String TAG = DeviceManager3.class.getSimpleName();
    private static DeviceManager3 instance;
    /**
     * Set only when the asset copy in the constructor succeeds; on failure it keeps its initial
     * value and is still passed to loadReflectTable on every check.
     */
    private static String reflectTablePath = "";
    /**
     * Read only when initCache first creates packageCache, so later changes to this path have no
     * effect.
     */
    private static String updatePackageDir = AppSettings.getInstance().didPath + "/UpdatePackage/";
    /**
     * Entries are added only by getOrCreateState and removed only by removeState; cancelUpdate and
     * cleanupPackage leave them in place.
     */
    private Map<String, DeviceUpgradeTask> updateStates;
    private DeviceUpdate deviceUpdate;
    private DeviceUpdateApi updateApi;
    /**
     * Runs the check and download jobs and is also handed to rebootHelper.
     */
    private ExecutorService executor;
    private DownloadManager downloader;
    private DiskCache2 packageCache;
    /**
     * Runs the UpgradeTask objects for all devices; the task's own upgradeHelper field holds the
     * one UpgradeTask for that device.
     */
    private DeviceUpgradeHelper upgradeHelper;
    DeviceRebootHelper rebootHelper;

    private DeviceManager3() {
        this.updateStates = new HashMap<>();
        this.deviceUpdate = DeviceUpdate.getInstance();
        this.updateApi = RetrofitFactory.getSecondaryRetrofit().create(DeviceUpdateApi.class);
        // The pool has at least five threads, for example THREAD_COUNT 3 gives max(5, 4) = 5 and
        // THREAD_COUNT 8 gives 9.
        this.executor = Executors.newFixedThreadPool(Math.max(5, Constant.THREAD_COUNT + 1));
        DownloadManager.DownloadConfig downloadConfig = new DownloadManager.DownloadConfig(AppSettings.getInstance().appContext);
        downloadConfig.threads = 1;
        downloadConfig.connectTimeout = 15000;
        downloadConfig.readTimeout = 15000;
        // threads is set to 1 just before, so this guard leaves it at 1 and downloads run on a
        // single thread.
        if (downloadConfig.threads <= 0) {
            downloadConfig.threads = 3;
        }
        this.downloader = new DownloadManager(downloadConfig);
        this.upgradeHelper = new DeviceUpgradeHelper();
        this.rebootHelper = new DeviceRebootHelper(this.executor);
        // The update library reads its model table from a file: the one the app ships in its assets.
        File reflectTable = new File(AppSettings.getInstance().appContext.getFilesDir(), "device_update_table.txt");
        // Both streams close on exit, and the file is written again each time the singleton is
        // built; an IOException is only logged, so construction still succeeds.
        try (InputStream in = AppSettings.getInstance().appContext.getAssets().open("device_update_table.txt");
             OutputStream out = new FileOutputStream(reflectTable)) {
            IOUtil.copy(in, out);
            reflectTablePath = reflectTable.getAbsolutePath();
        } catch (IOException e) {
            LogUtil.logException(TAG, e);
        }
    }

    /**
     * Returns null for a serial with no task and never creates one.
     */
    public final DeviceUpgradeTask getState(String str) {
        return this.updateStates.get(str);
    }

    /**
     * Entries are keyed by getDeviceSerial(). The lock makes two callers with the same key get the
     * same task.
     */
    final synchronized DeviceUpgradeTask getOrCreateState(IDeviceInfo iDeviceInfo) {
        DeviceUpgradeTask deviceUpgradeTask;
        deviceUpgradeTask = this.updateStates.get(iDeviceInfo.getDeviceSerial());
        if (deviceUpgradeTask == null) {
            deviceUpgradeTask = new DeviceUpgradeTask(iDeviceInfo);
            this.updateStates.put(iDeviceInfo.getDeviceSerial(), deviceUpgradeTask);
        }
        return deviceUpgradeTask;
    }

    /**
     * The first call builds the manager, which copies the asset table and so does file I/O on the
     * calling thread.
     */
    public static DeviceManager3 getInstance() {
        if (instance == null) {
            synchronized (DeviceManager3.class) {
                if (instance == null) {
                    instance = new DeviceManager3();
                }
            }
        }
        return instance;
    }

    /**
     * Ignored unless the device has a non-zero channel count and its port is not -1. A check
     * starts only from state 0 or 2, state 3 just posts the current task again, and every other
     * state is ignored.
     */
    public final void checkUpdate(IDeviceInfo iDeviceInfo) {
        LogUtil.log(TAG, "checkUpdate " + iDeviceInfo.getVersion());
        if (iDeviceInfo.getChannelCount() != 0 && iDeviceInfo.getPort() != -1) {
            final DeviceUpgradeTask orCreateState = getOrCreateState(iDeviceInfo);
            switch (orCreateState.state) {
                case 0:
                case 2:
                    // At state 2 with code 1901 the last check found no update, so nothing is done
                    // and the device is not checked again until its state changes.
                    if (orCreateState.state != 2 || orCreateState.resultCode != 1901) {
                        orCreateState.packageInfo = null;
                        // The state is set before the job is queued, so a second call during the
                        // check sees state 1 and falls to default instead of queueing a second
                        // check.
                        orCreateState.setState(1, 0);
                        postState(iDeviceInfo.getDeviceSerial(), orCreateState);
                        final IDeviceInfo iDeviceInfo2 = iDeviceInfo;
                        this.executor.execute(new Runnable() {
                            @Override
                            public final void run() {
                                int i;
                                DeviceUpdatePackageInfo deviceUpdatePackageInfo;
                                DeviceManager3.this.initCache();
                                // The check runs only if the channel number is not -1 or the
                                // device is defended.
                                if (iDeviceInfo2.getChannelNo() != -1 || iDeviceInfo2.isDefended()) {
                                    DeviceInfoForUpdate deviceInfoForUpdate = new DeviceInfoForUpdate(iDeviceInfo2.getPort(), iDeviceInfo2.getChannelNo(), iDeviceInfo2.getIpAddress(), iDeviceInfo2.getModelName());
                                    String substring = AppSettings.getInstance().getServerUrl(false).substring(8);
                                    DeviceManager3.this.deviceUpdate.configServerHostName(substring);
                                    LogUtil.log(DeviceManager3.TAG, "hostName " + substring);
                                    if (iDeviceInfo2.getGroupType() == IDeviceInfo.GroupTypeEnum.LOCALDEVICE) {
                                        iDeviceInfo2.getStatusCode();
                                    }
                                    DeviceManager3.this.deviceUpdate.loadReflectTable(DeviceManager3.reflectTablePath);
                                    // A result of 1 leads to the server query below; any other
                                    // result goes straight to resultCodeFor.
                                    i = DeviceManager3.this.deviceUpdate.checkDeviceUpdateState(deviceInfoForUpdate);
                                    // The device type found by the check is kept as path and sent
                                    // as a field of each log record by reportState.
                                    orCreateState.path = deviceInfoForUpdate.getDeviceType();
                                    if (i == 1) {
                                        DeviceUpdatePackageInfo deviceUpdatePackageInfo2 = null;
                                        try {
                                            // execute() runs the request on this pool thread and
                                            // waits for the response.
                                            DeviceUpdatePackageResp deviceUpdatePackageResp = DeviceManager3.this.updateApi.getDeviceUpdatePackage(deviceInfoForUpdate.getFirmwareCode(), deviceInfoForUpdate.getDeviceShortSerialNo()).execute();
                                            // A missing response, package or package URL is
                                            // treated as no update: i becomes 0, which maps to
                                            // 1901.
                                            if (deviceUpdatePackageResp == null || deviceUpdatePackageResp.packageInfo == null || TextUtils.isEmpty(deviceUpdatePackageResp.packageInfo.getPackageUrl())) {
                                                deviceUpdatePackageInfo = null;
                                                i = 0;
                                            } else {
                                                deviceUpdatePackageInfo2 = deviceUpdatePackageResp.packageInfo;
                                                LogUtil.log(DeviceManager3.TAG, iDeviceInfo2.getVersion() + " url:" + deviceUpdatePackageInfo2.getPackageUrl() + " local:" + deviceUpdatePackageInfo2.getLocalFileName() + " md5:" + deviceUpdatePackageInfo2.getMd5());
                                                // i = 2 maps to 1000, the only code that leads to
                                                // state 3.
                                                i = 2;
                                                deviceUpdatePackageInfo = deviceUpdatePackageInfo2;
                                            }
                                        } catch (VideoGoNetSDKException e) {
                                            LogUtil.logException(DeviceManager3.TAG, e);
                                            // A network error becomes i = -1, which maps to 1001.
                                            i = -1;
                                            deviceUpdatePackageInfo = null;
                                        }
                                    } else {
                                        deviceUpdatePackageInfo = null;
                                    }
                                    int i2 = DeviceManager3.resultCodeFor(i);
                                    orCreateState.packageInfo = deviceUpdatePackageInfo;
                                    // Only 1000 makes the package ready; for example a check
                                    // result of -2 gives 1002 and ends at state 2.
                                    if (i2 == 1000) {
                                        orCreateState.setState(3, i2);
                                        DeviceManager3.postState(iDeviceInfo2.getDeviceSerial(), orCreateState);
                                        DeviceManager3.reportState(orCreateState);
                                        // When BOOLEAN_KEY_42 holds true the download starts at
                                        // once with z true, so the package is only fetched and the
                                        // upgrade waits for a later startUpgrade call.
                                        if (PreferenceKey.BOOLEAN_KEY_42.get().booleanValue()) {
                                            DeviceManager3.this.startDownload(iDeviceInfo2, true);
                                        }
                                    } else {
                                        // A failed check is logged by reportState and posted, so
                                        // the upgrade screen leaves its "checking" state.
                                        orCreateState.setState(2, i2);
                                        DeviceManager3.postState(iDeviceInfo2.getDeviceSerial(), orCreateState);
                                        DeviceManager3.reportState(orCreateState);
                                    }
                                    // Local devices have their cached info cleared once the check
                                    // is done.
                                    if (iDeviceInfo2.getGroupType() == IDeviceInfo.GroupTypeEnum.LOCALDEVICE) {
                                        iDeviceInfo2.clearCache();
                                    }
                                    return;
                                }
                                // A device with channel number -1 that is not defended ends at
                                // state 2 with code 1999, posted but with no log record.
                                orCreateState.setState(2, 1999);
                                DeviceManager3.postState(iDeviceInfo2.getDeviceSerial(), orCreateState);
                            }
                        });
                        return;
                    }
                    return;
                case 3:
                    postState(iDeviceInfo.getDeviceSerial(), orCreateState);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Creates packageCache on first use; the check and download jobs call it on pool threads, so
     * creation is guarded by the class lock.
     */
    private void initCache() {
        if (this.packageCache == null) {
            synchronized (DeviceManager3.class) {
                if (this.packageCache == null) {
                    this.packageCache = new DiskCache2(updatePackageDir);
                }
            }
        }
    }

    /**
     * Acts from state 3 (ready), 4 (downloading) or 5 (download ended without the package), so a
     * failed or running download can be restarted, and state 6 just posts the finished state
     * again. With z false a completed download goes straight on to startUpgrade.
     */
    public final void startDownload(final IDeviceInfo iDeviceInfo, final boolean z) {
        final DeviceUpgradeTask orCreateState = getOrCreateState(iDeviceInfo);
        switch (orCreateState.state) {
            case 3:
            case 4:
            case 5:
                // The handle is cleared before the new job starts, so cancelUpdate finds none
                // until enqueue returns the new one.
                orCreateState.downloadTask = null;
                orCreateState.setState(4, 0);
                postState(iDeviceInfo.getDeviceSerial(), orCreateState);
                this.executor.execute(new Runnable() {
                    @Override
                    public final void run() {
                        // Code 2901 is used both here and when the cache cannot create the file
                        // below.
                        if (!StorageUtils.isExternalStorageMounted()) {
                            orCreateState.setState(5, 2901);
                            DeviceManager3.postState(iDeviceInfo.getDeviceSerial(), orCreateState);
                            DeviceManager3.reportState(orCreateState);
                            return;
                        }
                        final DeviceUpdatePackageInfo deviceUpdatePackageInfo = orCreateState.packageInfo;
                        // at least 100 MB of free storage is required
                        if (StorageUtils.getAvailableExternalBytes() <= 104857600L) {
                            orCreateState.setState(5, 2902);
                            DeviceManager3.postState(iDeviceInfo.getDeviceSerial(), orCreateState);
                            DeviceManager3.reportState(orCreateState);
                            return;
                        }
                        DeviceManager3.this.initCache();
                        // Creates the target file in the package cache under the server's local
                        // file name, passing the package size.
                        File file = DeviceManager3.this.packageCache.createFile(deviceUpdatePackageInfo.getLocalFileName(), deviceUpdatePackageInfo.getPackageSize());
                        if (file == null) {
                            // Unlike the storage failures above, this failure is posted but not
                            // sent to reportState.
                            orCreateState.setState(5, 2901);
                            DeviceManager3.postState(iDeviceInfo.getDeviceSerial(), orCreateState);
                            return;
                        }
                        // enqueue takes the URL, target file and md5 and returns the handle that
                        // cancelUpdate uses to detach this listener.
                        orCreateState.downloadTask = DeviceManager3.this.downloader.enqueue(deviceUpdatePackageInfo.getPackageUrl(), file, deviceUpdatePackageInfo.getMd5(), new DownloadManager.ProgressListener() {
                            @Override
                            public final void onStateChanged(int i) {
                                // Listener states map as follows: 1 gives state 6 with 2000, 2
                                // gives 4 with 0, 4 keeps state 4 with 2903, 5 gives 5 with 2001,
                                // and 6 gives 5 with 2002; other values are ignored.
                                switch (i) {
                                    case 1:
                                        orCreateState.setState(6, 2000);
                                        DeviceManager3.postState(iDeviceInfo.getDeviceSerial(), orCreateState);
                                        DeviceManager3.reportState(orCreateState);
                                        // startUpgrade accepts state 6, which was set just above,
                                        // so the upgrade begins at once.
                                        if (!z) {
                                            DeviceManager3.this.startUpgrade(iDeviceInfo);
                                            return;
                                        }
                                        return;
                                    case 2:
                                        orCreateState.setState(4, 0);
                                        DeviceManager3.postState(iDeviceInfo.getDeviceSerial(), orCreateState);
                                        return;
                                    case 4:
                                        orCreateState.setState(4, 2903);
                                        DeviceManager3.postState(iDeviceInfo.getDeviceSerial(), orCreateState);
                                        return;
                                    case 5:
                                        orCreateState.setState(5, 2001);
                                        DeviceManager3.postState(iDeviceInfo.getDeviceSerial(), orCreateState);
                                        DeviceManager3.reportState(orCreateState);
                                        return;
                                    case 6:
                                        orCreateState.setState(5, 2002);
                                        DeviceManager3.postState(iDeviceInfo.getDeviceSerial(), orCreateState);
                                        DeviceManager3.reportState(orCreateState);
                                        return;
                                    default:
                                        return;
                                }
                            }
                        }, !z);
                    }
                });
                return;
            case 6:
                postState(iDeviceInfo.getDeviceSerial(), orCreateState);
                return;
            default:
                return;
        }
    }

    /**
     * Only tasks in state 3 are resumed, and with z true, so these downloads never start an
     * upgrade by themselves.
     */
    public final void resumeDownloads() {
        for (DeviceUpgradeTask deviceUpgradeTask : this.updateStates.values()) {
            if (deviceUpgradeTask.state == 3) {
                // startDownload finds the existing entry for this serial, so the map is not
                // changed while it is iterated.
                startDownload(deviceUpgradeTask.deviceInfo, true);
            }
        }
    }

    /**
     * cancelUpdate never removes entries, so the map can be iterated while each device is
     * cancelled.
     */
    public final void cancelAll() {
        for (DeviceUpgradeTask deviceUpgradeTask : this.updateStates.values()) {
            cancelUpdate(deviceUpgradeTask.deviceInfo);
        }
    }

    /**
     * Acts from state 6 (package downloaded) or 8 (last upgrade failed, so this is a retry); state
     * 9 just posts the finished state again.
     */
    public final void startUpgrade(final IDeviceInfo iDeviceInfo) {
        final DeviceUpgradeTask orCreateState = getOrCreateState(iDeviceInfo);
        switch (orCreateState.state) {
            case 6:
            case 8:
                orCreateState.upgradeHelper = null;
                orCreateState.setState(7, 3000);
                postState(iDeviceInfo.getDeviceSerial(), orCreateState);
                reportState(orCreateState);
                // packageCache is not created here: in this class states 6 and 8 are set only
                // after startDownload has called initCache.
                orCreateState.upgradeHelper = new DeviceUpgradeHelper.UpgradeTask(iDeviceInfo, this.packageCache.getFile(orCreateState.packageInfo.getLocalFileName()), orCreateState.packageInfo.getMd5(), new DeviceUpgradeHelper.UpgradeProgressListener() {
                    @Override
                    public final void onStateChanged(int i) {
                        switch (i) {
                            case 1: {
                                orCreateState.setState(9, 3100);
                                DeviceManager3.postState(iDeviceInfo.getDeviceSerial(), orCreateState);
                                // the firmware is written, now reboot the device
                                final DeviceManager3 deviceManager3 = DeviceManager3.this;
                                // The same serial gives back the same task object, which was set
                                // to 9 just above, so the reboot branch is the one normally taken.
                                final DeviceUpgradeTask deviceUpgradeTask = deviceManager3.getOrCreateState(iDeviceInfo);
                                switch (deviceUpgradeTask.state) {
                                    case 9:
                                        deviceUpgradeTask.setState(10, 0);
                                        DeviceManager3.postState(iDeviceInfo.getDeviceSerial(), deviceUpgradeTask);
                                        final DeviceRebootHelper rebootHelper = deviceManager3.rebootHelper;
                                        final DeviceRebootHelper.RebootCallback deviceRebootCallback = new DeviceRebootHelper.RebootCallback() {
                                            @Override
                                            public final void onSuccess() {
                                                deviceUpgradeTask.setState(12, 4000);
                                                DeviceManager3.postState(iDeviceInfo.getDeviceSerial(), deviceUpgradeTask);
                                                DeviceManager3.reportState(deviceUpgradeTask);
                                            }

                                            @Override
                                            public final void onFailure() {
                                                deviceUpgradeTask.setState(11, 4001);
                                                DeviceManager3.postState(iDeviceInfo.getDeviceSerial(), deviceUpgradeTask);
                                                DeviceManager3.reportState(deviceUpgradeTask);
                                            }
                                        };
                                        rebootHelper.executor.execute(new Runnable() {
                                            @Override
                                            public final void run() {
                                                // The reboot callbacks set state 12 with 4000 on
                                                // success and 11 with 4001 on failure.
                                                rebootHelper.submitTask(new DeviceRebootHelper.RebootTask(iDeviceInfo, deviceRebootCallback));
                                            }
                                        });
                                        break;
                                    case 11:
                                    case 12:
                                        DeviceManager3.postState(iDeviceInfo.getDeviceSerial(), deviceUpgradeTask);
                                        break;
                                    default:
                                        break;
                                }
                                // reportState runs after the reboot step has been submitted, so it
                                // logs whatever state the task holds by then, not state 9.
                                DeviceManager3.reportState(orCreateState);
                                // The package file is removed once it is written to the device,
                                // unless another device's task names the same file.
                                DeviceManager3.this.cleanupPackage(iDeviceInfo.getDeviceSerial());
                                return;
                            }
                            case 3: {
                                // The error code is read from the task stored in orCreateState,
                                // which is why that field is set before the task is submitted.
                                int errorCode = orCreateState.upgradeHelper.errorCode;
                                orCreateState.setState(8, errorCode);
                                DeviceManager3.postState(iDeviceInfo.getDeviceSerial(), orCreateState);
                                DeviceManager3.reportState(orCreateState);
                                if (errorCode == 3902) {
                                    // For 3902 the task drops back to state 3 with 1000 without a
                                    // post, so listeners last saw state 8 and a new download must
                                    // run before startUpgrade accepts it again.
                                    orCreateState.setState(3, 1000);
                                    return;
                                }
                                return;
                            }
                            default:
                                return;
                        }
                    }
                });
                // Submitted only after the task is stored and the state is 7, so cancelUpdate can
                // find it and the listener can read its error code.
                this.upgradeHelper.submitTask(orCreateState.upgradeHelper);
                return;
            case 9:
                postState(iDeviceInfo.getDeviceSerial(), orCreateState);
                return;
            default:
                return;
        }
    }

    // Maps the result of the update check to the result code kept in the task.
    static int resultCodeFor(int i) {
        switch (i) {
            case -2:
                return 1002;
            case 0:
                return 1901;
            case 2:
                return 1000;
            default:
                return 1001;
        }
    }

    /**
     * Stops the work of the current step, then moves any task in states 4 to 9 back to state 3
     * with 1000 so a download can start again. An unknown serial does nothing, and states 5, 6, 8
     * and 9 are only reset.
     */
    public final void cancelUpdate(IDeviceInfo iDeviceInfo) {
        DeviceUpgradeTask deviceUpgradeTask = this.updateStates.get(iDeviceInfo.getDeviceSerial());
        if (deviceUpgradeTask != null) {
            switch (deviceUpgradeTask.state) {
                case 4:
                    if (deviceUpgradeTask.downloadTask != null) {
                        DownloadManager.TaskHandle downloadTask = deviceUpgradeTask.downloadTask;
                        // Download jobs are kept by the downloader under the task key, and several
                        // handles can listen on one job.
                        DownloadManager.DownloadTask downloadJob = this.downloader.tasks.get(downloadTask.task.getKey());
                        if (downloadJob != null) {
                            downloadJob.listeners.remove(downloadTask.listener);
                            // stop the shared download once nobody is listening anymore
                            if (downloadJob.listeners.size() == 0) {
                                this.downloader.tasks.remove(downloadJob.getKey());
                                this.downloader.resetTask(downloadJob);
                            }
                        }
                    }
                    break;
                case 7: {
                    // Upgrade tasks are kept by the helper under the device serial; the task is
                    // removed before being cancelled.
                    DeviceUpgradeHelper.UpgradeTask upgradeTask = this.upgradeHelper.tasks.remove(iDeviceInfo.getDeviceSerial());
                    if (upgradeTask != null) {
                        this.upgradeHelper.cancelTask(upgradeTask);
                    }
                    break;
                }
                case 10:
                    this.rebootHelper.removeTask(iDeviceInfo.getDeviceSerial());
                    break;
                default:
                    break;
            }
            // States 10 to 12 are not reset, so a reboot that was already submitted keeps its
            // state even after its task is removed.
            if (deviceUpgradeTask.state > 3 && deviceUpgradeTask.state < 10) {
                deviceUpgradeTask.setState(3, 1000);
            }
        }
    }

    /**
     * cleanupPackage runs first, while the entry is still in the map; after remove, getState would
     * find nothing and the package file would stay in the cache.
     */
    public final void removeState(String str) {
        cleanupPackage(str);
        DeviceUpgradeTask deviceUpgradeTask = this.updateStates.get(str);
        if (deviceUpgradeTask != null) {
            cancelUpdate(deviceUpgradeTask.deviceInfo);
        }
        this.updateStates.remove(str);
    }

    /**
     * For example, if devices A and B hold packages with the same local file name, cleaning A
     * returns early and the file stays. A's packageInfo is left in place, so A still counts as a
     * user when B is cleaned. An unknown serial or a task with no package does nothing.
     */
    public final void cleanupPackage(String str) {
        DeviceUpgradeTask state = getState(str);
        if (state != null && state.packageInfo != null) {
            String localFileName = state.packageInfo.getLocalFileName();
            // keep the package while another device still uses the same file
            for (Map.Entry<String, DeviceUpgradeTask> entry : this.updateStates.entrySet()) {
                if (!str.equals(entry.getKey()) && entry.getValue().packageInfo != null && localFileName.equals(entry.getValue().packageInfo.getLocalFileName())) {
                    return;
                }
            }
            initCache();
            this.packageCache.remove(localFileName);
        }
    }

    static void postState(String str, DeviceUpgradeTask deviceUpgradeTask) {
        // The event carries the serial and the result of copy() taken at posting time.
        EventBus.getDefault().post(new DeviceUpdateStateEvent(str, deviceUpgradeTask.copy()));
    }

    private static void reportState(DeviceUpgradeTask deviceUpgradeTask) {
        // phase of the update: 1 check, 2 download, 3 upgrade, 4 reboot
        int i;
        // States 0 and below, and above 12, fall to phase 1; for example state 8 gives 3, state 11
        // gives 4 and state 0 gives 1.
        if (deviceUpgradeTask.state <= 0 || deviceUpgradeTask.state > 3) {
            if (deviceUpgradeTask.state >= 4 && deviceUpgradeTask.state <= 6) {
                i = 2;
            } else if (deviceUpgradeTask.state >= 7 && deviceUpgradeTask.state <= 9) {
                i = 3;
            } else if (deviceUpgradeTask.state < 10 || deviceUpgradeTask.state > 12) {
                i = 1;
            } else {
                i = 4;
            }
        } else {
            i = 1;
        }
        // The firmware code is sent as an empty string when the task has no package or its code is
        // empty, and the version comes from the device info.
        DeviceUpdateLog deviceUpdateLog = new DeviceUpdateLog(deviceUpgradeTask.taskId, i, deviceUpgradeTask.path, (deviceUpgradeTask.packageInfo == null || TextUtils.isEmpty(deviceUpgradeTask.packageInfo.getFirmwareCode())) ? "" : deviceUpgradeTask.packageInfo.getFirmwareCode(), deviceUpgradeTask.deviceInfo.getVersion(), deviceUpgradeTask.resultCode);
        OblatixLog.log(deviceUpdateLog);
    }

    /**
     * True for states 3 to 8, so a device ready to download also counts as busy. An unknown
     * serial, states up to 2, and 9 onward, including a running reboot, give false.
     */
    public final boolean isBusy(String str) {
        DeviceUpgradeTask state = getState(str);
        if (state == null) {
            return false;
        }
        switch (state.state) {
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                return true;
            default:
                return false;
        }
    }
}
