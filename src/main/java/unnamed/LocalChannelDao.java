/*
 * Maps channel beans to rows of one SQLite table. insert and update share toContentValues, so both
 * write the same columns, and queryByDeviceId reads them back in nChannelID order. A row is
 * identified by device id, channel type and channel number together, which is what update matches
 * on.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elvoro.iVMS.database.bean.DBLocalChannel;

import java.util.ArrayList;

/**
 * Rows of the "channelinfo" table: the channels of each LAN device.
 */
final class LocalChannelDao {
    private final SQLiteDatabase database;

    LocalChannelDao(SQLiteDatabase database) {
        this.database = database;
    }

    boolean insert(DBLocalChannel channel) {
        // insert returns -1 on failure, which becomes false.
        return database.insert("channelinfo", null, toContentValues(channel)) != -1;
    }

    boolean update(DBLocalChannel channel) {
        // Matches on channelId, type and index, the same fields toContentValues writes, so the row
        // is rewritten in place. Zero matched rows still returns true and inserts nothing.
        return database.update("channelinfo", toContentValues(channel),
                "nDeviceID=? AND nChannelType=? AND nChannelNo=?",
                new String[] {String.valueOf(channel.channelId), String.valueOf(channel.type),
                        String.valueOf(channel.index)}) >= 0;
    }

    boolean deleteByDeviceId(long deviceId) {
        return database.delete("channelinfo", "nDeviceID=?",
                new String[] {String.valueOf(deviceId)}) >= 0;
    }

    ArrayList<DBLocalChannel> queryByDeviceId(long deviceId) {
        ArrayList<DBLocalChannel> channels = new ArrayList<DBLocalChannel>();
        // The selected column order sets the getter indexes below; index 0 is nDeviceID, read into
        // channelId just as toContentValues writes it.
        Cursor c = database.query("channelinfo", new String[] {"nDeviceID", "nChannelType", "nChannelNo",
                "chChannelName", "nQuality", "nEnable", "nHidden", "chStreamPara"}, "nDeviceID=?",
                new String[] {String.valueOf(deviceId)}, null, null, "nChannelID");
        try {
            while (c.moveToNext()) {
                DBLocalChannel channel = new DBLocalChannel();
                channel.channelId = c.getLong(0);
                channel.type = c.getInt(1);
                channel.index = c.getInt(2);
                channel.name = c.getString(3);
                channel.quality = c.getInt(4);
                // Booleans are stored as 1 or 0, and any non-zero value reads back as true.
                channel.enabled = c.getInt(5) != 0;
                channel.hidden = c.getInt(6) != 0;
                channel.mainStreamPara = c.getString(7);
                channels.add(channel);
            }
        } finally {
            c.close();
        }
        return channels;
    }

    private static ContentValues toContentValues(DBLocalChannel channel) {
        ContentValues values = new ContentValues();
        values.put("nDeviceID", channel.channelId);
        values.put("nChannelType", channel.type);
        values.put("nChannelNo", channel.index);
        values.put("chChannelName", channel.name);
        values.put("nQuality", channel.quality);
        values.put("nEnable", channel.enabled ? 1 : 0);
        values.put("nHidden", channel.hidden ? 1 : 0);
        values.put("chStreamPara", channel.mainStreamPara);
        return values;
    }
}
