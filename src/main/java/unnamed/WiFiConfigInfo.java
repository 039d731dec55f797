/*
 * Holds one process-wide network name and password; the setup screens write and read the same
 * public fields through getInstance().
 */
package unnamed;

/** The network that the Wi-Fi setup flow sends to the devices: name and password, kept between its screens. */
public final class WiFiConfigInfo {

    private static final WiFiConfigInfo INSTANCE = new WiFiConfigInfo();

    public String ssid;
    public String password;

    private WiFiConfigInfo() {
    }

    public static WiFiConfigInfo getInstance() {
        return INSTANCE;
    }
}
