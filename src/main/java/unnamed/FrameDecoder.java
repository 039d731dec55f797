/*
 * Frames go in through addFrame in arrival order; the two getters read the accumulated message and
 * its opcode.
 */
package unnamed;

import java.nio.ByteBuffer;

import websocket.core.framing.Framedata;

/** Joins the frames of a WebSocket message; getMessage and getOpcode describe the message built so far. */
public interface FrameDecoder {
    void addFrame(Framedata frame);

    ByteBuffer getMessage();

    Framedata.Opcode getOpcode();
}
