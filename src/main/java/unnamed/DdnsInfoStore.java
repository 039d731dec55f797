/*
 * Persists per-device DDNS strings in a private preferences file. init must run once before
 * getInstance, which returns null until then, and later init calls keep the first store.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the DDNS domain and DDNS server address of each LAN device, by the device's database id.
 */
public final class DdnsInfoStore {
    private static DdnsInfoStore instance;

    private final SharedPreferences preferences;

    private DdnsInfoStore(Context context) {
        preferences = context.getSharedPreferences("ddns_info", Context.MODE_PRIVATE);
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new DdnsInfoStore(context.getApplicationContext());
        }
    }

    public static DdnsInfoStore getInstance() {
        return instance;
    }

    public void saveDomain(long deviceId, String domain) {
        // A key is the prefix plus the id, so device 7 is stored under domain_7; apply writes in
        // the background, and a later save for the same id overwrites.
        preferences.edit().putString("domain_" + deviceId, domain).apply();
    }

    public void saveServerAddress(long deviceId, String serverAddress) {
        preferences.edit().putString("server_" + deviceId, serverAddress).apply();
    }
}
