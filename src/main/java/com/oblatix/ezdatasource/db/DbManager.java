/*
 * Keeps process-wide state for database managers: the Application context set by init, one lazily
 * created instance per DbManager subclass, and per-model lists of change listeners that DbSession
 * reads when it reports writes and deletes. init must run before any subclass is constructed or
 * get is called, because the constructor throws without an Application and get reads the map that
 * init creates. Subclasses supply the raw database handle through getDbObject.
 */
package com.oblatix.ezdatasource.db;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class DbManager {

    private static String TAG = DbManager.class.getSimpleName();

    private static Application sApplication;

    private static Map<String, DbManager> sManagerMap;

    private static Map<String, List<DbListener>> sDbListenerMap = new HashMap<>();

    private Context mContext;

    protected DbManager() {
        if (sApplication == null) {
            throw new RuntimeException("DbManager must be initialized.");
        }
        this.mContext = sApplication;
    }

    /**
     * Calling init again replaces the manager map, so get no longer returns instances created
     * earlier.
     */
    public static void init(Application application) {
        sApplication = application;
        sManagerMap = new ConcurrentHashMap<>();
    }

    /**
     * A double-checked lookup keyed by the class name creates at most one instance per subclass
     * through its no-argument constructor. If creation throws, the stack trace is printed, nothing
     * is stored and null is returned.
     */
    @SuppressWarnings("unchecked")
    public static <T extends DbManager> T get(Class<T> dbManagerClass) {
        DbManager dbManager = sManagerMap.get(dbManagerClass.getName());
        if (dbManager == null) {
            synchronized (DbManager.class) {
                dbManager = sManagerMap.get(dbManagerClass.getName());
                if (dbManager == null) {
                    try {
                        sManagerMap.put(dbManagerClass.getName(), dbManager = dbManagerClass.newInstance());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return (T) dbManager;
    }

    protected Context getContext() {
        return mContext;
    }

    /**
     * Returns the handle that DbSession caches for a database name; RealmDao casts it to Realm.
     */
    protected abstract Object getDbObject(String dbName);

    public static void clearCache() {
        BaseDao.sCacheMap.clear();
    }

    /**
     * Listeners are grouped under the model class's name, and the same listener added twice is
     * stored twice.
     */
    public static <T> void addListener(Class<T> modelClass, DbListener<T> listener) {
        if (modelClass == null || listener == null) {
            return;
        }
        List<DbListener> listeners = sDbListenerMap.get(modelClass.getName());
        if (listeners == null) {
            synchronized (DbManager.class) {
                if (listeners == null) {
                    sDbListenerMap.put(modelClass.getName(), listeners = new ArrayList<>());
                }
            }
        }
        listeners.add(listener);
    }

    public static <T> void removeListener(Class<T> modelClass, DbListener<T> listener) {
        if (modelClass == null || listener == null) {
            return;
        }
        List<DbListener> listeners = sDbListenerMap.get(modelClass.getName());
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    <T> List<DbListener> getDbListeners(Class<T> modelClass) {
        return sDbListenerMap.get(modelClass.getName());
    }
}
