package stubs.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The stand-in cloud server's memory: accounts, sessions, devices with their cameras and
 * settings, shares, alarm and leave messages, the SMS and e-mail codes it "sent" (tests read them
 * from {@link #sentCodes}), and the terminals of each account. Devices that exist before anyone
 * adds them come from cloud-devices.json (stubs/data, on the class path). Tests may change all of
 * it directly.
 */
public final class CloudState {

    public static final class Account {
        public String userId;
        public String userName;
        /** MD5 of the password, as the app sends it. */
        public String passwordMd5;
        public String phone = "";
        public String email = "";
        public int areaId;
        public String nickName = "";
        public boolean frozen;
        /** Whether a new terminal must be verified before it may log in. */
        public boolean terminalBind;
        /** Whether the account is to be migrated to the new service terms: its logins answer needTrans until it is. */
        public boolean needTrans;
        public final List<Terminal> terminals = new ArrayList<>();
    }

    public static final class Session {
        public final String id;
        public final String userName;
        public final String featureCode;
        public final long createTime = System.currentTimeMillis();

        Session(String id, String userName, String featureCode) {
            this.id = id;
            this.userName = userName;
            this.featureCode = featureCode;
        }
    }

    /** A phone or tablet the account logged in from (featureCode = the app's hardware code). */
    public static final class Terminal {
        public String featureCode;
        public String name;
        public boolean bound;
        public String lastLoginTime;
    }

    public static final class Camera {
        public int channelNo;
        public String name;
        public boolean online = true;
        public boolean hidden;
        public final Map<String, Object> settings = new LinkedHashMap<>();
    }

    public static final class Device {
        public String serial;
        public String name;
        public String model;
        /** Kind of device: IPC, NVR, DVR, SCP (alarm host), Doorbell... */
        public String type;
        public String verifyCode;
        public String version = "";
        public boolean online = true;
        public int defence;
        /** Owner's user name, or null while nobody has added it. */
        public String owner;
        public final List<Camera> cameras = new ArrayList<>();
        public final Map<String, Object> settings = new LinkedHashMap<>();

        public Camera camera(int channelNo) {
            for (Camera camera : cameras) {
                if (camera.channelNo == channelNo) {
                    return camera;
                }
            }
            return null;
        }
    }

    public static final class Share {
        public String id;
        public String serial;
        public int channelNo;
        public String fromUser;
        public String toUser;
        /** 0 waiting, 1 accepted, 2 rejected. */
        public int status;
    }

    public static final class AlarmMessage {
        public String id;
        public String serial;
        public int channelNo;
        public int alarmType;
        public String time;
        public String picUrl = "";
        public boolean read;
        public String owner;
    }

    public static final class LeaveMessage {
        public String id;
        public String serial;
        public String senderName;
        public int senderType;
        public int contentType;
        public int duration;
        public String time;
        public boolean read;
        public String owner;
        /** Its voice or video as uploaded; null for one the server makes from its kind and length. */
        public byte[] data;
    }

    /** A verification code the server "sent" by SMS or e-mail. */
    public static final class SentCode {
        /** Phone number or e-mail address it went to. */
        public final String target;
        /** What it is for: regist, reset, login, deviceOp... */
        public final String purpose;
        public final String code;
        public final long time = System.currentTimeMillis();

        SentCode(String target, String purpose, String code) {
            this.target = target;
            this.purpose = purpose;
            this.code = code;
        }
    }

    public final Map<String, Account> accounts = new LinkedHashMap<>();
    public final Map<String, Session> sessions = new LinkedHashMap<>();
    public final Map<String, Device> devices = new LinkedHashMap<>();
    public final List<Share> shares = new ArrayList<>();
    public final List<AlarmMessage> alarms = new ArrayList<>();
    public final List<LeaveMessage> leaves = new ArrayList<>();
    public final List<SentCode> sentCodes = new ArrayList<>();
    /** Firmware packages the server offers for LAN devices, by firmware code: their content. */
    public final Map<String, String> firmware = new LinkedHashMap<>();
    private int nextId = 1;

    CloudState() {
        loadDevices();
    }

    /** A new id, unique within this server. */
    public synchronized String newId() {
        return String.valueOf(nextId++);
    }

    /** Creates an account; the password is given in clear and kept as the app sends it (MD5). */
    public synchronized Account addAccount(String userName, String password, String phone, String email) {
        Account account = new Account();
        account.userId = UUID.randomUUID().toString().replace("-", "");
        account.userName = userName;
        account.passwordMd5 = md5(password);
        account.phone = phone == null ? "" : phone;
        account.email = email == null ? "" : email;
        accounts.put(userName, account);
        return account;
    }

    /** The account whose user name, phone or e-mail is the given login name, or null. */
    public synchronized Account findAccount(String login) {
        if (login == null || login.isEmpty()) {
            return null;
        }
        for (Account account : accounts.values()) {
            if (login.equalsIgnoreCase(account.userName) || login.equals(account.phone)
                    || login.equalsIgnoreCase(account.email)) {
                return account;
            }
        }
        return null;
    }

    public synchronized Session openSession(Account account, String featureCode) {
        Session session = new Session(UUID.randomUUID().toString().replace("-", ""), account.userName, featureCode);
        sessions.put(session.id, session);
        return session;
    }

    /** Records a code as sent to the target and returns it. */
    public synchronized String sendCode(String target, String purpose) {
        String code = String.valueOf(100000 + (int) (Math.random() * 900000));
        sentCodes.add(new SentCode(target, purpose, code));
        return code;
    }

    /** The last code sent to the target for the purpose, or null. */
    public synchronized String lastCode(String target, String purpose) {
        for (int i = sentCodes.size() - 1; i >= 0; i--) {
            SentCode sent = sentCodes.get(i);
            if (sent.target.equals(target) && (purpose == null || sent.purpose.equals(purpose))) {
                return sent.code;
            }
        }
        return null;
    }

    /** The devices the user owns. */
    public synchronized List<Device> devicesOf(String userName) {
        List<Device> list = new ArrayList<>();
        for (Device device : devices.values()) {
            if (userName != null && userName.equals(device.owner)) {
                list.add(device);
            }
        }
        return list;
    }

    public static String md5(String text) {
        try {
            java.security.MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private void loadDevices() {
        try (InputStream in = CloudState.class.getResourceAsStream("/cloud-devices.json")) {
            if (in == null) {
                return;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            JSONArray array = new JSONArray(new String(out.toByteArray(), StandardCharsets.UTF_8));
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                Device device = new Device();
                device.serial = item.getString("serial");
                device.name = item.optString("name", device.serial);
                device.model = item.optString("model");
                device.type = item.optString("type", "IPC");
                device.verifyCode = item.optString("verifyCode");
                device.version = item.optString("version");
                device.online = item.optBoolean("online", true);
                int channels = item.optInt("channels", 1);
                for (int c = 1; c <= channels; c++) {
                    Camera camera = new Camera();
                    camera.channelNo = c;
                    camera.name = channels == 1 ? device.name : device.name + " " + c;
                    device.cameras.add(camera);
                }
                devices.put(device.serial, device);
            }
        } catch (Exception e) {
            throw new IllegalStateException("cloud-devices.json: " + e, e);
        }
    }
}
