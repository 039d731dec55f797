package stubs.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

/**
 * Stand-in for the cloud server's device settings: name, switches (by type), time zone and format,
 * language, offline notice, video encryption, alarm tone, motion detection sensitivity and the
 * safe-mode (defence) schedules. Each device the caller owns keeps them in its settings map; an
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
                    // turning encryption off needs the device's verification code
                    return CloudServer.Answer.error(105002, "validate code error");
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
        server.session("/api/deviceSafeMode/configDetectorMode", request -> {
            CloudState.Device device = online(request, request.param("serial"));
            if (device == null) {
                return refused(request, request.param("serial"));
            }
            synchronized (request.state) {
                device.settings.put("detectorMode." + request.param("detectorSerial"), request.intParam("safeMode", 0));
            }
            return CloudServer.Answer.ok();
        });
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
