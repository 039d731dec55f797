/*
 * Singleton that holds the shared state of the certificate download tasks: the app context, an
 * HTTPS client built lazily, the cert directory under the app's files dir, and a one-thread
 * executor. The TLS trust of that client comes from one certificate bundled in the app's assets.
 * The tasks call ensureClient and ensureCertDir before they touch client or certDir, because both
 * stay null until then.
 */
package unnamed;

import android.content.Context;

import com.videogo.util.IOUtil;
import com.videogo.util.LogUtil;

import java.io.Closeable;
import java.io.File;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.OkHttpClient;

public class CertDownloader {
    static final String TAG = CertDownloader.class.getSimpleName();
    Context context;
    OkHttpClient client;
    File certDir;
    public ExecutorService executor;

    private static CertDownloader instance;

    // Lazily builds the client that only trusts the bundled certificate
    static void ensureClient(CertDownloader downloader) {
        if (downloader.client == null) {
            downloader.client = new OkHttpClient.Builder().sslSocketFactory(createSslSocketFactory(downloader.context))
                    .connectTimeout(15000L, TimeUnit.MILLISECONDS).writeTimeout(15000L, TimeUnit.MILLISECONDS)
                    .readTimeout(15000L, TimeUnit.MILLISECONDS).cache(DiskCache.create(downloader.context)).build();
        }
    }

    /**
     * Only queues the task; with one worker thread, downloads run in submission order and never at
     * the same time.
     */
    static void downloadCert(CertDownloader downloader, String url) {
        downloader.executor.execute(new CertDownloader$2(downloader, url));
    }

    public static CertDownloader getInstance() {
        if (instance == null) {
            synchronized (CertDownloader.class) {
                if (instance == null) {
                    instance = new CertDownloader();
                }
            }
        }
        return instance;
    }

    private CertDownloader() {
        // AppSettings must already hold the app context before the first getInstance call, because
        // context is read here once and is later used for the files dir, the assets and the cache.
        context = AppSettings.getInstance().appContext;
        executor = Executors.newFixedThreadPool(1);
    }

    final void ensureCertDir() {
        if (certDir == null) {
            certDir = new File(context.getFilesDir(), "cert");
            if (!certDir.exists()) {
                certDir.mkdirs();
            }
        }
    }

    /**
     * Builds a TLS socket factory whose trust store holds only the single certificate read from
     * the asset. Any failure while reading or initialising is logged, and null is returned.
     */
    static SSLSocketFactory createSslSocketFactory(Context context) {
        InputStream in = null;
        SSLSocketFactory factory;
        try {
            in = context.getAssets().open("hc.pri.der");
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null) initialises an empty store so that entries can be added to it.
            keyStore.load(null);
            Certificate cer = certificateFactory.generateCertificate(in);
            keyStore.setCertificateEntry("certificate", cer);
            IOUtil.closeQuietly(in);
            in = null;
            SSLContext sslContext = SSLContext.getInstance("TLS");
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keyStore);
            sslContext.init(null, tmf.getTrustManagers(), new SecureRandom());
            factory = sslContext.getSocketFactory();
        } catch (Exception e) {
            LogUtil.a(TAG, e);
            factory = null;
        } finally {
            IOUtil.closeQuietly(in);
        }
        return factory;
    }
}
