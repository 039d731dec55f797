/*
 * Puts a host allow-list check in front of another X509HostnameVerifier: each verify variant first
 * runs isHostAllowed and only then hands the host to the delegate. The three void variants signal
 * rejection by throwing SSLException, while the SSLSession variant, the one OkHttp calls, returns
 * a boolean.
 */
package unnamed;

import com.hikvision.hikconnect.BuildConfig;

import java.io.IOException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.ssl.X509HostnameVerifier;

public final class HostnameVerifierWrapper implements X509HostnameVerifier {
    private X509HostnameVerifier delegate;

    public HostnameVerifierWrapper(X509HostnameVerifier delegate) {
        this.delegate = delegate;
    }

    /**
     * A non-empty AppSettings.baseUrlOverride accepts every host. Otherwise the host passes when
     * it contains any entry of BuildConfig.serverDomains as a substring, and a null host or no
     * match fails.
     */
    private static boolean isHostAllowed(String hostname) {
        boolean allow = !AppSettings.baseUrlOverride.isEmpty();
        if (!allow) {
            if (hostname != null) {
                String[] allowedHosts = BuildConfig.serverDomains;
                int count = allowedHosts.length;

                int i;
                for (i = 0; i < count; ++i) {
                    String host = allowedHosts[i];
                    if (hostname.contains(host)) {
                        allow = true;
                        return allow;
                    }
                }
            }

            allow = false;
        }

        return allow;
    }

    @Override
    public final void verify(String host, SSLSocket ssl) throws IOException {
        if (!isHostAllowed(host)) {
            throw new SSLException("host name is not match: " + host);
        } else {
            this.delegate.verify(host, ssl);
        }
    }

    @Override
    public final void verify(String host, X509Certificate cert) throws SSLException {
        if (!isHostAllowed(host)) {
            throw new SSLException("host name is not match: " + host);
        } else {
            this.delegate.verify(host, cert);
        }
    }

    @Override
    public final void verify(String host, String[] cns, String[] subjectAlts) throws SSLException {
        if (!isHostAllowed(host)) {
            throw new SSLException("host name is not match: " + host);
        } else {
            this.delegate.verify(host, cns, subjectAlts);
        }
    }

    @Override
    public final boolean verify(String hostname, SSLSession session) {
        // Rejection here is a false return rather than an exception, which OkHttp turns into a
        // failed connection.
        return !AppSettings.baseUrlOverride.isEmpty() || isHostAllowed(hostname) && this.delegate.verify(hostname, session);
    }
}
