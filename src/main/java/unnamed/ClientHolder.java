/*
 * Holds one lazily created set of process-wide client references as public fields that the
 * Application fills and reads directly; apart from initClients, nothing here creates or releases
 * them. It also remembers the display surface a player bound last and whether that surface was
 * shown.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import com.hik.CASClient.CASClient;
import com.hik.ppvclient.PPVClient;
import com.hik.stunclient.StunClient;
import com.hikvision.netsdk.HCNetSDK;
import com.oblatix.stream.EZStreamClientManager;

import org.MediaPlayer.PlayM4.Player;

/**
 * The process-wide clients (device SDK, player, cloud access, STUN, P2P, stream) that the
 * Application sets up in onCreate and releases in onTerminate.
 */
public final class ClientHolder {
    private static ClientHolder instance;

    public Application application;
    public Context context;
    public StunClient stunClient;
    public HCNetSDK netSdk;
    public Player player;
    public CASClient casClient;
    public DeviceConnector deviceConnector;
    public EZStreamClientManager streamClient;
    public PPVClient ppvClient;
    public TransferClient transferClient;
    public AppSettings appConfig;
    /** The display surface last bound by a player, and whether it is shown. */
    public Object surface;
    public boolean surfaceShown;

    /** A connection to devices that is released when the app ends. */
    public interface DeviceConnector {
        void release();
    }

    /** A transfer library client that is finished when the app ends. */
    public interface TransferClient {
        void finiLib();
    }

    public static synchronized ClientHolder getInstance() {
        if (instance == null) {
            instance = new ClientHolder();
        }
        return instance;
    }

    /**
     * Takes the P2P client and creates the stream client, after the STUN, device SDK, player and
     * cloud access clients are set.
     */
    public void initClients() {
        // Takes the shared PPVClient instance instead of creating one, while each call makes a new
        // stream client manager that replaces the previous reference.
        ppvClient = PPVClient.getInstance();
        streamClient = new EZStreamClientManager();
    }

    public void bindSurface(Object surface, boolean shown) {
        // Only the most recent surface is kept, and a later bind overwrites an earlier one.
        this.surface = surface;
        this.surfaceShown = shown;
    }
}
