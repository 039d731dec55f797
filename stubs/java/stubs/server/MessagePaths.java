package stubs.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the cloud server's message paths: the account's alarm messages (list, mark read,
 * delete), leave messages (list, list of a device, mark read, upload and save a reply, download,
 * delete) and their unread counts, kept in {@link CloudState#alarms} and {@link CloudState#leaves}
 * under their owner. Lists hold the newest "pageSize" before "lastTime" when it is given; alarms
 * and a device's leaves come newest first, all leaves oldest first. A leave message's content is
 * what was uploaded for it, or else made from its kind and length: a video as the player
 * stand-in's stream (header, then 25 frames of 512 bytes a second), a voice as 16 kHz 16-bit PCM.
 */
public final class MessagePaths implements CloudServer.Paths {

    /** Replies uploaded and not saved yet, by message id. */
    private final java.util.Map<String, byte[]> uploads = new java.util.HashMap<>();

    @Override
    public void register(CloudServer server) {
        server.session("/api/message/alarms/get", MessagePaths::alarms);
        server.session("/api/message/alarm/read", request -> {
            List<String> ids = ids(request.param("alarmId"));
            synchronized (request.state) {
                for (CloudState.AlarmMessage alarm : request.state.alarms) {
                    if (isOwn(request, alarm.owner) && ids.contains(alarm.id)) {
                        alarm.read = true;
                    }
                }
            }
            return CloudServer.Answer.ok();
        });
        server.session("/api/message/alarm/delete", request -> {
            List<String> ids = ids(request.param("alarmIds"));
            synchronized (request.state) {
                request.state.alarms.removeIf(alarm -> isOwn(request, alarm.owner) && ids.contains(alarm.id));
            }
            return CloudServer.Answer.ok();
        });
        server.session("/api/message/unread/get", request -> {
            int alarmCount = 0;
            int leaveCount = 0;
            synchronized (request.state) {
                for (CloudState.AlarmMessage alarm : request.state.alarms) {
                    if (isOwn(request, alarm.owner) && !alarm.read) {
                        alarmCount++;
                    }
                }
                for (CloudState.LeaveMessage leave : request.state.leaves) {
                    if (isOwn(request, leave.owner) && !leave.read) {
                        leaveCount++;
                    }
                }
            }
            return CloudServer.Answer.ok(new JSONObject().put("alarmCount", alarmCount).put("leaveCount", leaveCount)
                    .put("totalCount", alarmCount + leaveCount).put("bullentinCount", 0));
        });
        server.session("/api/message/leaves/get", MessagePaths::leaves);
        server.session("/api/message/leave/read", request -> {
            List<String> ids = ids(request.param("messageId"));
            synchronized (request.state) {
                for (CloudState.LeaveMessage leave : request.state.leaves) {
                    if (isOwn(request, leave.owner) && ids.contains(leave.id)) {
                        leave.read = true;
                    }
                }
            }
            return CloudServer.Answer.ok();
        });
        server.session("/api/message/leave/save", request -> {
            CloudState.LeaveMessage leave = new CloudState.LeaveMessage();
            leave.id = request.param("messageId");
            leave.serial = request.param("deviceSerial");
            leave.senderName = request.param("senderName");
            leave.senderType = request.intParam("senderType", 0);
            leave.contentType = request.intParam("contentType", 0);
            leave.duration = request.intParam("duration", 0);
            leave.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
            // the account's own reply counts as read
            leave.read = true;
            leave.owner = request.account().userName;
            leave.data = uploads.remove(leave.id);
            synchronized (request.state) {
                request.state.leaves.add(leave);
            }
            return CloudServer.Answer.ok();
        });
        server.session("/api/message/leaves/getBySerial", MessagePaths::deviceLeaves);
        server.session("/api/message/leave/upload", request -> {
            synchronized (request.state) {
                uploads.put(request.param("messageId"), java.util.Base64.getDecoder().decode(request.param("data")));
            }
            return CloudServer.Answer.ok();
        });
        server.session("/api/message/leave/download", request -> {
            synchronized (request.state) {
                for (CloudState.LeaveMessage leave : request.state.leaves) {
                    if (isOwn(request, leave.owner) && leave.id.equals(request.param("messageId"))) {
                        byte[] data = leave.data != null ? leave.data : content(leave);
                        return CloudServer.Answer.ok(new JSONObject().put("data", java.util.Base64.getEncoder().encodeToString(data)));
                    }
                }
            }
            return CloudServer.Answer.error(2003, "leave message not exist");
        });
        server.session("/api/message/leave/delete", request -> {
            List<String> ids = ids(request.param("messageId"));
            synchronized (request.state) {
                request.state.leaves.removeIf(leave -> isOwn(request, leave.owner) && ids.contains(leave.id));
            }
            return CloudServer.Answer.ok();
        });
    }

    private static boolean isOwn(CloudServer.Request request, String owner) {
        return request.account().userName.equals(owner);
    }

    private static List<String> ids(String joined) {
        return joined == null || joined.isEmpty() ? new ArrayList<String>() : Arrays.asList(joined.split(","));
    }

    /** Whether a message of this time belongs to the page asked for (before lastTime). */
    private static boolean beforeLastTime(CloudServer.Request request, String time) {
        String lastTime = request.param("lastTime");
        return lastTime == null || lastTime.isEmpty() || time.compareTo(lastTime) < 0;
    }

    private static String deviceName(CloudState state, String serial) {
        CloudState.Device device = state.devices.get(serial);
        return device == null ? "" : device.name;
    }

    private static CloudServer.Answer alarms(CloudServer.Request request) throws Exception {
        int pageSize = request.intParam("pageSize", 20);
        List<CloudState.AlarmMessage> own = new ArrayList<>();
        synchronized (request.state) {
            for (CloudState.AlarmMessage alarm : request.state.alarms) {
                if (isOwn(request, alarm.owner)) {
                    own.add(alarm);
                }
            }
        }
        own.sort((lhs, rhs) -> rhs.time.compareTo(lhs.time));
        JSONArray array = new JSONArray();
        for (CloudState.AlarmMessage alarm : own) {
            if (array.length() < pageSize && beforeLastTime(request, alarm.time)) {
                array.put(new JSONObject().put("alarmId", alarm.id).put("deviceSerial", alarm.serial)
                        .put("deviceName", deviceName(request.state, alarm.serial)).put("channelNo", alarm.channelNo)
                        .put("alarmType", alarm.alarmType).put("alarmStart", alarm.time).put("alarmTime", alarm.time)
                        .put("alarmPicUrl", alarm.picUrl).put("isChecked", alarm.read ? 1 : 0).put("isEncrypt", 0));
            }
        }
        return CloudServer.Answer.ok(new JSONObject().put("alarms", array)
                .put("totalCount", own.size()).put("recvCount", array.length()));
    }

    /** The content of a leave message that the device left (no upload). */
    private static byte[] content(CloudState.LeaveMessage leave) {
        int seconds = Math.max(1, leave.duration);
        if (leave.contentType != 2) {
            byte[] pcm = new byte[seconds * 32000];
            for (int i = 0; i < pcm.length / 2; i++) {
                short sample = (short) (8000 * Math.sin(2 * Math.PI * 440 * i / 16000.0));
                pcm[2 * i] = (byte) sample;
                pcm[2 * i + 1] = (byte) (sample >> 8);
            }
            return pcm;
        }
        byte[] video = new byte[40 + seconds * 25 * 512];
        byte[] header = {'S', 'T', 'U', 'B', 1, 0, 0, 0, (byte) (1280 & 0xff), (byte) (1280 >> 8), (byte) (720 & 0xff), (byte) (720 >> 8), 25};
        System.arraycopy(header, 0, video, 0, header.length);
        for (int frame = 0; frame < seconds * 25; frame++) {
            video[40 + frame * 512] = (byte) frame;
        }
        return video;
    }

    /** A device's leave messages, newest first. */
    private static CloudServer.Answer deviceLeaves(CloudServer.Request request) throws Exception {
        int pageSize = request.intParam("pageSize", 10);
        List<CloudState.LeaveMessage> own = new ArrayList<>();
        synchronized (request.state) {
            for (CloudState.LeaveMessage leave : request.state.leaves) {
                if (isOwn(request, leave.owner) && leave.serial.equals(request.param("serial"))
                        && beforeLastTime(request, leave.time)) {
                    own.add(leave);
                }
            }
        }
        own.sort((lhs, rhs) -> rhs.time.compareTo(lhs.time));
        JSONArray array = new JSONArray();
        for (CloudState.LeaveMessage leave : own.subList(0, Math.min(pageSize, own.size()))) {
            array.put(leaveJson(request.state, leave));
        }
        return CloudServer.Answer.ok(new JSONObject().put("leaves", array).put("totalCount", own.size()));
    }

    private static JSONObject leaveJson(CloudState state, CloudState.LeaveMessage leave) throws Exception {
        return new JSONObject().put("messageId", leave.id).put("deviceSerial", leave.serial)
                .put("deviceName", deviceName(state, leave.serial)).put("senderName", leave.senderName)
                .put("senderType", leave.senderType).put("contentType", leave.contentType)
                .put("duration", leave.duration).put("createTime", leave.time).put("updateTime", leave.time)
                .put("status", leave.read ? 1 : 0);
    }

    private static CloudServer.Answer leaves(CloudServer.Request request) throws Exception {
        int pageSize = request.intParam("pageSize", 20);
        int senderType = request.intParam("senderType", 0);
        List<CloudState.LeaveMessage> own = new ArrayList<>();
        synchronized (request.state) {
            for (CloudState.LeaveMessage leave : request.state.leaves) {
                if (isOwn(request, leave.owner) && (senderType == 0 || leave.senderType == senderType)) {
                    own.add(leave);
                }
            }
        }
        own.sort((lhs, rhs) -> rhs.time.compareTo(lhs.time));
        List<JSONObject> page = new ArrayList<>();
        for (CloudState.LeaveMessage leave : own) {
            if (page.size() < pageSize && beforeLastTime(request, leave.time)) {
                page.add(leaveJson(request.state, leave));
            }
        }
        // the newest page goes out oldest first; the client's parser turns it round
        java.util.Collections.reverse(page);
        JSONArray array = new JSONArray(page);
        return CloudServer.Answer.ok(new JSONObject().put("leaves", array)
                .put("totalCount", own.size()).put("recvCount", array.length()));
    }
}
