/*
 * Keeps listeners grouped by listener type; adds and removes lock the repository, so calls from
 * different threads do not interleave.
 */
package com.oblatix.ezdatasource;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Base of the repositories; their data sources are built bound to one. A generated repository's
 * registerListener and unregisterListener keep the listeners here, by listener type.
 */
public abstract class BaseRepository {
    /**
     * Keys are listener classes; each set keeps registration order and ignores a listener added
     * twice.
     */
    private final Map<Class<?>, Set<Object>> mListeners = new HashMap<>();

    protected BaseRepository() {
    }

    protected synchronized <T> void addListener(Class<T> listenerClass, T listener) {
        Set<Object> listeners = mListeners.get(listenerClass);
        if (listeners == null) {
            listeners = new LinkedHashSet<>();
            mListeners.put(listenerClass, listeners);
        }
        listeners.add(listener);
    }

    protected synchronized <T> void removeListener(Class<T> listenerClass, T listener) {
        Set<Object> listeners = mListeners.get(listenerClass);
        if (listeners != null) {
            // Removing from an unknown type, or removing an absent listener, does nothing; a set
            // emptied here stays in the map.
            listeners.remove(listener);
        }
    }
}
