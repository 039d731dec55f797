/*
 * Hands out one OkHttp client per flags value; each is built once and kept in a static map until
 * clearCache. Every client adds parameters through RequestInterceptor, checks hosts through
 * HostnameVerifierWrapper and uses the disk cache. The flags choose how parameters are added, how
 * TLS trust is set up, and the timeouts. Trust comes either from the two bundled CA certificates
 * plus every file CertDownloader has stored, or from the system trust store, and it is fixed when
 * the client is built.
 */
package unnamed;

import android.content.Context;
import android.util.SparseArray;

import com.videogo.util.IOUtil;
import com.videogo.util.LogUtil;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

import org.apache.http.conn.ssl.AllowAllHostnameVerifier;
import org.apache.http.conn.ssl.BrowserCompatHostnameVerifier;

public class HttpClientPool {
    private static final String TAG = HttpClientPool.class.getSimpleName();
    /**
     * Keyed by the whole flags int, so flags that differ in any bit get separate clients.
     */
    private static SparseArray<HttpClientPool> instances = new SparseArray<>(4);
    private static Context appContext = AppSettings.getInstance().appContext;
    public OkHttpClient client;

    public static HttpClientPool getInstance(int flags) {
        HttpClientPool pool = instances.get(flags);
        if (pool == null) {
            synchronized (HttpClientPool.class) {
                if (pool == null) {
                    instances.put(flags, pool = new HttpClientPool(appContext, flags));
                }
            }
        }

        return pool;
    }

    // flags: bits 0-2 request mode, bit 3 system CA trust, bit 4 short timeouts, bit 5 alternate host, bit 6 no session
    private HttpClientPool(Context context, int flags) {
        // Worked example: flags 41 (binary 101001) gives mode 1 and system CA trust from bit 3. It
        // also gives the alternate host from bit 5, a session id because bit 6 is clear, and 15
        // second timeouts because bit 4 is clear.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(new RequestInterceptor(flags & 7, (flags >> 5 & 1) == 1, (flags >> 6 & 1) == 1))
                .hostnameVerifier(new HostnameVerifierWrapper(new BrowserCompatHostnameVerifier()))
                .cache(DiskCache.create(context));
        // certificate pinning only for the built-in hosts, not for a server set by AppSettings.baseUrlOverride
        if (AppSettings.baseUrlOverride.isEmpty()) {
            // On failure the builder keeps OkHttp's default TLS setup, which uses the platform
            // trust store.
            SSLSocketFactory certFactory = createCertSocketFactory(context);
            if (certFactory != null) {
                builder.sslSocketFactory(certFactory);
            }
        }
        switch(flags >> 3 & 1) {
            case 1:
                // With bit 3 set, this replaces the pinned factory set above; when a base URL
                // override is set, neither factory is installed.
                if (AppSettings.baseUrlOverride.isEmpty()) {
                    builder.sslSocketFactory(createAllowAllSocketFactory());
                }
                builder.hostnameVerifier(new HostnameVerifierWrapper(new BrowserCompatHostnameVerifier()));
                break;
            default:
        }
        switch(flags >> 4 & 1) {
            case 0:
                builder.connectTimeout(15000, TimeUnit.MILLISECONDS).writeTimeout(15000, TimeUnit.MILLISECONDS).readTimeout(15000, TimeUnit.MILLISECONDS);
                break;
            case 1:
                builder.connectTimeout(2000, TimeUnit.MILLISECONDS).writeTimeout(2000, TimeUnit.MILLISECONDS).readTimeout(2000, TimeUnit.MILLISECONDS);
            default:
        }
        client = builder.build();
    }

    /**
     * Merges the two bundled CA certificates and every file in the cert directory into one trust
     * store. Certificates downloaded since the last build are therefore trusted only by clients
     * created afterwards.
     */
    private static SSLSocketFactory createCertSocketFactory(Context context) {
        CertDownloader downloader = CertDownloader.getInstance();
        downloader.ensureCertDir();
        File[] customCerts = downloader.certDir.listFiles();
        String[] systemCerts = new String[]{"entrust_ca.cer", "entrust_2048_ca.cer"};
        // listFiles returns null when the directory can't be listed, leaving two slots for the
        // assets alone. Otherwise the files follow the assets, so three files give five streams,
        // and each index becomes that certificate's alias.
        InputStream[] streams = new InputStream[customCerts != null ? customCerts.length + systemCerts.length : systemCerts.length];
        SSLSocketFactory factory;
        try {
            for (int i = 0; i < systemCerts.length; ++i) {
                streams[i] = context.getAssets().open(systemCerts[i]);
            }

            if (customCerts != null) {
                for (int i = 0; i < customCerts.length; ++i) {
                    streams[systemCerts.length + i] = new FileInputStream(customCerts[i]);
                }
            }

            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null);
            for (int i = 0; i < streams.length; ++i) {
                InputStream in = streams[i];
                // A file that fails to parse is logged and skipped, so the remaining certificates
                // still go into the store.
                try {
                    Certificate cer = certificateFactory.generateCertificate(in);
                    keyStore.setCertificateEntry(Integer.toString(i), cer);
                } catch (Exception e) {
                    LogUtil.c(TAG, e.getMessage(), e);
                } finally {
                    IOUtil.closeQuietly(in);
                }
                // Cleared after closing so that the finally loop closes only streams left open by
                // an earlier failure, such as an asset that can't be opened, after which the
                // method returns null.
                streams[i] = null;
            }

            SSLContext sslContext = SSLContext.getInstance("TLS");
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keyStore);
            sslContext.init(null, tmf.getTrustManagers(), new SecureRandom());
            factory = sslContext.getSocketFactory();
        } catch (Exception e) {
            LogUtil.c(TAG, e.getMessage(), e);
            factory = null;
        } finally {
            for (int i = 0, length = streams.length; i < length; ++i) {
                IOUtil.closeQuietly(streams[i]);
            }
        }

        return factory;
    }

    /**
     * Despite the name, server chains are still checked by the platform's default trust manager,
     * obtained from a TrustManagerFactory initialised with a null KeyStore. Only the client-side
     * check accepts everything. Returns null on failure.
     */
    private SSLSocketFactory createAllowAllSocketFactory() {
        SSLSocketFactory factory = null;
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            final X509TrustManager systemTrustManager = (X509TrustManager) tmf.getTrustManagers()[0];
            TrustManager[] trustManagers = new TrustManager[]{new X509TrustManager() {
                @Override
                public final void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                }

                @Override
                public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    systemTrustManager.checkServerTrusted(chain, authType);
                }

                @Override
                public final X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            }};
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagers, new SecureRandom());
            factory = sslContext.getSocketFactory();
        } catch (Exception e) {
            LogUtil.c(TAG, e.getMessage(), e);
        }

        return factory;
    }

    /**
     * Clearing the map makes the next getInstance build new clients, which re-read the cert
     * directory and the base URL override.
     */
    public static void clearCache() {
        instances.clear();
    }
}
