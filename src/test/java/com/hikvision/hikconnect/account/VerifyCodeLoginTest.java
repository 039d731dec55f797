/*
 * Checks the login screen that asks for an image code, against the stub server. One test types the
 * code the server holds for the account and expects the main tab and a session. The other first
 * makes the server demand the code through failed logins, then types a wrong one and expects a
 * refusal without a session.
 */
package com.hikvision.hikconnect.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.login.VerifyCodeActivity;
import com.hikvision.hikconnect.main.MainTabActivity;

import com.videogo.restful.exception.VideoGoNetSDKException;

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
public class VerifyCodeLoginTest extends AccountTestSupport {

    /** The image-code login: the picture is drawn for the account, the typed code goes with the login. */
    @Test
    public void imageCodeLoginOpensMainTab() throws Exception {
        final CloudState.Account account = account("ian", "secret12", "", "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerifyCodeActivity.class)
                .putExtra("userName", account.userName).putExtra("password", "secret12");
        VerifyCodeActivity verify = Robolectric.buildActivity(VerifyCodeActivity.class, intent).setup().get();
        // The test types the code only once the image has been drawn for the account.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // the picture of the code shows
                return ((ImageView) verify.findViewById(R.id.verify_code_img)).getDrawable() != null;
            }
        });
        // The code to type is the one the server generated for this account.
        type(verify, R.id.verify_code_et, AccountPaths.imageCode(state(), account.userName));
        click(verify, R.id.login_btn);
        Intent next = nextScreen(verify);
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(hasSession(account.userName));
    }

    /** After three wrong passwords the server asks for the image code; a wrong one logs nobody in. */
    @Test
    public void wrongImageCodeFails() throws Exception {
        final CloudState.Account account = account("jan", "secret12", "", "");
        // Each of three logins with a wrong password must fail with 101014. After them even the
        // right password fails with 101015, until an image code goes with it.
        for (int i = 0; i < 3; i++) {
            assertEquals(101014, loginError(account.userName, "wrong-one"));
        }
        assertEquals(101015, loginError(account.userName, "secret12"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerifyCodeActivity.class)
                .putExtra("userName", account.userName).putExtra("password", "secret12");
        VerifyCodeActivity verify = Robolectric.buildActivity(VerifyCodeActivity.class, intent).setup().get();
        type(verify, R.id.verify_code_et, "0");
        click(verify, R.id.login_btn);
        // The toast is the failure text followed by the error code in brackets, here 101015.
        final String failed = verify.getString(R.string.login_fail) + " (101015)";
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return failed.equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // After the failure the code field is emptied for a new try.
        assertEquals("", ((EditText) verify.findViewById(R.id.verify_code_et)).getText().toString());
        assertFalse(hasSession(account.userName));
    }

    /**
     * Returns the error code of a failed login, or 0 when the login succeeds.
     */
    private static int loginError(String userName, String password) throws Exception {
        try {
            loginAs(userName, password);
        } catch (VideoGoNetSDKException e) {
            return e.getErrorCode();
        }
        return 0;
    }
}
