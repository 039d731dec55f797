package websocket.core;

/** Stand-in for the WebSocket library's connection states. */
public interface WebSocket {

    enum READYSTATE {
        NOT_YET_CONNECTED, CONNECTING, OPEN, CLOSING, CLOSED
    }
}
