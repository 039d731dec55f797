package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the cloud REST server of the app: a small HTTP server on 127.0.0.1 that answers the
 * app's form posts and Retrofit calls in the JSON shapes its parsers read, computed from an
 * in-memory {@link CloudState}. Tests and the start launcher call {@link #start()} and point the
 * app at {@link #baseUrl} through the system property "cloud.url".
 *
 * <p>Answers: {"resultCode":0,...} on success; {"resultCode":N,"resultDes":...} for a server error N
 * (the app turns it into 100000 + N, or 1000000 + N from 100000 on); HTTP 401 for a call without a
 * known session (the app's client turns it into 99997). v3 calls answer {"meta":{"code":200}}.
 */
public final class CloudServer {

    /**
     * The paths of each part, one line per part: a part writes stubs/server/PartPaths.java
     * implementing {@link Paths} (with a no-argument constructor) and adds its class name here.
     * A part whose file is not in the build yet is skipped.
     */
    static final String[] PARTS = {
            "stubs.server.CorePaths",
            "stubs.server.AccountPaths",
            "stubs.server.MinePaths",
            "stubs.server.MessagePaths",
            "stubs.server.DevicesPaths",
            "stubs.server.AlarmHostPaths",
            "stubs.server.LivePaths",
            "stubs.server.SettingsPaths",
            "stubs.server.AddPaths",
            "stubs.server.PlaybackPaths",
    };

    /** A part's set of paths. */
    public interface Paths {
        void register(CloudServer server);
    }

    /** Answers one path. */
    public interface Handler {
        Answer handle(Request request) throws Exception;
    }

    /** The last port used in this JVM, so that a restarted server keeps its address. */
    private static int lastPort;

    public final String baseUrl;
    public final CloudState state;
    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<>();

    private static final class Route {
        final Handler handler;
        final boolean needsSession;

        Route(Handler handler, boolean needsSession) {
            this.handler = handler;
            this.needsSession = needsSession;
        }
    }

    private CloudServer(HttpServer http) {
        this.http = http;
        this.state = new CloudState();
        this.baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        for (String part : PARTS) {
            Class<?> type;
            try {
                type = Class.forName(part);
            } catch (ClassNotFoundException e) {
                continue;
            }
            try {
                java.lang.reflect.Constructor<?> constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
                ((Paths) constructor.newInstance()).register(this);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(part + ": " + e, e);
            }
        }
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts a server with fresh state on a free port of 127.0.0.1 (the last one used, if free). */
    public static synchronized CloudServer start() throws IOException {
        HttpServer http = null;
        if (lastPort > 0) {
            try {
                http = HttpServer.create(new InetSocketAddress("127.0.0.1", lastPort), 0);
            } catch (IOException e) {
                http = null;
            }
        }
        if (http == null) {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        }
        lastPort = http.getAddress().getPort();
        return new CloudServer(http);
    }

    public void stop() {
        http.stop(0);
    }

    /** Registers a path that needs a known session. */
    public void session(String path, Handler handler) {
        add(path, handler, true);
    }

    /** Registers a path that answers without a session (login, register, codes...). */
    public void open(String path, Handler handler) {
        add(path, handler, false);
    }

    private void add(String path, Handler handler, boolean needsSession) {
        String key = normalize(path);
        if (routes.containsKey(key)) {
            throw new IllegalStateException("path registered twice: " + key);
        }
        routes.put(key, new Route(handler, needsSession));
    }

    private static String normalize(String path) {
        String p = path.startsWith("/") ? path : "/" + path;
        return p.toLowerCase();
    }

    private void serve(HttpExchange exchange) throws IOException {
        Answer answer;
        try {
            Request request = new Request(exchange, state);
            Route route = routes.get(normalize(request.path));
            if (route == null) {
                answer = new Answer(404, new JSONObject().put("resultCode", 404).put("resultDes", "no such path"));
            } else if (route.needsSession && request.session() == null) {
                answer = Answer.noSession();
            } else {
                synchronized (state) {
                    answer = route.handler.handle(request);
                }
            }
        } catch (Exception e) {
            // a path that fails answers a server error the app can show, and says why here
            e.printStackTrace();
            answer = Answer.error(9999, String.valueOf(e));
        }
        byte[] body = answer.body;
        exchange.getResponseHeaders().set("Content-Type", answer.contentType);
        exchange.sendResponseHeaders(answer.status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** One call: its path, its form (or query) parameters and headers, and the server state. */
    public static final class Request {
        public final String path;
        public final String method;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, String> headers = new HashMap<>();
        public final CloudState state;

        Request(HttpExchange exchange, CloudState state) throws IOException {
            this.state = state;
            this.path = exchange.getRequestURI().getPath();
            this.method = exchange.getRequestMethod();
            for (Map.Entry<String, java.util.List<String>> h : exchange.getRequestHeaders().entrySet()) {
                if (!h.getValue().isEmpty()) {
                    headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
                }
            }
            parseForm(exchange.getRequestURI().getRawQuery());
            String type = headers.get("content-type");
            if (type == null || type.contains("application/x-www-form-urlencoded")) {
                parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
            }
        }

        private void parseForm(String form) throws IOException {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                params.putIfAbsent(name, value);
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }

        /** A form parameter, or "" when absent. */
        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        public int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(param(name).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        /** The session id sent as form parameter or header. */
        public String sessionId() {
            String id = param("sessionId");
            if (id.isEmpty() && headers.containsKey("sessionid")) {
                id = headers.get("sessionid");
            }
            return id;
        }

        /** The caller's session, or null when the session id is unknown. */
        public CloudState.Session session() {
            return state.sessions.get(sessionId());
        }

        /** The account of the caller's session, or null. */
        public CloudState.Account account() {
            CloudState.Session session = session();
            return session == null ? null : state.accounts.get(session.userName);
        }
    }

    /** An HTTP answer: status and JSON body. */
    public static final class Answer {
        public final int status;
        public final byte[] body;
        public final String contentType;

        public Answer(int status, JSONObject body) {
            this(status, body.toString(), "application/json;charset=UTF-8");
        }

        /** A text body in UTF-8; for an image/ type the string holds one byte per char (ISO-8859-1). */
        public Answer(int status, String body, String contentType) {
            this(status, body.getBytes(contentType.startsWith("image/") ? StandardCharsets.ISO_8859_1 : StandardCharsets.UTF_8),
                    contentType);
        }

        public Answer(int status, byte[] body, String contentType) {
            this.status = status;
            this.body = body;
            this.contentType = contentType;
        }

        /** {"resultCode":0,"resultDes":"success"} plus the given fields. */
        public static Answer ok(JSONObject fields) throws Exception {
            JSONObject body = fields == null ? new JSONObject() : fields;
            body.put("resultCode", 0).put("resultDes", "success");
            return new Answer(200, body);
        }

        public static Answer ok() throws Exception {
            return ok(null);
        }

        /** A server error code, answered with HTTP 200 as the app's parsers expect. */
        public static Answer error(int resultCode, String resultDes) {
            try {
                return new Answer(200, new JSONObject().put("resultCode", resultCode).put("resultDes", resultDes));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        /** v3 interfaces: {"meta":{"code":200,"message":"..."}} plus the given fields. */
        public static Answer okV3(JSONObject fields) throws Exception {
            JSONObject body = fields == null ? new JSONObject() : fields;
            body.put("meta", new JSONObject().put("code", 200).put("message", "success"));
            return new Answer(200, body);
        }

        public static Answer errorV3(int code, String message) throws Exception {
            return new Answer(200, new JSONObject().put("meta", new JSONObject().put("code", code).put("message", message)));
        }

        /** The answer to a call without a known session. */
        static Answer noSession() {
            try {
                return new Answer(401, new JSONObject().put("resultCode", 401).put("resultDes", "session invalid"));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
