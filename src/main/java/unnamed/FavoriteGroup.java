/*
 * Holds one favorite group in memory: its ID, its name and an ordered item list. addItem and
 * insertItem refuse null items and any item that matches one already held. getValidItems yields a
 * filtered shallow copy, which FavoriteManager uses when saving or editing. getDisplayItems
 * resolves every stored item to a live channel or camera object through LocalDeviceManager and
 * CameraManager.
 */
package unnamed;

import com.elvoro.iVMS.database.bean.DBFavorite;
import com.elvoro.iVMS.entity.LocalDevice;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 收藏夹对象模型
 * 
 */
public final class FavoriteGroup {

    // 收藏夹ID
    public long favoriteId = -1;
    // 收藏夹名
    public String groupName = "";

    // 收藏夹子项列表
    public ArrayList<FavoriteItem> items = new ArrayList<FavoriteItem>();

    public boolean dirty = false;

    public FavoriteGroup(DBFavorite favorite) {
        setFavoriteId(favorite.id);
        groupName = favorite.name;
    }

    public FavoriteGroup(String groupName) {
        this.groupName = groupName;
        this.favoriteId = -1;
    }

    /**
     * 设置收藏夹ID，并同步到所有子项
     * 
     * @param _favoriteId
     *            the favoriteId to set
     */
    public final void setFavoriteId(long _favoriteId) {
        // Setting the ID also stamps it on every current item; items added later keep whatever ID
        // they were built with.
        favoriteId = _favoriteId;
        for (FavoriteItem item : items) {
            item.id = favoriteId;
        }
    }

    /**
     * 添加收藏子项，已存在匹配项时不添加
     * 
     * @param item
     *            添加项
     * @return 是否添加成功
     */
    public final boolean addItem(FavoriteItem item) {
        if (item == null) {
            return false;
        }
        // item.matches(exist) branches on exist's itemType, so an existing item of type -1 never
        // blocks an addition.
        for (FavoriteItem exist : items) {
            if (item.matches(exist)) {
                return false;
            }
        }
        items.add(item);

        return true;
    }

    /**
     * 插入收藏子项
     * 
     * @param index
     *            插入索引值
     * @param item
     *            插入项
     * @return 是否插入成功
     */
    public final boolean insertItem(int index, FavoriteItem item) {
        if (item == null) {
            return false;
        }
        for (FavoriteItem exist : items) {
            if (item.matches(exist)) {
                return false;
            }
        }
        // index must lie within 0..size, otherwise ArrayList.add throws IndexOutOfBoundsException.
        items.add(index, item);
        return true;
    }

    /**
     * 获取有效的收藏项列表。
     * 
     * @return 非空列表
     */
    public final ArrayList<FavoriteItem> getValidItems() {
        // The clone is shallow: removing entries leaves the group's list intact, but the
        // FavoriteItem objects are shared with the group.
        @SuppressWarnings("unchecked")
        ArrayList<FavoriteItem> returnValue = (ArrayList<FavoriteItem>) items.clone();

        // 开关未开启时，移除通道类型为3的本地项和通道号为0的其他项
        if (!PreferenceKey.BOOLEAN_KEY_41.get().booleanValue()) {
            for (Iterator<FavoriteItem> it = returnValue.iterator(); it.hasNext();) {
                FavoriteItem favItem = it.next();
                boolean remove = false;
                // With the switch off, a type-0 item with channelType 3 is dropped, and so is a
                // type-1 item with channelNo 0. A type-0 item with channelNo 0 is kept.
                if (favItem.itemType == 0) {
                    remove = (favItem.channelType == 3);
                } else {
                    remove = (favItem.channelNo == 0);
                }
                if (remove) {
                    it.remove();
                }
            }
        }

        return returnValue;
    }

    public final List<DeviceConfig> getDisplayItems() {
        List<DeviceConfig> results = new ArrayList<DeviceConfig>();

        // Walks the full items list rather than getValidItems, and skips items whose device or
        // camera can't be found, so the result can be shorter than items.
        for (FavoriteItem favItem : this.items) {
            Object device = null;
            if (favItem.itemType == 0) {
                LocalDevice localDevice = LocalDeviceManager.getInstance().getDeviceById(favItem.deviceId);
                if (localDevice != null) {
                    device = localDevice.getChannelByTypeAndId(favItem.channelType, favItem.channelNo);
                }
            } else if (favItem.itemType == 1) {
                device = CameraManager.getInstance().getCameraByChannel(favItem.itemName, favItem.channelNo);
            }
            if (device != null) {
                results.add((DeviceConfig) device);
            }
        }

        return results;
    }
}
