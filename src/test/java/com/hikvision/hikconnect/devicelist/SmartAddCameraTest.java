/*
 * Covers adding a device by serial and verify code, which are written into DeviceAddState before
 * the add screen is built. For a device in the cloud stub, the add succeeds and the success page
 * follows only when the code matches. A device found only on the LAN, through the SADP stub and
 * DeviceTable, first goes through ActivateActivity. That screen sets its password, enables the
 * platform and gives it a verify code, and its OK result then lets the add screen add it through
 * the cloud.
 */
package com.hikvision.hikconnect.devicelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.account.AccountTestSupport;
import com.hikvision.hikconnect.devicelist.netconnect.SmartAddCameraActivity;
import com.hikvision.sadp.Sadp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.devices.DeviceTable;
import stubs.server.CloudState;
import unnamed.DeviceAddState;

/** Adding a device by its serial and verify code: the cloud adds it only with its code; a new device on the LAN is readied first. */
@RunWith(RobolectricTestRunner.class)
public class SmartAddCameraTest extends AccountTestSupport {

    /**
     * The screen takes the serial and code from the singleton, so both must be set before setup().
     */
    private static SmartAddCameraActivity addScreen(String serial, String verifyCode) {
        DeviceAddState.getInstance().deviceId = serial;
        DeviceAddState.getInstance().deviceCode = verifyCode;
        return Robolectric.buildActivity(SmartAddCameraActivity.class).setup().get();
    }

    /**
     * Stops the LAN search and clears DeviceTable, so a running search and changed devices do not
     * leak into the next test.
     */
    @After
    public void stopLanSearch() {
        Sadp.getInstance().SADP_Stop();
        DeviceTable.reset();
    }

    @Test
    public void theCloudAddsTheDeviceOnlyWithItsVerifyCode() throws Exception {
        CloudState.Account account = account("adder", "pass1234", null, null);
        CloudState.Device device = addDevice(null, "Porch");
        synchronized (state()) {
            device.verifyCode = "PORCH1";
        }
        loginAs(account.userName, "pass1234");

        // A wrong code shows the failure layout and leaves the device unowned.
        final SmartAddCameraActivity wrong = addScreen(device.serial, "WRONG1");
        waitUntil(() -> wrong.findViewById(R.id.line_connect_fail_container).getVisibility() == View.VISIBLE);
        assertNull(device.owner);

        Intent success = nextScreen(addScreen(device.serial, "PORCH1"));
        assertEquals(AutoWifiSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals(device.serial, success.getStringExtra("com.videogo.EXTRA_DEVICE_ID"));
        assertEquals(account.userName, device.owner);
    }

    @Test
    public void aNewDeviceOnTheLanIsActivatedAndGetsItsCloudAndCodeBeforeItIsAdded() throws Exception {
        // The cloud serial used below, 612345673, is the last nine characters of this LAN serial;
        // the add screen is given the short one and starts activation with this full one.
        String lanSerial = "DS2CD1023G0I0120180303AAWR612345673";
        DeviceTable.reset();
        // Platform access starts off so that the activation screen has to switch it on.
        DeviceTable.bySerial(lanSerial).hcPlatformEnabled = false;
        CloudState.Account account = account("activator", "pass1234", null, null);
        CloudState.Device device = addDevice(null, "Yard");
        synchronized (state()) {
            // The map is keyed by serial, so the device is removed and put back under its new one,
            // and it stays offline until it has been readied.
            state().devices.remove(device.serial);
            device.serial = "612345673";
            device.online = false;
            state().devices.put(device.serial, device);
        }
        loginAs(account.userName, "pass1234");

        SmartAddCameraActivity add = addScreen("612345673", "");
        Intent activate = nextScreen(add);
        assertEquals(ActivateActivity.class.getName(), activate.getComponent().getClassName());
        assertEquals(lanSerial, activate.getStringExtra("com.videogo.EXTRA_DEVICE_ID"));
        final ActivateActivity screen = open(activate);
        click(screen, R.id.activateNext);
        // abcdefgh is refused and leaves the device inactive, while abcd1234 is accepted.
        type(screen, R.id.passwordETV, "abcdefgh");
        click(screen, R.id.activateBtn);
        assertFalse(DeviceTable.bySerial(lanSerial).activated);
        type(screen, R.id.passwordETV, "abcd1234");
        click(screen, R.id.activateBtn);
        waitUntil(() -> screen.findViewById(R.id.ll_open_server_deal).getVisibility() == View.VISIBLE);
        assertTrue(DeviceTable.bySerial(lanSerial).activated);
        // The open-server button stays disabled until the agreement box is checked.
        assertFalse(screen.findViewById(R.id.openHCNextBtn).isEnabled());
        ((CheckBox) screen.findViewById(R.id.agree_deal_cb)).setChecked(true);
        click(screen, R.id.openHCNextBtn);
        // The device password just set is asked for again to open the server.
        type(screen, R.id.et_openHCServer, "abcd1234");
        click(screen, R.id.device_pwd_verify_Btn);
        waitUntil(() -> screen.findViewById(R.id.ll_set_video_password).getVisibility() == View.VISIBLE);
        type(screen, R.id.et_video_encryption_password, "YARD12");
        click(screen, R.id.setVideoEncryptionPwdBtn);
        waitUntil(screen::isFinishing);
        assertTrue(DeviceTable.bySerial(lanSerial).hcPlatformEnabled);
        assertEquals("YARD12", DeviceTable.bySerial(lanSerial).verificationCode);

        // the readied device reaches the cloud with the code it was given
        synchronized (state()) {
            device.online = true;
            device.verifyCode = "YARD12";
        }
        // Robolectric does not deliver activity results by itself, so the activation's OK is
        // handed back to the add screen here, and the add then goes through.
        shadowOf(add).receiveResult(activate, Activity.RESULT_OK, null);
        assertEquals(AutoWifiSuccessActivity.class.getName(), nextScreen(add).getComponent().getClassName());
        assertEquals(account.userName, device.owner);
    }
}
