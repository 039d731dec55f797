package stubs.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

/**
 * Stand-in for the cloud server's playback paths: the cloud storage files of a camera (kept in the
 * camera's settings as "cloudFiles", which tests fill through {@link #addCloudFile}), a day's
 * files, the days of a month that have files, and the video encryption key of a device given for
 * the code the server sent for a device operation (its "encryptPassword" setting, else its
 * verification code).
 */
public final class PlaybackPaths implements CloudServer.Paths {

    private static final String CLOUD_FILES = "cloudFiles";

    @Override
    public void register(final CloudServer server) {
        server.session("/api/cloud/oneDay/partInfo/search", request -> {
            CloudState.Camera camera = camera(request, request.param("deviceSerial"), request.intParam("channelNo", 1));
            if (camera == null) {
                return CloudServer.Answer.error(2003, "camera not exist");
            }
            String day = request.param("searchDate");
            JSONArray files = new JSONArray();
            synchronized (request.state) {
                JSONArray all = cloudFiles(camera);
                for (int i = 0; i < all.length(); i++) {
                    JSONObject file = all.getJSONObject(i);
                    if (overlaps(file, day)) {
                        files.put(new JSONObject(file.toString()).put("downloadPath", server.baseUrl.replace("http://", "")));
                    }
                }
            }
            int initSize = Math.min(files.length(), request.intParam("initSize", 100));
            JSONArray init = new JSONArray();
            for (int i = 0; i < initSize; i++) {
                init.put(files.get(i));
            }
            return CloudServer.Answer.ok(new JSONObject().put("hikCloudFiles", files).put("initCloudFiles", init));
        });
        server.session("/api/cloud/hasDateTime/search", request -> {
            CloudState.Camera camera = camera(request, request.param("deviceSerial"), request.intParam("channelNo", 1));
            if (camera == null) {
                return CloudServer.Answer.error(2003, "camera not exist");
            }
            String month = request.param("searchDate") == null ? "" : request.param("searchDate").substring(0, 7);
            Set<String> days = new TreeSet<>();
            synchronized (request.state) {
                JSONArray all = cloudFiles(camera);
                for (int i = 0; i < all.length(); i++) {
                    String day = all.getJSONObject(i).getString("startTime").substring(0, 8);
                    String date = day.substring(0, 4) + "-" + day.substring(4, 6) + "-" + day.substring(6);
                    if (date.startsWith(month)) {
                        days.add(date);
                    }
                }
            }
            return CloudServer.Answer.ok(new JSONObject().put("dateList", new JSONArray(days)));
        });
        server.session("/api/device/query/encryptkey", request -> {
            CloudState.Device device;
            synchronized (request.state) {
                device = request.state.devices.get(request.param("serial"));
            }
            if (device == null || !request.account().userName.equals(device.owner)) {
                return CloudServer.Answer.error(2003, "device not exist");
            }
            String code = request.state.lastCode(AccountPaths.contactOf(request.account()), "deviceOp");
            if (code == null || !code.equals(request.param("checkcode"))) {
                return CloudServer.Answer.error(1011, "verify code error");
            }
            Object key = device.settings.get("encryptPassword");
            return CloudServer.Answer.ok(new JSONObject().put("encryptkey", key != null ? key : device.verifyCode));
        });
    }

    /** The camera of a device the user owns or was shared; null otherwise. */
    private static CloudState.Camera camera(CloudServer.Request request, String serial, int channelNo) {
        synchronized (request.state) {
            CloudState.Device device = serial == null ? null : request.state.devices.get(serial);
            if (device == null) {
                return null;
            }
            boolean allowed = request.account().userName.equals(device.owner);
            for (CloudState.Share share : request.state.shares) {
                allowed |= share.serial.equals(serial) && request.account().userName.equals(share.toUser);
            }
            return allowed ? device.camera(channelNo) : null;
        }
    }

    private static JSONArray cloudFiles(CloudState.Camera camera) {
        Object files = camera.settings.get(CLOUD_FILES);
        if (!(files instanceof JSONArray)) {
            files = new JSONArray();
            camera.settings.put(CLOUD_FILES, files);
        }
        return (JSONArray) files;
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(millis);
    }

    /** Whether a file (times yyyyMMddHHmmss) has a part on the day (yyyy-MM-dd). */
    private static boolean overlaps(JSONObject file, String day) throws Exception {
        if (day == null) {
            return false;
        }
        String compact = day.replace("-", "").substring(0, 8);
        return file.getString("startTime").compareTo(compact + "235959") <= 0 && file.getString("stopTime").compareTo(compact + "000000") > 0;
    }

    /**
     * Stores a cloud file of the camera from start to stop; a key encrypts it (the file carries the
     * key's double MD5), null leaves it plain.
     */
    public static JSONObject addCloudFile(CloudState state, CloudState.Device device, int channelNo, long start, long stop, String key)
            throws Exception {
        synchronized (state) {
            JSONArray files = cloudFiles(device.camera(channelNo));
            JSONObject file = new JSONObject().put("fileId", device.serial + "-" + channelNo + "-" + files.length())
                    .put("deviceSerial", device.serial).put("channelNo", channelNo)
                    .put("startTime", time(start)).put("stopTime", time(stop))
                    .put("fileSize", (int) ((stop - start) / 40 * 512 / 1024))
                    .put("crypt", key == null ? 0 : 1).put("keyChecksum", key == null ? "" : md5(md5(key)));
            files.put(file);
            return file;
        }
    }

    private static String md5(String text) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
