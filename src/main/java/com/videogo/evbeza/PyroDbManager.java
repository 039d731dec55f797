/*
 * Singleton access to the pyromsg message table in PyroMsg.DB, scoped to the user name held by
 * AppSettings. Each method builds a new MessageDbHelper, opens the database into the shared
 * dbHelper and db fields, runs its SQL and closes it, so calls that touch these fields must not
 * overlap. markAsRead, observeMessages and getDeviceList guard this with the instance's monitor.
 * queryMessages returns rows in reverse cursor order and trims the user's rows to 100. markAsRead
 * runs on the scheduler from Utils.getScheduler(), while observeMessages queries only when
 * subscribed.
 */
package com.videogo.evbeza;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.videogo.evbeza.bean.PyroMsgInfo;
import com.videogo.util.Utils;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppSettings;
import unnamed.MessageDbHelper;
import rx.Observable;
import rx.Subscriber;

public class PyroDbManager
{
    public MessageDbHelper dbHelper;
    public SQLiteDatabase db;
    private static PyroDbManager instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static PyroDbManager getInstance()
    {
        if(instance == null)
        {
            instance = new PyroDbManager();
        }
        return instance;
    }

    /**
     * Not synchronized itself, yet it reassigns dbHelper and db; run it under the instance lock,
     * as observeMessages does, when other threads may use the manager.
     */
    public List<PyroMsgInfo> queryMessages(Context context)
    {
        dbHelper = new MessageDbHelper(context, "PyroMsg.DB");
        db = dbHelper.getReadableDatabase();
        List<PyroMsgInfo> msgList = new ArrayList<>();
        Cursor cursor = db.rawQuery("select * from pyromsg where userName = ? ", new String[]{AppSettings.getInstance().userName});
        if(cursor.moveToFirst())
        {
            do
            {
                PyroMsgInfo item = new PyroMsgInfo();
                // Columns are read by position, so the table must keep this order: id, messageId,
                // userName, panelId, areaName, eventInfo, isRead, time, inputName, deviceName,
                // alarmType.
                item.id = cursor.getInt(0);
                item.messageId = cursor.getString(1);
                item.userName = cursor.getString(2);
                item.panelId = cursor.getString(3);
                item.areaName = cursor.getString(4);
                item.eventInfo = cursor.getString(5);
                item.isRead = cursor.getInt(6);
                item.time = cursor.getString(7);
                item.inputName = cursor.getString(8);
                item.deviceName = cursor.getString(9);
                item.alarmType = cursor.getInt(10);

                // Inserting at index 0 reverses cursor order, so the last row read comes first and
                // the trim below drops the earliest-read rows from the tail.
                msgList.add(0,item);
            } while(cursor.moveToNext());
        }
        cursor.close();

        // 大于100条消息删除，防止无节制无限增加
        if(msgList.size() > 100)
        {
            // Example: 130 rows gives beyond 30; the row at index 100 and every row with an id up
            // to its id for the current user name are deleted.
            int beyond = msgList.size() - 100;
            // msgList.size() - beyond always equals 100, so the boundary row is the first one past
            // the 100 that are kept.
            db.execSQL("delete from pyromsg where id <= ? and userName = ?", new String[]{msgList.get(msgList.size() - beyond).id + "", AppSettings.getInstance().userName});
            int len = msgList.size();
            // Removes the trailing beyond entries, indices len-1 down to 100, which leaves exactly
            // 100 items matching the rows kept in the table.
            for(int i = 1; i <= beyond; i++)
            {
                msgList.remove(msgList.get(len-i));
            }
        }

        db.close();
        return msgList;
    }

    /**
     * The ids of the panels the current user has messages from.
     */
    public synchronized List<String> getDeviceList(Context context)
    {
        // The synchronized method locks the same monitor as markAsRead and a subscribed
        // observeMessages, so it cannot interleave with them over the shared db field.
        dbHelper = new MessageDbHelper(context, "PyroMsg.DB");
        db = dbHelper.getReadableDatabase();
        List<String> panelIds = new ArrayList<>();
        // distinct returns each panelId once, even when a panel has many messages.
        Cursor cursor = db.rawQuery("select distinct panelId from pyromsg where userName = ? ", new String[]{AppSettings.getInstance().userName});
        while(cursor.moveToNext())
        {
            panelIds.add(cursor.getString(0));
        }
        cursor.close();
        db.close();
        return panelIds;
    }

    /**
     * The update runs on Utils.getScheduler() and the returned subscription is not kept; the empty
     * Subscriber means the caller learns nothing of success or failure.
     */
    public void markAsRead(final PyroMsgInfo info, final Context context)
    {
        Observable observable = Observable.create(new Observable.OnSubscribe()
        {
            @Override
            public void call(Object o)
            {
                // Lock the manager, not this anonymous object, so the update is exclusive with the
                // other database users that share the dbHelper and db fields.
                synchronized(PyroDbManager.this)
                {
                    dbHelper = new MessageDbHelper(context, "PyroMsg.DB");
                    db = dbHelper.getWritableDatabase();
                    db.execSQL("update pyromsg set isRead = 1 where messageId = ?", new String[]{info.messageId});
                    db.close();
                }
            }
        }).subscribeOn(Utils.getScheduler());
        observable.subscribe(new Subscriber()
        {

            @Override
            public void onCompleted() { }

            @Override
            public void onError(Throwable e) { }

            @Override
            public void onNext(Object o) { }
        });
    }

    /**
     * Nothing is queried until subscription, and the query runs on the subscribing thread unless
     * the caller adds subscribeOn. Each subscription emits one list through onNext and calls
     * neither onCompleted nor onError.
     */
    public Observable<List<PyroMsgInfo>> observeMessages(final Context context)
    {
        return Observable.create(new Observable.OnSubscribe()
        {
            @Override
            public void call(Object o)
            {
                Subscriber subscriber = (Subscriber) o;
                // Holding the manager's lock around queryMessages stops the insert and mark-read
                // paths from replacing or closing db while it reads and trims.
                synchronized(PyroDbManager.this)
                {
                    subscriber.onNext(queryMessages(context));
                }
            }
        });
    }

}
