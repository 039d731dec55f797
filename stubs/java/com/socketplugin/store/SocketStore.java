package com.socketplugin.store;

import com.evbeza.homecontrol.libhomecontrol.HomeControl;
import com.websocket.plugin.SocketConnection;

import java.net.URISyntaxException;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the socket plugin's outgoing store: text put under a connection's key is sent on
 * the connection registered under that key (SocketConnection.connections), or kept until the
 * connection is registered (a connection may open and put before its registration) or a later put
 * finds it open; remove drops what is kept.
 */
public class SocketStore {

    private static final Map<String, Deque<String>> pending = new HashMap<>();

    public SocketStore() throws URISyntaxException {
    }

    public static synchronized void put(String key, String data) {
        pending.computeIfAbsent(key, k -> new ArrayDeque<>()).add(data);
        flush(key);
    }

    /** Sends what is kept for the key, once its connection is registered and open. */
    public static synchronized void flush(String key) {
        Deque<String> queue = pending.get(key);
        HomeControl connection = SocketConnection.connections.get(key);
        while (queue != null && connection != null && !queue.isEmpty() && connection.send(queue.peek())) {
            queue.poll();
        }
    }

    public static synchronized void remove(String key) {
        pending.remove(key);
    }
}
