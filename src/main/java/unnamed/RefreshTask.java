/*
 * Polls the clock on a background thread every 200 ms and delivers onComplete through
 * onPostExecute once the idle minute is reached.
 */
package unnamed;

import android.os.AsyncTask;

/**
 * The shell's idle countdown: runs until a minute has passed without a touch, then tells its
 * callback on the main thread. reset() starts the minute again; a cancelled task tells nothing.
 */
public final class RefreshTask extends AsyncTask<Void, Void, Boolean> {
    private static final long IDLE_MILLIS = 60 * 1000;

    public interface Callback {
        void onComplete();
    }

    private final Callback callback;
    /**
     * volatile because reset writes it from the caller's thread while the background loop reads
     * it.
     */
    private volatile long start = System.currentTimeMillis();

    public RefreshTask(Callback callback) {
        this.callback = callback;
    }

    public final void reset() {
        start = System.currentTimeMillis();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // Example: a reset at 30 s moves the end to about 90 s; the 200 ms sleep can delay the
        // callback by up to that much.
        while (!isCancelled() && System.currentTimeMillis() - start < IDLE_MILLIS) {
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                return false;
            }
        }
        // Checked again because a cancel can come after the loop ends; an interrupted sleep also
        // yields false, so the callback is not told.
        return !isCancelled();
    }

    @Override
    protected void onPostExecute(Boolean idle) {
        if (idle) {
            callback.onComplete();
        }
    }
}
