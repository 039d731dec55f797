package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏夹功能接口。
 * 
 */
public interface FavoriteService {
    /**
     * 保存收藏夹
     * 
     * @param favorite
     *            收藏夹定义对象
     * @return 是否成功。
     */
    public boolean saveFavorite(FavoriteGroup favorite);

    /**
     * 移除收藏夹
     * 
     * @param favoriteId
     *            收藏夹ID
     * @return 是否成功。
     */
    public boolean removeFavorite(long favoriteId);

    /**
     * 获取收藏夹列表。
     * 
     * @return 列表内容
     */
    public ArrayList<FavoriteGroup> getFavorites();

    /**
     * Sets an error code in AppErrorManager before returning false.
     */
    public boolean validateFavorite(FavoriteGroup favorite);

    public FavoriteGroup getFavoriteById(long favoriteId);

    /**
     * All items must share one favorite id, taken from the first item.
     */
    public boolean updateFavoriteItems(List<FavoriteItem> newItems);

    /**
     * 删除收藏夹中的一项
     * 
     * @param id
     *            收藏夹ID
     * @param itemName
     *            本地设备项为设备ID字符串，其他项为项名称
     * @param type
     *            项的通道号
     * @return 是否删除成功
     */
    public boolean removeFavoriteItem(long id, String itemName, int type);

    public boolean renameFavorite(long favoriteId, String name);

    public void createFavorite(String groupName, List<DeviceConfig> channelCameras);

    /**
     * Returns 0 on success, 1 when the limit of 32 would be passed, and 2 when every channel is
     * already in the favorite.
     */
    public int addChannelsToFavorite(long favoriteId, List<DeviceConfig> channelCameras);
}
