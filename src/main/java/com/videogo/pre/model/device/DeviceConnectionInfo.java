/*
 * Realm-stored connection details for one device, keyed uniquely by deviceSerial: the channel
 * count, the vtm, local, device and cas addresses and ports, and a supportExt string. A record can
 * be built from a DeviceInfoEx, compared field by field against one, and turned back into a
 * DeviceInfoEx through getDeviceInfoEx. That conversion is cached in a static map keyed by serial
 * and shared by every instance. Later calls for the same serial return the first object built
 * until clearCache empties the map. Public accessors go through realmGet$ and realmSet$ so that
 * proxy subclasses can redirect them.
 */
package com.videogo.pre.model.device;

import android.text.TextUtils;

import com.videogo.device.DeviceInfoEx;

import java.util.HashMap;
import java.util.Map;

import unnamed.DeviceNetworkAccessor;
import io.realm.annotations.RealmClass;
import io.realm.annotations.PrimaryKey;
import io.realm.RealmModel;
import io.realm.internal.RealmObjectProxy;

@RealmClass
public class DeviceConnectionInfo implements RealmModel, DeviceNetworkAccessor {
    /**
     * As the primary key, Realm allows one record per serial; getDeviceInfoEx also uses this value
     * as its cache key.
     */
    @PrimaryKey
    String deviceSerial;
    int supportChannelNum;
    String vtmIp;
    int vtmPort;
    String vtmDomain;
    String localIp;
    int localStreamPort;
    int localCmdPort;
    String deviceIp;
    int devicePort;
    int cmdPort;
    String casIp;
    int casPort;
    String supportExt;

    /**
     * Process-wide cache of DeviceInfoEx objects by device serial, shared by all instances
     * including Realm proxies; entries are removed only by clearCache.
     */
    static private Map<String, DeviceInfoEx> mDeviceInfoExMap = new HashMap<>();


    /**
     * No-arg constructor used by Realm; the fields keep Java defaults, with null strings and zero
     * ports.
     */
    public DeviceConnectionInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Snapshots a DeviceInfoEx into a new record, and the argument must not be null. vtmIp,
     * vtmDomain and vtmPort are read as public fields rather than through getters. Values go
     * through realmSet$, so a proxy instance stores them in its managed object.
     */
    public DeviceConnectionInfo(DeviceInfoEx deviceInfoEx) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$deviceSerial(deviceInfoEx.getDeviceSerial());
        realmSet$supportChannelNum(deviceInfoEx.getSupportChannelNum());
        realmSet$vtmIp(deviceInfoEx.vtmIp);
        realmSet$vtmDomain(deviceInfoEx.vtmDomain);
        realmSet$vtmPort(deviceInfoEx.vtmPort);
        realmSet$localIp(deviceInfoEx.getLocalIp());
        realmSet$localStreamPort(deviceInfoEx.getLocalStreamPort());
        realmSet$localCmdPort(deviceInfoEx.getLocalCmdPort());
        realmSet$deviceIp(deviceInfoEx.getDeviceIp());
        realmSet$devicePort(deviceInfoEx.getDevicePort());
        realmSet$cmdPort(deviceInfoEx.getCmdPort());
        realmSet$casIp(deviceInfoEx.getCasIp());
        realmSet$casPort(deviceInfoEx.getCasPort());
        realmSet$supportExt(deviceInfoEx.getSupportExt());
    }

    synchronized public DeviceInfoEx getDeviceInfoEx() {

        // A null or empty serial returns null without adding a cache entry, since the serial is
        // the map key.
        if (TextUtils.isEmpty(this.realmGet$deviceSerial())) {
            return null;
        }

        // On a hit, the cached object is returned as is. Changes made to this record after the
        // first call, or a different record with the same serial, do not reach it until clearCache
        // runs.
        DeviceInfoEx deviceInfoEx = mDeviceInfoExMap.get(this.realmGet$deviceSerial());
        if (null == deviceInfoEx) {
            deviceInfoEx = new DeviceInfoEx();
            deviceInfoEx.setDeviceSerial(this.getDeviceSerial());
            // The channel number is always set to 1 on a newly built object, regardless of the
            // supportChannelNum copied just below.
            deviceInfoEx.setChannelNum(1);

            deviceInfoEx.supportChannelNum = this.getSupportChannelNum();
            deviceInfoEx.setCasIp(this.getCasIp());
            deviceInfoEx.setCasPort(this.getCasPort());

            deviceInfoEx.setDeviceIp(this.getDeviceIp());
            deviceInfoEx.setDevicePort(this.getDevicePort());

            deviceInfoEx.setLocalIp(this.getLocalIp());
            deviceInfoEx.setLocalStreamPort(this.getLocalStreamPort());
            deviceInfoEx.setCmdPort(this.getCmdPort());
            deviceInfoEx.setLocalCmdPort(this.getLocalCmdPort());

            deviceInfoEx.setVtmIp(this.getVtmIp());
            deviceInfoEx.vtmDomain = this.getVtmDomain();
            deviceInfoEx.vtmPort = this.getVtmPort();

            deviceInfoEx.setSupportExt(this.getSupportExt());
        }

        // Runs on both paths; on a hit it stores the same object again under the same key, so the
        // map holds at most one entry per serial.
        mDeviceInfoExMap.put(this.realmGet$deviceSerial(), deviceInfoEx);

        return deviceInfoEx;
    }

    public String getDeviceSerial() {
        return realmGet$deviceSerial();
    }

    public void setDeviceSerial(String deviceSerial) {
        this.realmSet$deviceSerial(deviceSerial);
    }

    public int getSupportChannelNum() {
        return realmGet$supportChannelNum();
    }

    public void setSupportChannelNum(int supportChannelNum) {
        this.realmSet$supportChannelNum(supportChannelNum);
    }

    public String getVtmIp() {
        return realmGet$vtmIp();
    }

    public void setVtmIp(String vtmIp) {
        this.realmSet$vtmIp(vtmIp);
    }

    public int getVtmPort() {
        return realmGet$vtmPort();
    }

    public void setVtmPort(int vtmPort) {
        this.realmSet$vtmPort(vtmPort);
    }

    public String getVtmDomain() {
        return realmGet$vtmDomain();
    }

    public void setVtmDomain(String vtmDomain) {
        this.realmSet$vtmDomain(vtmDomain);
    }

    public String getLocalIp() {
        return realmGet$localIp();
    }

    public void setLocalIp(String localIp) {
        this.realmSet$localIp(localIp);
    }

    public String getDeviceIp() {
        return realmGet$deviceIp();
    }

    public void setDeviceIp(String deviceIp) {
        this.realmSet$deviceIp(deviceIp);
    }

    public int getDevicePort() {
        return realmGet$devicePort();
    }

    public void setDevicePort(int devicePort) {
        this.realmSet$devicePort(devicePort);
    }

    public int getLocalStreamPort() {
        return realmGet$localStreamPort();
    }

    public void setLocalStreamPort(int localStreamPort) {
        this.realmSet$localStreamPort(localStreamPort);
    }

    public int getCmdPort() {
        return realmGet$cmdPort();
    }

    public void setCmdPort(int cmdPort) {
        this.realmSet$cmdPort(cmdPort);
    }

    public int getLocalCmdPort() {
        return realmGet$localCmdPort();
    }

    public void setLocalCmdPort(int localCmdPort) {
        this.realmSet$localCmdPort(localCmdPort);
    }

    public String getCasIp() {
        return realmGet$casIp();
    }

    public void setCasIp(String casIp) {
        this.realmSet$casIp(casIp);
    }

    public int getCasPort() {
        return realmGet$casPort();
    }

    public void setCasPort(int casPort) {
        this.realmSet$casPort(casPort);
    }

    public String getSupportExt() {
        return realmGet$supportExt();
    }

    public void setSupportExt(String supportExt) {
        this.realmSet$supportExt(supportExt);
    }

    /**
     * Returns true only when every connection field matches; deviceSerial and supportChannelNum
     * are not compared. TextUtils.equals treats two nulls as equal, so a record and a DeviceInfoEx
     * that both lack vtmDomain still match on that field. The argument must not be null.
     */
    public boolean compare(DeviceInfoEx deviceInfoEx) {
        return (TextUtils.equals(this.realmGet$vtmIp(), deviceInfoEx.vtmIp)
                && this.realmGet$vtmPort() == deviceInfoEx.vtmPort
                && TextUtils.equals(this.realmGet$vtmDomain(), deviceInfoEx.vtmDomain)
                && TextUtils.equals(this.realmGet$localIp(), deviceInfoEx.getLocalIp())
                && this.realmGet$localStreamPort() == deviceInfoEx.getLocalStreamPort()
                && this.realmGet$localCmdPort() == deviceInfoEx.getLocalCmdPort()
                && TextUtils.equals(this.realmGet$deviceIp(), deviceInfoEx.getDeviceIp())
                && this.realmGet$devicePort() == deviceInfoEx.getDevicePort()
                && this.realmGet$cmdPort() == deviceInfoEx.getCmdPort()
                && TextUtils.equals(this.realmGet$casIp(), deviceInfoEx.getCasIp())
                && this.realmGet$casPort() == deviceInfoEx.getCasPort()
                && TextUtils.equals(this.realmGet$supportExt(), deviceInfoEx.getSupportExt()));
    }

    /**
     * Empties the cache for every serial at once, so the next getDeviceInfoEx call for each serial
     * builds a fresh object from that record's current values.
     */
    public static void clearCache() {
        mDeviceInfoExMap.clear();
    }


    /**
     * The realmGet$ and realmSet$ pairs below work on the plain fields. A Realm proxy subclass
     * overrides them to reach its managed data, which is why the rest of the class goes through
     * them.
     */
    @Override
    public String realmGet$deviceSerial() {
        return deviceSerial;
    }

    @Override
    public int realmGet$supportChannelNum() {
        return supportChannelNum;
    }

    @Override
    public String realmGet$vtmIp() {
        return vtmIp;
    }

    @Override
    public int realmGet$vtmPort() {
        return vtmPort;
    }

    @Override
    public String realmGet$vtmDomain() {
        return vtmDomain;
    }

    @Override
    public String realmGet$localIp() {
        return localIp;
    }

    @Override
    public int realmGet$localStreamPort() {
        return localStreamPort;
    }

    @Override
    public int realmGet$localCmdPort() {
        return localCmdPort;
    }

    @Override
    public String realmGet$deviceIp() {
        return deviceIp;
    }

    @Override
    public int realmGet$devicePort() {
        return devicePort;
    }

    @Override
    public int realmGet$cmdPort() {
        return cmdPort;
    }

    @Override
    public String realmGet$casIp() {
        return casIp;
    }

    @Override
    public int realmGet$casPort() {
        return casPort;
    }

    @Override
    public String realmGet$supportExt() {
        return supportExt;
    }

    @Override
    public void realmSet$deviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    @Override
    public void realmSet$supportChannelNum(int supportChannelNum) {
        this.supportChannelNum = supportChannelNum;
    }

    @Override
    public void realmSet$vtmIp(String vtmIp) {
        this.vtmIp = vtmIp;
    }

    @Override
    public void realmSet$vtmPort(int vtmPort) {
        this.vtmPort = vtmPort;
    }

    @Override
    public void realmSet$vtmDomain(String vtmDomain) {
        this.vtmDomain = vtmDomain;
    }

    @Override
    public void realmSet$localIp(String localIp) {
        this.localIp = localIp;
    }

    @Override
    public void realmSet$localStreamPort(int localStreamPort) {
        this.localStreamPort = localStreamPort;
    }

    @Override
    public void realmSet$localCmdPort(int localCmdPort) {
        this.localCmdPort = localCmdPort;
    }

    @Override
    public void realmSet$deviceIp(String deviceIp) {
        this.deviceIp = deviceIp;
    }

    @Override
    public void realmSet$devicePort(int devicePort) {
        this.devicePort = devicePort;
    }

    @Override
    public void realmSet$cmdPort(int cmdPort) {
        this.cmdPort = cmdPort;
    }

    @Override
    public void realmSet$casIp(String casIp) {
        this.casIp = casIp;
    }

    @Override
    public void realmSet$casPort(int casPort) {
        this.casPort = casPort;
    }

    @Override
    public void realmSet$supportExt(String supportExt) {
        this.supportExt = supportExt;
    }
}
