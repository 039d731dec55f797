/*
 * freshDevicesAndStore points the app at the test server and resets the database, device and error
 * singletons and the album helper. It also resets the device table and the SDK and mounts external
 * storage with ample space; DeviceLoginTest and LocalLiveViewTest reuse it. The single test starts
 * a channel through a PlayController2, polls for the start result, then captures a picture and
 * records a clip. Results arrive two ways: the start callback sets started and startError, and
 * other events come as messages copied into messages on the main looper. Album rows are read
 * straight from image.db.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.SurfaceTexture;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.elvoro.iVMS.base.constant.DeviceConstant;
import com.elvoro.iVMS.entity.LocalDevice;
import com.elvoro.iVMS.entity.channel.LocalChannel;
import com.hikvision.hikconnect.account.AccountTestSupport;
import com.hikvision.netsdk.HCNetSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.devices.DeviceTable;
import stubs.server.CloudServer;

/**
 * A LAN channel played through PlayController2 and LivePlayer on the device SDK and player
 * stand-ins: the login uses the device's password, the picture is captured to a file with its album
 * row, and a recording is written (a wrong password: LocalLiveViewTest). A login checks the device's
 * firmware with the stand-in server (DeviceManager3).
 */
@RunWith(RobolectricTestRunner.class)
public class LanLivePlayTest extends AccountTestSupport {

    /** A window whose surface exists, as a shown window's does (Robolectric's holder has none). */
    public static final class ShownSurfaceView extends SurfaceView {
        private final SurfaceHolder holder;

        public ShownSurfaceView() {
            super(RuntimeEnvironment.getApplication());
            final SurfaceHolder fake = super.getHolder();
            // A Surface built on a SurfaceTexture gives the holder a surface it can return.
            final Surface surface = new Surface(new SurfaceTexture(0));
            // The proxy answers getSurface with that surface and forwards every other
            // SurfaceHolder call to the view's own holder.
            holder = (SurfaceHolder) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[]{SurfaceHolder.class}, (proxy, method, args) ->
                            "getSurface".equals(method.getName()) ? surface : method.invoke(fake, args));
        }

        @Override
        public SurfaceHolder getHolder() {
            return holder;
        }
    }

    private final List<Message> messages = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The Looper recycles a message once handleMessage returns, so a copy is kept for the
            // checks that follow.
            messages.add(Message.obtain(msg));
        }
    };
    /**
     * Null until onStartFinish runs, which is what awaitStart polls for.
     */
    private Boolean started;
    private int startError;

    @Before
    public void freshDevicesAndStore() throws Exception {
        freshDevicesAndStore(server);
    }

    /** Points the app at the server and gives it a fresh device table, store and album. */
    public static void freshDevicesAndStore(CloudServer server) throws Exception {
        // Both the system property and AppSettings.baseUrlOverride are set before AppSettings.init
        // runs.
        System.setProperty("cloud.url", server.baseUrl);
        AppSettings.baseUrlOverride = server.baseUrl;
        AppSettings.init(RuntimeEnvironment.getApplication());
        Field album = com.videogo.util.DatabaseUtil.class.getDeclaredField("helper");
        album.setAccessible(true);
        // Clearing the album helper makes its next use open image.db in this test's application.
        album.set(null, null);
        // Each listed singleton is reset the same way, and the database is then initialised before
        // anything reads devices.
        for (Class<?> type : new Class<?>[] {DatabaseManager.class, LocalDeviceManager.class, AppErrorManager.class, FavoriteManager.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        DatabaseManager.getInstance().init(RuntimeEnvironment.getApplication());
        DeviceTable.reset();
        HCNetSDK.getInstance().NET_DVR_Init();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // 1 << 20 is 1,048,576 blocks for total, free and available alike, so storage checks
        // before capture and recording find space.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 20, 1 << 20);
    }

    /**
     * Builds an unsaved IP/domain recorder on port 8000. The password goes into the serial number
     * field and the user name admin into the domain.
     */
    public static LocalDevice recorder(String password) {
        LocalDevice device = new LocalDevice();
        device.setName("Recorder");
        device.regMode = DeviceConstant.REG_MODE_TYPE_ENUM.IP_DOMAIN;
        device.address2 = "192.168.1.64";
        device.port = 8000;
        device.setDomain("admin");
        device.setSerialNumber(password);
        return device;
    }

    private PlayController2 controller() {
        PlayController2 controller = new PlayController2(handler);
        // Only onStartFinish matters here; stop, pause, complete and exception are ignored.
        controller.stateCallback = new PlayStateDispatcher.PlayStateCallback() {
            @Override
            public void onStartFinish(boolean success, int errorCode) {
                started = success;
                startError = errorCode;
            }

            @Override
            public void onStop() {
            }

            @Override
            public void onPause() {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onException() {
            }
        };
        return controller;
    }

    private void awaitStart() throws InterruptedException {
        // Polls for at most 300 rounds of a 50 ms sleep plus 100 ms of main-looper time, about 15
        // s of waiting, and ends as soon as started is set.
        for (int i = 0; i < 300 && started == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertNotNull("no start result", started);
    }

    /** Waits for frames to come in since the last count (takeBytesReceived gives the bytes, 512 a frame). */
    public static void awaitFrames(PlayController2 controller, int frames) throws Exception {
        // takeBytesReceived returns only the bytes since its previous call, so the bytes are
        // summed across polls; awaitFrames(controller, 2) waits for 1024 bytes.
        long[] received = {0};
        waitUntil(() -> (received[0] += controller.takeBytesReceived()) >= frames * 512L);
    }

    private static Cursor album(String path) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath("image.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // Returns the album row for a file, with its type and thumbnail path; the caller closes
        // the cursor.
        return db.rawQuery("SELECT type, thumbnail_path FROM image WHERE file_path = ?", new String[] {path});
    }

    @Test
    public void lanChannelPlaysCapturesAPictureAndRecords() throws Exception {
        SurfaceView view = new ShownSurfaceView();
        PlayController2 controller = controller();
        // Channel 1, shown as Camera 01, maps to device channel 33; quality 0 is set before
        // starting.
        LocalChannel channel = new LocalChannel(1, "Camera 01", 0, 33, true);
        channel.quality = 0;
        controller.startPlay(view, recorder("abcd1234"), channel);
        awaitStart();
        assertTrue("start failed: " + startError, started);
        // The picture size is queried twice, once per dimension, and must be 1280 by 720.
        assertTrue(controller.getPictureSize(view).first == 1280 && controller.getPictureSize(view).second == 720);
        // the started channel read the streams its device offers (StreamConfigManager)
        assertEquals(2, channel.ability.getMainResolutions().length);
        assertTrue(channel.ability.hasSubStream);

        assertTrue(controller.capturePicture(view));
        shadowOf(Looper.getMainLooper()).idle();
        String picture = null;
        for (Message m : messages) {
            // Message 109 carries the capture's file path; if several arrive, the last one wins.
            if (m.what == 109) {
                picture = (String) m.obj;
            }
        }
        assertNotNull(picture);
        assertTrue(new File(picture).length() > 0);
        try (Cursor row = album(picture)) {
            assertTrue(row.moveToFirst());
            // A picture's album row has type 0, and its thumbnail file must exist.
            assertEquals(0, row.getInt(0));
            assertTrue(new File(row.getString(1)).exists());
        }

        assertTrue(controller.startRecord(view));
        // Discarding the count so far makes awaitFrames count only frames that arrive after
        // recording starts.
        controller.takeBytesReceived();
        Thread.sleep(400);
        // the first frame after the recording began is in it once a second has come
        awaitFrames(controller, 2);
        assertTrue(controller.stopRecord(view));
        File[] records = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "Records").listFiles();
        assertNotNull(records);
        // The first entry under Records is expected to be a folder holding just this one
        // recording.
        File[] today = records[0].listFiles();
        assertEquals(1, today.length);
        // More than 40 bytes shows that stream data was written, not just an empty file.
        assertTrue("record holds the stream", today[0].length() > 40);
        try (Cursor row = album(today[0].getAbsolutePath())) {
            assertTrue(row.moveToFirst());
            // A recording's album row has type 1.
            assertEquals(1, row.getInt(0));
        }
        controller.stopPlay(view);
    }
}
