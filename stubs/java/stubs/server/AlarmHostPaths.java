package stubs.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the cloud server's JSON transmission to alarm hosts and entrance guards
 * ("api/device/oblatix/transmission": deviceSerial and data, a JSON command {"cmd":N,...}). Each
 * device the caller owns answers from an in-memory record: two sub-systems with zones, wireless
 * peripherals, voice prompt and alarm duration for a host; door open time, door password and door
 * log for an entrance guard. The answer's data is the device's JSON reply, errCode 0 on success; a
 * refused command answers a nonzero errCode.
 */
public final class AlarmHostPaths implements CloudServer.Paths {

    /** A zone of the host. */
    public static final class Zone {
        public int zoneIdx;
        public int subsysIdx;
        public String zoneName;
        public String zoneType = "instantZone";
        public String detectorType = "magneticContact";
        public String detecSerialNum = "";
        public int zoneGuardType;
        public int zoneAlarm;
        public int zonePower;
        public int inDelay = 10;
        public int outDelay = 10;
        public int bypassFlag = 1;
        public int bypassStatus;
        public int wireless;
        public String chanSerialNo;
        public int chanIdx = -1;
    }

    /** A sub-system: guardType 0 disarmed, 1 away, 2 stay. */
    public static final class SubSystem {
        public int subsysIdx;
        public int guardType;
        public int inDelayTime = 30;
        public int outDelayTime = 30;
    }

    /** One host; tests may read and change it through {@link #host}. */
    public static final class Host {
        public final List<SubSystem> subSystems = new ArrayList<>();
        public final List<Zone> zones = new ArrayList<>();
        /** Wireless peripherals by kind: 2 remote, 3 output module, 4 repeater, 5 siren. */
        public final Map<Integer, List<JSONObject>> wireless = new LinkedHashMap<>();
        public int soundEnable = 1;
        public int soundStatus = 1;
        public int continueTime = 60;
        public int funcKeyEnable;
        public int doorOpenTime = 5;
        public String doorPassword = "1234";
        /** Door log, newest first: logTime, logMajor, logMinor. */
        public final List<JSONObject> doorLog = new ArrayList<>();
        int nextDevId = 1;

        Host() {
            for (int i = 1; i <= 2; i++) {
                SubSystem sub = new SubSystem();
                sub.subsysIdx = i;
                subSystems.add(sub);
            }
            for (int i = 1; i <= 4; i++) {
                Zone zone = new Zone();
                zone.zoneIdx = i;
                zone.subsysIdx = i <= 3 ? 1 : 2;
                zone.zoneName = "Zone " + i;
                zone.detecSerialNum = "D0000000" + i;
                zones.add(zone);
            }
            for (int kind = 2; kind <= 5; kind++) {
                wireless.put(kind, new ArrayList<JSONObject>());
            }
        }

        public SubSystem subSystem(int idx) {
            for (SubSystem sub : subSystems) {
                if (sub.subsysIdx == idx) {
                    return sub;
                }
            }
            return null;
        }

        public Zone zone(int idx) {
            for (Zone zone : zones) {
                if (zone.zoneIdx == idx) {
                    return zone;
                }
            }
            return null;
        }
    }

    private static final Map<CloudState, Map<String, Host>> HOSTS = new WeakHashMap<>();

    /** The in-memory host of a device serial (made on first use). */
    public static Host host(CloudState state, String serial) {
        synchronized (HOSTS) {
            Map<String, Host> hosts = HOSTS.get(state);
            if (hosts == null) {
                hosts = new LinkedHashMap<>();
                HOSTS.put(state, hosts);
            }
            Host host = hosts.get(serial);
            if (host == null) {
                host = new Host();
                hosts.put(serial, host);
            }
            return host;
        }
    }

    @Override
    public void register(CloudServer server) {
        server.session("/api/device/oblatix/transmission", request -> {
            CloudState.Device device = request.state.devices.get(request.param("deviceSerial"));
            if (device == null || !request.account().userName.equals(device.owner)) {
                return CloudServer.Answer.error(2000, "device not exist");
            }
            if (!device.online) {
                return CloudServer.Answer.error(2003, "device offline");
            }
            JSONObject cmd = new JSONObject(request.param("data"));
            JSONObject reply = answer(host(request.state, device.serial), cmd);
            return CloudServer.Answer.ok(new JSONObject().put("data", reply.toString()));
        });
    }

    private static JSONObject ok() throws Exception {
        return new JSONObject().put("errCode", 0);
    }

    private static JSONObject refused(int errCode) throws Exception {
        return new JSONObject().put("errCode", errCode);
    }

    /** The host's reply to one command. */
    static JSONObject answer(Host host, JSONObject cmd) throws Exception {
        int code = cmd.getInt("cmd");
        Zone zone = host.zone(cmd.optInt("zoneIdx", -1));
        SubSystem sub = host.subSystem(cmd.optInt("subSystemIdx", -1));
        switch (code) {
            case 0x201: {
                // sub-system 0 (or an unknown one) asks for the first
                SubSystem asked = sub != null ? sub : host.subSystems.get(0);
                JSONArray list = new JSONArray();
                for (SubSystem s : host.subSystems) {
                    JSONObject o = new JSONObject().put("subsysIdx", s.subsysIdx).put("enableType", 1)
                            .put("guardType", s.guardType).put("inDelayTime", s.inDelayTime)
                            .put("outDelayTime", s.outDelayTime).put("maxDelayTime", 599).put("supportDelay", true)
                            .put("extDevEnable", 1).put("zoneAddEnable", 1);
                    if (s == asked) {
                        JSONArray zones = new JSONArray();
                        for (Zone z : host.zones) {
                            if (z.subsysIdx == s.subsysIdx) {
                                zones.put(new JSONObject().put("zoneIdx", z.zoneIdx).put("zoneName", z.zoneName)
                                        .put("zoneGuardType", z.zoneGuardType).put("zoneAlarm", z.zoneAlarm)
                                        .put("zonePower", z.zonePower).put("chanSerialNo", z.chanSerialNo)
                                        .put("chanIdx", z.chanIdx));
                            }
                        }
                        o.put("zoneStatusList", zones);
                    }
                    list.put(o);
                }
                return ok().put("subSystemList", list);
            }
            case 0x202:
                if (sub == null || cmd.getInt("guardType") < 0 || cmd.getInt("guardType") > 2) {
                    return refused(1);
                }
                sub.guardType = cmd.getInt("guardType");
                return ok();
            case 0x203:
                if (sub == null) {
                    return refused(1);
                }
                for (Zone z : host.zones) {
                    if (z.subsysIdx == sub.subsysIdx && z.zoneAlarm == 1) {
                        z.zoneAlarm = 0;
                    }
                }
                return ok();
            case 0x204: {
                int in = cmd.getInt("inDelayTime");
                int out = cmd.getInt("outDelayTime");
                if (sub == null || in < 0 || out < 0 || in > 599 || out > 599) {
                    return refused(1);
                }
                sub.inDelayTime = in;
                sub.outDelayTime = out;
                return ok();
            }
            case 0x205:
                if (zone == null) {
                    return refused(1);
                }
                zone.zoneGuardType = cmd.getInt("guardType");
                return ok();
            case 0x206:
                if (zone == null) {
                    return refused(1);
                }
                return ok().put("zoneName", zone.zoneName).put("zoneType", zone.zoneType)
                        .put("detectorType", zone.detectorType).put("detecSerialNum", zone.detecSerialNum)
                        .put("inDelay", zone.inDelay).put("outDelay", zone.outDelay).put("bypassFlag", zone.bypassFlag)
                        .put("bypassStatus", zone.bypassStatus).put("wirelessFlag", zone.wireless)
                        .put("chanSerialNum", zone.chanSerialNo).put("linkChanIdx", zone.chanIdx);
            case 0x207:
                // only zones of wireless detectors can be deleted
                if (zone == null || zone.wireless != 1) {
                    return refused(1);
                }
                host.zones.remove(zone);
                return ok();
            case 0x208:
                if (zone == null || zone.bypassFlag == 0) {
                    return refused(1);
                }
                zone.bypassStatus = cmd.getInt("bypassStatus");
                return ok();
            case 0x209:
                if (zone == null || cmd.optString("zoneName").trim().isEmpty()) {
                    return refused(1);
                }
                zone.zoneName = cmd.getString("zoneName");
                return ok();
            case 0x20a:
            case 0x20b: {
                int delay = cmd.getInt(code == 0x20a ? "inDelay" : "outDelay");
                if (zone == null || delay < 0 || delay > 599) {
                    return refused(1);
                }
                if (code == 0x20a) {
                    zone.inDelay = delay;
                } else {
                    zone.outDelay = delay;
                }
                return ok();
            }
            case 0x20c: {
                String serial = cmd.optString("serialNum");
                if (sub == null || serial.length() != 9) {
                    return refused(1222);
                }
                int max = 0;
                for (Zone z : host.zones) {
                    if (z.detecSerialNum.equals(serial)) {
                        return refused(1221);
                    }
                    max = Math.max(max, z.zoneIdx);
                }
                Zone added = new Zone();
                added.zoneIdx = max + 1;
                added.subsysIdx = sub.subsysIdx;
                added.zoneName = "Zone " + added.zoneIdx;
                added.detecSerialNum = serial;
                added.wireless = 1;
                host.zones.add(added);
                return ok();
            }
            case 0x20d:
                return ok().put("soundEnable", host.soundEnable).put("soundStatus", host.soundStatus);
            case 0x20e:
                host.soundStatus = cmd.getInt("soundStatus");
                return ok();
            case 0x20f:
                if (zone == null) {
                    return refused(1);
                }
                zone.chanSerialNo = cmd.optString("chanSerialNum", null);
                zone.chanIdx = zone.chanSerialNo == null ? -1 : cmd.getInt("linkChanIdx");
                return ok();
            case 0x210:
                if (zone == null) {
                    return refused(1);
                }
                if (cmd.has("zoneType")) {
                    zone.zoneType = cmd.getString("zoneType");
                } else {
                    zone.detectorType = cmd.getString("detectorType");
                }
                return ok();
            case 0x110:
                host.funcKeyEnable = cmd.getInt("funcKeyEnable");
                return ok();
            case 0x111:
                host.continueTime = cmd.getInt("continueTime");
                return ok();
            case 0x401:
                return ok().put("remoteControlInfoList", new JSONArray(host.wireless.get(2)))
                        .put("wirelessOutputInfoList", new JSONArray(host.wireless.get(3)))
                        .put("wirelessRepeaterInfoList", new JSONArray(host.wireless.get(4)))
                        .put("wirelessSirenInfoList", new JSONArray(host.wireless.get(5)));
            case 0x402:
            case 0x403: {
                JSONObject relay = relay(host, cmd.getInt("devId"), cmd.getInt("relayId"));
                if (relay == null) {
                    return refused(1);
                }
                if (code == 0x402) {
                    relay.put("name", cmd.getString("name"));
                } else {
                    relay.put("enable", cmd.getInt("operate"));
                }
                return ok();
            }
            case 0x404:
            case 0x405: {
                JSONObject siren = find(host.wireless.get(5), cmd.getInt("devId"));
                if (siren == null) {
                    return refused(1);
                }
                if (code == 0x404) {
                    siren.put("name", cmd.getString("name")).put("volume", cmd.getInt("volume"));
                } else {
                    siren.put("enable", cmd.getInt("operate"));
                }
                return ok();
            }
            case 263:
            case 265:
            case 267:
            case 269: {
                // add commands 263, 265, 267, 269 enrol kinds 2 to 5
                int kind = (code - 263) / 2 + 2;
                String serial = cmd.optString("serialNum");
                for (List<JSONObject> devices : host.wireless.values()) {
                    for (JSONObject d : devices) {
                        if (serial.equals(d.optString("serialNum"))) {
                            return refused(1221);
                        }
                    }
                }
                JSONObject added = new JSONObject().put("devId", host.nextDevId++).put("serialNum", serial).put("online", 0);
                if (kind == 3) {
                    added.put("relayInfoList", new JSONArray()
                            .put(new JSONObject().put("id", 1).put("name", "Relay 1").put("enable", 0)));
                } else if (kind == 5) {
                    added.put("name", "Siren " + added.getInt("devId")).put("volume", 5).put("enable", 0);
                }
                host.wireless.get(kind).add(added);
                return ok();
            }
            case 264:
            case 266:
            case 268:
            case 270: {
                List<JSONObject> devices = host.wireless.get((code - 264) / 2 + 2);
                JSONObject device = find(devices, cmd.getInt("devId"));
                if (device == null) {
                    return refused(1);
                }
                devices.remove(device);
                return ok();
            }
            case 0x501: {
                int seconds = cmd.getInt("doorOpenTime");
                if (seconds < 5 || seconds > 255) {
                    return refused(1);
                }
                host.doorOpenTime = seconds;
                return ok();
            }
            case 0x502: {
                int operate = cmd.getInt("operate");
                if (operate < 0 || operate > 3) {
                    return refused(1);
                }
                // opening logs "door opened (lock)" (5, 21), closing "door closed (lock)" (5, 22)
                String time = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", java.util.Locale.US)
                        .format(new java.util.Date());
                host.doorLog.add(0, new JSONObject().put("logTime", time).put("logMajor", 5)
                        .put("logMinor", operate % 2 == 0 ? 21 : 22));
                return ok();
            }
            case 0x503:
                return ok().put("logList", new JSONArray(host.doorLog));
            case 0x504:
                if (!host.doorPassword.equals(cmd.optString("oldPassword"))
                        || !cmd.optString("newPassword").matches("\\d{4,8}")) {
                    return refused(1);
                }
                host.doorPassword = cmd.getString("newPassword");
                return ok();
            default:
                return refused(2);
        }
    }

    private static JSONObject find(List<JSONObject> devices, int devId) {
        for (JSONObject d : devices) {
            if (d.optInt("devId") == devId) {
                return d;
            }
        }
        return null;
    }

    private static JSONObject relay(Host host, int devId, int relayId) throws Exception {
        JSONObject module = find(host.wireless.get(3), devId);
        if (module == null) {
            return null;
        }
        JSONArray relays = module.getJSONArray("relayInfoList");
        for (int i = 0; i < relays.length(); i++) {
            if (relays.getJSONObject(i).getInt("id") == relayId) {
                return relays.getJSONObject(i);
            }
        }
        return null;
    }
}
