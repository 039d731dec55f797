/*
 * Starts a panel cloud server before each test and points the app at it through the panel.url
 * system property. setUp also initialises the preferences, settings, user name, phone id and log
 * library that the screens read. Tests edit the panel model (areas, users, outputs, log, password)
 * and open EvbezaMainActivity. They then drive views and use waitUntil to poll until the screen or
 * the model shows the result. tearDown disconnects PyroClientHelper from the panel before stopping
 * the server, so neither the connection nor the server outlives a test.
 */
package com.hikvision.hikconnect.evbeza;

import static com.hikvision.hikconnect.pre.alarmhost.AlarmHostCommandTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.hikvision.hikconnect.R;
import com.oblatix.ezvizlog.OblatixLog;
import com.videogo.widget.TitleBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubs.panel.PanelCloud;
import unnamed.AppSettings;
import unnamed.PreferenceKey;
import unnamed.PyroClientHelper;

/**
 * The panel screens against the stand-in panel cloud: the main screen connects and logs in with the
 * panel password and user code, arms and disarms areas, bypasses a zone of an area and switches an
 * output of its grid; a delay-mode output of the full list counts down until it goes off; the
 * settings open the panel's history, listed under one header per day.
 */
@RunWith(RobolectricTestRunner.class)
public class EvbezaScreensTest {
    /**
     * Server for one test, launched in setUp and stopped in tearDown.
     */
    private PanelCloud cloud;
    /**
     * Model of panel PanelCloud.PANEL that the server answers from; tests change it directly and
     * read it back to check what the screens sent.
     */
    private PanelCloud.Panel panel;

    @Before
    public void setUp() throws Exception {
        cloud = PanelCloud.launch();
        panel = cloud.panels.get(PanelCloud.PANEL);
        // Set before any activity is built, so the screens opened below see this test's server.
        System.setProperty("panel.url", cloud.url());
        PreferenceKey.init(RuntimeEnvironment.getApplication());
        AppSettings.init(RuntimeEnvironment.getApplication());
        AppSettings.getInstance().userName = "owner";
        // the phone's id, which names its subscription to the panel cloud
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "phone-1");
        OblatixLog.onCreate(RuntimeEnvironment.getApplication(), "", OblatixLog.optionsBuilder().log(false).build());
    }

    @After
    public void tearDown() throws Exception {
        // The client is disconnected before the server stops, so it is never left connected to a
        // stopped server.
        PyroClientHelper.getInstance().disconnect(PanelCloud.PANEL);
        cloud.stop();
    }

    /** The panel's main screen, once it shows the panel's areas. */
    private static EvbezaMainActivity openPanel(String panelId) throws Exception {
        // The extras carry the panel id, the panel password "secret" and the user code "1234"; the
        // panel model must accept both for the login to succeed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EvbezaMainActivity.class);
        intent.putExtra("com.videogo.EXTRA_DEVICE_ID", panelId);
        intent.putExtra("com.videogo.EXTRA_PYRO_PWD", "secret");
        intent.putExtra("com.videogo.EXTRA_USER_CODE", "1234");
        final EvbezaMainActivity activity = Robolectric.buildActivity(EvbezaMainActivity.class, intent).setup().get();
        // Only the known panel is awaited; other ids are expected to fail, and their callers wait
        // for the failure text instead.
        if (PanelCloud.PANEL.equals(panelId)) {
            final ListView list = (ListView) activity.findViewById(R.id.evbeza_main_lv);
            waitUntil(() -> list.getVisibility() == View.VISIBLE);
        }
        return activity;
    }

    /** An area's row of the main screen, after the outputs' header. */
    private static View areaRow(Activity activity, int area) {
        ListView list = (ListView) activity.findViewById(R.id.evbeza_main_lv);
        // Header views count as adapter positions, so area n sits at getHeaderViewsCount() + n;
        // with one header, area 1 is position 2.
        return list.getAdapter().getView(list.getHeaderViewsCount() + area, null, list);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Takes the intent that the activity started, checks its target class, then builds that screen
     * through its lifecycle.
     */
    private static <T extends Activity> T next(Activity activity, Class<T> type) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void areasAreArmedAndDisarmedFromTheMainScreen() throws Exception {
        // the garage is armed, and the owner may not disarm it
        panel.areas.get(1).armed = true;
        panel.users.get("1234").disarm.remove(2);
        final EvbezaMainActivity activity = openPanel(PanelCloud.PANEL);
        assertEquals("Disarmed", text(areaRow(activity, 0), R.id.area_state_tv));

        areaRow(activity, 0).findViewById(R.id.area_arm_btn).performClick();
        // Right after the tap the row shows the arming text, before the panel answers; the Armed
        // text only appears once the reply arrives.
        assertEquals(activity.getString(R.string.arming), text(areaRow(activity, 0), R.id.area_state_tv));
        waitUntil(() -> "Armed".equals(text(areaRow(activity, 0), R.id.area_state_tv)));
        assertTrue(panel.areas.get(0).armed);
        // Once armed, the same button offers disarm.
        assertEquals(activity.getString(R.string.pyro_disarm), text(areaRow(activity, 0), R.id.area_arm_btn));

        // a disarm the panel does not carry out leaves the area armed and says so
        areaRow(activity, 1).findViewById(R.id.area_arm_btn).performClick();
        // The refusal arrives as the operational_fail toast; the area stays armed both on screen
        // and in the model.
        waitUntil(() -> activity.getString(R.string.operational_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Armed", text(areaRow(activity, 1), R.id.area_state_tv));
        assertTrue(panel.areas.get(1).armed);
    }

    @Test
    public void unknownPanelIsNotPolling() throws Exception {
        // An id the server does not hold ends on the connfail_notpolling text inside the visible
        // failure layout.
        final EvbezaMainActivity activity = openPanel("P99999999");
        waitUntil(() -> activity.getString(R.string.connfail_notpolling).equals(text(activity.getWindow().getDecorView(), R.id.fail_reason_tv)));
        assertEquals(View.VISIBLE, activity.findViewById(com.elvoro.did.R.id.loading_fail_layout).getVisibility());
    }

    /** A panel password the panel does not take is refused, and the screen says so. */
    @Test
    public void wrongPanelPasswordIsDenied() throws Exception {
        // The app still sends "secret", which no longer matches, so the screen ends on
        // connfail_deny.
        panel.password = "changed";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EvbezaMainActivity.class)
                .putExtra("com.videogo.EXTRA_DEVICE_ID", PanelCloud.PANEL).putExtra("com.videogo.EXTRA_PYRO_PWD", "secret")
                .putExtra("com.videogo.EXTRA_USER_CODE", "1234");
        final EvbezaMainActivity activity = Robolectric.buildActivity(EvbezaMainActivity.class, intent).setup().get();
        waitUntil(() -> activity.getString(R.string.connfail_deny).equals(text(activity.getWindow().getDecorView(), R.id.fail_reason_tv)));
    }

    @Test
    public void zoneIsBypassedFromItsArea() throws Exception {
        final EvbezaMainActivity activity = openPanel(PanelCloud.PANEL);
        // First input of area 0; its second state text is hidden before the bypass.
        View frontDoor = ((ViewGroup) areaRow(activity, 0).findViewById(R.id.area_inputs_layout)).getChildAt(0);
        assertEquals(View.GONE, frontDoor.findViewById(R.id.state_two_tv).getVisibility());
        frontDoor.findViewById(R.id.bypass_iv).performClick();
        // The row is fetched again on each poll, so the check reads the adapter's current data
        // rather than the view taken before the click.
        waitUntil(() -> ((ViewGroup) areaRow(activity, 0).findViewById(R.id.area_inputs_layout)).getChildAt(0)
                .findViewById(R.id.state_two_tv).getVisibility() == View.VISIBLE);
        assertEquals(1, panel.inputs.get(0).bypass);
    }

    @Test
    public void outputIsSwitchedFromTheGrid() throws Exception {
        EvbezaMainActivity activity = openPanel(PanelCloud.PANEL);
        final GridView grid = (GridView) activity.findViewById(R.id.pyro_output_gv);
        // Grid children exist only after layout, so the test waits until all four cells are
        // present.
        waitUntil(() -> grid.getChildCount() == 4);
        assertEquals("Off", text(grid.getChildAt(0), R.id.output_state_tv));
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // the cell on screen shows the new state
        waitUntil(() -> "On".equals(text(grid.getChildAt(0), R.id.output_state_tv)));
        // The model records state 1 for output 0, so the tap reached the panel and did not only
        // change the cell.
        assertEquals(1, panel.outputs.get(0).state);
    }

    @Test
    public void delayOutputOfTheFullListCountsDown() throws Exception {
        EvbezaMainActivity main = openPanel(PanelCloud.PANEL);
        GridView cells = (GridView) main.findViewById(R.id.pyro_output_gv);
        // the fourth cell opens all five outputs
        cells.performItemClick(null, 3, 3);
        EvbezaOutputListActivity activity = next(main, EvbezaOutputListActivity.class);
        final GridView grid = (GridView) activity.findViewById(R.id.evbeza_output_gv);
        // The full list holds five outputs, against four cells on the main grid.
        assertEquals(5, grid.getAdapter().getCount());

        // the gate stays on for 3 seconds
        grid.performItemClick(null, 1, 1);
        waitUntil(() -> "On (2 s)".equals(text(grid.getAdapter().getView(1, null, grid), R.id.output_state_tv)));
        // a second later it has 1 s left, two more and it is off
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("On (1 s)", text(grid.getAdapter().getView(1, null, grid), R.id.output_state_tv));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("Off", text(grid.getAdapter().getView(1, null, grid), R.id.output_state_tv));
    }

    @Test
    public void historyIsListedByDay() throws Exception {
        // Three entries on two dates, added before the screen opens so the history request returns
        // them.
        panel.log.add(new String[] {"05/03/20 08:00:01", "House armed"});
        panel.log.add(new String[] {"05/03/20 18:30:00", "House disarmed"});
        panel.log.add(new String[] {"06/03/20 09:15:00", "Door alarm"});
        EvbezaMainActivity main = openPanel(PanelCloud.PANEL);
        ((TitleBar) main.findViewById(com.elvoro.did.R.id.title_bar)).rightLayout.getChildAt(0).performClick();
        EvbezaSetting setting = next(main, EvbezaSetting.class);
        setting.findViewById(R.id.evbeza_history_tv).performClick();
        final PyroHistoryActivity activity = next(setting, PyroHistoryActivity.class);
        final ListView list = (ListView) activity.findViewById(R.id.pyro_history_lv);
        // newest first: today's login, then a header for each of the two days before their entries
        waitUntil(() -> list.getAdapter().getCount() == 7);
        assertEquals(0, list.getAdapter().getItemViewType(2));
        assertEquals("09:15:00", text(list.getAdapter().getView(3, null, list), R.id.time_tv));
        assertEquals(0, list.getAdapter().getItemViewType(4));
        assertFalse(activity.findViewById(R.id.pyro_history_empty_tv).getVisibility() == View.VISIBLE);
    }
}
