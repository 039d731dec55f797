/*
 * Handles Smack connection callbacks for the push client. A drop caused by an error is logged and
 * makes XmppManager start its reconnection thread, a normal close is only logged, and Smack's own
 * reconnection callbacks are left empty.
 */
package unnamed;

import com.videogo.util.LogUtil;

import org.jivesoftware.smack.ConnectionListener;

/** Reconnects the push client when its connection breaks (not when it was closed on purpose). */
public final class XmppConnectionListener implements ConnectionListener {
    private final XmppManager manager;

    public XmppConnectionListener(XmppManager manager) {
        this.manager = manager;
    }

    @Override
    public void connectionClosed() {
        LogUtil.b(XmppManager.TAG, "push connection closed");
    }

    @Override
    public void connectionClosedOnError(Exception e) {
        LogUtil.b(XmppManager.TAG, "push connection lost: " + e);
        // The reconnection logic lives in XmppManager; this listener only triggers it.
        manager.startReconnectionThread();
    }

    @Override
    public void reconnectingIn(int seconds) {
    }

    @Override
    public void reconnectionSuccessful() {
    }

    @Override
    public void reconnectionFailed(Exception e) {
    }
}
