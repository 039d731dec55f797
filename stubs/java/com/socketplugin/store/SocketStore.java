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
 * the connection registered under that key (SocketConnection.connections), or kept until sent by
 * a later put for a connection that has opened; remove drops what is kept.
 */
public class SocketStore {

    private static final Map<String, Deque<String>> pending = new HashMap<>();

    public SocketStore() throws URISyntaxException {
    }

    public static synchronized void put(String key, String data) {
        Deque<String> queue = pending.computeIfAbsent(key, k -> new ArrayDeque<>());
        queue.add(data);
        HomeControl connection = SocketConnection.connections.get(key);
        while (connection != null && !queue.isEmpty() && connection.send(queue.peek())) {
            queue.poll();
        }
    }

    public static synchronized void remove(String key) {
        pending.remove(key);
    }
}
