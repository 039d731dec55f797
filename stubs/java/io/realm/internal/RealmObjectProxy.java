package io.realm.internal;

import io.realm.ProxyState;
import io.realm.RealmModel;

/**
 * Stand-in for io.realm.internal.RealmObjectProxy (Realm Java): a model object managed by a realm,
 * which reaches its stored row through its proxy state.
 */
public interface RealmObjectProxy extends RealmModel {
    void realm$injectObjectContext();

    ProxyState<?> realmGet$proxyState();
}
