package io.realm;

/**
 * Stand-in for io.realm.RealmObject (Realm Java, shrunk build: a(object) = deleteFromRealm):
 * removes a stored object from the realm that holds it.
 */
public abstract class RealmObject implements RealmModel {
    /** deleteFromRealm(object) */
    public static <E extends RealmModel> void a(E object) {
        Realm.delete(object);
    }
}
