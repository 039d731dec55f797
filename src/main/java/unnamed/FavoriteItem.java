/*
 * Represents one entry of a favorite group and converts to and from the DBFavoriteItem row bean
 * field by field, carrying state in the bean's reserve field. matches decides the identity used to
 * reject duplicates.
 */
package unnamed;

import com.elvoro.iVMS.database.bean.DBFavoriteItem;

public final class FavoriteItem {
    /**
     * 所属收藏夹ID
     */
    public long id = -1;
    /**
     * 设备的ID。只有itemType=0时才会使用。
     */
    public long deviceId = 0;
    /**
     * 通道类型
     */
    public int channelType = 0;
    /**
     * 通道号, 所有类型都会用到这个字段
     */
    public int channelNo = 0;

    /**
     * 状态，存于备用字段
     */
    public int state = 0;

    /**
     * 项类型：
     * 
     * <pre>
     * 0-本地设备，1-按名称查找的摄像机，-1-无效,
     * </pre>
     */
    public int itemType = -1;

    /**
     * 项名称，itemType=1时用于查找摄像机
     */
    public String itemName = null;

    public FavoriteItem(long _id, String _itemName, int _itemType, long _deviceId, int _channelType, int _channelNo) {
        this.id = _id;
        this.itemName = _itemName;
        this.itemType = _itemType;
        this.deviceId = _deviceId;
        this.channelType = _channelType;
        this.channelNo = _channelNo;
    }

    public FavoriteItem(DBFavoriteItem dbItem) {
        this.channelNo = dbItem.channelNo;
        this.channelType = dbItem.channelType;
        this.deviceId = dbItem.deviceId;
        this.itemName = dbItem.itemName;
        this.itemType = dbItem.itemType;
        this.id = dbItem.id;
        this.state = dbItem.reserve;
    }

    /**
     * 判断两个项是否匹配。
     * 
     * @param item
     *            比较项，但一般只有类型和IDs要符合
     * @return 是否匹配
     */
    public final boolean matches(FavoriteItem item) {
        // Branches on the argument's itemType. For type 1, both items must be type 1 with equal
        // itemName and channelNo, and the argument's itemName must be non-null. Any other non-zero
        // type, -1 included, never matches.
        if (item.itemType != 0) {
            return (1 == item.itemType)
                    && ((item.itemType == this.itemType) && (item.itemName.equals(this.itemName) && (item.channelNo == this.channelNo)));
        }

        // A type-0 pair must agree on deviceId, channelType and channelNo, and itemName is
        // ignored. For example, an item for device 5, channel type 1, channel 2 matches any other
        // type-0 item with those three values.
        return (item.itemType == this.itemType) && (item.deviceId == this.deviceId) && (item.channelType == this.channelType) && (item.channelNo == this.channelNo);
    }

    /**
     * 转换为{@link DBFavoriteItem}。
     * 
     * @return {@link DBFavoriteItem}
     */
    public final DBFavoriteItem toDbItem() {
        DBFavoriteItem dbItem = new DBFavoriteItem();
        dbItem.channelNo = this.channelNo;
        dbItem.channelType = this.channelType;
        dbItem.deviceId = this.deviceId;
        dbItem.itemName = this.itemName;
        dbItem.itemType = this.itemType;
        dbItem.id = this.id;
        dbItem.reserve = this.state;
        return dbItem;
    }
}
