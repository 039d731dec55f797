/*
 * Creates the SQLite file localdevice.db with five tables on first open: devices, their channels,
 * favourite groups with their items, and the selected channels. Rows in the other tables point
 * back to a device through an nDeviceID column, and favourite items point to their group through
 * nFavoriteID, without declared foreign keys.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the local database of LAN devices, their channels, favourites and selected channels.
 */
final class DbHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "localdevice.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade, which is empty, so existing
     * tables would keep their old columns.
     */
    private static final int DB_VERSION = 1;

    DbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // onCreate runs only when the database file does not exist yet, so changing these
        // statements affects new installs only.
        db.execSQL("create table deviceinfo (nDeviceID integer primary key autoincrement,"
                + " chDeviceName text, chDeviceSerialNo text, nDeviceType integer, nRegMode integer,"
                + " chDeviceAddr text, nDevicePort integer, chDeviceLoginName text, chDeviceLoginPwd text,"
                + " nChannelNum integer, nStartChan integer, nIPChannelNum integer, nStartIPChan integer,"
                + " nZeroChannelNum integer, nStartZeroChannelNo integer, chDDNSAddress text,"
                + " chDDNSMarker text, nDDNSPort integer, nAlarmRcvFlag integer, nMsgPushFlag integer,"
                + " nDomainID integer, nReserve1 integer, nReserve2 integer, nReserve3 integer,"
                + " chReserve1 text, chReserve2 text, chReserve3 text)");
        // A channel row is tied to its device by nDeviceID together with nChannelType and
        // nChannelNo, the same three columns that favouriteitem and selectedchannel store.
        db.execSQL("create table channelinfo (nChannelID integer primary key autoincrement,"
                + " nDeviceID integer, nChannelType integer, nChannelNo integer, chChannelName text,"
                + " nQuality integer, nEnable integer, nHidden integer, chStreamPara text)");
        db.execSQL("create table favorite (nFavoriteID integer primary key autoincrement,"
                + " chFavoriteName text)");
        db.execSQL("create table favoriteitem (nItemID integer primary key autoincrement,"
                + " nFavoriteID integer, chItemName text, nItemType integer, nDeviceID integer,"
                + " nChannelType integer, nChannelNo integer, nReserve integer)");
        db.execSQL("create table selectedchannel (nSelectedID integer primary key autoincrement,"
                + " nDeviceID integer, nChannelType integer, nChannelNo integer, nReserve1 integer,"
                + " nReserve2 integer, chReserve1 text, chReserve2 text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
