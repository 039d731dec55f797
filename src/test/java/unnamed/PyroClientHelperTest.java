package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evbeza.homecontrol.libhomecontrol.HomeControl;
import com.videogo.evbeza.bean.EvbezaInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Panel commands sent through PyroClientHelper are settled by the panel's replies: area updates
 * report arm and disarm to the screen's handler, input and output updates post their events, and
 * the panel's listing ends with the user message that hands the panel info to the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PyroClientHelperTest {
    private final List<Message> messages = new ArrayList<>();
    private final List<Object> events = new ArrayList<>();
    private PyroClientHelper helper;
    private HomeControl.MessageListener panel;

    @Before
    public void setUp() throws Exception {
        PreferenceKey.init(RuntimeEnvironment.getApplication());
        AppSettings.init(RuntimeEnvironment.getApplication());
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                messages.add(Message.obtain(msg));
            }
        };
        helper = PyroClientHelper.getInstance();
        PyroSession session = new PyroSession(RuntimeEnvironment.getApplication(), "P1", "secret", "1234", handler);
        helper.sessions.put("P1" + false, session);
        // the panel link is already in its data stage, so connect opens no new socket
        HomeControl.panelStage = HomeControl.PanelMsgTypes.STG_DATA_PANEL;
        session.client.connect("P1", "secret", "1234");
        panel = session.client.homeControl.listener;
        panel.onData("{\"type\":\"area\",\"isnew\":1,\"Detail\":[{\"R\":1,\"N\":\"House\",\"S\":\"Disarmed\",\"V\":0},"
                + "{\"R\":2,\"N\":\"Garage\",\"S\":\"Armed\",\"V\":1}]}");
        panel.onData("{\"type\":\"input\",\"isnew\":1,\"Detail\":[{\"R\":3,\"N\":\"Door\",\"B\":0,\"V\":1,\"A\":{\"R\":[1]}}]}");
        panel.onData("{\"type\":\"output\",\"isnew\":1,\"Detail\":[{\"R\":2,\"N\":\"Light\",\"S\":0,\"P\":0}]}");
        panel.onData("{\"type\":\"user\",\"N\":\"Owner\",\"Arm\":{\"R\":[1,2]},\"Disarm\":{\"R\":[1]}}");
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        helper.sessions.clear();
    }

    @Subscribe
    public void onEvent(InputChangedEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onEvent(OutputChangedEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onEvent(AreaListEvent event) {
        events.add(event);
    }

    @Test
    public void panelListingReachesTheScreen() {
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, messages.get(0).what);
        EvbezaInfo info = helper.getPanelInfo("P1");
        assertEquals(2, info.areas.size());
        assertEquals("Door", info.inputs.get(0).name);
        assertEquals("Owner", info.user.name);
    }

    @Test
    public void armAndDisarmAreSettledByAreaUpdates() {
        helper.sendInputControl("P1", 1);
        panel.onData("{\"type\":\"area\",\"isnew\":0,\"Detail\":[{\"R\":1,\"S\":\"Armed\",\"V\":1}]}");
        // a disarm the panel refuses: the area stays armed
        helper.sendControlCommand("P1", 2);
        panel.onData("{\"type\":\"area\",\"isnew\":0,\"Detail\":[{\"R\":2,\"S\":\"Armed\",\"V\":1}]}");
        // an update for an area nobody asked about settles nothing
        panel.onData("{\"type\":\"area\",\"isnew\":0,\"Detail\":[{\"R\":9,\"S\":\"Armed\",\"V\":1}]}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, messages.size());
        assertEquals(2, messages.get(1).what);
        assertEquals(1, messages.get(1).arg1);
        assertEquals(5, messages.get(2).what);
        assertEquals(2, messages.get(2).arg1);
    }

    @Test
    public void bypassOutputAndHistoryRepliesPostEvents() {
        helper.setBypass("P1", 3, 1);
        panel.onData("{\"type\":\"input\",\"isnew\":0,\"Detail\":[{\"R\":3,\"B\":1}]}");
        helper.setOutput("P1", 2, 1);
        panel.onData("{\"type\":\"output\",\"isnew\":0,\"Detail\":[{\"R\":2,\"S\":0}]}");
        panel.onData("{\"type\":\"log\",\"Detail\":[{\"D\":\"05/03/20 14:07:09\",\"I\":\"Area 1 armed\"}]}");
        assertEquals(3, events.size());
        InputChangedEvent input = (InputChangedEvent) events.get(0);
        assertEquals(3, input.inputId);
        assertEquals(1, input.bypassState);
        assertTrue(input.success);
        OutputChangedEvent output = (OutputChangedEvent) events.get(1);
        assertEquals(2, output.outputId);
        assertFalse(output.success);
        AreaListEvent history = (AreaListEvent) events.get(2);
        assertEquals("Area 1 armed", history.historyInfos.get(0).information);
    }

    @Test
    public void commandsWithoutSessionAreRefused() {
        assertFalse(helper.sendInputControl("P9", 1));
        assertFalse(helper.sendControlCommand("P9", 1));
        EvbezaInfo info = helper.getPanelInfo("P1");
        helper.disconnect("P1");
        // the panel info seen while connected stays known after the session is gone
        assertEquals(info, helper.getPanelInfo("P1"));
        assertFalse(helper.sendInputControl("P1", 1));
    }
}
