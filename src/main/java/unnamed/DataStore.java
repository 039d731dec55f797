/*
 * Declares the persistence operations for local devices with their channels, favorites with their
 * items, and memory channels. FavoriteManager gets an instance through
 * DatabaseManager.getInstance() and uses it for every read and write of favorites. The table
 * classes in this package run the matching device and selected-channel SQL.
 */
package unnamed;

import android.content.Context;

import com.elvoro.iVMS.database.bean.DBFavorite;
import com.elvoro.iVMS.database.bean.DBFavoriteItem;
import com.elvoro.iVMS.database.bean.DBLocalChannel;
import com.elvoro.iVMS.database.bean.DBLocalDevice;
import com.elvoro.iVMS.database.bean.DBMemoryChannel;

import java.util.ArrayList;
import java.util.List;

public interface DataStore {
    long insertLocalDevice(DBLocalDevice device, ArrayList<DBLocalChannel> channelList);

    /**
     * FavoriteManager treats a negative return as failure; otherwise it adopts the value as the
     * favorite's ID and pushes it into every item of the group.
     */
    long insertFavorite(DBFavorite favorite, ArrayList<DBFavoriteItem> favoriteItemList);

    long insertMemoryChannel(DBMemoryChannel channel);

    boolean deleteLocalChannelsByDevice(long nDeviceID);

    boolean updateFavoriteName(long nId, String strName);

    boolean updateFavoriteItemName(long nId, String strName, int nType);

    boolean init(Context context);

    boolean deleteLocalChannel(DBLocalChannel device);

    boolean deleteLocalDevice(DBLocalDevice device);

    boolean deleteFavoriteItems(List<DBFavoriteItem> items);

    ArrayList<DBLocalDevice> queryLocalDevices();

    ArrayList<DBLocalChannel> queryLocalChannels(long nDeviceID);

    boolean updateLocalChannel(DBLocalChannel localChannel);

    boolean updateLocalDevice(DBLocalDevice device);

    ArrayList<DBFavorite> queryFavorites();

    boolean deleteFavorite(long nId);

    boolean deleteAllMemoryChannels();

    ArrayList<DBFavoriteItem> queryFavoriteItems(long id);

    ArrayList<DBMemoryChannel> queryMemoryChannels();

    boolean deleteMemoryChannel(long startTime);
}
