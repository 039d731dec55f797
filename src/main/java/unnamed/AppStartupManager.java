/*
 * Holds one lazily created, process-wide record of the Application and its start time in
 * milliseconds. Both fields stay null and zero until init is called, and a second init overwrites
 * them.
 */
package unnamed;

import android.app.Application;

/** Remembers the application and when it started. */
public final class AppStartupManager {
    private static AppStartupManager instance;

    public Application application;
    public long startTime;

    public static synchronized AppStartupManager getInstance() {
        if (instance == null) {
            instance = new AppStartupManager();
        }
        return instance;
    }

    public void init(Application application) {
        this.application = application;
        this.startTime = System.currentTimeMillis();
    }
}
