/*
 * Extends Smack's connection only to add sendKeepAlive, which writes through the inherited writer.
 */
package com.videogo.smack;

import org.jivesoftware.smack.ConnectionConfiguration;

import java.io.IOException;

/** The push client's XMPP connection (Smack's), with the heartbeat that the push manager sends. */
public class XMPPConnection extends org.jivesoftware.smack.XMPPConnection {

    public XMPPConnection(ConnectionConfiguration config) {
        super(config);
    }

    /** Sends one heartbeat, a blank between stanzas; the listener hears whether it went out. */
    public void sendKeepAlive(KeepAliveListener listener) throws IOException {
        // A dropped connection or a missing writer reports onClose and writes nothing.
        if (!isConnected() || writer == null) {
            listener.onClose();
            return;
        }
        // Locking the writer keeps the blank from interleaving with other writes that lock it; an
        // IOException from write or flush propagates, and onSuccess is then not called.
        synchronized (writer) {
            writer.write(" ");
            writer.flush();
        }
        listener.onSuccess();
    }
}
