/*
 * Exercises the terminal screens for a logged-in account against the stub server. One test lists
 * and deletes bound terminals, and the other switches terminal binding on from account safety.
 * Both start from loggedIn, drive the activities and then wait on the account record the server
 * keeps. That record's terminals list and terminalBind flag change only once the screens' requests
 * are answered.
 */
package com.hikvision.hikconnect.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.accountmgt.terminalbind.AccountSafeActivity;
import com.hikvision.hikconnect.accountmgt.terminalbind.TerminalListActivity;
import com.hikvision.hikconnect.accountmgt.terminalbind.TerminalValidateCodeGetActivity;
import com.hikvision.hikconnect.accountmgt.terminalbind.TerminalValidateCompleteActivity;
import com.videogo.accountmgt.UserInfo;
import com.videogo.pre.model.account.terminalbind.TerminalBindDeviceInfo;
import com.videogo.widget.pulltorefresh.PullToRefreshListView;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.CloudState;
import unnamed.AppSettings;
import unnamed.UserInfoManager;

@RunWith(RobolectricTestRunner.class)
public class TerminalTest extends AccountTestSupport {

    /**
     * Creates an account whose phone is unique per run and logs it in; for example, id 7 gives
     * 86136000007. It also stores the account's name and password in AppSettings.
     */
    private static CloudState.Account loggedIn(String prefix) throws Exception {
        CloudState.Account account = account(prefix, "secret12", "8613600000" + state().newId(), "");
        loginAs(account.userName, "secret12");
        AppSettings.getInstance().setUserName(account.userName);
        AppSettings.getInstance().setSecurityPassword("secret12");
        return account;
    }

    /** The list shows the account's terminals; a selected other terminal is deleted on the server. */
    @Test
    public void listAndDeleteTerminals() throws Exception {
        final CloudState.Account account = loggedIn("ivan");
        // A second terminal beside the one the login left, so the list holds two and only this one
        // may be deleted.
        CloudState.Terminal other = new CloudState.Terminal();
        other.featureCode = "other-phone";
        other.name = "Old phone";
        account.terminals.add(other);

        TerminalListActivity list = Robolectric.buildActivity(TerminalListActivity.class).setup().get();
        final ListView listView = ((PullToRefreshListView) list.findViewById(R.id.terminal_device_list)).getRefreshableView();
        // The list fills after setup. Counting only terminal items waits for both rows, whatever
        // else the adapter holds.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return countTerminals(listView.getAdapter()) == 2;
            }
        });
        // The same delete control is pressed once before the row is picked and again after it; the
        // test relies on the second press to send the deletion.
        click(list, R.id.terminal_device_delete_tv);
        ListAdapter adapter = listView.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            // The row is chosen by its sign, which matches the feature code given to the server
            // record.
            if (item instanceof TerminalBindDeviceInfo && "other-phone".equals(((TerminalBindDeviceInfo) item).getSign())) {
                listView.performItemClick(null, i, i);
            }
        }
        click(list, R.id.terminal_device_delete_tv);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return account.terminals.size() == 1;
            }
        });
        // The terminal left on the server is the one carrying this app's hardware code.
        assertEquals(AppSettings.getInstance().getHardwareCode(), account.terminals.get(0).featureCode);
    }

    /**
     * Counts only TerminalBindDeviceInfo items. It returns 0 while the list has no adapter yet, so
     * the wait above can call it from the start.
     */
    private static int countTerminals(ListAdapter adapter) {
        int count = 0;
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof TerminalBindDeviceInfo) {
                count++;
            }
        }
        return count;
    }

    /**
     * Account safety shows this phone unbound; turning binding on sends a code to the account's
     * phone, a wrong code is refused, the right one binds the phone and the safety screen says so.
     */
    @Test
    public void turnTerminalBindingOnFromAccountSafety() throws Exception {
        final CloudState.Account account = loggedIn("judy");
        final AccountSafeActivity safe = Robolectric.buildActivity(AccountSafeActivity.class).setup().get();
        final TextView stateTv = (TextView) safe.findViewById(R.id.account_safe_bind_state_tv);
        final String notBound = safe.getString(R.string.account_safe_not_bound);
        // The state text is awaited so that the click below acts on a loaded screen that shows the
        // phone as unbound.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return notBound.contentEquals(stateTv.getText());
            }
        });
        // The account's phone is placed in UserInfoManager before the binding flow opens, since
        // that flow sends its code to the account's phone.
        UserInfo userInfo = new UserInfo();
        userInfo.setPhone(account.phone);
        UserInfoManager.getInstance().setUserInfo(userInfo);
        click(safe, R.id.account_safe_bind_layout);
        Intent intent = nextScreen(safe);
        // The safety screen opens the code screen in binding mode.
        assertTrue(intent.getBooleanExtra("validate_is_bind", false));
        TerminalValidateCodeGetActivity get = open(intent);
        click(get, R.id.terminal_validate_next);

        TerminalValidateCompleteActivity complete = open(nextScreen(get));
        // An all-zero code is typed as the wrong one; the refusal toast must show, and the account
        // must stay unbound.
        type(complete, R.id.terminal_validate_code_et, "000000");
        click(complete, R.id.terminal_validate_complete);
        final String wrong = RuntimeEnvironment.getApplication().getString(R.string.verify_code_incorret);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return wrong.equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertFalse(account.terminalBind);

        // The right code is read from the server under the account's phone and the "terminal"
        // purpose.
        type(complete, R.id.terminal_validate_code_et, state().lastCode(account.phone, "terminal"));
        click(complete, R.id.terminal_validate_complete);
        final String bound = safe.getString(R.string.terminal_bind_status_binded);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return bound.contentEquals(stateTv.getText());
            }
        });
        // The account's first terminal is marked bound, and the code-request screen was closed on
        // the way.
        assertTrue(account.terminals.get(0).bound);
        assertTrue(get.isFinishing());
    }
}
