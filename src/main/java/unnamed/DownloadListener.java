/*
 * Callbacks a downloader invokes for one task; each passes the task, so one listener can serve
 * several downloaders.
 */
package unnamed;

/**
 * Events of one cloud-video download, as DownloadHelper receives them from its downloaders.
 */
public interface DownloadListener {
    void onComplete(DownloadTask task);

    void onPaused(DownloadTask task);

    void onRemoved(DownloadTask task);

    void onReady(DownloadTask task);

    void onError(DownloadTask task, int value);

    void onProgress(DownloadTask task, long progress, long speed);
}
