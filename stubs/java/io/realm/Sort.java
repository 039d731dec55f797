package io.realm;

/**
 * Stand-in for io.realm.Sort (Realm Java): the direction of a sorted query.
 */
public enum Sort {
    ASCENDING,
    DESCENDING
}
