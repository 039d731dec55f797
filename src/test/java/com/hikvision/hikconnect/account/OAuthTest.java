/*
 * Tests binding a sign-in provider's user to an account. signedInWithGoogle saves the provider's
 * access info in the app before any screen opens, and the screens get the provider name in the
 * "com.videogo.EXTRA_LOGIN_OAUTH" extra. Results are read back from the server through
 * AccountPaths.oauthBinding, which gives the user name bound to a provider uid, or null. Each test
 * uses its own uid because bindings stay in the shared server state.
 */
package com.hikvision.hikconnect.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.login.AccountBindActivity;
import com.hikvision.hikconnect.login.AccountConfirmActivity;
import com.hikvision.hikconnect.main.MainTabActivity;
import com.hikvision.hikconnect.register.RegisterSuccessWelcomeActivity;
import com.hikvision.hikconnect.open.common.OpenAccessInfo;
import com.hikvision.hikconnect.open.common.OpenAccessInfoKeeper;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.AccountPaths;
import stubs.server.CloudState;

@RunWith(RobolectricTestRunner.class)
public class OAuthTest extends AccountTestSupport {

    private static void signedInWithGoogle(String uid) {
        OpenAccessInfo info = new OpenAccessInfo("Google");
        info.uid = uid;
        // The token is derived from the uid, so each test's sign-in differs from the others.
        info.accessToken = "token-" + uid;
        // Saved in the application, where the confirm, bind and welcome screens read it.
        OpenAccessInfoKeeper.saveAccessInfo(RuntimeEnvironment.getApplication(), info);
    }

    /** First login by a sign-in provider: confirm, then bind the provider's user to an existing account. */
    @Test
    public void confirmAndBindExistingAccount() throws Exception {
        CloudState.Account account = account("pia", "secret12", "", "");
        signedInWithGoogle("g-1");
        Intent confirmIntent = new Intent(RuntimeEnvironment.getApplication(), AccountConfirmActivity.class)
                .putExtra("com.videogo.EXTRA_LOGIN_OAUTH", "Google");
        AccountConfirmActivity confirm = Robolectric.buildActivity(AccountConfirmActivity.class, confirmIntent).setup().get();
        // Choosing to bind starts the bind screen, whose intent nextScreen takes.
        click(confirm, R.id.bind_btn);

        Intent bindIntent = nextScreen(confirm);
        assertEquals(AccountBindActivity.class.getName(), bindIntent.getComponent().getClassName());
        // open builds the bind screen from that intent, so it gets the extras the confirm screen
        // passed.
        AccountBindActivity bind = open(bindIntent);
        type(bind, R.id.username_et, account.userName);
        type(bind, R.id.password_et, "secret12");
        click(bind, R.id.bind_btn);
        nextScreen(bind);
        // The binding worked when the server maps provider "Google" with uid g-1 to this account.
        assertEquals(account.userName, AccountPaths.oauthBinding(state(), "Google", "g-1"));
    }

    /**
     * Registering (old screens) from the confirm screen: the welcome screen logs the new account in,
     * its password sent in clear with the provider's flag, and binds the provider's user to it.
     */
    @Test
    public void registrationFromConfirmLogsInAndBinds() throws Exception {
        CloudState.Account account = account("rosa", "secret12", "", "");
        signedInWithGoogle("g-3");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterSuccessWelcomeActivity.class)
                .putExtra("phone_no_key", account.userName).putExtra("pwd_key", "secret12")
                .putExtra("com.videogo.EXTRA_LOGIN_OAUTH", "Google");
        // The welcome screen does its login and binding without input; the test only waits for the
        // screen it starts.
        Intent main = nextScreen(Robolectric.buildActivity(RegisterSuccessWelcomeActivity.class, intent).setup().get());
        assertEquals(MainTabActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(hasSession(account.userName));
        assertEquals(account.userName, AccountPaths.oauthBinding(state(), "Google", "g-3"));
    }

    /** A wrong password binds nothing and is told as such. */
    @Test
    public void wrongPasswordBindsNothing() throws Exception {
        CloudState.Account account = account("quin", "secret12", "", "");
        signedInWithGoogle("g-2");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountBindActivity.class)
                .putExtra("com.videogo.EXTRA_LOGIN_OAUTH", "Google");
        AccountBindActivity bind = Robolectric.buildActivity(AccountBindActivity.class, intent).setup().get();
        type(bind, R.id.username_et, account.userName);
        type(bind, R.id.password_et, "wrong-one");
        click(bind, R.id.bind_btn);
        // The toast must match the app's password-error string exactly.
        final String expected = RuntimeEnvironment.getApplication().getString(R.string.login_password_error);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return expected.equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The failed attempt left no binding for uid g-2.
        assertNull(AccountPaths.oauthBinding(state(), "Google", "g-2"));
    }
}
