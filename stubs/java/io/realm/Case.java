package io.realm;

/**
 * Stand-in for io.realm.Case (Realm Java): whether string conditions match case-sensitively.
 */
public enum Case {
    SENSITIVE,
    INSENSITIVE
}
