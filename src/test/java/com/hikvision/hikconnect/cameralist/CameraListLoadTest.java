/*
 * Robolectric tests that fill the stub cloud state with an account, devices and shares, drive the
 * device-list loaders, and then check what the DeviceManager2 and CameraManager singletons hold.
 * Each test starts from @Before, which binds the app's settings and REST client to the Robolectric
 * application, empties the local device list and opens a session for a fresh account. The tests
 * change the stub state only inside synchronized(state()). The second test also holds that lock to
 * keep the server from answering while it checks that a call does not start a second loading pass.
 * Loading runs past the call that starts it, so each test polls CameraListHelper until it reports
 * the list fully loaded.
 */
package com.hikvision.hikconnect.cameralist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.hikvision.hikconnect.account.AccountTestSupport;
import com.videogo.cameralist.CameraMgtCtrl;
import com.videogo.device.DeviceInfoEx;
import com.videogo.eventbus.UpdateDeviceListEvent;
import com.videogo.restful.exception.VideoGoNetSDKException;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.CloudState;
import unnamed.AppSettings;
import unnamed.CameraListCtrl;
import unnamed.CameraListHelper;
import unnamed.CameraManager;
import unnamed.CloudRepository;
import unnamed.DeviceManager2;
import unnamed.PreferenceKey;
import unnamed.RestfulClient;

/** The home tab's device list as the cloud loop reads it: all pages, shares, one device again. */
@RunWith(RobolectricTestRunner.class)
public class CameraListLoadTest extends AccountTestSupport {
    /**
     * The account made for the current test. It is replaced before every test, so no test sees
     * another test's devices or shares.
     */
    private CloudState.Account user;

    @Before
    public void loggedIn() {
        // Each test gets a new Robolectric application, so these are bound again to it before any
        // load reads them.
        AppSettings.init(RuntimeEnvironment.getApplication());
        PreferenceKey.init(RuntimeEnvironment.getApplication());
        RestfulClient.init(RuntimeEnvironment.getApplication());
        // Emptying the local list first means the counts checked later (13 and 26) cover only the
        // devices loaded by this test.
        DeviceManager2.getInstance().clearDeviceList(false);
        // The name is prefixed and made unique with newId, so accounts created by earlier tests in
        // the same state never clash with this one.
        user = state().addAccount("list" + state().newId(), "Passw0rd!", "", "");
        // The session is opened on the stub server and its id is handed to the client repository,
        // so every request that follows runs as this user.
        CloudRepository.getInstance().setSessionId(state().openSession(user, "test-terminal").id);
    }

    /**
     * The names go into a set, so two loaded devices with the same name count once. The size
     * checks therefore prove distinct names, not a count of rows.
     */
    private static Set<String> loadedNames() {
        Set<String> names = new HashSet<>();
        for (DeviceInfoEx device : DeviceManager2.getInstance().getDeviceList()) {
            names.add(device.getName());
        }
        return names;
    }

    @Test
    public void allPagesOfOwnAndSharedDevicesAreLoaded() throws Exception {
        // 12 own devices are more than one page of the server's list (10)
        for (int i = 0; i < 12; i++) {
            addDevice(user.userName, "Camera " + i);
        }
        // The stranger's device is neither owned nor shared, so it must stay out of the list. The
        // expected total is 12 own plus 1 shared, which is 13.
        addDevice("stranger", "Not mine");
        CloudState.Device shared = addDevice("friend", "Friend's door");
        share(shared.serial);

        // The load is only started here. The poll below waits for the helper's fully-loaded flag
        // because later pages can still be arriving after the call returns.
        CameraListCtrl.getInstance().getAllCameraList();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return CameraListHelper.getInstance().isFullyLoaded();
            }
        });
        Set<String> names = loadedNames();
        // The set is passed as the failure message, so a wrong count prints which names were
        // actually loaded.
        assertEquals(names.toString(), 13, names.size());
        for (int i = 0; i < 12; i++) {
            assertEquals(true, names.contains("Camera " + i));
        }
        assertEquals(true, names.contains("Friend's door"));
        // A shared device keeps its owner's name, not the name of the user it was shared to.
        assertEquals("friend", DeviceManager2.getInstance().getDeviceBySerial(shared.serial).getOwnerName());
        // The share covers channel 1, so that channel of the friend's device must be registered as
        // a camera.
        assertNotNull(CameraManager.getInstance().getCameraByChannel(shared.serial, 1));
    }

    /** Shares the friend's device's first channel with the test user. */
    private void share(String serial) {
        // The share runs from the friend to the test user with status 1. It is added under the
        // state lock because the stub server reads the same state from its own threads.
        CloudState.Share share = new CloudState.Share();
        share.id = state().newId();
        share.serial = serial;
        share.channelNo = 1;
        share.fromUser = "friend";
        share.toUser = user.userName;
        share.status = 1;
        synchronized (state()) {
            state().shares.add(share);
        }
    }

    /** Stops the worker that reads the next shared page until the test lets it go on. */
    public static class SharedPageHold {
        /**
         * reached is counted down by the first posted list update. go keeps the posting thread
         * blocked until the test counts it down.
         */
        final CountDownLatch reached = new CountDownLatch(1);
        final CountDownLatch go = new CountDownLatch(1);

        @Subscribe
        public void onEvent(UpdateDeviceListEvent event) throws InterruptedException {
            // Only the first update is held. After reached hits zero, later events pass straight
            // through, so loading can finish once go is released.
            if (reached.getCount() > 0) {
                reached.countDown();
                go.await();
            }
        }
    }

    @Test
    public void morePagesAskedForWhileSharedPagesLoadStartNoSecondPass() throws Exception {
        // One own device and 25 shared ones make 26 in total. With pages of 10, the shared pages
        // hold 10, 10 and 5 devices.
        addDevice(user.userName, "Own");
        // 25 shared devices: the first page of 10 is read on the caller's thread, the rest on a worker
        for (int i = 0; i < 25; i++) {
            share(addDevice("friend", "Shared " + i).serial);
        }
        SharedPageHold hold = new SharedPageHold();
        EventBus.getDefault().register(hold);
        try {
            CameraListCtrl.getInstance().getAllCameraList();
            // The wait is bounded at 15 seconds. A true result proves that the loader posted an
            // update and is now parked inside onEvent.
            assertEquals(true, hold.reached.await(15, TimeUnit.SECONDS));
            // The request for more pages runs on its own thread so the test can join it with a
            // timeout. An exception is only printed, so a failure shows up in the isAlive check or
            // the final count.
            Thread more = new Thread(() -> {
                try {
                    CameraListCtrl.getInstance().getMoreCameraList(1);
                } catch (VideoGoNetSDKException e) {
                    e.printStackTrace();
                }
            });
            // the server answers nothing while the test holds its state
            synchronized (state()) {
                // The held worker is released and the extra request is started while the test
                // still holds the state lock. If the request began a second pass, it would block
                // waiting on the server, would still be alive after the 5-second join, and the
                // assertion would fail.
                hold.go.countDown();
                more.start();
                more.join(5000);
                assertEquals("a second pass waits on the server", false, more.isAlive());
            }
        } finally {
            // The subscriber is unregistered in finally, so it does not stay on the shared default
            // bus after this test even when an assertion throws.
            EventBus.getDefault().unregister(hold);
        }
        // Once the lock is released the worker finishes the remaining shared pages, and the total
        // must be 1 own plus 25 shared.
        waitUntil(() -> CameraListHelper.getInstance().isFullyLoaded());
        assertEquals(26, loadedNames().size());
    }

    @Test
    public void refreshingOneDeviceReadsItAgainOrFailsForAnUnknownOne() throws Exception {
        // The device exists only in the stub state so far. The null check proves the app has not
        // loaded it before refreshDevice reads it.
        CloudState.Device device = addDevice(user.userName, "Hall");
        assertNull(DeviceManager2.getInstance().getDeviceBySerial(device.serial));
        // A single-device refresh returns the device read from the server and also registers its
        // channel 1 as a camera.
        DeviceInfoEx refreshed = CameraMgtCtrl.refreshDevice(device.serial);
        assertEquals("Hall", refreshed.getName());
        assertEquals("own devices are not shares", false, refreshed.isShared());
        assertNotNull(CameraManager.getInstance().getCameraByChannel(device.serial, 1));

        try {
            // This serial is in neither the stub state nor the local list, so the refresh must
            // throw. Reaching the next line fails the test.
            CameraMgtCtrl.refreshDevice("C999999999");
            fail("an unknown device must fail");
        } catch (VideoGoNetSDKException e) {
            // the server refuses the unknown device (2000); the client adds 100000
            assertEquals(102000, e.getErrorCode());
        }
    }
}
