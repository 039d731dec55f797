/*
 * Keeps the process-wide alarm message lists in one shared instance: a merged list fed in batches,
 * a queue of newly pushed messages, a history list and a video-alarm list, each wrapped in a
 * synchronized list. addNewAlarmLog appends a pushed message to newLogs and broadcasts change and
 * display intents. takeAlarmLogs later drains the entries for one serial and channel from newLogs
 * and historyLogs, sorts them by start time, and records that camera in a per-type filter.
 * addNewAlarmLog reads those filters to decide whether a new message belongs to the camera last
 * requested. hasMatchingLog searches the lists for an entry with the same serial, alarm time and
 * alarm type.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.videogo.alarm.AlarmLogInfo;
import com.videogo.alarm.AlarmLogInfoEx;
import com.videogo.alarm.BaseMessageInfo;
import com.videogo.cameralist.CameraUtil;
import com.videogo.evbeza.bean.PyroMsgInfo;
import com.videogo.util.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 告警消息列表的新增/删除/查询
 */
public final class AlarmLogInfoManager {
    /**
     * Merge target of insertAlarmLogs. removeAlarmLogById and clearAlarmList take entries out of
     * it.
     */
    public List<AlarmLogInfoEx> alarmLogs = null;

    /**
     * Pushed messages that have not been taken yet. takeAlarmLogs drains them for a camera, and
     * removeNewLogsByType drops them by message type.
     */
    public List<AlarmLogInfoEx> newLogs = null;
    /**
     * This class only clears it and searches it for duplicates of type-3 messages.
     */
    public List<AlarmLogInfoEx> videoAlarmLogs = null;
    /**
     * addHistoryLog prepends, so the most recently added entry sits at index 0.
     */
    public List<AlarmLogInfoEx> historyLogs = null;
    /**
     * Serial and channel last passed to takeAlarmLogs with messageType 2. addNewAlarmLog compares
     * incoming type-2 messages against it, and clearLeaveMessageFilter resets it.
     */
    private ChannelFilter leaveMessageFilter = null;
    /**
     * Serial and channel last passed to takeAlarmLogs with messageType 1. Nothing in this class
     * resets it, so it keeps the last camera requested.
     */
    private ChannelFilter alarmMessageFilter = null;

    private static AlarmLogInfoManager instance = null;

    private AlarmLogInfoManager() {
        // A synchronized list makes single calls atomic, but a for-each over it must hold the
        // list's own lock, as hasMatchingLog does.
        alarmLogs = Collections.synchronizedList(new ArrayList<AlarmLogInfoEx>());
        newLogs = Collections.synchronizedList(new ArrayList<AlarmLogInfoEx>());
        historyLogs = Collections.synchronizedList(new ArrayList<AlarmLogInfoEx>());
        videoAlarmLogs = Collections.synchronizedList(new ArrayList<AlarmLogInfoEx>());
        leaveMessageFilter = new ChannelFilter();
        alarmMessageFilter = new ChannelFilter();
    }

    /**
     * Creates the instance on the first call. Every later call returns the same object, so all
     * callers share the same lists and filters.
     */
    public static AlarmLogInfoManager getInstance() {
        if (instance == null) {
            instance = new AlarmLogInfoManager();
        }
        return instance;
    }

    /**
     * A null batch is logged and ignored. Any other batch is merged entry by entry into alarmLogs,
     * in batch order.
     */
    public final void insertAlarmLogs(List<AlarmLogInfoEx> list) {
        if (list == null) {
            LogUtil.d("AlarmLogInfoManager", "insertAlarmLog, alarmLogList is null");
            return;
        }
        int count = 0;
        // Merges by identity: an entry with a non-empty alarmLogId matches case-insensitively on it; an
        // entry with an empty alarmLogId matches on serial, channel, alarm type and start time together.
        while (count < list.size()) {
            boolean insert;
            AlarmLogInfoEx info = list.get(count);
            boolean wasIncertted = false;
            // Which rule applies depends on the stored entry's id, not on the incoming one. An
            // entry added earlier in the same batch is also checked, so a duplicate inside one
            // batch is merged rather than appended twice.
            for (int i2 = 0; i2 < alarmLogs.size(); i2++) {
                AlarmLogInfoEx ex = alarmLogs.get(i2);
                if (TextUtils.isEmpty(ex.alarmLogId)) {
                    insert = ex.deviceSerial.equals(info.deviceSerial) && ex.channelNo == info.channelNo && ex.alarmType == info.alarmType && ex.alarmStartTime.equals(info.alarmStartTime);
                    if (insert) {
                        // 无 id 的记录以新记录替换
                        alarmLogs.set(i2, info);
                    }
                } else {
                    // Example: a stored entry with id "A1" matches an incoming "a1". The stored
                    // object is kept unchanged and the incoming one is dropped; only id-less
                    // stored entries are replaced.
                    insert = ex.alarmLogId.equalsIgnoreCase(info.alarmLogId);
                }
                if (insert) {
                    wasIncertted = true;
                    break;
                }
            }
            // An entry with no match is appended at the end, so new entries keep their batch order
            // after the existing ones.
            if (!wasIncertted) {
                alarmLogs.add(info);
            }
            count++;
        }
    }

    public final void clearAlarmList() {
        alarmLogs.clear();
    }

    /**
     * A null id returns null without scanning. Otherwise the removed entry is returned, or null
     * when no id matches.
     */
    public final AlarmLogInfoEx removeAlarmLogById(String id) {
        if (id != null) {
            int j = alarmLogs.size();
            for (int i = 0; i < j; i++) {
                AlarmLogInfoEx alarmLogInfo = alarmLogs.get(i);
                // Assumes every stored entry has a non-null alarmLogId; only the first case-insensitive
                // match is removed.
                if (alarmLogInfo.alarmLogId.equalsIgnoreCase(id)) {
                    alarmLogs.remove(alarmLogInfo);
                    return alarmLogInfo;
                }
            }
        }
        return null;
    }

    /**
     * messageType 见 {@link BaseMessageInfo#F}
     *
     * <p> 1 : {@code 告警消息}
     * <p> 2 : {@code 留言}
     */
    public final List<AlarmLogInfoEx> takeAlarmLogs(Context context, String serial, int channel, int messageType) {
        List<AlarmLogInfoEx> list = new ArrayList<>();
        // Types 2 and 1 record this camera as the one on display. Any other type leaves both
        // filters unchanged but still collects entries of that type.
        if (messageType == 2) {
            leaveMessageFilter.cameraSerial = serial;
            leaveMessageFilter.channelNo = channel;
        } else if (messageType == 1) {
            alarmMessageFilter.cameraSerial = serial;
            alarmMessageFilter.channelNo = channel;
        }

        boolean flag = false;
        int countNewLogs = newLogs.size();
        // Removing while indexing forward shifts the next element into the current slot, so both
        // the index and the bound are decremented. Example: removing index 2 of 5 re-checks index
        // 2 with a bound of 4.
        for (int totalCount = 0; totalCount < countNewLogs; totalCount++) {
            AlarmLogInfoEx alarmLogInfo = newLogs.get(totalCount);
            if (alarmLogInfo.deviceSerial.equalsIgnoreCase(serial) && alarmLogInfo.channelNo == channel) {
                // Type-5 entries of this camera are taken whatever messageType is requested.
                if (alarmLogInfo.messageType == messageType || alarmLogInfo.messageType == 5) {
                    list.add(0, alarmLogInfo);
                    newLogs.remove(alarmLogInfo);
                    totalCount--;
                    countNewLogs--;
                    flag = true;
                }
            }
        }
        // History is drained after newLogs under the same camera and type rule. Taken entries are
        // removed from history as well.
        int countHistoryLogs = historyLogs.size();
        for (int totalCount = 0; totalCount < countHistoryLogs; totalCount++) {
            AlarmLogInfoEx alarmLogInfo = historyLogs.get(totalCount);
            if (!alarmLogInfo.deviceSerial.equalsIgnoreCase(serial) || alarmLogInfo.channelNo != channel) {
                continue;
            }
            if (alarmLogInfo.messageType == messageType || alarmLogInfo.messageType == 5) {
                list.add(0, alarmLogInfo);
                historyLogs.remove(alarmLogInfo);
                totalCount--;
                countHistoryLogs--;
                flag = true;
            }
        }
        // Insertion order is discarded; the final order comes entirely from comparing start times.
        Collections.sort(list, new Comparator() {
            @Override
            public final int compare(Object obj1, Object obj2) {
                AlarmLogInfo lhs = (AlarmLogInfoEx) obj1;
                AlarmLogInfo rhs = (AlarmLogInfoEx) obj2;
                return CameraUtil.compareTime(lhs.alarmStartTime, rhs.alarmStartTime);
            }
        });
        // The change broadcast is sent only when at least one entry was taken and a context is
        // given. With a null context the lists still change silently.
        if (context != null && flag) {
            Intent intent = new Intent();
            intent.setAction("com.vedeogo.action.NOTIFIER_ALARM_LIST_CHANGE_ACTION");
            context.sendBroadcast(intent);
        }
        // A new list owned by the caller, holding entries that are no longer in newLogs or
        // historyLogs.
        return list;
    }

    /**
     * A null serial never matches in addNewAlarmLog, because that check first requires a non-empty
     * filter serial.
     */
    public final void clearLeaveMessageFilter() {
        leaveMessageFilter.cameraSerial = null;
        leaveMessageFilter.channelNo = 0;
    }

    public final void clearNewLogs() {
        newLogs.clear();
    }

    /**
     * Uses the same index and bound decrement as takeAlarmLogs so that adjacent matches are not
     * skipped.
     */
    public final void removeNewLogsByType(int messageType) {
        int j = newLogs.size();
        for (int i = 0; i < j; i++) {
            AlarmLogInfoEx alarmLogInfoEx = newLogs.get(i);
            if (alarmLogInfoEx.messageType == messageType) {
                newLogs.remove(alarmLogInfoEx);
                j--;
                i--;
            }
        }
    }

    /**
     * The message is always appended before any broadcast. The change broadcast carries
     * NOTIFICATION_NEW and is sent for every type when a context is given.
     */
    public final void addNewAlarmLog(Context context, AlarmLogInfoEx alarm) {
        boolean isSameAlarmCamera;
        newLogs.add(alarm);
        if (context != null) {
            Intent i = new Intent();
            i.putExtra("NOTIFICATION_TYPE", alarm.messageType);
            i.putExtra("ALARM_TYPE", alarm.alarmType);
            i.putExtra("NOTIFICATION_NEW", true);
            i.setAction("com.vedeogo.action.NOTIFIER_ALARM_LIST_CHANGE_ACTION");
            context.sendBroadcast(i);
        }
        // 2 : {@code 留言}
        isSameAlarmCamera = alarm.messageType == 2 && !TextUtils.isEmpty(leaveMessageFilter.cameraSerial)
                && !TextUtils.isEmpty(alarm.deviceSerial) && leaveMessageFilter.cameraSerial.equalsIgnoreCase(alarm.deviceSerial)
                && leaveMessageFilter.channelNo == alarm.channelNo;
        // The display broadcast is sent only when the type-2 message is for the camera recorded in
        // leaveMessageFilter, with the serial compared case-insensitively.
        if (isSameAlarmCamera && context != null) {
            Intent intent = new Intent();
            intent.setAction("com.vedeogo.action.LEAVE_MESSAGE_DISPLAY_ACTION");
            context.sendBroadcast(intent);
        }

        // 1 : {@code 告警消息}
        isSameAlarmCamera = alarm.messageType == 1 && !TextUtils.isEmpty(alarmMessageFilter.cameraSerial)
                && !TextUtils.isEmpty(alarm.deviceSerial) && alarmMessageFilter.cameraSerial.equalsIgnoreCase(alarm.deviceSerial)
                && alarmMessageFilter.channelNo == alarm.channelNo;
        if (isSameAlarmCamera && context != null) {
            Intent intent = new Intent();
            intent.setAction("com.vedeogo.action.ALARM_MESSAGE_DISPLAY_ACTION");
            context.sendBroadcast(intent);
        }

        // 5 : {@code Evbeza 消息}
        isSameAlarmCamera = alarm.messageType == 5 && !TextUtils.isEmpty(alarm.deviceSerial);
        if (isSameAlarmCamera && context != null) {
            Intent intent = new Intent();
            // The PyroMsgInfo is handed the alarm and attached under com.videogo.EXTRA_PYRO_MSG.
            PyroMsgInfo pyroMsgInfo = new PyroMsgInfo();
            pyroMsgInfo.a(alarm);
            intent.putExtra("com.videogo.EXTRA_PYRO_MSG", pyroMsgInfo);
            intent.setAction("com.vedeogo.action.PYRO_MESSAGE_DISPLAY_ACTION");
            context.sendBroadcast(intent);
        }
    }

    public final void clearHistoryLogs() {
        historyLogs.clear();
    }

    public final void addHistoryLog(AlarmLogInfoEx alarm) {
        historyLogs.add(0, alarm);
    }

    /**
     * Compares messageType against the argument despite the parameter's name. Returns a new list
     * in history order, so the newest-added entry comes first.
     */
    public final List<AlarmLogInfoEx> getHistoryLogsByType(int alarmType) {
        List<AlarmLogInfoEx> logs = new ArrayList<>();

        for (int i = 0; i < historyLogs.size(); i++) {
            if (historyLogs.get(i).messageType == alarmType) {
                logs.add(historyLogs.get(i));
            }
        }
        return logs;
    }

    public final void clearVideoAlarmLogs() {
        videoAlarmLogs.clear();
    }

    /**
     * Types 1 and 2 are searched in newLogs, then historyLogs. Type 3 is searched in
     * videoAlarmLogs, then historyLogs. A null alarm or any other type returns false.
     */
    public final boolean hasMatchingLog(AlarmLogInfoEx alarm) {
        if (alarm == null) {
            return false;
        }

        switch (alarm.messageType) {
            case 2:
            case 1:
                // Holds the list's lock while iterating, as synchronized lists require. Unlike
                // takeAlarmLogs, the serial comparison here is case-sensitive, and matching is on
                // alarmTime rather than alarmStartTime.
                synchronized (newLogs) {
                    for (AlarmLogInfoEx e : newLogs) {
                        // Duplicates are found by serial, alarm time and type; assumes serial and time are non-null on stored
                        // entries.
                        if (e.deviceSerial.equals(alarm.deviceSerial)
                                && e.alarmTime.equals(alarm.alarmTime) &&
                                e.alarmType == alarm.alarmType) {
                            return true;
                        }
                    }
                }

                synchronized (historyLogs) {
                    for (AlarmLogInfoEx e : historyLogs) {
                        if (e.deviceSerial.equals(alarm.deviceSerial)
                                && e.alarmTime.equals(alarm.alarmTime)
                                && e.alarmType == alarm.alarmType) {
                            return true;
                        }
                    }
                }
                break;
            case 3:
                synchronized (videoAlarmLogs) {
                    for (AlarmLogInfoEx e : videoAlarmLogs) {
                        if (e.deviceSerial.equals(alarm.deviceSerial)
                                && e.alarmTime.equals(alarm.alarmTime)
                                && e.alarmType == alarm.alarmType) {
                            return true;
                        }
                    }
                }

                synchronized (historyLogs) {
                    for (AlarmLogInfoEx e : historyLogs) {
                        if (e.deviceSerial.equals(alarm.deviceSerial)
                                && e.alarmTime.equals(alarm.alarmTime)
                                && e.alarmType == alarm.alarmType) {
                            return true;
                        }
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Mutable holder for the camera last requested per message type. A null serial means none is
     * set.
     */
    static final class ChannelFilter {
        public String cameraSerial;
        public int channelNo;
    }
}
