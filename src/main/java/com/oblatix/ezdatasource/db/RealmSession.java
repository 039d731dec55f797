/*
 * Session bound to RealmManager for one owner; it casts the base's database object to Realm, and
 * each transaction method calls a method on that Realm.
 */
package com.oblatix.ezdatasource.db;

import io.realm.Realm;

public class RealmSession extends DbSession {
    public RealmSession(String owner) {
        super(DbManager.get(RealmManager.class), owner);
    }

    @Override
    Realm getDbObject() {
        return (Realm) super.getDbObject();
    }

    @Override
    public void beginTransaction() {
        getDbObject().b();
    }

    @Override
    public void rollback() {
        // d() is called only when a() returns true.
        if(getDbObject().a()) {
            getDbObject().d();
        }
    }

    @Override
    public void commit() {
        getDbObject().c();
    }

    @Override
    protected void dbRelease() {
        getDbObject().close();
    }
}
