/*
 * An RxJava action that takes a List of PyroMsgInfo and sets isRead to 1 on the pyromsg row with
 * each message's messageId. It opens and closes PyroMsg.DB under the PyroDbManager's lock, like
 * the other writers.
 */
package com.videogo.evbeza;

import android.content.Context;

import com.videogo.evbeza.bean.PyroMsgInfo;

import java.util.List;

import rx.functions.Action1;
import unnamed.MessageDbHelper;

public final class MarkReadAction implements Action1
{
    final PyroDbManager manager;
    final Context context;

    public MarkReadAction(PyroDbManager pyroDbManager, Context ctx)
    {
        manager = pyroDbManager;
        context = ctx;
    }

    @Override
    public void call(Object o)
    {
        // The argument must be a List of PyroMsgInfo, or the casts throw ClassCastException; an
        // empty list still opens and closes the database.
        List msgs = (List) o;
        synchronized(manager)
        {
            manager.dbHelper = new MessageDbHelper(context, "PyroMsg.DB");
            manager.db = manager.dbHelper.getWritableDatabase();
            for(int i = 0; i < msgs.size(); i++)
            {
                PyroMsgInfo info = (PyroMsgInfo) msgs.get(i);
                manager.db.execSQL("update pyromsg set isRead = 1 where messageId = ?", new String[]{info.messageId});
            }
            manager.db.close();
        }
    }
}
