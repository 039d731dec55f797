package io.realm;

/**
 * Stand-in for io.realm.RealmModel (Realm Java): marks a class whose objects a Realm stores.
 */
public interface RealmModel {
}
