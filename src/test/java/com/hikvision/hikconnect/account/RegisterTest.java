/*
 * Robolectric tests of two generations of registration screens, by phone and by e-mail, against
 * the cloud server set up by AccountTestSupport. Each test builds the first step, usually with an
 * area extra, then types into fields and clicks. It waits for the server to record a verification
 * code, or for the next started intent, and opens that intent as the next activity. Results are
 * checked against the server's accounts and sessions, the latest toast, or the lack of a next
 * screen. Numbers and names take state().newId(), so tests sharing the one server don't collide.
 */
package com.hikvision.hikconnect.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.main.MainTabActivity;
import com.hikvision.hikconnect.pre.register.registerforemail.RegisterEmailOneStep;
import com.hikvision.hikconnect.pre.register.registerforemail.RegisterEmailThreeStep;
import com.hikvision.hikconnect.pre.register.registerforemail.RegisterEmailTwoStep;
import com.hikvision.hikconnect.pre.register.registerforphone.RegisterPhoneOneStep;
import com.hikvision.hikconnect.pre.register.registerforphone.RegisterPhoneThreeStep;
import com.hikvision.hikconnect.pre.register.registerforphone.RegisterPhoneTwoStep;
import com.hikvision.hikconnect.register.byphone.RegisterPhoneStep;
import com.hikvision.hikconnect.register.byphone.RegisterVerifyStep;
import com.hikvision.hikconnect.register.byemail.RegisterStepOne;
import com.hikvision.hikconnect.register.byemail.RegisterStepThree;
import com.hikvision.hikconnect.register.byemail.RegisterStepTwo;
import com.videogo.restful.bean.resp.AreaItem;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.CloudState;

/**
 * Extending AccountTestSupport points each test at the server with no session left from another
 * test.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends AccountTestSupport {

    /**
     * The area's telephone code is put before the number the server sees, e.g. "86" +
     * "13710000005".
     */
    private static AreaItem china() {
        AreaItem item = new AreaItem();
        item.setId(4);
        item.setName("China");
        item.setTelephoneCode("86");
        return item;
    }

    /**
     * The phone and e-mail steps read their area from the "areaItem" extra.
     */
    private static Intent withArea(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("areaItem", china());
    }

    /**
     * Polls until the server holds a registration code for the target, then reads it again;
     * waitUntil throws AssertionError after 15 seconds.
     */
    private static String waitForCode(final String target) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Codes are looked up by target and by the purpose "regist".
                return state().lastCode(target, "regist") != null;
            }
        });
        return state().lastCode(target, "regist");
    }

    /**
     * Phone number, SMS code, then user name and password: the account exists with that phone, and
     * the welcome screen logs it in and opens the main tab.
     */
    @Test
    public void registerByPhone() throws Exception {
        // Adding the id to 10000000 gives eight digits for small ids, e.g. id "5" gives
        // "13710000005"; parseInt needs newId to be numeric.
        String phone = "137" + (10000000 + Integer.parseInt(state().newId()));
        RegisterPhoneOneStep one = Robolectric.buildActivity(RegisterPhoneOneStep.class, withArea(RegisterPhoneOneStep.class)).setup().get();
        type(one, R.id.tel_no_et, phone);
        ((CheckBox) one.findViewById(R.id.agree_deal_cb)).setChecked(true);
        // The request runs off the main thread, so click's single idle is not enough and the code
        // is polled for.
        click(one, R.id.register_verify_btn);
        // The server keys the code by area code plus number.
        String code = waitForCode("86" + phone);

        // nextScreen waits for the started intent, and open builds the activity of that intent's
        // class.
        RegisterPhoneTwoStep two = open(nextScreen(one));
        type(two, R.id.verify_code_et, code);
        click(two, R.id.register_verify_next_btn);

        RegisterPhoneThreeStep three = open(nextScreen(two));
        String userName = "phoneuser" + state().newId();
        type(three, R.id.username_et, userName);
        type(three, R.id.password_et, "abc12345");
        type(three, R.id.confirmpsw_et, "abc12345");
        click(three, R.id.complete_btn);
        // The welcome intent is kept now and opened only after the account checks.
        Intent welcome = nextScreen(three);

        CloudState.Account account = state().findAccount(userName);
        assertNotNull(account);
        assertEquals("86" + phone, account.phone);
        // The server stores the MD5 of the plain password, as CloudState.md5 computes it.
        assertEquals(CloudState.md5("abc12345"), account.passwordMd5);
        // Opening the welcome screen logs the new account in and starts the main tab; hasSession
        // then confirms the server holds a session for it.
        Intent main = nextScreen(open(welcome));
        assertEquals(MainTabActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(hasSession(userName));
    }

    /** Started with no area, the area picked is shown and goes on to the code step. */
    @Test
    public void areaPickedWhenNoneWasGiven() throws Exception {
        // Without an area extra, the step has no area until one is picked.
        RegisterPhoneOneStep one = Robolectric.buildActivity(RegisterPhoneOneStep.class,
                new Intent(RuntimeEnvironment.getApplication(), RegisterPhoneOneStep.class)).setup().get();
        AreaItem area = pickChinaAndGoOn(one, "137");
        // The picked area's code is shown in the code field.
        assertEquals("86", ((EditText) one.findViewById(R.id.tel_code_et)).getText().toString());
        assertEquals("86", area.getTelephoneCode());
    }

    /** The old phone step started with no area: the area picked goes on to the code step. */
    @Test
    public void areaPickedWhenNoneWasGivenOldScreens() throws Exception {
        RegisterPhoneStep one = Robolectric.buildActivity(RegisterPhoneStep.class,
                new Intent(RuntimeEnvironment.getApplication(), RegisterPhoneStep.class)).setup().get();
        // 4 is the id of china(), so the code step got the very area that was picked.
        assertEquals(4, pickChinaAndGoOn(one, "135").getId());
    }

    /** Picks China in a phone step's area selector, then a new number with that prefix: the area the code step gets. */
    private AreaItem pickChinaAndGoOn(Activity one, String prefix) throws Exception {
        // The area button starts the selector; its intent is answered with RESULT_OK and china()
        // in "areaItem", as if the user picked it.
        click(one, R.id.tel_code_btn);
        shadowOf(one).receiveResult(shadowOf(one).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("areaItem", china()));
        // A fresh number on each call, with the caller's prefix.
        type(one, R.id.tel_no_et, prefix + (10000000 + Integer.parseInt(state().newId())));
        ((CheckBox) one.findViewById(R.id.agree_deal_cb)).setChecked(true);
        click(one, R.id.register_verify_btn);
        // The code step's intent carries the area on in "areaItem".
        return (AreaItem) nextScreen(one).getSerializableExtra("areaItem");
    }

    /** A text that is no e-mail address is refused by the server and told as such; no code is sent. */
    @Test
    public void illegalEmailIsTold() throws Exception {
        // usertype 1 is passed on the e-mail step, as in the e-mail registration test.
        RegisterEmailOneStep one = Robolectric.buildActivity(RegisterEmailOneStep.class,
                withArea(RegisterEmailOneStep.class).putExtra("usertype", 1)).setup().get();
        type(one, R.id.phone_no_et, "not-an-address");
        click(one, R.id.next_btn);
        // The expected text comes from the app's resources, and the latest toast is polled until
        // it matches.
        final String expected = RuntimeEnvironment.getApplication().getString(R.string.register_email_illeagel);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return expected.equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // No screen follows and no code is recorded for the refused text.
        assertNull(shadowOf(one).getNextStartedActivity());
        assertNull(state().lastCode("not-an-address", "regist"));
    }

    /** A wrong SMS code is told as such and the registration does not go on. */
    @Test
    public void wrongSmsCodeStopsRegistration() throws Exception {
        String phone = "136" + (10000000 + Integer.parseInt(state().newId()));
        // The server sends a code first, so the typed "0000" is compared against a real one; the
        // test relies on that code not being 0000.
        state().sendCode("86" + phone, "regist");
        // The number goes in without its area code; the area comes from the extra.
        Intent intent = withArea(RegisterPhoneTwoStep.class).putExtra("phone_no_key", phone);
        RegisterPhoneTwoStep two = Robolectric.buildActivity(RegisterPhoneTwoStep.class, intent).setup().get();
        type(two, R.id.verify_code_et, "0000");
        click(two, R.id.register_verify_next_btn);

        final String expected = RuntimeEnvironment.getApplication().getString(R.string.verify_code_error_sms);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return expected.equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertNull(shadowOf(two).getNextStartedActivity());
    }

    /** E-mail address, e-mail code, then user name and password: the account exists with that e-mail. */
    @Test
    public void registerByEmail() throws Exception {
        String email = "user" + state().newId() + "@mail.example";
        RegisterEmailOneStep one = Robolectric.buildActivity(RegisterEmailOneStep.class,
                withArea(RegisterEmailOneStep.class).putExtra("usertype", 1)).setup().get();
        type(one, R.id.phone_no_et, email);
        click(one, R.id.next_btn);
        String code = waitForCode(email);

        RegisterEmailTwoStep two = open(nextScreen(one));
        // The e-mail code step takes the code in the field with the same id as the address field.
        type(two, R.id.phone_no_et, code);
        click(two, R.id.next_btn);

        RegisterEmailThreeStep three = open(nextScreen(two));
        String userName = "mailuser" + state().newId();
        type(three, R.id.username_et, userName);
        type(three, R.id.password_et, "abc12345");
        type(three, R.id.confirmpsw_et, "abc12345");
        click(three, R.id.complete_btn);
        // Waiting for the next screen makes sure registration has finished before the account is
        // read.
        nextScreen(three);

        CloudState.Account account = state().findAccount(userName);
        assertNotNull(account);
        assertEquals(email, account.email);
    }

    /** The old generation by e-mail: address, e-mail code, name step. */
    @Test
    public void registerByEmailOldScreens() throws Exception {
        String email = "old" + state().newId() + "@mail.example";
        RegisterStepOne one = Robolectric.buildActivity(RegisterStepOne.class, withArea(RegisterStepOne.class)).setup().get();
        type(one, R.id.phone_no_et, email);
        click(one, R.id.next_btn);
        String code = waitForCode(email);

        RegisterStepTwo two = open(nextScreen(one));
        type(two, R.id.phone_no_et, code);
        click(two, R.id.next_btn);

        RegisterStepThree three = open(nextScreen(two));
        String userName = "oldmail" + state().newId();
        type(three, R.id.username_et, userName);
        type(three, R.id.password_et, "abc12345");
        type(three, R.id.confirmpsw_et, "abc12345");
        click(three, R.id.complete_btn);
        nextScreen(three);

        // The old e-mail flow stores the address on the account in the same way.
        assertEquals(email, state().findAccount(userName).email);
    }

    /** The old generation: phone step, code step, name step. */
    @Test
    public void registerByPhoneOldScreens() throws Exception {
        String phone = "135" + (10000000 + Integer.parseInt(state().newId()));
        RegisterPhoneStep one = Robolectric.buildActivity(RegisterPhoneStep.class, withArea(RegisterPhoneStep.class)).setup().get();
        // The old phone step takes its area code typed into the field, not picked.
        type(one, R.id.tel_code_et, "86");
        type(one, R.id.tel_no_et, phone);
        ((CheckBox) one.findViewById(R.id.agree_deal_cb)).setChecked(true);
        click(one, R.id.register_verify_btn);
        String code = waitForCode("86" + phone);

        Intent verifyIntent = nextScreen(one);
        // The old code step is RegisterVerifyStep.
        assertEquals(RegisterVerifyStep.class.getName(), verifyIntent.getComponent().getClassName());
        RegisterVerifyStep verify = open(verifyIntent);
        type(verify, R.id.verify_code_et, code);
        click(verify, R.id.register_verify_next_btn);

        // The old phone flow ends on the same name step as the old e-mail flow.
        RegisterStepThree three = open(nextScreen(verify));
        String userName = "olduser" + state().newId();
        type(three, R.id.username_et, userName);
        type(three, R.id.password_et, "abc12345");
        type(three, R.id.confirmpsw_et, "abc12345");
        click(three, R.id.complete_btn);
        // Waiting for the next screen makes sure the account is stored before it is checked.
        nextScreen(three);

        CloudState.Account account = state().findAccount(userName);
        assertNotNull(account);
        assertEquals("86" + phone, account.phone);
    }
}
