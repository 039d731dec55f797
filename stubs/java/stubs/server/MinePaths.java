package stubs.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the cloud server's paths of the "my" tab: the client version check (against the
 * release a test publishes; none at first), the user's feedback, which it keeps, and the wish list
 * (everyone's wishes, newest first, a page at a time; a signed-in user adds one).
 */
public final class MinePaths implements CloudServer.Paths {
    /** A published client release. */
    public static final class Release {
        public String version;
        public String url;
        public String md5;
        public long size;
        public String changeLog;
    }

    /** What these paths remember, one set per server state. */
    private static final class Records {
        Release release;
        final List<String> feedback = new ArrayList<>();
        /** Newest first. */
        final List<JSONObject> wishes = new ArrayList<>();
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

    /** Publishes the newest client release. */
    public static void publish(CloudState state, Release release) {
        records(state).release = release;
    }

    /** The feedback texts received, oldest first, each as "user: text". */
    public static List<String> feedback(CloudState state) {
        return records(state).feedback;
    }

    @Override
    public void register(CloudServer server) {
        server.open("/api/other/version/check", MinePaths::checkVersion);
        server.session("/feedback", request -> {
            String content = request.param("feedbackContent").trim();
            if (content.isEmpty()) {
                return new CloudServer.Answer(200, "0", "text/plain;charset=UTF-8");
            }
            records(request.state).feedback.add(request.account().userName + ": " + content);
            return new CloudServer.Answer(200, "1", "text/plain;charset=UTF-8");
        });
        server.open("/api/wishlists", request -> {
            List<JSONObject> wishes = records(request.state).wishes;
            int from = Math.min(request.intParam("offset", 0), wishes.size());
            int to = Math.min(from + request.intParam("limit", 20), wishes.size());
            return CloudServer.Answer.ok(new JSONObject().put("wishLists", new JSONArray(wishes.subList(from, to))));
        });
        server.session("/api/wishlist", request -> {
            records(request.state).wishes.add(0, new JSONObject().put("userName", request.account().userName)
                    .put("content", request.param("content")).put("createTime", System.currentTimeMillis()));
            return CloudServer.Answer.ok();
        });
    }

    /** updateType 1 when the published release is newer than the asking client's version, else 0. */
    private static CloudServer.Answer checkVersion(CloudServer.Request request) throws Exception {
        Release release = records(request.state).release;
        String client = request.param("clientVersion");
        JSONObject version = new JSONObject();
        if (release == null || compare(release.version, client) <= 0) {
            version.put("updateType", 0).put("newestVersion", client);
        } else {
            version.put("updateType", 1).put("newestVersion", release.version)
                    .put("updataUrl", release.url).put("updataSize", release.size)
                    .put("changeLog", release.changeLog).put("silenceUpdate", 0);
            if (release.md5 != null) {
                version.put("option1", release.md5);
            }
        }
        return CloudServer.Answer.ok(new JSONObject().put("versionResp", version));
    }

    /** Compares dotted versions ("3.1.2"), number by number; what is not a number counts as 0. */
    static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(number(x, i), number(y, i));
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int number(String[] parts, int i) {
        if (i >= parts.length) {
            return 0;
        }
        try {
            return Integer.parseInt(parts[i].replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
