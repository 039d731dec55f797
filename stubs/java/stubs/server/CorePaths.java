/*
 * Registers the start and login paths on a CloudServer, the open ones without a session and the
 * rest behind one, and answers them from the shared CloudState. Login finds the account by name,
 * phone or e-mail, or else by a phone number with an optional plus and digits before it. It then
 * checks, in this order, the image code, the password (counted through AccountPaths), the frozen
 * flag, the SMS code and terminal binding, and only after all of them records the terminal and
 * opens a session. Server info points every address at the host and port of the server's base URL,
 * and stream tokens are MD5 hashes of the session id and a fresh id.
 */
package stubs.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Stand-in for the cloud server's session paths that the app's start and login use: login (form
 * post of CloudRepository.login and UserApi.login alike), logout, the user's profile, server info,
 * stream tokens, user config, client and statistics reports.
 *
 * <p>Login errors, as the app's login screens read them (server code, client code = 100000 + it):
 * 1011 wrong SMS code for a new terminal, 1013 unknown account, 1014 wrong password, 1015 image
 * code wanted or wrong (asked for after three wrong passwords in a row, and checked whenever one is
 * sent), 1016 frozen account, 6002 a new terminal of an account with terminal binding on. An
 * account marked for migration logs in with needTrans set until it is migrated.
 */
final class CorePaths implements CloudServer.Paths {

    @Override
    public void register(CloudServer server) {
        server.open("/api/user/login", CorePaths::login);
        server.open("/api/user/logout", CorePaths::logout);
        server.session("/api/user/get", request -> CloudServer.Answer.ok(
                new JSONObject().put("user", userJson(request.account()))));
        server.session("/api/server/info/get", request -> serverInfo(request, server));
        server.session("/api/user/token/get", CorePaths::tokens);
        // Every gray-release feature the app asks about (51: the terminal list) is on for all accounts.
        server.session("/api/user/fetchConfig", request -> CloudServer.Answer.ok(new JSONObject()
                .put("interval", 60).put("evaluation", false).put("config", new JSONObject().put(request.param("grayType"), 1))));
        server.open("/api/other/data/client/report", request -> CloudServer.Answer.ok());
        server.open("/api/gather/config", request -> CloudServer.Answer.ok(
                new JSONObject().put("gather", 0).put("gatherInterval", 0)));
        server.open("/api/gather/report", request -> CloudServer.Answer.ok());
    }

    static CloudServer.Answer login(CloudServer.Request request) throws Exception {
        CloudState state = request.state;
        String login = request.param("account");
        CloudState.Account account = state.findAccount(login);
        if (account == null) {
            // login by area code and phone: the account is the phone number behind its area code
            for (CloudState.Account candidate : state.accounts.values()) {
                if (!candidate.phone.isEmpty() && login.endsWith(candidate.phone)
                        && login.substring(0, login.length() - candidate.phone.length()).matches("\\+?\\d*")) {
                    account = candidate;
                }
            }
        }
        if (account == null) {
            return CloudServer.Answer.error(1013, "user not exist");
        }
        // the image code is drawn for the index code the app sends as the login's account
        String imageCode = request.param("imageCode");
        if ((!imageCode.isEmpty() || AccountPaths.imageCodeAsked(state, account.userName))
                && !imageCode.equals(AccountPaths.imageCode(state, login))) {
            return CloudServer.Answer.error(1015, "image code error");
        }
        // a login that names a sign-in provider (oAuth) sends the password in clear, else its MD5
        String password = request.param("oAuth").isEmpty() ? request.param("password") : CloudState.md5(request.param("password"));
        boolean wrongPassword = !account.passwordMd5.equalsIgnoreCase(password);
        AccountPaths.countWrongPassword(state, account.userName, wrongPassword);
        if (wrongPassword) {
            return CloudServer.Answer.error(1014, "password error");
        }
        if (account.frozen) {
            return CloudServer.Answer.error(1016, "user frozen");
        }
        String featureCode = request.param("featureCode");
        CloudState.Terminal terminal = null;
        for (CloudState.Terminal t : account.terminals) {
            if (t.featureCode.equals(featureCode)) {
                terminal = t;
            }
        }
        String smCode = request.param("smCode");
        boolean smsChecked = !smCode.isEmpty() && smCode.equals(state.lastCode(account.phone, "bind"));
        if (!smCode.isEmpty() && !smsChecked) {
            return CloudServer.Answer.error(1011, "verify code error");
        }
        if (account.terminalBind && (terminal == null || !terminal.bound) && !smsChecked) {
            return CloudServer.Answer.error(6002, "terminal not bound");
        }
        if (terminal == null) {
            terminal = new CloudState.Terminal();
            terminal.featureCode = featureCode;
            terminal.name = decodedName(request.param("cuName"));
            account.terminals.add(terminal);
        }
        if (smsChecked) {
            terminal.bound = true;
        }
        terminal.lastLoginTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        CloudState.Session session = state.openSession(account, featureCode);

        JSONArray terminals = new JSONArray();
        for (CloudState.Terminal t : account.terminals) {
            terminals.put(new JSONObject().put("sign", t.featureCode).put("cuName", t.name)
                    .put("signType", t.bound ? "Bind" : "Unbind").put("lastModifytime", t.lastLoginTime));
        }
        JSONObject loginResp = new JSONObject()
                .put("sessionId", session.id)
                .put("https", 1)
                .put("ssp", 1)
                .put("userCode", account.userId)
                .put("userDto", userJson(account));
        return CloudServer.Answer.ok(new JSONObject()
                .put("userId", account.userId)
                .put("loginResp", loginResp)
                .put("isBindTerminal", account.terminalBind ? 1 : 0)
                .put("isOpenTerminal", account.terminalBind ? 1 : 0)
                .put("needTrans", account.needTrans && !AccountPaths.migrated(state, account.userName))
                .put("terminalObject", new JSONObject().put("limit", 5).put("phone", account.phone)
                        .put("userId", account.userId).put("terminalList", terminals)));
    }

    /** The terminal's name, which the app sends Base64-encoded (UTF-8); text that is not Base64 stays as it is. */
    static String decodedName(String cuName) {
        try {
            return new String(java.util.Base64.getDecoder().decode(cuName), java.nio.charset.StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return cuName;
        }
    }

    static CloudServer.Answer logout(CloudServer.Request request) throws Exception {
        request.state.sessions.remove(request.sessionId());
        return CloudServer.Answer.ok();
    }

    /**
     * The account as the "userDto" / "user" object of the login and profile answers. The area
     * domain is left empty, so the app keeps using the server it was pointed at.
     */
    public static JSONObject userJson(CloudState.Account account) throws Exception {
        return new JSONObject()
                .put("indexCode", account.userName)
                .put("userId", account.userId)
                .put("phone", account.phone)
                .put("email", account.email)
                .put("homeTitle", account.nickName)
                .put("areaId", account.areaId)
                .put("areaName", "")
                .put("areaDomain", "")
                .put("httpDomain", "")
                .put("category", 0)
                .put("userType", 0);
    }

    static CloudServer.Answer serverInfo(CloudServer.Request request, CloudServer server) throws Exception {
        java.net.URI uri = java.net.URI.create(server.baseUrl);
        return CloudServer.Answer.ok(new JSONObject().put("serverResp", new JSONObject()
                .put("authAddr", uri.getHost())
                .put("pushAddr", uri.getHost())
                .put("pushHttpPort", uri.getPort())
                .put("pushHttpsPort", uri.getPort())
                .put("stun1Addr", uri.getHost())
                .put("stun1Port", 6002)
                .put("stun2Addr", uri.getHost())
                .put("stun2Port", 6002)
                .put("pmsAddr", uri.getHost())
                .put("pmsPort", uri.getPort())
                .put("devicePicDomain", server.baseUrl)
                .put("dcLogAddr", uri.getHost())
                .put("dcLogPort", uri.getPort())));
    }

    /** Stream tokens of the session, as many as asked for (30 at most). */
    static CloudServer.Answer tokens(CloudServer.Request request) throws Exception {
        int count = Math.max(1, Math.min(30, request.intParam("count", 1)));
        JSONArray tokens = new JSONArray();
        for (int i = 0; i < count; i++) {
            tokens.put(CloudState.md5(request.sessionId() + ":" + request.state.newId()));
        }
        return CloudServer.Answer.ok(new JSONObject().put("tokenArray", tokens));
    }
}
