/*
 * Tests password recovery through both generations of screens, and password change from the "my"
 * tab. Recovery walks steps one, two and three: nextScreen takes each started intent, open builds
 * the next activity from it, and lastCode with purpose "reset" reads the sent code from the server
 * state. The new generation in pre.password takes the loginType, userName and regonText extras.
 * The old one in the password package is named in full and also asks for an image code. Most
 * results are checked against the server's passwordMd5, compared with CloudState.md5 of the
 * expected password.
 */
package com.hikvision.hikconnect.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.localmgt.LocalMgtActivity;
import com.hikvision.hikconnect.main.MainTabActivity;
import com.hikvision.hikconnect.password.ResetPassWordActivity;
import com.hikvision.hikconnect.pre.login.LoginActivity;
import com.hikvision.hikconnect.pre.password.RetrievePwdStepOne;
import com.hikvision.hikconnect.pre.password.RetrievePwdStepThree;
import com.hikvision.hikconnect.pre.password.RetrievePwdStepTwo;
import com.hikvision.hikconnect.pre.password.RetrieveSuccessWelcomeActivity;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.AccountPaths;
import stubs.server.CloudState;
import unnamed.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class PasswordTest extends AccountTestSupport {

    /** Account name, the code sent to its e-mail, then a new password: the server keeps the new one. */
    @Test
    public void recoverPasswordByUserName() throws Exception {
        // The e-mail carries a fresh id because the server state is shared across tests.
        final CloudState.Account account = account("erin", "secret12", "", "erin" + state().newId() + "@mail.example");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RetrievePwdStepOne.class)
                .putExtra("loginType", 2).putExtra("userName", account.userName);
        RetrievePwdStepOne one = Robolectric.buildActivity(RetrievePwdStepOne.class, intent).setup().get();
        click(one, R.id.complete_btn);
        // The request runs off the main thread; waiting for the recorded code makes sure it went
        // out before step two reads it.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return state().lastCode(account.email, "reset") != null;
            }
        });

        RetrievePwdStepTwo two = open(nextScreen(one));
        // The code goes into phone_no_et, which step two uses as its code field.
        type(two, R.id.phone_no_et, state().lastCode(account.email, "reset"));
        click(two, R.id.next_btn);

        RetrievePwdStepThree three = open(nextScreen(two));
        type(three, R.id.password_et, "newpass99");
        type(three, R.id.confirmpsw_et, "newpass99");
        click(three, R.id.complete_btn);
        nextScreen(three);
        assertEquals(CloudState.md5("newpass99"), account.passwordMd5);
    }

    /** Back from step two to change the account, step one can request a code again. */
    @Test
    public void stepOneRequestsAgainAfterBack() throws Exception {
        CloudState.Account account = account("nina", "secret12", "", "nina" + state().newId() + "@mail.example");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RetrievePwdStepOne.class)
                .putExtra("loginType", 2).putExtra("userName", account.userName);
        ActivityController<RetrievePwdStepOne> one = Robolectric.buildActivity(RetrievePwdStepOne.class, intent).setup();
        // Step one's request starts step two, and nextScreen takes that intent so the lifecycle
        // below acts as returning with Back.
        click(one.get(), R.id.complete_btn);
        nextScreen(one.get());
        one.pause().stop().restart().start().resume();
        // An enabled button means step one can send a second request.
        assertTrue(one.get().findViewById(R.id.complete_btn).isEnabled());
    }

    /**
     * Phone mode: the region typed on the login screen, the phone, the code sent to it and a new
     * password; the welcome screen logs in with the new password and opens the main tab.
     */
    @Test
    public void recoverPasswordByRegionAndPhone() throws Exception {
        final CloudState.Account account = account("rita", "secret12", "8613700055555", "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RetrievePwdStepOne.class)
                .putExtra("loginType", 1).putExtra("userName", "13700055555").putExtra("regonText", "86");
        RetrievePwdStepOne one = Robolectric.buildActivity(RetrievePwdStepOne.class, intent).setup().get();
        click(one, R.id.complete_btn);
        // Unlike the e-mail test, the code is read right after step two starts, with no separate
        // wait for it.
        RetrievePwdStepTwo two = open(nextScreen(one));
        type(two, R.id.phone_no_et, state().lastCode(account.phone, "reset"));
        click(two, R.id.next_btn);

        RetrievePwdStepThree three = open(nextScreen(two));
        type(three, R.id.password_et, "newpass66");
        type(three, R.id.confirmpsw_et, "newpass66");
        click(three, R.id.complete_btn);
        // Step three starts the welcome screen, which logs in with the new password and starts the
        // main tab; both intents are taken in turn.
        Intent main = nextScreen(open(nextScreen(three)));
        assertEquals(MainTabActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(CloudState.md5("newpass66"), account.passwordMd5);
        assertTrue(hasSession(account.userName));
    }

    /** The welcome screen's failed login is told and the login screen opens. */
    @Test
    public void welcomeLoginErrorOpensLogin() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RetrieveSuccessWelcomeActivity.class)
                .putExtra("phone_no_key", "nobody" + state().newId()).putExtra("pwd_key", "newpass66");
        RetrieveSuccessWelcomeActivity welcome = Robolectric.buildActivity(RetrieveSuccessWelcomeActivity.class, intent).setup().get();
        Intent next = nextScreen(welcome);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The toast is the auto-login failure string with the error code 101013 in parentheses.
        assertEquals(welcome.getString(R.string.auto_login_fail) + " (101013)", ShadowToast.getTextOfLatestToast());
    }

    /** The old generation: account and the image code, code sent to its phone, new password; a wrong image code sends nothing. */
    @Test
    public void recoverPasswordOldScreens() throws Exception {
        final CloudState.Account account = account("olaf", "secret12", "8613700088888", "");
        // The full names pick the old step classes, since the imported short names are the new
        // ones.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.hikvision.hikconnect.password.RetrievePwdStepOne.class)
                .putExtra("username", account.userName);
        final com.hikvision.hikconnect.password.RetrievePwdStepOne one =
                Robolectric.buildActivity(com.hikvision.hikconnect.password.RetrievePwdStepOne.class, intent).setup().get();
        // Waits for the first image code to be drawn; null as the previous code accepts any.
        String firstIndex = drawnIndexCode(one, null);
        // "0" is not the image's answer, so the server refuses with 101011 and sends no reset
        // code.
        type(one, R.id.verify_code_et, "0");
        click(one, R.id.complete_btn);
        final String wrong = one.getString(R.string.verify_code_incorret) + " (101011)";
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return wrong.equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertNull(state().lastCode(account.phone, "reset"));
        // The refusal draws a new image code, so the answer is fetched from the server for an
        // index code that differs from the first.
        type(one, R.id.verify_code_et, AccountPaths.imageCode(state(), drawnIndexCode(one, firstIndex)));
        click(one, R.id.complete_btn);

        com.hikvision.hikconnect.password.RetrievePwdStepTwo two = open(nextScreen(one));
        // Step two reads the code sent to the phone only after the right image code was accepted.
        type(two, R.id.phone_no_et, state().lastCode(account.phone, "reset"));
        click(two, R.id.next_btn);

        com.hikvision.hikconnect.password.RetrievePwdStepThree three = open(nextScreen(two));
        type(three, R.id.password_et, "newpass88");
        type(three, R.id.confirmpsw_et, "newpass88");
        click(three, R.id.complete_btn);
        nextScreen(three);
        assertEquals(CloudState.md5("newpass88"), account.passwordMd5);
    }

    /**
     * The index code of the image code that the old step one shows, once one other than before is
     * drawn: its picture shows and the refresh link is offered again (showing it empties the code typed).
     */
    private static String drawnIndexCode(final Activity stepOne, final String before) throws Exception {
        final String[] indexCode = new String[1];
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The screen shows the code only as a picture, so the private identifyCode field
                // is read by reflection.
                indexCode[0] = ReflectionHelpers.getField(stepOne, "identifyCode");
                // All three must hold on the same pass: a new index code, its picture set, and the
                // refresh link clickable again.
                return indexCode[0] != null && !indexCode[0].equals(before)
                        && ((ImageView) stepOne.findViewById(R.id.verify_code_img)).getDrawable() != null
                        && stepOne.findViewById(R.id.refresh).isClickable();
            }
        });
        return indexCode[0];
    }

    /** A wrong recovery code is told as such and the password stays. */
    @Test
    public void wrongRecoveryCodeKeepsPassword() throws Exception {
        CloudState.Account account = account("frank", "secret12", "8613700099999", "");
        // The state sends a reset code itself, so a real code exists and "0000" is not it.
        state().sendCode(account.phone, "reset");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RetrievePwdStepTwo.class)
                .putExtra("phone_no_key", account.userName);
        RetrievePwdStepTwo two = Robolectric.buildActivity(RetrievePwdStepTwo.class, intent).setup().get();
        type(two, R.id.phone_no_et, "0000");
        click(two, R.id.next_btn);

        final String expected = RuntimeEnvironment.getApplication().getString(R.string.verify_code_error_sms);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // startsWith, since the toast can carry more text after the message.
                return ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith(expected);
            }
        });
        // Step three was never started.
        assertNull(shadowOf(two).getNextStartedActivity());
        assertEquals(CloudState.md5("secret12"), account.passwordMd5);
    }

    /** The logged-in user changes the password from the "my" tab: the server takes it when the stored one is right. */
    @Test
    public void changePassword() throws Exception {
        final CloudState.Account account = account("gina", "secret12", "", "");
        loginAs(account.userName, "secret12");
        // The change screen sends the stored security password as the old one, and the server
        // checks it against the account.
        AppSettings.getInstance().setSecurityPassword("secret12");
        LocalMgtActivity mine = Robolectric.buildActivity(LocalMgtActivity.class).setup().get();
        click(mine, R.id.modify_password_layout);
        // The "my" screen starts the change screen, and open builds it from that intent.
        ResetPassWordActivity reset = open(nextScreen(mine));
        type(reset, R.id.reset_pwd_edit, "changed77");
        click(reset, R.id.complete_btn);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The wait itself is the check: it fails with an AssertionError if the server
                // never takes the new password.
                return CloudState.md5("changed77").equals(account.passwordMd5);
            }
        });
    }

    /** With a wrong stored password the server refuses the change. */
    @Test
    public void changePasswordWithWrongOldPasswordIsRefused() throws Exception {
        final CloudState.Account account = account("hank", "secret12", "", "");
        loginAs(account.userName, "secret12");
        // The stored password differs from the account's, so the server refuses the change.
        AppSettings.getInstance().setSecurityPassword("not-the-one");
        ResetPassWordActivity reset = Robolectric.buildActivity(ResetPassWordActivity.class).setup().get();
        type(reset, R.id.reset_pwd_edit, "changed77");
        click(reset, R.id.complete_btn);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Any toast counts as the answer; its text is not checked.
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertEquals(CloudState.md5("secret12"), account.passwordMd5);
    }
}
