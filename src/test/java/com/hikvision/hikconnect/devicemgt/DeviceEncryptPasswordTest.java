/*
 * Checks the stream-encryption pages against the device record that SettingsTestSupport puts on
 * the server. Each test opens a screen with the device serial under the extra that screen reads,
 * types and taps through its views, then polls the server's settings map or the latest toast. The
 * settings map is the only place these tests look for an effect, so a missing key there means no
 * request was sent.
 */
package com.hikvision.hikconnect.devicemgt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.hikvision.hikconnect.R;
import com.videogo.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The stream-encryption password: saved on the server, which turns encryption on. */
@RunWith(RobolectricTestRunner.class)
public class DeviceEncryptPasswordTest extends SettingsTestSupport {

    @Test
    public void savesThePasswordAndEncrypts() throws Exception {
        DeviceEncryptPasswordActivity activity = open(DeviceEncryptPasswordActivity.class, "deviceID");
        type(activity, R.id.password_et, "Secret12");
        click(activity, R.id.password_save_btn);
        // The save finishes after the click returns, so the stored password is polled for rather
        // than asserted at once; the encrypt flag is read only after that point.
        waitUntil(setting("encryptPassword", "Secret12"));
        assertEquals(1, device.settings.get("encrypt"));
        // The page closes only once the server has answered, and by then its own device info also
        // reports encryption status 1.
        waitUntil(activity::isFinishing);
        assertEquals(1, activity.deviceInfo.getEncryptStatus());
    }

    /** A wrong verification code leaves encryption on, and the close page names the code the app's screens know (105002). */
    @Test
    public void wrongCodeLeavesEncryptionOn() throws Exception {
        // Encryption starts on, so that a refused code can be seen leaving it unchanged.
        device.settings.put("encrypt", 1);
        DeviceEncryptCloseActivity activity = open(DeviceEncryptCloseActivity.class, "device_id");
        type(activity, R.id.validate_code_et, "WRONG1");
        click(activity, R.id.close_encrypt_btn);
        // The expected text is built with the same helper, string and code that the screen passes,
        // so the test doesn't fix the wording itself.
        String failed = Utils.getErrorText(activity, R.string.disable_fause_exception, 105002);
        waitUntil(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, device.settings.get("encrypt"));
    }

    /** An empty password or no network: nothing is sent, and the page says why. */
    @Test
    public void emptyPasswordAndNoNetwork() throws Exception {
        DeviceEncryptPasswordActivity activity = open(DeviceEncryptPasswordActivity.class, "deviceID");
        // With the field empty the refusal is local, so the toast is already there and no waiting
        // is needed.
        click(activity, R.id.password_save_btn);
        assertEquals(activity.getString(R.string.encrypt_password_is_null), ShadowToast.getTextOfLatestToast());

        // Without a network the save is refused before any request, so encrypt stays absent (null)
        // rather than 0.
        networkLost();
        type(activity, R.id.password_et, "Secret12");
        click(activity, R.id.password_save_btn);
        assertEquals(activity.getString(R.string.save_encrypt_password_fail_network_exception),
                ShadowToast.getTextOfLatestToast());
        assertNull(device.settings.get("encrypt"));
    }
}
