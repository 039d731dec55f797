/*
 * Lifecycle of a slot: a task is assigned together with its listener, then start or resume runs
 * it, and stop ends the slot.
 */
package unnamed;

/**
 * A download slot of DownloadHelper: it takes one task at a time.
 */
public interface Downloader {
    /** False once stopped; DownloadHelper then replaces it. */
    boolean isAvailable();

    boolean isIdle();

    void assignTask(DownloadTask task, DownloadListener listener);

    void start();

    /** Goes on with the task assigned after the previous one ended. */
    void resume();

    void stop();
}
