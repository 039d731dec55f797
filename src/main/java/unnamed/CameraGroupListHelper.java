/*
 * Resets every cached camera group and the devices listed under it, then empties the shared group
 * list in CameraManager. clearAllCameraGroups walks a copy of the group list. For each group it
 * writes fixed values onto each known device whose serial is in the group's j collection, empties
 * j, resets the group's own fields, and sets its page status under the lock on n. It then calls
 * clearExecuteGroups and only after that clears cameraGroupList itself.
 */
package unnamed;

import com.videogo.camera.CameraGroupEx;
import com.videogo.device.DeviceInfoEx;
import com.videogo.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public final class CameraGroupListHelper {
    /**
     * Created on the first getInstance call; the constructor fetches the CloudRepository,
     * CameraManager and DeviceManager2 singletons.
     */
    private static CameraGroupListHelper instance = null;
    private CloudRepository requestManager = null;
    private CameraManager cameraManager = null;
    private DeviceManager2 deviceManager = null;

    private Thread executeThread = null;
    /**
     * Ids of groups that clearExecuteGroups resets and then forgets; access is guarded by
     * synchronizing on the list itself.
     */
    private List<Integer> executeGroupIds = null;

    private CameraGroupListHelper() {
        this.requestManager = CloudRepository.getInstance();
        this.cameraManager = CameraManager.getInstance();
        this.deviceManager = DeviceManager2.getInstance();
        this.executeGroupIds = new ArrayList<Integer>();
    }

    public static CameraGroupListHelper getInstance() {
        if (instance == null) {
            instance = new CameraGroupListHelper();
        }
        return instance;
    }

    public final synchronized void clearAllCameraGroups() {
        // getCameraGroupList returns a copy made under the list's lock, so this loop does not hold
        // that lock while it works.
        List<CameraGroupEx> cameraGroupList = this.cameraManager.getCameraGroupList();
        for (CameraGroupEx cameraGroupEx : cameraGroupList) {
            cameraGroupEx.i = null;
            LogUtil.b("CameraGroupEx", new StringBuilder().append(cameraGroupEx.getId())
                    .append(" clearExecuteDevice size:")
                    .append(cameraGroupEx.j.size()).toString());

            synchronized (cameraGroupEx.j) {
                for (String deviceSerial : cameraGroupEx.j) {
                    // Serials that DeviceManager2 does not know are skipped here, but the clear
                    // below still drops them.
                    DeviceInfoEx deviceInfoEx = DeviceManager2.getInstance().getDeviceBySerial(deviceSerial);
                    if (deviceInfoEx != null) {
                        deviceInfoEx.a(cameraGroupEx.getId(), false, 400031);
                        deviceInfoEx.h(false);
                        deviceInfoEx.bg = 400031;
                    }
                }
                cameraGroupEx.j.clear();
            }

            cameraGroupEx.h = false;
            cameraGroupEx.g = 0;
            int pageStatus = CameraGroupEx.a;
            LogUtil.b("CameraGroupEx", new StringBuilder().append(cameraGroupEx.getId())
                    .append(" setPageStatus pageStatus:")
                    .append(cameraGroupEx.f)
                    .append(" to ").append(pageStatus).toString());
            // f is written under the same monitor that notify uses, so a thread waiting on n wakes
            // to the new value; notify wakes only one such thread.
            synchronized (cameraGroupEx.n) {
                cameraGroupEx.f = pageStatus;
                cameraGroupEx.n.notify();
            }
            cameraGroupEx.m = false;

            LogUtil.b("CameraGroupEx", "clearCacheData");
        }

        // Must run before the clear below: clearExecuteGroups finds each group through
        // CameraManager.getCameraGroup, which searches cameraGroupList. An emptied list would make
        // every lookup return null and leave k and l unchanged.
        clearExecuteGroups();
        CameraManager localCameraManager = this.cameraManager;
        synchronized (localCameraManager.cameraGroupList) {
            localCameraManager.cameraGroupList.clear();
        }
    }

    /**
     * 重置正在执行的组的状态并清空执行组列表
     */
    private void clearExecuteGroups() {
        this.executeThread = null;

        LogUtil.b("CameraGroupListHelper", new StringBuilder()
                .append("clearExecuteGroup size:").append(this.executeGroupIds.size()).toString());

        // Ids with no matching group are skipped, yet the whole id list is still cleared.
        synchronized (this.executeGroupIds) {
            for (Integer integer : this.executeGroupIds) {
                CameraGroupEx cameraGroupEx = this.cameraManager.getCameraGroup(integer.intValue());
                if (cameraGroupEx != null) {
                    cameraGroupEx.k = false;
                    cameraGroupEx.l = 400032;
                }
            }
            this.executeGroupIds.clear();
        }
    }
}
