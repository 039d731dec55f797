/*
 * Wraps one lazily opened database handle for a manager and database name, creates Dao objects
 * bound to itself, and passes write and delete notifications to the listeners registered in
 * DbManager. getDbObject opens the handle on first use and release closes it. Off the main thread,
 * the first open for a given thread, session class and database key waits for one of five shared
 * semaphore permits, and release returns that permit. Static counters and a key set track open
 * handles across all sessions under the DbSession class lock.
 */
package com.oblatix.ezdatasource.db;

import android.os.Looper;

import com.oblatix.ezdatasource.utils.Logger;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Semaphore;

public abstract class DbSession {

    /**
     * Fair, so waiting threads receive permits in arrival order, and at most five opens hold a
     * permit at once.
     */
    private static Semaphore mSemaphore = new Semaphore(5, true);
    private static Set<String> mProcessingDbSet = new HashSet<>();
    private static Map<String, Constructor> mConstructors = new HashMap<>();
    private static int mDbCount = 0;
    private DbManager mDbManager;
    private String mDbName;
    private Object mDbObject;
    private Map<String, Dao> mDaos;
    private String mProcessingDb;
    private boolean mPermitAcquired;

    public DbSession(DbManager dbManager, String dbName) {
        mDbManager = dbManager;
        mDbName = dbName;
        mDaos = new HashMap<>();
    }

    Object getDbObject() {
        if (mDbObject == null) {
            // The key is built from the current thread's id, the session class and the database
            // name. A second session on the same thread and database finds the key in the set and
            // skips the semaphore.
            mProcessingDb = Thread.currentThread().getId() + 124 + getClass().getSimpleName() + "|" + mDbName;
            boolean alreadyOpen;
            synchronized (DbSession.class) {
                alreadyOpen = mProcessingDbSet.contains(mProcessingDb);
            }
            if (Looper.myLooper() != Looper.getMainLooper()
                    && !alreadyOpen) {
                // If the wait is interrupted, the open goes ahead without a permit, and
                // mPermitAcquired stays false so release gives none back.
                try {
                    mSemaphore.acquire();
                    mPermitAcquired = true;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            synchronized (DbSession.class) {
                Logger.d("open db <thread=" + Thread.currentThread().getId() + "> <count=" + ++mDbCount + ">");
            }
            Logger.d("ProcessingDb=" + mProcessingDb);

            mDbObject = mDbManager.getDbObject(mDbName);
            synchronized (DbSession.class) {
                mProcessingDbSet.add(mProcessingDb);
            }
        }
        return mDbObject;
    }

    public abstract void beginTransaction();

    public abstract void commit();

    public abstract void rollback();

    /**
     * Resolves the class named after the model class plus a Dao suffix, e.g. com.x.User gives
     * com.x.UserDao, which needs a public constructor taking a DbSession. Constructors are cached
     * statically and shared across all sessions.
     */
    @SuppressWarnings("unchecked")
    public <Model> Dao<Model> dao(Class<Model> modelClass) {
        Dao<Model> dao = mDaos.get(modelClass.getName());
        if (dao == null) {
            String daoName = modelClass.getName() + "Dao";
            Constructor constructor = mConstructors.get(daoName);
            if (constructor == null) {
                try {
                    mConstructors.put(daoName,
                            constructor = Class.forName(daoName).getConstructor(DbSession.class));
                    constructor.setAccessible(true);
                } catch (Exception e) {
                    throw new IllegalArgumentException("can not find Dao", e);
                }
            }
            try {
                dao = (Dao<Model>) constructor.newInstance(this);
            } catch (Exception e) {
                throw new IllegalArgumentException("can not create Dao", e);
            }
        }
        return dao;
    }

    /**
     * Does nothing unless getDbObject() opened a handle, so calling it twice is harmless. It also
     * returns the semaphore permit, if getDbObject() took one.
     */
    public final void release() {
        if (mDbObject != null) {
            Logger.d("close db <thread=" + Thread.currentThread().getId() + ">");
            synchronized (DbSession.class) {
                --mDbCount;
                mProcessingDbSet.remove(mProcessingDb);
            }
            dbRelease();
            if (mPermitAcquired) {
                mPermitAcquired = false;
                mSemaphore.release();
            }
            mDbObject = null;
        }
    }

    protected abstract void dbRelease();

    /**
     * Listeners are chosen by the runtime class of the first item only, and a null or empty list
     * notifies no one.
     */
    @SuppressWarnings("unchecked")
    <T> void listenChanged(List<T> items) {
        if (items != null && items.size() > 0) {
            List<DbListener> listeners = mDbManager.getDbListeners(items.get(0).getClass());
            if (listeners != null) {
                for (int i = 0; i < listeners.size(); i++) {
                    listeners.get(i).onChanged(items);
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    <T> void listenDeleted(List<T> items) {
        if (items != null && items.size() > 0) {
            List<DbListener> listeners = mDbManager.getDbListeners(items.get(0).getClass());
            if (listeners != null) {
                for (int i = 0; i < listeners.size(); i++) {
                    listeners.get(i).onDeleted(items);
                }
            }
        }
    }

}
