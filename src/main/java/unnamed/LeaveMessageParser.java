/*
 * A lazily created singleton holds a map from device serial to the last parsed list. parse
 * replaces that entry and getMessages reads it; both are synchronized, so threads see whole lists.
 * Callers always get copies, so changing a returned list leaves the stored one intact. initItem
 * and fromAlarmLogs are static helpers that touch no stored state.
 */
package unnamed;

import com.videogo.alarm.AlarmLogInfoEx;
import com.videogo.leavemessage.LeaveMessageItem;
import com.videogo.restful.bean.resp.LeaveItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns the cloud's leave messages of a device, and the ones pushed to the phone, into the items
 * the leave-message screen shows, and keeps the last ones read of each device (the cloud keeps
 * them per device, not per channel).
 */
public final class LeaveMessageParser {
    private static LeaveMessageParser instance;

    private final Map<String, List<LeaveMessageItem>> messages = new HashMap<>();

    public static synchronized LeaveMessageParser getInstance() {
        if (instance == null) {
            instance = new LeaveMessageParser();
        }
        return instance;
    }

    public synchronized List<LeaveMessageItem> parse(String serial, List<LeaveItem> leaves) {
        List<LeaveMessageItem> items = new ArrayList<>();
        // A null leave list stores an empty list, clearing whatever the serial held before.
        if (leaves != null) {
            for (LeaveItem leave : leaves) {
                items.add(CloudRepository.toLeaveMessageItem(leave));
            }
        }
        messages.put(serial, items);
        return new ArrayList<>(items);
    }

    public synchronized List<LeaveMessageItem> getMessages(String serial, int channelNo) {
        List<LeaveMessageItem> items = messages.get(serial);
        // channelNo is not consulted; an unknown serial gives a new empty list rather than null.
        return items == null ? new ArrayList<LeaveMessageItem>() : new ArrayList<>(items);
    }

    /** Points the item at its file on the card: ready to play (7) when it is there, to be downloaded (4) when not. */
    public static void initItem(LeaveMessageItem item) {
        // Only missing values are filled, so a path set earlier is kept, and a state already set,
        // such as 4, is never changed here. Example: with state 0 and no file at the path, the
        // state becomes 4.
        if (item.filePath == null) {
            item.filePath = AppSettings.getInstance().didPath + "/LeaveMessage/" + item.getMessageId();
        }
        if (item.transferState == 0) {
            item.transferState = new File(item.filePath).isFile() ? 7 : 4;
        }
    }

    /** The pushed leave messages (video from the device), named for the push event. */
    public static List<LeaveMessageItem> fromAlarmLogs(String senderName, List<AlarmLogInfoEx> logs) {
        List<LeaveMessageItem> items = new ArrayList<>();
        for (AlarmLogInfoEx log : logs) {
            LeaveMessageItem item = new LeaveMessageItem();
            item.setMessageId(log.alarmLogId);
            item.setDeviceSerial(log.deviceSerial);
            item.setDeviceName(log.deviceName);
            item.channelNo = log.channelNo;
            // alarmStartTime is preferred and alarmTime is used only when it is null; the update
            // time copies whichever was chosen.
            item.setCreateTime(log.alarmStartTime != null ? log.alarmStartTime : log.alarmTime);
            item.setUpdateTime(item.getCreateTime());
            item.setSenderName(senderName);
            item.setContentType(2);
            item.setStatus(log.readStatus);
            items.add(item);
        }
        return items;
    }
}
