/*
 * Drives RealPlayManager through one live-view window for a cloud camera. The setup logs in a
 * fresh account and registers streams and a cloud camera for a new serial through
 * RealPlayerHelperTest. It then puts a single ScreenItemContainer in a LiveViewFrameLayout as the
 * activity's content before creating the manager. Play goes on only after surfaceShown fires
 * surfaceCreated, and the tests poll getStatus for the expected LiveViewEnum value. Failure texts
 * are checked by posting message 103 with the error code as arg1 to the manager's playHandler.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.SurfaceHolder;
import android.widget.EditText;
import android.widget.TextView;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.account.AccountTestSupport;
import com.hikvision.hikconnect.liveview.manager.LiveViewEnum;
import com.hikvision.hikconnect.widget.realplay.LiveViewFrameLayout;
import com.hikvision.hikconnect.widget.realplay.ScreenItemContainer;
import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceInfoEx;
import com.videogo.realplay.RealPlayerHelperTest;
import com.videogo.util.DatabaseUtil;
import com.videogo.util.Utils;

import java.lang.reflect.Field;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.server.CloudState;

/** One cloud-camera window of the live view: it plays, and a wrong video password asks for the right one. */
@RunWith(RobolectricTestRunner.class)
public class RealPlayManagerTest extends AccountTestSupport {

    private Activity activity;
    private ScreenItemContainer window;
    private RealPlayManager manager;
    private DeviceInfoEx device;

    @Before
    public void aCameraInOneWindow() throws Exception {
        Field albumHelper = DatabaseUtil.class.getDeclaredField("helper");
        albumHelper.setAccessible(true);
        // Resets DatabaseUtil's static helper to null, so no helper from an earlier test is
        // carried into this one.
        albumHelper.set(null, null);
        CloudState.Account user = account("rpm", "Passw0rd!", "", "");
        loginAs(user.userName, "Passw0rd!");
        // newId keeps the serial unique across tests; for example, id 5 gives R50000001.
        String serial = "R" + state().newId() + "0000001";
        RealPlayerHelperTest.streams(serial, "10.0.0.9");
        RealPlayerHelperTest.cloudCamera(user.userName, serial);
        device = RealPlayerHelperTest.deviceInfo(serial);
        CameraInfoEx camera = RealPlayerHelperTest.cameraInfo(serial);

        activity = Robolectric.buildActivity(Activity.class).setup().get();
        LiveViewFrameLayout grid = new LiveViewFrameLayout(activity);
        window = new ScreenItemContainer(activity);
        grid.setScreenItems(Collections.singletonList(window));
        activity.setContentView(grid);
        manager = new RealPlayManager(activity, grid, window, device, camera);
    }

    /** The system creates the window's surface: the manager hands it to its session. */
    private void surfaceShown() {
        SurfaceHolder shown = new RealPlayerHelperTest.ShownHolder();
        // Every callback registered on the window's fake holder is told that the surface was
        // created, with ShownHolder passed as the holder.
        for (SurfaceHolder.Callback callback : shadowOf(window.getmSurfaceView()).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(shown);
        }
    }

    private void awaitStatus(final LiveViewEnum status) throws Exception {
        waitUntil(() -> manager.getStatus() == status);
    }

    @Test
    public void playsAndStops() throws Exception {
        manager.startPlay();
        surfaceShown();
        awaitStatus(LiveViewEnum.LIVEVIEW_PLAYING);
        manager.stopPlay();
        // stopPlay sets STOP before it returns, so no wait is needed before this check.
        assertEquals(LiveViewEnum.LIVEVIEW_STOP, manager.getStatus());
    }

    @Test
    public void aWrongPasswordAsksForTheRightOne() throws Exception {
        // Encrypt status 1 makes the play stop at LIVEVIEW_ENCTYPT and show the password dialog
        // checked below.
        device.setEncryptStatus(1);
        manager.startPlay();
        surfaceShown();
        awaitStatus(LiveViewEnum.LIVEVIEW_ENCTYPT);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals(activity.getString(R.string.realplay_encrypt_password_error_message),
                ((TextView) dialog.findViewById(R.id.message1)).getText().toString());

        ((EditText) dialog.findViewById(R.id.new_password)).setText("abcd1234");
        // The negative button submits the typed password here; idle() runs the main looper, and a
        // new surface must be shown before play resumes.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        surfaceShown();
        awaitStatus(LiveViewEnum.LIVEVIEW_PLAYING);
        manager.stopPlay();
    }

    /** A failed play shows what its error code means; an offline code marks the camera offline. */
    @Test
    public void playFailuresSayWhatTheCodeMeans() {
        assertEquals(activity.getString(R.string.realplay_share_time_over), failureTextFor(340454));
        assertEquals(activity.getString(R.string.remoteplayback_over_link), failureTextFor(330005));
        assertEquals(activity.getString(R.string.realplay_no_permission), failureTextFor(340411));
        // shareType 2 changes the text for the same 340411 code from the no-permission message to
        // the share variant.
        manager.getCameraInfo().shareType = 2;
        assertEquals(activity.getString(R.string.realplay_share_no_permission), failureTextFor(340411));
        // A code without its own text falls back to realplay_play_fail combined with the code by
        // Utils.getErrorText.
        assertEquals(Utils.getErrorText(activity, R.string.realplay_play_fail, 400041), failureTextFor(400041));

        assertEquals(activity.getString(R.string.realplay_fail_device_not_exist), failureTextFor(400003));
        // 400003 also switches the status to OFFLINE and clears the camera's online flag.
        assertEquals(LiveViewEnum.LIVEVIEW_OFFLINE, manager.getStatus());
        assertFalse(manager.getCameraInfo().isOnline());
    }

    private String failureTextFor(int code) {
        // arg1 carries the error code; idle() runs the handler on the main looper before the
        // failure text is read.
        manager.playHandler.obtainMessage(103, code, 0).sendToTarget();
        idle();
        return window.getmPlayFailureTv().getText().toString();
    }
}
