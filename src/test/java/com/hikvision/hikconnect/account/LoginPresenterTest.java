/*
 * Tests LoginPresenter with no real screen. Screen implements the view contract and records only
 * the login result, the error code and whether the wait dialog is up. login starts the presenter
 * and polls until either callback has set its field. The tests then compare the codes with the
 * sessions on the server.
 */
package com.hikvision.hikconnect.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hikvision.hikconnect.pre.login.LoginContract;
import com.hikvision.hikconnect.pre.login.LoginPresenter;
import com.videogo.pre.model.user.LoginInfo;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.CloudState;

/** The login screen's presenter against the server: the result or error code the screen acts on. */
@RunWith(RobolectricTestRunner.class)
public class LoginPresenterTest extends AccountTestSupport {

    private static final class Screen implements LoginContract.LoginView {
        /**
         * Set by onLoginSuccess; once it is non-null, the wait in login ends.
         */
        LoginInfo loggedIn;
        /**
         * Stays 0 until onLoginError runs, so any non-zero value ends the wait.
         */
        int errorCode;
        /**
         * Follows showWaitDialog and dismissWaitDialog, so after an error it tells whether the
         * dialog was closed.
         */
        boolean waiting;

        @Override public void showWaitDialog() { waiting = true; }
        @Override public void dismissWaitDialog() { waiting = false; }
        @Override public void onLoginSuccess(LoginInfo loginInfo) { loggedIn = loginInfo; }
        @Override public void onLoginError(int errCode) { errorCode = errCode; }
        @Override public void showLoading() { }
        @Override public void hideLoading() { }
        @Override public void showToast(String msg) { }
        @Override public void showMessage(int code) { }
        @Override public void close() { }
    }

    private static Screen login(String account, String password) throws Exception {
        final Screen screen = new Screen();
        new LoginPresenter(screen).login(account, password);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Whichever callback fires first ends the wait; waitUntil idles the main looper so
                // callbacks posted there get to run.
                return screen.loggedIn != null || screen.errorCode != 0;
            }
        });
        return screen;
    }

    @Test
    public void rightPasswordGivesTheAccountsSession() throws Exception {
        CloudState.Account account = account("mia", "secret12", "", "");
        Screen screen = login(account.userName, "secret12");
        // The server's user DTO reports the user name as its index code.
        assertEquals(account.userName, screen.loggedIn.getUserDto().getIndexCode());
        assertTrue(hasSession(account.userName));
    }

    @Test
    public void wrongPasswordAndUnknownAccountAreToldApart() throws Exception {
        CloudState.Account account = account("noah", "secret12", "", "");
        Screen wrong = login(account.userName, "wrong-one");
        // A wrong password gives 101014, and the wait dialog must already be dismissed.
        assertEquals(101014, wrong.errorCode);
        assertFalse(wrong.waiting);
        // An unknown name gives 101013, so the screen can tell it apart from 101014.
        assertEquals(101013, login("nobody" + state().newId(), "secret12").errorCode);
        assertFalse(hasSession(account.userName));
    }

    @Test
    public void unboundTerminalAsksForHardwareVerification() throws Exception {
        CloudState.Account account = account("olga", "secret12", "8613700077777", "");
        // With terminalBind set, the presenter reports 106002 and the server opens no session.
        account.terminalBind = true;
        assertEquals(106002, login(account.userName, "secret12").errorCode);
        assertFalse(hasSession(account.userName));
    }
}
