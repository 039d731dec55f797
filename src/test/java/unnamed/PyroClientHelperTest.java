/*
 * Starts the PanelCloud stub, points panel.url at it, sets the user name and the phone's
 * ANDROID_ID, and connects PyroClientHelper to PanelCloud.PANEL. The Handler is on the main looper
 * and copies every message it gets. Once the last message has what 0, the test checks that
 * commands to a panel id never connected, and to a panel after disconnect, return false.
 * getPanelInfo must keep returning the same info after disconnect. The cloud is stopped after each
 * test.
 */
package unnamed;

import static com.hikvision.hikconnect.pre.alarmhost.AlarmHostCommandTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.os.Message;

import com.videogo.evbeza.bean.EvbezaInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubs.panel.PanelCloud;

/** Panel commands need the panel's session; what the panel told stays known once it is gone. */
@RunWith(RobolectricTestRunner.class)
public class PyroClientHelperTest {
    private PanelCloud cloud;

    @After
    public void tearDown() throws Exception {
        cloud.stop();
    }

    @Test
    public void commandsWithoutSessionAreRefused() throws Exception {
        cloud = PanelCloud.launch();
        System.setProperty("panel.url", cloud.url());
        PreferenceKey.init(RuntimeEnvironment.getApplication());
        // PreferenceKey and AppSettings are initialised before userName is set on the AppSettings
        // instance.
        AppSettings.init(RuntimeEnvironment.getApplication());
        AppSettings.getInstance().userName = "owner";
        // the phone's id, which names its subscription to the panel cloud
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "phone-1");
        final List<Message> messages = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Message.obtain(msg) copies the message because the Looper recycles the original
                // once handleMessage returns.
                messages.add(Message.obtain(msg));
            }
        };
        PyroClientHelper helper = PyroClientHelper.getInstance();
        helper.connect(RuntimeEnvironment.getApplication(), PanelCloud.PANEL, "secret", "1234", handler);
        // the panel's listing ends with its user, which hands the panel info over
        waitUntil(() -> !messages.isEmpty() && messages.get(messages.size() - 1).what == 0);

        // P9 was never connected, so both kinds of command are refused.
        assertFalse(helper.sendInputControl("P9", 1));
        assertFalse(helper.sendControlCommand("P9", 1));
        EvbezaInfo info = helper.getPanelInfo(PanelCloud.PANEL);
        // The stub panel reports two areas.
        assertEquals(2, info.areas.size());
        helper.disconnect(PanelCloud.PANEL);
        // the panel info seen while connected stays known after the session is gone
        assertEquals(info, helper.getPanelInfo(PanelCloud.PANEL));
        // This is the same panel as before, now disconnected: the command fails even though its
        // info is still returned.
        assertFalse(helper.sendInputControl(PanelCloud.PANEL, 1));
    }
}
