/*
 * Keeps a list of MemoryChannel entries in memory, mirrored as DBMemoryChannel rows in the
 * database, behind a lazily created singleton. The constructor loads the rows and registers a
 * listener with LocalDeviceManager that drops the in-memory entry of a local channel once it is
 * disabled. Entries are told apart by sourceType. Type 0 matches on device id, channel type and
 * number, and type 1 on device serial and number. Every access to the list synchronizes on the
 * list itself.
 */
package unnamed;

import com.elvoro.iVMS.database.bean.DBMemoryChannel;
import com.elvoro.iVMS.entity.MemoryChannel;
import com.elvoro.iVMS.entity.channel.LocalChannel;

import java.util.ArrayList;
import java.util.Iterator;

public final class MemoryChannelManager2 implements MemoryChannelManager {

    private final ArrayList<MemoryChannel> channels = new ArrayList<MemoryChannel>();
    private static MemoryChannelManager2 instance = null;
    private ArrayList<MemoryChannel> snapshot = new ArrayList<>();

    private MemoryChannelManager2() {
        loadFromDatabase();
        // Registering here creates LocalDeviceManager if needed, which loads its own devices
        // before this constructor returns.
        LocalDeviceManager.getInstance().registerListener(new DeviceManager.ChannelListener() {
            @Override
            public final void onChannelChanged(LocalChannel channelInfo) {
                if (channelInfo == null) {
                    return;
                }
                // Only a disabled channel causes removal, and only the first match is removed from
                // memory; no database call is made here.
                if (!channelInfo.enabled2) {
                    synchronized (channels) {
                        MemoryChannel channel = null;
                        for (int i = 0; i < channels.size(); i++) {
                            MemoryChannel candidate = channels.get(i);
                            // sourceType 0 marks a local-device channel, matched by the device's
                            // channelId, the type and the index.
                            if (candidate.sourceType == 0
                                    && candidate.deviceDbId == channelInfo.channelId
                                    && candidate.channelType == channelInfo.type
                                    && candidate.channelNo == channelInfo.getIndex()) {
                                channel = candidate;
                                break;
                            }
                        }
                        if (channel != null) {
                            channels.remove(channel);
                        }
                    }
                }
            }
        });
    }

    /**
     * 获取内存通道管理器的单例实例
     */
    public static synchronized MemoryChannelManager getInstance() {
        if (instance == null) {
            instance = new MemoryChannelManager2();
        }
        return instance;
    }

    /**
     * 保存通道信息
     * 先清空内存和数据库中的通道，再逐个添加。
     */
    @Override
    public final boolean saveChannels(ArrayList<MemoryChannel> channelList) {
        synchronized (channels) {
            // Memory and database are both cleared first, so an empty input leaves both empty and
            // returns true.
            channels.clear();
            DataStore storeManager = DatabaseManager.getInstance();
            storeManager.deleteAllMemoryChannels();
            if (channelList.isEmpty()) {
                return true;
            }
            for (MemoryChannel memoryChannel : channelList) {
                // Stops at the first failure: earlier entries stay saved and later ones are not
                // added; a repeated entry in the input fails as a duplicate with 5607.
                if (!addChannel(memoryChannel)) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * 向内存中添加通道
     */
    private boolean addChannel(MemoryChannel channel) {
        boolean isAdded = false;
        // Java monitors are reentrant, so this lock and the one in findChannel succeed while
        // saveChannels already holds channels.
        synchronized (channels) {
            if (channel == null) {
                AppErrorManager.getInstance().setLastError(5606);
                return false;
            }
            if (findChannel(channel) != null) {
                AppErrorManager.getInstance().setLastError(5607);
                return isAdded;
            }
            DataStore storeManager = DatabaseManager.getInstance();
            DBMemoryChannel dbChannel = new DBMemoryChannel();
            // Each MemoryChannel field is stored in a differently named DBMemoryChannel field, and
            // loadFromDatabase reads them back with the same pairing; the two must change
            // together.
            dbChannel.streamType = channel.channelNo;
            dbChannel.recordType = channel.channelType;
            dbChannel.endTime = channel.deviceDbId;
            dbChannel.fileName = channel.deviceSerial;
            dbChannel.channelNo = channel.sourceType;
            // The old id is written, then replaced by the id the insert returns; a negative id
            // leaves the channel out of memory and returns false.
            dbChannel.startTime = channel.id;
            dbChannel.sortKey = channel.sortKey;
            long channelId = storeManager.insertMemoryChannel(dbChannel);
            if (channelId >= 0) {
                channel.id = channelId;
                channels.add(channel);
                isAdded = true;
            }
        }
        return isAdded;
    }

    @Override
    public final boolean deleteAllChannels() {
        synchronized (channels) {
            // The in-memory list is cleared only when the database channels were deleted, so the
            // two stay consistent.
            if (DatabaseManager.getInstance().deleteAllMemoryChannels()) {
                channels.clear();
                return true;
            }
            return false;
        }
    }

    // =========================== 查询相关方法 ===========================

    /**
     * 获取通道列表的副本
     */
    @Override
    @SuppressWarnings("unchecked")
    public final ArrayList<MemoryChannel> getChannels() {
        synchronized (channels) {
            // Shallow copy: callers may change the returned list without affecting this one, but
            // they share the MemoryChannel objects.
            return (ArrayList<MemoryChannel>) channels.clone();
        }
    }

    /**
     * 在MemoryChannel中查找指定通道
     *
     * @return 找到的通道对象，如果未找到则返回null
     */
    private MemoryChannel findChannel(MemoryChannel channel) {
        synchronized (channels) {
            Iterator<MemoryChannel> iterator = channels.iterator();
            while (iterator.hasNext()) {
                MemoryChannel memChannel = iterator.next();
                // Entries match only when sourceType is equal, and nothing matches for a
                // sourceType other than 0 or 1, so such entries are never reported as duplicates.
                if (memChannel.sourceType == channel.sourceType) {
                    if (memChannel.sourceType == 0) {
                        if (memChannel.deviceDbId == channel.deviceDbId && memChannel.channelType == channel.channelType && memChannel.channelNo == channel.channelNo) {
                            return memChannel;
                        }
                    } else if (1 == memChannel.sourceType && memChannel.deviceSerial.equals(channel.deviceSerial) && memChannel.channelNo == channel.channelNo) {
                        return memChannel;
                    }
                }
            }
            return null;
        }
    }

    // =========================== 删除相关方法 ===========================

    /**
     * 根据设备ID移除通道
     * 同时从内存和数据库中删除
     *
     * @return 是否成功移除
     */
    @Override
    public final boolean removeChannelsByDevice(long deviceId) {
        boolean isDeleted = false;
        synchronized (channels) {
            // A negative id fails with 5606 without touching the database.
            if (deviceId < 0) {
                AppErrorManager.getInstance().setLastError(5606);
                return isDeleted;
            }
            // 先删除数据库中的记录
            if (DatabaseManager.getInstance().deleteMemoryChannel(deviceId)) {
                // 添加到待删除列表
                ArrayList<MemoryChannel> deletingChannels = new ArrayList<MemoryChannel>();
                for (MemoryChannel channel : channels) {
                    // Only sourceType 0 entries of the device are dropped, and the result is true
                    // even when none were in memory.
                    if (channel.sourceType == 0 && channel.deviceDbId == deviceId) {
                        deletingChannels.add(channel);
                    }
                }
                // 从内存中删除
                if (deletingChannels.size() > 0) {
                    channels.removeAll(deletingChannels);
                }
                isDeleted = true;
            }
        }
        return isDeleted;
    }

    /**
     * 从数据库加载通道信息到内存
     */
    private void loadFromDatabase() {
        synchronized (channels) {
            ArrayList<DBMemoryChannel> dbChannels = DatabaseManager.getInstance().queryMemoryChannels();
            // A null or empty query keeps the current list, which is empty at construction.
            if (dbChannels != null && !dbChannels.isEmpty()) {
                channels.clear();
                for (DBMemoryChannel dbChannel : dbChannels) {
                    MemoryChannel channel = new MemoryChannel();
                    channel.channelNo = dbChannel.streamType;
                    channel.channelType = dbChannel.recordType;
                    channel.deviceDbId = dbChannel.endTime;
                    channel.deviceSerial = dbChannel.fileName;
                    channel.sourceType = dbChannel.channelNo;
                    channel.id = dbChannel.startTime;
                    channel.sortKey = dbChannel.sortKey;
                    channels.add(channel);
                }
            }
        }
    }
}
