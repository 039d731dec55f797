/*
 * Keeps the app's local SQLite storage behind one shared DataStore object. init opens a single
 * writable database through DbHelper and passes that same connection to six table helpers. Each
 * public method then forwards to one or two of those helpers. Device and favorite inserts write
 * the parent row first and copy its new row id into every child before inserting the children.
 * Every helper field is null until init has run, so init must be called before anything else.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.elvoro.iVMS.database.bean.DBFavorite;
import com.elvoro.iVMS.database.bean.DBFavoriteItem;
import com.elvoro.iVMS.database.bean.DBLocalChannel;
import com.elvoro.iVMS.database.bean.DBLocalDevice;
import com.elvoro.iVMS.database.bean.DBMemoryChannel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DatabaseManager
  implements DataStore
{
  /**
   * Created by the first getInstance call and returned by every later call.
   */
  private static DataStore instance;
  private Context context;
  private DbHelper dbHelper;
  private DeviceInfoTable deviceTable;
  private LocalChannelDao channelDao;
  private FavoriteDao favoriteDao;
  private FavoriteItemDao favoriteItemDao;
  private SelectedChannelTable memoryChannelTable;
  private TableDao tableDao;
  /**
   * Makes init open the database only once; deleteLocalChannelsByDevice also checks it before
   * touching any table.
   */
  private boolean initialized = false;

  private DatabaseManager()
  {
  }

  public static synchronized DataStore getInstance()
  {
    if (instance == null)
      instance = new DatabaseManager();
    return instance;
  }

  @Override
  public final synchronized boolean init(Context paramContext)
  {
    if (!this.initialized)
    {
      this.context = paramContext;
      this.dbHelper = new DbHelper(this.context);
      // One writable connection is opened here and shared by all six helpers built below.
      SQLiteDatabase localSQLiteDatabase = this.dbHelper.getWritableDatabase();
      this.initialized = true;
      this.deviceTable = new DeviceInfoTable(localSQLiteDatabase);
      this.channelDao = new LocalChannelDao(localSQLiteDatabase);
      this.favoriteDao = new FavoriteDao(localSQLiteDatabase);
      this.favoriteItemDao = new FavoriteItemDao(localSQLiteDatabase);
      this.memoryChannelTable = new SelectedChannelTable(localSQLiteDatabase);
      this.tableDao = new TableDao(localSQLiteDatabase);
    }
    // Returns true on every call, including repeated ones, which keep the first Context and ignore
    // the new one.
    return true;
  }

  @Override
  public final synchronized long insertLocalDevice(DBLocalDevice paramDBLocalDevice, ArrayList<DBLocalChannel> paramArrayList)
  {
    // The result stays -1 when the device is null or its insert fails. Otherwise it is the
    // device's new row id, for example 7, which is also written into every channel's channelId.
    long l1 = -1L;
    if (paramDBLocalDevice != null)
    {
      long l2 = this.deviceTable.insertDevice(paramDBLocalDevice);
      if (-1L != l2)
      {
        Iterator<DBLocalChannel> localIterator1 = paramArrayList.iterator();
        // Each channel's channelId is overwritten with the device row id to link it to its owner.
        // The list must be non-null here, or the iterator call throws NullPointerException.
        while (localIterator1.hasNext())
          localIterator1.next().channelId = l2;
        LocalChannelDao localLocalChannelDao = this.channelDao;
        Iterator<DBLocalChannel> localIterator2 = paramArrayList.iterator();
        // stops at the first channel that fails to insert
        while (localIterator2.hasNext() && localLocalChannelDao.insert(localIterator2.next()))
        {
        }
        // The device id is returned even when a channel insert failed and the loop stopped early.
        l1 = l2;
      }
    }
    return l1;
  }

  @Override
  public final synchronized boolean deleteLocalDevice(DBLocalDevice paramDBLocalDevice)
  {
    return paramDBLocalDevice == null ? false : this.deviceTable.updateDevice(paramDBLocalDevice);
  }

  @Override
  public final synchronized boolean updateLocalDevice(DBLocalDevice device)
  {
    return device != null && this.deviceTable.updateDevice(device);
  }

  @Override
  public final synchronized ArrayList<DBLocalDevice> queryLocalDevices()
  {
    return this.deviceTable.queryDevices(2);
  }

  @Override
  public final synchronized boolean deleteLocalChannelsByDevice(long paramLong)
  {
    boolean bool = false;
    // Nothing is deleted before init has run. The device row goes first, and the channels are
    // removed only if that succeeds.
    if (this.initialized && this.deviceTable.deleteDevice(paramLong))
    {
      // retried once on failure
      if (!this.channelDao.deleteByDeviceId(paramLong))
        this.channelDao.deleteByDeviceId(paramLong);
      // True once the device row is gone, whatever the outcome of the second channel delete.
      bool = true;
    }
    return bool;
  }

  @Override
  public final synchronized boolean deleteLocalChannel(DBLocalChannel paramDBLocalChannel)
  {
    // A negative channelId (the owner device id) means the device was never stored.
    return paramDBLocalChannel != null && paramDBLocalChannel.channelId >= 0L ? this.channelDao.insert(paramDBLocalChannel) : false;
  }

  @Override
  public final synchronized boolean updateLocalChannel(DBLocalChannel paramDBLocalChannel)
  {
    return paramDBLocalChannel == null ? false : this.channelDao.update(paramDBLocalChannel);
  }

  @Override
  public final synchronized ArrayList<DBLocalChannel> queryLocalChannels(long paramLong)
  {
    return this.channelDao.queryByDeviceId(paramLong);
  }

  @Override
  public final synchronized long insertFavorite(DBFavorite paramDBFavorite, ArrayList<DBFavoriteItem> paramArrayList)
  {
    long l1 = -1L;
    // An empty item list returns -1 without writing the favorite row; a null list throws
    // NullPointerException.
    if (paramArrayList.size() > 0)
    {
      long l2 = this.favoriteDao.insert(paramDBFavorite);
      if (-1L != l2)
      {
        Iterator<DBFavoriteItem> localIterator = paramArrayList.iterator();
        // Each item's id is set to the new favorite row id, which links the item to its parent.
        while (localIterator.hasNext())
          localIterator.next().id = l2;
        this.favoriteItemDao.insertAll(paramArrayList);
        // The result of insertAll is not checked; the favorite id is returned either way.
        l1 = l2;
      }
    }
    return l1;
  }

  @Override
  public final synchronized ArrayList<DBFavorite> queryFavorites()
  {
    return this.favoriteDao.queryAll();
  }

  @Override
  public final synchronized boolean deleteFavorite(long paramLong)
  {
    // Because of short-circuiting, the items are removed only if the favorite row delete
    // succeeded, and both deletes must succeed for true.
    return this.favoriteDao.delete(paramLong) && this.favoriteItemDao.deleteByFavoriteId(paramLong);
  }

  @Override
  public final synchronized ArrayList<DBFavoriteItem> queryFavoriteItems(long paramLong)
  {
    return this.favoriteItemDao.queryByFavoriteId(paramLong);
  }

  @Override
  public final synchronized boolean deleteMemoryChannel(long paramLong)
  {
    return this.memoryChannelTable.deleteChannelsByDevice(paramLong);
  }

  @Override
  public final synchronized long insertMemoryChannel(DBMemoryChannel paramDBMemoryChannel)
  {
    return this.memoryChannelTable.insertChannel(paramDBMemoryChannel);
  }

  @Override
  public final synchronized boolean deleteAllMemoryChannels()
  {
    return this.memoryChannelTable.deleteAllChannels();
  }

  @Override
  public final synchronized ArrayList<DBMemoryChannel> queryMemoryChannels()
  {
    return this.memoryChannelTable.queryChannels();
  }

  @Override
  public final boolean deleteFavoriteItems(List<DBFavoriteItem> paramList)
  {
    return this.favoriteItemDao.insertAll(paramList);
  }

  @Override
  public final boolean updateFavoriteItemName(long paramLong, String paramString, int paramInt)
  {
    return this.favoriteItemDao.delete(paramLong, paramString, paramInt);
  }

  @Override
  public final boolean updateFavoriteName(long paramLong, String paramString)
  {
    // True when updateName reports more than zero affected rows.
    return this.favoriteDao.updateName(paramLong, paramString) > 0L;
  }
}
