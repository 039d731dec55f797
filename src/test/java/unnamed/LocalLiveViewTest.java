/*
 * Each test opens a LocalLiveView window over one ScreenItemContainer inside a
 * LiveViewFrameLayout, after the shared setup from LanLivePlayTest. The window's status and flags
 * change on background work, so the tests poll while advancing the main looper. The play test also
 * drives PTZ, reading the device table's PTZ state and the toast shown on refusal. The talk test
 * checks the VoiceTalkManager singleton after starting and again after stopping.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.elvoro.iVMS.entity.channel.LocalChannel;
import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.account.AccountTestSupport;
import com.hikvision.hikconnect.liveview.manager.LiveViewEnum;
import com.hikvision.hikconnect.widget.realplay.LiveViewFrameLayout;
import com.hikvision.hikconnect.widget.realplay.ScreenItemContainer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;

import stubs.devices.DeviceTable;

/**
 * A live-view window on a channel of a LAN recorder (lan-devices.json): it plays, a wrong password fails, and it talks.
 * A login checks the device's firmware with the stand-in server (DeviceManager3).
 */
@RunWith(RobolectricTestRunner.class)
public class LocalLiveViewTest extends AccountTestSupport {

    private Activity activity;
    private ScreenItemContainer item;
    private LiveViewFrameLayout grid;

    @Before
    public void oneWindowAndFreshDevices() throws Exception {
        LanLivePlayTest.freshDevicesAndStore(server);

        activity = Robolectric.buildActivity(Activity.class).setup().get();
        grid = new LiveViewFrameLayout(activity);
        item = new ScreenItemContainer(activity);
        // A single item in the grid is enough for one window.
        grid.setScreenItems(Collections.singletonList(item));
        activity.setContentView(grid);
        // the window's surface as the system gives it once shown
        Field surface = ScreenItemContainer.class.getDeclaredField("mSurfaceView");
        surface.setAccessible(true);
        // Replacing the private mSurfaceView gives the item a surface the player can draw on,
        // which Robolectric's own holder lacks.
        surface.set(item, new LanLivePlayTest.ShownSurfaceView());
    }

    /** The 8-channel recorder at 192.168.1.64, channel 1 (device channel 33). */
    private LocalLiveView windowOnRecorder(String password) {
        // Each call builds a new unsaved recorder with the given password, so the wrong-password
        // test differs from the others only in that value.
        return new LocalLiveView(activity, grid, item, LanLivePlayTest.recorder(password), new LocalChannel(1, "Camera 01", 0, 33, true));
    }

    private static void await(LocalLiveView window, LiveViewEnum status) throws InterruptedException {
        // Polls as LanLivePlayTest.awaitStart does, for up to 300 rounds or about 15 s, stopping
        // once the status matches; the assert then reports the status reached.
        for (int i = 0; i < 300 && window.getStatus() != status; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(status, window.getStatus());
    }

    @Test
    public void playsTheChannelAndStops() throws Exception {
        LocalLiveView window = windowOnRecorder("abcd1234");
        assertTrue(window.startPlay());
        await(window, LiveViewEnum.LIVEVIEW_PLAYING);

        // PTZ runs on the background loop at the device's speed (5): up (1, the SDK's 21) turns the channel until
        // stopped; at speed 9 the device refuses a move (13, focus)
        DeviceTable.Ptz ptz = DeviceTable.byAddress("192.168.1.64", 8000).ptz(33);
        // Command 1 with the stop flag false starts the move; the same command with the flag true
        // stops it.
        assertTrue(window.applyPtz(1, false, false));
        waitUntil(() -> "21".equals(ptz.moving));
        assertTrue(window.applyPtz(1, true, false));
        waitUntil(() -> ptz.moving == null);
        window.setPtzSpeed(9);
        assertTrue(window.applyPtz(13, false, false));
        // The expected toast joins the device name, the channel name and the error message for
        // code 17.
        String refused = "Recorder-Camera 01 [" + AppErrorManager.getInstance().getErrorMessage(17) + "]";
        // The refusal arrives asynchronously, so the loop waits up to 100 rounds of 50 ms for the
        // first toast.
        for (int i = 0; i < 100 && ShadowToast.shownToastCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(refused, ShadowToast.getTextOfLatestToast());

        assertTrue(window.stopPlay());
        // stopPlay sets the stop status before it returns, so no wait is needed.
        assertEquals(LiveViewEnum.LIVEVIEW_STOP, window.getStatus());
    }

    @Test
    public void aWrongPasswordShowsTheDevicesError() throws Exception {
        LocalLiveView window = windowOnRecorder("wrong");
        assertTrue(window.startPlay());
        await(window, LiveViewEnum.LIVEVIEW_FAILURE);
        // The failure text shown on the item is the password-error string from resources.
        assertEquals(activity.getString(R.string.kNetDvrErrorPasswordError), item.getmPlayFailureTv().getText().toString());
    }

    @Test
    public void talksWithTheDeviceAndHangsUp() throws Exception {
        LocalLiveView window = windowOnRecorder("abcd1234");
        assertTrue(window.startTalk(0));
        // initialized turns true once talk is set up; the loop waits up to about 5 s for it.
        for (int i = 0; i < 100 && !window.initialized; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("talk did not start: " + AppErrorManager.getInstance().getLastError(), window.initialized);
        VoiceTalkManager talk = VoiceTalkManager.getInstance();
        // While talking, the manager holds a non-negative handle.
        assertTrue(talk.isTalking && talk.talkHandle >= 0);

        assertTrue(window.stopTalk());
        // This loop only sleeps and never idles the main looper, so hanging up must finish without
        // it.
        for (int i = 0; i < 100 && talk.isTalking; i++) {
            Thread.sleep(50);
        }
        // After hanging up, the handle is back to -1.
        assertTrue(!talk.isTalking && talk.talkHandle == -1);
    }
}
