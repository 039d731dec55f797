/*
 * Stores entries for saved pictures and recordings in an SQLite table and reads them back. All
 * access goes through db, which lazily makes one shared open helper under a lock. a inserts or
 * replaces by file path, queryImages maps every row into an Image object, and b deletes by file
 * path.
 */
package com.videogo.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.videogo.filesmgt.Image;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The local album: one row per captured picture (type 0) or recording (type 1).
 */
public class DatabaseUtil {

    private static final String TABLE = "image";
    /**
     * Created once and reused for the whole process; it holds the application context, so it keeps
     * no activity alive.
     */
    private static Helper helper;

    private static final class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context.getApplicationContext(), "image.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // file_path is UNIQUE, which the replace-on-conflict insert in a relies on.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " device_name TEXT, channel TEXT, create_time INTEGER, file_path TEXT UNIQUE,"
                    + " thumbnail_path TEXT, type INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /**
     * Synchronized so two threads cannot each create a helper; after the first call,
     * getWritableDatabase returns the helper's already-open database.
     */
    private static synchronized SQLiteDatabase db(Context context) {
        if (helper == null) {
            helper = new Helper(context);
        }
        return helper.getWritableDatabase();
    }

    /** Adds a picture or recording; returns its row id, or -1 when it was not added. */
    public static int a(Context context, String deviceName, String channel, Calendar time, String filePath,
                        String thumbnailPath, int type) {
        if (context == null || filePath == null) {
            return -1;
        }
        ContentValues values = new ContentValues();
        values.put("device_name", deviceName);
        values.put("channel", channel);
        // A null time stores the current time, in milliseconds.
        values.put("create_time", (time != null ? time : Calendar.getInstance()).getTimeInMillis());
        values.put("file_path", filePath);
        values.put("thumbnail_path", thumbnailPath);
        values.put("type", type);
        // A second insert with the same file path deletes the old row and adds a new one with a
        // new _id; -1 comes back when the insert fails.
        return (int) db(context).insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The pictures and recordings, newest first. */
    public static List<Image> queryImages(Context context) {
        List<Image> images = new ArrayList<Image>();
        // Unlike a and b, this method has no null check, so the context must be non-null while the
        // helper has not yet been made.
        Cursor cursor = db(context).query(TABLE, new String[]{"_id", "file_path", "thumbnail_path", "type", "create_time"},
                null, null, null, null, "create_time DESC, _id DESC");
        try {
            while (cursor.moveToNext()) {
                Image image = new Image();
                // The integer _id is read as a string.
                image.fileId = cursor.getString(0);
                image.filePath = cursor.getString(1);
                image.thumbnailPath = cursor.getString(2);
                image.type = cursor.getInt(3);
                image.createTime = cursor.getLong(4);
                images.add(image);
            }
        } finally {
            // Closed in finally so a failing row read does not leak the cursor.
            cursor.close();
        }
        return images;
    }

    /** Removes the entry of a file; returns the rows removed. */
    public static int b(Context context, String filePath) {
        if (context == null || filePath == null) {
            return 0;
        }
        return db(context).delete(TABLE, "file_path = ?", new String[]{filePath});
    }
}
