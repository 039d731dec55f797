package websocket.core.framing;

import java.nio.ByteBuffer;

import unnamed.FrameDecoder;

/**
 * Stand-in for the WebSocket library's message assembler: joins a message's frames (the first
 * gives the opcode, continuations follow) into one buffer exactly the message's size.
 */
public class DefaultFrameDecoder implements FrameDecoder {

    private ByteBuffer message = ByteBuffer.allocate(0);
    private Framedata.Opcode opcode;
    private boolean complete = true;

    @Override
    public void addFrame(Framedata frame) {
        if (complete) {
            message = ByteBuffer.allocate(0);
            opcode = frame.getOpcode();
        } else if (frame.getOpcode() != Framedata.Opcode.CONTINUOUS) {
            throw new IllegalStateException("continuation expected, got " + frame.getOpcode());
        }
        ByteBuffer payload = frame.getPayloadData().duplicate();
        ByteBuffer joined = ByteBuffer.allocate(message.capacity() + payload.remaining());
        joined.put(message.array()).put(payload);
        joined.flip();
        message = joined;
        complete = frame.isFin();
    }

    @Override
    public ByteBuffer getMessage() {
        return message;
    }

    @Override
    public Framedata.Opcode getOpcode() {
        return opcode;
    }
}
