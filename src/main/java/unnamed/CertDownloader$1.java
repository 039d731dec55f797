/*
 * Fetches a JSON array of certificate URLs through the downloader's client and queues one download
 * task per entry on its executor. Any exception from the request, the JSON parsing or an entry is
 * logged and ends the loop, so later entries are not queued.
 */
package unnamed;

import com.videogo.util.LogUtil;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;

public class CertDownloader$1 implements Runnable {
    final CertDownloader downloader;

    public CertDownloader$1(CertDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public final void run() {
        CertDownloader.ensureClient(this.downloader);

        try {
            Response resp = this.downloader.client.newCall(new Request.Builder().url("https://download.example/cert/cer.json").build()).execute();
            String json = resp.body().string();
            LogUtil.a(CertDownloader.TAG, json);
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); ++i) {
                CertDownloader.downloadCert(this.downloader, array.getString(i));
            }
        } catch (Exception e) {
            LogUtil.a(CertDownloader.TAG, e);
        }

    }
}
