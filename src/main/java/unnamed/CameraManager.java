/*
 * Keeps the app-wide cache of cameras in addedCameraList and of groups in cameraGroupList, each
 * guarded by synchronizing on the list itself, by other classes as well since both are public.
 * Adding merges a camera into an existing entry with the same serial and channel, or appends it.
 * Deletions by channel, group or serial prune the cache and then remove local connection records
 * through CameraConnector. Lookups scan linearly and return the first match, comparing serials
 * ignoring case, except deleteAddedCamera, which uses the case-sensitive TextUtils.equals.
 * getAddedCameraList reads the devices' own camera lists rather than addedCameraList.
 */
package unnamed;

import android.text.TextUtils;

import com.videogo.camera.CameraGroupEx;
import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceInfoEx;
import com.videogo.pre.model.camera.CameraConnectionInfo;
import com.videogo.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public final class CameraManager {

    private static CameraManager instance = null;
    private DeviceManager2 deviceManager = null;
    /**
     * Public so other classes can lock on it, as CameraGroupListHelper does with cameraGroupList;
     * code that reads or writes either list directly has to synchronize on that list as the
     * methods here do.
     */
    public List<CameraInfoEx> addedCameraList = null;
    public List<CameraGroupEx> cameraGroupList = null;

    private CameraManager() {
        this.addedCameraList = new ArrayList<CameraInfoEx>();
        this.cameraGroupList = new ArrayList<CameraGroupEx>();
        this.deviceManager = DeviceManager2.getInstance();
    }

    /**
     * Synchronized on the class, so concurrent first calls create a single instance.
     */
    public synchronized static CameraManager getInstance() {
        if (instance == null) {
            instance = new CameraManager();
        }
        return instance;
    }

    /**
     * Built from each device's getCameras() in device order, not from addedCameraList, so it can
     * differ from the cache; devices whose list is null add nothing.
     */
    public final List<CameraInfoEx> getAddedCameraList() {
        List<CameraInfoEx> cameraInfoList = new ArrayList<CameraInfoEx>();
        List<DeviceInfoEx> deviceInfoList = this.deviceManager.getDeviceList();
        for (DeviceInfoEx deviceInfoEx : deviceInfoList) {
            List<CameraInfoEx> deviceCameraList = deviceInfoEx.getCameras();
            if (deviceCameraList != null) {
                cameraInfoList.addAll(deviceCameraList);
            }
        }
        LogUtil.b("CameraSize", new StringBuilder("getAddedCameraList size:").append(cameraInfoList.size()).toString());
        return cameraInfoList;
    }

    /**
     * A null serial gives an empty list, never null; matching ignores case.
     */
    public final List<CameraInfoEx> getAddedCameraListBySerial(String deviceSerial) {
        List<CameraInfoEx> cameraInfoList = new ArrayList<CameraInfoEx>();

        if (deviceSerial == null) {
            LogUtil.d("CameraManager", "getAddedCameraList, deviceSerial is null");
        } else {
            synchronized (this.addedCameraList) {
                int addedCameraListSize = this.addedCameraList.size();
                for (int i = 0; i < addedCameraListSize; i++) {
                    CameraInfoEx camera = this.addedCameraList.get(i);
                    if (camera.getDeviceSerial().equalsIgnoreCase(deviceSerial)) {
                        cameraInfoList.add(camera);
                    }
                }
            }
        }
        return cameraInfoList;
    }

    /**
     * Every cached camera whose q() is nonzero gets b(0); those already at 0 are left alone.
     */
    public final void clearChannelNo() {
        synchronized (this.addedCameraList) {
            int addedCameraListSize = this.addedCameraList.size();
            for (int i = 0; i < addedCameraListSize; i++) {
                CameraInfoEx camera = this.addedCameraList.get(i);
                if (camera.q() != 0) {
                    camera.b(0);
                }
            }
        }
    }

    /**
     * First merges each camera into the cache, then saves connection info locally. Only cameras
     * with a positive channel number that support a local connection and have none yet are saved. An empty batch is still
     * passed to the save call.
     */
    public final void addAddedCameraList(List<CameraInfoEx> cameraList) {
        if (cameraList == null) {
            LogUtil.d("CameraManager", "addAddedCameraList, cameraList is null");
        } else {
            for (CameraInfoEx camInfoEx : cameraList) {
                if (addAddedCamera(camInfoEx)) {
                    LogUtil.f("CameraManager", new StringBuilder("addAddedCameraList new:").append(camInfoEx.getDeviceSerial()).toString());
                }
            }
            LogUtil.b("CameraSize", new StringBuilder("addAddedCameraList size:").append(this.addedCameraList.size()).toString());

            List<CameraConnectionInfo> updateList = new ArrayList<CameraConnectionInfo>();
            for (CameraInfoEx cameraInfoEx : cameraList) {
                if (cameraInfoEx.getChannelNo() > 0 && cameraInfoEx.supportsLocalConnect()) {
                    if (!cameraInfoEx.hasLocalConnection()) {
                        updateList.add(new CameraConnectionInfo(cameraInfoEx));
                    }
                }
            }
            CameraConnector.saveConnectionInfos(updateList).local();
        }

    }

    /**
     * Returns true only when the camera was appended. A camera with the same channel number and
     * the same serial (ignoring case) is updated in place from the new one, and the method returns
     * false. Nothing is added while AppSettings reports a logout.
     */
    public final boolean addAddedCamera(CameraInfoEx camInfoEx) {
        boolean ret = false;
        if (camInfoEx == null) {
            LogUtil.d("CameraManager", "addAddedCamera, camInfoEx is null");
        } else {
            if (!AppSettings.getInstance().isLogout) {
                boolean found = false;
                synchronized (this.addedCameraList) {
                    int addedCameraListSize = this.addedCameraList.size();
                    int i = 0;
                    while (i < addedCameraListSize) {
                        CameraInfoEx camera = this.addedCameraList.get(i);
                        // Channel is compared first, then serial ignoring case. Example: with
                        // ("abc", 1) cached, adding ("ABC", 1) updates that entry through a() and
                        // returns false, while ("ABC", 2) is appended and returns true.
                        if (camera.getChannelNo() == camInfoEx.getChannelNo()) {
                            if (camera.getDeviceSerial().equalsIgnoreCase(camInfoEx.getDeviceSerial())) {
                                camera.a(camInfoEx);
                                found = true;
                                break;
                            }
                        }
                        i++;
                    }
                    if (!found) {
                        this.addedCameraList.add(camInfoEx);
                        ret = true;
                    }
                    // Returns from inside the lock, so the logout log below is reached only when
                    // isLogout is true.
                    return ret;
                }
            }
            LogUtil.d("CameraManager", "addAddedCamera, isLogout");
        }
        return ret;
    }

    /**
     * Removes entries for this serial and channel, then, if exactly one other entry of the serial
     * was counted and it has channel 0, removes that entry too. Example: with ("abc", 0) and
     * ("abc", 3) cached, deleting channel 3 counts and remembers the channel-0 entry, removes
     * ("abc", 3), and then removes ("abc", 0) as well.
     */
    public final void deleteAddedCamera(String deviceSerial, int channelNumber) {
        if (deviceSerial == null) {
            LogUtil.d("CameraManager", "deleteAddedCamera, deviceSerial is null");
        } else {
            CameraInfoEx tmpCamera;
            DeviceInfoEx deviceInfoEx = this.deviceManager.getDeviceBySerial(deviceSerial);
            if (deviceInfoEx != null) {
                // Runs before the cache scan, and only for a serial DeviceManager2 knows.
                deviceInfoEx.C(channelNumber);
            }

            synchronized (this.addedCameraList) {
                int count = 0;
                CameraInfoEx camera = null;
                tmpCamera = null;

                int i = 0;
                // The size is read on each pass because remove(i) shrinks the list. i is stepped
                // back after a removal, so the entry that slides into slot i is checked next.
                while (i < this.addedCameraList.size()) {
                    tmpCamera = this.addedCameraList.get(i);
                    if (TextUtils.equals(tmpCamera.getDeviceSerial(), deviceSerial)) {
                        if (tmpCamera.getChannelNo() == channelNumber) {
                            this.addedCameraList.remove(i);
                            i--;
                            // When the device reports at most one channel, the scan stops after the
                            // first removal. The loop also quits at that point, so the count-based
                            // removal below still runs with whatever was tracked up to then.
                            if (deviceInfoEx != null && deviceInfoEx.getChannelNum() <= 1) {
                                break;
                            }
                            tmpCamera = camera;
                        } else {
                            count++;
                            // Entries with a nonzero channel are counted but not remembered;
                            // camera keeps the last channel-0 entry of this serial seen so far.
                            if (tmpCamera.getChannelNo() != 0) {
                                tmpCamera = camera;
                            }
                        }
                    } else {
                        tmpCamera = camera;
                    }
                    i++;
                    camera = tmpCamera;
                }
                tmpCamera = camera;
                if (count == 1 && tmpCamera != null) {
                    this.addedCameraList.remove(tmpCamera);
                }
            }
            // Runs even when no cache entry matched.
            CameraConnector.deleteConnection(deviceSerial, channelNumber).local();
        }
    }

    /**
     * CameraGroupEx.ALL_GROUP_ID means every group, so all cached cameras of the serial are dropped before
     * its local records are deleted.
     */
    public final void deleteAddedCameraBySerial(String deviceSerial) {
        deleteAddedCameraByChannel(deviceSerial, CameraGroupEx.ALL_GROUP_ID);
        CameraConnector.deleteConnectionsByDeviceSerial(deviceSerial).local();
    }

    /**
     * With groupID equal to CameraGroupEx.ALL_GROUP_ID, every camera of the serial is removed. Otherwise only
     * cameras whose groupId equals groupID are removed.
     */
    public final void deleteAddedCameraByChannel(String deviceSerial,
                                                 int groupID) {
        if (deviceSerial == null) {
            LogUtil.d("CameraManager", "deleteAddedCamera, cameraID is null");
        } else {
            synchronized (this.addedCameraList) {
                CameraInfoEx tmpCamera;
                int count = 0;
                CameraInfoEx camera = null;
                tmpCamera = null;

                int addedCameraListSize = this.addedCameraList.size();
                int i = 0;
                // addedCameraListSize is decremented and i stepped back on each removal, so the
                // entry that slides into slot i is checked next.
                while (i < addedCameraListSize) {
                    tmpCamera = this.addedCameraList.get(i);
                    if (tmpCamera.getDeviceSerial().equalsIgnoreCase(deviceSerial)) {
                        // With a specific group, entries of other groups are counted and the last
                        // one with channel 0 is remembered; with ALL_GROUP_ID count stays 0, so
                        // the extra removal below never runs.
                        if (groupID != CameraGroupEx.ALL_GROUP_ID) {
                            if (tmpCamera.groupId != groupID) {
                                count++;
                                if (tmpCamera.getChannelNo() == 0) {
                                    camera = tmpCamera;
                                }
                            } else {
                                this.addedCameraList.remove(i);
                                addedCameraListSize--;
                                i--;
                            }
                        } else {
                            this.addedCameraList.remove(i);
                            addedCameraListSize--;
                            i--;
                        }
                    }
                    i++;
                }
                tmpCamera = camera;

                // Example: with ("abc", channel 0, group 1) and ("abc", channel 2, group 2)
                // cached, deleting group 2 removes the channel-2 entry, counts and remembers the
                // group-1 entry once, then removes it too.
                if (count == 1 && tmpCamera != null) {
                    this.addedCameraList.remove(tmpCamera);
                }
            }
            // Deletes every local connection record of the serial, whatever groupID was given.
            CameraConnector.deleteConnectionsByDeviceSerial(deviceSerial).local();

        }
    }

    /**
     * A null serial or no match gives null; the serial is compared ignoring case and the channel
     * must be equal.
     */
    public final CameraInfoEx getCameraByChannel(String deviceSerial, int channelNumber) {
        if (deviceSerial == null) {
            LogUtil.d("CameraManager", "deviceSerial is null");
        } else {
            synchronized (this.addedCameraList) {
                CameraInfoEx tmpCamera = null;
                int addedCameraListSize = this.addedCameraList.size();
                for (int i = 0; i < addedCameraListSize; i++) {
                    tmpCamera = this.addedCameraList.get(i);
                    if (tmpCamera.getDeviceSerial().equalsIgnoreCase(deviceSerial)
                            && tmpCamera.getChannelNo() == channelNumber) {
                        return tmpCamera;
                    }
                }
                // tmpCamera is left null only when the cache is empty, so this not-found log is
                // written only in that case.
                if (tmpCamera == null) {
                    LogUtil.d("CameraManager", new StringBuilder("not find, deviceSerial:").append(deviceSerial).append(
                            ", channelNo:").append(channelNumber)
                            .toString());
                }
                return null;
            }
        }
        return null;
    }

    /**
     * Returns the first cached camera of the serial in list order, whatever its channel.
     */
    public final CameraInfoEx getCameraBySerial(String deviceSerial) {
        if (deviceSerial == null) {
            LogUtil.d("CameraManager", "deviceSerial is null");
        } else {
            synchronized (this.addedCameraList) {
                CameraInfoEx tmpCamera = null;
                int addedCameraListSize = this.addedCameraList.size();
                for (int i = 0; i < addedCameraListSize; i++) {
                    tmpCamera = this.addedCameraList.get(i);
                    if (tmpCamera.getDeviceSerial().equalsIgnoreCase(deviceSerial)) {
                        return tmpCamera;
                    }
                }
                if (tmpCamera == null) {
                    LogUtil.d("CameraManager", new StringBuilder("not find, deviceSerial:").append(
                            deviceSerial).toString());
                }
                return null;
            }
        }
        return null;
    }

    /**
     * Compares the camera id to the given id without regard to case. Returns null on a null id or no match.
     */
    public final CameraInfoEx getCameraByCameraId(String cameraID) {
        if (cameraID == null) {
            LogUtil.d("CameraManager", "cameraID is null");
        } else {
            synchronized (this.addedCameraList) {
                int addedCameraListSize = this.addedCameraList.size();
                for (int i = 0; i < addedCameraListSize; i++) {
                    CameraInfoEx camera = this.addedCameraList.get(i);
                    if (camera.getCameraId().equalsIgnoreCase(cameraID)) {
                        return camera;
                    }
                }

            }
        }
        return null;
    }

    public final List<CameraGroupEx> getCameraGroupList() {
        synchronized (this.cameraGroupList) {
            // A copy taken under the lock, so callers can iterate it while the list itself
            // changes.
            return new ArrayList<CameraGroupEx>(this.cameraGroupList);
        }
    }

    /**
     * Linear search by id under the list's lock; null when absent.
     */
    public final CameraGroupEx getCameraGroup(int groupId) {
        synchronized (this.cameraGroupList) {
            for (CameraGroupEx groupEx : cameraGroupList) {
                if (groupEx.getId() == groupId) {
                    return groupEx;
                }
            }
        }
        return null;
    }
}
