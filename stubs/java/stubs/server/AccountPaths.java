package stubs.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Stand-in for the cloud server's account paths beyond login and logout: registration by phone
 * and e-mail with the codes "sent" for it, password recovery and change, the image code, the
 * terminals of the account and their binding, the weak (tourist) user, sign-in provider binding,
 * the area, policy consent and migration, and the code for a device operation.
 *
 * <p>Errors, as the app's screens read them (server code, client code = 100000 + it): 1002 user
 * name taken, 1006 phone or e-mail taken, 1008 not a phone number or e-mail address, 1011 wrong
 * code (or image code), 1013 unknown account (or weak-user token), 1014 wrong password, 1060
 * account without phone or e-mail.
 */
public final class AccountPaths implements CloudServer.Paths {
    /** What these paths remember beside the core state, one set per server state. */
    private static final class Records {
        /** Terminal binding asked for by user name: 0 turn on, 1 turn off. */
        final Map<String, Integer> pendingBind = new HashMap<>();
        /** Image codes by the index code they were drawn for. */
        final Map<String, String> imageCodes = new HashMap<>();
        /** Wrong passwords in a row by user name; from three on, a login needs the image code. */
        final Map<String, Integer> wrongPasswords = new HashMap<>();
        /** Accounts that agreed to the policy, or were migrated. */
        final Set<String> agreedPolicy = new HashSet<>();
        final Set<String> migrated = new HashSet<>();
        /** Weak-user tokens opened for terminals: token to the terminal's feature code (sign). */
        final Map<String, String> weakTokens = new HashMap<>();
        /** Sign-in provider users bound to accounts: "provider:id" to user name. */
        final Map<String, String> oauthBindings = new HashMap<>();
    }

    private static final Map<CloudState, Records> RECORDS = new WeakHashMap<>();

    private static Records records(CloudState state) {
        synchronized (RECORDS) {
            Records records = RECORDS.get(state);
            if (records == null) {
                records = new Records();
                RECORDS.put(state, records);
            }
            return records;
        }
    }

    /** Whether the user agreed to the updated policy. */
    public static boolean agreedPolicy(CloudState state, String userName) {
        return records(state).agreedPolicy.contains(userName);
    }

    /** Whether the user's account was migrated to the new service terms. */
    public static boolean migrated(CloudState state, String userName) {
        return records(state).migrated.contains(userName);
    }

    /** The last image code drawn for the index code, or null. */
    public static String imageCode(CloudState state, String indexCode) {
        return records(state).imageCodes.get(indexCode);
    }

    /** Whether the server asks the user's next login for the image code. */
    static boolean imageCodeAsked(CloudState state, String userName) {
        Integer count = records(state).wrongPasswords.get(userName);
        return count != null && count >= 3;
    }

    /** Counts a wrong password of the user, or starts the count again after a right one. */
    static void countWrongPassword(CloudState state, String userName, boolean wrong) {
        Integer count = records(state).wrongPasswords.get(userName);
        records(state).wrongPasswords.put(userName, wrong ? (count == null ? 1 : count + 1) : 0);
    }

    /** The user name a sign-in provider's user is bound to, or null. */
    public static String oauthBinding(CloudState state, String oAuth, String oAuthId) {
        return records(state).oauthBindings.get(oAuth + ":" + oAuthId);
    }

    @Override
    public void register(CloudServer server) {
        server.open("/api/other/smsCode/regist", request -> sendRegisterCode(request, request.param("phoneNumber"), "PHONE"));
        server.open("/api/other/email/regist", request -> sendRegisterCode(request, request.param("email"), "EMAIL"));
        server.open("/api/user/sms/check", AccountPaths::checkCode);
        server.open("/api/user/regist", AccountPaths::register);
        server.open("/api/other/smsCode/reset", AccountPaths::sendResetCode);
        server.open("/api/user/password/reset", AccountPaths::resetPassword);
        server.session("/api/user/password/modify", AccountPaths::modifyPassword);
        server.open("/checkcodeServlet", this::imageCode);
        server.open("/api/other/smsCode/bind", AccountPaths::sendBindCode);
        server.session("/api/other/smsCode/deviceOp", request -> {
            String contact = contactOf(request.account());
            if (contact == null) {
                return CloudServer.Answer.error(1060, "no phone or e-mail");
            }
            request.state.sendCode(contact, "deviceOp");
            return CloudServer.Answer.ok(contactJson(contact));
        });
        server.session("/api/user/area/save", request -> {
            request.account().areaId = request.intParam("areaId", 0);
            return CloudServer.Answer.ok();
        });
        server.session("/api/user/terminal/list", AccountPaths::terminalList);
        server.session("/api/user/terminal/delete", AccountPaths::deleteTerminals);
        server.session("/api/user/terminal/validate", this::terminalValidate);
        server.session("/api/user/terminal/bind", this::terminalBind);
        server.open("/api/weakuser/reg", AccountPaths::weakRegister);
        server.open("/api/weakuser/validate", AccountPaths::weakValidate);
        server.session("/api/weakuser/openWeakUser", request -> {
            String token = CloudState.md5(request.sessionId() + ":" + request.state.newId());
            records(request.state).weakTokens.put(token, request.session().featureCode);
            return CloudServer.Answer.ok(new JSONObject().put("token", token));
        });
        server.open("/api/social/oauth/bind", this::oauthBind);
        server.session("/api/user/policy/agree", request -> {
            records(request.state).agreedPolicy.add(request.account().userName);
            return CloudServer.Answer.ok();
        });
        server.open("/api/user/trans", this::trans);
    }

    /** The account of a login name: user name, phone or e-mail, or a phone behind its area code. */
    static CloudState.Account resolve(CloudState state, String login) {
        CloudState.Account account = state.findAccount(login);
        if (account == null && login != null) {
            for (CloudState.Account candidate : state.accounts.values()) {
                if (!candidate.phone.isEmpty() && login.endsWith(candidate.phone)
                        && login.substring(0, login.length() - candidate.phone.length()).matches("\\+?\\d*")) {
                    account = candidate;
                }
            }
        }
        return account;
    }

    /** Where the account's codes go: its phone, else its e-mail, else null. */
    static String contactOf(CloudState.Account account) {
        if (!account.phone.isEmpty()) {
            return account.phone;
        }
        return account.email.isEmpty() ? null : account.email;
    }

    static JSONObject contactJson(String contact) throws Exception {
        boolean phone = !contact.contains("@");
        String masked = contact.length() <= 4 ? contact
                : contact.substring(0, 2) + "****" + contact.substring(contact.length() - 2);
        // the old parsers read it as "contact", the Retrofit beans at the top level
        JSONObject contactJson = new JSONObject().put("type", phone ? "PHONE" : "EMAIL").put("fuzzyContact", masked);
        return new JSONObject(contactJson.toString()).put("contact", contactJson);
    }

    static CloudServer.Answer sendRegisterCode(CloudServer.Request request, String target, String type) throws Exception {
        if (!target.matches("PHONE".equals(type) ? "\\+?\\d{5,20}" : "[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return CloudServer.Answer.error(1008, "illegal contact");
        }
        if (resolve(request.state, target) != null) {
            return CloudServer.Answer.error(1006, "already used");
        }
        request.state.sendCode(target, "regist");
        return CloudServer.Answer.ok(contactJson(target));
    }

    /** The target a code for this account name went to: the account's contact, or the name itself. */
    static String codeTarget(CloudState state, String account) {
        CloudState.Account known = resolve(state, account);
        String contact = known == null ? null : contactOf(known);
        return contact == null ? account : contact;
    }

    static CloudServer.Answer checkCode(CloudServer.Request request) throws Exception {
        String code = request.state.lastCode(codeTarget(request.state, request.param("account")), null);
        if (code == null || !code.equals(request.param("smsCode"))) {
            return CloudServer.Answer.error(1011, "verify code error");
        }
        return CloudServer.Answer.ok();
    }

    static CloudServer.Answer register(CloudServer.Request request) throws Exception {
        CloudState state = request.state;
        String userName = request.param("userName");
        String phone = request.param("phoneNumber");
        String email = request.param("email");
        if (userName.isEmpty() || request.param("password").isEmpty()) {
            return CloudServer.Answer.error(1021, "parameter error");
        }
        if (state.findAccount(userName) != null) {
            return CloudServer.Answer.error(1002, "user name exists");
        }
        String target = phone.isEmpty() ? email : phone;
        String code = state.lastCode(target, "regist");
        if (code == null || !code.equals(request.param("smsCode"))) {
            return CloudServer.Answer.error(1011, "verify code error");
        }
        CloudState.Account account = state.addAccount(userName, "", phone, email);
        account.passwordMd5 = request.param("password");
        account.areaId = request.intParam("areaId", 0);
        return CloudServer.Answer.ok(new JSONObject().put("userName", userName));
    }

    static CloudServer.Answer sendResetCode(CloudServer.Request request) throws Exception {
        // the old recovery screen sends the image code drawn for its index code (identyCode)
        String indexCode = request.param("identyCode");
        if (!indexCode.isEmpty() && !request.param("imageCode").equals(imageCode(request.state, indexCode))) {
            return CloudServer.Answer.error(1011, "image code error");
        }
        CloudState.Account account = resolve(request.state, request.param("account"));
        if (account == null) {
            return CloudServer.Answer.error(1013, "user not exist");
        }
        String contact = contactOf(account);
        if (contact == null) {
            return CloudServer.Answer.error(1060, "no phone or e-mail");
        }
        request.state.sendCode(contact, "reset");
        return CloudServer.Answer.ok(contactJson(contact));
    }

    static CloudServer.Answer resetPassword(CloudServer.Request request) throws Exception {
        CloudState.Account account = resolve(request.state, request.param("account"));
        if (account == null) {
            return CloudServer.Answer.error(1013, "user not exist");
        }
        String code = request.state.lastCode(String.valueOf(contactOf(account)), "reset");
        if (code == null || !code.equals(request.param("smsCode"))) {
            return CloudServer.Answer.error(1011, "verify code error");
        }
        account.passwordMd5 = request.param("newPassword");
        return CloudServer.Answer.ok();
    }

    static CloudServer.Answer modifyPassword(CloudServer.Request request) throws Exception {
        CloudState.Account account = request.account();
        if (!account.passwordMd5.equalsIgnoreCase(request.param("oldPassword"))) {
            return CloudServer.Answer.error(1014, "password error");
        }
        account.passwordMd5 = request.param("newPassword");
        return CloudServer.Answer.ok();
    }

    /**
     * A picture of a new four-digit code, kept for the index code asked for. It is a 24-bit BMP
     * drawn in two shades below 0x80 so that every byte passes the server's text answer unchanged.
     */
    CloudServer.Answer imageCode(CloudServer.Request request) throws Exception {
        String code = String.valueOf(1000 + (int) (Math.random() * 9000));
        records(request.state).imageCodes.put(request.param("indexcode"), code);
        int width = 64;
        int height = 24;
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, width, height);
        g.setColor(Color.BLACK);
        g.drawString(code, 14, 17);
        g.dispose();
        int dataSize = width * 3 * height;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write('B');
        out.write('M');
        writeInt(out, 54 + dataSize);
        writeInt(out, 0);
        writeInt(out, 54);
        writeInt(out, 40);
        writeInt(out, width);
        writeInt(out, height);
        out.write(1);
        out.write(0);
        out.write(24);
        out.write(0);
        writeInt(out, 0);
        writeInt(out, dataSize);
        writeInt(out, 2835);
        writeInt(out, 2835);
        writeInt(out, 0);
        writeInt(out, 0);
        for (int y = height - 1; y >= 0; y--) {
            for (int x = 0; x < width; x++) {
                int shade = (image.getRGB(x, y) & 0xff) > 0x80 ? 0x7f : 0x00;
                out.write(shade);
                out.write(shade);
                out.write(shade);
            }
        }
        return new CloudServer.Answer(200, new String(out.toByteArray(), StandardCharsets.ISO_8859_1), "image/bmp");
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        out.write(value & 0xff);
        out.write((value >> 8) & 0xff);
        out.write((value >> 16) & 0xff);
        out.write((value >> 24) & 0xff);
    }

    /** The SMS code that lets a new terminal of the account log in (sent to the account's phone). */
    static CloudServer.Answer sendBindCode(CloudServer.Request request) throws Exception {
        CloudState.Account account = resolve(request.state, request.param("account"));
        if (account == null) {
            return CloudServer.Answer.error(1013, "user not exist");
        }
        if (!account.passwordMd5.equalsIgnoreCase(request.param("password"))) {
            return CloudServer.Answer.error(1014, "password error");
        }
        if (account.phone.isEmpty()) {
            return CloudServer.Answer.error(1060, "account has no phone");
        }
        request.state.sendCode(account.phone, "bind");
        return CloudServer.Answer.ok(contactJson(account.phone));
    }

    static CloudServer.Answer terminalList(CloudServer.Request request) throws Exception {
        JSONArray terminals = new JSONArray();
        for (CloudState.Terminal t : request.account().terminals) {
            terminals.put(new JSONObject().put("type", 1).put("name", t.name).put("sign", t.featureCode)
                    .put("signType", t.bound ? "Bind" : "Login"));
        }
        return CloudServer.Answer.ok(new JSONObject().put("terminals", terminals));
    }

    /** Removes the terminals whose codes are listed in callerAddress; the caller's own stays. */
    static CloudServer.Answer deleteTerminals(CloudServer.Request request) throws Exception {
        CloudState.Account account = request.account();
        Set<String> signs = new HashSet<>();
        for (String sign : request.param("callerAddress").split(",")) {
            if (!sign.isEmpty() && !sign.equals(request.session().featureCode)) {
                signs.add(sign);
            }
        }
        account.terminals.removeIf(t -> signs.contains(t.featureCode));
        return CloudServer.Answer.ok();
    }

    /** Sends a code to the account's contact to turn terminal binding on (bindType 0) or off. */
    CloudServer.Answer terminalValidate(CloudServer.Request request) throws Exception {
        CloudState.Account account = request.account();
        if (!account.passwordMd5.equalsIgnoreCase(request.param("password"))) {
            return CloudServer.Answer.error(1014, "password error");
        }
        String contact = contactOf(account);
        if (contact == null) {
            return CloudServer.Answer.error(1060, "no phone or e-mail");
        }
        request.state.sendCode(contact, "terminal");
        records(request.state).pendingBind.put(account.userName, request.intParam("bindType", 0));
        return CloudServer.Answer.ok(contactJson(contact));
    }

    /** Applies the binding change asked for when the code sent for it is given. */
    CloudServer.Answer terminalBind(CloudServer.Request request) throws Exception {
        CloudState.Account account = request.account();
        String code = request.state.lastCode(String.valueOf(contactOf(account)), "terminal");
        Integer bindType = records(request.state).pendingBind.get(account.userName);
        if (code == null || bindType == null || !code.equals(request.param("smsCode"))) {
            return CloudServer.Answer.error(1011, "verify code error");
        }
        records(request.state).pendingBind.remove(account.userName);
        account.terminalBind = bindType == 0;
        for (CloudState.Terminal t : account.terminals) {
            if (t.featureCode.equals(request.session().featureCode)) {
                t.bound = account.terminalBind;
            }
        }
        return CloudServer.Answer.ok();
    }

    /** A tourist session of this phone in the area; this one server stands for every area's, so no other domain. */
    static CloudServer.Answer weakRegister(CloudServer.Request request) throws Exception {
        return weakLogin(request.state, request.param("sign"), request.intParam("areaId", 0));
    }

    /** The tourist session of the terminal whose weak-user token was opened (by openWeakUser) for it. */
    static CloudServer.Answer weakValidate(CloudServer.Request request) throws Exception {
        String sign = records(request.state).weakTokens.get(request.param("tk"));
        if (sign == null || !sign.equals(request.param("sign"))) {
            return CloudServer.Answer.error(1013, "weak user not exist");
        }
        return weakLogin(request.state, sign, 0);
    }

    static CloudServer.Answer weakLogin(CloudState state, String sign, int areaId) throws Exception {
        CloudState.Account weak = new CloudState.Account();
        weak.userName = "weak-" + sign;
        weak.userId = CloudState.md5(weak.userName);
        weak.areaId = areaId;
        CloudState.Session session = state.openSession(weak, sign);
        JSONObject userDto = new JSONObject().put("indexCode", weak.userName).put("areaId", weak.areaId)
                .put("areaDomain", "");
        return CloudServer.Answer.ok(new JSONObject().put("userId", weak.userId)
                .put("loginResp", new JSONObject().put("sessionId", session.id).put("userDto", userDto)));
    }

    CloudServer.Answer oauthBind(CloudServer.Request request) throws Exception {
        CloudState.Account account = resolve(request.state, request.param("userName"));
        if (account == null) {
            return CloudServer.Answer.error(1013, "user not exist");
        }
        if (!account.passwordMd5.equalsIgnoreCase(request.param("password"))) {
            return CloudServer.Answer.error(1014, "password error");
        }
        records(request.state).oauthBindings.put(request.param("oAuth") + ":" + request.param("oAuthId"), account.userName);
        return CloudServer.Answer.ok();
    }

    /** Migrates the account of the session given as authToken to the new service terms. */
    CloudServer.Answer trans(CloudServer.Request request) throws Exception {
        CloudState.Session session = request.state.sessions.get(request.param("authToken"));
        if (session == null) {
            return CloudServer.Answer.error(1013, "user not exist");
        }
        records(request.state).migrated.add(session.userName);
        return CloudServer.Answer.ok();
    }
}
