/*
 * Writes a batch of PyroMsgInfo messages into the pyromsg table of PyroMsg.DB when an Observable
 * built from it is subscribed. The work runs while holding the PyroDbManager's monitor, the same
 * lock taken by markAsRead, observeMessages, getDeviceList and MarkReadAction. It replaces the
 * manager's shared dbHelper and db fields, so opening, inserting and closing must all happen
 * inside that lock. After the database is closed it asks MessageCountManager to post the unread
 * count.
 */
package com.videogo.evbeza;

import android.content.ContentValues;
import android.content.Context;

import com.videogo.evbeza.bean.PyroMsgInfo;

import java.util.List;

import unnamed.AppSettings;
import unnamed.MessageCountManager;
import unnamed.MessageDbHelper;
import rx.Observable;

public final class InsertMessagesOnSubscribe implements Observable.OnSubscribe
{
    final PyroDbManager manager;
    final List list;
    final Context context;


    public InsertMessagesOnSubscribe(PyroDbManager pyroDbManager, List infoList, Context ctx)
    {
        manager = pyroDbManager;
        list = infoList;
        context = ctx;
    }

    @Override
    public void call(Object o)
    {
        // Locking on the manager keeps this batch from overlapping other users of the same lock;
        // without it another thread could replace or close manager.db while this loop is still
        // inserting.
        synchronized(manager)
        {
            manager.dbHelper = new MessageDbHelper(context, "PyroMsg.DB");
            manager.db = manager.dbHelper.getWritableDatabase();
            for(int i = 0; i < list.size(); i++)
            {
                PyroMsgInfo info = (PyroMsgInfo) list.get(i);
                ContentValues values = new ContentValues();
                values.put("messageId", info.messageId);
                values.put("areaName", info.areaName);
                values.put("panelId", info.panelId);
                values.put("eventInfo", info.eventInfo);
                values.put("time", info.time);
                values.put("isRead", info.isRead);
                // The row is stamped with the user name held by AppSettings, not with
                // info.userName; queryMessages and getDeviceList filter on this column.
                values.put("userName", AppSettings.getInstance().userName);
                values.put("inputName", info.inputName);
                values.put("deviceName", info.deviceName);
                values.put("alarmType", info.alarmType);
                manager.db.insert("pyromsg", null, values);
            }

            manager.db.close();
            // This runs only after every row is inserted and the database closed, so the posted
            // count includes the new messages.
            MessageCountManager.getInstance().postUnreadCount(context);
        }

    }

}
