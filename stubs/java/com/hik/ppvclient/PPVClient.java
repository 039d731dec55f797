package com.hik.ppvclient;

import java.util.HashMap;
import java.util.Map;

import stubs.devices.DeviceTable;

/**
 * Stand-in for the P2P (PPV) client: connects to a device of the device table by its serial
 * through an access server, checks its password and reads its disk states.
 */
public class PPVClient {

    private static PPVClient instance;

    private final Map<Integer, DeviceTable.Device> connections = new HashMap<>();
    private int nextHandle;

    public static synchronized PPVClient getInstance() {
        if (instance == null) {
            instance = new PPVClient();
        }
        return instance;
    }

    /** Returns a handle, or -1 when no access server is named or no device has the serial. */
    public synchronized int PPVConnectDeviceByACS(String serial, ST_ACCESS_SERVER_INFO server, ProgressNotifyCallBack callBack,
            int timeout, int flags) {
        DeviceTable.Device device = DeviceTable.bySerial(serial);
        // The access server is only checked to be named and is never contacted, and the callback,
        // timeout and flags are ignored; the real client connects to the device through that
        // server.
        if (server == null || server.szAcessServerIP == null || server.szAcessServerIP.isEmpty() || device == null) {
            return -1;
        }
        int handle = nextHandle++;
        connections.put(handle, device);
        return handle;
    }

    public synchronized boolean PPVValidatePwd(int handle, String password, String confirm) {
        DeviceTable.Device device = connections.get(handle);
        return device != null && device.password.equals(password) && device.password.equals(confirm);
    }

    public synchronized boolean PPVGetDiskStatus(int handle, ST_DISKSTATUS status) {
        DeviceTable.Device device = connections.get(handle);
        if (device == null) {
            return false;
        }
        status.sDiskStatus = device.disks;
        status.iDiskNum = device.disks.isEmpty() ? 0 : device.disks.split(",").length;
        status.iFormatRate = 0;
        return true;
    }

    public synchronized boolean PPVDisConnectDevice(int handle) {
        return connections.remove(handle) != null;
    }

    public synchronized boolean PPVFiniLib() {
        connections.clear();
        return true;
    }
}
