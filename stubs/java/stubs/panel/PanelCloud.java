/*
 * Runs the panel cloud and its panels inside this JVM rather than on a remote service. One
 * synchronized onMessage moves each connection through its Link in three stages: the cloud steps
 * until a PanelEncrypt exists, then the key check, then decrypted commands. Panels live in memory
 * and all connections share them, so a change one app makes is seen by the next and lasts until
 * the server is dropped.
 */
package stubs.panel;

import com.evbeza.homecontrol.libhomecontrol.PanelEncrypt;
import com.evbeza.homecontrol.libhomecontrol.homecontrolpanelJNI;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the intrusion panels' cloud and the panels behind it, which HomeControl reaches over
 * a WebSocket: a server that commands other machines, here a WebSocket server on 127.0.0.1
 * (Java-WebSocket) with its panels in memory. It takes the app through the cloud's steps
 * (subscription, saved password, connect to the cloud, connect to the panel; an unknown panel "is
 * not polling"), checks that the app's session key is the one this side derives with the same
 * stand-in panel crypto (libhomecontrolpanel through PanelEncrypt), logs the user in with the panel
 * password and user code of the app's request (a wrong one gets a refusal, which ends the app's
 * panel session, and at its goodbye the cloud's "access denied"), sends the panel's listing (panel,
 * areas, inputs, outputs, user), and then answers the panel commands from the panel's state: arm and disarm an
 * area as the user's rights allow, bypass an input, switch an output, and the history log. The app's
 * goodbye closes the connection. Tests and the start launcher call {@link #launch()} and point the
 * app at {@link #url()} through the setting "panel.url".
 */
public final class PanelCloud extends WebSocketServer {

    static {
        System.loadLibrary("libhomecontrolpanel");
    }

    /** The panel there is before anyone changes it. */
    public static final String PANEL = "P10000001";

    /** A user of a panel: the areas it may arm and disarm. */
    public static final class User {
        public final String name;
        public final Set<Integer> arm = new LinkedHashSet<>();
        public final Set<Integer> disarm = new LinkedHashSet<>();

        User(String name) {
            this.name = name;
        }
    }

    /** An area, with who set and unset it last and when. */
    public static final class Area {
        public int id;
        public String name;
        public boolean armed;
        public String setBy = "";
        public String setAt = "";
        public String unsetBy = "";
        public String unsetAt = "";
    }

    /** An input (zone) of one area. */
    public static final class Input {
        public int id;
        public String name;
        public int area;
        public int bypass;
    }

    /** An output; delay (extra 1) outputs stay on for period seconds. */
    public static final class Output {
        public int id;
        public String name;
        public int state;
        public int extra;
        public int period;
    }

    /** One panel; tests may read and change it through {@link #panels}. */
    public static final class Panel {
        public String password = "secret";
        /** by user code */
        public final Map<String, User> users = new LinkedHashMap<>();
        public final List<Area> areas = new ArrayList<>();
        public final List<Input> inputs = new ArrayList<>();
        public final List<Output> outputs = new ArrayList<>();
        /** oldest first: date ("dd/MM/yy HH:mm:ss") and text */
        public final List<String[]> log = new ArrayList<>();

        Panel() {
            // Every panel here starts with the same fixed contents: password "secret", and one
            // user "Owner" with code 1234 who may arm and disarm both areas. It also gets three
            // inputs, five outputs and an empty log.
            User owner = new User("Owner");
            String[] areaNames = {"House", "Garage"};
            for (int i = 1; i <= areaNames.length; i++) {
                Area area = new Area();
                area.id = i;
                area.name = areaNames[i - 1];
                areas.add(area);
                owner.arm.add(i);
                owner.disarm.add(i);
            }
            users.put("1234", owner);
            String[] inputNames = {"Front door", "Hall", "Garage door"};
            for (int i = 1; i <= inputNames.length; i++) {
                Input input = new Input();
                input.id = i;
                input.name = inputNames[i - 1];
                input.area = i < 3 ? 1 : 2;
                inputs.add(input);
            }
            String[] outputNames = {"Light", "Gate", "Siren", "Heating", "Sprinkler"};
            for (int i = 1; i <= outputNames.length; i++) {
                Output output = new Output();
                output.id = i;
                output.name = outputNames[i - 1];
                outputs.add(output);
            }
            // the gate opens for 3 seconds
            outputs.get(1).extra = 1;
            outputs.get(1).period = 3;
        }
    }

    /** One app connection: the cloud's steps, then the panel session. */
    private static final class Link {
        String panelId;
        Panel panel;
        PanelEncrypt crypto;
        boolean keyed;
        User user;
    }

    public final Map<String, Panel> panels = new LinkedHashMap<>();
    private final CountDownLatch started = new CountDownLatch(1);

    private PanelCloud() {
        super(new InetSocketAddress("127.0.0.1", 0));
        setReuseAddr(true);
        panels.put(PANEL, new Panel());
    }

    /** Starts a cloud with one fresh panel on a free port of 127.0.0.1. */
    public static PanelCloud launch() throws InterruptedException {
        PanelCloud cloud = new PanelCloud();
        cloud.setDaemon(true);
        cloud.start();
        cloud.started.await();
        return cloud;
    }

    public String url() {
        return "ws://127.0.0.1:" + getPort();
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        conn.setAttachment(new Link());
        flush(conn);
    }

    /**
     * Java-WebSocket 1.6.0's selector, as it ends one write, can reset the write interest that a
     * send from a worker has just set, and leave that message queued: ask again until it is out.
     */
    private void flush(WebSocket conn) {
        while (!conn.isClosed() && conn.hasBufferedData()) {
            onWriteDemand(conn);
            Thread.yield();
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        ex.printStackTrace();
    }

    @Override
    public synchronized void onMessage(WebSocket conn, String message) {
        Link link = conn.getAttachment();
        try {
            if (link.crypto == null) {
                cloud(conn, link, message);
            } else if ("B\n".equals(message)) {
                if (link.keyed && link.user == null) {
                    // the goodbye after a refused login: the cloud tells the app its access is denied
                    conn.send("<e>a");
                }
                conn.close(1000);
            } else if (!link.keyed) {
                // the app's key message must be the one this side makes from the same subscription and panel
                byte[] data = message.getBytes(StandardCharsets.ISO_8859_1);
                link.crypto.receiveFromPanel(data, data.length);
                link.crypto.sendInitialKeys();
                link.keyed = message.equals(pending(link));
                if (!link.keyed) {
                    conn.close(1000);
                }
            } else {
                // encoded messages come as hex lines, the login before encoding was set as raw bytes
                String lines = message.matches("([0-9a-f]*\n)+") ? message
                        : hex(message.getBytes(StandardCharsets.ISO_8859_1));
                byte[] data = lines.getBytes(StandardCharsets.ISO_8859_1);
                link.crypto.receiveFromPanel(data, data.length);
                byte[] plain = new byte[4096];
                int[] length = new int[1];
                while (homecontrolpanelJNI.PanelEncrypt_DecryptReceivedMessage__SWIG_1(link.crypto.swigCPtr, link.crypto, plain, length) == 0) {
                    command(conn, link, Arrays.copyOf(plain, length[0]));
                }
            }
        } catch (JSONException e) {
            conn.close(1000);
        }
        flush(conn);
    }

    /** The cloud's steps; each message names the panel. */
    private void cloud(WebSocket conn, Link link, String message) {
        String text = message.startsWith("(") && message.endsWith(")")
                ? new String(Base64.getDecoder().decode(message.substring(1, message.length() - 1)), StandardCharsets.UTF_8)
                : message;
        link.panelId = tag(text, "i");
        link.panel = panels.get(link.panelId);
        if (link.panel == null) {
            conn.send("<e>n");
            conn.close(1000);
        } else if (tag(text, "w") != null) {
            conn.send("<e>w<" + tag(text, "w") + "</w>");
        } else if (tag(text, "j") != null) {
            // no password saved for the app
            conn.send("<e>j<</j>");
        } else if (tag(text, "z") != null) {
            link.crypto = new PanelEncrypt();
            homecontrolpanelJNI.PanelEncrypt_SetPanelInfo(link.crypto.swigCPtr, link.crypto, tag(text, "a"), link.panelId, 1);
            conn.send("READY");
        } else if (tag(text, "a") != null) {
            conn.send("<e>u");
        }
    }

    /** A decrypted message of the app: first its request (login), then panel commands. */
    private void command(WebSocket conn, Link link, byte[] plain) throws JSONException {
        Panel panel = link.panel;
        if (link.user == null) {
            JSONObject request = new JSONObject(new String(plain, 1, plain.length - 1, StandardCharsets.UTF_8));
            // Login here checks only that the panel password matches and that the user code is a
            // key of users. Any other field of the request is not read.
            link.user = panel.password.equals(request.optString("PanelPwd")) ? panel.users.get(request.optString("UserCode")) : null;
            if (link.user == null) {
                // refused: a refusal, not the panel's listing, which ends the app's panel session
                send(conn, link, "denied");
                return;
            }
            log(panel, link.user.name + " logged in");
            send(conn, link, new JSONObject().put("type", "panel").put("N", link.panelId));
            JSONArray areas = new JSONArray();
            for (Area area : panel.areas) {
                areas.put(area(area));
            }
            send(conn, link, new JSONObject().put("type", "area").put("isnew", 1).put("Detail", areas));
            JSONArray inputs = new JSONArray();
            for (Input input : panel.inputs) {
                inputs.put(new JSONObject().put("R", input.id).put("N", input.name).put("B", input.bypass).put("V", 1)
                        .put("A", new JSONObject().put("R", new JSONArray().put(input.area))));
            }
            send(conn, link, new JSONObject().put("type", "input").put("isnew", 1).put("Detail", inputs));
            JSONArray outputs = new JSONArray();
            for (Output output : panel.outputs) {
                outputs.put(new JSONObject().put("R", output.id).put("N", output.name).put("S", output.state)
                        .put("E", output.extra).put("P", output.period));
            }
            send(conn, link, new JSONObject().put("type", "output").put("isnew", 1).put("Detail", outputs));
            send(conn, link, new JSONObject().put("type", "user").put("N", link.user.name)
                    .put("Arm", new JSONObject().put("R", new JSONArray(link.user.arm)))
                    .put("Disarm", new JSONObject().put("R", new JSONArray(link.user.disarm))));
            return;
        }
        int code = plain[0];
        if ((code == 45 || code == 47) && plain.length == 3) {
            // arm [45, 1, area], disarm [47, 1, area]; the area's state answers either way
            boolean arm = code == 45;
            for (Area area : panel.areas) {
                if (area.id == plain[2]) {
                    if ((arm ? link.user.arm : link.user.disarm).contains(area.id)) {
                        area.armed = arm;
                        if (arm) {
                            area.setBy = link.user.name;
                            area.setAt = log(panel, area.name + " armed by " + link.user.name);
                        } else {
                            area.unsetBy = link.user.name;
                            area.unsetAt = log(panel, area.name + " disarmed by " + link.user.name);
                        }
                    }
                    send(conn, link, new JSONObject().put("type", "area").put("isnew", 0).put("Detail", new JSONArray().put(area(area))));
                }
            }
        } else if (code == 52 && plain.length == 3) {
            // bypass [52, input, 0 or 1]
            for (Input input : panel.inputs) {
                if (input.id == plain[1]) {
                    input.bypass = plain[2];
                    log(panel, input.name + (input.bypass == 1 ? " bypassed" : " unbypassed"));
                    send(conn, link, new JSONObject().put("type", "input").put("isnew", 0)
                            .put("Detail", new JSONArray().put(new JSONObject().put("R", input.id).put("B", input.bypass))));
                }
            }
        } else if (code == 49 && plain.length == 3) {
            // switch [49, output, 0 or 1]
            for (Output output : panel.outputs) {
                if (output.id == plain[1]) {
                    // The state is stored exactly as sent. Nothing in this class turns a delay
                    // output back off once its period has passed.
                    output.state = plain[2];
                    log(panel, output.name + (output.state == 1 ? " on" : " off"));
                    send(conn, link, new JSONObject().put("type", "output").put("isnew", 0)
                            .put("Detail", new JSONArray().put(new JSONObject().put("R", output.id).put("S", output.state))));
                }
            }
        } else if (code == 53) {
            // history [53, 50]: the newest entries first, as many as one message holds
            JSONArray entries = new JSONArray();
            // The count the app sends after the 53 is not read here. Entries are added newest
            // first until the JSON text reaches 800 characters, so the last one added can take it
            // past that.
            for (int i = panel.log.size() - 1; i >= 0 && entries.toString().length() < 800; i--) {
                entries.put(new JSONObject().put("D", panel.log.get(i)[0]).put("I", panel.log.get(i)[1]));
            }
            send(conn, link, new JSONObject().put("type", "log").put("Detail", entries));
        }
    }

    private static JSONObject area(Area area) throws JSONException {
        return new JSONObject().put("R", area.id).put("N", area.name).put("S", area.armed ? "Armed" : "Disarmed")
                .put("V", area.armed ? 1 : 0)
                .put("LastSet", new JSONObject().put("U", area.setBy).put("D", area.setAt))
                .put("LastUnSet", new JSONObject().put("U", area.unsetBy).put("D", area.unsetAt));
    }

    /** Adds an entry to the panel's log and gives its date. */
    private static String log(Panel panel, String text) {
        String date = new SimpleDateFormat("dd/MM/yy HH:mm:ss", Locale.US).format(new Date());
        panel.log.add(new String[] {date, text});
        return date;
    }

    /** Encrypts one message for the app (a hex line) and sends it. */
    private static void send(WebSocket conn, Link link, Object message) {
        byte[] data = message.toString().getBytes(StandardCharsets.UTF_8);
        link.crypto.setOutputEncoding(true);
        link.crypto.encryptSendMessage(data, data.length);
        conn.send(pending(link));
    }

    /** What the crypto has queued to send, taken from its buffer. */
    private static String pending(Link link) {
        String data = homecontrolpanelJNI.PanelEncrypt_PendSendBufferData(link.crypto.swigCPtr, link.crypto);
        link.crypto.clearPendingSend();
        return data;
    }

    private static String hex(byte[] data) {
        StringBuilder line = new StringBuilder();
        for (byte b : data) {
            line.append(String.format("%02x", b & 0xff));
        }
        return line.append('\n').toString();
    }

    private static String tag(String text, String name) {
        Matcher matcher = Pattern.compile("<" + name + ">(.*?)</" + name + ">", Pattern.DOTALL).matcher(text);
        return matcher.find() ? matcher.group(1) : null;
    }
}
