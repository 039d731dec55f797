/*
 * Wraps a MediaScannerConnection whose client, once connected, scans pendingPath and each entry of
 * pendingPaths with pendingMimeType, then clears those three fields. Any completed scan
 * disconnects the connection.
 */
package unnamed;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

public final class MediaScanner {
    public MediaScannerConnection scanner = null;
    public String pendingPath = null;
    public String pendingMimeType = null;
    String[] pendingPaths = null;

    final class ScanClient implements MediaScannerConnection.MediaScannerConnectionClient {
        @Override
        public final void onMediaScannerConnected() {
            if (MediaScanner.this.pendingPath != null) {
                MediaScanner.this.scanner.scanFile(MediaScanner.this.pendingPath, MediaScanner.this.pendingMimeType);
            }
            if (MediaScanner.this.pendingPaths != null) {
                for (String str : MediaScanner.this.pendingPaths) {
                    MediaScanner.this.scanner.scanFile(str, MediaScanner.this.pendingMimeType);
                }
            }
            // Cleared after the scans are requested, so a later connect does not scan them again.
            MediaScanner.this.pendingPath = null;
            MediaScanner.this.pendingMimeType = null;
            MediaScanner.this.pendingPaths = null;
        }

        @Override
        public final void onScanCompleted(String s, Uri uri) {
            MediaScanner.this.scanner.disconnect();
        }
    }

    public MediaScanner(Context context) {
        ScanClient scanClient = new ScanClient();
        this.scanner = new MediaScannerConnection(context, scanClient);
    }

}
