package com.websocket.plugin;

import com.evbeza.homecontrol.libhomecontrol.HomeControl;
import com.socketplugin.store.SocketStore;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the WebSocket plugin's connection registry: the open connections by key, the
 * receive buffer size, and the settings and request headers read from a connection's options.
 */
public class SocketConnection {

    public static final Map<String, HomeControl> connections = new ConcurrentHashMap<String, HomeControl>() {
        /** A connection registered after it opened gets what it put meanwhile. */
        @Override
        public HomeControl put(String key, HomeControl connection) {
            HomeControl old = super.put(key, connection);
            SocketStore.flush(key);
            return old;
        }
    };
    public static int receiveBufferSize = 1024 * 1024;

    /** Every option but the headers, as text. */
    public static Map<String, String> parseSettings(JSONObject options) {
        Map<String, String> settings = new HashMap<>();
        for (Iterator<String> keys = options.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (!"headers".equals(key)) {
                settings.put(key, options.optString(key));
            }
        }
        return settings;
    }

    /** The "headers" option's entries; none when it is not an object. */
    public static Map<String, String> parseHeaders(JSONObject options) {
        Map<String, String> headers = new HashMap<>();
        JSONObject object = options.optJSONObject("headers");
        if (object != null) {
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                headers.put(key, object.optString(key));
            }
        }
        return headers;
    }
}
