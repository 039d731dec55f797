/*
 * Downloads one certificate URL into the downloader's cert directory, skipping URLs that are empty
 * or whose target file already exists. The body is streamed into a temporary sibling file, which
 * is renamed to the final name only after the copy completes, so no half-written certificate
 * appears under its final name. HTTP errors and exceptions are logged and leave no final file.
 */
package unnamed;

import android.text.TextUtils;

import com.videogo.pre.http.core.RetrofitFactory;
import com.videogo.util.IOUtil;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

final class CertDownloader$2 implements Runnable {
    final CertDownloader downloader;
    final String certUrl;

    CertDownloader$2(CertDownloader downloader, String url) {
        this.downloader = downloader;
        this.certUrl = url;
    }

    @Override
    public final void run() {
        if (!TextUtils.isEmpty(this.certUrl)) {
            LogUtil.a(CertDownloader.TAG, "download " + this.certUrl);
            this.downloader.ensureCertDir();
            String hash = Utils.f(this.certUrl);
            File file = new File(this.downloader.certDir, hash);
            if (!file.exists()) {
                File out = new File(this.downloader.certDir, hash + ".tmp");
                CertDownloader.ensureClient(this.downloader);
                InputStream bodyStream = null;
                FileOutputStream fos = null;

                try {
                    Call call = this.downloader.client.newCall((new Request.Builder()).url(this.certUrl).build());
                    Response resp = call.execute();
                    LogUtil.a(CertDownloader.TAG, "download " + this.certUrl + " code:" + resp.code());
                    // A non-success status returns before the temporary file is created; the
                    // finally block still runs, with both streams null.
                    if (!resp.isSuccessful()) {
                        return;
                    }

                    if (!out.exists()) {
                        out.createNewFile();
                    }

                    bodyStream = resp.body().byteStream();
                    fos = new FileOutputStream(out);
                    IOUtil.copy(bodyStream, fos);
                    IOUtil.closeQuietly(bodyStream);
                    // Each reference is cleared after closing so that the finally block, which
                    // closes whatever is still set, does not close it a second time.
                    bodyStream = null;
                    IOUtil.closeQuietly(fos);
                    fos = null;
                    out.renameTo(file);
                    // Reached only after the copy and rename succeed, so the cache is cleared once
                    // per newly stored certificate.
                    RetrofitFactory.clearCache();
                    LogUtil.a(CertDownloader.TAG, "download " + this.certUrl + " done");
                } catch (Exception e) {
                    LogUtil.a(CertDownloader.TAG, e);
                } finally {
                    IOUtil.closeQuietly(bodyStream);
                    IOUtil.closeQuietly(fos);
                }
            } else {
                LogUtil.a(CertDownloader.TAG, "download " + this.certUrl + " exists");
            }
        }
    }
}
