package unnamed;

/**
 * Stand-in for the stream library's P2P manager: no P2P network here, so the reverse-direct
 * server is only marked as started.
 */
public final class P2PStreamManager {

    private static final P2PStreamManager INSTANCE = new P2PStreamManager();

    private volatile boolean reverseServerStarted;

    public static P2PStreamManager getInstance() {
        return INSTANCE;
    }

    public void startReverseServer() {
        reverseServerStarted = true;
    }
}
