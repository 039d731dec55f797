/*
 * A process-wide singleton that gives the account code one place to reach the SDK clients. It
 * tracks which devices are in a voice talk and which surfaces playback players own, and it reads
 * the SIM operator. The three client fields are copied from ClientHolder once, on the first
 * getInstance, while the stream client getters read ClientHolder on every call. Every method that
 * touches the talk map or surface set synchronises on the instance, so both can be used from
 * several threads.
 */
package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.hik.CASClient.CASClient;
import com.hik.ppvclient.PPVClient;
import com.hikvision.netsdk.HCNetSDK;
import com.oblatix.stream.EZStreamClientManager;
import com.videogo.restful.bean.resp.ServerInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;

/**
 * The account's view of the SDK clients that the Application created (ClientHolder), the stream
 * client that takes the account's tokens and usage records, and the network facts reported with
 * play statistics.
 */
public final class AccountManager {
    private static AccountManager instance;

    public CASClient casClient;
    public HCNetSDK netSdk;
    public PPVClient ppvClient;
    /** Public address of this phone as last seen; empty while unknown. */
    public String ipAddress = "";
    /** Number of cameras of the account. */
    public int cameraCount;
    /** Number of play sessions opened. */
    public int sessionCount;
    public String networkInfo = "";
    private int networkIsp = -1;

    private AccountManager() {
        ClientHolder holder = ClientHolder.getInstance();
        casClient = holder.casClient;
        netSdk = holder.netSdk;
        ppvClient = holder.ppvClient;
    }

    /**
     * Synchronized so that two threads calling it first at the same time still get one instance.
     */
    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    /** Voice talks running now, by device serial. */
    private final java.util.Map<String, com.oblatix.player.EZVoiceTalk> voiceTalks = new java.util.HashMap<String, com.oblatix.player.EZVoiceTalk>();

    public synchronized boolean isVoiceTalking() {
        return !voiceTalks.isEmpty();
    }

    public synchronized boolean isVoiceTalking(String deviceSerial) {
        return voiceTalks.containsKey(deviceSerial);
    }

    /** A null talk ends the device's entry; a null serial ends the talk's entry. */
    public synchronized void setVoiceTalk(com.oblatix.player.EZVoiceTalk voiceTalk, String deviceSerial) {
        // Examples: (talk, "A") stores or replaces A's talk; (null, "A") drops A; (talk, null)
        // drops the first entry holding that talk. With both null nothing changes, since no entry
        // ever holds a null talk.
        if (deviceSerial == null) {
            voiceTalks.values().remove(voiceTalk);
        } else if (voiceTalk == null) {
            voiceTalks.remove(deviceSerial);
        } else {
            voiceTalks.put(deviceSerial, voiceTalk);
        }
    }

    /** The surfaces a playback player draws on now, so that two players never take one. */
    private final java.util.Set<Object> surfaces = new java.util.HashSet<Object>();

    public synchronized boolean isRegistered(Object surface) {
        // Null is never registered, so it always reports false.
        return surface != null && surfaces.contains(surface);
    }

    /** A player takes (register) or gives up a surface; null is ignored. */
    public synchronized void registerSurface(Object surface, boolean register) {
        if (surface == null) {
            return;
        }
        if (register) {
            surfaces.add(surface);
        } else {
            surfaces.remove(surface);
        }
    }

    /** The address of a host name; the name itself when it does not resolve. */
    public static String resolveHost(String host) {
        try {
            // A host name needs a DNS lookup, which blocks the calling thread. An unknown host
            // raises UnknownHostException, an IOException, which is caught here.
            return java.net.InetAddress.getByName(host).getHostAddress();
        } catch (java.io.IOException e) {
            return host;
        }
    }

    public EZStreamClientManager getStreamClientManager() {
        return ClientHolder.getInstance().streamClient;
    }

    /** The stream client, which takes the account's stream tokens. */
    public EZStreamClientManager getClient() {
        return getStreamClientManager();
    }

    /**
     * Returns the same object as getClient and getStreamService; all three read ClientHolder's
     * stream client afresh.
     */
    public EZStreamClientManager getAccountConfig() {
        return getStreamClientManager();
    }

    /** The stream client, which collects the usage records of the streams. */
    public EZStreamClientManager getStreamService() {
        return getStreamClientManager();
    }

    public ServerInfo getServerInfo() throws VideoGoNetSDKException {
        // Delegates to CloudRepository, and its exception reaches the caller.
        return CloudRepository.getInstance().getServerInfo();
    }

    /**
     * The mobile network operator's code (MCC+MNC) as a number, or -1 when there is none (no SIM,
     * Wi-Fi only); looked up again when refresh is set or nothing is known yet.
     */
    public int getNetworkIsp(boolean refresh) {
        if (refresh || networkIsp == -1) {
            // The value is reset first, so a lookup that finds no operator leaves -1. Because -1
            // also means not yet looked up, a phone without an operator queries again on every
            // call. An operator string "12345" becomes 12345; empty or non-digit text leaves -1.
            networkIsp = -1;
            TelephonyManager telephony = (TelephonyManager) AppSettings.getInstance().appContext
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String operator = telephony == null ? null : telephony.getSimOperator();
            if (!TextUtils.isEmpty(operator) && TextUtils.isDigitsOnly(operator)) {
                networkIsp = Integer.parseInt(operator);
            }
        }
        return networkIsp;
    }

    public int getOperatorType(boolean refresh) {
        return getNetworkIsp(refresh);
    }
}
