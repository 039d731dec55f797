/*
 * Turns each push message body into a notification. The JSON is parsed once: the "call" type goes
 * straight to NotificationService with the call flag and an incoming-call text, and anything else
 * is treated as an alarm, stored through AlarmLogInfoManager and then shown with its alarm type's
 * text. Packets that are not Messages or have no body are ignored, and a body that is not JSON or
 * lacks id or serial is only logged.
 */
package unnamed;

import android.content.Context;

import com.hikvision.hikconnect.R;
import com.videogo.alarm.AlarmLogInfoEx;
import com.videogo.androidpn.NotificationService;
import com.videogo.util.LogUtil;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A message of the push server: an alarm of a device's channel, which joins the new alarm messages,
 * or an intercom call; each is shown as a notification. Its body is JSON: type ("alarm" or
 * "call"), id, serial, channel, name (the device's), time and, for an alarm, alarmType.
 */
public final class XmppPacketListener implements PacketListener {
    private final XmppManager manager;

    public XmppPacketListener(XmppManager manager) {
        this.manager = manager;
    }

    @Override
    public void processPacket(Packet packet) {
        // Packets that are not a Message give null here and are dropped like an empty message.
        String body = packet instanceof Message ? ((Message) packet).getBody() : null;
        if (body == null) {
            return;
        }
        Context context = manager.context;
        try {
            JSONObject push = new JSONObject(body);
            String name = push.optString("name");
            // Any other type, including a missing one, takes the alarm path below.
            if ("call".equals(push.optString("type"))) {
                // getString throws JSONException when id or serial is missing, so nothing is
                // shown. The channel defaults to 1 and the name to an empty string.
                NotificationService.show(context, NotificationService.FLAG_CALL, push.getString("id"), push.getString("serial"),
                        push.optInt("channel", 1), push.optString("time"), name,
                        context.getString(R.string.video_intercom_incoming_call_info, name));
                return;
            }
            AlarmLogInfoEx alarm = new AlarmLogInfoEx();
            alarm.alarmLogId = push.getString("id");
            alarm.deviceSerial = push.getString("serial");
            alarm.deviceName = name;
            alarm.channelNo = push.optInt("channel", 1);
            // Defaults to 0 when absent; the notification text comes from getAlarmType() of this
            // value.
            alarm.alarmType = push.optInt("alarmType");
            alarm.alarmStartTime = push.optString("time");
            // The push carries a single time, which serves as both the start time and the alarm
            // time.
            alarm.alarmTime = alarm.alarmStartTime;
            // The alarm is stored before its notification is shown.
            AlarmLogInfoManager.getInstance().addNewAlarmLog(context, alarm);
            NotificationService.show(context, NotificationService.FLAG_MESSAGE, alarm.alarmLogId, alarm.deviceSerial,
                    alarm.channelNo, alarm.alarmTime, name, context.getString(alarm.getAlarmType().getTextResId()));
        } catch (JSONException e) {
            LogUtil.d(XmppManager.TAG, "push message not understood: " + body);
        }
    }
}
