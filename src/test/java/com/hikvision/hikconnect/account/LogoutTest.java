package com.hikvision.hikconnect.account;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.hikvision.hikconnect.main.CustomApplication;
import com.hikvision.hikconnect.main.MainTabActivity;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.CloudState;
import unnamed.AppSettings;
import unnamed.CloudRepository;
import unnamed.LogoutTask;

@RunWith(RobolectricTestRunner.class)
public class LogoutTest extends AccountTestSupport {

    /** Logging out ends the session on the server and in the app, and closes the screens. */
    @Test
    public void logoutEndsTheSession() throws Exception {
        final CloudState.Account account = account("dave", "secret12", "", "");
        loginAs(account.userName, "secret12");
        assertTrue(hasSession(account.userName));
        assertTrue(AppSettings.isLoggedIn());

        final Activity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        new LogoutTask((CustomApplication) RuntimeEnvironment.getApplication(), main).execute();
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
