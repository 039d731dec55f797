/*
 * Maps favourite items to and from rows of one SQLite table, using the database passed to the
 * constructor and holding no other state. insertAll writes a batch inside one transaction. The two
 * deletes remove rows either by group or by group, name and channel. queryByFavoriteId reads a
 * group back into beans in nItemID order. Callers own the database and its lifetime.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elvoro.iVMS.database.bean.DBFavoriteItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the "favoriteitem" table: the entries of each favourite group, in the order added.
 */
final class FavoriteItemDao {
    private final SQLiteDatabase database;

    FavoriteItemDao(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * If any insert returns -1, the loop ends before setTransactionSuccessful, so endTransaction
     * in the finally rolls back every row of the batch. An empty list commits nothing and still
     * returns true.
     */
    boolean insertAll(List<DBFavoriteItem> items) {
        database.beginTransaction();
        try {
            for (DBFavoriteItem item : items) {
                ContentValues values = new ContentValues();
                // The bean's id field is written to nFavoriteID, so id names the group rather than
                // the row.
                values.put("nFavoriteID", item.id);
                values.put("chItemName", item.itemName);
                values.put("nItemType", item.itemType);
                values.put("nDeviceID", item.deviceId);
                values.put("nChannelType", item.channelType);
                values.put("nChannelNo", item.channelNo);
                values.put("nReserve", item.reserve);
                if (database.insert("favoriteitem", null, values) == -1) {
                    return false;
                }
            }
            database.setTransactionSuccessful();
            return true;
        } finally {
            database.endTransaction();
        }
    }

    boolean deleteByFavoriteId(long favoriteId) {
        // delete returns the number of removed rows, so a group with no rows still yields true.
        return database.delete("favoriteitem", "nFavoriteID=?",
                new String[] {String.valueOf(favoriteId)}) >= 0;
    }

    /**
     * Deletes the entries of a group with that name (a local entry's name is its device id) and
     * channel number.
     */
    boolean delete(long favoriteId, String name, int channelNo) {
        return database.delete("favoriteitem", "nFavoriteID=? AND chItemName=? AND nChannelNo=?",
                new String[] {String.valueOf(favoriteId), name, String.valueOf(channelNo)}) >= 0;
    }

    ArrayList<DBFavoriteItem> queryByFavoriteId(long favoriteId) {
        ArrayList<DBFavoriteItem> items = new ArrayList<DBFavoriteItem>();
        // The column order here fixes the getter indexes below: 0 is nFavoriteID, read back into
        // id, and 6 is nReserve. Adding a column means shifting those indexes together.
        Cursor c = database.query("favoriteitem", new String[] {"nFavoriteID", "chItemName", "nItemType",
                "nDeviceID", "nChannelType", "nChannelNo", "nReserve"}, "nFavoriteID=?",
                new String[] {String.valueOf(favoriteId)}, null, null, "nItemID");
        try {
            while (c.moveToNext()) {
                DBFavoriteItem item = new DBFavoriteItem();
                item.id = c.getLong(0);
                item.itemName = c.getString(1);
                item.itemType = c.getInt(2);
                item.deviceId = c.getLong(3);
                item.channelType = c.getInt(4);
                item.channelNo = c.getInt(5);
                item.reserve = c.getInt(6);
                items.add(item);
            }
        } finally {
            // Closed in finally so that a failing getter still frees the cursor.
            c.close();
        }
        return items;
    }
}
