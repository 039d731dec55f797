package com.hikvision.hikconnect.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.login.VerifyCodeActivity;
import com.hikvision.hikconnect.main.MainTabActivity;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AccountPaths.imageCode(state(), account.userName) != null;
            }
        });
        type(verify, R.id.verify_code_et, AccountPaths.imageCode(state(), account.userName));
        click(verify, R.id.login_btn);
        Intent next = nextScreen(verify);
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(hasSession(account.userName));
    }
}
