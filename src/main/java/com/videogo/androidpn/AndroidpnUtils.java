/*
 * Connects and disconnects the push client for the signed-in account. startPushService checks the
 * push setting, the host:port value and the login, then, on the main thread, compares the saved
 * user and session with the current ones. A connection made with other credentials is dropped
 * before the new host, port, user, session and hardware code are saved and the manager connects.
 * unregisterPushAccount removes those keys and drops the connection; closing always runs on the
 * XMPP_POOL.
 */
package com.videogo.androidpn;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.videogo.smack.XMPPConnection;
import com.videogo.util.LogUtil;
import com.videogo.util.ThreadManager;

import java.io.IOException;

import unnamed.AppSettings;
import unnamed.CloudRepository;
import unnamed.XmppManager;

/**
 * Starts and stops the push client of the signed-in account. The push server (XMPP) is the
 * setting "push.server" (host:port); without it the app gets no push. The client logs in there
 * with the user name, the cloud session (which the push server checks) and this phone's hardware
 * code, kept in the "androidpn" preferences that XmppManager reads; logout closes the connection
 * and clears them.
 */
public final class AndroidpnUtils {
    private static final String TAG = "AndroidpnUtils";

    private AndroidpnUtils() {
    }

    /** Logs the signed-in user in to the push server, unless it is there already with this session. */
    public static void startPushService(Context context) {
        final String server = System.getProperty("push.server", "");
        final String userName = AppSettings.getInstance().userName;
        final String session = CloudRepository.getInstance().sessionId;
        // Returns quietly when any input is missing; lastIndexOf(':') < 1 rejects a value with no
        // colon (-1) or a leading colon (0), so the host part has at least one character.
        if (context == null || !AppSettings.getInstance().isMessagePush() || server.lastIndexOf(':') < 1
                || TextUtils.isEmpty(userName) || TextUtils.isEmpty(session)) {
            return;
        }
        // The application context is kept because the runnable may run after this call returns,
        // outliving the caller's context.
        final Context appContext = context.getApplicationContext();
        onMainThread(new Runnable() {
            @Override
            public void run() {
                XmppManager manager = XmppManager.getInstance(appContext);
                // A saved value that is null never equals the current one, so the first start
                // counts as a change.
                boolean same = userName.equals(manager.preferences.getString("XMPP_USERNAME", null))
                        && session.equals(manager.preferences.getString("XMPP_TOKEN", null));
                if (same && manager.isLoggedIn()) {
                    return;
                }
                LogUtil.d(TAG, "startPushService " + userName);
                // Changed credentials close the old connection first; with unchanged credentials
                // and no login, the values are written again and the manager just connects.
                if (!same) {
                    disconnect(manager);
                }
                // Splits at the last colon: for abc:5223 the colon is at index 3, giving host abc
                // and port 5223; a non-numeric port makes parseInt throw NumberFormatException.
                int colon = server.lastIndexOf(':');
                manager.preferences.edit().putString("LEADER_HOST", server)
                        .putString("XMPP_HOST", server.substring(0, colon))
                        .putInt("XMPP_PORT", Integer.parseInt(server.substring(colon + 1)))
                        .putString("XMPP_USERNAME", userName)
                        .putString("XMPP_TOKEN", session)
                        .putString("DEVICE_TOKEN", AppSettings.getInstance().getHardwareCode())
                        .commit();
                // The service is started with flags 0 before connecting so the process stays up
                // while the connection runs.
                NotificationService.a(appContext, 0);
                manager.connect();
            }
        });
    }

    /** Closes the push connection of the account that logs out and forgets it. */
    public static void unregisterPushAccount(Context context) throws IOException {
        if (context == null) {
            return;
        }
        LogUtil.d(TAG, "unregisterPushAccount");
        final Context appContext = context.getApplicationContext();
        onMainThread(new Runnable() {
            @Override
            public void run() {
                XmppManager manager = XmppManager.getInstance(appContext);
                manager.preferences.edit().remove("LEADER_HOST").remove("XMPP_HOST").remove("XMPP_PORT")
                        .remove("XMPP_USERNAME").remove("XMPP_TOKEN").remove("DEVICE_TOKEN").commit();
                disconnect(manager);
            }
        });
    }

    /** The push manager is made, and kept, on the main thread (its handlers belong there). */
    private static void onMainThread(Runnable task) {
        // On the main thread the task runs at once, so the caller sees its effect on return; from
        // any other thread it is posted and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }

    private static void disconnect(XmppManager manager) {
        final XMPPConnection connection = manager.connection;
        // The field is cleared on the main thread before the close starts, so the manager stops
        // referring to a connection that is being shut down.
        manager.connection = null;
        if (connection != null) {
            // on the client's own thread: it writes to the network
            ThreadManager.getPool("XMPP_POOL").execute(new Runnable() {
                @Override
                public void run() {
                    connection.disconnect();
                }
            });
        }
    }
}
