/*
 * Shares one daemon timer among all running recordings. register adds a check and starts the timer
 * on the first one, the timer calls every check every five seconds, and removeCallback stops it
 * once the last check is gone. All list and timer changes run under the manager's lock.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Checks the running recordings every few seconds (free space, file size): each recording
 * registers its check while it records.
 */
public final class RecordManager {
    private static final long PERIOD_MS = 5000L;
    private static RecordManager instance;
    private final List<CheckCallback> callbacks = new ArrayList<>();
    private Timer timer;

    private RecordManager() {
    }

    public static synchronized RecordManager getInstance() {
        if (instance == null) {
            instance = new RecordManager();
        }
        return instance;
    }

    public synchronized void register(CheckCallback callback) {
        // A callback registered twice is kept once, so a single removeCallback takes it out.
        if (callbacks.contains(callback)) {
            return;
        }
        callbacks.add(callback);
        if (timer == null) {
            timer = new Timer("RecordManager", true);
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    CheckCallback[] current;
                    synchronized (RecordManager.this) {
                        // Copies the list under the lock and then calls the checks without holding
                        // it, so a check may register or remove callbacks while the loop runs.
                        current = callbacks.toArray(new CheckCallback[0]);
                    }
                    for (CheckCallback c : current) {
                        c.onCheck();
                    }
                }
            }, PERIOD_MS, PERIOD_MS);
        }
    }

    public synchronized void removeCallback(CheckCallback callback) {
        callbacks.remove(callback);
        if (callbacks.isEmpty() && timer != null) {
            timer.cancel();
            // A cancelled Timer cannot schedule again, so it is dropped and the next register
            // makes a new one.
            timer = null;
        }
    }

    public interface CheckCallback {
        void onCheck();
    }
}
