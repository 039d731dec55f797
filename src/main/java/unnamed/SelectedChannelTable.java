/*
 * Stores DBMemoryChannel beans as rows of the SQLite table "selectedchannel", mapping the bean's
 * fields onto columns whose names differ from them. insertChannel and queryChannels apply that
 * mapping in opposite directions. Failures are printed and reported through return values.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.elvoro.iVMS.database.bean.DBMemoryChannel;

import java.util.ArrayList;

/**
 * 选中通道表操作实现类
 * 
 */
public final class SelectedChannelTable {
    /**
     * The order here is the index contract for the c.getX(n) calls in queryChannels.
     */
    private final String [] columnNames = {"nSelectedID","nDeviceID","nChannelType"
    		,"nChannelNo","nReserve1","nReserve2"
    		,"chReserve1","chReserve2"};
    
    private SQLiteDatabase database = null;
    
    SelectedChannelTable(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * 插入一条新的已选通道信息。
     * 
     * @param channel
     *            已选通道信息
     * @return 新建的ID, 失败则返回-1
     */
    public final long insertChannel(DBMemoryChannel channel) {
        ContentValues values = new ContentValues();

        // Bean-to-column mapping: endTime to nDeviceID, recordType to nChannelType, streamType to
        // nChannelNo, channelNo to nReserve1, sortKey to nReserve2, and fileName to chReserve1.
        // Any change here must be mirrored in queryChannels.
        values.put("nDeviceID", channel.endTime);
        values.put("nChannelType", channel.recordType);
        values.put("nChannelNo", channel.streamType);
        values.put("nReserve1", channel.channelNo);
        values.put("nReserve2", channel.sortKey);
        values.put("chReserve1", channel.fileName);
        values.put("chReserve2", "");

        long id = -1;

        try {
            // The new row ID is written into startTime, or -1 when insert fails without throwing;
            // queryChannels fills startTime from nSelectedID.
            id = database.insert("selectedchannel", null, values);
            // 将新创建的ID填入对象
            channel.startTime = id;
        } catch (Exception e) {
        	e.printStackTrace();
        }

        return id;
    }

    /**
     * 根据deviceid删除记录。
     * 
     * @param startTime
     *           deviceid
     * @return 删除是否成功
     */ 
    public final boolean deleteChannelsByDevice(long startTime) {
        database.beginTransaction();

        int retValue = -1;
        try {
            // The argument is matched against nDeviceID, the column insertChannel fills from
            // endTime. Zero deleted rows still returns true. An exception returns false, and the
            // finally block ends the transaction without marking it successful.
            retValue = database.delete("selectedchannel", "nDeviceID=?",
                    new String[] { String.valueOf(startTime) });
            database.setTransactionSuccessful();
        } catch (Exception e) {
        	e.printStackTrace();
            return false;
        } finally {
            database.endTransaction();
        }

        return retValue >= 0;
    }

    /**
     * 查询所有的选中记录。
     * 
     * @return 返回查询到的选中记录
     */
    public final ArrayList<DBMemoryChannel> queryChannels() {
        Cursor c = null;
        try {
            c = database.query("selectedchannel", columnNames, null, null, null, null, null);
            if (c == null) {
                return null;
            }
        } catch (SQLiteException e) {
        	e.printStackTrace();
            return null;
        }

        // An empty table yields an empty list here, unlike DeviceInfoTable.queryDevices; null
        // means the query itself failed.
        ArrayList<DBMemoryChannel> deviceList = new ArrayList<DBMemoryChannel>();
        if (c.moveToFirst()) {
            do {
            	DBMemoryChannel tempChannel = new DBMemoryChannel();

                Long nSelectedID = c.getLong(0);
                Long nDeviceID = c.getLong(1);
                int nChannelType = c.getInt(2);
                int nChannelNo = c.getInt(3);
                int nReserve1 = c.getInt(4);
                int nReserve2 = c.getInt(5);
                String chReserve1 = c.getString(6);
                
                tempChannel.startTime = nSelectedID;
                tempChannel.endTime = nDeviceID;
                tempChannel.recordType = nChannelType;
                tempChannel.streamType = nChannelNo;
                tempChannel.channelNo = nReserve1;
                tempChannel.sortKey = nReserve2;
                tempChannel.fileName = chReserve1;

                deviceList.add(tempChannel);
            } while (c.moveToNext());
        }
        c.close();
        return deviceList;
    }

    /**
     * 删除所有的选中记录
     * 
     * @return 删除是否成功
     */
    public final boolean deleteAllChannels() {
        int retValue = -1;
        try {
            // A null WHERE clause removes every row, and an empty table still counts as success.
            retValue = database.delete("selectedchannel", null, null);
        } catch (Exception e) {
        	e.printStackTrace();
        }
        return retValue >= 0;
    }
}
