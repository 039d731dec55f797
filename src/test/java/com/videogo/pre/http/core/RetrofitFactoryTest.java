/*
 * Starts one CloudServer for the whole class and points the client at it through the cloud.url
 * system property, then sends UserApi calls built by RetrofitFactory.getDefaultRetrofit. Each test
 * opens a fresh account and session and stores the session id in CloudRepository before any call.
 * Results are checked in three ways: a UserConfigResp parsed from execute(), an error passed to an
 * rx Subscriber, and a VideoGoNetSDKException thrown from execute().
 */
package com.videogo.pre.http.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.videogo.pre.http.api.UserApi;
import com.videogo.pre.http.bean.user.UserConfigResp;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.MD5Util;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.Subscriber;
import stubs.server.CloudServer;
import stubs.server.CloudState;
import unnamed.AppSettings;
import unnamed.CloudRepository;

/** Retrofit calls through RetrofitFactory to the stand-in cloud server. */
@RunWith(RobolectricTestRunner.class)
public class RetrofitFactoryTest {
    /**
     * Shared by every test; started once in startServer and stopped once in stopServer.
     */
    private static CloudServer server;
    private CloudState.Account account;

    @BeforeClass
    public static void startServer() throws Exception {
        server = CloudServer.start();
        System.setProperty("cloud.url", server.baseUrl);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        System.setProperty("cloud.url", server.baseUrl);
        AppSettings.init(RuntimeEnvironment.getApplication());
        // Runs after the property and AppSettings are set, so any Retrofit the factory builds
        // later in this test is built with both in place.
        RetrofitFactory.clearCache();
        // A fresh id in the user name keeps accounts from repeated setUp calls apart on the shared
        // server; the password is "secret12".
        account = server.state.addAccount("retro" + server.state.newId(), "secret12", "", "");
        CloudRepository.getInstance().setSessionId(server.state.openSession(account, "test-terminal").id);
    }

    /**
     * Creates a new UserApi proxy from the factory's default Retrofit on every call.
     */
    private static UserApi api() {
        return RetrofitFactory.getDefaultRetrofit().create(UserApi.class);
    }

    /** The first error an Observable call ends with, or null. */
    private static Throwable errorOf(rx.Observable<?> call) {
        // Only onError records anything, and error.get() is read as soon as subscribe returns, so
        // an error delivered later than that is missed and null is returned.
        final AtomicReference<Throwable> error = new AtomicReference<>();
        call.subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                error.set(e);
            }

            @Override
            public void onNext(Object o) {
            }
        });
        return error.get();
    }

    @Test
    public void retrofitCallReachesServerAndAnswerIsParsed() throws Exception {
        // The server answers this request with resultCode 0 and interval 60, which must arrive
        // parsed into the response fields.
        UserConfigResp config = api().fetchUserConfig(51).execute();

        assertEquals(0, config.resultCode);
        assertEquals(60, config.interval);
    }

    @Test
    public void serverErrorComesBackAsExceptionWithItsCode() {
        // Uses the account's real user name but the MD5 of a wrong password; the refusal must
        // reach onError as a VideoGoNetSDKException carrying 101014.
        Throwable error = errorOf(api().login(account.userName, MD5Util.md5("wrong"), null, "test-terminal", null, "phone", null));

        // String.valueOf(error) is the failure message, so a null or an exception of another type
        // is printed when this fails.
        assertTrue(String.valueOf(error), error instanceof VideoGoNetSDKException);
        assertEquals(101014, ((VideoGoNetSDKException) error).getErrorCode());
    }

    /** A session the server does not know answers HTTP 401, which the client reports as 99997. */
    @Test
    public void rejectedSessionGives99997() {
        // Any id the server never opened will do here.
        CloudRepository.getInstance().setSessionId("expired");
        try {
            api().fetchUserConfig(51).execute();
            // Reached only if execute returns normally; as an AssertionError it is not caught by
            // the catch below.
            throw new AssertionError("no error");
        } catch (VideoGoNetSDKException e) {
            assertEquals(99997, e.getErrorCode());
        }
    }
}
