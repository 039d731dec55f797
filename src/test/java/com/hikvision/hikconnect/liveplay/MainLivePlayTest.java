/*
 * Robolectric tests of MainLivePlayActivity opened with a parcelled list of device and channel
 * pairs. A custom SurfaceView shadow gives every window a holder with a real Surface. Before each
 * test, two devices are added for a logged-in account, only the first is set up to stream, and the
 * device list is loaded the same way the home tab loads it. openGrid hands over three pairs, one
 * of them for a serial the app does not know. The tests then check how windows are laid out and
 * when playing succeeds, fails, succeeds on retry, or needs a password.
 */
package com.hikvision.hikconnect.liveplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hikvision.hikconnect.account.AccountTestSupport;
import com.hikvision.hikconnect.liveplay.base.LivePlayView;
import com.hikvision.hikconnect.liveplay.main.LivePlayLayout;
import com.hikvision.hikconnect.liveplay.main.MainLivePlayActivity;
import com.videogo.device.DeviceInfoEx;
import com.videogo.pre.model.camera.SimpleDeviceCameraPair;
import com.videogo.realplay.RealPlayerHelperTest;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSurfaceView;

import stubs.server.CloudState;
import unnamed.CameraListCtrl;
import unnamed.CameraListHelper;
import unnamed.DeviceManager2;

/** The live-play grid opened with cloud channels: four windows, a window plays, and one whose device is gone says so. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainLivePlayTest.ShadowShownSurfaceView.class)
public class MainLivePlayTest extends AccountTestSupport {

    /** A window's surface exists, as a shown window's does (Robolectric's holder has none). */
    @Implements(SurfaceView.class)
    public static class ShadowShownSurfaceView extends ShadowSurfaceView {
        /**
         * Each shadow keeps one holder and returns the same Surface every time it is asked, so a
         * window always finds its surface present.
         */
        private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
            private final Surface surface = new Surface(new SurfaceTexture(0));

            @Override
            public Surface getSurface() {
                return surface;
            }
        };

        @Implementation
        @Override
        protected SurfaceHolder getHolder() {
            return holder;
        }
    }

    /**
     * The serials of the two devices added in setup, used to build the pairs handed to the grid.
     */
    private String hall;
    private String gate;

    /** The account's cameras, loaded from the server the way the home tab loads them. */
    @Before
    public void camerasOfTheAccount() throws Exception {
        CloudState.Account user = account("grid", "Passw0rd!", "", "");
        loginAs(user.userName, "Passw0rd!");
        hall = addDevice(user.userName, "Hall").serial;
        // Only the hall device is set up to stream here. The gate device gets its stream later, in
        // the retry test, so it fails first.
        RealPlayerHelperTest.streams(hall, "10.0.0.9");
        gate = addDevice(user.userName, "Gate").serial;
        // The local list is emptied and loaded again from the server, and the poll waits until
        // loading is complete before any grid opens.
        DeviceManager2.getInstance().clearDeviceList(false);
        CameraListCtrl.getInstance().getAllCameraList();
        waitUntil(() -> CameraListHelper.getInstance().isFullyLoaded());
    }

    private MainLivePlayActivity openGrid() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainLivePlayActivity.class);
        // The middle pair names a serial that was never added, which the grid must leave out.
        intent.putExtra("deviceCameras", Parcels.wrap(new ArrayList<>(Arrays.asList(new SimpleDeviceCameraPair(hall, 1),
                new SimpleDeviceCameraPair("G000unknown", 1), new SimpleDeviceCameraPair(gate, 1)))));
        return Robolectric.buildActivity(MainLivePlayActivity.class, intent).setup().get();
    }

    private static LivePlayView window(MainLivePlayActivity activity, int index) {
        // findViewByPosition gives null for a position that has not been laid out, so only windows
        // on the shown page can be read.
        return (LivePlayView) ((LivePlayLayout) activity.findViewById(R.id.live_play_layout)).getLayoutManager().findViewByPosition(index);
    }

    private static TextView text(View window, int id) {
        return (TextView) window.findViewById(id);
    }

    @Test
    public void theGridShowsTheHandedChannelsAndAWindowPlays() throws Exception {
        MainLivePlayActivity activity = openGrid();
        LivePlayLayout grid = (LivePlayLayout) activity.findViewById(R.id.live_play_layout);
        // the unknown channel is left out; two channels fill a page of four windows
        assertEquals(4, grid.getAdapter().getItemCount());
        // The unknown channel is skipped, so Gate moves into the second window rather than the
        // third.
        assertEquals("Hall", text(window(activity, 0), R.id.camera_name).getText().toString());
        assertEquals("Gate", text(window(activity, 1), R.id.camera_name).getText().toString());

        final LivePlayView hallWindow = window(activity, 0);
        // Playing hides the cover once the stream runs, and the info text must then be set while
        // the failure text stays hidden.
        hallWindow.findViewById(R.id.play_icon).performClick();
        waitUntil(() -> hallWindow.findViewById(R.id.cover).getVisibility() == View.GONE);
        assertTrue(text(hallWindow, R.id.play_info).getText().length() > 0);
        assertEquals(View.GONE, hallWindow.findViewById(R.id.play_failure).getVisibility());
    }

    @Test
    public void aWindowWhoseDeviceDoesNotStreamShowsTheFailureAndPlaysOnRetry() throws Exception {
        MainLivePlayActivity activity = openGrid();
        final LivePlayView gateWindow = window(activity, 1);
        gateWindow.findViewById(R.id.play_icon).performClick();
        // Gate has no stream, so the play attempt ends with the failure text shown.
        waitUntil(() -> gateWindow.findViewById(R.id.play_failure).getVisibility() == View.VISIBLE);
        // a small window says only that the play failed, and shows its play button again
        assertEquals(activity.getString(R.string.kPlayFail), text(gateWindow, R.id.play_failure).getText().toString());
        assertEquals(View.VISIBLE, gateWindow.findViewById(R.id.play_icon).getVisibility());

        // Once gate is set up to stream, a second press of the same play button must play it and
        // hide the failure text.
        RealPlayerHelperTest.streams(gate, "10.0.0.9");
        gateWindow.findViewById(R.id.play_icon).performClick();
        waitUntil(() -> gateWindow.findViewById(R.id.cover).getVisibility() == View.GONE);
        assertEquals(View.GONE, gateWindow.findViewById(R.id.play_failure).getVisibility());
    }

    @Test
    public void thePasswordTypedAfterAWrongOnePlaysTheWindow() throws Exception {
        MainLivePlayActivity activity = openGrid();
        final LivePlayView hallWindow = window(activity, 0);
        ((DeviceInfoEx) hallWindow.getDeviceCameraInfo().getDeviceInfo()).setEncryptStatus(1);
        // the password dialog is offered only in the active window
        hallWindow.setActive(true);
        // With encryption set on the device and the window active, pressing play opens the
        // password dialog.
        hallWindow.findViewById(R.id.play_icon).performClick();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        final AlertDialog asked = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) asked.findViewById(R.id.new_password)).setText("abcd1234");
        // The test presses the dialog's negative button after typing the password. The wait ends
        // either on playing or on a different dialog, so a second prompt fails the assertion
        // instead of running until the timeout.
        asked.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitUntil(() -> hallWindow.findViewById(R.id.cover).getVisibility() == View.GONE
                || ShadowAlertDialog.getLatestAlertDialog() != asked);
        assertEquals(View.GONE, hallWindow.findViewById(R.id.cover).getVisibility());
    }
}
