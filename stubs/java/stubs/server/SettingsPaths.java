package stubs.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

/**
 * Stand-in for the cloud server's device settings: name, delete, the cloud-storage page (unpaid unless a
 * test sets "cloudServiceStatus"), switches (by type; those a device's abilities give it are off
 * until set), time zone and format,
 * language, offline notice, video encryption, alarm tone, motion detection sensitivity, the
 * safe-mode (defence) schedules, the detectors of an alarm box and their guard modes, and the
 * firmware packages of {@link CloudState#firmware} (by firmware code, downloaded from
 * /api/device/upgrade/file). Each device the caller owns keeps them in its settings map; an
 * offline device refuses a change with 2003 (the app shows it offline), a device of somebody else
 * answers 2000.
 */
public final class SettingsPaths implements CloudServer.Paths {

    @Override
    public void register(CloudServer server) {
        server.session("/api/device/updateName", request -> {
            CloudState.Device device = own(request, request.param("deviceSerialNo"));
            if (device == null) {
                return CloudServer.Answer.error(2000, "device not exist");
            }
            String name = request.param("deviceName");
            if (name == null || name.trim().isEmpty()) {
                return CloudServer.Answer.error(1001, "name empty");
            }
            synchronized (request.state) {
                device.name = name;
            }
            return CloudServer.Answer.ok();
        });
        server.session("/api/device/delete", request -> {
            CloudState.Device device = own(request, request.param("deviceSerialNo"));
            if (device == null) {
                return CloudServer.Answer.error(2000, "device not exist");
            }
            synchronized (request.state) {
                device.owner = null;
                device.settings.clear();
            }
            return CloudServer.Answer.ok();
        });
        // the cloud-storage page; type 2 of the app sends the session as "session"
        CloudServer.Handler cloudPage = request -> {
            String id = request.param("sessionId").isEmpty() ? request.param("session") : request.param("sessionId");
            CloudState.Session session = request.state.sessions.get(id);
            CloudState.Device device = request.state.devices.get(request.param("serial"));
            if (session == null || device == null || !session.userName.equals(device.owner)) {
                return new CloudServer.Answer(403, "<html><body>No such device</body></html>", "text/html;charset=UTF-8");
            }
            int status = setting(device.settings, "cloudServiceStatus", 0);
            return new CloudServer.Answer(200, "<html><head><title>Cloud storage</title></head><body><p>"
                    + (status == 1 ? "In service" : "Not activated") + "</p><a href=\"shipin7://mobileCloud?cloudServiceStatus="
                    + status + "&serial=" + device.serial + "\">OK</a></body></html>", "text/html;charset=UTF-8");
        };
        server.open("/service/cloud/mobile/index_en.html", cloudPage);
        server.open("/service/cloud/mobile/index_it.html", cloudPage);
        server.session("/api/device/switchStatus", request -> {
            CloudState.Device device = online(request, request.param("serial"));
            if (device == null) {
                return refused(request, request.param("serial"));
            }
            synchronized (request.state) {
                device.settings.put("switch." + request.intParam("type", 0), request.intParam("enable", 0));
            }
            return CloudServer.Answer.ok();
        });
        server.session("/api/device/querySwitchStatus", request -> {
            CloudState.Device device = own(request, request.param("serial"));
            if (device == null) {
                return CloudServer.Answer.error(2000, "device not exist");
            }
            JSONArray list = new JSONArray();
            synchronized (request.state) {
                // the switches its abilities give it (defence plan 6, infrared light 10, sound collection 22)
                // are off until set
                JSONObject support = new JSONObject(supportExt(device));
                String[] abilities = {"support_safe_mode_plan", "support_close_infrared_light", "support_audio_onoff"};
                int[] types = {6, 10, 22};
                for (int i = 0; i < types.length; i++) {
                    if (support.optInt(abilities[i]) != 0 && !device.settings.containsKey("switch." + types[i])) {
                        list.put(new JSONObject().put("type", types[i]).put("enable", 0));
                    }
                }
                for (Map.Entry<String, Object> entry : device.settings.entrySet()) {
                    if (entry.getKey().startsWith("switch.")) {
                        list.put(new JSONObject().put("type", Integer.parseInt(entry.getKey().substring(7)))
                                .put("enable", entry.getValue()));
                    }
                }
            }
            return CloudServer.Answer.ok(new JSONObject().put("statusList", list));
        });
        server.session("/api/device/configTimeZone", request -> {
            CloudState.Device device = online(request, request.param("deviceSerialNo"));
            if (device == null) {
                return refused(request, request.param("deviceSerialNo"));
            }
            synchronized (request.state) {
                device.settings.put("timeZoneNo", request.intParam("timeZoneNo", 0));
                device.settings.put("timeZone", request.param("timeZone"));
                device.settings.put("daylightSaving", request.intParam("daylightSaving", 0));
                device.settings.put("timeFormat", request.intParam("timeFormat", 0));
            }
            return CloudServer.Answer.ok();
        });
        server.session("/api/device/configLanguage", request -> {
            CloudState.Device device = online(request, request.param("deviceSerialNo"));
            if (device == null) {
                return refused(request, request.param("deviceSerialNo"));
            }
            synchronized (request.state) {
                device.settings.put("language", request.param("language"));
            }
            return CloudServer.Answer.ok();
        });
        server.session("/api/device/notify/switch", request -> {
            CloudState.Device device = own(request, request.param("serial"));
            if (device == null) {
                return CloudServer.Answer.error(2000, "device not exist");
            }
            synchronized (request.state) {
                device.settings.put("notify." + request.intParam("reqType", 0), request.intParam("status", 0));
            }
            return CloudServer.Answer.ok();
        });
        server.session("/api/device/updateEncrypt", request -> {
            CloudState.Device device = online(request, request.param("deviceSerialNo"));
            if (device == null) {
                return refused(request, request.param("deviceSerialNo"));
            }
            int encrypt = request.intParam("isEncrypt", 0);
            synchronized (request.state) {
                if (encrypt == 0 && !String.valueOf(device.verifyCode).equals(request.param("validateCode"))) {
                    // turning encryption off needs the device's verification code (the app reads 105002)
                    return CloudServer.Answer.error(5002, "validate code error");
                }
                device.settings.put("encrypt", encrypt);
                if (encrypt == 1 && request.param("password") != null) {
                    device.settings.put("encryptPassword", request.param("password"));
                }
            }
            return CloudServer.Answer.ok();
        });
        server.session("/api/device/alarmSound/set", request -> {
            CloudState.Device device = online(request, request.param("deviceSerial"));
            if (device == null) {
                return refused(request, request.param("deviceSerial"));
            }
            int type = request.intParam("soundType", -1);
            if (type < 0 || type > 2) {
                return CloudServer.Answer.error(1001, "sound type error");
            }
            synchronized (request.state) {
                device.settings.put("alarmSound", type);
            }
            return CloudServer.Answer.ok();
        });
        server.session("/api/device/queryAlgorithmConfig", request -> {
            CloudState.Device device = online(request, request.param("deviceSerial"));
            if (device == null) {
                return refused(request, request.param("deviceSerial"));
            }
            JSONArray list = new JSONArray();
            synchronized (request.state) {
                int channels = Math.max(1, device.cameras.size());
                for (int channel = 1; channel <= channels; channel++) {
                    Object value = device.settings.get("algorithm." + channel);
                    list.put(new JSONObject().put("channel", channel).put("type", 0)
                            .put("value", value == null ? "3" : value.toString()));
                }
            }
            return CloudServer.Answer.ok(new JSONObject().put("algorithmConfig",
                    new JSONObject().put("algorithmList", list)));
        });
        server.session("/api/device/configAlgorithm", request -> {
            CloudState.Device device = online(request, request.param("deviceSerial"));
            if (device == null) {
                return refused(request, request.param("deviceSerial"));
            }
            int level = request.intParam("value", -1);
            if (level < 1 || level > 6) {
                return CloudServer.Answer.error(1001, "value error");
            }
            synchronized (request.state) {
                device.settings.put("algorithm." + request.intParam("channelNo", 1), level);
            }
            return CloudServer.Answer.ok();
        });
        server.session("/api/deviceSafeMode/querySafeMode", request -> {
            CloudState.Device device = own(request, request.param("serial"));
            if (device == null) {
                return CloudServer.Answer.error(2000, "device not exist");
            }
            JSONArray schedules;
            synchronized (request.state) {
                Object plan = device.settings.get("safeModePlan");
                schedules = new JSONArray(plan == null ? "[]" : plan.toString());
            }
            return CloudServer.Answer.ok(new JSONObject().put("safeModePlan",
                    new JSONArray().put(new JSONObject().put("schedules", schedules))));
        });
        server.session("/api/deviceSafeMode/configSafeMode", request -> {
            CloudState.Device device = online(request, request.param("serial"));
            if (device == null) {
                return refused(request, request.param("serial"));
            }
            String plan = request.param("safeModePlan");
            synchronized (request.state) {
                device.settings.put("safeModePlan", new JSONArray(plan == null ? "[]" : plan).toString());
            }
            return CloudServer.Answer.ok();
        });
        server.session("/api/device/detectors", request -> {
            CloudState.Device device = own(request, request.param("deviceSerialNo"));
            if (device == null) {
                return CloudServer.Answer.error(2000, "device not exist");
            }
            JSONArray detectors = new JSONArray();
            synchronized (request.state) {
                // the "detectors" setting lists them (detectorSerial, detectorType, detectorName); modes 0, 1, 2 guard as 0, 8, 16
                JSONArray kept = new JSONArray(String.valueOf(device.settings.getOrDefault("detectors", "[]")));
                for (int i = 0; i < kept.length(); i++) {
                    String prefix = "detectorMode." + kept.getJSONObject(i).getString("detectorSerial") + ".";
                    detectors.put(kept.getJSONObject(i).put("deviceSerial", device.serial)
                            .put("guardInMode0", setting(device.settings, prefix + 0, 0))
                            .put("guardInMode8", setting(device.settings, prefix + 1, 0))
                            .put("guardInMode16", setting(device.settings, prefix + 2, 0)));
                }
            }
            return CloudServer.Answer.ok(new JSONObject().put("detectors", detectors));
        });
        server.session("/api/deviceSafeMode/configDetectorMode", request -> {
            CloudState.Device device = online(request, request.param("serial"));
            if (device == null) {
                return refused(request, request.param("serial"));
            }
            synchronized (request.state) {
                // safeMode: 0 home, 1 outdoor, 2 sleep; oper: 1 guards the detector in that mode
                device.settings.put("detectorMode." + request.param("detectorSerial") + "." + request.intParam("safeMode", 0),
                        request.intParam("oper", 0));
            }
            return CloudServer.Answer.ok();
        });
        server.session("/api/device/transmit", request -> {
            CloudState.Device device = online(request, request.param("deviceSerial"));
            if (device == null) {
                return refused(request, request.param("deviceSerial"));
            }
            String data = request.param("data") == null ? "" : request.param("data");
            String answer;
            synchronized (request.state) {
                switch (request.intParam("cmd", 0)) {
                    case 18817: // get sub-stream mode
                        answer = "<Response><mode>" + setting(device.settings, "videoMode", 0) + "</mode></Response>";
                        break;
                    case 18819: // set sub-stream mode
                        device.settings.put("videoMode", xmlInt(data, "mode", 0));
                        answer = "<Response/>";
                        break;
                    case 18821: { // get power modes
                        StringBuilder modes = new StringBuilder("<Response><modes>");
                        for (CloudState.Camera camera : device.cameras) {
                            modes.append("<PowerMode><channel>").append(camera.channelNo).append("</channel><mode>")
                                    .append(setting(camera.settings, "powerMode", 0)).append("</mode></PowerMode>");
                        }
                        answer = modes.append("</modes></Response>").toString();
                        break;
                    }
                    case 18823: { // set one channel's power mode
                        CloudState.Camera camera = device.camera(xmlInt(data, "Channel", xmlInt(data, "channel", -1)));
                        if (camera == null) {
                            return CloudServer.Answer.error(2003, "camera not exist");
                        }
                        camera.settings.put("powerMode", xmlInt(data, "mode", 0));
                        answer = "<Response/>";
                        break;
                    }
                    case 19588: { // put off the sleep of a battery channel
                        CloudState.Camera camera = device.camera(xmlInt(data, "channel", -1));
                        if (camera == null) {
                            return CloudServer.Answer.error(2003, "camera not exist");
                        }
                        camera.settings.put("delaySleep", setting(camera.settings, "delaySleep", 0) + 1);
                        answer = "<Response/>";
                        break;
                    }
                    case 18833: // doorbell volumes
                        answer = new JSONObject().put("auIn", setting(device.settings, "auIn", 5))
                                .put("auOut", setting(device.settings, "auOut", 5)).toString();
                        break;
                    case 18835: { // set one doorbell volume: auType 1 the microphone (auIn), 0 the speaker (auOut)
                        JSONObject set = new JSONObject(data);
                        device.settings.put(set.optInt("auType") == 1 ? "auIn" : "auOut", set.optInt("auSet"));
                        answer = "{}";
                        break;
                    }
                    default:
                        return CloudServer.Answer.error(1001, "unknown command");
                }
            }
            return CloudServer.Answer.ok(new JSONObject().put("data", answer));
        });
        server.session("/api/device/channel/netInfo", request -> {
            CloudState.Device device = online(request, request.param("deviceSerial"));
            if (device == null) {
                return refused(request, request.param("deviceSerial"));
            }
            JSONArray list = new JSONArray();
            synchronized (request.state) {
                for (CloudState.Camera camera : device.cameras) {
                    list.put(new JSONObject().put("channel", camera.channelNo)
                            .put("wifiSign", setting(camera.settings, "wifiSign", 0)));
                }
            }
            return CloudServer.Answer.ok(new JSONObject().put("deviceChannelNetInfos", list));
        });
        server.session("/api/device/channel/updateInfo", request -> {
            CloudState.Device device = own(request, request.param("deviceSerial"));
            if (device == null) {
                return CloudServer.Answer.error(2000, "device not exist");
            }
            JSONArray list = new JSONArray();
            synchronized (request.state) {
                for (CloudState.Camera camera : device.cameras) {
                    // code 0: nothing to update; a test sets "updateCode" to offer one
                    list.put(new JSONObject().put("channelNo", camera.channelNo)
                            .put("code", setting(camera.settings, "updateCode", 0)).put("version", device.version));
                }
            }
            return CloudServer.Answer.ok(new JSONObject().put("status", list));
        });
        // the firmware package for a firmware code of the update library's table, and the package itself
        server.session("/api/device/upgrade/package", request -> {
            String code = request.param("firmwareCode");
            String content;
            synchronized (request.state) {
                content = request.state.firmware.get(code);
            }
            if (content == null) {
                return CloudServer.Answer.ok();
            }
            return CloudServer.Answer.ok(new JSONObject().put("packageInfo", new JSONObject().put("firmwareCode", code)
                    .put("packageUrl", server.baseUrl + "/api/device/upgrade/file?firmwareCode=" + code)
                    .put("localFileName", code + ".dav").put("md5", CloudState.md5(content))
                    .put("packageSize", content.getBytes(java.nio.charset.StandardCharsets.UTF_8).length)));
        });
        server.open("/api/device/upgrade/file", request -> {
            String content;
            synchronized (request.state) {
                content = request.state.firmware.get(request.param("firmwareCode"));
            }
            return content == null ? new CloudServer.Answer(404, "no package", "text/plain")
                    : new CloudServer.Answer(200, content.getBytes(java.nio.charset.StandardCharsets.UTF_8), "application/octet-stream");
        });
        server.session("/api/device/motionDetect/area/query", request -> {
            CloudState.Device device = online(request, request.param("deviceSerial"));
            CloudState.Camera camera = device == null ? null : device.camera(request.intParam("channelNo", 1));
            if (camera == null) {
                return refused(request, request.param("deviceSerial"));
            }
            JSONObject area;
            synchronized (request.state) {
                // a 22 x 18 grid, nothing selected until the user draws
                int width = setting(camera.settings, "motionAreaWidth", 22);
                int height = setting(camera.settings, "motionAreaHeight", 18);
                Object cells = camera.settings.get("motionArea");
                area = new JSONObject().put("width", width).put("height", height).put("area", cells != null
                        ? cells.toString() : java.util.Base64.getEncoder().encodeToString(new byte[width * height]));
            }
            return CloudServer.Answer.ok(new JSONObject().put("data", area));
        });
        server.session("/api/device/motionDetect/area/config", request -> {
            CloudState.Device device = online(request, request.param("deviceSerial"));
            CloudState.Camera camera = device == null ? null : device.camera(request.intParam("channelNo", 1));
            if (camera == null) {
                return refused(request, request.param("deviceSerial"));
            }
            synchronized (request.state) {
                camera.settings.put("motionAreaWidth", request.intParam("width", 22));
                camera.settings.put("motionAreaHeight", request.intParam("height", 18));
                camera.settings.put("motionArea", request.param("area"));
            }
            return CloudServer.Answer.ok();
        });
    }

    /** The abilities a device of each kind reports unless its "supportExt" setting says otherwise. */
    private static String defaultSupport(String type) {
        switch (type == null ? "" : type) {
            case "IPC":
            case "Doorbell":
                return "{\"support_encrypt\":1,\"support_modify_pwd\":1,\"support_timezone\":1,"
                        + "\"support_defence\":1,\"support_upgrade\":1,\"support_disk\":1,\"support_audio_onoff\":1,\"support_cloud\":1}";
            case "NVR":
            case "DVR":
                return "{\"support_encrypt\":1,\"support_modify_pwd\":1,\"support_upgrade\":1,\"support_disk\":1,\"support_hiddns_config\":1}";
            default:
                return "{}";
        }
    }

    /** The abilities the device reports: its "supportExt" setting, else those of its kind. */
    private static String supportExt(CloudState.Device device) {
        Object support = device.settings.get("supportExt");
        return support == null ? defaultSupport(device.type) : support.toString();
    }

    /**
     * Adds the device's cloud access address, abilities and the settings kept here to its entry of the device lists:
     * a camera's or doorbell's Wi-Fi ("wifiSsid", "wifiSignal"; mode 3: joined again by a reset), and the HiDDNS
     * domain and ports of a device that supports them (mode 0: the HiDDNS service; the router maps each port).
     */
    static JSONObject deviceValues(CloudState.Device device, JSONObject json) throws Exception {
        String support = supportExt(device);
        if ("IPC".equals(device.type) || "Doorbell".equals(device.type)) {
            json.put("wifiConfigMode", 3).put("wifiInfo", new JSONObject().put("netType", "wireless")
                    .put("ssid", device.settings.getOrDefault("wifiSsid", "Home")).put("signal", setting(device.settings, "wifiSignal", 80)));
        }
        if (new JSONObject(support).optInt("support_hiddns_config") == 1) {
            json.put("portInfo", new JSONObject().put("domain", device.serial.toLowerCase()).put("upnpMappingMode", 0)
                    .put("hiddnsCmdPort", 8000).put("mappingHiddnsCmdPort", 28000)
                    .put("hiddnsHttpPort", 80).put("mappingHiddnsHttpPort", 28080));
        }
        Object password = device.settings.get("encryptPassword");
        // the cloud access (CAS) stand-in runs in the app's process: any address reaches it
        return json.put("casIp", "127.0.0.1").put("casPort", 6500)
                .put("supportExt", support)
                .put("isEncrypt", setting(device.settings, "encrypt", 0))
                .put("encryptPwd", password == null ? "" : password.toString())
                .put("offlineNotify", setting(device.settings, "notify.1", 0))
                .put("cloudServiceStatus", setting(device.settings, "cloudServiceStatus", 0))
                .put("upgradeAvailable", setting(device.settings, "upgradeAvailable", 0));
    }

    private static int setting(Map<String, Object> settings, String key, int fallback) {
        Object value = settings.get(key);
        return value instanceof Integer ? (Integer) value : fallback;
    }

    /** The number in the first <tag>..</tag> of an XML command, or fallback. */
    private static int xmlInt(String xml, String tag, int fallback) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("<" + tag + ">\\s*(-?\\d+)\\s*</" + tag + ">").matcher(xml);
        return m.find() ? Integer.parseInt(m.group(1)) : fallback;
    }


    private static CloudState.Device own(CloudServer.Request request, String serial) {
        synchronized (request.state) {
            CloudState.Device device = serial == null ? null : request.state.devices.get(serial);
            return device != null && request.account().userName.equals(device.owner) ? device : null;
        }
    }

    private static CloudState.Device online(CloudServer.Request request, String serial) {
        CloudState.Device device = own(request, serial);
        return device != null && device.online ? device : null;
    }

    private static CloudServer.Answer refused(CloudServer.Request request, String serial) {
        return own(request, serial) == null ? CloudServer.Answer.error(2000, "device not exist")
                : CloudServer.Answer.error(2003, "device offline");
    }
}
