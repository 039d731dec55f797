/*
 * Keeps the app's single cached list of cloud devices in step with server results: stored entries
 * are updated in place, new ones are inserted in category-and-encryption order, and entries the
 * server no longer returns are removed. Every change happens under a lock on the list object,
 * while readers get snapshot copies. Adding devices also rewrites stored connection records and
 * queues preconnect restarts on a worker pool, and removed devices are disconnected on a
 * background pool. It also checks device passwords over a temporary ACS connection and tests LAN
 * reachability through the CAS client.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.hik.CASClient.CASClient;
import com.hik.CASClient.ST_DEV_BASIC_INFO;
import com.hik.CASClient.ST_DEV_INFO;
import com.hik.CASClient.ST_SERVER_INFO;
import com.hik.ppvclient.PPVClient;
import com.hik.ppvclient.ProgressNotifyCallBack;
import com.hik.ppvclient.ST_ACCESS_SERVER_INFO;
import com.videogo.camera.CameraInfoEx;
import com.videogo.cameralist.CameraUtil;
import com.videogo.device.DeviceInfoEx;
import com.videogo.exception.PPVClientException;
import com.videogo.pre.model.device.DeviceConnectionInfo;
import com.videogo.evbeza.PyroDbManager;
import com.videogo.restful.bean.resp.DeviceModelConfig;
import com.videogo.util.LogUtil;
import com.videogo.util.ThreadManager;
import com.videogo.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * <p>
 * 统一管理设备类
 * </p>
 * 
 */
public final class DeviceManager2 {

    /**
     * Lazily created in the synchronized getInstance, so every caller shares one device list and
     * one set of collaborators.
     */
    private static DeviceManager2 instance = null;

    /**
     * 被缓存的完整设备列表
     * @see {@link #getDeviceList()}
     * @see {@link #setDeviceList(List)}
     * @see {@link #deleteDevice(String)}
     * @see {@link #clearDeviceList(boolean)}
     */
    private List<DeviceInfoEx> deviceList = null;

    /**
     * 缓存的设备列表
     */
    public List<DeviceInfoEx> cachedDeviceList = null;

    /**
     * PPV客户端
     */
    private PPVClient ppvClient = null;

    /**
     * 上下文
     */
    private Context context = null;

    /**
     * CAS对象
     */
    public CASClient casClient = null;

    /**
     * 账户管理
     */
    private AccountManager serviceManager = null;

    /**
     * 用于设备图片管理
     */
    private DevicePicManager picManager = null;

    /**
     * 设备型号列表缓存 key=型号，value=设备信息
     */
    private Map<String, DeviceModelConfig> modelConfigs;

    /** 单例模式 **/
    private DeviceManager2() {
        // This list object is also the lock for every change to the list, so it is created once
        // here and never reassigned; clearDeviceList empties it rather than replacing it.
        this.deviceList = new ArrayList<DeviceInfoEx>();
        // The settings, account and picture singletons must be ready before the first getInstance
        // call, because the CAS client is read once here and kept.
        this.context = AppSettings.getInstance().appContext;
        this.serviceManager = AccountManager.getInstance();
        // The CAS client reference is copied once, so if AccountManager later replaces its client,
        // this manager keeps the old one.
        this.casClient = serviceManager.casClient;
        this.modelConfigs = new HashMap<String, DeviceModelConfig>();
        this.picManager = DevicePicManager.getInstance();

    }

    /**
     * DeviceManager 的实例
     * */
    public static synchronized DeviceManager2 getInstance() {

        // The synchronized method makes this check-then-create step atomic, so two threads cannot
        // build two managers.
        if (instance == null) {

            instance = new DeviceManager2();

        }

        return instance;
    }

    /**
     * 方法：根据序列获取设备实例
     * 
     * @param serial
     */
    public DeviceInfoEx getDeviceBySerial(String serial) {
        // Serials are matched after trimming and ignoring case, so a serial like " ab12 " finds a
        // device stored as "AB12". A device with a null serial in the list would throw here.
        DeviceInfoEx deviceEx = null;
        // A null or empty serial returns null without a scan; a string of spaces passes this check
        // and, after trimming, matches only a device whose serial trims to empty.
        if (!TextUtils.isEmpty(serial)) {
            // This works on a snapshot copy, so it can iterate without holding the list lock while
            // other threads change the list.
            List<DeviceInfoEx> deviceList = getDeviceList();
            for (int i = 0; i < deviceList.size(); i++) {
                deviceEx = deviceList.get(i);
                if (deviceEx.getDeviceSerial().trim().equalsIgnoreCase(serial.trim())) {
                    return deviceEx;
                }
            }

        }
        return null;
    }

    /**
     * 方法（共用）：按序列号获取设备
     * 
     * @param serial
     *            序列号
     * @return 指定序列号对应的设备
     */
    public DeviceInfoEx getDeviceBySerialOrNull(String serial) {
        // Checks emptiness with Utils instead of TextUtils, then goes through the same lookup.
        if (!Utils.isEmpty(serial)) {
            // Only delegates, so the result and the matching rules are those of getDeviceBySerial.
            return getDeviceBySerial(serial);
        } else {
            return null;
        }
    }

    /**
     * 方法：设置所有设备无登录
     */
    public void disconnectAllDevices() {
        // Iterates over a snapshot copy, and each disconnect failure is caught so the remaining
        // devices are still disconnected.
        List<DeviceInfoEx> deviceList = getDeviceList();
        for (final DeviceInfoEx deviceEx : deviceList) {
            try {
                deviceEx.disconnect(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 
     * 方法：更新整个设备列表
     * 
     * @param list
     */
    public void setDeviceList(List<DeviceInfoEx> list) {
        // Once the logout flag is set, server results are ignored so a late response cannot refill
        // the list.
        if (AppSettings.getInstance().cancelApproveFlagX) {
            // While the flag is set, nothing is removed or added and no connection records change.
            LogUtil.warn("DeviceManager", "setDeviceList, isLogout");
            return;
        }
        // Calls list.size() before any check, so a null list throws here even though addDeviceList
        // would accept null.
        LogUtil.debug("DeviceManager", list.size() + "get from service deviceList");
        List<DeviceInfoEx> needRemoveList = new ArrayList<DeviceInfoEx>();
        LogUtil.debug("DeviceManager", "setDeviceList");
        // Drops every cached device whose serial is not in the new list. The matching trims and
        // ignores case, unlike addDevice.
        synchronized (this.deviceList) {
            // The bound is read again on each pass because removals shrink the list. Example:
            // cache [A, B, C] and server list [b, D]: A is removed and i steps back, B stays
            // because b matches ignoring case, and C is removed; then addDeviceList updates B from
            // b and places D by position because one device remains.
            for (int i = 0; i < this.deviceList.size(); i++) {
                DeviceInfoEx device = this.deviceList.get(i);
                boolean isNeedToRemove = true;
                // Each cached device is compared with every server entry, so the work grows with
                // the product of the two list sizes.
                for (int j = 0; j < list.size(); j++) {
                    if (list.get(j).getDeviceSerial().trim()
                            .equalsIgnoreCase(device.getDeviceSerial().trim())) {
                        isNeedToRemove = false;
                        break;
                    }
                }
                if (isNeedToRemove) {
                    LogUtil.debug("DeviceManager", device.getDeviceSerial() + "remove-serial");
                    this.deviceList.remove(device);
                    needRemoveList.add(device);
                    // Steps back one index because the removal shifted the next element into slot
                    // i.
                    i--;
                }
            }
        }
        // Duplicate-aware ordered insertion is used only when devices remain, so an empty cache
        // keeps the server's order. The update flag clears stored connection info before it is
        // rebuilt.
        addDeviceList(list, this.deviceList.size() > 0, true);
        // The removed devices are disconnected on a background thread, outside the list lock.
        if (needRemoveList.size() > 0)
            clearConnections(needRemoveList, true);
    }

    /**
     * Runs on the background pool so the caller is never blocked by disconnects. Preconnect state
     * is cleared first, then the devices are disconnected.
     */
    public void clearConnections(final List<DeviceInfoEx> devices,
            final boolean clearP2p) {
        LogUtil.debug("DeviceManager", "clearDeviceListConnect");
        // The task keeps the given list itself, so the task sees any change the caller makes to it
        // before the task runs; both callers here pass a list that nothing else holds.
        ThreadManager.getBackgroundPool().execute(new Runnable() {
            @Override
            public void run() {
                // 清除预连接前视频
                if (clearP2p) {
                    LogUtil.debug("DeviceManager", "clearP2PPreRealPlay");
                    clearPreconnectList(devices);
                }
                LogUtil.debug("DeviceManager", "logoutAllOldDevice");
                DeviceManager2.disconnectDevices(devices);
            }
        });
    }

    /**
     * 
     * 方法：扩展（用于设备列表查询之后的设备列表更新）
     * 
     * @param list
     */
    @Deprecated
    public void addDeviceList(List<DeviceInfoEx> list, boolean isCheckDupl,
            boolean update) {
        // A null list is ignored, and stored connection info is left untouched.
        if (list == null) {
            LogUtil.warn("DeviceManager", "addDeviceList, deviceList is null");
            return;
        }
        // This first pass only updates the cache and queues preconnect work, and connection
        // records are rewritten after it; each preconnect check therefore still compares against
        // the record from before this update.
        for (final DeviceInfoEx device : list) {
            // Returns true only for a newly inserted device. Otherwise the stored copy was updated
            // from this one, so the stored instance is the one refreshed.
            if (addDevice(device, isCheckDupl)) {
                LogUtil.info("DeviceManager", "addDeviceList new:" + device.getDeviceSerial());
                // The passed object is now the cached instance, so the preconnect check and the
                // cache address refresh apply to the stored entry.
                updatePreRealPlay(device);

                // updateCacheUrl runs only for newly inserted devices, and an updated entry keeps
                // the cache address it already had.
                device.updateCacheUrl();
                String cacheKey = device.cacheKey;
            } else {
                LogUtil.info("DeviceManager", "addDeviceList copy:" + device.getDeviceSerial());
                // This branch is also reached after logout, when addDevice added nothing; the
                // lookup then finds the existing entry, if there is one, or null, which
                // updatePreRealPlay ignores.
                updatePreRealPlay(getDeviceBySerial(device.getDeviceSerial()));
            }
        }
        // When update is true, all stored connection info is wiped first, so only the online
        // devices saved below remain.
        if (update) {
            DeviceConnectionRepository.clearConnectionInfos().local();
        }
        List<DeviceConnectionInfo> connectInfoList = new ArrayList<DeviceConnectionInfo>();
        // Records are built from the passed objects, not the cached ones, and the logout flag is
        // not checked here. Example: [A online, B offline, C online of type evbeza] saves one
        // record, for A.
        for (final DeviceInfoEx device : list) {
            // Evbeza devices are skipped and get no connection record. Offline devices are also
            // skipped.
            if (!"evbeza".equals(device.deviceType)) {
                if (device.isOnline()) {
                    connectInfoList.add(new DeviceConnectionInfo(device));
                }
            }
        }
        DeviceConnectionRepository.saveConnectionInfos(connectInfoList).local();
    }

    /**
     * Skips null devices, devices with status 0, and devices whose stored connection info still
     * matches, so preconnect is restarted only when something changed.
     */
    private void updatePreRealPlay(final DeviceInfoEx device) {
        if (device == null)
            return;
        if (device.getStatus() == 0)
            return;
        // The stored record for this serial is still the one from before the current update,
        // because addDeviceList and addDeviceInfo write new records only after calling this.
        DeviceConnectionInfo oldInfo = DeviceConnectionRepository
                .getConnectionInfo(device.getDeviceSerial()).local();
        // A changed record, or no record at all, lets the check go on; compare is
        // DeviceConnectionInfo's method and decides what counts as a change.
        if (oldInfo != null && oldInfo.compare(device)) {
            return;
        }
        // The task reads the device later on a worker thread, so its online and preplay fields
        // count as they are when it runs, not when it was queued.
        ThreadManager.getWorkerPool().execute(new Runnable() {
            @Override
            public void run() {
                // 更新预连接
                PreRealPlayHelper preRealPlayManager = PreRealPlayHelper
                        .getInstance((Application) AppSettings.getInstance().appContext);
                // Both helpers are fetched inside the task, so each run looks them up on the
                // worker thread.
                CameraListCtrl cameraCtrl = CameraListCtrl.getInstance();
                LogUtil.debug(
                        "DeviceManager",
                        device.getDeviceSerial() + " updatePreRealPlay isPreRealPlayed:"
                                + device.isPreRealPlayed + ",isOnline:"
                                + device.isOnline());
                // Four cases: an offline device with preplay gets cleared; a preplayed device with
                // the flag set is restarted once its P2P check passes; a session already in
                // progress is left alone; otherwise it is cleared and started fresh.
                if (!device.isOnline() && (device.isPreRealPlayed || preRealPlayManager.hasPreRealPlay(device.getDeviceSerial()))) {
                    // 已经不在线且已经关联视频
                    device.clearPreconnect();
                } else if (device.isPreRealPlayed
                        && !device.isPreRealPlayDisabled()) {
                    // Nothing happens unless the helper's play flag is set for this serial; with
                    // the flag set, a missing camera or a failed P2P check only logs.
                    if (preRealPlayManager.isPlayFlagSet(device.getDeviceSerial())) {
                        CameraInfoEx camera = PreRealPlayHelper
                                .findCamera(device);
                        // A device for which PreRealPlayHelper finds no camera never restarts
                        // here, whatever its P2P state.
                        if (null != camera && device.checkPreP2PRealPlay(camera)) {
                            LogUtil.debug("DeviceManager", device.getDeviceSerial() + "/"
                                    + camera.getCameraId() + " checkPreP2PRealPlay true");
                            // The flag is reset before the restart so the same preplay is not
                            // started twice.
                            device.setPreRealPlayFlag(false);
                            cameraCtrl.startPreRealPlay(device, true);
                        } else {
                            LogUtil.debug("DeviceManager", device.getDeviceSerial()
                                    + " checkPreP2PRealPlay false");
                        }
                    }
                } else if (preRealPlayManager.hasPreRealPlay(device.getDeviceSerial())) {
                    // A preconnect already running for an online device that is not preplayed, or
                    // that has preplay disabled, is left as it is.
                    LogUtil.debug("DeviceManager", device.getDeviceSerial()
                            + " updatePreRealPlay isPreRealPlaying");// 正在预连接
                } else {
                    // Every device that fits none of the cases above reaches this branch,
                    // including offline ones with no preplay state; its state is cleared and
                    // preplay started.
                    device.clearPreconnect();
                    cameraCtrl.startPreRealPlay(device, true);
                }
            }
        });
    }

    /**
     * 
     * 方法（共用）：获取设备列表
     * 
     * @return 设备列表
     */
    public List<DeviceInfoEx> getDeviceList() {
        // Returns a copy so callers can iterate while the list changes. Changes to the copy do not
        // affect the cache, but the device objects themselves are shared.
        synchronized (this.deviceList) {
            return new ArrayList<DeviceInfoEx>(this.deviceList);
        }
    }

    /**
     * 方法：增加专有设备
     * 
     * @param deviceExNew
     *            单独设备
     */
    public void addDeviceInfo(DeviceInfoEx deviceExNew, boolean isCheckDupl) {
        // Same flow as addDeviceList for a single device, but it saves one connection record
        // without wiping the others.
        if (addDevice(deviceExNew, isCheckDupl)) {
            LogUtil.info("DeviceManager",
                    "addDeviceInfo new:" + deviceExNew.getDeviceSerial());
            // As in addDeviceList, the preconnect check runs before this device's new record is
            // saved below, so it compares against the old record.
            updatePreRealPlay(deviceExNew);

            deviceExNew.updateCacheUrl();
            String cacheKey = deviceExNew.cacheKey;
        } else {
            LogUtil.info("DeviceManager",
                    "addDeviceList copy:" + deviceExNew.getDeviceSerial());
            updatePreRealPlay(getDeviceBySerial(deviceExNew.getDeviceSerial()));
        }
        if (!"evbeza".equals(deviceExNew.deviceType)) {
            if (deviceExNew.isOnline()) {
                DeviceConnectionRepository.saveConnectionInfo(
                        new DeviceConnectionInfo(deviceExNew)).local();
            }
        }
    }

    /**
     * 方法：添加设备
     * 
     * @param devInfoEx
     */
    private boolean addDevice(final DeviceInfoEx devInfoEx, boolean isCheckDupl) {
        // Returns false on null input or after logout, which callers treat as "not newly added".
        if (devInfoEx == null) {
            LogUtil.warn("DeviceManager", "addDevice, devInfoEx is null");
            return false;
        }
        // This is checked before the lock, so a device that arrives after logout is dropped, and
        // the caller sees false just as for an existing device.
        if (AppSettings.getInstance().cancelApproveFlagX) {
            LogUtil.warn("DeviceManager", "addDevice, isLogout");
            return false;
        }
        LogUtil.debug("DeviceManager", "addDevice");
        boolean hasFound = false;
        synchronized (deviceList) {
            // Only the first entry with an equal serial is updated. Example: stored AB12 and
            // incoming ab12 give copyFrom and false, while incoming " ab12" matches nothing and is
            // inserted as a second entry.
            for (int i = 0, count = this.deviceList.size(); i < count; i++) {
                DeviceInfoEx deviceInfoEx = this.deviceList.get(i);
                // This lookup does not trim, unlike setDeviceList and getDeviceBySerial.
                if (deviceInfoEx.getDeviceSerial().equalsIgnoreCase(devInfoEx.getDeviceSerial())) {
                    // An existing entry is updated in place, so references other code holds to it
                    // stay valid.
                    deviceInfoEx.copyFrom(devInfoEx);
                    LogUtil.debug("DeviceManager", this.deviceList.size()
                            + " copy-size");
                    hasFound = true;
                    break;
                }
            }
            if (!hasFound) {
                LogUtil.debug("DeviceManager",
                        this.deviceList.size() + " add-size");
                // When checking duplicates, the device is placed by category and encryption;
                // otherwise it is appended.
                if (isCheckDupl) {
                    // 比较设备类型和加密
                    this.deviceList.add(findInsertPosition(devInfoEx),
                            devInfoEx);
                } else {
                    // Without duplicate-aware placement a new device goes last, which keeps the
                    // server's order when the cache started empty.
                    this.deviceList.add(devInfoEx);
                }
                // The index is computed and used under the same lock, so no other change can move
                // the position in between.
                return true;
            }
        }
        return false;
    }

    /** 按设备类别和加密状态计算插入位置 */
    private int findInsertPosition(DeviceInfoEx devInfoEx) {
        // Must be called while holding the list lock because it indexes the live list. Categories
        // 1 to 5 are grouped in ascending order, and within a group the first device with matching
        // encryption gives the slot.
        int type = CameraUtil.getDeviceCategory(devInfoEx);
        boolean isEncrypt = devInfoEx.isEncrypt();
        switch (type) {
        case 1:
            // An unencrypted category-1 device always goes to the front, index 0.
            if (!isEncrypt) {
                return 0;
            } else {
                // This loop ignores categories and stops at the first encrypted device of any
                // category. Example: [c1 plain, c2 encrypted] gives 1; [c1 plain, c2 plain]
                // reaches the last index and gives 2.
                for (int i = 0; i < this.deviceList.size(); i++) {
                    if (this.deviceList.get(i).isEncrypt()) {
                        return i;
                    } else if (i == this.deviceList.size() - 1) {
                        // 到队尾都没有同样属性的设备返回设备数
                        return i + 1;
                    }
                }
            }
            break;
        case 2:
            // Earlier categories are skipped. Example: list [cat1, cat2 unencrypted]; inserting an
            // encrypted category-2 device returns 2.
            for (int i = 0; i < this.deviceList.size(); i++) {
                int type0 = CameraUtil.getDeviceCategory(this.deviceList.get(i));
                if (type0 == 1) {
                    continue;
                }
                boolean isEncrypt0 = this.deviceList.get(i).isEncrypt();
                // A match returns i even when the entry there is of a higher category. Example: an
                // encrypted category-2 device inserted into [c1, c3 encrypted] gets 1, ahead of
                // the c3 device.
                if (isEncrypt == isEncrypt0) {
                    return i;
                } else if (i == this.deviceList.size() - 1) {
                    return i + 1;
                }
            }
            break;
        case 3:
            for (int i = 0; i < this.deviceList.size(); i++) {
                int type0 = CameraUtil.getDeviceCategory(this.deviceList.get(i));
                // Same scan as category 2, with categories 1 and 2 skipped. Example: a plain
                // category-3 device inserted into [c2, c3 encrypted, c3 plain] gets 2.
                if (type0 == 1 || type0 == 2) {
                    continue;
                }
                boolean isEncrypt0 = this.deviceList.get(i).isEncrypt();
                if (isEncrypt == isEncrypt0) {
                    return i;
                } else if (i == this.deviceList.size() - 1) {
                    return i + 1;
                }
            }
            break;
        case 4:
            for (int i = 0; i < this.deviceList.size(); i++) {
                int type0 = CameraUtil.getDeviceCategory(this.deviceList.get(i));
                // Categories 1 to 3 are skipped, and when the last entry is skipped the loop ends
                // without returning. Example: an encrypted category-4 device and [c1, c4 plain,
                // c2]: i=1 mismatches and is not last, i=2 is skipped, so the final return gives
                // 3.
                if (type0 == 1 || type0 == 2 || type0 == 3) {
                    continue;
                }
                boolean isEncrypt0 = this.deviceList.get(i).isEncrypt();
                if (isEncrypt == isEncrypt0) {
                    return i;
                } else if (i == this.deviceList.size() - 1) {
                    return i + 1;
                }
            }
            break;
        case 5:
            for (int i = 0; i < this.deviceList.size(); i++) {
                int type0 = CameraUtil.getDeviceCategory(this.deviceList.get(i));
                // Only entries of category 5 or above are compared. Example: a plain category-5
                // device and [c5 encrypted]: i=0 mismatches at the last index and gives 1.
                if (type0 == 1 || type0 == 2 || type0 == 3 || type0 == 4) {
                    continue;
                }
                boolean isEncrypt0 = this.deviceList.get(i).isEncrypt();
                if (isEncrypt == isEncrypt0) {
                    return i;
                } else if (i == this.deviceList.size() - 1) {
                    return i + 1;
                }
            }
            break;
        }
        // Used for an empty list, for an unknown category, or when the loops never return, for
        // example when every entry belongs to a skipped category. In that case the device is
        // appended at the end.
        return null == this.deviceList ? 0 : this.deviceList.size();
    }

    /**
     * 方法：删除设备
     * 
     * @param deviceSN
     *            设备序列号
     */
    public void deleteDevice(String deviceSN) {
        // Only a null serial is rejected; an empty string just matches nothing.
        if (deviceSN == null) {
            LogUtil.warn("DeviceManager", "deleteDevice, deviceSN is null");
            return;
        }
        LogUtil.debug("DeviceManager", "deleteDevice");
        synchronized (this.deviceList) {
            // The fixed count holds because the loop breaks right after the single removal; only
            // the first entry matching exactly apart from case is removed, so " AB12" does not
            // delete AB12.
            for (int i = 0, count = this.deviceList.size(); i < count; i++) {
                DeviceInfoEx deviceInfoEx = this.deviceList.get(i);
                if (deviceInfoEx.getDeviceSerial().equalsIgnoreCase(deviceSN)) {
                    // Credentials are wiped before the device leaves the list. The disconnect then
                    // runs on the background pool with the removed object.
                    deviceInfoEx.setUserName("");
                    deviceInfoEx.setUserPassword("");
                    // Removing by index drops exactly the matched entry; any other code still
                    // holding this object sees its user name and password blanked.
                    this.deviceList.remove(i);
                    LogUtil.debug("DeviceManager",
                            " order 删除设备 id  =" + deviceSN);
                    // 清理Connect
                    LogUtil.debug("DeviceManager", "clearDeviceConnect");
                    ThreadManager.getBackgroundPool().execute(new DisconnectDeviceTask(this, deviceInfoEx));
                    LogUtil.debug("DeviceManager", this.deviceList.size() + "-size");
                    break;
                }
            }
        }
        // The stored connection info is deleted even if no cached device matched.
        DeviceConnectionRepository.deleteConnectionInfo(deviceSN).local();
    }

    /**
     * 方法：清空设备列表
     * 
     * @param isCloudExit
     *            t
     */
    public void clearDeviceList(boolean isCloudExit) {
        // Disconnects run on a snapshot before the list is cleared, so every current device is
        // still covered.
        clearConnections(getDeviceList(), isCloudExit);
        LogUtil.debug("DeviceManager", "mDeviceList.clear");
        synchronized (deviceList) {
            // The queued task holds its own snapshot, so emptying the cache here does not shrink
            // the set of devices it disconnects.
            this.deviceList.clear();
        }
    }

    public static boolean hasEvbezaDevices(Context appContext) {
    	// Reads PyroDbManager's device list for the given context instead of this manager's cache,
    	// and is true when that list has any entry.
    	return !PyroDbManager.getInstance().getDeviceList(appContext).isEmpty();
    }
    
    /**
     * 
     * 方法：清除设备的播放状态
     * 
     */
    public void clearStreamPlayTypes() {
        // Works on a snapshot, so devices added while it runs are not cleared.
        List<DeviceInfoEx> deviceList = getDeviceList();
        LogUtil.debug("DeviceManager",
                "clearDeviceStreamPlayType:" + deviceList.size());
        for (int i = 0; i < deviceList.size(); i++) {
            DeviceInfoEx deviceEx = deviceList.get(i);
            // Preconnect state stays only on devices that are preplayed and have preplay allowed.
            // Example: a preplayed device that is not disabled keeps its state, while a preplayed
            // but disabled one loses it.
            if (!deviceEx.isPreRealPlayed
                    || (deviceEx.isPreRealPlayDisabled())) {
                deviceEx.clearPreconnect();
            }
        }
    }
    
    /**
     * 方法（直播）：验证设备密码
     * 
     * @param devInfo
     *            设备信息
     * @throws PPVClientException
     *             PPVClientException
     */
    public void validateDevicePassword(DeviceInfoEx devInfo, String devicePwd)
            throws PPVClientException {
        // A null device or a password-free device passes without any network call.
        if (null == devInfo) {
            return;
        }
        if (devInfo.isPasswordFree()) {
            return;
        }
        if (null == devicePwd) {
            // A missing password fails with 350008, the same code as a rejected password, so
            // callers cannot tell the two cases apart by code.
            throw new PPVClientException(
                    "PPVClient PPVRealPlayStart failed!", 350008);
        }

        if (null == ppvClient) {
            // Taken lazily from AccountManager on first use and kept for later calls.
            ppvClient = this.serviceManager.ppvClient;
        }

        // 组织接入服务器信息
        ST_ACCESS_SERVER_INFO accessServerInfo = new ST_ACCESS_SERVER_INFO();
        accessServerInfo.szAcessServerIP = devInfo.getAcsServerIp();
        accessServerInfo.nAcessServerPort = devInfo.getAcsServerPort();
        accessServerInfo.szUserName = devInfo.getAcsUserName();
        accessServerInfo.szUserPwd = devInfo.getAcsUserPwd();

        // Opens a temporary ACS connection with a 10 and 0 argument pair. A handle of -1 means
        // failure and yields error 350003.
        int iHandle = ppvClient.PPVConnectDeviceByACS(devInfo.getDeviceSerial(),
                accessServerInfo, new ProgressNotifyCallBack() {
                    @Override
                    public void onProgressNotifyCallBack(int handle,
                            int progress, byte[] data) {
                    }
                }, 10, 0);

        // No password check is tried when the connection fails, so in this method 350003 always
        // means the connect step.
        if (-1 == iHandle) {
            throw new PPVClientException(
                    "PPVClient PPVConnectDeviceByACS failed!", 350003);
        }

        String devicePassword = devicePwd;

        boolean iRet = ppvClient.PPVValidatePwd(iHandle, devicePassword,
                devicePassword);

        // Disconnects before checking the result, so the handle is released whether or not
        // validation passed.
        ppvClient.PPVDisConnectDevice(iHandle);

        if (!iRet) {
            throw new PPVClientException(
                    "PPVClient PPVRealPlayStart failed!", 350008);
        }
    }

    /**
     * 方法：检测设备能否通过内网连接
     * 
     * @return 内网是否可达，TRUE-可达，FALSE—不可达
     */
    public boolean isLanOnline(DeviceInfoEx deviceInfoEx) {
        // Fails fast when there is no CAS client, no local IP, or port 0.
        if (null == deviceInfoEx || null == this.casClient
                || TextUtils.isEmpty(deviceInfoEx.getLocalIp())
                || deviceInfoEx.getLocalPort() == 0) {
            return false;
        }

        ST_SERVER_INFO serverInfo = new ST_SERVER_INFO();
        serverInfo.szServerIP = deviceInfoEx.getCasIp();
        serverInfo.nServerPort = deviceInfoEx.getCasPort();

        // The operation code and key are fetched from the CAS server only when missing, then
        // cached on the device for later calls.
        if (deviceInfoEx.operationCode == null
                || deviceInfoEx.encryptKey == null) {
            // 获取并设置szOperationCode
            List<ST_DEV_INFO> stDevInfoSet = new ArrayList<ST_DEV_INFO>();
            // The cloud session id and this phone's hardware code go with the request, and both
            // are read at call time.
            String sessionId = CloudRepository.getInstance().sessionId;
            String deviceSn = AppSettings.getInstance().getHardwareCode();
            LogUtil.info("DeviceManager",
                    "isLan: getDevOperationCodeEx " + deviceInfoEx.getDeviceSerial());
            // Asks for one serial with a count of 1, and only the first returned entry is used.
            boolean bReturn = this.casClient.getDevOperationCodeEx(serverInfo,
                    sessionId, deviceSn, new String[] { deviceInfoEx.getDeviceSerial() },
                    1, stDevInfoSet);
            // The three values are stored on the device only on success with at least one result,
            // so later calls skip this request.
            if (bReturn && stDevInfoSet.size() > 0) {
                deviceInfoEx.operationCode = stDevInfoSet.get(0).szOperationCode;
                deviceInfoEx.encryptKey = stDevInfoSet.get(0).szKey;
                deviceInfoEx.encryptType = stDevInfoSet.get(0).enEncryptType;
            }
            // Checked again after the request, so a failed request, or one that returned null
            // values, ends the test with false.
            if (deviceInfoEx.operationCode == null
                    || deviceInfoEx.encryptKey == null) {
                return false;
            }
        }

        // The query reuses the cached code, key and encryption type, whether they were just
        // fetched or left from an earlier call.
        ST_DEV_INFO devInfo = new ST_DEV_INFO();
        devInfo.szDevSerial = deviceInfoEx.getDeviceSerial();
        devInfo.szOperationCode = deviceInfoEx.operationCode;
        devInfo.szKey = deviceInfoEx.encryptKey;
        devInfo.enEncryptType = deviceInfoEx.encryptType;

        // Filled by queryBasicInfo, and only its serial is read afterwards.
        ST_DEV_BASIC_INFO basicInfo = new ST_DEV_BASIC_INFO();
        // The same server info object is reused and pointed at the device's LAN address for the
        // basic-info query, which has a 500 timeout.
        serverInfo.szServerIP = deviceInfoEx.getLocalIp();
        serverInfo.nServerPort = deviceInfoEx.getLocalPort();
        LogUtil.info("DeviceManager",
                "isLan: queryBasicInfo " + deviceInfoEx.getDeviceSerial());
        // The answer must carry exactly this serial, compared case-sensitively unlike the list
        // lookups, and a mismatch is handled like a failed query.
        if (!this.casClient.queryBasicInfo(serverInfo, devInfo, basicInfo, 500)
                || !basicInfo.szDevSerial.equals(deviceInfoEx.getDeviceSerial())) {
            // Error codes are 380000 plus the CAS last error. Two of these codes clear the cached
            // credentials so the next call refetches them.
            int errorCode = 380000
                    + this.casClient.getLastError();
            // 清空ST_DEV_INFO的清空，这样就会再次触发getDevOperationCodeEx，以便下次CAS查询成功
            if (errorCode == 380042 || errorCode == 380003) {
                deviceInfoEx.operationCode = null;
                deviceInfoEx.encryptKey = null;
            }
            new StringBuilder().append(deviceInfoEx.getDeviceSerial()).append(
                    " 内网连接失败，错误码：" + (errorCode));
            return false;
        }
        // True means the device answered on its LAN address within the timeout and reported the
        // expected serial.
        return true;
    }

    public static void disconnectDevices(final List<DeviceInfoEx> devices) {
        if (devices != null) {
            // Each device is disconnected in turn; one failure does not stop the rest.
            for (int i = 0, size = devices.size(); i < size; ++i) {
                DeviceInfoEx device = devices.get(i);
                try {
                    device.disconnect(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Searches only cachedDeviceList, which is public and set from outside, not the main device
     * list. Serials are trimmed and matched ignoring case.
     */
    public DeviceInfoEx getCachedDevice(String serial) {
        if (serial == null || cachedDeviceList == null
                || cachedDeviceList.size() == 0) {
            return null;
        }

        for (int i = 0, size = cachedDeviceList.size(); i < size; ++i) {
            if (cachedDeviceList.get(i).getDeviceSerial().trim()
                    .equalsIgnoreCase(serial.trim())) {
                return cachedDeviceList.get(i);
            }
        }
        return null;
    }

    public void clearAllPreconnects() {
        // Runs on the calling thread, unlike clearConnections, and covers a snapshot of every
        // cached device.
        LogUtil.debug("DeviceManager", "clearPreconnectList all");
        clearPreconnectList(getDeviceList());
    }

    public static void clearPreconnectList(List<DeviceInfoEx> preconnectList) {
        // A null list is ignored, and each device clears its own preconnect state in list order.
        if (preconnectList != null) {
            LogUtil.debug("DeviceManager",
                    "clearPreconnectList:" + preconnectList.size());
            for (DeviceInfoEx info : preconnectList) {
                info.clearPreconnect();
            }
        }
    }

    /**
     * Counts devices that report support_p2p_mode equal to 1 and are currently doing P2P preplay,
     * using a snapshot of the list.
     */
    public int getP2PPreRealPlayCount() {
        int count = 0;
        List<DeviceInfoEx> list = getDeviceList();
        for (DeviceInfoEx device : list) {
            // Counts over a snapshot, so by the time it returns the number may differ from the
            // live list.
            if (device.getSupportValue("support_p2p_mode") == 1
                    && device.isP2PPreRealPlaying) {
                ++count;
            }
        }
        LogUtil.debug("DeviceManager", "getP2PPreRealPlayCount:" + count);
        return count;
    }
}
