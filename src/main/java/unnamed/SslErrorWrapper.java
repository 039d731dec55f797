/*
 * Carries the platform SslError unchanged in one final field that is set once at construction.
 */
package unnamed;

import android.net.http.SslError;

/**
 * The SSL error a web page met, as the app's web view client hands it on.
 */
public class SslErrorWrapper {
    public final SslError error;

    public SslErrorWrapper(SslError error) {
        this.error = error;
    }
}
