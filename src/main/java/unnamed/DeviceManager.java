package unnamed;

import com.elvoro.iVMS.database.bean.DBLocalDevice;
import com.elvoro.iVMS.entity.LocalDevice;
import com.elvoro.iVMS.entity.channel.LocalChannel;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备管理接口。
 * <p>
 * 在此我们区分本地设备和本地通道的概念。
 * 
 */
public interface DeviceManager {
    /**
     * 注册通道状态监听器。
     * 
     * @param listener
     *            {@link ChannelListener}
     */
    public abstract void registerListener(ChannelListener listener);

    /**
     * 添加设备。
     * 
     * @param device
     *            {@link LocalDevice},本地设备
     * @return 是否添加成功
     */
    public abstract boolean addDevice(LocalDevice device);

    /**
     * @param localDevice
     *            本地设备
     * @param ignoreDuplicate
     *            是否忽略重复设备
     * @return 是否添加成功
     */
    public boolean addDeviceWithOption(LocalDevice localDevice, boolean ignoreDuplicate);

    /**
     * 获取设备数量。
     * 
     * @return 数量
     */
    public abstract int getDeviceCount();

    /**
     * 根据设备ID获取设备。
     * 
     * @param id
     *            设备ID
     * @return 若没有找到，则返回null
     */
    public abstract LocalDevice getDeviceById(long id);

    /**
     * Returns all registered local devices.
     */
    public abstract ArrayList<LocalDevice> getDevices();

    /**
     * 移除指定的设备
     * 
     * @param device
     *            设备
     */
    public abstract boolean removeDevice(LocalDevice device);

    /**
     * 移除设备
     * 
     * @param id
     *            设备ID
     */
    public abstract boolean removeDeviceById(long id);

    /**
     * 添加通道。
     * 
     * @param channel
     *            通道实例
     * @return 是否成功
     */
    public abstract boolean addChannel(LocalChannel channel);

    /**
     * 移除通道。
     */
    public abstract boolean removeChannel(LocalChannel channel);

    /**
     * 获取通道列表。
     */
    public abstract List<LocalChannel> getChannels();

    /**
     * 更新通道信息
     * 
     * @param newChannel
     *            新通道信息
     */
    public abstract boolean updateChannel(LocalChannel newChannel);

    /**
     * Writes a device's stored row again.
     */
    public boolean updateDevice(DBLocalDevice device);

    /**
     * 过滤设备信息。
     */
    public ArrayList<LocalDevice> filterDevices(ArrayList<LocalDevice> sortedDevices);

    /**
     * 测试通道是否在线。
     * 
     * @param ipcChannel
     *            通道实例
     * @return 是否在线，true-在线，false-离线
     */
    public boolean isChannelOnline(LocalChannel ipcChannel);

    /**
     * 通道状态监听器。
     * 
     */
    public interface ChannelListener {
        /**
         * 通道发生改变时触发的事件。
         */
        public void onChannelChanged(LocalChannel channel);
    }

    /**
     * Whether a local device with this serial is registered.
     */
    default boolean containsDevice(String deviceSerial) {
        for (LocalDevice device : getDevices()) {
            if (deviceSerial != null && deviceSerial.equals(device.getDeviceSerial())) {
                return true;
            }
        }
        return false;
    }
}
