/*
 * Sends batches of stored event JSON as one POST to logServer + "/multistatistics.do". All state
 * is static. init supplies the context needed to read the certificate assets, so it must run
 * before an https server is used, while setLogServer may be called at any time. Batches of more
 * than ten strings go as a gzip-compressed raw JSON array, and smaller ones as an uncompressed
 * "json_logs=" form body. For https, trust is limited to two certificates bundled in assets, which
 * are loaded once and cached.
 */
package com.oblatix.ezvizlog;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

class HttpHelper {

    private static Context context;
    private static LogCore core;

    /**
     * Null until built successfully; a failed build leaves it null, so the next https submit tries
     * again.
     */
    private static SSLSocketFactory sslSocketFactory;

    private static final int TIMEOUT = 10 * 1000;   // 10s

    private static String logServer;

    static void init(Context csntext_, LogCore core_) {
        context = csntext_;
        core = core_;
    }

    static void setLogServer(String logServer_) {
        logServer = logServer_;
    }

    /**
     * Posts the JSON strings as one array; returns true only for a 2xx response. Empty input, no
     * server set, no socket factory for an https server or an IOException give false.
     */
    static boolean submit(List<String> jsonList) {
        if(jsonList == null || jsonList.size() == 0) {
            return false;
        }

        LogHelper.d("http submit > size " + jsonList.size());

        boolean success;
        HttpURLConnection connection = null;
        // Returns inside this try still run the finally block, so the connection is disconnected
        // on every path.
        try {
            String logApi = getLogApi();
            if(TextUtils.isEmpty(logApi)) {
                return false;
            }
            URL url = new URL(logApi);
            connection = (HttpURLConnection) url.openConnection();
            connection.setUseCaches(false);
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            // An https URL uses only the bundled certificates, and without them the batch is not
            // sent.
            if (connection instanceof HttpsURLConnection) {
                SSLSocketFactory factory = getSSLSocketFactory();
                if (factory == null) {
                    return false;
                }
                ((HttpsURLConnection) connection).setSSLSocketFactory(factory);
            }
            //设置请求方式为POST
            connection.setRequestMethod("POST");
            //设置字符编码连接参数
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("Charset", "UTF-8");
            BufferedOutputStream bos;
            // Example: 11 strings take the gzip branch, and 10 take the form branch.
            if(jsonList.size() > 10) {
                connection.setRequestProperty("Content-Type", "multipart/form-data");
                connection.setRequestProperty("Content-Encoding", "gzip");
                connection.setRequestProperty("Accept-Encoding", "gzip");
                bos = new BufferedOutputStream(new GZIPOutputStream(
                        connection.getOutputStream()));
                // In both branches each string is written as it is, between brackets with commas
                // between, so two objects A and B give [A,B]. getBytes uses the platform default
                // charset.
                bos.write('[');
                int count = 0;
                for (String json : jsonList) {
                    if(count > 0) {
                        bos.write(',');
                    }
                    bos.write(json.getBytes());
                    count ++;

                    LogHelper.d("http submit gz > " + count + " " + json);
                }
                bos.write(']');
            } else {
                //设置POST请求参数类型
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                bos = new BufferedOutputStream(connection.getOutputStream());
                bos.write("json_logs=".getBytes());
                bos.write('[');
                int count = 0;
                for (String json : jsonList) {
                    if(count > 0) {
                        bos.write(',');
                    }
                    bos.write(json.getBytes());
                    count ++;

                    LogHelper.d("http submit > " + count + " " + json);
                }
                bos.write(']');
            }
            // Closing the stream also closes any GZIPOutputStream beneath it, which writes the
            // gzip trailer before the response is read.
            bos.flush();
            bos.close();
            //通过getResponseCode()获取响应的状态码
            int responseCode = connection.getResponseCode();
            // Success below uses integer division by 100: 204 gives 2 and succeeds, while 302
            // gives 3 and 500 gives 5, and both fail.
            LogHelper.d("http result code > " + responseCode);
            //响应码为2xx时视为提交成功
            success = responseCode / 100 == 2;
        } catch (IOException e) {
            // MalformedURLException is an IOException, so a badly formed server address also
            // yields false.
            LogHelper.w(e);
            success = false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return success;
    }

    private static SSLSocketFactory getSSLSocketFactory() {
        if (sslSocketFactory == null) {
            try {
                InputStream[] resources = new InputStream[]{
                        context.getAssets().open("entrust_ca.cer"),
                        context.getAssets().open("entrust_2048_ca.cer")
                };

                CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
                KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                // Loading with null creates an empty store, which is then filled only with the two
                // assets under the aliases "0" and "1".
                keyStore.load(null);
                int index = 0;
                for (InputStream resource : resources) {
                    String certificateAlias = Integer.toString(index++);
                    keyStore.setCertificateEntry(certificateAlias, certificateFactory.generateCertificate(resource));
                    if (resource != null) {
                        try {
                            resource.close();
                        } catch (IOException e) {
                            //ignore
                        }
                    }
                }
                SSLContext sslContext = SSLContext.getInstance("TLS");
                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(
                        TrustManagerFactory.getDefaultAlgorithm());
                // The trust managers come from this store alone, so connections through the
                // factory accept only chains that lead to these certificates.
                trustManagerFactory.init(keyStore);
                sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
                sslSocketFactory = sslContext.getSocketFactory();
            } catch (Exception e) {
                LogHelper.w(e);
            }
        }
        return sslSocketFactory;
    }

    private static String getLogApi() {
        // An empty or null server gives null, which submit treats as having no endpoint; a server
        // X gives X/multistatistics.do.
        return TextUtils.isEmpty(logServer) ? null : logServer + "/multistatistics.do";
    }
}
