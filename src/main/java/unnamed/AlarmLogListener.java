/*
 * Callback interface for reacting when an alarm log entry is clicked.
 */
package unnamed;

import com.videogo.alarm.AlarmLogInfoEx;

public interface AlarmLogListener {

    /**
     * @funciton 日志的点击事件
     * @param alarmLogInfo
     */
    public void onAlarmLogClick(AlarmLogInfoEx alarmLogInfo);

}
