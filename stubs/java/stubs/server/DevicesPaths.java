/*
 * Registers the home tab's device paths, each behind a session, and builds their JSON from
 * CloudState. A device is visible to the caller when they own it or hold an accepted share of it:
 * owners get every camera that is not hidden, and share receivers get only the channels shared
 * with them. Lists are paged by slicing the device list from pageStart times pageSize, and stop is
 * set once that slice reaches the end; for example, pageSize 10 and pageStart 1 with 15 devices
 * gives devices 10 to 14 and stop true. deviceJson adds the values from SettingsPaths, and for the
 * SCP and DS-K types also the AlarmHostPaths record, with -1 where there is none.
 */
package stubs.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the cloud server's device-list paths that the home tab calls: the user's devices
 * with their cameras, page by page (pageStart counts pages of pageSize), the devices shared with
 * the user (accepted shares, only the shared channels), one device read again, the cameras of
 * some devices, the renaming of several channels at once, and the shares waiting for the user's
 * answer (count, list, accept, reject). A door station (type DS-K) comes with its door's state
 * and open time from its entrance guard record (AlarmHostPaths), which also gives it and an alarm
 * host (SCP) their alarm duration and function key. An account that binds terminals
 * gets 6002 for the list from a phone it has not verified.
 */
final class DevicesPaths implements CloudServer.Paths {

    @Override
    public void register(CloudServer server) {
        server.session("/api/device/pagelist", request -> {
            if (request.account().terminalBind && !boundTerminal(request)) {
                return CloudServer.Answer.error(6002, "terminal not bound");
            }
            List<CloudState.Device> own = request.state.devicesOf(request.account().userName);
            return page(own, request, request.account().userName);
        });
        server.session("/api/camera/share", request -> page(sharedWith(request), request, request.account().userName));
        server.session("/api/camera/infos", request -> {
            JSONArray cameras = new JSONArray();
            for (String serial : request.param("serials").split(",")) {
                CloudState.Device device = visible(request, serial.trim());
                if (device != null) {
                    for (CloudState.Camera camera : visibleCameras(request, device)) {
                        cameras.put(cameraJson(device, camera));
                    }
                }
            }
            return CloudServer.Answer.ok(new JSONObject().put("cameraInfos", cameras));
        });
        server.session("/api/device/get", request -> {
            CloudState.Device device = visible(request, request.param("deviceSerialNo"));
            if (device == null) {
                return CloudServer.Answer.error(2000, "device not exist");
            }
            String owner = request.account().userName.equals(device.owner) ? "" : device.owner;
            return CloudServer.Answer.ok(new JSONObject().put("device", deviceJson(request.state, device, owner)));
        });
        server.session("/api/device/channel/batchUpdateName", request -> {
            CloudState.Device device = request.state.devices.get(request.param("deviceSerial"));
            if (device == null || !request.account().userName.equals(device.owner)) {
                return CloudServer.Answer.error(2000, "device not exist");
            }
            // "channelNo#name" entries joined by commas; all are checked before any is renamed
            Map<CloudState.Camera, String> names = new LinkedHashMap<>();
            for (String entry : request.param("names").split(",")) {
                int sep = entry.indexOf('#');
                CloudState.Camera camera = sep > 0 ? device.camera(Integer.parseInt(entry.substring(0, sep).trim())) : null;
                if (camera == null || sep == entry.length() - 1) {
                    return CloudServer.Answer.error(1001, "parameter error");
                }
                names.put(camera, entry.substring(sep + 1));
            }
            for (Map.Entry<CloudState.Camera, String> entry : names.entrySet()) {
                entry.getKey().name = entry.getValue();
            }
            return CloudServer.Answer.ok();
        });
        server.session("/api/share/receive/count", request -> {
            int count = 0;
            for (CloudState.Share share : request.state.shares) {
                if (share.status == 0 && request.account().userName.equals(share.toUser)) {
                    count++;
                }
            }
            return CloudServer.Answer.ok(new JSONObject().put("count", count));
        });
        server.session("/api/share/receive/list", request -> {
            JSONArray infos = new JSONArray();
            for (CloudState.Share share : request.state.shares) {
                CloudState.Device device = request.state.devices.get(share.serial);
                if (share.status == 0 && device != null && request.account().userName.equals(share.toUser)) {
                    infos.put(new JSONObject().put("shareId", Integer.parseInt(share.id)).put("deviceName", device.name)
                            .put("subSerial", share.serial).put("owner", share.fromUser).put("shareTime", "")
                            .put("devicePic", ""));
                }
            }
            return CloudServer.Answer.ok(new JSONObject().put("shareInfos", infos).put("stop", true));
        });
        server.session("/api/share/receive/accept", request -> {
            CloudState.Share share = waitingShare(request);
            if (share == null) {
                return CloudServer.Answer.error(2004, "share not exist");
            }
            share.status = 1;
            CloudState.Device device = request.state.devices.get(share.serial);
            JSONArray cameras = new JSONArray();
            CloudState.Camera camera = device.camera(share.channelNo);
            if (camera != null) {
                cameras.put(cameraJson(device, camera));
            }
            return CloudServer.Answer.ok(new JSONObject().put("deviceInfo", deviceJson(request.state, device, share.fromUser))
                    .put("cameraInfos", cameras));
        });
        server.session("/api/share/receive/reject", request -> {
            CloudState.Share share = waitingShare(request);
            if (share == null) {
                return CloudServer.Answer.error(2004, "share not exist");
            }
            share.status = 2;
            return CloudServer.Answer.ok();
        });
    }

    private static CloudServer.Answer page(List<CloudState.Device> devices, CloudServer.Request request, String userName)
            throws Exception {
        int size = request.intParam("pageSize", 10);
        int start = request.intParam("pageStart", 0) * size;
        JSONArray deviceInfos = new JSONArray();
        JSONArray cameraInfos = new JSONArray();
        for (int i = start; i < Math.min(devices.size(), start + size); i++) {
            CloudState.Device device = devices.get(i);
            deviceInfos.put(deviceJson(request.state, device, userName.equals(device.owner) ? "" : device.owner));
            for (CloudState.Camera camera : visibleCameras(request, device)) {
                cameraInfos.put(cameraJson(device, camera));
            }
        }
        return CloudServer.Answer.ok(new JSONObject().put("deviceInfos", deviceInfos).put("cameraInfos", cameraInfos)
                .put("stop", start + size >= devices.size()));
    }

    /** Devices of other users with an accepted share to this user. */
    private static List<CloudState.Device> sharedWith(CloudServer.Request request) {
        List<CloudState.Device> list = new ArrayList<>();
        for (CloudState.Share share : request.state.shares) {
            CloudState.Device device = request.state.devices.get(share.serial);
            if (share.status == 1 && device != null && request.account().userName.equals(share.toUser)
                    && !list.contains(device)) {
                list.add(device);
            }
        }
        return list;
    }

    /** The device when the user owns it or has an accepted share of it. */
    private static CloudState.Device visible(CloudServer.Request request, String serial) {
        CloudState.Device device = request.state.devices.get(serial);
        if (device == null) {
            return null;
        }
        return request.account().userName.equals(device.owner) || sharedWith(request).contains(device) ? device : null;
    }

    /** Owners see every camera that is not hidden; share receivers see the shared channels. */
    private static List<CloudState.Camera> visibleCameras(CloudServer.Request request, CloudState.Device device) {
        List<CloudState.Camera> list = new ArrayList<>();
        boolean own = request.account().userName.equals(device.owner);
        for (CloudState.Camera camera : device.cameras) {
            if (own ? !camera.hidden : isShared(request, device, camera)) {
                list.add(camera);
            }
        }
        return list;
    }

    private static boolean isShared(CloudServer.Request request, CloudState.Device device, CloudState.Camera camera) {
        for (CloudState.Share share : request.state.shares) {
            if (share.status == 1 && share.serial.equals(device.serial) && share.channelNo == camera.channelNo
                    && request.account().userName.equals(share.toUser)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the session's phone is a verified terminal of the account. */
    private static boolean boundTerminal(CloudServer.Request request) {
        for (CloudState.Terminal terminal : request.account().terminals) {
            if (terminal.bound && terminal.featureCode.equals(request.session().featureCode)) {
                return true;
            }
        }
        return false;
    }

    private static CloudState.Share waitingShare(CloudServer.Request request) {
        for (CloudState.Share share : request.state.shares) {
            if (share.id.equals(request.param("shareId")) && share.status == 0
                    && request.account().userName.equals(share.toUser)) {
                return share;
            }
        }
        return null;
    }

    static JSONObject deviceJson(CloudState state, CloudState.Device device, String owner) throws Exception {
        JSONObject json = SettingsPaths.deviceValues(device, new JSONObject().put("deviceSerial", device.serial).put("deviceId", device.serial)
                .put("name", device.name).put("fullModel", device.model).put("version", device.version)
                .put("status", device.online ? 1 : 0).put("channelNumber", device.cameras.size())
                .put("deviceType", device.type).put("category", device.type).put("defence", device.defence)
                .put("owner", owner == null ? "" : owner));
        // an alarm host's and a door station's alarm duration and function key from their record; -1: none
        AlarmHostPaths.Host host = "SCP".equals(device.type) || "DS-K".equals(device.type)
                ? AlarmHostPaths.host(state, device.serial) : null;
        json.put("extStatus", new JSONObject().put("alarmDuration", host == null ? -1 : host.continueTime)
                .put("funcKeyEnable", host == null ? -1 : host.funcKeyEnable));
        return "DS-K".equals(device.type) ? doorValues(json, host) : json;
    }

    /**
     * A door station's door from its entrance guard record: open when its last operation opened it
     * (log 5, 21), else closed (1); its one door (relay 0) and the time the door stays open.
     */
    private static JSONObject doorValues(JSONObject json, AlarmHostPaths.Host guard) throws Exception {
        int closed = guard.doorLog.isEmpty() || guard.doorLog.get(0).getInt("logMinor") != 21 ? 1 : 0;
        return json.put("doorStatus", new JSONObject().put("state", closed).put("status", closed))
                .put("doorInfo", new JSONObject().put("doorCount", 1))
                .put("openDoorConfig", new JSONObject().put("openDuration", guard.doorOpenTime))
                .put("entranceGuardConfig", new JSONObject().put("doorTime", guard.doorOpenTime))
                .put("entranceGuardInfo", new JSONObject().put("guardType", 1));
    }

    static JSONObject cameraJson(CloudState.Device device, CloudState.Camera camera) throws Exception {
        return new JSONObject().put("cameraId", device.serial + "_" + camera.channelNo).put("deviceSerial", device.serial)
                .put("deviceId", device.serial).put("cameraName", camera.name).put("channelNo", camera.channelNo)
                .put("status", device.online && camera.online ? 1 : 0).put("isShow", camera.hidden ? 0 : 1)
                .put("batteryPercent", camera.settings.containsKey("batteryPercent") ? camera.settings.get("batteryPercent") : 0)
                .put("signalStatus", camera.settings.containsKey("signalStatus") ? camera.settings.get("signalStatus") : -1);
    }
}
