/*
 * Manages a push-notification XMPP connection as a singleton bound to the first Context it
 * receives. On creation it passes itself to XmppConnectReceiver, opens the "androidpn" shared
 * preferences and creates the connection and packet listeners. Login and reconnection are only
 * requested here, by broadcasting androidpn action strings. As a KeepAliveListener it sends
 * heartbeats over the connection field and records each outcome through HikStat under code 7001. A
 * missing connection or a failed heartbeat leads to startReconnectionThread. This class never
 * assigns connection; the state checks read whatever has been stored in that public field.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.videogo.androidpn.BroadcastUtil;
import com.videogo.androidpn.NotificationService;
import com.videogo.androidpn.XmppConnectReceiver;
import org.jivesoftware.smack.ConnectionListener;
import com.videogo.smack.KeepAliveListener;
import org.jivesoftware.smack.PacketListener;
import com.videogo.smack.XMPPConnection;
import com.videogo.stat.HikStat;
import com.videogo.util.LogUtil;

import java.sql.Timestamp;

/**
 * XMPP 推送连接管理与心跳
 */
public class XmppManager implements KeepAliveListener {
	public static final String TAG = LogUtil.a(XmppManager.class);

	private static XmppManager instance = null;

	public Context context;
	private String appName;

	public SharedPreferences preferences;

	private Handler handler;

	private Handler mainHandler;

	/**
	 * @see #isConnected
	 */
	public XMPPConnection connection;

	public ConnectionListener connectionListener;
	public PacketListener packetListener;

	private XmppManager(Context context) {
		this.context = context;
		{	// context receiver

			XmppConnectReceiver.a(context, this);

			appName = context.getPackageManager()
					.getApplicationLabel(context.getApplicationInfo()).toString();
		}
		{	// preferences

			String sharedPrefsFile = "androidpn";
			// Mode 0 is Context.MODE_PRIVATE.
			preferences = context.getSharedPreferences(sharedPrefsFile, 0);
		}

		{	// listener

			connectionListener = new XmppConnectionListener(this);

			packetListener = new XmppPacketListener(this);

			// A no-argument Handler binds to the calling thread's Looper, so the first getInstance
			// call must run on a thread that has one, or construction throws.
			handler = new Handler();
			mainHandler = new Handler(Looper.getMainLooper());
		}

	}

	/**
	 * Synchronized so that only one instance is created. The context argument of later calls is
	 * ignored.
	 */
	public static final synchronized XmppManager getInstance(Context context) {
		if (instance == null) {
			instance = new XmppManager(context);
		}
		return instance;
	}

	/**
	 * Sends only the login broadcast. Whoever handles that action performs the actual login.
	 */
	public final void connect() {
		LogUtil.b(TAG, "connect()...");
		submitLoginTask();
	}

	/**
	 * Reached from sendKeepAlive when there is no connection and from onError after a failed
	 * heartbeat.
	 */
	public final void startReconnectionThread() {
		LogUtil.b(TAG, "startReconnectionThread()...");
		XmppConnectReceiver.DelayTime.a(0);

		NotificationService.a(context, 0);
		BroadcastUtil.a(context, "org.androidpn.client.ANDROIDPN_ACTION_RECONNECT");
	}

	/**
	 * False until the connection field has been assigned.
	 */
	public final boolean isConnected() {
		LogUtil.b(TAG, "isConnected:" + this);
		LogUtil.b(TAG, "connection != null:" + (connection != null));
		return (connection != null) && (connection.isConnected());
	}

	/**
	 * Also requires authentication, so a connected but unauthenticated session reports false.
	 */
	public final boolean isLoggedIn() {
		return (connection != null) && (connection.isConnected()) && (connection.isAuthenticated());
	}

	/**
	 * Only checks that all four keys exist. An empty stored value still counts as saved.
	 */
	public final boolean hasSavedConfig() {
		return (this.preferences.contains("LEADER_HOST"))
				&& (this.preferences.contains("DEVICE_TOKEN"))
				&& (this.preferences.contains("XMPP_HOST"))
				&& (this.preferences.contains("XMPP_PORT"));
	}

	public final void submitLoginTask() {
		LogUtil.b(TAG, "submitLoginTask()...");
		BroadcastUtil.a(this.context, "org.androidpn.client.ANDROIDPN_ACTION_LOGIN");
	}



	/**
	 * With no connection it reconnects directly and skips onError, so no HikStat record is written
	 * for that case.
	 */
	public final void sendKeepAlive() throws Exception {
		LogUtil.b(TAG, "Sending keep alive");
		if (!isConnected()) {
			LogUtil.b(TAG, "No connection to send to");
			startReconnectionThread();
		} else {
			/** connection 尝试发送心跳包 */
			try {
				// The outcome comes back through onSuccess, onClose or onError on this object.
				connection.sendKeepAlive(this);
			} catch (Exception e) {
				LogUtil.d("XmppManager", e.toString());
				onError();
			}
		}
	}

	@Override
	public void onSuccess() {
		LogUtil.b(TAG, "send heartbeat:" + new Timestamp(System.currentTimeMillis()));
		// All three callbacks record code 7001 with identical start and end times and differ only
		// in the message.
		HikStat.a(7001, 0, System.currentTimeMillis(),
				System.currentTimeMillis(), "send heartbeat success ..." + new Timestamp(System.currentTimeMillis()));
	}

	@Override
	public void onClose() {
		// A close is recorded but triggers no reconnect; only onError does.
		LogUtil.b(TAG, "heartbeat close......");
		HikStat.a(7001, 0, System.currentTimeMillis(), System.currentTimeMillis(),
				"heartbeat connection close..." + new Timestamp(System.currentTimeMillis()));
	}

	@Override
	public void onError() {
		LogUtil.b(TAG, "send heartbeat fail");
		HikStat.a(7001, 0, System.currentTimeMillis(), System.currentTimeMillis(),
				"send heartbeat error..." + new Timestamp(System.currentTimeMillis()));
		startReconnectionThread();
	}

}
