/*
 * Runs the push client against a local PushServer that reads the same stub cloud state. Before
 * each test the server starts, its address is set as the "push.server" system property and the
 * XmppManager singleton is cleared by reflection. After each test the push account is
 * unregistered, the test waits for the client to disconnect, and the server stops. loggedIn logs
 * the account in and starts the push service, and each test then changes state() and waits for the
 * single notification. The notification's content intent is replayed into EmptyActivity to see
 * which screen it starts.
 */
package com.hikvision.hikconnect.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.account.AccountTestSupport;
import com.hikvision.hikconnect.localmgt.set.SetActivity;
import com.hikvision.hikconnect.main.EmptyActivity;
import com.hikvision.hikconnect.pre.videointercom.VideoIntercomActivity;
import com.videogo.androidpn.AndroidpnUtils;
import com.videogo.smack.XMPPConnection;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.push.PushServer;
import stubs.server.CloudState;
import unnamed.AlarmLogInfoManager;
import unnamed.AppSettings;
import unnamed.XmppManager;

/** The push client logged in for the user: an alarm or a call the cloud records shows as a notification that opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends AccountTestSupport {
    private PushServer push;
    private Application app;

    @Before
    public void startPushServer() throws Exception {
        push = PushServer.start(state());
        // The address stays set only for this test and is cleared in stopPushServer.
        System.setProperty("push.server", push.address);
        app = RuntimeEnvironment.getApplication();
        // the manager lives as long as the process: a new one for this test's application
        Field instance = XmppManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void stopPushServer() throws Exception {
        // The connection is captured before unregistering, so the wait watches the connection that
        // was actually open.
        final XMPPConnection connection = XmppManager.getInstance(app).connection;
        AndroidpnUtils.unregisterPushAccount(app);
        if (connection != null) {
            // The client is out before the server is stopped.
            waitUntil(() -> !connection.isConnected());
        }
        System.clearProperty("push.server");
        push.stop();
    }

    /** Logs the account in, and its push client as the login screens start it. */
    private CloudState.Account loggedIn(String prefix) throws Exception {
        CloudState.Account account = account(prefix, "pass1234", null, null);
        loginAs(account.userName, "pass1234");
        AppSettings.getInstance().userName = account.userName;
        AndroidpnUtils.startPushService(app);
        waitUntil(() -> XmppManager.getInstance(app).isLoggedIn());
        return account;
    }

    private Notification notification() throws Exception {
        final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The condition needs exactly one posted notification, not just at least one.
        waitUntil(() -> shadowOf(manager).getAllNotifications().size() == 1);
        return shadowOf(manager).getAllNotifications().get(0);
    }

    /** Opens the notification as a tap does. */
    private static EmptyActivity open(Notification notification) {
        // The intent saved in the notification's pending intent is replayed through EmptyActivity,
        // and only create() is run on it.
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        return Robolectric.buildActivity(EmptyActivity.class, intent).create().get();
    }

    @Test
    public void alarmPushedAndOpensMessageList() throws Exception {
        CloudState.Account account = loggedIn("pushalarm");
        CloudState.Device device = addDevice(account.userName, "Garage");
        CloudState.AlarmMessage alarm = new CloudState.AlarmMessage();
        alarm.id = state().newId();
        alarm.serial = device.serial;
        alarm.channelNo = 1;
        alarm.alarmType = 10000;
        alarm.time = "2026-12-02 07:15:00";
        alarm.owner = account.userName;
        synchronized (state()) {
            // The test only adds the alarm to state(), and the notification must follow from that
            // alone.
            state().alarms.add(alarm);
        }

        Notification notification = notification();
        assertEquals("Garage", shadowOf(notification).getContentTitle().toString());
        // The notification title is the device's name, and the text must read "Motion detection"
        // for this alarm.
        assertEquals("Motion detection", shadowOf(notification).getContentText().toString());
        List<com.videogo.alarm.AlarmLogInfoEx> fresh = AlarmLogInfoManager.getInstance().newLogs;
        // The pushed alarm is the last entry in the manager's newLogs.
        assertEquals(alarm.id, fresh.get(fresh.size() - 1).alarmLogId);

        Intent next = shadowOf(open(notification)).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Message push turned off on the settings screen logs the push client out; turned on, in again. */
    @Test
    public void pushOffOnTheSettingsScreenLogsTheClientOut() throws Exception {
        loggedIn("pushoff");
        final XMPPConnection connection = XmppManager.getInstance(app).connection;
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        set.findViewById(R.id.set_message_push_btn).performClick();
        // The first click must close the same connection captured above, and the second click must
        // log the client in again.
        waitUntil(() -> !connection.isConnected());
        set.findViewById(R.id.set_message_push_btn).performClick();
        waitUntil(() -> XmppManager.getInstance(app).isLoggedIn());
    }

    @Test
    public void callPushedAndOpensCallScreen() throws Exception {
        CloudState.Account account = loggedIn("pushcall");
        CloudState.Device device = addDevice(account.userName, "Front door");
        synchronized (state()) {
            // The test only changes the device's callStatus setting, under the state lock, and the
            // call notification must follow from that alone.
            device.settings.put("callStatus", 2);
        }

        Notification notification = notification();
        assertTrue(shadowOf(notification).getContentText().toString().contains("Front door"));
        Intent next = nextScreen(open(notification));
        assertEquals(VideoIntercomActivity.class.getName(), next.getComponent().getClassName());
        // The call screen receives the device serial under the "com.videogo.EXTRA_DEVICE_ID"
        // extra.
        assertEquals(device.serial, next.getStringExtra("com.videogo.EXTRA_DEVICE_ID"));
    }
}
