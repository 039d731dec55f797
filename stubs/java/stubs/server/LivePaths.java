package stubs.server;

import org.json.JSONObject;

/**
 * Stand-in for the cloud server's live-view paths: the picture quality of a camera, and the
 * intercom call of a device (its state, its caller, answer/refuse/hang-up sent through to the
 * device, door unlocking). A device's call lives in its settings: "callStatus" (1 idle, 2 ringing,
 * 3 talking; tests set 2 to ring), the caller fields ("callerDevType", "callerBuildingNo",
 * "callerUnitNo", "callerZoneNo", "callerLockNum") and one "unlock<lockNo>" count per door.
 */
public final class LivePaths implements CloudServer.Paths {

    @Override
    public void register(CloudServer server) {
        server.session("/api/camera/setVideoLevel", request -> {
            CloudState.Device device = ownDevice(request, request.param("deviceSerialNo"));
            CloudState.Camera camera = device == null ? null : device.camera(request.intParam("channelNo", 1));
            if (camera == null) {
                return CloudServer.Answer.error(2003, "camera not exist");
            }
            synchronized (request.state) {
                camera.settings.put("videoLevel", request.intParam("videoLevel", 2));
            }
            return CloudServer.Answer.ok();
        });
        server.session("/api/device/videoIntercom/callStatus", request -> {
            CloudState.Device device = ownDevice(request, request.param("deviceSerial"));
            if (device == null) {
                return CloudServer.Answer.error(2003, "device not exist");
            }
            return CloudServer.Answer.ok(new JSONObject().put("callStatus", callStatus(device)).put("verFlag", 1)
                    .put("callerInfo", caller(device)));
        });
        server.session("/api/device/videoIntercom/callerInfo", request -> {
            CloudState.Device device = ownDevice(request, request.param("deviceSerial"));
            if (device == null) {
                return CloudServer.Answer.error(2003, "device not exist");
            }
            return CloudServer.Answer.ok(caller(device).put("rc", 0));
        });
        server.session("/api/device/transmission", request -> {
            CloudState.Device device = ownDevice(request, request.param("deviceSerial"));
            if (device == null) {
                return CloudServer.Answer.error(2003, "device not exist");
            }
            JSONObject data = new JSONObject(request.param("data"));
            if (data.optInt("apiId") != 3) {
                return CloudServer.Answer.error(1001, "unknown api");
            }
            synchronized (request.state) {
                int status = callStatus(device);
                switch (data.optInt("cmdId")) {
                    case 1: // refuse
                    case 2: // answer
                        if (status == 3) {
                            return CloudServer.Answer.error(1954, "call answered already");
                        }
                        if (status != 2) {
                            return CloudServer.Answer.error(1952, "call refused already");
                        }
                        device.settings.put("callStatus", data.optInt("cmdId") == 2 ? 3 : 1);
                        break;
                    case 3: // hang up
                        if (status != 3) {
                            return CloudServer.Answer.error(1952, "no call in progress");
                        }
                        device.settings.put("callStatus", 1);
                        break;
                    default:
                        return CloudServer.Answer.error(1001, "unknown command");
                }
            }
            return CloudServer.Answer.ok(new JSONObject().put("data", ""));
        });
        server.session("/api/device/videoIntercom/unlock", request -> {
            CloudState.Device device = ownDevice(request, request.param("deviceSerial"));
            if (device == null) {
                return CloudServer.Answer.error(2003, "device not exist");
            }
            if (!device.online) {
                return CloudServer.Answer.error(2009, "device offline");
            }
            String key = "unlock" + request.intParam("lockNo", 0);
            synchronized (request.state) {
                Object count = device.settings.get(key);
                device.settings.put(key, (count instanceof Integer ? (Integer) count : 0) + 1);
            }
            return CloudServer.Answer.ok();
        });
    }

    private static CloudState.Device ownDevice(CloudServer.Request request, String serial) {
        synchronized (request.state) {
            CloudState.Device device = serial == null ? null : request.state.devices.get(serial);
            return device != null && request.account().userName.equals(device.owner) ? device : null;
        }
    }

    private static int callStatus(CloudState.Device device) {
        Object status = device.settings.get("callStatus");
        return status instanceof Integer ? (Integer) status : 1;
    }

    private static JSONObject caller(CloudState.Device device) throws Exception {
        return new JSONObject().put("devType", setting(device, "callerDevType", 1))
                .put("buildingNo", setting(device, "callerBuildingNo", 1))
                .put("unitNo", setting(device, "callerUnitNo", 1))
                .put("zoneNo", setting(device, "callerZoneNo", 1))
                .put("floorNo", 0).put("devNo", 0)
                .put("lockNum", setting(device, "callerLockNum", 1));
    }

    private static int setting(CloudState.Device device, String key, int fallback) {
        Object value = device.settings.get(key);
        return value instanceof Integer ? (Integer) value : fallback;
    }
}
