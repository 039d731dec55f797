package com.hikvision.hikconnect.devicemgt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.hikvision.hikconnect.R;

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
        waitUntil(setting("encryptPassword", "Secret12"));
        assertEquals(1, device.settings.get("encrypt"));
        waitUntil(activity::isFinishing);
        assertEquals(1, activity.deviceInfo.getEncryptStatus());
    }

    /** An empty password or no network: nothing is sent, and the page says why. */
    @Test
    public void emptyPasswordAndNoNetwork() throws Exception {
        DeviceEncryptPasswordActivity activity = open(DeviceEncryptPasswordActivity.class, "deviceID");
        click(activity, R.id.password_save_btn);
        assertEquals(activity.getString(R.string.encrypt_password_is_null), ShadowToast.getTextOfLatestToast());

        networkLost();
        type(activity, R.id.password_et, "Secret12");
        click(activity, R.id.password_save_btn);
        assertEquals(activity.getString(R.string.save_encrypt_password_fail_network_exception),
                ShadowToast.getTextOfLatestToast());
        assertNull(device.settings.get("encrypt"));
    }
}
