/*
 * Keeps the local devices in an in-memory list mirrored from the database, behind a lazily created
 * singleton that loads every device and its channels on first use. New devices must pass
 * isDeviceInfoValid (true means a field is missing), an address-and-port duplicate check and a cap
 * of 256 devices. A name clash makes addDevice fail, while filterDevices renames the device
 * instead. insertDevice writes the device and its channels to the database and appends it only
 * after a row id comes back. Failures are reported as AppErrorManager last-error codes. Listeners
 * registered here are notified through isChannelOnline.
 */
package unnamed;

import android.text.TextUtils;

import com.elvoro.iVMS.base.constant.DeviceConstant;
import com.elvoro.iVMS.database.bean.DBLocalChannel;
import com.elvoro.iVMS.database.bean.DBLocalDevice;
import com.elvoro.iVMS.entity.LocalDevice;
import com.elvoro.iVMS.entity.channel.LocalChannel;
import com.elvoro.iVMS.ui.control.playback.quality.bean.ConvertStreamPara;
import com.videogo.util.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 本地设备管理类 - 实现单例模式管理本地设备的业务逻辑
 * 提供设备和通道的增删改查功能
 */
public final class LocalDeviceManager implements DeviceManager {

    private static LocalDeviceManager instance = null;
    /**
     * Guarded by lock in the public add, remove and lookup methods; getDevices hands out copies,
     * so callers do not iterate this list itself.
     */
    private final ArrayList<LocalDevice> devices = new ArrayList<LocalDevice>();
    /**
     * Filled by registerListener under its own monitor; MemoryChannelManager2 adds one listener
     * when it is created.
     */
    private final ArrayList<ChannelListener> listeners = new ArrayList<ChannelListener>();
    private final Object lock = new Object();

    /**
     * The list is filled from the database only here, on the first getInstance(); after that it
     * changes only through insertDevice and removeDeviceById.
     */
    private LocalDeviceManager() {
        loadFromDatabase();
    }

    /**
     * synchronized ensures that concurrent first calls build a single instance; callers receive it
     * typed as DeviceManager.
     */
    public static synchronized DeviceManager getInstance() {
        if (instance == null) {
            instance = new LocalDeviceManager();
        }
        return instance;
    }

    /**
     * 添加设备到系统
     * 会验证设备信息并检查是否已存在
     * @param device 要添加的设备
     * @return 是否成功添加
     */
    @Override
    public final boolean addDevice(LocalDevice device) {
        // Validation and insertion happen under a single hold of lock, so two concurrent adds
        // cannot both pass the cap or duplicate checks; the result is true only if the database
        // insert also succeeded.
        boolean isAdding = false;
        if (device == null) {
            AppErrorManager.getInstance().setLastError(5606);
            return isAdding;
        }
        synchronized (lock) {
            if (addDeviceWithOption(device, true)) {
                isAdding = insertDevice(device);
            }
        }
        return isAdding;
    }

    /**
     * 过滤并添加设备到系统
     * 会自动处理重复设备和命名冲突
     * @param deviceList 要添加的设备列表
     * @return 成功添加的设备列表
     */
    @Override
    public final ArrayList<LocalDevice> filterDevices(ArrayList<LocalDevice> deviceList) {
        ArrayList<LocalDevice> resultList = null;
        // An empty input returns null with error 5606, not an empty list; otherwise the result
        // holds only the devices actually inserted.
        if (deviceList.isEmpty()) {
            AppErrorManager.getInstance().setLastError(5606);
            return resultList;
        }
        synchronized (lock) {
            resultList = new ArrayList<LocalDevice>();
            for (LocalDevice device : deviceList) {
                boolean shouldAdd = true;
                if (device == null) {
                    shouldAdd = false;
                    AppErrorManager.getInstance().setLastError(5606);
                } else if (isDeviceInfoValid(device) || isDuplicateDevice(device)) {
                    shouldAdd = false;
                }
                if (shouldAdd) {
                    // The cap is rechecked for each device because every insert grows the list:
                    // with 255 stored, the first valid device is added and the rest fail with
                    // 5103.
                    if (devices.size() >= 256) {
                        shouldAdd = false;
                        AppErrorManager.getInstance().setLastError(5103);
                    }
                }
                if (shouldAdd) {
                    String newName = device.getName();
                    // Names longer than 32 characters are cut to their first 32 before the clash
                    // test.
                    if (newName.length() > 32) {
                        newName = newName.substring(0, 32);
                    }
                    // Unlike addDevice, a taken name is not an error here; the device gets the
                    // first free name of the form name(2), name(3) and so on, and setName changes
                    // the caller's object.
                    if (hasDeviceNamed(newName)) {
                        newName = generateUniqueName(newName, 2);
                    }
                    device.setName(newName);
                    // A failed insert leaves the device out of the result, with error 5001 from
                    // insertDevice.
                    if (insertDevice(device)) {
                        resultList.add(device);
                    }
                }
            }
        }
        return resultList;
    }

    @Override
    public final boolean addChannel(LocalChannel channel) {
        return DatabaseManager.getInstance().deleteLocalChannel(channel.toDatabaseChannel());
    }

    /**
     * 校验设备信息后提交到数据库
     * @param device 目标设备
     * @return 是否成功
     */
    @Override
    public final boolean removeDevice(LocalDevice device) {
        boolean isDeleted = false;
        if (device == null) {
            AppErrorManager.getInstance().setLastError(5606);
            return isDeleted;
        }
        synchronized (lock) {
            // Passing false relaxes the cap to fail only above 256, so with exactly 256 devices
            // stored this check still passes.
            if (addDeviceWithOption(device, false)) {
                // The database row is saved (deleteLocalDevice updates it); the in-memory list keeps the device.
                if (DatabaseManager.getInstance().deleteLocalDevice(device.toDbDevice())) {
                    isDeleted = true;
                }
            }
        }
        return isDeleted;
    }

    @Override
    public final boolean updateDevice(DBLocalDevice device) {
        return DatabaseManager.getInstance().updateLocalDevice(device);
    }

    @Override
    public final boolean removeChannel(LocalChannel channel) {
        if (channel == null) {
            AppErrorManager.getInstance().setLastError(5606);
            return false;
        }
        return DatabaseManager.getInstance().updateLocalChannel(channel.toDatabaseChannel());
    }

    /**
     * 更新通道信息
     * @param channel 要更新的通道
     * @return 是否成功更新
     */
    @Override
    public final boolean updateChannel(LocalChannel channel) {
        return removeChannel(channel);
    }

    /**
     * 更新通道，成功后通知channel监听者
     */
    @Override
    public final boolean isChannelOnline(LocalChannel channel) {
        // Listeners are notified only after the database write succeeds, and each receives the
        // same channel object.
        if (!removeChannel(channel)) {
            return false;
        }
        for (ChannelListener listener : listeners) {
            listener.onChannelChanged(channel);
        }
        return true;
    }

    /**
     * 根据ID移除设备并清理相关数据
     * @param deviceId 要移除的设备ID
     * @return 是否成功移除
     */
    @Override
    public final boolean removeDeviceById(long deviceId) {
        // The in-memory device and its memory channels are dropped only when the database delete
        // succeeds.
        synchronized (lock) {
            boolean isDeleted = false;
            getDeviceById(deviceId);
            // The device leaves the in-memory list only if this call succeeds; an id that matches
            // no device still returns false even when the call succeeds.
            if (DatabaseManager.getInstance().deleteLocalChannelsByDevice(deviceId)) {
                Iterator<LocalDevice> iterator = devices.iterator();
                while (true) {
                    if (iterator.hasNext()) {
                        LocalDevice localDevice = iterator.next();
                        if (localDevice.getId() != deviceId) {
                            continue;
                        }
                        // Removing through the list during iteration is followed at once by break,
                        // so the iterator is never advanced after the change.
                        devices.remove(localDevice);
                        isDeleted = true;
                        break;
                    }
                    break;
                }
            }
            if (isDeleted) {
                // 删除设备对应的内存通道
                MemoryChannelManager2.getInstance().removeChannelsByDevice(deviceId);
            }
            return isDeleted;
        }
    }

    /**
     * 获取设备列表的副本
     */
    @Override
    public final ArrayList<LocalDevice> getDevices() {
        synchronized (lock) {
            // ArrayList.clone is shallow: the list is new, but the LocalDevice objects in it are
            // the live ones.
            return (ArrayList<LocalDevice>) devices.clone();
        }
    }

    /**
     * 根据ID获取设备
     * @param deviceId 设备ID
     * @return 找到的设备，未找到则返回null
     */
    @Override
    public final LocalDevice getDeviceById(long deviceId) {
        synchronized (lock) {
            LocalDevice localDevice = null;
            Iterator<LocalDevice> iterator = devices.iterator();
            while (iterator.hasNext()) {
                localDevice = iterator.next();
                if (deviceId == localDevice.getId()) {
                    // Returns the live device object rather than a copy; the result is null when
                    // no id matches, including when the list is empty.
                    return localDevice;
                }
            }
            return null;
        }
    }

    /**
     * 获取设备数量
     * @return 设备数量
     */
    @Override
    public final int getDeviceCount() {
        synchronized (lock) {
            return devices.size();
        }
    }

    /**
     * 添加设备到系统（带选项）
     * 中间函数，用于验证设备信息并检查是否已存在
     * @param device 要添加的设备
     * @param bAddDeviceWithOption 为true时设备数达到上限即失败，否则超过上限才失败
     * @return 是否成功添加
     */
    @Override
    public final boolean addDeviceWithOption(LocalDevice device, boolean bAddDeviceWithOption) {
        // addDevice and removeDevice call this while holding lock; it reads devices without taking
        // the lock itself.
        boolean isAddDevice = false;
        if (device == null) {
            AppErrorManager.getInstance().setLastError(5606);
            return isAddDevice;
        }
        // isDeviceInfoValid returns true when a field is missing, so the checks below run only for
        // complete devices; an incomplete one returns false with the code that check recorded.
        if (!isDeviceInfoValid(device)) {
            LocalDevice duplicateDev = null;
            for (LocalDevice tmpDev : devices) {
                // Skipping the same id lets a stored device be checked against the others without
                // matching itself; a different device with an equal name fails with 5100.
                if (tmpDev.getId() == device.getId()) {
                    continue;
                }
                if (device.getName().equals(tmpDev.getName())) {
                    AppErrorManager.getInstance().setLastError(5100);
                    duplicateDev = tmpDev;
                    break;
                }
            }
            if (duplicateDev != null) {
                return false;
            }
            if (!isDuplicateDevice(device)) {
                isAddDevice = true;
            }
        }
        if (isAddDevice) {
            // With 256 devices stored, the true option fails with 5103 and the false option
            // passes; only 257 or more fails both.
            if (bAddDeviceWithOption) {// 检测设备上限
                if (devices.size() >= 256) {
                    isAddDevice = false;
                    AppErrorManager.getInstance().setLastError(5103);
                }
            } else {
                if (devices.size() > 256) {
                    isAddDevice = false;
                    AppErrorManager.getInstance().setLastError(5103);
                }
            }
        }
        return isAddDevice;
    }

    /**
     * 注册通道监听者，通道更新时监听者会收到通知
     */
    @Override
    public final void registerListener(ChannelListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    /**
     * 从数据库加载设备和通道信息
     */
    private void loadFromDatabase() {
        devices.clear();
        ArrayList<DBLocalDevice> deviceList = DatabaseManager.getInstance().queryLocalDevices();
        // A null query result leaves the list empty; each row becomes a LocalDevice with all its
        // channels attached before the device is appended.
        if (deviceList != null) {
            LocalDevice device;
            ArrayList<DBLocalChannel> channelList;
            for (DBLocalDevice dbLocalDevice : deviceList) {
                device = new LocalDevice();
                device.loadFromDb(dbLocalDevice);
                channelList = DatabaseManager.getInstance().queryLocalChannels(device.getId());
                if (channelList != null && !channelList.isEmpty()) {
                    for (DBLocalChannel dbLocalChannel : channelList) {
                        LocalChannel channel = new LocalChannel();
                        channel.channelId = dbLocalChannel.channelId;
                        channel.type = dbLocalChannel.type;
                        channel.index = dbLocalChannel.index;
                        channel.name = dbLocalChannel.name;
                        channel.quality = dbLocalChannel.quality;
                        channel.enabled2 = dbLocalChannel.enabled;
                        channel.hidden = dbLocalChannel.hidden;
                        String mainStreamPara = dbLocalChannel.mainStreamPara;
                        if (mainStreamPara != null && !mainStreamPara.isEmpty()) {
                            // The stored text must be three comma-separated integers: "4,1,2048"
                            // gives ConvertStreamPara(4, 1, 2048), any other part count leaves
                            // mainStreamPara unset, and a part that is not an integer makes
                            // Integer.parseInt throw.
                            String[] mainStreamParas = mainStreamPara.split(",");
                            if (mainStreamParas.length == 3) {
                                int encodeFormat = Integer.parseInt(mainStreamParas[0]);
                                int streamType = Integer.parseInt(mainStreamParas[1]);
                                int bitRate = Integer.parseInt(mainStreamParas[2]);
                                LogUtil.f("LocalChannel", encodeFormat + "," + streamType + "," + bitRate);
                                channel.mainStreamPara = new ConvertStreamPara(encodeFormat, streamType, bitRate);
                            }
                        }
                        device.addChannel(channel);
                    }
                }
                devices.add(device);
            }
        }
    }

    private boolean insertDevice(LocalDevice device) {
        // an added device is in the list's order: DeviceLoginManager removes only such a device
        device.deviceOrder = 1;
        // Channels are converted before the device id exists, and the database call receives the
        // device and its channels together.
        ArrayList<DBLocalChannel> channelList = new ArrayList<DBLocalChannel>();
        for (LocalChannel channel : device.getChannels()) {
            channelList.add(channel.toDatabaseChannel());
        }
        long deviceId = DatabaseManager.getInstance().insertLocalDevice(device.toDbDevice(), channelList);
        // A negative id means the insert failed, so the device gets no id and is not added to the
        // list.
        if (deviceId < 0) {
            AppErrorManager.getInstance().setLastError(5001);
            return false;
        }
        device.setId(deviceId);
        Iterator<LocalChannel> iterator = device.getChannels().iterator();
        while (iterator.hasNext()) {
            // A local channel's channelId holds its owning device's database id; this is the value
            // MemoryChannelManager2 compares with deviceDbId.
            iterator.next().channelId = deviceId;
        }
        devices.add(device);
        return true;
    }

    private String generateUniqueName(String baseName, int suffix) {
        while (true) {
            // count is the number of digits in suffix, capped at 3, and with the two parentheses
            // the name must fit 32 characters. A 32-character base with suffix 2 needs 35, so 3
            // characters are cut to give 29 plus "(2)"; with suffix 10, 4 are cut for "(10)".
            int count = (suffix >= 100) ? 3 : ((suffix >= 10) ? 2 : 1);
            String sb;
            if (baseName.length() + count + 2 > 32) {
                int overflow = ((count + 2) + baseName.length()) - 32;
                StringBuffer newName = new StringBuffer();
                newName.append(baseName.substring(0, baseName.length() - overflow))
                        .append("(")
                        .append(suffix)
                        .append(")");
                sb = newName.toString();
            } else {
                StringBuffer newName = new StringBuffer();
                newName.append(baseName).append("(").append(suffix).append(")");
                sb = newName.toString();
            }
            LogUtil.f("LocalDeviceManager1: ", "LocalDeviceManager1 : " + sb);
            // Each attempt trims the original base again, so the loop keeps raising the suffix
            // until no device uses the name.
            if (!hasDeviceNamed(sb)) {
                return sb;
            }

            suffix++;
        }
    }

    /**
     * Exact, case-sensitive match against every stored name; filterDevices, the only caller chain,
     * holds lock.
     */
    private boolean hasDeviceNamed(String name) {
        Iterator<LocalDevice> iterator = devices.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                return false;
            }
            if (iterator.next().getName().equals(name)) {
                return true;
            }
        }
    }

    // 设备信息不完整时记录错误码并返回true
    private static boolean isDeviceInfoValid(LocalDevice device) {
        // Returns true on the first missing field and records its code: 5108 name, 5109 address2,
        // 5110 a port that is not positive, 5113 domain, 5114 serial number, 5112 domain2, 5111
        // serverAddress.
        if (TextUtils.isEmpty(device.getName())) {
            AppErrorManager.getInstance().setLastError(5108);
            return true;
        } else if (device.regMode == DeviceConstant.REG_MODE_TYPE_ENUM.DDNS) {
            if (TextUtils.isEmpty(device.address2)) {
                AppErrorManager.getInstance().setLastError(5109);
                return true;
            }
            if (device.port <= 0) {
                AppErrorManager.getInstance().setLastError(5110);
                return true;
            }
        } else if (device.regMode == DeviceConstant.REG_MODE_TYPE_ENUM.IP_DOMAIN) {
            if (TextUtils.isEmpty(device.address2)) {
                AppErrorManager.getInstance().setLastError(5109);
                return true;
            }
            if (device.port <= 0) {
                AppErrorManager.getInstance().setLastError(5110);
                return true;
            }
            if (TextUtils.isEmpty(device.getDomain())) {
                AppErrorManager.getInstance().setLastError(5113);
                return true;
            }
            if (TextUtils.isEmpty(device.getSerialNumber())) {
                AppErrorManager.getInstance().setLastError(5114);
                return true;
            }
        } else if (device.regMode == DeviceConstant.REG_MODE_TYPE_ENUM.IPSERVER) {
            if (TextUtils.isEmpty(device.domain2)) {
                AppErrorManager.getInstance().setLastError(5112);
                return true;
            }
            if (TextUtils.isEmpty(device.serverAddress)) {
                AppErrorManager.getInstance().setLastError(5111);
                return true;
            }
        }
        // Applies to every mode that passed its own checks, including modes with no branch above,
        // so a device without getDomain() fails with 5113.
        if (TextUtils.isEmpty(device.getDomain())) {
            AppErrorManager.getInstance().setLastError(5113);
            return true;
        }
        return false;
    }

    // 查看是否存在有相同设备
    private boolean isDuplicateDevice(LocalDevice device) {
        LocalDevice duplicateDev = null;
        for (LocalDevice tmpDev : devices) {
            // A device with the same id is skipped as itself; any other device with equal address2
            // and port is a duplicate, error 5101, whatever its name.
            if (tmpDev.getId() == device.getId()) {
                continue;
            }
            if (tmpDev instanceof LocalDevice) {
                LocalDevice ipDev = tmpDev;
                if (device.address2.equals(ipDev.address2) && device.port == ipDev.port) {
                    duplicateDev = tmpDev;
                }
            }
            if (duplicateDev != null) {
                AppErrorManager.getInstance().setLastError(5101); // 设备已存在
                return true;
            }
        }
        return false;
    }

    @Override
    public final List<LocalChannel> getChannels() {
        // Collects the enabled channels of each device from a copy of the list, in device order;
        // the lock is held only while the copy is made.
        ArrayList<LocalChannel> channelList = new ArrayList<>();
        for (LocalDevice device : getDevices()) {
            channelList.addAll(device.getEnabledChannels());
        }
        return channelList;
    }
}
