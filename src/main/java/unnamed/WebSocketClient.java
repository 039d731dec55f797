/*
 * Runs one WebSocket connection on whichever thread calls run(). It connects the socket, writes
 * the upgrade request with the extra headers from socketClient, waits for a 101 response, then
 * reads frames in a loop until a close frame, an error or dispose() ends it. Received data reaches
 * subclasses only through onFrame, because pings are answered inside the loop, and onClose runs
 * last with the derived code. send() and the pong replies share write(), which holds the same lock
 * that guards out in run() and dispose(), so a write from another thread either uses the live
 * stream or fails with "not connected".
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import websocket.core.framing.Framedata;

/**
 * A WebSocket client (RFC 6455) run by its worker thread: it connects its socket (a subclass may
 * install one, e.g. TLS) to the URI, sends the upgrade request with the client's headers, then
 * reports onOpen, each frame (onFrame), and onClose with the close code (1006 when the connection
 * drops). send() writes a masked text frame.
 */
public abstract class WebSocketClient implements Runnable {

    /** The connection's target and its settings and extra request headers. */
    public static final class SocketClient {
        public final URI uri;
        public Map<String, String> settings = new HashMap<>();
        /**
         * Each entry becomes one "Key: value" line of the upgrade request, after the fixed
         * headers, in the map's iteration order.
         */
        public Map<String, String> headers = new HashMap<>();

        SocketClient(URI uri) {
            this.uri = uri;
        }
    }

    public final SocketClient socketClient;
    /**
     * run() creates a plain Socket only while this is still null, so a subclass that assigns an
     * unconnected socket before run() has it connected instead.
     */
    protected Socket socket;
    public Thread workerThread;
    /**
     * Set in run() once connected and cleared by dispose(), always under this object's lock;
     * write() treats null as not connected.
     */
    private OutputStream out;
    private final SecureRandom random = new SecureRandom();

    public WebSocketClient(URI uri) {
        this.socketClient = new SocketClient(uri);
    }

    public abstract void onOpen();

    public abstract void onMessage(String message);

    public abstract void onBinary(ByteBuffer message);

    public abstract void onClose(int code);

    public abstract void onFrame(Framedata frame);

    @Override
    public void run() {
        // Starts at 1006 so that every exit except a received close frame reports it; only the
        // close branch below changes it.
        int closeCode = 1006;
        try {
            URI uri = socketClient.uri;
            boolean secure = "wss".equals(uri.getScheme());
            if (socket == null) {
                socket = new Socket();
            }
            int port = uri.getPort() != -1 ? uri.getPort() : secure ? 443 : 80;
            // Ten-second connect timeout; a timeout throws and ends in onClose(1006).
            socket.connect(new InetSocketAddress(uri.getHost(), port), 10000);
            InputStream in = socket.getInputStream();
            // Assigned under the lock that write() and dispose() take, so a send() from another
            // thread sees either null or this stream.
            synchronized (this) {
                out = socket.getOutputStream();
            }
            // Must finish before the frame loop: it consumes the HTTP response byte by byte, so
            // the next byte read from in is the first byte of a frame.
            handshake(uri, port, in);
            onOpen();
            DataInputStream data = new DataInputStream(in);
            while (true) {
                // Byte 0 holds the FIN bit (0x80) and the opcode in its low four bits; byte 1
                // holds the mask bit and a 7-bit length. The reserved bits and the mask bit are
                // not checked.
                int b0 = data.readUnsignedByte();
                int b1 = data.readUnsignedByte();
                // 126 means a 16-bit length follows and 127 a 64-bit one; e.g. b1 = 0x7e followed
                // by 0x01 0x00 gives 256.
                long length = b1 & 0x7f;
                if (length == 126) {
                    length = data.readUnsignedShort();
                } else if (length == 127) {
                    length = data.readLong();
                }
                byte[] payload = new byte[(int) length];
                data.readFully(payload);
                // An opcode outside the six listed throws IllegalStateException, which the catch
                // below turns into close code 1006.
                Framedata.Opcode opcode = opcode(b0 & 0x0f);
                if (opcode == Framedata.Opcode.CLOSING) {
                    // The first two payload bytes are the big-endian status code, e.g. 0x03 0xE8
                    // gives 1000; a close frame with no payload gives 1005. No close frame is sent
                    // back; the loop ends and finally closes the socket.
                    closeCode = payload.length >= 2 ? (payload[0] & 0xff) << 8 | (payload[1] & 0xff) : 1005;
                    break;
                }
                if (opcode == Framedata.Opcode.PING) {
                    // Replies with a pong (0xA) carrying the same payload, through the
                    // synchronized write() so it cannot interleave with a send() from another
                    // thread; pings never reach onFrame.
                    write(0xA, payload);
                    continue;
                }
                // Every other frame, continuation frames included, goes to onFrame on its own with
                // its FIN flag and the unmasked payload.
                onFrame(new Framedata(opcode, (b0 & 0x80) != 0, ByteBuffer.wrap(payload)));
            }
        } catch (IOException | RuntimeException e) {
            // Covers connect and handshake failures, end of stream (readUnsignedByte throws
            // EOFException) and the socket being closed by dispose().
            closeCode = 1006;
        } finally {
            // Runs on every exit: clears out so a later send() returns false and closes the
            // socket, then reports the code exactly once.
            dispose();
            onClose(closeCode);
        }
    }

    /**
     * Writes the upgrade request, then reads the response header up to its blank line; end of
     * stream or a status other than 101 throws, which run() reports as 1006. Only the status line
     * of the response is examined.
     */
    private void handshake(URI uri, int port, InputStream in) throws IOException {
        // 16 random bytes, Base64-encoded into the 24-character key that the handshake requires.
        byte[] nonce = new byte[16];
        random.nextBytes(nonce);
        // Uses the raw, still percent-encoded path, and "/" when the URI has none.
        String path = uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : uri.getRawPath();
        StringBuilder request = new StringBuilder("GET ").append(path).append(" HTTP/1.1\r\nHost: ")
                .append(uri.getHost()).append(':').append(port)
                .append("\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Version: 13\r\nSec-WebSocket-Key: ")
                .append(Base64.getEncoder().encodeToString(nonce)).append("\r\n");
        for (Map.Entry<String, String> header : socketClient.headers.entrySet()) {
            request.append(header.getKey()).append(": ").append(header.getValue()).append("\r\n");
        }
        synchronized (this) {
            out.write(request.append("\r\n").toString().getBytes(StandardCharsets.UTF_8));
            out.flush();
        }
        ByteArrayOutputStream response = new ByteArrayOutputStream();
        // Reads one byte at a time so that nothing after the header is taken from in; ISO-8859-1
        // maps each byte to one char, so the end check is exact.
        for (int c; !response.toString("ISO-8859-1").endsWith("\r\n\r\n"); response.write(c)) {
            if ((c = in.read()) < 0) {
                throw new IOException("connection closed during handshake");
            }
        }
        // The status line must start with exactly HTTP/1.1 and status 101.
        if (!response.toString("ISO-8859-1").startsWith("HTTP/1.1 101")) {
            throw new IOException("upgrade refused");
        }
    }

    private static Framedata.Opcode opcode(int code) {
        switch (code) {
            case 0: return Framedata.Opcode.CONTINUOUS;
            case 1: return Framedata.Opcode.TEXT;
            case 2: return Framedata.Opcode.BINARY;
            case 8: return Framedata.Opcode.CLOSING;
            case 9: return Framedata.Opcode.PING;
            case 0xA: return Framedata.Opcode.PONG;
            default: throw new IllegalStateException("bad opcode " + code);
        }
    }

    /**
     * Builds one final (FIN set), unfragmented frame with the client mask bit set and writes it in
     * a single call. Holding the lock keeps frames from two threads from interleaving and keeps
     * out from being cleared halfway.
     */
    private synchronized void write(int opcode, byte[] payload) throws IOException {
        if (out == null) {
            throw new IOException("not connected");
        }
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(0x80 | opcode);
        // Mirrors the reader: a length under 126 fits in byte 1 (5 bytes gives 0x85); up to 65535
        // uses 126 plus two big-endian bytes; larger uses 127 plus eight bytes. write(int) keeps
        // only the low eight bits, so each shift selects one byte.
        if (payload.length < 126) {
            frame.write(0x80 | payload.length);
        } else if (payload.length < 65536) {
            frame.write(0x80 | 126);
            frame.write(payload.length >> 8);
            frame.write(payload.length);
        } else {
            frame.write(0x80 | 127);
            for (int shift = 56; shift >= 0; shift -= 8) {
                frame.write((int) ((long) payload.length >> shift));
            }
        }
        // A fresh random key for every frame; payload byte i is XORed with key byte i % 4.
        byte[] mask = new byte[4];
        random.nextBytes(mask);
        frame.write(mask);
        for (int i = 0; i < payload.length; i++) {
            frame.write(payload[i] ^ mask[i % 4]);
        }
        out.write(frame.toByteArray());
        out.flush();
    }

    /** Sends a text message; false when not connected. */
    public boolean send(String text) {
        try {
            write(1, text.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Closes the connection; the worker thread then ends. */
    public synchronized void dispose() {
        out = null;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }
}
