/*
 * Realm-stored record of one stunIp address and its stunPort. The public getters and setters go
 * through the realmGet$ and realmSet$ methods, so a Realm proxy subclass that overrides them can
 * use managed storage instead of the plain fields. The constructor attaches a proxy instance to
 * its Realm context.
 */
package com.videogo.pre.model.config;

import io.realm.annotations.RealmClass;
import unnamed.RealmFieldAccessor;
import io.realm.RealmModel;
import io.realm.internal.RealmObjectProxy;

@RealmClass
public class ServerInfo implements RealmModel, RealmFieldAccessor {
    String stunIp;
    int stunPort;

    public ServerInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getStunIp() {
        return realmGet$stunIp();
    }

    public void setStunIp(String stunIp) {
        realmSet$stunIp(stunIp);
    }

    public int getStunPort() {
        return realmGet$stunPort();
    }

    public void setStunPort(int stunPort) {
        realmSet$stunPort(stunPort);
    }

    @Override
    public String realmGet$stunIp() {
        return stunIp;
    }

    @Override
    public int realmGet$stunPort() {
        return stunPort;
    }

    @Override
    public void realmSet$stunIp(String stunIp) {
        this.stunIp = stunIp;
    }

    @Override
    public void realmSet$stunPort(int stunPort) {
        this.stunPort = stunPort;
    }
}
