/*
 * Exercises the entrance guard screens against one CloudServer that all tests of the class share.
 * The door-operation dialog adds to the guard's door log, the main screen lists that log under day
 * headers, and the password screen changes the door password kept in the server state. setUp runs
 * before each test and creates a fresh account, makes it the guard's owner and opens a session for
 * it, so every test acts as a new logged-in user of the same device. A test that alters the shared
 * log puts it back afterwards.
 */
package com.hikvision.hikconnect.pre.entraceguard;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.pre.alarmhost.AlarmHostCommandTest;
import com.videogo.device.DeviceInfoEx;
import com.videogo.pre.http.core.RetrofitFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.AlarmHostPaths;
import stubs.server.CloudServer;
import stubs.server.CloudState;
import unnamed.AppSettings;
import unnamed.CloudRepository;

/** The entrance guard's door operation, door log and door password, through the stand-in's transmission. */
@RunWith(RobolectricTestRunner.class)
public class EntranceGuardTest {
    /**
     * Serial under which the guard is registered in the server state and passed to the screens as
     * the device extra.
     */
    private static final String GUARD = "K50000001";
    private static CloudServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the class; every test reuses this server and its single guard record.
        server = CloudServer.start();
        CloudState.Device device = new CloudState.Device();
        device.serial = GUARD;
        device.model = "DS-K";
        device.type = "EntranceGuard";
        server.state.devices.put(GUARD, device);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        // Both the system property and the AppSettings override point the app at this server;
        // clearCache makes the next requests build their clients against it.
        System.setProperty("cloud.url", server.baseUrl);
        AppSettings.baseUrlOverride = server.baseUrl;
        AppSettings.init(RuntimeEnvironment.getApplication());
        RetrofitFactory.clearCache();
        // newId keeps the user name unique, because accounts pile up in the state that all tests
        // share.
        CloudState.Account account = server.state.addAccount("door" + server.state.newId(), "secret12", "", "");
        // Reassigning the owner to the new account is what lets this test's session operate the
        // guard.
        server.state.devices.get(GUARD).owner = account.userName;
        CloudRepository.getInstance().setSessionId(server.state.openSession(account, "test-terminal").id);
    }

    @Test
    public void openedDoorIsListedUnderTodayInTheLog() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DeviceInfoEx info = new DeviceInfoEx();
        info.setDeviceSerial(GUARD);
        // The constructor shows the operation list as an alert dialog, whose first item is clicked
        // next.
        new EntraceDoorOperateDialog(host, info, 1);
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        // Waits for the server to record the entry first and for the success toast second, so the
        // log screen opened afterwards finds the entry.
        AlarmHostCommandTest.waitUntil(() -> !AlarmHostPaths.host(server.state, GUARD).doorLog.isEmpty());
        AlarmHostCommandTest.waitUntil(() -> host.getString(R.string.door_operate_success).equals(ShadowToast.getTextOfLatestToast()));

        // Two rows are expected: a day header at position 0, then the entry at position 1.
        ListView list = openLog(2);
        TextView date = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.date_tv);
        assertEquals(host.getString(R.string.today), date.getText().toString());
        TextView type = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.alarm_type_tv);
        assertEquals(host.getString(R.string.open_door_lock), type.getText().toString());
    }

    /** Opens the guard's log screen and waits until it lists the given number of rows. */
    private static ListView openLog(int rows) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EntraceGuardMainActivity.class);
        intent.putExtra("com.videogo.EXTRA_DEVICE_ID", GUARD);
        EntraceGuardMainActivity activity = Robolectric.buildActivity(EntraceGuardMainActivity.class, intent).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.alarm_list);
        AlarmHostCommandTest.waitUntil(() -> list.getAdapter().getCount() == rows);
        return list;
    }

    /** An entry whose time is in another form is still listed, without a day header. */
    @Test
    public void entryWithAnotherTimeFormIsListed() throws Exception {
        // This is the server's live list, so it is swapped for a single entry here and restored in
        // finally, leaving the log unchanged for the other tests.
        List<JSONObject> log = AlarmHostPaths.host(server.state, GUARD).doorLog;
        List<JSONObject> kept = new ArrayList<>(log);
        log.clear();
        // The time is in a dashed form, and one row is expected, so no day header is added for it.
        log.add(new JSONObject().put("logTime", "2020-03-05 14:07:09").put("logMajor", 5).put("logMinor", 21));
        try {
            ListView list = openLog(1);
            TextView type = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.alarm_type_tv);
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.open_door_lock), type.getText().toString());
        } finally {
            log.clear();
            log.addAll(kept);
        }
    }

    @Test
    public void wrongOldPasswordIsRefusedAndKeepsThePassword() throws Exception {
        // The stored password is expected to be "1234" here; the wrong old password "9999" must
        // fail and leave it unchanged.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EntracePwdOperateActivity.class);
        intent.putExtra("com.videogo.EXTRA_DEVICE_ID", GUARD);
        EntracePwdOperateActivity activity = Robolectric.buildActivity(EntracePwdOperateActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.old_pwd_et)).setText("9999");
        ((EditText) activity.findViewById(R.id.new_pwd_et)).setText("2468");
        ((EditText) activity.findViewById(R.id.confirm_pwd_et)).setText("2468");
        activity.findViewById(R.id.submit_btn).performClick();
        final String fail = activity.getString(R.string.operational_fail);
        AlarmHostCommandTest.waitUntil(() -> fail.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("1234", AlarmHostPaths.host(server.state, GUARD).doorPassword);

        ((EditText) activity.findViewById(R.id.old_pwd_et)).setText("1234");
        // Only the old-password field is corrected, since the new and confirm fields still hold
        // "2468"; the screen finishes once the server stores the change.
        activity.findViewById(R.id.submit_btn).performClick();
        AlarmHostCommandTest.waitUntil(() -> "2468".equals(AlarmHostPaths.host(server.state, GUARD).doorPassword) && activity.isFinishing());
    }
}
