/*
 * Tests logout from the "my" screen. After a direct login, it creates the main tab and the "my"
 * screen, clicks logout, confirms, and waits for the main tab to finish. It then checks that the
 * session is gone on the server, that the app reports no login and that its session id is empty.
 */
package com.hikvision.hikconnect.account;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.localmgt.LocalMgtActivity;
import com.hikvision.hikconnect.main.MainTabActivity;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.server.CloudState;
import unnamed.AppSettings;
import unnamed.CloudRepository;

@RunWith(RobolectricTestRunner.class)
public class LogoutTest extends AccountTestSupport {

    /** Log out, confirmed on the main tab's "my" screen, ends the session on the server and in the app, and closes the screens. */
    @Test
    public void logoutEndsTheSession() throws Exception {
        final CloudState.Account account = account("dave", "secret12", "", "");
        loginAs(account.userName, "secret12");
        assertTrue(hasSession(account.userName));
        assertTrue(AppSettings.isLoggedIn());

        // Created only so that its finishing can be observed; the logout closes it.
        final Activity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        Activity mine = Robolectric.buildActivity(LocalMgtActivity.class).setup().get();
        // click idles the main looper, so the confirmation dialog exists by the next line.
        click(mine, R.id.logout_button);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.isFinishing();
            }
        });
        assertFalse(hasSession(account.userName));
        assertFalse(AppSettings.isLoggedIn());
        assertTrue(CloudRepository.getInstance().sessionId.isEmpty());
    }
}
