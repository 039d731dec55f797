/*
 * Runs the policy screens against the stub cloud server from AccountTestSupport and then checks
 * what the server recorded. Each test logs in a fresh account, builds the activity from an intent
 * and presses the agree buttons. It waits until the activity is finishing before reading the
 * server state, because the request that records the agreement or the migration is answered after
 * the click returns.
 */
package com.hikvision.hikconnect.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.policy.MigrationActivity;
import com.hikvision.hikconnect.policy.PolicyUpdateActivity;
import com.videogo.widget.CustomViewPager;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.AccountPaths;
import stubs.server.CloudState;
import unnamed.CloudRepository;

@RunWith(RobolectricTestRunner.class)
public class PolicyTest extends AccountTestSupport {

    /** Agreeing to the updated policy is recorded for the account and the screen closes. */
    @Test
    public void agreeToUpdatedPolicy() throws Exception {
        final CloudState.Account account = account("kate", "secret12", "", "");
        loginAs(account.userName, "secret12");
        // The content extra points the screen at the stub server's policy page, the same server
        // that records the agreement.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PolicyUpdateActivity.class)
                .putExtra(PolicyUpdateActivity.KEY_TITLE, "Privacy")
                .putExtra(PolicyUpdateActivity.KEY_SUMMARY, "The statement changed.")
                .putExtra(PolicyUpdateActivity.KEY_CONTENT, server.baseUrl + "/policy");
        final PolicyUpdateActivity policy = Robolectric.buildActivity(PolicyUpdateActivity.class, intent).setup().get();
        click(policy, R.id.agree_btn);
        // The activity finishing marks the answered agree request; reading the server state before
        // that would be too early.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return policy.isFinishing();
            }
        });
        assertTrue(AccountPaths.agreedPolicy(state(), account.userName));
    }

    /**
     * Migration: the login of an account marked for it answers needTrans; agree to the terms, agree
     * to the statement; the account is moved and logged in again without it.
     */
    @Test
    public void migrateAccount() throws Exception {
        final CloudState.Account account = account("liam", "secret12", "", "");
        // The flag is set on the server record before the login, so the login answer carries it,
        // which the next assertion reads from the repository.
        account.needTrans = true;
        loginAs(account.userName, "secret12");
        assertTrue(CloudRepository.getInstance().loginData.isNeedTrans());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MigrationActivity.class)
                .putExtra(MigrationActivity.KEY_USERNAME, account.userName)
                .putExtra(MigrationActivity.KEY_PASSWORD, "secret12");
        final MigrationActivity migration = Robolectric.buildActivity(MigrationActivity.class, intent).setup().get();
        // the terms page's agree button turns to the statement page, whose agree button migrates
        click(migration, R.id.agree_btn);
        // Index 1 is the statement page, so the agree button on the terms page moved the pager on.
        CustomViewPager pager = (CustomViewPager) migration.findViewById(R.id.view_pager);
        assertEquals(1, pager.getCurrentItem());
        // Both pages use the same button id, so the statement page's button is reached through the
        // second fragment's view instead of through the activity.
        migration.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.agree_btn).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return migration.isFinishing();
            }
        });
        assertTrue(AccountPaths.migrated(state(), account.userName));
        // A session, a non-empty session id and login data that no longer asks for migration show
        // that the app logged in again after the move.
        assertTrue(hasSession(account.userName));
        assertTrue(!CloudRepository.getInstance().sessionId.isEmpty());
        assertFalse(CloudRepository.getInstance().loginData.isNeedTrans());
    }
}
