package com.hikvision.sadp;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import stubs.devices.DeviceTable;

/**
 * Stand-in for the LAN discovery SDK (SADP). Once started it reports every device of the device
 * table (or, under filter rule 1, those whose serial ends with the filter's text) to the callback
 * from its own thread (found, then updated on each inquiry or at the auto request interval) until
 * stopped; a device can be activated with a password, and have its network settings changed, its
 * cloud platform turned on and its verify code set with its password.
 */
public class Sadp {

    private static final int ERR_NOT_STARTED = 2;
    private static final int ERR_PARAMETER = 3;
    private static final int ERR_DEVICE_NOT_FOUND = 5;
    private static final int ERR_ALREADY_ACTIVATED = 2020;
    private static final int ERR_PASSWORD = 2004;

    private static final int RESULT_FOUND = 1;
    private static final int RESULT_UPDATED = 2;

    private static Sadp instance;

    private DeviceFindCallBack callBack;
    private Thread searcher;
    private volatile int intervalSeconds = 60;
    private volatile boolean inquiry;
    private volatile String serialFilter;
    private final ThreadLocal<Integer> lastError = ThreadLocal.withInitial(() -> 0);

    public static synchronized Sadp getInstance() {
        if (instance == null) {
            instance = new Sadp();
        }
        return instance;
    }

    public int SADP_GetLastError() {
        return lastError.get();
    }

    private boolean fail(int error) {
        lastError.set(error);
        return false;
    }

    private int failed(int error) {
        lastError.set(error);
        return 0;
    }

    public boolean SADP_SetLogToFile(int level, String dir, boolean autoDelete) {
        // This stub writes no log; it only reports whether a directory was given, whereas the real
        // SDK logs to files there.
        return dir != null;
    }

    public boolean SADP_SetDeviceFilterRule(int rule, byte[] filter) {
        if (rule == 1 && filter != null) {
            serialFilter = new String(filter, StandardCharsets.UTF_8);
            return true;
        }
        serialFilter = null;
        return rule == 0 || fail(ERR_PARAMETER);
    }

    public synchronized boolean SADP_Start_V30(DeviceFindCallBack callBack) {
        if (callBack == null) {
            return fail(ERR_PARAMETER);
        }
        SADP_Stop();
        this.callBack = callBack;
        searcher = new Thread(this::search, "sadp");
        searcher.setDaemon(true);
        searcher.start();
        lastError.set(0);
        return true;
    }

    public synchronized boolean SADP_Stop() {
        if (searcher == null) {
            return fail(ERR_NOT_STARTED);
        }
        searcher.interrupt();
        searcher = null;
        callBack = null;
        lastError.set(0);
        return true;
    }

    public synchronized boolean SADP_SendInquiry() {
        if (searcher == null) {
            return fail(ERR_NOT_STARTED);
        }
        inquiry = true;
        notifyAll();
        return true;
    }

    public synchronized boolean SADP_Clearup() {
        return searcher != null || fail(ERR_NOT_STARTED);
    }

    public synchronized boolean SADP_SetAutoRequestInterval(int seconds) {
        if (seconds <= 0) {
            return fail(ERR_PARAMETER);
        }
        intervalSeconds = seconds;
        return true;
    }

    private void search() {
        int result = RESULT_FOUND;
        while (!Thread.currentThread().isInterrupted()) {
            DeviceFindCallBack cb;
            synchronized (this) {
                cb = callBack;
            }
            if (cb == null) {
                return;
            }
            String filter = serialFilter;
            // This stub sends nothing on the network, where the real SDK discovers devices on the
            // LAN; it reports the entries of the device table instead.
            for (DeviceTable.Device device : DeviceTable.all()) {
                if (filter == null || device.serial.endsWith(filter)) {
                    cb.fDeviceFindCallBack(info(device, result));
                }
            }
            result = RESULT_UPDATED;
            synchronized (this) {
                try {
                    long until = System.currentTimeMillis() + intervalSeconds * 1000L;
                    while (!inquiry && System.currentTimeMillis() < until) {
                        wait(Math.max(1, until - System.currentTimeMillis()));
                    }
                } catch (InterruptedException e) {
                    return;
                }
                inquiry = false;
            }
        }
    }

    private static void put(String text, byte[] target) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        Arrays.fill(target, (byte) 0);
        System.arraycopy(bytes, 0, target, 0, Math.min(bytes.length, target.length));
    }

    private static SADP_DEVICE_INFO info(DeviceTable.Device device, int result) {
        SADP_DEVICE_INFO info = new SADP_DEVICE_INFO();
        synchronized (device) {
            put(device.serial, info.szSerialNO);
            put(device.address, info.szIPv4Address);
            // This stub reports a gateway made from the address with its last part set to 1
            // (a.b.c.d gives a.b.c.1), a fixed /24 mask, IPv6 "::" and HTTP port 80, while a real
            // device reports its own settings.
            put(device.address.substring(0, device.address.lastIndexOf('.')) + ".1", info.szIPv4Gateway);
            put("255.255.255.0", info.szIPv4SubnetMask);
            put(device.mac, info.szMAC);
            put(device.model, info.szDevDesc);
            put(device.version, info.szDeviceSoftwareVersion);
            put("::", info.szIPv6Address);
            put("::", info.szIPv6Gateway);
            info.dwPort = device.port;
            info.wHttpPort = 80;
            info.byActivated = (byte) (device.activated ? 0 : 1);
            info.byHCPlatform = 1;
            info.byEnableHCPlatform = (byte) (device.hcPlatformEnabled ? 1 : 0);
            info.byModifyVerificationCode = (byte) (device.verificationCode.isEmpty() ? 0 : 1);
            info.iResult = result;
        }
        return info;
    }

    private static DeviceTable.Device find(String key) {
        for (DeviceTable.Device device : DeviceTable.all()) {
            if (device.serial.equals(key) || device.mac.equalsIgnoreCase(key)) {
                return device;
            }
        }
        return null;
    }

    /** Returns 1 when the device took the password (8 or more characters), else 0 with the error set. */
    public int SADP_ActivateDevice(String serial, String password) {
        DeviceTable.Device device = find(serial);
        if (device == null) {
            return failed(ERR_DEVICE_NOT_FOUND);
        }
        synchronized (device) {
            if (device.activated) {
                return failed(ERR_ALREADY_ACTIVATED);
            }
            if (password == null || password.length() < 8) {
                return failed(ERR_PARAMETER);
            }
            device.password = password;
            device.activated = true;
        }
        lastError.set(0);
        return 1;
    }

    /** Returns 1 when the activated device took its password and turned its cloud platform on, else 0. */
    public int SADP_EnableHCPlatform(String serial, String password) {
        DeviceTable.Device device = find(serial);
        if (device == null) {
            return failed(ERR_DEVICE_NOT_FOUND);
        }
        synchronized (device) {
            if (!device.activated || !device.password.equals(password)) {
                return failed(ERR_PASSWORD);
            }
            device.hcPlatformEnabled = true;
        }
        lastError.set(0);
        return 1;
    }

    /** Returns 1 when the activated device took its password and the new verify code (6 to 12 characters), else 0. */
    public int SADP_ModifyVerificationCode(String serial, String password, String code) {
        DeviceTable.Device device = find(serial);
        if (device == null) {
            return failed(ERR_DEVICE_NOT_FOUND);
        }
        synchronized (device) {
            if (!device.activated || !device.password.equals(password)) {
                return failed(ERR_PASSWORD);
            }
            if (code == null || code.length() < 6 || code.length() > 12) {
                return failed(ERR_PARAMETER);
            }
            device.verificationCode = code;
        }
        lastError.set(0);
        return 1;
    }

    /** Returns 1 when the device (by MAC) accepted its password and the new address and port, else 0. */
    public int SADP_ModifyDeviceNetParam(String mac, String password, SADP_DEV_NET_PARAM param) {
        DeviceTable.Device device = find(mac);
        if (device == null) {
            return failed(ERR_DEVICE_NOT_FOUND);
        }
        int n = 0;
        while (n < param.szIPv4Address.length && param.szIPv4Address[n] != 0) {
            n++;
        }
        String address = new String(param.szIPv4Address, 0, n, StandardCharsets.UTF_8);
        synchronized (device) {
            if (!device.activated || !device.password.equals(password)) {
                return failed(ERR_PASSWORD);
            }
            if (!address.matches("\\d{1,3}(\\.\\d{1,3}){3}") || param.wPort <= 0) {
                return failed(ERR_PARAMETER);
            }
            // Only the IPv4 address and port are applied in this stub; the mask, gateways, IPv6,
            // HTTP port and DHCP flag are ignored, though a real device takes them.
            device.address = address;
            device.port = param.wPort;
        }
        lastError.set(0);
        return 1;
    }
}
