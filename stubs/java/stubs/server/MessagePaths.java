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
 * delete), leave messages (list, mark read, save a reply, delete) and their unread counts, kept in
 * {@link CloudState#alarms} and {@link CloudState#leaves} under their owner. Lists hold the newest
 * "pageSize" before "lastTime" when it is given; alarms come newest first, leaves oldest first.
 */
public final class MessagePaths implements CloudServer.Paths {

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
            synchronized (request.state) {
                request.state.leaves.add(leave);
            }
            return CloudServer.Answer.ok();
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
                page.add(new JSONObject().put("messageId", leave.id).put("deviceSerial", leave.serial)
                        .put("deviceName", deviceName(request.state, leave.serial)).put("senderName", leave.senderName)
                        .put("senderType", leave.senderType).put("contentType", leave.contentType)
                        .put("duration", leave.duration).put("createTime", leave.time).put("updateTime", leave.time)
                        .put("status", leave.read ? 1 : 0));
            }
        }
        // the newest page goes out oldest first; the client's parser turns it round
        java.util.Collections.reverse(page);
        JSONArray array = new JSONArray(page);
        return CloudServer.Answer.ok(new JSONObject().put("leaves", array)
                .put("totalCount", own.size()).put("recvCount", array.length()));
    }
}
