package stubs.server;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the cloud server's paths of adding a device by its serial: looking the device up
 * (its model and whether it is online; 2000 when the server holds no such device, 5001 with the
 * device when another account has it) and adding it to the caller's account when the verify code
 * matches the one the server holds for the device (5002 when it does not).
 */
final class AddPaths implements CloudServer.Paths {

    @Override
    public void register(CloudServer server) {
        server.session("/api/device/search", request -> {
            CloudState.Device device = request.state.devices.get(request.param("deviceSerialNo"));
            if (device == null) {
                return CloudServer.Answer.error(2000, "device not exist");
            }
            JSONObject found = new JSONObject().put("fullModel", device.model).put("status", device.online ? 1 : 0);
            if (addedByOther(request, device)) {
                return new CloudServer.Answer(200, found.put("resultCode", 5001).put("resultDes", "added by another account"));
            }
            return CloudServer.Answer.ok(found);
        });
        server.session("/api/device/add", request -> {
            CloudState.Device device = request.state.devices.get(request.param("deviceSerialNo"));
            if (device == null) {
                return CloudServer.Answer.error(2000, "device not exist");
            }
            if (addedByOther(request, device)) {
                return CloudServer.Answer.error(5001, "added by another account");
            }
            if (!request.param("validateCode").equals(device.verifyCode)) {
                return CloudServer.Answer.error(5002, "verify code error");
            }
            device.owner = request.account().userName;
            JSONArray cameras = new JSONArray();
            for (CloudState.Camera camera : device.cameras) {
                cameras.put(DevicesPaths.cameraJson(device, camera));
            }
            return CloudServer.Answer.ok(new JSONObject().put("deviceInfo", DevicesPaths.deviceJson(request.state, device, ""))
                    .put("cameraInfos", cameras));
        });
    }

    private static boolean addedByOther(CloudServer.Request request, CloudState.Device device) {
        return device.owner != null && !device.owner.equals(request.account().userName);
    }
}
