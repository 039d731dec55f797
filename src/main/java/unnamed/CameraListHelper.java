/*
 * Loads the user's own device list and then the shared device list page by page from
 * CloudRepository, merges each page into DeviceManager2 and CameraManager, and reports progress
 * over EventBus. One pageStatus value, changed under lock, coordinates the work: 0 is idle, 1 is
 * paging and 10 asks a running pass to stop. Each page method checks for 10 before and after its
 * network call and sets the status back to 0 when it sees it. getAllCameraList restarts from page
 * zero and chains pages on pool threads, while getMoreCameraList fetches one own page per call.
 * Devices with more than one channel are queued in executeDeviceIds for MultiCameraInfoThread,
 * which fetches their channel lists.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceInfoEx;
import com.videogo.eventbus.CameraDoneEvent;
import com.videogo.eventbus.MyDeviceDoneEvent;
import com.videogo.eventbus.UpdateDeviceDoneEvent;
import com.videogo.eventbus.UpdateDeviceListEvent;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.LogUtil;
import com.videogo.util.ThreadManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 分页获取摄像头列表
 *
 */
public final class CameraListHelper {
    /**
     * Created on first use by getInstance.
     */
    private static CameraListHelper instance = null;

    private CloudRepository deviceApi = null;

    /**
     * 已添加的摄像头缓存
     */
    private CameraManager cameraCache = null;
    private DeviceManager2 deviceManager = null;

    /**
     * 0 空闲
     * 1 分页中
     * 10 请求停止
     */
    private int pageStatus = 0;

    /**
     * Index of the next own-device page to request. Zero also marks the first page of a pass,
     * which makes mergeWithOldDevices take a fresh snapshot and addDeviceList get true as its
     * third argument.
     */
    private int myPageSize = 0;
    /**
     * Set once the own pass reports its last page; the shared pass only starts after that.
     */
    private boolean myListDone = false;
    /**
     * Index of the next shared-device page; the same rules apply to the shared pass.
     */
    private int sharePageSize = 0;
    private boolean shareListDone = false;

    /**
     * The running MultiCameraInfoThread, or null. That thread loops only while this is non-null,
     * so clearCacheData stops it by setting this to null.
     */
    Thread executeThread = null;
    /**
     * Serials of multi-channel devices waiting for their channel lists. The producer and the
     * consumer both synchronize on this list, and isFullyLoaded needs it to be empty.
     */
    List<String> executeDeviceIds = null;

    /**
     * Monitor for the status handoff between setPageStatus and waitForIdle.
     */
    private Object lock = new Object();

    private CameraListHelper() {
        deviceApi = CloudRepository.getInstance();
        cameraCache = CameraManager.getInstance();
        deviceManager = DeviceManager2.getInstance();
        executeDeviceIds = new ArrayList<String>();
    }

    public static CameraListHelper getInstance() {
        if (instance == null) {
            instance = new CameraListHelper();
        }
        return instance;
    }

    /**
     * 设置分页状态并唤醒等待者
     */
    void setPageStatus(final int status) {
        LogUtil.b("CameraListHelper", "setPageStatus pageStatus:" + pageStatus +
                " to " + status);
        synchronized(lock) {
            pageStatus = status;
            // Wakes a caller blocked in waitForIdle so it checks the new status.
            lock.notify();
        }
    }

    /**
     * 请求停止分页并等待状态空闲
     *
     */
    public final synchronized void waitForIdle() {
        synchronized(lock) {
            // Returns at once when idle. Otherwise it turns a running pass (1) into a stop request
            // (10) and waits until a page method sees the request and sets the status to 0.
            while(pageStatus != 0) {
                if (pageStatus == 1) {
                    pageStatus = 10;
                }
                if (!myListDone) {
                    LogUtil.b("CameraListHelper", "stopStartPage wait stop, myPgeSize:"
                            + myPageSize);
                } else if (!shareListDone) {
                    LogUtil.b("CameraListHelper", "stopStartPage wait stop, sharePgeSize:"
                            + sharePageSize);
                }
                try {
                    // wait releases lock so setPageStatus can enter. An interrupt is only printed
                    // and the loop keeps waiting.
                    lock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Stops any running pass, resets both passes to page zero and runs the first own page on the
     * calling thread. If that first page fails, the earlier counters and done flags are put back,
     * the status returns to idle, done events are posted and the exception is rethrown.
     */
    public final synchronized void getAllCameraList() throws VideoGoNetSDKException {
        LogUtil.b("CameraListHelper", "getAllCameraList: my " + myPageSize
                + ", share " + sharePageSize);
        waitForIdle();
        //重置状态
        boolean mySaveDone = myListDone;
        int mySavePgeSize = myPageSize;
        myListDone = false;
        myPageSize = 0;
        boolean shareSaveDone = shareListDone;
        int shareSavePgeSize = sharePageSize;
        shareListDone = false;
        sharePageSize = 0;
        // Marks paging before the first fetch, because submitMultiCameraInfo starts its thread
        // only while the status is 1.
        setPageStatus(1);
        try {
            // false makes the own pass schedule its next page on a pool thread instead of handing
            // control back.
            getMyCameraList(false);
        } catch (VideoGoNetSDKException e) {
            //恢复状态
            myListDone = mySaveDone;
            myPageSize = mySavePgeSize;
            shareListDone = shareSaveDone;
            sharePageSize = shareSavePgeSize;
            setPageStatus(0);
            notifyDoneEvents();
            throw e;
        }
    }

    private void waitMultiCameraDone() {
        // Reached only after both passes are done, so this only waits while devices are still
        // queued. It sleeps in 200 ms steps until the queue size changes: for example, with 3
        // queued it returns once the thread removes one and the size is 2.
        if (!isFullyLoaded()) {
            int size = executeDeviceIds.size();
            while (size == executeDeviceIds.size()) {
                LogUtil.b("CameraListHelper", "waitMultiCameraDone wait camera done");
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 分页获取更多摄像头列表
     */
    public final synchronized void getMoreCameraList() throws VideoGoNetSDKException {
        LogUtil.b("CameraListHelper", "getMoreCameraList: my " + myPageSize
                + ", share " + sharePageSize);
        // No pages are left. Waiting for one more channel-list result before posting the done
        // events lets listeners see progress.
        if (isAllListsDone()) {
            waitMultiCameraDone();
            notifyDoneEvents();
        } else if (pageStatus == 0) {
            if (!myListDone) {
                setPageStatus(1);
                try {
                    // true makes the status return to idle after this page, so the caller has to
                    // call again for the next one.
                    getMyCameraList(true);
                } catch (VideoGoNetSDKException e) {
                    setPageStatus(0);
                    notifyDoneEvents();
                    throw e;
                }
            } else if (!shareListDone){
                setPageStatus(1);
                try {
                    getShareCameraList();
                } catch (VideoGoNetSDKException e) {
                    setPageStatus(0);
                    notifyDoneEvents();
                    throw e;
                }
            }
        }
    }

    /**
     * 序列号相同的设备沿用旧设备对象，并用新数据更新它
     */
    private List<DeviceInfoEx> mergeWithOldDevices(final List<DeviceInfoEx> deviceList) {
        // On the first own page, the current devices are copied into cachedDeviceList and the
        // manager's list is cleared. Each device that shows up in a later page (own or shared) is
        // removed from that snapshot, so after both passes it holds only devices that are no
        // longer returned.
        if (myPageSize == 0) {
            deviceManager.cachedDeviceList = new ArrayList<DeviceInfoEx>(deviceManager.getDeviceList());
            deviceManager.clearDeviceList(false);
        }
        List<DeviceInfoEx> oldDeviceList = deviceManager.cachedDeviceList;
        List<DeviceInfoEx> outputList = deviceList;
        // With no snapshot, or an empty one, the input list itself is returned.
        if (oldDeviceList != null && oldDeviceList.size() > 0) {
            outputList = new ArrayList<DeviceInfoEx>();
            for (DeviceInfoEx deviceInfo : deviceList) {
                DeviceInfoEx oldDeviceInfo = deviceManager.getCachedDevice(deviceInfo.getDeviceSerial());
                if (oldDeviceInfo != null) {
                    // Only devices with at most one channel have their added cameras dropped here;
                    // the caller then adds the page's cameras again.
                    if (oldDeviceInfo.getChannelNum() <= 1) {
                        //清除已添加的摄像头缓存
                        oldDeviceInfo.at();
                        cameraCache.deleteAddedCameraBySerial(oldDeviceInfo.getDeviceSerial());
                    }
                    // The old object is reused and filled with the new data, so any existing
                    // reference to it sees the update. Removing it from the snapshot marks it as
                    // still present.
                    oldDeviceInfo.copyFrom(deviceInfo);
                    oldDeviceInfo.a(deviceInfo.getCameras());
                    oldDeviceList.remove(oldDeviceInfo);
                    deviceInfo = oldDeviceInfo;
                }
                outputList.add(deviceInfo);
            }
        }
        return outputList;
    }

    /**
     * Marks the own pass done, removes alarm logs whose camera is no longer known, posts
     * MyDeviceDoneEvent and starts the shared pass on this same thread. A failure in the shared
     * pass is printed, done events are posted and the status goes idle without rethrowing.
     */
    private void onMyCameraListDone() {
        myListDone = true;
        LogUtil.b("CameraListHelper", "分页获取设备完成");
        AlarmLogInfoManager notifier = AlarmLogInfoManager.getInstance();
        Context context = AppSettings.getInstance().appContext;
        boolean changed = false;
        int size = notifier.newLogs.size();
        if (size > 0) {
            // Removing index i shifts later entries down, so i and size both step back to check
            // the same index again. For example, with size 3 and entry 0 removed, size becomes 2
            // and i returns to 0.
            for (int i = 0; i < size; i++) {
                CameraInfoEx ddcameraInfo = CameraManager.getInstance().getCameraByChannel(
                        notifier.newLogs.get(i).deviceSerial, notifier.newLogs.get(i).channelNo);
                if (  null == ddcameraInfo) {
                    notifier.newLogs.remove(i);
                    size--;
                    i--;
                    changed = true;
                }
            }
        }

        if (notifier.historyLogs.size() > 0) {
            // Here the condition reads size again on each pass, so only i needs to step back.
            for (int i = 0; i < notifier.historyLogs.size(); i++) {
                CameraInfoEx ddcameraInfo = CameraManager.getInstance().getCameraByChannel(
                        notifier.historyLogs.get(i).deviceSerial, notifier.historyLogs.get(i).channelNo);
                if( null == ddcameraInfo ){
                    notifier.historyLogs.remove(i);
                    changed = true;
                    i--;
                }
            }
        }
        // The broadcast is sent only when a log was removed and an application context is set.
        if(context != null && changed){
            Intent changeIntent = new Intent();
            changeIntent.setAction("com.vedeogo.action.NOTIFIER_ALARM_LIST_CHANGE_ACTION");
            context.sendBroadcast(changeIntent);
        }
        // The status stays at paging while the shared pages load, so a stop request made now ends
        // the shared pass at its next check.
        //eventBus发通知
        EventBus.getDefault().post(new MyDeviceDoneEvent());
        try {
            getShareCameraList();
        } catch (VideoGoNetSDKException e) {
            e.printStackTrace();
            notifyDoneEvents();
            setPageStatus(0);
        }
    }

    /**
     * 获取我的摄像头列表
     */
    void getMyCameraList(final boolean holdPageStatus) throws VideoGoNetSDKException {
        // Fetches own page myPageSize and checks for a stop request at three points. It then
        // either finishes the own pass, goes idle (holdPageStatus), or queues the next page
        // through MyCameraListRunnable.
        LogUtil.b("CameraListHelper", "getMyCameraList:" + myPageSize);
        if (pageStatus == 10) {
            setPageStatus(0);
            LogUtil.b("CameraListHelper", "getMyCameraList restart1:" + myPageSize);
            return;
        }
        ArrayList<CameraInfoEx> myCameraList = new ArrayList<CameraInfoEx>();
        List<DeviceInfoEx> deviceList = new ArrayList<DeviceInfoEx>();
        final boolean done = deviceApi.loadDevicePage("", myPageSize, myCameraList, deviceList);
        StringBuilder show = new StringBuilder();
        for (DeviceInfoEx info : deviceList) {
            show.append(info.p() + "\n");
        }
        LogUtil.b("CameraListHelper", "deviceList:" + show.toString());
        // The page goes to CameraListCtrl before the stop check, so a page fetched just before a
        // stop is still passed there but not merged or counted.
        CameraListCtrl.setDeviceCameraList(myCameraList, deviceList);
        // A stop requested during the network call drops the page without advancing myPageSize.
        if (pageStatus == 10) {
            setPageStatus(0);
            LogUtil.b("CameraListHelper", "getMyCameraList restart2:" + myPageSize);
            return;
        }

        List<DeviceInfoEx> mergeDeviceList = mergeWithOldDevices(deviceList);
        cameraCache.addAddedCameraList(myCameraList);

        // The third argument is true only for the first page of the pass.
        deviceManager.addDeviceList(mergeDeviceList, false, (myPageSize == 0));
        // 多通道设备需要获取通道列表
        submitMultiCameraInfo(mergeDeviceList);
        // The counter advances only after the page is stored, so a stop at the next check leaves
        // it pointing at the following page.
        myPageSize++;
        LogUtil.b("CameraListHelper", "getMyCameraList get:" + myPageSize);
        if (pageStatus == 10) {
            setPageStatus(0);
            LogUtil.b("CameraListHelper", "getMyCameraList restart3:" + myPageSize);
            return;
        }

        if (done) {
            onMyCameraListDone();
        } else {
            // In one-page mode the status goes idle and listeners are told more pages remain.
            // Otherwise the status stays 1 and the next page runs on a pool thread.
            if (holdPageStatus) {
                setPageStatus(0);
                EventBus.getDefault().post(new UpdateDeviceDoneEvent(false));
            } else {
                ThreadManager.d().a(new MyCameraListRunnable(this));
            }
        }
    }

    private void onShareListPage(final List<DeviceInfoEx> deviceList)
            throws VideoGoNetSDKException {
        // sharePageSize has already been advanced, so this is the first shared page. If it held
        // fewer than 10 devices, the next page is fetched on this thread and errors are rethrown;
        // for example, 4 devices load inline and 10 go to a pool thread, where errors end the
        // pass.
        if (sharePageSize == 1 && deviceList.size() < 10) {
            try {
                EventBus.getDefault().post(new UpdateDeviceListEvent());
                getShareCameraList();
            } catch (VideoGoNetSDKException e) {
                notifyDoneEvents();
                setPageStatus(0);
                throw e;
            }
        } else {
            ThreadManager.d().a(new Runnable() {
                @Override
                public void run() {
                    try {
                        EventBus.getDefault().post(new UpdateDeviceListEvent());
                        getShareCameraList();
                    } catch (VideoGoNetSDKException e) {
                        e.printStackTrace();
                        setPageStatus(0);
                        notifyDoneEvents();
                    }
                }
            });
        }
    }

    /**
     * Anything still in cachedDeviceList did not appear in either list, so it is released and its
     * connections cleared.
     */
    private void onShareListDone() {
        DeviceManager2.clearPreconnectList(deviceManager.cachedDeviceList);
        DeviceManager2.disconnectDevices(deviceManager.cachedDeviceList);
        if (deviceManager.cachedDeviceList != null) {
            for (DeviceInfoEx deviceInfo : deviceManager.cachedDeviceList) {
                //多通道旧设备清除已添加的摄像头缓存
                if (deviceInfo.getChannelNum() > 1) {
                    deviceInfo.at();
                    CameraManager.getInstance().deleteAddedCameraBySerial(deviceInfo.getDeviceSerial());
                }
            }
            // A copy is passed because the snapshot is cleared and set to null right after.
            // Setting it to null lets the next first own page take a fresh snapshot.
            deviceManager.clearConnections(new ArrayList<DeviceInfoEx>(deviceManager.cachedDeviceList), true);
            LogUtil.b("DeviceManager", "cachedDeviceList.clear");
            deviceManager.cachedDeviceList.clear();
            deviceManager.cachedDeviceList = null;
        }
        shareListDone = true;
        // The status goes idle before the events are posted, so listeners already see the pass as
        // finished.
        setPageStatus(0);
        LogUtil.b("CameraListHelper", "分页获取分享设备完成");
        EventBus.getDefault().post(new UpdateDeviceDoneEvent(isAllListsDone()));
        if (isFullyLoaded()) {
            // Posted here only when no multi-channel devices are queued; otherwise
            // MultiCameraInfoThread posts it once the queue empties.
            EventBus.getDefault().post(new CameraDoneEvent());
        }
    }

    /**
     * 获取分享的摄像头列表
     */
    private void getShareCameraList() throws VideoGoNetSDKException {
        // Fetches shared page sharePageSize with the same three stop checks as the own pass. It
        // ends the pass on the last page or continues through onShareListPage.
        LogUtil.b("CameraListHelper", "getShareCameraList:" + sharePageSize);
        if (pageStatus == 10) {
            setPageStatus(0);
            LogUtil.b("CameraListHelper", "getShareCameraList restart1:" + sharePageSize);
            return;
        }
        ArrayList<CameraInfoEx> shareCameraList = new ArrayList<CameraInfoEx>();
        List<DeviceInfoEx> deviceList = new ArrayList<DeviceInfoEx>();
        final boolean done = deviceApi.loadSharedDevices(sharePageSize, shareCameraList, deviceList);

        // 赋值摄像头列表数据(shareCameraList, deviceList)
        CameraListCtrl.setDeviceCameraList(shareCameraList, deviceList);

        if (pageStatus == 10) {
            setPageStatus(0);
            LogUtil.b("CameraListHelper", "getShareCameraList restart2:" + sharePageSize);
            return;
        }
        // The merged result is not used; the call only updates the old device objects and shrinks
        // cachedDeviceList.
        mergeWithOldDevices(deviceList);
        // Every shared device has its added cameras dropped, whatever its channel count, before
        // the page's cameras are added again.
        for (int i = 0; i < deviceList.size(); i++) {
            DeviceInfoEx deviceInfoEx = deviceList.get(i);
            CameraManager.getInstance().deleteAddedCameraBySerial(deviceInfoEx.getDeviceSerial());
        }
        cameraCache.addAddedCameraList(shareCameraList);
        // Shared pages are never treated as a first page, so the third argument is false.
        deviceManager.addDeviceList(deviceList, false, false);
        for (DeviceInfoEx shareDeviceInfoEx : deviceList) {
            CameraListCtrl.releaseVisDevice(shareDeviceInfoEx);
        }
        sharePageSize++;
        LogUtil.b("CameraListHelper", "getShareCameraList get:" + sharePageSize);
        if (pageStatus == 10) {
            setPageStatus(0);
            LogUtil.b("CameraListHelper", "getShareCameraList restart3:" + sharePageSize);
            return;
        }

        if (done) {
            onShareListDone();
        } else {
            onShareListPage(deviceList);
        }
    }

    /**
     * Queues each multi-channel device serial once, matching without regard to case: "AB1" already
     * queued blocks a later "ab1". Newly queued devices get their state set before the consumer
     * thread is started.
     */
    private void submitMultiCameraInfo(final List<DeviceInfoEx> deviceList) {
        for (DeviceInfoEx deviceInfo : deviceList) {
            if (deviceInfo != null && deviceInfo.getChannelNum() > 1) {
                synchronized (executeDeviceIds) {
                    boolean inQueue = false;
                    for (String str : executeDeviceIds) {
                        if (str.equalsIgnoreCase(deviceInfo.getDeviceSerial())) {
                            inQueue = true;
                            break;
                        }
                    }

                    if (!inQueue) {
                        deviceInfo.a(true, 0);
                        deviceInfo.bm = 2;
                        deviceInfo.h(true);
                        executeDeviceIds.add(deviceInfo.getDeviceSerial());
                        LogUtil.b("CameraListHelper", "submitGetMultiCameraInfoList submit deviceID:"
                                + deviceInfo.getDeviceSerial() + ", size:" + executeDeviceIds.size());
                    }
                }
            }
        }

        // A thread starts only while paging and when none is running. Devices queued at other
        // times wait for a later start.
        if (executeDeviceIds.size() > 0 && executeThread == null && pageStatus == 1) {
            executeThread = new MultiCameraInfoThread(this);
            executeThread.start();
        }
    }

    /**
     * Stops the consumer thread by clearing executeThread, sets an error state on each queued
     * device, empties the queue and resets both passes to page zero and idle.
     */
    public final synchronized void clearCacheData() {
        executeThread = null;
        LogUtil.b("CameraListHelper", "clearExecuteDevice size:" + executeDeviceIds.size());

        synchronized(executeDeviceIds) {
            for (String serial : executeDeviceIds) {
                DeviceInfoEx deviceInfo = DeviceManager2.getInstance().getDeviceBySerial(serial);
                if (deviceInfo != null) {
                    deviceInfo.a(false, 400031);
                    deviceInfo.h(false);
                    deviceInfo.bg = 400031;
                }
            }
            executeDeviceIds.clear();
        }

        myListDone = false;
        myPageSize = 0;
        shareListDone = false;
        sharePageSize = 0;
        setPageStatus(0);
        LogUtil.b("CameraListHelper", "clearCacheData");
    }

    private boolean isAllListsDone() {
        // Both passes have reached their last page; unlike isFullyLoaded, queued channel lists are
        // ignored.
        return myListDone && shareListDone;
    }

    /**
     * 我的和分享的列表都已获取完成，且多通道设备都已处理完
     * @return 是否全部加载完成
     */
    public final boolean isFullyLoaded() {
        return myListDone && shareListDone &&
                executeDeviceIds.size() == 0;
    }

    /**
     * 发布完成通知
     */
    void notifyDoneEvents() {
        // The same pair of events as onShareListDone. The flag tells listeners whether both passes
        // are complete.
        EventBus.getDefault().post(new UpdateDeviceDoneEvent(isAllListsDone()));
        if (isFullyLoaded()) {
            EventBus.getDefault().post(new CameraDoneEvent());
        }
    }
}
