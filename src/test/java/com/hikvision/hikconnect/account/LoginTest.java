/*
 * Tests login end to end through LoginActivity and the hardware verification screen. Each test
 * types into the real fields, clicks, and then waits for a started intent, a dialog or a toast,
 * because the app's requests run on other threads. Success is checked on both sides: a session for
 * the user on the server and a non-empty session id in the app. The phone-mode tests first switch
 * loginType to 1 with the change-login-type button when the screen starts in the other mode.
 */
package com.hikvision.hikconnect.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.widget.EditText;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.login.VerifyHardwareSignatresActivity;
import com.hikvision.hikconnect.main.MainTabActivity;
import com.hikvision.hikconnect.pre.login.LoginActivity;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.CloudState;
import unnamed.CloudRepository;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AccountTestSupport {

    private LoginActivity openLogin() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** User name and password typed on the login screen: a session on the server, then the main tab; the server lists this phone by its name. */
    @Test
    public void loginByUserNameOpensMainTab() throws Exception {
        final CloudState.Account account = account("alice", "secret12", "", "");
        LoginActivity login = openLogin();
        type(login, R.id.username_et, account.userName);
        type(login, R.id.password_et, "secret12");
        click(login, R.id.login_btn);

        Intent next = nextScreen(login);
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(hasSession(account.userName));
        assertFalse(CloudRepository.getInstance().sessionId.isEmpty());
        // The server recorded this phone as the account's first terminal, named after the device
        // model.
        assertEquals(Build.MODEL, account.terminals.get(0).name);
    }

    /** Phone mode: the region code and the phone number make the account. */
    @Test
    public void loginByRegionAndPhone() throws Exception {
        final CloudState.Account account = account("phone", "secret12", "8613812345678", "");
        LoginActivity login = openLogin();
        // loginType 1 is treated as phone mode, and the toggle is clicked only when the screen
        // starts in the other mode.
        if (login.loginType != 1) {
            click(login, R.id.changeLoginType);
        }
        // Region 86 and number 13812345678 together match the account's phone 8613812345678.
        type(login, R.id.regon_edit, "86");
        type(login, R.id.username_et, "13812345678");
        type(login, R.id.password_et, "secret12");
        click(login, R.id.login_btn);

        // Only waits for some screen to start; which one is not checked here.
        nextScreen(login);
        assertTrue(hasSession(account.userName));
    }

    /** What was typed stays when the screen comes back from the region picker. */
    @Test
    public void typedAccountStaysAfterTheRegionPicker() {
        // Keeps the controller so the lifecycle can be driven after the picker is opened.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        if (login.loginType != 1) {
            click(login, R.id.changeLoginType);
        }
        type(login, R.id.username_et, "13812345678");
        type(login, R.id.password_et, "secret12");
        // Opens the region picker; pause then resume acts as leaving for it and coming back.
        click(login, R.id.tel_code_btn);
        controller.pause().resume();

        assertEquals("13812345678", ((EditText) login.findViewById(R.id.username_et)).getText().toString());
        assertEquals("secret12", ((EditText) login.findViewById(R.id.password_et)).getText().toString());
    }

    /**
     * A terminal the account has not bound leads to the SMS check, whose code the server sends to
     * the account's phone; a wrong code is told as such.
     */
    @Test
    public void newTerminalGoesToSmsCheck() throws Exception {
        final CloudState.Account account = account("carol", "secret12", "8613900000001", "");
        // With terminalBind set, the login stops before any session and the screen shows a dialog
        // instead.
        account.terminalBind = true;
        LoginActivity login = openLogin();
        type(login, R.id.username_et, account.userName);
        type(login, R.id.password_et, "secret12");
        click(login, R.id.login_btn);

        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The negative button is the one that leads on to the verification screen.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Intent next = nextScreen(login);
        assertEquals(VerifyHardwareSignatresActivity.class.getName(), next.getComponent().getClassName());
        // The account name reaches the verification screen in the "account" extra.
        assertEquals(account.userName, next.getStringExtra("account"));

        VerifyHardwareSignatresActivity verify = open(next);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The verification screen requests a "bind" code for the account's phone by
                // itself; waiting for that code shows the request went out.
                return state().lastCode(account.phone, "bind") != null;
            }
        });
        assertFalse(hasSession(account.userName));
        assertNotNull(verify);
        // the screen took the sent code: its resend link waits for the countdown
        waitUntil(() -> !verify.findViewById(R.id.reget_tv).isClickable());

        // A code the server did not send; the toast expected below is the screen's message with
        // 101011 appended in parentheses.
        type(verify, R.id.sms_code_et, "000000");
        click(verify, R.id.finish_btn);
        final String wrong = verify.getString(R.string.register_verify_code_is_incorrect) + " (101011)";
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return wrong.equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertFalse(hasSession(account.userName));

        // The code the server recorded for the phone's bind request; the session exists once the
        // next screen starts.
        type(verify, R.id.sms_code_et, state().lastCode(account.phone, "bind"));
        click(verify, R.id.finish_btn);
        nextScreen(verify);
        assertTrue(hasSession(account.userName));
    }
}
