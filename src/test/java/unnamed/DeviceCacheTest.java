/*
 * DeviceManager2 and CameraManager are process-wide singletons, so each test first empties the
 * device cache with clearDeviceList(false), and the camera tests delete whatever they add. Devices
 * are keyed by serial, cameras by serial plus channel number, and lookups ignore case. Reloading a
 * known key updates the cached object in place instead of adding another. The last test shows that
 * the added-camera list is built from the camera lists of the cached devices.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceInfoEx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The cloud device cache (DeviceManager2) and camera cache (CameraManager) as the camera list
 * fills and reads them.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceCacheTest {

    /**
     * A bare device with only a serial and a name, which is enough for the cache's serial lookups.
     */
    private static DeviceInfoEx device(String serial, String name) {
        DeviceInfoEx device = new DeviceInfoEx();
        device.setDeviceSerial(serial);
        device.setDeviceName(name);
        return device;
    }

    /**
     * serial and cameraId go to c and a as given; the channel number and name go through their
     * setters.
     */
    private static CameraInfoEx camera(String serial, int channelNo, String cameraId, String name) {
        CameraInfoEx camera = new CameraInfoEx();
        camera.c(serial);
        camera.setChannelNo(channelNo);
        camera.a(cameraId);
        camera.setCameraName(name);
        return camera;
    }

    @Test
    public void deviceCacheFindsUpdatesAndDropsDevices() {
        DeviceManager2 devices = DeviceManager2.getInstance();
        // Devices an earlier test left in the singleton would break the size checks below.
        devices.clearDeviceList(false);
        DeviceInfoEx first = device("DEV0001", "Hall");
        devices.addDeviceList(new ArrayList<DeviceInfoEx>(Arrays.asList(first, device("DEV0002", "Yard"))),
                false, true);

        // serials are found ignoring case and blanks
        assertSame(first, devices.getDeviceBySerial(" dev0001 "));
        assertNull(devices.getDeviceBySerial("DEV0003"));

        // the same device loaded again updates the cached object
        devices.addDeviceInfo(device("DEV0001", "Hall 2"), true);
        // Updating by serial keeps two entries and copies the new name into the cached object, so
        // the reference held in first now reads Hall 2.
        assertEquals(2, devices.getDeviceList().size());
        assertEquals("Hall 2", first.getName());

        // a new full list drops the devices it no longer has
        devices.setDeviceList(new ArrayList<DeviceInfoEx>(Arrays.asList(device("DEV0002", "Yard"))));
        // setDeviceList replaces the whole cache, so DEV0001, absent from the new list, can no
        // longer be found.
        assertNull(devices.getDeviceBySerial("DEV0001"));
        assertNotNull(devices.getDeviceBySerial("DEV0002"));

        // The lower-case serial still removes DEV0002, which leaves the cache empty.
        devices.deleteDevice("dev0002");
        assertTrue(devices.getDeviceList().isEmpty());
    }

    @Test
    public void cameraCacheKeepsOneCameraPerChannel() {
        DeviceManager2.getInstance().clearDeviceList(false);
        CameraManager cameras = CameraManager.getInstance();
        CameraInfoEx one = camera("CAM0001", 1, "id-1", "Door");
        CameraInfoEx two = camera("CAM0001", 2, "id-2", "Garden");
        cameras.addAddedCameraList(Arrays.asList(one, two));

        // Serial lookups ignore case here too, as do camera ids: ID-1 finds id-1. A channel the
        // device lacks gives null.
        assertSame(two, cameras.getCameraByChannel("cam0001", 2));
        assertNull(cameras.getCameraByChannel("CAM0001", 3));
        assertSame(one, cameras.getCameraByCameraId("ID-1"));
        assertEquals(2, cameras.getAddedCameraListBySerial("CAM0001").size());

        // the same channel loaded again updates the cached camera instead of adding one
        assertTrue(!cameras.addAddedCamera(camera("CAM0001", 1, "id-1", "Front door")));
        // For an existing serial and channel, addAddedCamera returns false, renames the cached
        // camera and leaves the count at two.
        assertEquals("Front door", one.getCameraName());
        assertEquals(2, cameras.getAddedCameraListBySerial("CAM0001").size());

        cameras.deleteAddedCamera("CAM0001", 2);
        assertNull(cameras.getCameraByChannel("CAM0001", 2));
        // Removing by serial clears every remaining channel, so the singleton is empty for the
        // next test.
        cameras.deleteAddedCameraBySerial("CAM0001");
        assertTrue(cameras.getAddedCameraListBySerial("CAM0001").isEmpty());
    }

    @Test
    public void deletingAChannelKeepsTheZeroChannelWhileOthersRemain() {
        DeviceManager2.getInstance().clearDeviceList(false);
        CameraManager cameras = CameraManager.getInstance();
        cameras.addAddedCameraList(Arrays.asList(camera("NVR0002", 0, "z-0", "All"),
                camera("NVR0002", 1, "z-1", "A"), camera("NVR0002", 2, "z-2", "B")));

        // While channel 2 remains, deleting channel 1 must leave channel 0 in place.
        cameras.deleteAddedCamera("NVR0002", 1);
        assertNotNull(cameras.getCameraByChannel("NVR0002", 0));
        assertNotNull(cameras.getCameraByChannel("NVR0002", 2));
        // Cleanup only, to keep the other tests' camera cache empty.
        cameras.deleteAddedCameraBySerial("NVR0002");
    }

    @Test
    public void addedCameraListComesFromTheDevices() {
        DeviceManager2 devices = DeviceManager2.getInstance();
        devices.clearDeviceList(false);
        DeviceInfoEx recorder = device("NVR0001", "Recorder");
        List<CameraInfoEx> channels = Arrays.asList(camera("NVR0001", 1, "n-1", "A"), camera("NVR0001", 2, "n-2", "B"));
        // The cameras reach CameraManager only through the device; nothing is added to
        // CameraManager directly.
        recorder.setCameraList(channels);
        devices.addDeviceInfo(recorder, false);

        List<CameraInfoEx> all = CameraManager.getInstance().getAddedCameraList();
        // List equality also requires the same order, with channel 1 before channel 2.
        assertEquals(channels, all);
        // Clearing the device also clears its cameras for later tests.
        devices.clearDeviceList(false);
    }
}
