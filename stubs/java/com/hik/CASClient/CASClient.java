package com.hik.CASClient;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.devices.DeviceTable;

/**
 * Stand-in for the cloud access (CAS) client. For a session it issues each device of the device
 * table an operation code and a stream key; every device command must carry a code issued for
 * that device (else error 42, which the callers answer by fetching a new code). Commands work on
 * the device's entry: defence, detectors, storage, record days, PTZ moves and presets.
 */
public class CASClient {

    private static final int ERR_PARAMETER = 2;
    private static final int ERR_OPERATION_CODE = 42;
    private static final int ERR_DEVICE_NOT_FOUND = 45;
    private static final int ERR_NOT_SUPPORTED = 49;

    private static CASClient instance;

    private final Map<String, String> operationCodes = new HashMap<>();
    private final ThreadLocal<Integer> lastError = ThreadLocal.withInitial(() -> 0);

    public static synchronized CASClient getInstance() {
        if (instance == null) {
            instance = new CASClient();
        }
        return instance;
    }

    public int getLastError() {
        return lastError.get();
    }

    public void getLastDetailError(LastDetailError error) {
        error.error_id = lastError.get();
        error.ssl_error = 0;
        error.sys_error = 0;
    }

    public synchronized boolean finiLib() {
        operationCodes.clear();
        return true;
    }

    private boolean fail(int error) {
        lastError.set(error);
        return false;
    }

    private static String hash(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The server is only checked to be named with a positive port and is never contacted in this
     * stub, unlike the real client, which sends each request to that server.
     */
    private static boolean noServer(ST_SERVER_INFO server) {
        return server == null || server.szServerIP == null || server.szServerIP.isEmpty() || server.nServerPort <= 0;
    }

    public synchronized boolean getDevOperationCodeEx(ST_SERVER_INFO server, String sessionId, String client, String[] serials,
            int count, List<ST_DEV_INFO> devices) {
        if (noServer(server) || sessionId == null || sessionId.isEmpty() || serials == null || count > serials.length) {
            return fail(ERR_PARAMETER);
        }
        for (int i = 0; i < count; i++) {
            DeviceTable.Device device = DeviceTable.bySerial(serials[i]);
            if (device == null) {
                return fail(ERR_DEVICE_NOT_FOUND);
            }
            ST_DEV_INFO info = new ST_DEV_INFO();
            info.szDevSerial = serials[i];
            info.szOperationCode = hash(sessionId + "/" + client + "/" + serials[i]).substring(0, 32);
            info.szKey = hash(device.serial + "/" + device.password).substring(0, 16);
            info.enEncryptType = 1;
            operationCodes.put(info.szOperationCode, serials[i]);
            devices.add(info);
        }
        lastError.set(0);
        return true;
    }

    /** The device a command addresses, when its operation code was issued for it; else null with the error set. */
    private synchronized DeviceTable.Device device(ST_SERVER_INFO server, ST_DEV_INFO info) {
        if (noServer(server) || info == null || info.szDevSerial == null) {
            fail(ERR_PARAMETER);
            return null;
        }
        if (info.szOperationCode == null || !info.szDevSerial.equals(operationCodes.get(info.szOperationCode))) {
            fail(ERR_OPERATION_CODE);
            return null;
        }
        DeviceTable.Device device = DeviceTable.bySerial(info.szDevSerial);
        if (device == null) {
            fail(ERR_DEVICE_NOT_FOUND);
        }
        return device;
    }

    private static boolean hasChannel(DeviceTable.Device device, int channel) {
        return channel >= 1 && channel <= device.channels;
    }

    private boolean ok() {
        lastError.set(0);
        return true;
    }

    public boolean displayCtrl(String sessionId, ST_SERVER_INFO server, ST_DEV_INFO info, ST_DISPLAY_INFO display, boolean forward) {
        DeviceTable.Device device = device(server, info);
        if (device == null) {
            return false;
        }
        if (display.szCommand == null || display.szCommand.isEmpty() || !hasChannel(device, display.iChannel)) {
            return fail(ERR_PARAMETER);
        }
        // An accepted display command changes nothing in this stub, while the real client passes
        // it on to the device.
        return ok();
    }

    public boolean ptzCtrl(String sessionId, ST_SERVER_INFO server, ST_DEV_INFO info, ST_PTZ_INFO ptz, boolean forward) {
        DeviceTable.Device device = device(server, info);
        if (device == null) {
            return false;
        }
        if (ptz.szCommand == null || ptz.szCommand.isEmpty() || !hasChannel(device, ptz.iChannel)) {
            return fail(ERR_PARAMETER);
        }
        synchronized (device) {
            DeviceTable.Ptz state = device.ptz(ptz.iChannel);
            if ("SET_PRESET".equals(ptz.szCommand)) {
                state.presets.add(ptz.iPresetIndex);
            } else if ("CLE_PRESET".equals(ptz.szCommand)) {
                state.presets.remove(ptz.iPresetIndex);
            } else if (!"GOTO_PRESET".equals(ptz.szCommand)) {
                state.moving = "START".equals(ptz.szAction) ? ptz.szCommand : null;
            } else if (state.presets.contains(ptz.iPresetIndex)) {
                state.preset = ptz.iPresetIndex;
            } else {
                return fail(ERR_PARAMETER);
            }
        }
        return ok();
    }

    public boolean devDefence(String sessionId, ST_SERVER_INFO server, ST_DEV_INFO info, ST_DEV_DEFENCE_INFO[] defences,
            int count, boolean forward) {
        DeviceTable.Device device = device(server, info);
        if (device == null) {
            return false;
        }
        if (defences == null || count > defences.length) {
            return fail(ERR_PARAMETER);
        }
        synchronized (device) {
            for (int i = 0; i < count; i++) {
                device.defence.put(defences[i].iChannel, defences[i].iDefenceStatus);
            }
        }
        return ok();
    }

    public boolean addDetector(String sessionId, ST_SERVER_INFO server, ST_DEV_INFO info, String detectorSerial, int channel,
            String type, String subType, String verifyCode, boolean forward) {
        DeviceTable.Device device = device(server, info);
        if (device == null) {
            return false;
        }
        if (detectorSerial == null || detectorSerial.isEmpty() || type == null || type.isEmpty()) {
            return fail(ERR_PARAMETER);
        }
        synchronized (device) {
            if (!device.detectors.contains(detectorSerial)) {
                device.detectors.add(detectorSerial);
            }
        }
        return ok();
    }

    public boolean getDevStorageStatus(String sessionId, ST_SERVER_INFO server, ST_DEV_INFO info, List<ST_STORAGE_STATUS> statuses,
            boolean forward) {
        DeviceTable.Device device = device(server, info);
        if (device == null) {
            return false;
        }
        if (device.disks.isEmpty()) {
            return fail(ERR_NOT_SUPPORTED);
        }
        String[] disks = device.disks.split(",");
        for (int i = 0; i < disks.length; i++) {
            ST_STORAGE_STATUS status = new ST_STORAGE_STATUS();
            status.szStorageIndex = String.valueOf(i + 1);
            status.szStorageType = "HDD";
            status.szStatus = disks[i];
            status.nCapacity = device.diskCapacity;
            status.nFormatingRate = 0;
            statuses.add(status);
        }
        return ok();
    }

    /** Formats one storage of the device, by its index in the status list (from 1): it is then normal ('0'). */
    public boolean formatDevStorage(String sessionId, ST_SERVER_INFO server, ST_DEV_INFO info, String storageIndex, boolean forward) {
        DeviceTable.Device device = device(server, info);
        if (device == null) {
            return false;
        }
        synchronized (device) {
            String[] disks = device.disks.split(",");
            int index = storageIndex != null && storageIndex.matches("\\d+") ? Integer.parseInt(storageIndex) - 1 : -1;
            if (device.disks.isEmpty() || index < 0 || index >= disks.length) {
                return fail(ERR_PARAMETER);
            }
            disks[index] = "0";
            device.disks = String.join(",", disks);
        }
        return ok();
    }

    /** The days of the month, up to today, that have recordings (DeviceTable). */
    public String serchRecordByMounth(ST_SERVER_INFO server, String sessionId, ST_DEV_INFO info, ST_SEARCH_RECORD_INFO search,
            boolean extranet) {
        DeviceTable.Device device = device(server, info);
        if (device == null) {
            return null;
        }
        if (!hasChannel(device, search.iChannelNo) || search.iMonth < 1 || search.iMonth > 12) {
            fail(ERR_PARAMETER);
            return null;
        }
        Calendar now = Calendar.getInstance();
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(search.iYear, search.iMonth - 1, 1);
        StringBuilder days = new StringBuilder();
        for (int day = 1; day <= month.getActualMaximum(Calendar.DAY_OF_MONTH); day++) {
            month.set(Calendar.DAY_OF_MONTH, day);
            if (month.after(now)) {
                break;
            }
            if (!device.recordingsBetween(month.getTimeInMillis(), month.getTimeInMillis() + 24 * 3600_000L).isEmpty()) {
                days.append(days.length() == 0 ? "" : ",").append(day);
            }
        }
        lastError.set(0);
        return days.toString();
    }

    public boolean queryBasicInfo(ST_SERVER_INFO server, ST_DEV_INFO info, ST_DEV_BASIC_INFO basic, int timeout) {
        DeviceTable.Device device = device(server, info);
        if (device == null) {
            return false;
        }
        if (!device.address.equals(server.szServerIP)) {
            return fail(ERR_DEVICE_NOT_FOUND);
        }
        basic.szDevSerial = info.szDevSerial;
        return ok();
    }
}
