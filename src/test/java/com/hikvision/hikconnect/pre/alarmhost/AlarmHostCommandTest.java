/*
 * Drives the alarm host screens and business calls against a local cloud server that is started
 * once for the class. Before each test, setUp points the app at that server and clears cached
 * Retrofit clients. It then makes a fresh account, gives it the shared host online and opens a
 * session for it. Tests change the server's host model through host() before or after opening a
 * screen. They then poll with waitUntil, which runs the main looper while network replies arrive
 * on other threads. One test swaps in a second local server for a single call; the next setUp
 * points the app back at the shared one.
 */
package com.hikvision.hikconnect.pre.alarmhost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.devicemgt.DeviceSettingActivity;
import com.hikvision.hikconnect.devicemgt.setting.DeviceSettingNewActiviy;
import com.hikvision.hikconnect.devicemgt.setting.holders.VoicePromptHolder;
import com.hikvision.hikconnect.pre.alarmhost.activity.AlarmHostSettingActivity;
import com.hikvision.hikconnect.pre.alarmhost.activity.AlarmMainActivity;
import com.hikvision.hikconnect.pre.alarmhost.activity.AlarmMainActivityPresenter;
import com.hikvision.hikconnect.pre.alarmhost.activity.AlarmTimeSettingActivity;
import com.hikvision.hikconnect.pre.alarmhost.activity.ModifyDefendNameActivity;
import com.hikvision.hikconnect.pre.alarmhost.activity.DefendSettingActivity;
import com.hikvision.hikconnect.pre.alarmhost.activity.AlarmTimeSettingPresenter;
import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceInfoEx;
import com.videogo.exception.AlarmHostException;
import com.videogo.pre.biz.BizFactory;
import com.videogo.pre.biz.device.IAlarmHostBiz;
import com.videogo.pre.http.core.RetrofitFactory;
import com.videogo.pre.model.device.alarmhost.WirelessInfo;
import com.videogo.widget.TitleBar;
import com.videogo.widget.pulltorefresh.PullToRefreshRecyclerView;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import stubs.server.AlarmHostPaths;
import stubs.server.CloudServer;
import stubs.server.CloudState;
import unnamed.AlarmHostRepository;
import unnamed.AppSettings;
import unnamed.CloudRepository;
import unnamed.DeviceManager2;
import unnamed.IndexHolder;
import unnamed.PreferenceKey;

/** The alarm host screen, zone settings and the host commands, through the stand-in cloud server's transmission. */
@RunWith(RobolectricTestRunner.class)
public class AlarmHostCommandTest {
    /**
     * Serial of the one alarm host every test uses; setUp hands it to each new account.
     */
    private static final String HOST = "A40000001";
    /**
     * Shared by every test in the class; only the fields setUp assigns are put back before each
     * test.
     */
    private static CloudServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once, before any test, so all tests reuse one port and one state object.
        server = CloudServer.start();
    }

    @AfterClass
    public static void stopServer() {
        // Stopped after the last test of the class.
        server.stop();
    }

    @Before
    public void setUp() {
        // Both the system property and the settings override carry the URL; the empty-reply test
        // replaces only the override, and this line restores it.
        System.setProperty("cloud.url", server.baseUrl);
        AppSettings.baseUrlOverride = server.baseUrl;
        AppSettings.init(RuntimeEnvironment.getApplication());
        // Without clearing, a client built for another base URL, such as the empty-reply server's,
        // could be reused.
        RetrofitFactory.clearCache();
        // newId keeps each test's user name unique on the shared server.
        CloudState.Account account = server.state.addAccount("alarm" + server.state.newId(), "secret12", "", "");
        // The host is reassigned to the new account and set online each time, because the offline
        // tests leave it offline.
        server.state.devices.get(HOST).owner = account.userName;
        server.state.devices.get(HOST).online = true;
        // The server session is stored in the repository so later requests act as this account.
        CloudRepository.getInstance().setSessionId(server.state.openSession(account, "test-terminal").id);
        // The screens below are built without a serial extra, so this setting names the host for
        // them.
        AppSettings.getInstance().currentDeviceSerial = HOST;
    }

    /**
     * Returns the server-side model of HOST; tests read and set its zone and subsystem fields
     * directly.
     */
    private static AlarmHostPaths.Host host() {
        return AlarmHostPaths.host(server.state, HOST);
    }

    /** Runs the main looper, advancing its clock, until the condition holds. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        // The deadline is 15 s of wall time. Each pass idles 20 ms of looper time and then sleeps
        // 20 ms, so there are at most about 750 passes. An exception from the condition ends the
        // wait at once.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            // advancing the clock also runs the frames that lay out the list
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            // The real sleep gives the HTTP threads time to answer before the next check.
            Thread.sleep(20);
        }
        // Reached only when the condition never held within the deadline.
        throw new AssertionError("condition not met in time");
    }

    @Test
    public void zoneSettingsScreenShowsZoneAndBypassesIt() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DefendSettingActivity.class);
        intent.putExtra("com.videogo.EXTRA_DEFEND_ID", 3);
        intent.putExtra("com.videogo.EXTRA_DEFEND_NAME", "Zone 3");
        final DefendSettingActivity activity = Robolectric.buildActivity(DefendSettingActivity.class, intent).setup().get();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The serial view fills only after the zone's data has loaded, so this marks the
                // screen as ready before the tap.
                return "D00000003".contentEquals(((TextView) activity.findViewById(R.id.serial_num_tv)).getText());
            }
        });
        // The tap on the bypass view starts the bypass command for zone 3.
        activity.findViewById(R.id.defend_bypass).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both sides must agree: the server records bypass status 1 and the bypass view
                // stays visible.
                return host().zone(3).bypassStatus == 1
                        && activity.findViewById(R.id.defend_bypass).getVisibility() == View.VISIBLE;
            }
        });
    }

    @Test
    public void zoneWithoutBypassShowsNoBypass() throws Exception {
        // Set on the server before the screen opens, so the first load already sees bypass flag 0.
        host().zone(4).bypassFlag = 0;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DefendSettingActivity.class);
        intent.putExtra("com.videogo.EXTRA_DEFEND_ID", 4);
        final DefendSettingActivity activity = Robolectric.buildActivity(DefendSettingActivity.class, intent).setup().get();
        waitUntil(() -> "D00000004".contentEquals(((TextView) activity.findViewById(R.id.serial_num_tv)).getText()));
        // Checked only after the load, so the layout's initial visibility cannot pass the test.
        assertEquals(View.GONE, activity.findViewById(R.id.bypass_layout).getVisibility());
    }

    /** The host screen takes the rename from the app's own name screen, and from no other app. */
    @Test
    public void zoneIsRenamedThroughItsNameScreen() throws Exception {
        PreferenceKey.INTEGER_KEY_2.set(1);
        final AlarmMainActivity main = Robolectric.buildActivity(AlarmMainActivity.class).setup().get();
        waitUntil(() -> findText(main.getWindow().getDecorView(), "Zone 1"));
        // Any receiver registered for the rename action must carry the not-exported flag; masking
        // ignores its other flags. If none is registered, the loop checks nothing.
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (w.intentFilter.hasAction("com.modify.name")) {
                assertEquals(Context.RECEIVER_NOT_EXPORTED, w.flags & Context.RECEIVER_NOT_EXPORTED);
            }
        }
        // The name screen gets the zone id and its current name as extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyDefendNameActivity.class);
        intent.putExtra("key_modify_des_code", 1);
        intent.putExtra("key_defend_id", 1);
        intent.putExtra("key_origin_name", "Zone 1");
        ModifyDefendNameActivity activity = Robolectric.buildActivity(ModifyDefendNameActivity.class, intent).setup().get();
        ((TextView) activity.findViewById(R.id.name_text)).setText("Hall");
        // the save button follows the bar's hidden image button
        ((TitleBar) activity.findViewById(R.id.title_bar)).rightLayout.getChildAt(1).performClick();
        // The main screen was never rebuilt, so "Hall" appearing there means it took the rename
        // while open; the server must also hold the new name.
        waitUntil(() -> "Hall".equals(host().zone(1).zoneName) && findText(main.getWindow().getDecorView(), "Hall"));
    }

    /** The account's devices as the home tab loads them. */
    private static void loadDevices() throws Exception {
        ArrayList<DeviceInfoEx> devices = new ArrayList<>();
        // Fills the list passed in with the account's devices; the camera list is discarded.
        CloudRepository.getInstance().loadDevicePage("", 0, new ArrayList<CameraInfoEx>(), devices);
        for (DeviceInfoEx device : devices) {
            // Each device is put into DeviceManager2, where the settings screens look devices up.
            DeviceManager2.getInstance().addDeviceInfo(device, false);
        }
    }

    /** The settings page that the alarm host screen's Settings open. */
    private static ActivityController<DeviceSettingNewActiviy> openHostSettings() throws Exception {
        // Registers the account's devices before any settings screen is built.
        loadDevices();
        AlarmMainActivity main = Robolectric.buildActivity(AlarmMainActivity.class).setup().get();
        main.findViewById(R.id.defend_settings).performClick();
        // The intent the host screen started is used to build the next screen.
        DeviceSettingActivity setting = Robolectric.buildActivity(DeviceSettingActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // an alarm host's settings are the page with its rows
        assertTrue(setting.isFinishing());
        // The controller, not the activity, is returned, so callers can pause and resume the page.
        return Robolectric.buildActivity(DeviceSettingNewActiviy.class, shadowOf(setting).getNextStartedActivity()).setup();
    }

    @Test
    public void hostSettingsOpenFromTheHostScreenAndSetAlarmDuration() throws Exception {
        ActivityController<DeviceSettingNewActiviy> controller = openHostSettings();
        DeviceSettingNewActiviy page = controller.get();
        // The function-key switch is shown only among the alarm host rows.
        assertTrue(page.findViewById(R.id.function_key_enable_button).isShown());
        final TextView duration = (TextView) page.findViewById(R.id.alarming_continue_time_tv);
        // The server's starting duration shows as "60s".
        assertEquals("60s", duration.getText().toString());
        page.findViewById(R.id.alarming_time_continue).performClick();
        // The page is paused as if the time screen covered it; resume below brings it back.
        controller.pause();
        AlarmTimeSettingActivity times = Robolectric.buildActivity(AlarmTimeSettingActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        ListView list = (ListView) times.findViewById(R.id.list_view);
        // Position 2, the third row, picks 30 s, as the wait on continueTime checks.
        list.performItemClick(null, 2, 2);
        // the check mark moves with the app's answer
        waitUntil(() -> host().continueTime == 30 && list.getChildAt(2).findViewById(R.id.icon_checked).getVisibility() == View.VISIBLE);
        // back on the page, its row shows the new time
        controller.resume();
        waitUntil(() -> "30s".contentEquals(duration.getText()));
    }

    @Test
    public void hostVoicePromptIsSwitchedOffAndOnAndFailsOffline() throws Exception {
        DeviceSettingNewActiviy page = openHostSettings().get();
        // One text serves both checks: no failure toast while online, one after going offline.
        String failed = page.getString(R.string.operational_fail);
        TextView voice = (TextView) page.findViewById(R.id.voice_promote_tv);
        // the page builds two voice prompt rows on the same views; a tap goes to the second, so both are waited for
        Field field = DeviceSettingNewActiviy.class.getDeclaredField("holders");
        // "holders" is private, so it is read by reflection.
        field.setAccessible(true);
        List<?> holders = (List<?>) field.get(page);
        // Every VoicePromptHolder in the list must reach state 3; the instanceof test skips
        // holders of other types.
        waitUntil(() -> holders.stream().allMatch(h -> !(h instanceof VoicePromptHolder) || ((VoicePromptHolder) h).state == 3));
        voice.performClick();
        // Each tap flips the server's sound status and the switch's drawable; both are checked
        // together.
        waitUntil(() -> host().soundStatus == 0 && voice.isShown() && shadowOf(voice.getBackground()).getCreatedFromResId() == R.drawable.autologin_off);
        voice.performClick();
        waitUntil(() -> host().soundStatus == 1 && voice.isShown() && shadowOf(voice.getBackground()).getCreatedFromResId() == R.drawable.autologin_on);
        assertFalse(ShadowToast.showedToast(failed));
        // Only the server's flag changes; the page keeps its loaded state.
        server.state.devices.get(HOST).online = false;
        voice.performClick();
        waitUntil(() -> ShadowToast.showedToast(failed) && voice.isShown());
        // After the failed tap the switch keeps its "on" drawable and the server keeps status 1,
        // so a failed command changes neither side.
        assertEquals(R.drawable.autologin_on, shadowOf(voice.getBackground()).getCreatedFromResId());
        assertEquals(1, host().soundStatus);
    }

    @Test
    public void hostWithoutVoicePromptShowsNoSwitch() throws Exception {
        loadDevices();
        // Set after the devices are loaded, but before the screen requests the host's settings.
        host().soundEnable = 0;
        final AlarmHostSettingActivity activity = Robolectric.buildActivity(AlarmHostSettingActivity.class).setup().get();
        // The content layout turns visible once loading ends, so the switch's visibility is
        // checked after it.
        waitUntil(() -> activity.findViewById(R.id.main_content_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.voice_prompt_btn).getVisibility());
    }

    @Test
    public void refusedCommandFailsWithHostErrorAndChangesNothing() {
        IAlarmHostBiz biz = BizFactory.create(IAlarmHostBiz.class);
        Throwable error = null;
        try {
            // The blocking call rethrows the failure wrapped in a RuntimeException; its cause is
            // the error the call produced.
            biz.setSystemDelay(HOST, 1, 30, 600).toBlocking().first();
        } catch (RuntimeException e) {
            error = e.getCause();
        }
        // On failure the message shows the actual cause, or "null" when none was caught.
        assertTrue(String.valueOf(error), error instanceof AlarmHostException);
        // Subsystem 1's out delay is still 30 after the refusal.
        assertEquals(30, host().subSystem(1).outDelayTime);
    }

    @Test
    public void offlineHostAnswersServerErrorNotHostError() {
        // With the host offline, the failure must come from the server side rather than as a host
        // error.
        server.state.devices.get(HOST).online = false;
        Throwable error = null;
        try {
            BizFactory.create(IAlarmHostBiz.class).subSystemDelAlarm(HOST, 1).toBlocking().first();
        } catch (RuntimeException e) {
            error = e.getCause();
        }
        assertNotNull(error);
        // Any error is expected, just not a host error, so the two failures stay apart.
        assertTrue(String.valueOf(error), !(error instanceof AlarmHostException));
    }

    @Test
    public void sirenIsSwitchedThroughRepository() throws Exception {
        // get() blocks until the add finishes, so the next read sees the new device.
        AlarmHostRepository.addWireDevice(HOST, 1, "S00000001", 269).get();
        WirelessInfo info = AlarmHostRepository.getWirelessInfo(HOST).get();
        // The siren list holds the added device; its first entry gives the id to operate.
        int devId = info.getWirelessSirenInfoList().get(0).getDevId();
        AlarmHostRepository.operateSiren(HOST, devId, 1).get();
        // The list is read again from the server, so enable 1 shows that the command took effect.
        assertEquals(1, AlarmHostRepository.getWirelessInfo(HOST).get().getWirelessSirenInfoList().get(0).getEnable());
    }

    /** A host whose reply carries no data fails with a host error, not a crash. */
    @Test
    public void wirelessListWithEmptyReplyFailsWithHostError() throws Exception {
        // Port 0 lets the system pick a free loopback port. Every path answers result code 0 with
        // an empty string as data.
        HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        empty.createContext("/", exchange -> {
            byte[] body = "{\"resultCode\":0,\"resultDes\":\"success\",\"data\":\"\"}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        empty.start();
        // The override and the cache clear make the next request go to this server; setUp restores
        // both for the next test.
        AppSettings.baseUrlOverride = "http://127.0.0.1:" + empty.getAddress().getPort();
        RetrofitFactory.clearCache();
        try {
            AlarmHostRepository.getWirelessInfo(HOST).get();
            // Reached only if the read succeeded, which fails the test.
            throw new AssertionError("no error");
        } catch (AlarmHostException expected) {
            // the reply could not be read
        } finally {
            // Runs on every exit path, stopping the server with no delay.
            empty.stop(0);
        }
    }

    /** A host that leaves out its output-module list still has its siren listed. */
    @Test
    public void wirelessListWithoutOutputModulesListsTheSiren() throws Exception {
        AlarmHostRepository.addWireDevice(HOST, 1, "S00000002", 269).get();
        WirelessInfo info = AlarmHostRepository.getWirelessInfo(HOST).get();
        // With the output list null, conversion must still work.
        info.setWirelessOutputInfoList(null);
        // The converted list holds exactly the sirens, so a null output list counts as empty
        // rather than as a crash.
        assertEquals(info.getWirelessSirenInfoList().size(), AlarmMainActivityPresenter.toWirelessDeviceList(info).size());
    }

    @Test
    public void delayOptionIndexFallsBackToCustomOrNone() {
        int[] options = {5, 10, 30};
        // A value in the options gives its index: 10 gives 1.
        assertEquals(1, AlarmTimeSettingPresenter.indexOfOption(options, 10));
        // A value not in the options gives one past the last index: 45 gives 3.
        assertEquals(3, AlarmTimeSettingPresenter.indexOfOption(options, 45));
        // Zero gives -1.
        assertEquals(-1, AlarmTimeSettingPresenter.indexOfOption(options, 0));
    }

    @Test
    public void hostScreenShowsZonesAndArmsSubSystem() throws Exception {
        // Set on the server before the screen loads, so the name shows only if the zone list came
        // from the server.
        host().zone(2).zoneName = "Back door";
        final AlarmMainActivity activity = Robolectric.buildActivity(AlarmMainActivity.class).setup().get();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return findText(activity.getWindow().getDecorView(), "Back door");
            }
        });

        // the guard selector's "away" position
        EventBus.getDefault().post(new IndexHolder(0));
        // Index 0, posted above, arms only the current subsystem: subsystem 1 reaches guard type
        // 1.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return host().subSystem(1).guardType == 1;
            }
        });
        // Subsystem 2 stays at 0, so arming did not spread to it.
        assertEquals(0, host().subSystem(2).guardType);
    }

    /** Zone alarm code 2 is bypass with normal power as with low power. */
    @Test
    public void zoneAlarmCodeShowsTheSameStateAtAnyPower() throws Exception {
        // Both zones use alarm code 2, one at power 0 and one at power 1.
        host().zone(1).zoneAlarm = 2;
        host().zone(1).zonePower = 0;
        host().zone(2).zoneAlarm = 2;
        host().zone(2).zonePower = 1;
        final AlarmMainActivity activity = Robolectric.buildActivity(AlarmMainActivity.class).setup().get();
        // Any "Bypass" text counts, and no "Fault" may appear anywhere in the window.
        waitUntil(() -> findText(activity.getWindow().getDecorView(), "Bypass"));
        assertFalse(findText(activity.getWindow().getDecorView(), "Fault"));
    }

    /** A zone that goes into alarm on low battery shows both once the list is pulled again. */
    @Test
    public void zoneInAlarmOnLowBatteryShowsBothAfterRefresh() throws Exception {
        // Zone 1 starts with alarm 0 and power 0, before the first load.
        host().zone(1).zoneAlarm = 0;
        host().zone(1).zonePower = 0;
        final AlarmMainActivity activity = Robolectric.buildActivity(AlarmMainActivity.class).setup().get();
        final PullToRefreshRecyclerView list = (PullToRefreshRecyclerView) activity.findViewById(R.id.refresh_layout);
        // zone 1 is the first zone row, after the header and the tab
        waitUntil(() -> list.getRefreshableView().findViewHolderForAdapterPosition(2) != null);
        // The server changes after the first load, so only the refresh can show the new state.
        host().zone(1).zoneAlarm = 1;
        host().zone(1).zonePower = 1;
        list.setRefreshing(false);
        waitUntil(() -> {
            // The row is looked up again each pass, because after the refresh the adapter may bind
            // position 2 to another holder.
            View row = list.getRefreshableView().findViewHolderForAdapterPosition(2).itemView;
            TextView two = (TextView) row.findViewById(R.id.state_two_tv);
            // Power 1 shows as "Low battery" in the first state view, and alarm 1 as "Alarm" in
            // the second, which must be shown.
            return "Low battery".contentEquals(((TextView) row.findViewById(R.id.state_one_tv)).getText())
                    && two.isShown() && "Alarm".contentEquals(two.getText());
        });
    }

    private static boolean findText(View view, String text) {
        // contentEquals compares the characters of any CharSequence, styled text included, with an
        // exact match.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        // Searches depth first and stops at the first match; visibility is not checked, so a
        // hidden view with the text also matches.
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (findText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        // Neither this view nor any view below it holds the text.
        return false;
    }
}
