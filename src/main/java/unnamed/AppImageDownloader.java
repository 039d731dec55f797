/*
 * Turns an image address into an open input stream for the image loader, and the address scheme
 * picks the source: a network fetch for http and https, a file read for file, and the content
 * resolver for content. Any other scheme fails with an IOException, and so does an address with no
 * scheme.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.videogo.universalimageloader.core.download.ImageDownloader;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Opens the images the app shows: pictures on the servers (http, https), captures on the phone
 * (file) and content provider entries (content).
 */
public final class AppImageDownloader implements ImageDownloader {
    private static final int TIMEOUT = 20000;
    private final Context context;

    public AppImageDownloader(Context context) {
        // The application context is kept instead of the given one, so a downloader held by a
        // long-lived loader does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public InputStream getStream(String imageUri, Object extra) throws IOException {
        Uri uri = Uri.parse(imageUri);
        // A missing scheme becomes the empty string so the switch reaches default; for example
        // "photo.jpg" throws the unsupported-address error instead of failing on null.
        String scheme = uri.getScheme() == null ? "" : uri.getScheme();
        switch (scheme) {
            case "http":
            case "https":
                HttpURLConnection connection = (HttpURLConnection) new URL(imageUri).openConnection();
                connection.setConnectTimeout(TIMEOUT);
                connection.setReadTimeout(TIMEOUT);
                int code = connection.getResponseCode();
                // Only status 200 returns a stream; any other code, such as 404, disconnects and
                // throws with the code in the message.
                if (code != HttpURLConnection.HTTP_OK) {
                    connection.disconnect();
                    throw new IOException("image " + imageUri + ": HTTP " + code);
                }
                return connection.getInputStream();
            case "file":
                return new FileInputStream(uri.getPath());
            case "content":
                return context.getContentResolver().openInputStream(uri);
            default:
                throw new IOException("unsupported image address " + imageUri);
        }
    }
}
