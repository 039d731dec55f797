package io.realm;

import java.io.Closeable;

/**
 * Stand-in for io.realm.BaseRealm (Realm Java): what every Realm instance has, its configuration
 * and whether it is still open.
 */
public abstract class BaseRealm implements Closeable {
    final RealmConfiguration configuration;
    boolean closed;

    BaseRealm(RealmConfiguration configuration) {
        this.configuration = configuration;
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        // This instance closes at once; Realm Java counts a thread's instances and closes the file
        // with the last one.
        closed = true;
    }
}
