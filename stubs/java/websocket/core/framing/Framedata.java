package websocket.core.framing;

import java.nio.ByteBuffer;

/** Stand-in for the WebSocket library's frame: its opcode, whether it ends a message, and its payload. */
public class Framedata {

    public enum Opcode {
        CONTINUOUS, TEXT, BINARY, PING, PONG, CLOSING
    }

    private final Opcode opcode;
    private final boolean fin;
    private final ByteBuffer payload;

    public Framedata(Opcode opcode, boolean fin, ByteBuffer payload) {
        this.opcode = opcode;
        this.fin = fin;
        this.payload = payload;
    }

    public Opcode getOpcode() {
        return opcode;
    }

    public boolean isFin() {
        return fin;
    }

    public ByteBuffer getPayloadData() {
        return payload;
    }
}
