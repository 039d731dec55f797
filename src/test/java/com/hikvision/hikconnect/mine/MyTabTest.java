/*
 * Drives the tab activity under Robolectric in two states. With no session, the test checks the
 * login button's text and the hidden safety row, then follows a tap to the next started screen.
 * With an account created and logged in through the inherited helpers, the button shows the user
 * name. The second test then sets a shared config flag and posts a refresh event on the default
 * EventBus, so the order matters: the flag has to be set before the event is posted and the looper
 * idled, or the row has no reason to change.
 */
package com.hikvision.hikconnect.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.account.AccountTestSupport;
import com.hikvision.hikconnect.accountmgt.terminalbind.AccountSafeActivity;
import com.hikvision.hikconnect.localmgt.LocalMgtActivity;
import com.hikvision.hikconnect.pre.login.LoginActivity;
import com.videogo.data.variable.CommonVariables;
import com.videogo.eventbus.UpdateMyTabEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.CloudState;
import unnamed.AppSettings;

/** The "my" tab: the login entry before signing in, the account and its safety screen after. */
@RunWith(RobolectricTestRunner.class)
public class MyTabTest extends AccountTestSupport {

    /** Signed out, the button offers a closable login screen and account safety is hidden. */
    @Test
    public void signedOutOffersLogin() throws Exception {
        LocalMgtActivity tab = Robolectric.buildActivity(LocalMgtActivity.class).setup().get();
        Button login = (Button) tab.findViewById(R.id.login_button);
        assertEquals(tab.getString(R.string.localmgt_login_txt), login.getText().toString());
        assertEquals(View.GONE, tab.findViewById(R.id.account_safe_layout).getVisibility());

        click(tab, R.id.login_button);
        Intent next = nextScreen(tab);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The extra's default is false, so this only passes if the tab put true into the intent.
        assertTrue(next.getBooleanExtra("com.videogo.EXTRA_CLOSABLE", false));
    }

    /**
     * Signed in, the tab shows the user name; once the account's config enables the terminal list
     * and the tab is told to refresh, account safety opens from it.
     */
    @Test
    public void signedInShowsAccountAndSafety() throws Exception {
        // Appending a fresh id from the shared state keeps each account's phone field distinct.
        CloudState.Account account = account("mia", "secret12", "8613700000" + state().newId(), "");
        loginAs(account.userName, "secret12");
        // The stored user name is set before the activity is built, so whatever the tab reads at
        // setup already sees it.
        AppSettings.getInstance().setUserName(account.userName);
        LocalMgtActivity tab = Robolectric.buildActivity(LocalMgtActivity.class).setup().get();
        Button login = (Button) tab.findViewById(R.id.login_button);
        assertEquals(account.userName, login.getText().toString());
        // Signed in, the button only labels the account and cannot be tapped.
        assertFalse(login.isEnabled());

        CommonVariables.terminalBindEnable.set(true);
        EventBus.getDefault().post(new UpdateMyTabEvent());
        // Idling the looper lets the posted event be handled before the row's visibility is read.
        idle();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.account_safe_layout).getVisibility());
        click(tab, R.id.account_safe_layout);
        assertEquals(AccountSafeActivity.class.getName(), nextScreen(tab).getComponent().getClassName());
    }
}
