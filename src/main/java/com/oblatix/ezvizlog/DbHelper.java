/*
 * Stores log events in SQLite until they are sent. Table event holds each event's JSON, time and
 * systemName, and last_report_time keeps one latest time per systemName. DbSession shares one
 * static helper and open database across its instances through a reference count, so each
 * constructed session must be matched by one release. Sessions insert events, read up to 500 rows
 * from the last 30 days, delete sent rows by id and drop older rows.
 */
package com.oblatix.ezvizlog;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

class DbHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "ezvizlog.db";
    private static final int DATABASE_VERSION = 3;
    /**
     * The 30L makes the product a long: 2,592,000,000 ms is above the int maximum 2,147,483,647
     * and would overflow in int arithmetic.
     */
    private static final long EXPIRE_TIME = 30L * 24 * 1000 * 60 * 60;    // 数据超过30天，脏数据

    private DbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String sqlEvent = "CREATE TABLE IF NOT EXISTS event(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "content VARCHAR, " +
                "time INTEGER, " +
                "systemName VARCHAR" +
                ")";
        db.execSQL(sqlEvent);
        String sqlTime = "CREATE TABLE IF NOT EXISTS last_report_time(" +
                "systemName VARCHAR PRIMARY KEY, " +
                "time INTEGER" +
                ")";
        db.execSQL(sqlTime);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Cases fall through, and the loop visits every version below newVersion. From 1 to 3,
        // version 1 adds the column and creates the table, then version 2 runs the create again,
        // which IF NOT EXISTS turns into a no-op.
        for(int version = oldVersion; version < newVersion; version ++) {
            switch (version) {
                case 1:
                    String addColumn = "ALTER TABLE event ADD systemName VARCHAR";
                    db.execSQL(addColumn);
                case 2:
                    String sqlTime = "CREATE TABLE IF NOT EXISTS last_report_time(" +
                            "systemName VARCHAR PRIMARY KEY, " +
                            "time INTEGER" +
                            ")";
                    db.execSQL(sqlTime);
            }
        }
    }

    static class DbSession {
        private static int dbCount;
        private static DbHelper helper;
        private static SQLiteDatabase db;

        DbSession(Context context) {
            // The helper is built once, from the first context passed, and only then is the count
            // reset.
            synchronized (DbSession.class) {
                if (helper == null) {
                    helper = new DbHelper(context);
                    dbCount = 0;
                }
                dbCount ++;
                // Only the first holder opens the database. Later sessions reuse it until release
                // brings the count back to zero, and after that the next session reopens it.
                if(dbCount == 1) {
                    db = helper.getWritableDatabase();
                }
            }
        }

        void insert(BaseEvent model) {
            String content = model.toJson();
            ContentValues values = new ContentValues();
            values.put("content", content);
            long createTime;
            // A CommonEvent keeps its creation time, so a queued event is stored with the time it
            // happened; other events get the insert time.
            if(model instanceof CommonEvent) {
                createTime = ((CommonEvent) model).getTime();
                values.put("time", createTime);
            } else {
                createTime = System.currentTimeMillis();
                values.put("time", createTime);
            }
            values.put("systemName", model.getSystemName());
            long id = db.insert("event", null, values);
            // The id is the row id returned by insert, or -1 if the insert failed.
            model.setId(id);

            LogHelper.d("db insert > id=" + id + " | json=" + content);

            ContentValues vTime = new ContentValues();
            vTime.put("systemName", model.getSystemName());
            vTime.put("time", createTime);
            // replace on the primary key systemName overwrites the single row for that system.
            db.replace("last_report_time", null, vTime);
        }

        long insert(String systemName, String json) {
            ContentValues values = new ContentValues();
            values.put("content", json);
            long createTime = System.currentTimeMillis();
            values.put("time", createTime);
            values.put("systemName", systemName);
            long id = db.insert("event", null, values);

            LogHelper.d("db insert > id=" + id + " | json=" + json);

            ContentValues vTime = new ContentValues();
            vTime.put("systemName", systemName);
            vTime.put("time", createTime);
            db.replace("last_report_time", null, vTime);

            return id;
        }

        /**
         * Callers open with beginTransaction, mark success with commit, and must still call
         * endTransaction, which keeps the changes only if commit ran first.
         */
        void beginTransaction() {
            db.beginTransaction();
        }

        void endTransaction() {
            db.endTransaction();
        }

        void commit() {
            db.setTransactionSuccessful();
        }

        void delete(long id) {
            db.delete("event", "_id = ?", new String[]{String.valueOf(id)});

            LogHelper.d("db delete > id=" + id);
        }

        void detele(List<DbHelper.EventModel> models) {
            // A null or empty list does nothing, which also keeps deleteCharAt from running on an
            // empty builder.
            if(models != null && models.size() > 0) {
                StringBuilder builder = new StringBuilder();
                for (DbHelper.EventModel model : models) {
                    builder.append(model.id).append(',');
                }
                // Drops the trailing comma: ids 4, 7 and 9 give "4,7,9".
                builder.deleteCharAt(builder.length() - 1);
                // TODO SQLite 一次能删除多少内容？
                db.execSQL("DELETE FROM event WHERE _id IN (" + builder.toString() + ")");
                LogHelper.d("db deteleAll > count=" + models.size());
            }
        }

        List<DbHelper.EventModel> selectAll() {
            return selectAll(500);
        }

        private List<DbHelper.EventModel> selectAll(int maxCount) {
            List<DbHelper.EventModel> models = new ArrayList<>();
            // Reads only rows no older than the cutoff, up to maxCount. Example: a current time of
            // 3,000,000,000 gives a cutoff of 408,000,000.
            Cursor cursor = db.rawQuery("SELECT * FROM event WHERE time >= ? LIMIT ?",
                    new String[]{Long.toString(System.currentTimeMillis() - EXPIRE_TIME), Integer.toString(maxCount)});
            while (cursor.moveToNext()) {
                DbHelper.EventModel model = new DbHelper.EventModel();
                model.id = cursor.getLong(cursor.getColumnIndex("_id"));
                model.content = cursor.getString(cursor.getColumnIndex("content"));
                model.time = cursor.getLong(cursor.getColumnIndex("time"));
                model.systemName = cursor.getString(cursor.getColumnIndex("systemName"));
                models.add(model);
            }

            LogHelper.d("db selectAll > count=" + cursor.getCount());

            cursor.close();
            return models;
        }

        int clearDirty() {
            // Deletes the rows that selectAll skips for age and returns how many were removed.
            int count = db.delete("event", "time < ?", new String[]{Long.toString(System.currentTimeMillis() - EXPIRE_TIME)});

            LogHelper.d("db clearDirty > count=" + count);

            return count;
        }

        long selectLastReportTime(String systemName) {
            Cursor cursor = db.rawQuery("SELECT time FROM last_report_time WHERE systemName = ?",
                    new String[]{systemName});
            // Stays 0 when the system has no row; the primary key allows at most one match.
            long lastReportTime = 0;
            while (cursor.moveToNext()) {
                lastReportTime = cursor.getLong(cursor.getColumnIndex("time"));
            }
            cursor.close();
            return lastReportTime;
        }

        void release() {
            synchronized (DbSession.class) {
                dbCount --;
                // The database closes when the last session releases, while the helper object
                // stays for reuse.
                if(dbCount == 0) {
                    db.close();
                }
            }
        }
    }

    static class EventModel {
        long id;
        String content;
        long time;
        String systemName;
    }
}
