/*
 * SQLite helper for a message database under a caller-chosen name: on first open it creates the
 * pyromsg table, with an autoincrement id plus text and integer columns for each message's ids,
 * names, event info, read flag and time. The schema stays at version 1, and upgrading changes
 * nothing.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class MessageDbHelper extends SQLiteOpenHelper
{
    private Context context;
    private static final int DATABASE_VERSION = 1;

    public MessageDbHelper(Context context, String dbName)
    {
        super(context, dbName, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public final void onCreate(SQLiteDatabase db)
    {
        String createSql = "create table pyromsg (id integer primary key autoincrement, messageId text, userName text, panelId text, areaName text, eventInfo text, isRead integer, time text, inputName text, deviceName text,alarmType integer, nReserve1 integer, chReserve1 text)";
        db.execSQL(createSql);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
    }
}
