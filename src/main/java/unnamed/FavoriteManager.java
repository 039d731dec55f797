/*
 * Keeps the process-wide list of favorite groups, loaded from the DataStore when the single
 * instance is first built. After that, each change writes to the store first and changes memory
 * only when the store reports success. Several public operations lock on the favorites list, and
 * failures record a numeric code with AppErrorManager instead of throwing. Selected channels
 * arrive as DeviceConfig objects and become FavoriteItem entries through toFavoriteItem.
 * addChannelsToFavorite then appends them through updateFavoriteItems.
 */
package unnamed;

import android.text.TextUtils;

import com.elvoro.iVMS.database.bean.DBFavorite;
import com.elvoro.iVMS.database.bean.DBFavoriteItem;
import com.elvoro.iVMS.entity.LocalDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏夹管理器实现类
 * 
 */
public final class FavoriteManager implements FavoriteService {
    private static FavoriteManager instance = null;
    /**
     * The single in-memory copy of all groups; it also serves as the lock object.
     */
    private final ArrayList<FavoriteGroup> favorites = new ArrayList<FavoriteGroup>();

    /**
     * 获取单实例对象
     * 
     * @return 单实例对象
     */
    public synchronized static FavoriteService getInstance() {
        // Creating the instance runs loadFavorites, so the first getInstance call reads all
        // favorites and their items from the store.
        if (null == instance) {
            instance = new FavoriteManager();
        }
        return instance;
    }

    private FavoriteManager() {
        loadFavorites();
    }

    /**
     * 保存收藏夹到数据库和内存
     * 
     * @param favorite
     *            收藏夹
     * @return 是否成功
     */
    @Override
    public final boolean saveFavorite(FavoriteGroup favorite) {
        synchronized (favorites) {
            if (validateFavorite(favorite)) { //是否合法
            	// Only the filtered items from getValidItems go to the store, while the group
            	// added to memory below keeps its full item list.
            	ArrayList<FavoriteItem> favoritesCopy = favorite.getValidItems();
                ArrayList<DBFavoriteItem> dbItems = new ArrayList<DBFavoriteItem>();
                for (FavoriteItem favItem : favoritesCopy) {
                    dbItems.add(favItem.toDbItem());
                }

                DataStore dataStore = DatabaseManager.getInstance();
                DBFavorite dbFavorite = new DBFavorite();
                // The group's current ID goes into the bean; a group built from a name carries -1.
                // The group then adopts the ID the store returns.
                dbFavorite.id = favorite.favoriteId;
                dbFavorite.name = favorite.groupName;
                long favoriteId = dataStore.insertFavorite(dbFavorite, dbItems);
                
                if (favoriteId < 0) {
                    // Error code 5001 is recorded and the method falls through to return false.
                    AppErrorManager.getInstance().setLastError(5001);
	        	} else {
	                favorite.setFavoriteId(favoriteId);
	                // 更新子项ID为新的值
	                for (FavoriteItem item : favorite.getValidItems()) {
	                    item.id = favoriteId;
	                }
	
	                // 添加到内存
	                favorites.add(favorite);
	
	                return true;
                }
            }
        }
        return false;
    }

    @Override
    public final boolean removeFavorite(long _favoriteId) {
        synchronized (favorites) {
            if (_favoriteId < 0) {
                AppErrorManager.getInstance().setLastError(5606);
            } else {
                // Once the store deletion succeeds, the method returns true even when no group
                // with this ID is in memory. Only the first such group is removed, and the break
                // stops iteration over the list just modified.
                if (DatabaseManager.getInstance().deleteFavorite(_favoriteId)) {
                    for (FavoriteGroup temp : favorites) {
                        if (temp.favoriteId == _favoriteId) {
                            favorites.remove(temp);
                            break;
                        }
                    }

                    return true;
                }
            }

            return false;
        }
    }

    @Override
    public final ArrayList<FavoriteGroup> getFavorites() {
        synchronized (favorites) {
            @SuppressWarnings("unchecked")
            ArrayList<FavoriteGroup> copy = (ArrayList<FavoriteGroup>) favorites.clone();
            return copy;
        }
    }

    @Override
    public final boolean validateFavorite(FavoriteGroup favorite) {

        // Checks run in a fixed order and stop at the first failure, each recording its own code:
        // null 5606, empty name 5116, 32 or more groups held 5106, duplicate name by
        // case-sensitive equals 5107. With 31 groups a save passes the limit; with 32 it is
        // refused.
        if (favorite == null) {
            AppErrorManager.getInstance().setLastError(5606);
            return false;
        }

        if (TextUtils.isEmpty(favorite.groupName)) {
            AppErrorManager.getInstance().setLastError(5116);
            return false;
        }

        // 检查一下，是否超过允许的最大值
        if (this.favorites.size() >= 32) {
            AppErrorManager.getInstance().setLastError(5106);
            return false;
        }

        String name = favorite.groupName;
        // 检查是否重名
        boolean hasSameName = false;
        for (FavoriteGroup temp : favorites) {
            if (temp.groupName.equals(name)) {
                hasSameName = true;
                break;
            }
        }

        if (hasSameName) {
            AppErrorManager.getInstance().setLastError(5107);
            return false;
        }

        return true;
    }

    @Override
    public final FavoriteGroup getFavoriteById(long fid) {
        synchronized (favorites) {
            for (FavoriteGroup temp : favorites) {
                if (temp.favoriteId == fid) {
                    return temp;
                }
            }
            return null;
        }
    }

    private void loadFavorites() {
        // Clearing first makes a reload replace memory rather than add to it. Items go through
        // addItem, so two matching rows in the store collapse into one in-memory item.
        favorites.clear();

        ArrayList<DBFavorite> tempFavorites = DatabaseManager.getInstance().queryFavorites();
        if (tempFavorites != null) {
            for (DBFavorite dbFav : tempFavorites) {
                FavoriteGroup favorite = new FavoriteGroup(dbFav);
                favorites.add(favorite);

                // 加载子项
                ArrayList<DBFavoriteItem> tempItems = DatabaseManager.getInstance().queryFavoriteItems(favorite.favoriteId);
                for (DBFavoriteItem dbItem : tempItems) {
                    favorite.addItem(new FavoriteItem(dbItem));
                }
            }
        }
    }

    @Override
    public final boolean updateFavoriteItems(List<FavoriteItem> newItems) {
        synchronized (favorites) {
            // Expects a non-empty list whose items all belong to one favorite, because the group
            // is found by the first item's id.
            List<DBFavoriteItem> dbFavItems = new ArrayList<DBFavoriteItem>();
            for (FavoriteItem item : newItems) {
                dbFavItems.add(item.toDbItem());
            }

            // The items are passed to deleteFavoriteItems, and memory changes only after that call
            // returns true.
            if (!DatabaseManager.getInstance().deleteFavoriteItems(dbFavItems)) {
                return false;
            } else {
                for (FavoriteGroup favorite : favorites) {
                    if (favorite.favoriteId == newItems.get(0).id) {
                        //收藏夹编辑，更新新的favorite数据；itemType为0的项插在第一个非0项之前
                        for (FavoriteItem item : newItems) {
                            ArrayList<FavoriteItem> favoritesCopy = favorite.getValidItems();
                            // Type-0 items go before the first non-type-0 entry of the filtered
                            // copy. For example, with valid types [0, 0, 1] a new type-0 item goes
                            // to index 2. If every valid entry is type 0, or there are none, the
                            // item is appended.
                            if (item.itemType == 0 && favoritesCopy.size() > 0) {
                                for (int index = 0; index < favoritesCopy.size(); index++) {
                                    if (favoritesCopy.get(index).itemType != 0) {
                                        favorite.insertItem(index, item);
                                        break;
                                    } else {
                                        if (index == favoritesCopy.size() - 1) {
                                            favorite.addItem(item);
                                        }
                                    }
                                }
                            } else {
                                favorite.addItem(item);
                            }
                        }
                    }
                }
            }

            return true;
        }
    }

    @Override
    public final boolean removeFavoriteItem(long favoriteId, String name, int type) {
        synchronized (favorites) {
            if (TextUtils.isEmpty(name)) {
                AppErrorManager.getInstance().setLastError(5606);
            } else {
                // The store is called through updateFavoriteItemName with the same arguments, and
                // memory is edited only after that returns true.
                if (DatabaseManager.getInstance().updateFavoriteItemName(favoriteId, name, type)) {
                    for (FavoriteGroup favorite : favorites) {
                        if (favorite.favoriteId == favoriteId) {
                            FavoriteItem findItem = null;
                            for (FavoriteItem tempItem : favorite.items) {
                                if (tempItem.itemType == 0) {
                                    // For type-0 items, the name argument is compared with the
                                    // device ID as text, so deviceId 12 matches "12". For type-1
                                    // items it is compared with itemName. In both cases type must
                                    // equal channelNo.
                                    if (String.valueOf(tempItem.deviceId).equals(name) && tempItem.channelNo == type) {
                                        findItem = tempItem;
                                        break;
                                    }
                                } else if (tempItem.itemType == 1) {
                                    if (tempItem.itemName.equals(name) && tempItem.channelNo == type) {
                                        findItem = tempItem;
                                        break;
                                    }
                                }
                            }

                            if (findItem != null) {
                                favorite.items.remove(findItem);
                            }

                            // Returns true once the store call succeeds, whether or not a group or
                            // item was found in memory.
                            return true;
                        }
                    }

                    return true;
                }
            }

            return false;
        }

    }

    @Override
    public final boolean renameFavorite(long favoriteId, String name) {
        if (DatabaseManager.getInstance().updateFavoriteName(favoriteId, name)) {
            // The in-memory name changes only after the store rename succeeds, and only if a group
            // with that ID is held.
            FavoriteGroup group = FavoriteManager.getInstance().getFavoriteById(favoriteId);
            if (group != null) {
                group.groupName = name;
            }
            return true;
        }
        return false;
    }

    /**
     * 创建收藏夹
     * 
     * @param groupName
     *            收藏夹名字
     * @param channelCameras
     *            需要收藏的摄像头数据
     */
    @Override
    public final void createFavorite(String groupName, List<DeviceConfig> channelCameras) {
        FavoriteGroup favorite = new FavoriteGroup(groupName);
        // Cameras that toFavoriteItem can't resolve yield null, which addItem rejects. The save
        // result is discarded, so failures show only through AppErrorManager.
        for (int i = 0; i < channelCameras.size(); i++) {
            favorite.addItem(toFavoriteItem(-1L, channelCameras.get(i)));
        }
        FavoriteManager.getInstance().saveFavorite(favorite);
    }

    /**
     * 添加通道到收藏夹中
     * 
     * @param favoriteId
     *            收藏夹ID {@link FavoriteGroup#favoriteId}
     * @param channelCameras
     *            需要添加的通道数据
     * @return int 错误代码: 0-成功，1-超过收藏通道最大数目，2-已选通道均已收藏
     */
    @Override
    public final int addChannelsToFavorite(long favoriteId, List<DeviceConfig> channelCameras) {
        int errorCode = 0;
        // favoriteId must name a held group. checkList starts with every selected camera and loses
        // each one found among the group's valid items.
        FavoriteGroup favorite = getFavoriteById(favoriteId);
        List<DeviceConfig> checkList = new ArrayList<DeviceConfig>();
        for (int i = 0; i < channelCameras.size(); i++) {
            DeviceConfig deviceInfo = channelCameras.get(i);
            checkList.add(deviceInfo);

            for (int j = 0; j < favorite.getValidItems().size(); j++) {
                FavoriteItem item = favorite.getValidItems().get(j);
                Object selectedDevice = null;
                if (item.itemType == 1) {
                    selectedDevice = CameraManager.getInstance().getCameraByChannel(item.itemName, item.channelNo);
                } else {
                    // 本地设备
                    LocalDevice tempDevice = LocalDeviceManager.getInstance().getDeviceById(item.deviceId);
                    if (tempDevice != null) {
                        selectedDevice = tempDevice.getChannelByTypeAndId(item.channelType, item.channelNo);
                    }
                }

                // Matching is by object identity, so a camera counts as already saved only if the
                // lookup returns the same DeviceConfig instance the caller passed.
                if (selectedDevice == deviceInfo) {
                    checkList.remove(selectedDevice);
                    break;
                }
            }
        }

        if (checkList.size() == 0) {
            // 已选通道已全部在收藏夹中
            errorCode =  2;
        } else {
            // The limit counts resolvable display items. With 30 of them, 3 new channels make 33 >
            // 32, so the method returns 1 and saves nothing; 2 new channels would be merged.
            if (checkList.size() + favorite.getDisplayItems().size() > 32) {
                // 已选通道数超过剩余收藏通道数目
                errorCode =  1;
            } else {
                // 合并新通道
                List<FavoriteItem> newList = new ArrayList<FavoriteItem>();
                for (int i = 0; i < checkList.size(); i++) {
                    newList.add(toFavoriteItem(favoriteId, checkList.get(i)));
                }
                // The result of updateFavoriteItems is ignored, so 0 is returned even when storing
                // fails.
                updateFavoriteItems(newList);
            }
        }

        return errorCode;
    }

    /**
     * 将摄像机数据转换为一个收藏项
     * 
     * @param favoriteId
     *            收藏项ID
     * @param camera
     *            摄像机
     * @return {@link FavoriteItem}，找不到对应设备时为null
     */
    private static FavoriteItem toFavoriteItem(long favoriteId, DeviceConfig camera) {
        FavoriteItem newItem = null;
        // The camera's port acts as the item type. Port 0 means a local channel whose name holds
        // the device ID, parsed with Integer.parseInt, so a non-numeric name throws
        // NumberFormatException. Port 1 means a camera item, kept only when DeviceManager2 knows
        // its serial. Any other port gives null.
        if (camera.getPort() == 0) {
            // 本地通道
            LocalDevice tempDevice = LocalDeviceManager.getInstance().getDeviceById(Integer.parseInt(camera.getName()));
            if (tempDevice != null) {
                newItem = new FavoriteItem(favoriteId, camera.getName(), camera.getPort(), Integer.parseInt(camera.getName()), camera.getType2(),
                        camera.getIndex());
            }
        } else if (camera.getPort() == 1 && DeviceManager2.getInstance().getDeviceBySerial(camera.getName()) != null) {
            newItem = new FavoriteItem(favoriteId, camera.getName(), camera.getPort(), -1, camera.getType2(), camera.getIndex());
        }
        return newItem;
    }
}
