package io.realm;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Stand-in for io.realm.RealmResults (Realm Java): the stored objects a query found, in order.
 */
public final class RealmResults<E> extends ArrayList<E> {
    /**
     * This is a fixed copy, whereas Realm's results update live as the realm changes.
     */
    RealmResults(Collection<E> rows) {
        super(rows);
    }
}
