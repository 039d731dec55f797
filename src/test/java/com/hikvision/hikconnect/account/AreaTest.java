/*
 * Tests area choice and the weak user. The area picker must return the tapped AreaItem, and the
 * first-start country screen must give this phone a tourist session and open the main tab. A weak
 * user must be validated by the token stored after a login. The weak user on the server is named
 * "weak-" plus the app's hardware code, the same feature code that logins send. The token lives in
 * PreferenceKey.STRING_KEY_1; the third test sets it to null first, so its wait only passes on a
 * token stored by this login.
 */
package com.hikvision.hikconnect.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ListView;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.accountmgt.AreaSelectActivity;
import com.hikvision.hikconnect.login.AccountErrorToast;
import com.hikvision.hikconnect.login.LoginSelectCountryActivity;
import com.hikvision.hikconnect.main.MainTabActivity;
import com.videogo.pre.biz.BizFactory;
import com.videogo.pre.biz.weakUser.IWeakUserBiz;
import com.videogo.restful.bean.resp.AreaItem;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.CloudState;
import unnamed.AppSettings;
import unnamed.CloudRepository;
import unnamed.PreferenceKey;

@RunWith(RobolectricTestRunner.class)
public class AreaTest extends AccountTestSupport {

    /** The picker lists the areas of assets/area.xml and returns the one tapped. */
    @Test
    public void pickerReturnsTheTappedArea() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AreaSelectActivity.class)
                .putExtra("requestCode", AreaSelectActivity.REQUEST_FROM_LOGIN);
        AreaSelectActivity picker = Robolectric.buildActivity(AreaSelectActivity.class, intent).setup().get();
        ListView list = (ListView) picker.findViewById(R.id.area_list);
        // The asset lists eight areas, so adding to the asset changes this count.
        assertEquals(8, list.getAdapter().getCount());
        // The position is found through the adapter's items by name rather than fixed, so the
        // asset's order does not matter.
        int china = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("China".equals(((AreaItem) list.getAdapter().getItem(i)).getName())) {
                china = i;
            }
        }
        // An item click with no view at the found position; the result is checked without idling,
        // so the picker must set it within the click.
        list.performItemClick(null, china, china);

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        AreaItem chosen = (AreaItem) shadowOf(picker).getResultIntent().getSerializableExtra("areaItem");
        // The China item carries dialling code 86 and id 4.
        assertEquals("86", chosen.getTelephoneCode());
        assertEquals(4, chosen.getId());
    }

    /** On first start the chosen country gives this phone a tourist session there, and the main tab opens. */
    @Test
    public void firstStartCountryChoiceOpensMainTab() throws Exception {
        LoginSelectCountryActivity select = Robolectric.buildActivity(LoginSelectCountryActivity.class).setup().get();
        ListView list = (ListView) select.findViewById(R.id.area_list);
        // Taps the first country. The session request runs off the main thread, which is why the
        // test waits with nextScreen.
        list.performItemClick(null, 0, 0);

        Intent next = nextScreen(select);
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(hasSession("weak-" + AppSettings.getInstance().getHardwareCode()));
        // The app side holds a session id as well as the server side.
        assertFalse(CloudRepository.getInstance().sessionId.isEmpty());
    }

    /** A login opens this phone's weak user; its stored token brings the tourist session back, another token does not. */
    @Test
    public void weakUserComesBackByItsToken() throws Exception {
        PreferenceKey.STRING_KEY_1.set(null);
        CloudState.Account account = account("wes", "secret12", "", "");
        loginAs(account.userName, "secret12");
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !TextUtils.isEmpty(PreferenceKey.STRING_KEY_1.get());
            }
        });
        String weakUser = "weak-" + AppSettings.getInstance().getHardwareCode();
        assertFalse(hasSession(weakUser));
        IWeakUserBiz weakUserBiz = BizFactory.create(IWeakUserBiz.class);
        // toBlocking().first() waits on this thread for the validation to end or throw.
        weakUserBiz.weakValidate().toBlocking().first();
        // Validation with the stored token is what opens the weak session; the login alone did
        // not, as the check before shows.
        assertTrue(hasSession(weakUser));

        // A token the server never issued.
        PreferenceKey.STRING_KEY_1.set("another-token");
        try {
            weakUserBiz.weakValidate().toBlocking().first();
            fail("another token validated");
        } catch (RuntimeException e) {
            // The error code is read from the cause when the blocking call wrapped the error,
            // otherwise from the exception itself; the test expects 101013 for the refused token.
            assertEquals(101013, AccountErrorToast.errorCode(e.getCause() == null ? e : e.getCause()));
        }
    }
}
