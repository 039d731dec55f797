/*
 * Drives a recorder's channel screens against the stub server. recorder creates the account,
 * places a two-channel device in the shared server state and makes the app refresh it. channelsOf
 * opens the list and lays it out so its rows exist, and the tests then act on rows by index, where
 * row 0 is channel 1. Renames go through MultiEditChannelActivity, opened by the list's title-bar
 * button, and the hidden state is kept on the app's cached camera.
 */
package com.hikvision.hikconnect.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.account.AccountTestSupport;
import com.videogo.cameralist.CameraMgtCtrl;
import com.videogo.widget.TitleBar;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.CloudState;
import unnamed.CameraManager;
import unnamed.CaptureManager;

/** A recorder's channels: hidden and shown, renamed in one request, with the characters a name may not hold refused. */
@RunWith(RobolectricTestRunner.class)
public class MultiChannelTest extends AccountTestSupport {

    /**
     * Row is a child position in the laid-out list, so the list must have been measured and laid
     * out before this is called.
     */
    private static EditText nameField(RecyclerView list, int row) {
        return (EditText) list.getChildAt(row).findViewById(R.id.camera_name_et);
    }

    /** The button the screen added on the right of its title bar. */
    private static View rightButton(TitleBar titleBar) {
        // Takes the last child of the right layout, since the screen's own button is the last one
        // added there.
        return titleBar.rightLayout.getChildAt(titleBar.rightLayout.getChildCount() - 1);
    }

    private static void save(MultiEditChannelActivity activity) {
        rightButton((TitleBar) activity.findViewById(R.id.title_bar)).performClick();
    }

    /** A recorder with two channels of a new account, logged in and read by the app. */
    private static CloudState.Device recorder() throws Exception {
        // A fresh account per test; the device's owner field ties the recorder to this user.
        CloudState.Account user = account("nvr", "Passw0rd!", "", "");
        loginAs(user.userName, "Passw0rd!");
        CloudState.Device device = new CloudState.Device();
        // The serial is unique per run; for example, id 12 gives D1200000.
        device.serial = "D" + state().newId() + "00000";
        device.name = "Recorder";
        device.model = "DS-7604NI";
        device.type = "NVR";
        device.owner = user.userName;
        for (int no = 1; no <= 2; no++) {
            CloudState.Camera camera = new CloudState.Camera();
            camera.channelNo = no;
            camera.name = "Channel " + no;
            device.cameras.add(camera);
        }
        // The put is made under the state's monitor, the same one the rename wait takes when it
        // reads a camera name.
        synchronized (state()) {
            state().devices.put(device.serial, device);
        }
        // The app reloads the device from the server before any screen reads it from the cache.
        CameraMgtCtrl.refreshDevice(device.serial);
        return device;
    }

    private static MultiChannelActivity channelsOf(CloudState.Device device) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultiChannelActivity.class);
        intent.putExtra("com.videogo.EXTRA_DEVICE_ID", device.serial);
        MultiChannelActivity channels = Robolectric.buildActivity(MultiChannelActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) channels.findViewById(R.id.channel_rv);
        // Without a measure and layout pass the RecyclerView has no child views, and getChildAt
        // would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return channels;
    }

    @Test
    public void channelCoverIsTheSavedCapture() throws Exception {
        CloudState.Device device = recorder();
        // A 64 by 36 JPEG is written where channel 2's capture is looked up, before the list
        // opens. Its width of 64 marks the loaded bitmap as this file.
        File capture = new File(CaptureManager.getCapturePath(CameraManager.getInstance().getCameraByChannel(device.serial, 2)));
        capture.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(64, 36, BufferedImage.TYPE_INT_RGB), "jpg", capture);
        RecyclerView list = (RecyclerView) channelsOf(device).findViewById(R.id.channel_rv);
        // Row 1 is channel 2, the channel that has the capture.
        final ImageView withCapture = (ImageView) list.getChildAt(1).findViewById(R.id.channel_bg);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return withCapture.getDrawable() instanceof BitmapDrawable
                        && ((BitmapDrawable) withCapture.getDrawable()).getBitmap().getWidth() == 64;
            }
        });
        // no capture yet: the default cover
        assertTrue(((ImageView) list.getChildAt(0).findViewById(R.id.channel_bg)).getDrawable() instanceof GradientDrawable);
    }

    @Test
    public void channelsAreRenamedTogetherUnderTheNameRule() throws Exception {
        final CloudState.Device device = recorder();
        MultiChannelActivity channels = channelsOf(device);
        assertEquals(2, ((RecyclerView) channels.findViewById(R.id.channel_rv)).getAdapter().getItemCount());
        // The list's title-bar button must open the edit screen.
        rightButton((TitleBar) channels.findViewById(com.elvoro.did.R.id.title_bar)).performClick();
        Intent edit = nextScreen(channels);
        assertEquals(MultiEditChannelActivity.class.getName(), edit.getComponent().getClassName());

        MultiEditChannelActivity activity = open(edit);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.channel_rv);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // a typed character a name may not hold is taken back at once
        nameField(list, 0).setText("Door*");
        // The star is removed from the field as soon as it is typed, and the illegal-word toast
        // shows.
        assertEquals("Door", nameField(list, 0).getText().toString());
        assertEquals(activity.getString(R.string.camera_name_contain_illegel_word), ShadowToast.getTextOfLatestToast());

        // an empty name stops the save before anything is sent
        nameField(list, 1).setText("");
        save(activity);
        assertEquals(activity.getString(R.string.kErrorDeviceNameNull), ShadowToast.getTextOfLatestToast());
        // Channel 1 on the server keeps its old name although its field reads Door, which shows
        // the save sent nothing.
        assertEquals("Channel 1", device.camera(1).name);

        nameField(list, 1).setText("Yard");
        save(activity);
        // Both names go out in one save, so once channel 2 shows Yard on the server, channel 1
        // must already read Door.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                synchronized (state()) {
                    return "Yard".equals(device.camera(2).name);
                }
            }
        });
        assertEquals("Door", device.camera(1).name);
        // The app's cached camera takes the new name too, and the edit screen closes afterwards.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Door".equals(CameraManager.getInstance().getCameraByChannel(device.serial, 1).getCameraName());
            }
        });
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aChannelIsHiddenAndShownAgain() throws Exception {
        CloudState.Device device = recorder();
        RecyclerView list = (RecyclerView) channelsOf(device).findViewById(R.id.channel_rv);
        // Tapping row 0's icon hides channel 1 on the cached camera.
        list.getChildAt(0).findViewById(R.id.hide_show_channel_iv).performClick();
        // The list is laid out again so that the rows show the changed icons.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertFalse(CameraManager.getInstance().getCameraByChannel(device.serial, 1).isShowing());
        // Channel 1 shows the hidden icon, and channel 2 keeps the shown one.
        assertEquals(R.drawable.hidden_2x, shadowOf(list.getChildAt(0).findViewById(R.id.hide_show_channel_iv).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.show_2x, shadowOf(list.getChildAt(1).findViewById(R.id.hide_show_channel_iv).getBackground()).getCreatedFromResId());

        // the state is the cached camera's: the screen opened again shows it, and a tap shows the channel
        list = (RecyclerView) channelsOf(device).findViewById(R.id.channel_rv);
        assertEquals(R.drawable.hidden_2x, shadowOf(list.getChildAt(0).findViewById(R.id.hide_show_channel_iv).getBackground()).getCreatedFromResId());
        list.getChildAt(0).findViewById(R.id.hide_show_channel_iv).performClick();
        assertTrue(CameraManager.getInstance().getCameraByChannel(device.serial, 1).isShowing());
    }
}
