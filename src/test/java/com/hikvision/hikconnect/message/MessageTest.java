/*
 * Exercises the three message lists and the message tab's unread count. Alarms and leave messages
 * are seeded into the stub cloud state while holding its lock, and panel messages are written into
 * the local PyroDbManager table through InsertMessagesOnSubscribe. Each test then opens the
 * matching list activity and polls with waitUntil until the background load fills the adapter.
 * Rows come straight from the adapter, or from the laid-out children where a long press needs a
 * real view. Panel tests first set AppSettings' user name to a value not used before, so the
 * counts include only the messages that test inserts.
 */
package com.hikvision.hikconnect.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.account.AccountTestSupport;
import com.videogo.alarm.AlarmLogInfoEx;
import com.videogo.eventbus.UnreadMessageEvent;
import com.videogo.evbeza.InsertMessagesOnSubscribe;
import com.videogo.evbeza.PyroDbManager;
import com.videogo.evbeza.bean.PyroMsgInfo;
import com.videogo.leavemessage.LeaveMessageItem;

import java.util.Arrays;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.server.CloudState;
import unnamed.AlarmLogInfoManager;
import unnamed.AppSettings;
import unnamed.LoginController;
import unnamed.LoginController$4;
import unnamed.MessageCountManager;
import unnamed.MessageListAdapter;

/** The alarm, leave and panel message lists and the unread count of the message tab. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest extends AccountTestSupport {

    private static CloudState.AlarmMessage alarm(String owner, String time, boolean read) {
        CloudState.AlarmMessage alarm = new CloudState.AlarmMessage();
        alarm.id = state().newId();
        // The serial is "D" followed by the alarm's id, so every alarm names its own device
        // without one being created.
        alarm.serial = "D" + alarm.id;
        alarm.alarmType = 10000;
        alarm.time = time;
        alarm.read = read;
        alarm.owner = owner;
        synchronized (state()) {
            state().alarms.add(alarm);
        }
        return alarm;
    }

    private static boolean isRead(CloudState.AlarmMessage alarm) {
        synchronized (state()) {
            return alarm.read;
        }
    }

    private static PyroMsgInfo panelMessage(String id, String time, int isRead) {
        PyroMsgInfo info = new PyroMsgInfo();
        info.messageId = id;
        info.panelId = "P1";
        info.eventInfo = "Zone 1 alarm";
        info.time = time;
        info.isRead = isRead;
        info.alarmType = 1;
        return info;
    }

    private static PyroMsgInfo storedPanelMessage(String id) {
        // The whole stored table is read and scanned for the id. The result is null while the
        // message is not stored, which is what pushedPanelMessageShownAndStored waits on.
        for (PyroMsgInfo info : new PyroDbManager().queryMessages(RuntimeEnvironment.getApplication())) {
            if (id.equals(info.messageId)) {
                return info;
            }
        }
        return null;
    }

    /** The row view the list shows at this position, as the adapter makes it. */
    private static View row(ListView list, int position) {
        // A null convertView makes the adapter build a fresh row, so each poll sees the item's
        // current state.
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Searches the view tree depth first for a Button whose text equals the given label, and
     * returns null if none matches. It is used to find the title bar's Edit button.
     */
    private static Button button(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The account's alarms come newest first under their day; a tap marks one read, select mode deletes. */
    @Test
    public void alarmListMarksReadAndDeletes() throws Exception {
        CloudState.Account account = account("alarms", "pass1234", null, null);
        final CloudState.AlarmMessage older = alarm(account.userName, "2026-12-01 08:00:00", false);
        final CloudState.AlarmMessage newer = alarm(account.userName, "2026-12-01 09:30:00", false);
        // An alarm for another owner is added, so the list must filter by account and show only
        // this account's two alarms.
        alarm("someone" + state().newId(), "2026-12-01 10:00:00", false);
        loginAs(account.userName, "pass1234");

        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.message_list);
        // Three entries: one Calendar header for the shared day, then the two alarms with the
        // later one first.
        waitUntil(() -> list.getAdapter().getCount() == 3);
        assertTrue(list.getAdapter().getItem(0) instanceof Calendar);
        assertEquals(newer.id, ((AlarmLogInfoEx) list.getAdapter().getItem(1)).alarmLogId);
        assertEquals(older.id, ((AlarmLogInfoEx) list.getAdapter().getItem(2)).alarmLogId);

        // Tapping the newer alarm marks only it read on the server, and the older one stays
        // unread.
        row(list, 1).findViewById(R.id.message_layout).performClick();
        waitUntil(() -> isRead(newer));
        assertFalse(isRead(older));
        // the row shows it read before the next taps
        waitUntil(() -> row(list, 1).findViewById(R.id.message_unread).getVisibility() != View.VISIBLE);

        // Edit turns on select mode, so the next row tap selects the older alarm and the delete
        // button removes it.
        button(activity.findViewById(R.id.title_bar), activity.getString(R.string.message_edit)).performClick();
        row(list, 2).findViewById(R.id.message_layout).performClick();
        click(activity, R.id.message_delete_button);
        waitUntil(() -> list.getAdapter().getCount() == 2);
        synchronized (state()) {
            assertFalse(state().alarms.contains(older));
            assertTrue(state().alarms.contains(newer));
        }
        // AlarmLogInfoManager's own alarmLogs list also loses the deleted alarm, leaving one
        // entry.
        assertEquals(1, AlarmLogInfoManager.getInstance().alarmLogs.size());
    }

    /** A long press on an alarm offers More, which puts the list in select mode as Edit does. */
    @Test
    public void alarmMenuMoreSelects() throws Exception {
        CloudState.Account account = account("alarmmore", "pass1234", null, null);
        alarm(account.userName, "2026-12-01 08:00:00", false);
        loginAs(account.userName, "pass1234");

        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.message_list);
        // Two children means the day header and the single alarm row are laid out, and the long
        // press is made on the laid-out row.
        waitUntil(() -> list.getChildCount() == 2);
        assertTrue(list.getChildAt(1).findViewById(R.id.message_layout).performLongClick());
        AlertDialog menu = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The menu's second entry must be More, and clicking position 1 must show the check boxes
        // and the edit bar, as Edit does.
        assertEquals(activity.getString(R.string.tab_more), menu.getListView().getAdapter().getItem(1).toString());
        menu.getListView().performItemClick(null, 1, 1);
        waitUntil(() -> list.getChildAt(1).findViewById(R.id.message_check).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.message_edit_bar).getVisibility());
    }

    private static CloudState.LeaveMessage leave(String owner, String time) {
        CloudState.LeaveMessage leave = new CloudState.LeaveMessage();
        leave.id = state().newId();
        leave.serial = "D" + leave.id;
        leave.senderName = "Front door";
        leave.duration = 5;
        leave.time = time;
        leave.owner = owner;
        synchronized (state()) {
            state().leaves.add(leave);
        }
        return leave;
    }

    private static boolean isRead(CloudState.LeaveMessage leave) {
        synchronized (state()) {
            return leave.read;
        }
    }

    /** Leave messages come newest first; a tap marks one read and opens it on its device, a long press deletes. */
    @Test
    public void leaveMessagesOpenedAndDeleted() throws Exception {
        CloudState.Account account = account("leaves", "pass1234", null, null);
        final CloudState.LeaveMessage older = leave(account.userName, "2026-12-01 08:00:00");
        final CloudState.LeaveMessage newer = leave(account.userName, "2026-12-01 09:00:00");
        loginAs(account.userName, "pass1234");

        LeaveMessageListActivity activity = Robolectric.buildActivity(LeaveMessageListActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.leave_message_list);
        // This list has no day header: two entries for two messages, with the later one at
        // position 0.
        waitUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals(newer.id, ((LeaveMessageItem) list.getAdapter().getItem(0)).getMessageId());

        // The tap must start LeaveMessageActivity, checked by class name, with the message's
        // serial and id as extras.
        list.performItemClick(row(list, 0), 0, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.hikvision.hikconnect.leavemessage.LeaveMessageActivity", opened.getComponent().getClassName());
        assertEquals(newer.serial, opened.getStringExtra("deviceSerial"));
        assertEquals(newer.id, opened.getStringExtra("messageId"));
        waitUntil(() -> isRead(newer));
        assertFalse(isRead(older));

        // The long-click listener is called directly. No dialog follows, and the older message
        // must leave both the list and the server.
        list.getOnItemLongClickListener().onItemLongClick(list, row(list, 1), 1, 1);
        waitUntil(() -> list.getAdapter().getCount() == 1);
        synchronized (state()) {
            assertFalse(state().leaves.contains(older));
        }
    }

    /** Stored panel messages are listed last stored first; a tap marks one read in the table. */
    @Test
    public void panelMessagesListedAndMarkedRead() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppSettings.getInstance().userName = "panel" + state().newId();
        // call(null) is invoked on the test thread, so the rows are stored before the activity is
        // built.
        new InsertMessagesOnSubscribe(PyroDbManager.getInstance(), Arrays.asList(
                panelMessage("m1", "2026-12-01 08:00:00", 0), panelMessage("m2", "2026-12-01 09:00:00", 0)), app).call(null);

        PyroMessageListActivity activity = Robolectric.buildActivity(PyroMessageListActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.message_list);
        // Three entries: a header, then the two panel messages, with m2 at position 1.
        waitUntil(() -> list.getAdapter().getCount() == 3);
        assertEquals("m2", ((PyroMsgInfo) list.getAdapter().getItem(1)).msgId);
        // The stored eventInfo is what the list item carries as msgTypeName.
        assertEquals("Zone 1 alarm", ((PyroMsgInfo) list.getAdapter().getItem(1)).msgTypeName);

        row(list, 1).findViewById(R.id.message_layout).performClick();
        // The read flag is written back to the table: m2 becomes 1 while m1 stays 0.
        waitUntil(() -> storedPanelMessage("m2").isRead == 1);
        assertEquals(0, storedPanelMessage("m1").isRead);
    }

    /** The panel list has nothing for a message's menu, so a long press offers none. */
    @Test
    public void panelMessageOffersNoMenu() throws Exception {
        AppSettings.getInstance().userName = "panel" + state().newId();
        new InsertMessagesOnSubscribe(PyroDbManager.getInstance(), Arrays.asList(
                panelMessage("n1", "2026-12-01 08:00:00", 0)), RuntimeEnvironment.getApplication()).call(null);

        PyroMessageListActivity activity = Robolectric.buildActivity(PyroMessageListActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.message_list);
        waitUntil(() -> list.getChildCount() == 2);
        // After the long press, idle() runs before the test checks that no dialog was ever shown.
        list.getChildAt(1).findViewById(R.id.message_layout).performLongClick();
        idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /** A panel message pushed while the list is open is shown at once and kept for the user. */
    @Test
    public void pushedPanelMessageShownAndStored() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppSettings.getInstance().userName = "panel" + state().newId();
        PyroMessageListActivity activity = Robolectric.buildActivity(PyroMessageListActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.message_list);
        final View empty = activity.findViewById(R.id.message_empty);
        // Waiting for the empty view to show confirms the first load found nothing before the push
        // arrives.
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);

        AlarmLogInfoEx pushed = new AlarmLogInfoEx();
        pushed.messageType = 5;
        pushed.alarmLogId = "push" + state().newId();
        pushed.alarmTime = "2026-12-02 07:15:00";
        pushed.alarmName = "Zone 2 tamper";
        pushed.deviceSerial = "P2";
        // Handed to AlarmLogInfoManager.addNewAlarmLog, the log must appear in the open list right
        // after idle(). It is stored in the table later, which is why that check polls.
        AlarmLogInfoManager.getInstance().addNewAlarmLog(app, pushed);
        idle();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(pushed.alarmLogId, ((PyroMsgInfo) list.getAdapter().getItem(1)).msgId);
        assertEquals(View.GONE, empty.getVisibility());
        waitUntil(() -> storedPanelMessage(pushed.alarmLogId) != null);
        // The pushed log's device serial is stored as the panel id.
        assertEquals("P2", storedPanelMessage(pushed.alarmLogId).panelId);
    }

    /** After login the unread count joins the server's unread alarms and leaves to the panel messages not read. */
    @Test
    public void unreadCountAfterLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CloudState.Account account = account("unread", "pass1234", null, null);
        // The only alarm seeded before the first count is already read, so that count must be 0.
        alarm(account.userName, "2026-12-01 08:00:00", true);
        loginAs(account.userName, "pass1234");
        AppSettings.getInstance().userName = account.userName;
        // The controller's context and the user name are set by hand before LoginController$4 is
        // run directly on the test thread.
        LoginController.getInstance().context = app;
        // Any leftover sticky event is removed, so a null after the first run shows that a zero
        // count posted nothing.
        EventBus.getDefault().removeStickyEvent(UnreadMessageEvent.class);

        new LoginController$4(LoginController.getInstance()).run();
        assertEquals(0, MessageCountManager.getInstance().unreadCount);
        assertNull(EventBus.getDefault().getStickyEvent(UnreadMessageEvent.class));

        alarm(account.userName, "2026-12-01 09:00:00", false);
        CloudState.LeaveMessage leave = new CloudState.LeaveMessage();
        leave.id = state().newId();
        leave.serial = "D1";
        leave.time = "2026-12-01 09:10:00";
        leave.owner = account.userName;
        synchronized (state()) {
            state().leaves.add(leave);
        }
        new InsertMessagesOnSubscribe(PyroDbManager.getInstance(), Arrays.asList(
                panelMessage("u1", "2026-12-01 08:00:00", 0), panelMessage("u2", "2026-12-01 09:00:00", 1)), app).call(null);

        new LoginController$4(LoginController.getInstance()).run();
        // The count is 3: the new unread alarm, the leave message and panel message u1. u2 is
        // stored as read, and the first alarm was read already.
        assertEquals(3, MessageCountManager.getInstance().unreadCount);
        assertNotNull(EventBus.getDefault().getStickyEvent(UnreadMessageEvent.class));
    }
}
