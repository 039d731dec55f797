/*
 * Drives pre-play sessions and camera-list loading for the devices held by DeviceManager2. The
 * pre-play methods loop over the device list and hand each eligible device to PreRealPlayHelper. A
 * device is eligible only when it is online, has a positive channel count, and its isPreRealPlayed
 * flag has the required value. The list methods ask CameraListHelper to refresh, then return a new
 * ArrayList copied from CameraManager.getAddedCameraList. getMultiCameraInfoList fetches one
 * device's cameras from CloudRepository, keeps those matching its serial, replaces that device's
 * cached cameras in CameraManager, and records the outcome on the device before any exception is
 * rethrown.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import com.videogo.camera.CameraGroupEx;
import com.videogo.camera.CameraInfoEx;
import com.videogo.cameralist.CameraMgtCtrl;
import com.videogo.device.DeviceInfoEx;
import com.videogo.realplay.RealPlayerHelper;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.LogUtil;
import com.videogo.util.ThreadManager;

import java.util.ArrayList;
import java.util.List;

public final class CameraListCtrl {
    private static CameraListCtrl instance = null;
    public CloudRepository requestManager = null;
    private Context context = null;


    private CameraGroupListHelper cameraGroupListHelper = null;
    private CameraManager cameraManager = null;
    private DeviceManager2 deviceManager = null;
    private PreRealPlayHelper preRealPlayManager = null;
    private CameraListHelper cameraListRefresher = null;

    private CameraListCtrl() {
        this.requestManager = CloudRepository.getInstance();
        this.context = AppSettings.getInstance().appContext;

        this.cameraListRefresher = CameraListHelper.getInstance();
        this.cameraGroupListHelper = CameraGroupListHelper.getInstance();
        this.cameraManager = CameraManager.getInstance();
        this.deviceManager = DeviceManager2.getInstance();
        // The app context is cast to Application, so AppSettings must hold an Application instance
        // by the time this singleton is first created.
        this.preRealPlayManager = PreRealPlayHelper.getInstance((Application) this.context);
    }

    public final void startAllPreRealPlay() {
        LogUtil.b("CameraListCtrl", "startAllPreRealPlay");
        List<DeviceInfoEx> list = this.deviceManager.getDeviceList();
        for (DeviceInfoEx deviceInfoEx : list) {
            startPreRealPlay(deviceInfoEx, false);
        }
    }

    /**
     * Nothing happens for a null, offline, channel-less or already pre-played device. With
     * forceStart, any current session is stopped before the new one is started.
     */
    public final void startPreRealPlay(DeviceInfoEx deviceInfoEx, boolean forceStart) {
        if (deviceInfoEx != null) {
            LogUtil.b("CameraListCtrl",
                    new StringBuilder("startPreRealPlay:").append(deviceInfoEx.getDeviceSerial()).append(" isPreRealPlayed:").append(deviceInfoEx.isPreRealPlayed).append(
                            ", isOnline:").append(deviceInfoEx.isOnline()).toString());
            if (deviceInfoEx.isOnline() && deviceInfoEx.getChannelNum() > 0 && !deviceInfoEx.isPreRealPlayed) {
                if (forceStart) {
                    this.preRealPlayManager.stopPreRealPlay(deviceInfoEx);
                }
                this.preRealPlayManager.startPreRealPlay(deviceInfoEx);
            }
        }
    }


    public final void stopPreRealPlay(DeviceInfoEx deviceInfoEx) {
        // Only a channel count of exactly zero is skipped here, while startPreRealPlay needs a
        // positive count.
        if (deviceInfoEx != null && deviceInfoEx.getChannelNum() != 0) {
            LogUtil.b("CameraListCtrl", new StringBuilder("stopPreRealPlay:").append(deviceInfoEx.getDeviceSerial()).toString());
            this.preRealPlayManager.stopPreRealPlay(deviceInfoEx);
        }
    }

    public final void stopAllPreRealPlay() {
        LogUtil.b("CameraListCtrl", "stopAllPreRealPlay");
        RealPlayerHelper realPlayerHelper = RealPlayerHelper.getInstance((Application) this.context);
        // RealPlayerHelper's b is released through a() and replaced by a new ThreadManager.c()
        // value before any device is stopped; if b was null, only the replacement happens.
        if (realPlayerHelper.b != null) {
            realPlayerHelper.b.a();
            realPlayerHelper.b = null;
        }
        realPlayerHelper.b = ThreadManager.c();

        List<DeviceInfoEx> list = DeviceManager2.getInstance().getDeviceList();
        for (DeviceInfoEx deviceInfoEx : list) {
            stopPreRealPlay(deviceInfoEx);
        }
    }

    public final void updateAllPreRealPlay() {
        LogUtil.b("CameraListCtrl", "updateAllPreRealPlay");
        PreRealPlayHelper prerealplayhelper =
                PreRealPlayHelper.getInstance((Application) AppSettings.getInstance().appContext);
        List<DeviceInfoEx> list = this.deviceManager.getDeviceList();
        for (DeviceInfoEx deviceInfoEx : list) {
            LogUtil.b("CameraListCtrl",
                    new StringBuilder("updateAllPreRealPlay:").append(deviceInfoEx.getDeviceSerial()).append(" isPreRealPlayed:").append(
                            deviceInfoEx.isPreRealPlayed).append(", isOnline:").append(deviceInfoEx.isOnline()).toString());
            // The reverse of startPreRealPlay's check: only devices that are already pre-played,
            // online and have channels are looked at, and then only if the helper has the play
            // flag set for their serial.
            if (deviceInfoEx.isOnline() && deviceInfoEx.getChannelNum() > 0 && deviceInfoEx.isPreRealPlayed) {
                if (prerealplayhelper.isPlayFlagSet(deviceInfoEx.getDeviceSerial())) {
                    CameraInfoEx camera = PreRealPlayHelper.findCamera(deviceInfoEx);
                    // A missing camera or a failed check only logs, leaving the device's session
                    // and flag as they were.
                    if (camera == null || !deviceInfoEx.checkPreP2PRealPlay(camera)) {
                        LogUtil.b("CameraListCtrl", new StringBuilder(deviceInfoEx.getDeviceSerial())
                                .append(" checkPreP2PRealPlay false")
                                .toString());
                    } else {
                        LogUtil.b("CameraListCtrl", new StringBuilder().append(deviceInfoEx.getDeviceSerial())
                                .append("/").append(camera.getChannelNo())
                                .append(" checkPreP2PRealPlay true").toString());
                        // The restart below still goes through startPreRealPlay's checks, which
                        // pass only while isPreRealPlayed is false.
                        deviceInfoEx.setPreRealPlayFlag(false);
                        startPreRealPlay(deviceInfoEx, true);
                    }
                }


            }
        }

    }

    public static CameraListCtrl getInstance() {
        if (instance == null) {
            instance = new CameraListCtrl();
        }
        return instance;
    }

    /**
     * Matches deviceType exactly, case included; a null device is ignored.
     */
    public static void releaseVisDevice(DeviceInfoEx deviceInfoEx) {
        if (deviceInfoEx != null && deviceInfoEx.deviceType.equals("VIS")) {
            deviceInfoEx.av();
        }
    }

    /**
     * Synchronized on this controller, so this method, getMoreCameraList and clearCameraListCache
     * never overlap. The refresh finishes before the cache is read, and the returned list is new,
     * so callers may change it without touching the cache.
     */
    public final synchronized ArrayList<CameraInfoEx> getAllCameraList()
            throws VideoGoNetSDKException {
        this.cameraListRefresher.getAllCameraList();
        List<CameraInfoEx> cameraInfoExList = this.cameraManager.getAddedCameraList();
        LogUtil.b("CameraListCtrl", "getAllCameraList");
        return new ArrayList<CameraInfoEx>(cameraInfoExList);

    }

    public final synchronized ArrayList<CameraInfoEx> getMoreCameraList(
            int deviceListSize) throws VideoGoNetSDKException {
        // A size of zero or less skips the refresh and only returns what is cached now; an
        // exception can come only from the refresh.
        if (deviceListSize > 0) {
            this.cameraListRefresher.getMoreCameraList();
        }
        List<CameraInfoEx> cameraInfoExList = this.cameraManager.getAddedCameraList();
        LogUtil.b("CameraListCtrl", new StringBuilder("getMoreCameraList deviceListSize:")
                .append(deviceListSize).toString());

        return new ArrayList<CameraInfoEx>(cameraInfoExList);
    }

    public final synchronized void clearCameraListCache() {
        // Only waits for CameraListHelper to go idle; no list is emptied here.
        this.cameraListRefresher.waitForIdle();
    }

    public final void syncDeviceCameras(DeviceInfoEx deviceInfoEx) throws VideoGoNetSDKException {
        this.requestManager.refreshDeviceStatus(deviceInfoEx);
    }

    public static List<CameraInfoEx> getDeviceCameraList(DeviceInfoEx deviceInfoEx) throws VideoGoNetSDKException {
        // ALL_GROUP_ID makes the later cache cleanup drop every cached camera of this serial, not
        // only one group's.
        return getMultiCameraInfoList(deviceInfoEx, CameraGroupEx.ALL_GROUP_ID);
    }

    /**
     * Returns null for a null device or when the repository returns a null list. An empty result
     * still leaves the device's cameras removed from the cache and calls J(groupId).
     */
    private static List<CameraInfoEx> getMultiCameraInfoList(DeviceInfoEx deviceInfoEx, int groupId) throws VideoGoNetSDKException {
        List<CameraInfoEx> cameraInfoExs = null;

        if (deviceInfoEx != null) {
            try {
                // a(groupId, ...) is called with true and 0 before the request, and later with
                // false plus either 0 on success or the error code on failure, so every path past
                // this line ends with a false call.
                deviceInfoEx.a(groupId, true, 0);
                LogUtil.b("CameraListCtrl", new StringBuilder("getMultiCameraInfoList:").append(deviceInfoEx.getDeviceSerial()).toString());
                cameraInfoExs = filterCamerasByDevice(
                        CloudRepository.getInstance().getCameraInfos(deviceInfoEx.getDeviceSerial(), groupId), deviceInfoEx);
                deviceInfoEx.B(groupId);
                // Cached cameras for this serial and group are removed before the new ones are
                // added, so channels the server no longer returns do not stay in the cache.
                CameraManager.getInstance().deleteAddedCameraByChannel(deviceInfoEx.getDeviceSerial(), groupId);//删除原来的
                if (cameraInfoExs != null && cameraInfoExs.size() > 0) {
                    // y() and k() of the first returned camera are copied onto the device; the
                    // rest of the list does not affect these values.
                    CameraInfoEx firstCamera = cameraInfoExs.get(0);
                    deviceInfoEx.e(firstCamera.y());
                    deviceInfoEx.bp = firstCamera.k();


                    CameraMgtCtrl.a(deviceInfoEx, cameraInfoExs);
                    deviceInfoEx.a(cameraInfoExs);

                    CameraManager.getInstance().addAddedCameraList(cameraInfoExs);

                    deviceInfoEx.at();

                    // The device's list is rebuilt from the whole cache for its serial, so cameras
                    // cached under other groups are included too.
                    List<CameraInfoEx> deviceCameraList = CameraManager.getInstance().getAddedCameraListBySerial(deviceInfoEx.getDeviceSerial());

                    deviceInfoEx.setCameraList(deviceCameraList);

                } else {
                    deviceInfoEx.J(groupId);
                }

                deviceInfoEx.a(groupId, false, 0);
                deviceInfoEx.bm = 0;
            } catch (VideoGoNetSDKException e) {
                deviceInfoEx.a(groupId, false, e.getErrorCode());
                deviceInfoEx.bm = 1;
                throw e;
            }
        }
        return cameraInfoExs;
    }

    /**
     * Returns null when either argument is null, otherwise a new list. Serials match ignoring
     * case: with cameras from "ABC", "abc" and "XYZ" and a device serial "abc", the first two are
     * kept. Each kept camera is passed, through b(), the cached camera for its serial and channel,
     * which is null when none is cached.
     */
    private static List<CameraInfoEx> filterCamerasByDevice(List<CameraInfoEx> list, DeviceInfoEx deviceInfo) {
        List<CameraInfoEx> tempList = null;
        if (list != null && deviceInfo != null) {
            CameraManager cameraManager = CameraManager.getInstance();
            tempList = new ArrayList<CameraInfoEx>();
            for (CameraInfoEx camera : list) {
                if (camera.getDeviceSerial().equalsIgnoreCase(deviceInfo.getDeviceSerial())) {
                    tempList.add(camera);

                    CameraInfoEx tempCamera = cameraManager.getCameraByChannel(camera.getDeviceSerial(), camera.getChannelNo());
                    camera.b(tempCamera);

                }
            }
        }

        return tempList;

    }

    /**
     * 由统一的相机列表集为每一个设备设置其相机列表
     *
     * @param allCameraList    the all camera list
     * @param deviceListRef    the device list ref
     */
    public static void setDeviceCameraList(List<CameraInfoEx> allCameraList, List<DeviceInfoEx> deviceListRef) {
        // Changes the caller's device list. A device with no matching cameras is removed only when
        // its channel count is 1; any other such device stays, with its camera list left as it
        // was.
        LogUtil.b("CameraListCtrl", "setDeviceCameraList");
        int deviceListSize = deviceListRef.size();
        for (int index = 0; index < deviceListSize; index++) {
            DeviceInfoEx deviceInfo = deviceListRef.get(index);
            List<CameraInfoEx> deviceCameraList = filterCamerasByDevice(allCameraList, deviceInfo);
            if (deviceCameraList == null || deviceCameraList.size() <= 0) {
                if (deviceInfo.getChannelNum() == 1) {
                    // After a removal the size shrinks and the index steps back, so the device now
                    // in this slot is checked next. Example: for [A with one channel and no
                    // cameras, B], A is removed at index 0, size becomes 1, index goes to -1 then
                    // 0, and B is handled.
                    deviceListRef.remove(index);
                    deviceListSize--;
                    index--;
                }
            } else {
                CameraInfoEx camInfo = deviceCameraList.get(0);
                deviceInfo.e(camInfo.y());
                deviceInfo.bp = camInfo.k();
                deviceInfo.setCameraList(deviceCameraList);
            }
        }
    }
}
