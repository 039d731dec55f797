/*
 * Runs RestfulClient.postInfo against a CloudServer that is started once per class, with its URL
 * placed in the cloud.url system property. Before each test, the property is set again,
 * AppSettings and RestfulClient are initialised, the session id and stored password are blanked,
 * and a fresh account is added, so tests share one server but never a user. The cases cover a
 * parsed login answer, a server error code surfacing as VideoGoNetSDKException, a silent second
 * login when the session is rejected, token lists surviving a cache clear, and the client's own
 * codes for no session and no server.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.LoginInfo;
import com.videogo.restful.bean.resp.LoginRespData;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.accountmgr.BatchGetTokensResp;
import com.videogo.restful.model.accountmgr.LoginReq;
import com.videogo.restful.model.accountmgr.LoginResp;
import com.videogo.util.MD5Util;

import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.CloudServer;
import stubs.server.CloudState;

/** Form posts through RestfulClient to the stand-in cloud server. */
@RunWith(RobolectricTestRunner.class)
public class RestfulClientTest {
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
        // Set again for each test because unreachableServerGives99991 starts a new server, whose
        // baseUrl may differ.
        System.setProperty("cloud.url", server.baseUrl);
        AppSettings.init(RuntimeEnvironment.getApplication());
        RestfulClient.init(RuntimeEnvironment.getApplication());
        CloudRepository.getInstance().setSessionId("");
        AppSettings.getInstance().setSecurityPassword("");
        // newId makes the user name unique within the shared server state.
        account = server.state.addAccount("rest" + server.state.newId(), "secret12", "", "");
    }

    private static List<org.apache.http.NameValuePair> loginForm(String account, String password) {
        LoginInfo info = new LoginInfo();
        info.setAccount(account);
        // The form carries the MD5 of the password, not the plain text; buidParams turns the
        // LoginInfo into name-value pairs.
        info.setPassword(MD5Util.md5(password));
        info.setFeatureCode("test-terminal");
        info.setCuName("test phone");
        return new LoginReq().buidParams(info);
    }

    private static boolean hasSession(String userName) {
        // Scans every session the server holds and returns true as soon as one belongs to the
        // user.
        for (CloudState.Session session : server.state.sessions.values()) {
            if (session.userName.equals(userName)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void formPostReachesServerAndAnswerIsParsed() throws Exception {
        LoginRespData data = (LoginRespData) RestfulClient.getInstance()
                .postInfo(loginForm(account.userName, "secret12"), "/api/user/login", new LoginResp());

        assertEquals(account.userName, data.getUserInfo().getIndexCode());
        // The returned session id must be one the server actually created.
        assertTrue(server.state.sessions.containsKey(data.getSessionId()));
    }

    @Test
    public void serverErrorComesBackAsExceptionWithItsCode() {
        try {
            RestfulClient.getInstance().postInfo(loginForm(account.userName, "wrong"), "/api/user/login", new LoginResp());
            fail();
        } catch (VideoGoNetSDKException e) {
            // The code the server answered with reaches the caller unchanged, and the next check
            // shows that no session was created.
            assertEquals(101014, e.getErrorCode());
        }
        assertFalse(hasSession(account.userName));
    }

    /** A session the server no longer knows: the client logs in again with the stored password and retries. */
    @Test
    public void rejectedSessionLogsInAgainAndRetries() throws Exception {
        AppSettings settings = AppSettings.getInstance();
        settings.setUserName(account.userName);
        settings.setSecurityPassword("secret12");
        // The server never issued expired, so the first call is rejected and the client must log
        // in with the stored user name and password.
        CloudRepository.getInstance().setSessionId("expired");

        List<?> tokens = (List<?>) RestfulClient.getInstance()
                .postInfo(new BaseInfo(), "/api/user/token/get", new BatchGetTokensResp());

        assertFalse(tokens.isEmpty());
        assertTrue(hasSession(account.userName));
        // The client has replaced the rejected id with the new session's id.
        assertNotEquals("expired", CloudRepository.getInstance().sessionId);
    }

    /** Two windows ask for play tokens at once: the one that hands them on first clears the cache, not the other's list. */
    @Test
    public void tokensOfOneCallerSurviveTheClearOfAnother() throws Exception {
        AppSettings.getInstance().setUserName(account.userName);
        AppSettings.getInstance().setSecurityPassword("secret12");
        CloudRepository tokens = CloudRepository.getInstance();
        tokens.clearTokenCache();
        // handedOn is taken before the second clear; the checks below show that clearing the cache
        // does not empty a list already handed out, and that a later getTokens fills it again.
        List<String> handedOn = tokens.getTokens();

        tokens.clearTokenCache();
        assertFalse(handedOn.isEmpty());
        assertFalse(tokens.getTokens().isEmpty());
    }

    /** Without a session and a stored password a session call fails at once with 99997. */
    @Test
    public void noSessionAndNoPasswordGives99997() {
        try {
            RestfulClient.getInstance().postInfo(new BaseInfo(), "/api/user/token/get", new BatchGetTokensResp());
            fail();
        } catch (VideoGoNetSDKException e) {
            // setUp left both the session id and the password empty, so there is nothing to log in
            // again with.
            assertEquals(99997, e.getErrorCode());
        }
    }

    @Test
    public void unreachableServerGives99991() {
        // Stopping the server first makes the connection fail; the finally block starts a new
        // server, so later tests and stopServer still find one running.
        server.stop();
        try {
            RestfulClient.getInstance().postInfo(loginForm(account.userName, "secret12"), "/api/user/login", new LoginResp());
            fail();
        } catch (VideoGoNetSDKException e) {
            assertEquals(99991, e.getErrorCode());
        } finally {
            try {
                server = CloudServer.start();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
