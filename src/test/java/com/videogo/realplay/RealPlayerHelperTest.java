/*
 * Drives RealPlayerHelper against an account and cloud device made with the AccountTestSupport
 * helpers, a DeviceTable entry that serves the stream, and a ShownHolder surface. Each test builds
 * a PlaySession, starts one operation on the helper and then waits for its Message: handler runs
 * on the main looper and copies everything it receives into messages, where await and find look
 * messages up by their what code. Capture and record are also checked against the image.db album
 * table. The static builders streams, cloudCamera, deviceInfo and cameraInfo are public so other
 * tests can set up the same camera.
 */
package com.videogo.realplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.hikvision.hikconnect.account.AccountTestSupport;
import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceInfoEx;
import com.videogo.util.DatabaseUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.devices.DeviceTable;
import stubs.server.CloudState;
import unnamed.PlaySession;
import unnamed.PtzControl;

/** Live play of a cloud camera: it plays, captures a picture, records, sets its quality, turns, and a wrong password fails. */
@RunWith(RobolectricTestRunner.class)
public class RealPlayerHelperTest extends AccountTestSupport {

    /**
     * Filled only by handler. Message.obtain(msg) stores a copy because the looper recycles the
     * original once handleMessage returns.
     */
    private final List<Message> messages = new ArrayList<Message>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            messages.add(Message.obtain(msg));
        }
    };
    private Application app;
    private RealPlayerHelper helper;
    private DeviceInfoEx device;
    private CameraInfoEx camera;
    private CloudState.Device cloudDevice;

    /** A holder whose surface is valid, as a shown SurfaceView's is. */
    public static final class ShownHolder implements SurfaceHolder {
        /**
         * Created once per holder, so getSurface returns the same Surface on every call; every
         * other method does nothing, and lockCanvas returns null.
         */
        private final Surface surface = new Surface(new SurfaceTexture(0));

        public void addCallback(Callback callback) { }
        public void removeCallback(Callback callback) { }
        public boolean isCreating() { return false; }
        public void setType(int type) { }
        public void setFixedSize(int width, int height) { }
        public void setSizeFromLayout() { }
        public void setFormat(int format) { }
        public void setKeepScreenOn(boolean screenOn) { }
        public Canvas lockCanvas() { return null; }
        public Canvas lockCanvas(Rect dirty) { return null; }
        public void unlockCanvasAndPost(Canvas canvas) { }
        public Rect getSurfaceFrame() { return new Rect(); }
        public Surface getSurface() { return surface; }
    }

    @Before
    public void cameraOfTheAccount() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // the album helper keeps the database of the Application it first saw; each test has a new one
        Field albumHelper = DatabaseUtil.class.getDeclaredField("helper");
        albumHelper.setAccessible(true);
        // Clearing the static field here, before getInstance and any capture, is what lets
        // albumType find rows in this test's image.db.
        albumHelper.set(null, null);
        helper = RealPlayerHelper.getInstance(app);
        CloudState.Account user = account("live", "Passw0rd!", "", "");
        loginAs(user.userName, "Passw0rd!");
        // The serial is unique per test, so DeviceTable and the server's devices map get a new key
        // each time: an id of 7 gives "L70000001".
        String serial = "L" + state().newId() + "0000001";
        streams(serial, "10.0.0.8");
        cloudDevice = cloudCamera(user.userName, serial);
        device = deviceInfo(serial);
        camera = cameraInfo(serial);
    }

    /** The device behind a camera, which the stream stand-in plays (password abcd1234). */
    public static void streams(String serial, String address) {
        // One activated device with one channel, added to the shared DeviceTable.all() list;
        // nothing in this class removes it.
        DeviceTable.Device player = new DeviceTable.Device();
        player.serial = serial;
        player.activated = true;
        player.address = address;
        player.user = "admin";
        player.password = "abcd1234";
        player.channels = 1;
        DeviceTable.all().add(player);
    }

    /** A device of the owner with camera 1 on the stand-in server. */
    public static CloudState.Device cloudCamera(String owner, String serial) {
        CloudState.Device cloudDevice = new CloudState.Device();
        cloudDevice.serial = serial;
        cloudDevice.owner = owner;
        cloudDevice.cameras.add(new CloudState.Camera());
        cloudDevice.cameras.get(0).channelNo = 1;
        // state() is shared with the server, so the devices map is written under its lock, as it
        // is read and changed under the same lock in the quality test.
        synchronized (state()) {
            state().devices.put(serial, cloudDevice);
        }
        return cloudDevice;
    }

    /** The app's online device "Hall" and its camera 1, as the camera list hands them on. */
    public static DeviceInfoEx deviceInfo(String serial) {
        DeviceInfoEx device = new DeviceInfoEx();
        device.setDeviceSerial(serial);
        device.setCloudInfo(serial, "Hall", "DS-2CD", "V5", "", DeviceInfoEx.STATUS_ONLINE, 1, "", "IPC", "");
        return device;
    }

    public static CameraInfoEx cameraInfo(String serial) {
        CameraInfoEx camera = new CameraInfoEx();
        camera.a("cam" + serial);
        camera.c(serial);
        camera.setChannelNo(1);
        camera.setStatus(1);
        return camera;
    }

    /**
     * The handler and device info are set before the surface and the start call, so every message
     * the helper posts reaches handler. A null password is passed, so this path plays only devices
     * that are not encrypted, as deviceInfo leaves them.
     */
    private PlaySession play() throws Exception {
        PlaySession session = new PlaySession(app);
        session.setHandler(handler);
        session.setDeviceInfo(camera, device);
        session.setSurface(new ShownHolder());
        helper.startRealPlay(session, null, false);
        return session;
    }

    /**
     * Waits until either the wanted code or 103 is present, and treats 103 as a failed play whose
     * arg1 goes into the error. For example, await(102) returns at once if 102 is already in the
     * list; if only 103 came, it throws and reports that message's arg1.
     */
    private Message await(final int what) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Stopping on 103 as well keeps a failed play from waiting for a message that will
                // never arrive.
                return find(what) != null || find(103) != null;
            }
        });
        Message msg = find(what);
        if (msg == null) {
            throw new AssertionError("message " + what + " did not come, play failed with " + find(103).arg1);
        }
        return msg;
    }

    /**
     * A linear scan that returns the earliest message with this code, or null when there is none.
     */
    private Message find(int what) {
        for (Message msg : messages) {
            if (msg.what == what) {
                return msg;
            }
        }
        return null;
    }

    /**
     * Returns the type column of the album row for path, or -1 when no row exists; captures are
     * expected to be 0 and recordings 1. The cursor is closed by try-with-resources before the
     * finally block closes the database.
     */
    private int albumType(String path) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("image.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor cursor = db.rawQuery("SELECT type FROM image WHERE file_path = ?", new String[]{path})) {
            return cursor.moveToFirst() ? cursor.getInt(0) : -1;
        } finally {
            db.close();
        }
    }

    @Test
    public void playsACloudCamera() throws Exception {
        PlaySession session = play();
        // Message 102 marks playback as started. stopRealPlay has already set STOP_STAGE by the
        // time it returns, since the assert follows straight after it.
        await(102);
        assertEquals(RealPlayerHelper.PlayStage.PLAYING_STAGE, session.playStage);
        helper.stopRealPlay(session, false);
        assertEquals(RealPlayerHelper.PlayStage.STOP_STAGE, session.playStage);
    }

    @Test
    public void captureWritesAPictureAndItsAlbumRow() throws Exception {
        PlaySession session = play();
        await(102);
        helper.startCaptureTask(session);
        // The obj of message 109 is the path of the saved picture.
        String path = (String) await(109).obj;
        assertTrue(new File(path).length() > 0);
        assertEquals(0, albumType(path));
        helper.stopRealPlay(session, false);
    }

    @Test
    public void recordWritesAFile() throws Exception {
        PlaySession session = play();
        await(102);
        helper.startRecordTask(session, app.getResources());
        // The obj of message 107 is the path of the recording; its size is checked only after
        // stopRecordTask has ended the recording.
        String path = (String) await(107).obj;
        helper.stopRecordTask(session);
        assertTrue(new File(path).length() > 0);
        assertEquals(1, albumType(path));
        helper.stopRealPlay(session, false);
    }

    @Test
    public void qualityIsSetOnTheServerAndARefusalSaysSo() throws Exception {
        // This session has no handler or surface of its own; setVideoLevelTask takes the handler
        // directly and posts 105 with the level in arg1 on success or 106 on failure.
        PlaySession session = new PlaySession(app);
        session.setDeviceInfo(camera, device);
        helper.setVideoLevelTask(session, 2, handler);
        waitUntil(() -> find(105) != null || find(106) != null);
        assertEquals(2, find(105).arg1);
        assertEquals(2, camera.getVideoLevel());
        synchronized (state()) {
            assertEquals(2, cloudDevice.camera(1).settings.get("videoLevel"));
            // Removing the device from the server makes the next request fail, so it posts 106 and
            // the camera keeps level 2 instead of taking 0.
            state().devices.remove(cloudDevice.serial);
        }
        helper.setVideoLevelTask(session, 0, handler);
        waitUntil(() -> find(106) != null);
        assertEquals(2, camera.getVideoLevel());
    }

    @Test
    public void ptzTurnsTheCameraAndAMissingChannelFails() throws Exception {
        device.setCasIp("127.0.0.1");
        device.setCasPort(6500);
        PlaySession session = new PlaySession(app);
        session.setHandler(handler);
        session.setDeviceInfo(camera, device);
        // Two commands are sent on channel 1, then one with first argument 3 after the camera is
        // moved to channel 2, which the cloud device lacks. Only that last one posts 123: arg1 is
        // 380002 and arg2 echoes the 3, and the two channel-1 commands have added no message by
        // then.
        PtzControl.getInstance().ptzControl(session, handler, 0, 100, 4);
        PtzControl.getInstance().ptzControl(session, handler, 0, 101, 4);
        camera.setChannelNo(2);
        PtzControl.getInstance().ptzControl(session, handler, 3, 100, 4);
        waitUntil(() -> find(123) != null);
        assertEquals(1, messages.size());
        assertEquals(380002, find(123).arg1);
        assertEquals(3, find(123).arg2);
    }

    @Test
    public void wrongDevicePasswordFails() throws Exception {
        // With the encrypt status set, the password passed to startRealPlay has to match the
        // device's abcd1234; "not-the-password" does not, and the test passes once 112 arrives.
        device.setEncryptStatus(1);
        PlaySession wrong = new PlaySession(app);
        wrong.setHandler(handler);
        wrong.setDeviceInfo(camera, device);
        wrong.setSurface(new ShownHolder());
        helper.startRealPlay(wrong, "not-the-password", false);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return find(112) != null;
            }
        });
        helper.stopRealPlay(wrong, false);
    }
}
