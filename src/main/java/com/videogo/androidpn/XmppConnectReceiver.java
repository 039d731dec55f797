/*
 * Drives the push connection from broadcasts. A login broadcast starts a login on XMPP_POOL at
 * once; a reconnect broadcast, sent after a failed login, first waits for the next DelayTime step.
 * A successful login hands the connection to the manager and resets the wait. It also starts a
 * heartbeat chain on the main handler that sends keep-alives on the pool every four minutes, for
 * as long as the manager has a saved config.
 */
package com.videogo.androidpn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.videogo.smack.XMPPConnection;
import com.videogo.util.LogUtil;
import com.videogo.util.ThreadManager;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;

import unnamed.XmppManager;

/**
 * The push client's connection: logs in to the push server (XMPP) with the saved user, token and
 * phone (ANDROIDPN_ACTION_LOGIN); after a lost connection or a failed login it tries again
 * (ANDROIDPN_ACTION_RECONNECT) after a wait that grows with each failure. While logged in it sends
 * the manager's heartbeat every few minutes.
 */
public final class XmppConnectReceiver extends BroadcastReceiver {
    private static final String TAG = "XmppConnectReceiver";
    static final String ACTION_LOGIN = "org.androidpn.client.ANDROIDPN_ACTION_LOGIN";
    static final String ACTION_RECONNECT = "org.androidpn.client.ANDROIDPN_ACTION_RECONNECT";
    private static final long HEARTBEAT_MS = 4 * 60 * 1000;

    private final XmppManager manager;
    /**
     * Main-thread handler for the delayed logins and the heartbeat, so waiting never occupies a
     * pool thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable heartbeat = new Runnable() {
        @Override
        public void run() {
            // The keep-alive writes to the network, so it runs on the pool; a failure is only
            // logged and does not end the chain.
            ThreadManager.getPool("XMPP_POOL").execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        manager.sendKeepAlive();
                    } catch (Exception e) {
                        LogUtil.d(TAG, "heartbeat: " + e);
                    }
                }
            });
            // The chain re-posts itself only while the manager has a saved config, so it ends once
            // that config is gone.
            if (manager.hasSavedConfig()) {
                handler.postDelayed(this, HEARTBEAT_MS);
            }
        }
    };

    private XmppConnectReceiver(XmppManager manager) {
        this.manager = manager;
    }

    /** Registers the receiver of the manager's login and reconnection broadcasts. */
    public static void a(Context context, XmppManager manager) {
        IntentFilter filter = new IntentFilter(ACTION_LOGIN);
        filter.addAction(ACTION_RECONNECT);
        // Each call registers a new receiver with its own handler and heartbeat.
        XmppConnectReceiver receiver = new XmppConnectReceiver(manager);
        // From API 33 on, RECEIVER_NOT_EXPORTED keeps other apps' broadcasts out, while
        // BroadcastUtil's package-scoped broadcasts still arrive.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    /** The wait before the next reconnection, in seconds: none at first, then 10 doubling up to 10 minutes. */
    public static final class DelayTime {
        private static int seconds;

        public static synchronized void a(int value) {
            seconds = value;
        }

        static synchronized int next() {
            int now = seconds;
            // Trace from 0: the calls return 0, 10, 20, 40, 80, 160, 320, and the next stored
            // value of 640 is capped, so every later wait is 600 s. Both methods are synchronized,
            // so the main thread and the pool see one value.
            seconds = now == 0 ? 10 : Math.min(600, now * 2);
            return now;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A reconnect waits for the current step; any other action, which with this filter can
        // only be the login action, logs in at once.
        if (ACTION_RECONNECT.equals(intent.getAction())) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    login();
                }
            }, DelayTime.next() * 1000L);
        } else {
            login();
        }
    }

    private void login() {
        ThreadManager.getPool("XMPP_POOL").execute(new Runnable() {
            @Override
            public void run() {
                // Skips when a connection is already logged in, so repeated broadcasts don't open
                // a second one, and also when no config is saved.
                if (manager.isLoggedIn() || !manager.hasSavedConfig()) {
                    return;
                }
                SharedPreferences prefs = manager.preferences;
                ConnectionConfiguration config = new ConnectionConfiguration(prefs.getString("XMPP_HOST", ""),
                        prefs.getInt("XMPP_PORT", 5222));
                // Smack's own reconnection is off, so the DelayTime back-off here is the only
                // retry; the roster is not loaded at login.
                config.setReconnectionAllowed(false);
                config.setRosterLoadedAtLogin(false);
                XMPPConnection connection = new XMPPConnection(config);
                try {
                    connection.connect();
                    // Listeners are attached after connect and before login, so no message after
                    // login is missed.
                    connection.addConnectionListener(manager.connectionListener);
                    connection.addPacketListener(manager.packetListener, new PacketTypeFilter(Message.class));
                    connection.login(prefs.getString("XMPP_USERNAME", ""), prefs.getString("XMPP_TOKEN", ""),
                            prefs.getString("DEVICE_TOKEN", ""));
                } catch (XMPPException e) {
                    LogUtil.d(TAG, "login failed: " + e);
                    // The failed connection is closed, and the reconnect broadcast schedules the
                    // next try with a longer wait.
                    connection.disconnect();
                    BroadcastUtil.a(manager.context, ACTION_RECONNECT);
                    return;
                }
                // The manager gets the connection only after login succeeded.
                manager.connection = connection;
                DelayTime.a(0);
                // Removing any pending heartbeat first keeps a repeated login from running two
                // chains.
                handler.removeCallbacks(heartbeat);
                handler.postDelayed(heartbeat, HEARTBEAT_MS);
            }
        });
    }
}
