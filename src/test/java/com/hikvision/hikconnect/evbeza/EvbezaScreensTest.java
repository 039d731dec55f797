package com.hikvision.hikconnect.evbeza;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.evbeza.homecontrol.libhomecontrol.HomeControl;
import com.hikvision.hikconnect.R;
import com.oblatix.ezvizlog.OblatixLog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import unnamed.AppSettings;
import unnamed.PreferenceKey;
import unnamed.PyroClientHelper;
import unnamed.PyroSession;

/**
 * The panel screens over a connected panel whose replies the test gives: areas are armed and
 * disarmed from the main screen, switching a delay-mode output on from the full output list starts
 * its countdown until it goes off, and the history screen lists the log the panel sends under one
 * header per day.
 */
@RunWith(RobolectricTestRunner.class)
public class EvbezaScreensTest {
    private HomeControl.MessageListener panel;

    @Before
    public void setUp() throws Exception {
        PreferenceKey.init(RuntimeEnvironment.getApplication());
        AppSettings.init(RuntimeEnvironment.getApplication());
        PyroSession session = new PyroSession(RuntimeEnvironment.getApplication(), "P1", "secret", "1234", null);
        PyroClientHelper.getInstance().sessions.put("P1" + false, session);
        // the panel link is already in its data stage, so connect opens no new socket
        HomeControl.panelStage = HomeControl.PanelMsgTypes.STG_DATA_PANEL;
        session.client.connect("P1", "secret", "1234");
        panel = session.client.homeControl.listener;
        StringBuilder outputs = new StringBuilder();
        for (int i = 1; i <= 5; i++) {
            // output 2 switches itself off 3 seconds after it is switched on
            outputs.append(i > 1 ? "," : "").append("{\"R\":").append(i).append(",\"N\":\"Out").append(i)
                    .append("\",\"S\":0,\"E\":").append(i == 2 ? 1 : 0).append(",\"P\":").append(i == 2 ? 3 : 0).append('}');
        }
        panel.onData("{\"type\":\"output\",\"isnew\":1,\"Detail\":[" + outputs + "]}");
        panel.onData("{\"type\":\"user\",\"N\":\"Owner\",\"Arm\":{\"R\":[1]},\"Disarm\":{\"R\":[1]}}");
    }

    @After
    public void tearDown() {
        PyroClientHelper.getInstance().sessions.clear();
    }

    private static String cellState(GridView grid, int position) {
        View cell = grid.getAdapter().getView(position, null, grid);
        return ((TextView) cell.findViewById(R.id.output_state_tv)).getText().toString();
    }

    @Test
    public void delayOutputCountsDownAfterSwitchingOn() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EvbezaOutputListActivity.class);
        intent.putExtra("com.videogo.EXTRA_DEVICE_ID", "P1");
        EvbezaOutputListActivity activity = Robolectric.buildActivity(EvbezaOutputListActivity.class, intent).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.evbeza_output_gv);
        assertEquals(5, grid.getAdapter().getCount());
        assertEquals("Off", cellState(grid, 1));

        grid.performItemClick(null, 1, 1);
        panel.onData("{\"type\":\"output\",\"isnew\":0,\"Detail\":[{\"R\":2,\"S\":1}]}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("On (2 s)", cellState(grid, 1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("On (1 s)", cellState(grid, 1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("On", cellState(grid, 1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Off", cellState(grid, 1));
        // an output without delay mode stays on
        grid.performItemClick(null, 0, 0);
        panel.onData("{\"type\":\"output\",\"isnew\":0,\"Detail\":[{\"R\":1,\"S\":1}]}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("On", cellState(grid, 0));
    }

    private static String rowText(ListView list, int position, int viewId) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(viewId)).getText().toString();
    }

    @Test
    public void areasAreArmedAndDisarmedFromTheMainScreen() {
        OblatixLog.onCreate(RuntimeEnvironment.getApplication(), "", OblatixLog.optionsBuilder().log(false).build());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EvbezaMainActivity.class);
        intent.putExtra("com.videogo.EXTRA_DEVICE_ID", "P2");
        intent.putExtra("com.videogo.EXTRA_PYRO_PWD", "secret");
        intent.putExtra("com.videogo.EXTRA_USER_CODE", "1234");
        EvbezaMainActivity activity = Robolectric.buildActivity(EvbezaMainActivity.class, intent).setup().get();
        // the screen's own session: the test answers for the panel
        HomeControl.MessageListener panel2 = PyroClientHelper.getInstance().sessions.get("P2" + false).client.homeControl.listener;
        panel2.onData("{\"type\":\"area\",\"isnew\":1,\"Detail\":[{\"R\":1,\"N\":\"House\",\"S\":\"Disarmed\",\"V\":0},"
                + "{\"R\":2,\"N\":\"Garage\",\"S\":\"Armed\",\"V\":1}]}");
        panel2.onData("{\"type\":\"user\",\"N\":\"Owner\",\"Arm\":{\"R\":[1,2]},\"Disarm\":{\"R\":[1,2]}}");
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) activity.findViewById(R.id.evbeza_main_lv);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Disarmed", rowText(list, 0, R.id.area_state_tv));

        list.getAdapter().getView(0, null, list).findViewById(R.id.area_arm_btn).performClick();
        assertEquals(activity.getString(R.string.arming), rowText(list, 0, R.id.area_state_tv));
        panel2.onData("{\"type\":\"area\",\"isnew\":0,\"Detail\":[{\"R\":1,\"S\":\"Armed\",\"V\":1}]}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Armed", rowText(list, 0, R.id.area_state_tv));
        assertEquals(activity.getString(R.string.pyro_disarm), rowText(list, 0, R.id.area_arm_btn));

        // a disarm the panel does not carry out leaves the area armed and says so
        list.getAdapter().getView(1, null, list).findViewById(R.id.area_arm_btn).performClick();
        assertEquals(activity.getString(R.string.disarming), rowText(list, 1, R.id.area_state_tv));
        panel2.onData("{\"type\":\"area\",\"isnew\":0,\"Detail\":[{\"R\":2,\"S\":\"Armed\",\"V\":1}]}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Armed", rowText(list, 1, R.id.area_state_tv));
        assertEquals(activity.getString(R.string.operational_fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void historyIsListedByDay() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PyroHistoryActivity.class);
        intent.putExtra("com.videogo.EXTRA_DEVICE_ID", "P1");
        PyroHistoryActivity activity = Robolectric.buildActivity(PyroHistoryActivity.class, intent).setup().get();
        panel.onData("{\"type\":\"log\",\"Detail\":[{\"D\":\"05/03/20 08:00:01\",\"I\":\"Area 1 armed\"},"
                + "{\"D\":\"05/03/20 18:30:00\",\"I\":\"Area 1 disarmed\"},{\"D\":\"06/03/20 09:15:00\",\"I\":\"Door alarm\"}]}");
        ListView list = (ListView) activity.findViewById(R.id.pyro_history_lv);
        // a header for each of the two days, then its entries
        assertEquals(5, list.getAdapter().getCount());
        assertEquals(0, list.getAdapter().getItemViewType(0));
        assertEquals(0, list.getAdapter().getItemViewType(3));
        View entry = list.getAdapter().getView(4, null, list);
        assertEquals("09:15:00", ((TextView) entry.findViewById(R.id.time_tv)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.pyro_history_empty_tv).getVisibility());
    }
}
