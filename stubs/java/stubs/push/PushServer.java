package stubs.push;

import org.json.JSONObject;
import org.xmlpull.mxp1.MXParser;
import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.server.CloudState;

/**
 * Stand-in for the push server (XMPP) of the app's push client: a small XMPP server on 127.0.0.1.
 * A client logs in (jabber:iq:auth) with a user name and that user's session of the stand-in cloud
 * server. It watches the cloud server's state: each alarm message recorded for a user, and each
 * intercom call that starts ringing on a user's device (its "callStatus" setting turning 2), goes
 * to that user's logged-in clients as a message whose body is JSON: type ("alarm" or "call"), id,
 * serial, channel, name (the device's), time, alarmType. The app finds it through the setting
 * "push.server" ({@link #address}).
 */
public final class PushServer {
    private static final long WATCH_MS = 100;

    /** host:port, the value of the app's setting "push.server". */
    public final String address;
    private final ServerSocket serverSocket;
    private final CloudState state;
    private final List<Client> clients = new CopyOnWriteArrayList<>();
    private final Set<String> seenAlarms = new HashSet<>();
    private final Set<String> ringing = new HashSet<>();
    private volatile boolean running = true;
    private int nextId;

    private static final class Client {
        final Socket socket;
        final Writer out;
        String user;

        Client(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
        }

        synchronized void write(String xml) throws IOException {
            out.write(xml);
            out.flush();
        }
    }

    private PushServer(CloudState state) throws IOException {
        this.state = state;
        this.serverSocket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        this.address = "127.0.0.1:" + serverSocket.getLocalPort();
        watch(false);
        daemon(this::accept, "push-accept");
        daemon(() -> {
            while (running) {
                watch(true);
                try {
                    Thread.sleep(WATCH_MS);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "push-watch");
    }

    /** Starts a push server for the cloud server's state; what the state holds now is not pushed. */
    public static PushServer start(CloudState state) throws IOException {
        return new PushServer(state);
    }

    public void stop() {
        running = false;
        try {
            serverSocket.close();
            for (Client client : clients) {
                client.socket.close();
            }
        } catch (IOException e) {
            // closing anyway
        }
    }

    private static void daemon(Runnable task, String name) {
        Thread thread = new Thread(task, name);
        thread.setDaemon(true);
        thread.start();
    }

    private void accept() {
        while (running) {
            try {
                Client client = new Client(serverSocket.accept());
                clients.add(client);
                daemon(() -> serve(client), "push-client");
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Reads the client's stream: its header, the login iqs; other stanzas are taken and left. */
    private void serve(Client client) {
        try {
            XmlPullParser parser = new MXParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
            parser.setInput(new InputStreamReader(client.socket.getInputStream(), StandardCharsets.UTF_8));
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                // The client's closing stream tag ends the loop, and the socket is then closed
                // without a closing stream tag sent back, where an XMPP server answers with its
                // own closing tag.
                if (event == XmlPullParser.END_TAG && parser.getDepth() == 1) {
                    break;
                }
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if (parser.getDepth() == 1) {
                    // The features element is empty, so no TLS or SASL is offered, unlike an XMPP
                    // server, which must offer SASL; only the legacy jabber:iq:auth login handled
                    // in iq works here.
                    client.write("<?xml version='1.0'?><stream:stream xmlns='jabber:client'"
                            + " xmlns:stream='http://etherx.jabber.org/streams' id='push" + client.hashCode()
                            + "' from='127.0.0.1' version='1.0'><stream:features/>");
                } else if (parser.getDepth() == 2 && "iq".equals(parser.getName())) {
                    iq(client, parser);
                }
            }
        } catch (Exception e) {
            // the client went away
        } finally {
            clients.remove(client);
            try {
                client.socket.close();
            } catch (IOException e) {
                // closed
            }
        }
    }

    private void iq(Client client, XmlPullParser parser) throws Exception {
        String id = parser.getAttributeValue(null, "id");
        String type = parser.getAttributeValue(null, "type");
        String namespace = null;
        String username = "";
        String password = "";
        for (int event = parser.next(); !(event == XmlPullParser.END_TAG && parser.getDepth() == 2); event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                if ("query".equals(parser.getName())) {
                    namespace = parser.getNamespace();
                } else if ("username".equals(parser.getName())) {
                    username = parser.nextText();
                } else if ("password".equals(parser.getName())) {
                    password = parser.nextText();
                }
            }
        }
        if (!"jabber:iq:auth".equals(namespace)) {
            // Any iq outside jabber:iq:auth, whatever its type, gets an empty result, where an
            // XMPP server answers an unknown query with an error and never answers a result.
            client.write("<iq type='result' id='" + escape(id) + "'/>");
        } else if ("get".equals(type)) {
            client.write("<iq type='result' id='" + escape(id) + "'><query xmlns='jabber:iq:auth'><username>"
                    + escape(username) + "</username><password/><resource/></query></iq>");
        } else {
            // The password is looked up as a session id of the cloud state and must belong to the
            // same user name; a failed login leaves the stream open for another try.
            CloudState.Session session;
            synchronized (state) {
                session = state.sessions.get(password);
            }
            if (session != null && session.userName.equals(username)) {
                client.user = username;
                client.write("<iq type='result' id='" + escape(id) + "'/>");
            } else {
                client.write("<iq type='error' id='" + escape(id) + "'><error code='401' type='auth'>"
                        + "<not-authorized xmlns='urn:ietf:params:xml:ns:xmpp-stanzas'/></error></iq>");
            }
        }
    }

    /** Finds the alarms and calls that are new since the last look; pushes them when asked to. */
    private void watch(boolean push) {
        List<String[]> pushes = new ArrayList<>();
        try {
            synchronized (state) {
                for (CloudState.AlarmMessage alarm : state.alarms) {
                    if (seenAlarms.add(alarm.id)) {
                        pushes.add(new String[] {alarm.owner, json("alarm", alarm.id, alarm.serial, alarm.channelNo,
                                alarm.time).put("alarmType", alarm.alarmType).toString()});
                    }
                }
                for (CloudState.Device device : state.devices.values()) {
                    if (!Integer.valueOf(2).equals(device.settings.get("callStatus"))) {
                        ringing.remove(device.serial);
                    } else if (ringing.add(device.serial)) {
                        pushes.add(new String[] {device.owner, json("call", device.serial + "-" + (++nextId), device.serial, 1,
                                new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date())).toString()});
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        for (String[] message : push ? pushes : new ArrayList<String[]>()) {
            for (Client client : clients) {
                if (client.user != null && client.user.equals(message[0])) {
                    try {
                        client.write("<message id='push" + (++nextId) + "' to='" + escape(client.user) + "@127.0.0.1'><body>"
                                + escape(message[1]) + "</body></message>");
                    } catch (IOException e) {
                        clients.remove(client);
                    }
                }
            }
        }
    }

    private JSONObject json(String type, String id, String serial, int channelNo, String time) throws Exception {
        CloudState.Device device = state.devices.get(serial);
        return new JSONObject().put("type", type).put("id", id).put("serial", serial).put("channel", channelNo)
                .put("name", device == null ? serial : device.name).put("time", time);
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&apos;");
    }
}
