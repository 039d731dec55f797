/*
 * Posts form-encoded requests to the cloud server and returns the parsed reply, first making sure
 * a session id is present for calls that need one. There are two public entry points, one taking a
 * prepared NameValuePair list and one taking a BaseInfo whose fields become pairs. Each tries
 * once, and on error 99997 with a stored session it clears that session and tries again, so the
 * second pass logs in anew. Every request picks its HttpClient through selectClient, which chooses
 * between a plain client and two lazily built HTTPS clients that are cached in instance fields.
 * init must run before getInstance returns anything but null.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.oblatix.ezvizlog.OblatixLog;
import com.videogo.androidpn.AndroidpnUtils;
import com.videogo.restful.ReflectionUtils;
import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;
import com.videogo.restful.model.accountmgr.DeleteUserTerminalResp;
import com.videogo.restful.model.accountmgr.LoginResp;
import com.videogo.restful.model.accountmgr.LogoutResp;
import com.videogo.restful.model.accountmgr.RegisterResp;
import com.videogo.restful.model.accountmgr.ResetPwdResp;
import com.videogo.restful.model.accountmgr.SaveAreaResp;
import com.videogo.restful.model.accountmgr.VerifySmsCodeResp;
import com.videogo.restful.model.accountmgr.VerifyUserNameEnableResp;
import com.videogo.restful.model.accountmgr.WeakAccountInitResponse;
import com.videogo.restful.model.cameramgr.GetCamerasAndDevicesResp;
import com.videogo.restful.model.other.CheckVersionResp;
import com.videogo.restful.model.other.DataReportResp;
import com.videogo.restful.model.other.GetImageCodeResp;
import com.videogo.restful.model.other.GetSmsCodeForBindResp;
import com.videogo.restful.model.other.GetSmsCodeForRegisterResp;
import com.videogo.restful.model.other.GetSmsCodeForResetPwdResp;
import com.videogo.restful.model.push.ConfigPushRuleResp;
import com.videogo.restful.model.push.GetPushRuleResp;
import com.videogo.restful.model.push.LogoutPushResp;
import com.videogo.restful.model.push.RegistPushResp;
import com.videogo.restful.model.push.SetPushOnResp;
import com.videogo.restful.model.social.AddSquareLikeResp;
import com.videogo.restful.model.social.AddViewdCountResp;
import com.videogo.restful.model.social.GetCameraSquareInfoResp;
import com.videogo.restful.model.social.GetCameraSquareShareResp;
import com.videogo.restful.model.social.OAuthBindResp;
import com.videogo.restful.model.vod.GetLiveListResp;
import com.videogo.restful.model.vod.GetUpLoadCloudTypeResp;
import com.videogo.restful.model.vod.GetVodCommentResp;
import com.videogo.restful.model.vod.GetVodInfoResp;
import com.videogo.restful.model.vod.GetVodListResp;
import com.videogo.restful.model.vod.GetVodTopListResp;
import com.videogo.restful.parser.PaserProxy;
import com.videogo.stat.HikStat;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;
import com.hikvision.hikconnect.BuildConfig;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public final class RestfulClient {
  /**
   * A request whose relative path ends with one of these suffixes is always handed to
   * OblatixLog.log in the finally blocks, even on success; other paths are logged there only on
   * failure or a nonzero business code.
   */
  private static final String[] urlSuffixes = { "/api/users/login", "/api/weakuser/validate", "/api/other/email/regist", "/api/other/smscode/regist", "/api/users/regist", "/api/device/pagelist", "/api/camera/infos", "/api/message/alarms/get", "/api/device/add" };
  /**
   * Stays null until init runs, so getInstance returns null before that.
   */
  private static RestfulClient instance = null;

  /**
   * Response types sent without the session check: for these, postDataInternal and postInfoOnce
   * skip the automatic re-login and the 99997 checks. Matching is by exact class name.
   */
  private static Class<?>[] sessionFreeResponses;
  /**
   * In selectClient, these types get getAllowAllHttpClient instead of getCerHttpClient, on an
   * HTTPS connection with no base URL override.
   */
  private static Class<?>[] pushResponseClasses;
  /**
   * While the user is not logged in, these types set validate to true in postDataInternal, which
   * makes the URL https whenever a domain address is configured.
   */
  private static Class<?>[] certValidatedResponses;

  /**
   * Used only to open the bundled certificate assets in getCerHttpClient.
   */
  private Context context;

  /**
   * Each client is built on first need and then reused. defaultClient also serves as the fallback
   * when an HTTPS client cannot be built.
   */
  private DefaultHttpClient defaultClient = null;
  private DefaultHttpClient allowAllClient = null;
  private DefaultHttpClient certClient = null;

  private RestfulClient(Context context) {
    this.context = context;
  }

  public static RestfulClient getInstance() {
    return instance;
  }

  /**
   * Synchronized so that racing first calls create a single instance; any later call, with any
   * context, is ignored.
   */
  public static synchronized void init(Context context) {
    if (instance == null)
      instance = new RestfulClient(context);
  }

  static {
    sessionFreeResponses = new Class[] { LoginResp.class, LogoutResp.class, RegisterResp.class, CheckVersionResp.class, VerifySmsCodeResp.class, VerifyUserNameEnableResp.class, GetSmsCodeForResetPwdResp.class, GetSmsCodeForRegisterResp.class, ResetPwdResp.class, GetSmsCodeForBindResp.class, GetImageCodeResp.class, OAuthBindResp.class, GetCameraSquareShareResp.class, GetCameraSquareInfoResp.class, AddSquareLikeResp.class, DataReportResp.class, GetVodTopListResp.class, SetPushOnResp.class, GetVodCommentResp.class, GetVodInfoResp.class, GetCamerasAndDevicesResp.class, GetVodListResp.class, GetLiveListResp.class, GetUpLoadCloudTypeResp.class, DeleteUserTerminalResp.class, WeakAccountInitResponse.class, AddViewdCountResp.class };
    pushResponseClasses = new Class[] { CheckVersionResp.class, RegistPushResp.class, LogoutPushResp.class, GetPushRuleResp.class, ConfigPushRuleResp.class };
    certValidatedResponses = new Class[] { LoginResp.class, RegisterResp.class, VerifyUserNameEnableResp.class, VerifySmsCodeResp.class, ResetPwdResp.class, GetSmsCodeForRegisterResp.class, GetSmsCodeForResetPwdResp.class, GetSmsCodeForBindResp.class, GetImageCodeResp.class, CheckVersionResp.class, SaveAreaResp.class };
  }

  /**
   * Returns the client for one request and sets 30-second connection and socket timeouts on it.
   * HTTPS is used when no loginData exists yet or its https flag is 1. For example, a flag of 0
   * returns the shared plain defaultClient.
   */
  private HttpClient selectClient(BaseResponse response) {
    boolean https;
    HttpClient httpClient;
    CloudRepository cloudRepository = CloudRepository.getInstance();
    if (cloudRepository.loginData == null || cloudRepository.loginData.getHttps() == 1) {
      https = true;
    } else {
      https = false;
    }
    if (https) {
      boolean isPushResponse = true;
      // The push list is consulted only with no baseUrlOverride and API level 14 or higher;
      // otherwise every HTTPS request uses the platform-trust client.
      if (AppSettings.baseUrlOverride.isEmpty() && Build.VERSION.SDK_INT >= 14 ) {
        int index = 0;
        // Linear search by class name: it breaks with isPushResponse still true on a match, or
        // sets it false once index runs past the end.
        do {
          if (index >= pushResponseClasses.length) {
            isPushResponse = false;
            break;
          }
          if (pushResponseClasses[index].getName().equals(response.getClass().getName())) {
            break;
          }
          index++;
        } while (true);
        if (isPushResponse) {
          httpClient = getAllowAllHttpClient();
        } else {
          httpClient = getCerHttpClient();
        }
      } else {
        httpClient = getAllowAllHttpClient();
      }
    } else {
      if (defaultClient == null) {
        defaultClient = new DefaultHttpClient();
      }
      httpClient = defaultClient;
    }

    // The timeouts are written into the params of the cached client on every call, so they apply
    // to all later requests through that client as well.
    httpClient.getParams().setParameter("http.connection.timeout" ,30000);
    httpClient.getParams().setParameter("http.socket.timeout" ,30000);
    return httpClient;
  }

  /**
   * Client whose HTTPS scheme checks server certificates against the platform's default trust store; falls back to a plain client on failure.
   */
  @SuppressWarnings("deprecation")
  private HttpClient getAllowAllHttpClient() {
    // The keystore built below is empty, and LenientSslSocketFactory creates its sockets from its
    // own SSLContext, so the trust decision comes from that context rather than this store.
    LogUtil.b("RestfulUtils", "ignore cer");
    if (allowAllClient != null) {
      return allowAllClient;
    } else {
      try {
        KeyStore localTrustStore = KeyStore.getInstance(KeyStore
            .getDefaultType());
        // Loading with a null stream and null password initialises an empty store, which the
        // SSLSocketFactory constructor requires.
        localTrustStore.load(null, null);

        SSLSocketFactory sf = new LenientSslSocketFactory(localTrustStore);
        // This strict verifier is the one LenientSslSocketFactory.createSocket calls for each
        // layered socket.
        sf.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
        BasicHttpParams paramsHttpBasicParam = new BasicHttpParams();
        HttpProtocolParams.setVersion(paramsHttpBasicParam,
            HttpVersion.HTTP_1_1);
        HttpProtocolParams
            .setContentCharset(paramsHttpBasicParam, "UTF-8");

        SchemeRegistry registry = new SchemeRegistry();
        registry.register(new Scheme("http", PlainSocketFactory
            .getSocketFactory(), 80));
        registry.register(new Scheme("https", sf, 443));

        // A thread-safe connection manager lets the single cached client be shared by concurrent
        // requests.
        ClientConnectionManager ccm = new ThreadSafeClientConnManager(
            paramsHttpBasicParam, registry);

        allowAllClient =  new DefaultHttpClient(ccm, paramsHttpBasicParam);
      } catch (RuntimeException e) {
        LogUtil.c("RestfulUtils", "getAllowAllHttpClient RuntimeException", e);
        if (defaultClient == null) {
          defaultClient = new DefaultHttpClient();
        }
        return defaultClient;
      } catch (Exception e) {
        LogUtil.c("RestfulUtils", "getAllowAllHttpClient Exception", e);
        if (defaultClient == null) {
          defaultClient = new DefaultHttpClient();
        }
        return defaultClient;
      }
      return allowAllClient;
    }
  }

  /**
   * Builds an HTTPS client that trusts only CA certificates read from the app's assets and that
   * also filters host names through FilteringHostnameVerifier.
   */
  private HttpClient getCerHttpClient() {
    LogUtil.b("RestfulUtils", "validate cer");
    if (certClient != null) {
      return certClient;
    } else {
      InputStream cerStream1 = null;
      InputStream cerStream2 = null;
      try {
        KeyStore localTrustnew = KeyStore
            .getInstance(KeyStore.getDefaultType());
        localTrustnew.load(null, null);

        // a certificate that fails to load is skipped; the client is still built from the store
        try {
          CertificateFactory cf = CertificateFactory
              .getInstance("X.509");

          cerStream1 = context.getAssets().open("entrust_ca.cer");
          localTrustnew.setCertificateEntry("ca1", cf
              .generateCertificate(cerStream1));

          cerStream2 = context.getAssets().open("entrust_2048_ca.cer");
          localTrustnew.setCertificateEntry("ca2", cf
              .generateCertificate(cerStream2));
        } catch (Exception e) {
          // If the first asset fails, the second is never read, so the store can end up holding
          // zero or one certificate. The client is still built from whatever the store holds.
          e.printStackTrace();
        } catch (OutOfMemoryError e) {
          e.printStackTrace();
        }

        // The truststore holds only the bundled CA entries, so servers whose chains do not lead to
        // one of them fail the TLS handshake.
        SSLSocketFactory sf = new SSLSocketFactory(localTrustnew);
        // The browser-compatible check runs only after FilteringHostnameVerifier has accepted the
        // host against BuildConfig.serverDomains.
        sf.setHostnameVerifier(new FilteringHostnameVerifier(
            SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER));
        HttpParams param = new BasicHttpParams();
        HttpProtocolParams.setVersion(param, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(param, "UTF-8");

        SchemeRegistry registry = new SchemeRegistry();
        registry.register(new Scheme("http", PlainSocketFactory
            .getSocketFactory(), 80));
        registry.register(new Scheme("https", sf, 443));

        ClientConnectionManager ccm = new ThreadSafeClientConnManager(
            param, registry);

        certClient = new DefaultHttpClient(ccm, param);
      } catch (RuntimeException e) {
        LogUtil.c("RestfulUtils", "getCerHttpClient RuntimeException", e);
        // If building fails, the request falls back to getAllowAllHttpClient, which can itself
        // fall back to defaultClient. certClient stays null, so a later call tries the build
        // again.
        return getAllowAllHttpClient();
      } catch (Exception e) {
        LogUtil.c("RestfulUtils", "getCerHttpClient Exception", e);
        return getAllowAllHttpClient();
      } finally {
        // The streams are closed whether or not the build succeeded, and close errors are ignored.
        if (cerStream1 != null) {
          try {
            cerStream1.close();
          } catch (IOException e) {
          }
        }
        if (cerStream2 != null) {
          try {
            cerStream2.close();
          } catch (IOException e) {
          }
        }
      }

      return certClient;
    }
  }

  /**
   * The values list must start with the sessionId pair, because the retry overwrites index 0. For
   * example, if the first pass throws 99997 while the stored session is "abc", the session is
   * cleared and the second pass logs in with the stored password. If that login also fails, its
   * 99997 propagates, since there is no third try.
   */
  public final Object postInfo(List<NameValuePair> values, String url,
                               BaseResponse baseResponse) throws VideoGoNetSDKException {

    try {
      return postDataOnce(values, url, baseResponse);
    } catch (VideoGoNetSDKException e) {
      // Only error 99997 is retried, and never for an empty url or a path containing "/baidu/".
      if (e.getErrorCode() != 99997 || TextUtils.isEmpty(url) || url.contains("/baidu/")) {
        throw e;
      }
      // With no stored session there is nothing stale to drop, so the error is rethrown as is.
      if (TextUtils.isEmpty(CloudRepository.getInstance().sessionId)) {
        throw e;
      }
      CloudRepository.getInstance().setSessionId("");
      // the retry goes without the rejected session, so that it logs in again
      values.set(0, new BasicNameValuePair("sessionId", ""));
      return postDataOnce(values, url, baseResponse);
    }
  }

  /**
   * Delegates with a final argument of 0.
   */
  private Object  postDataOnce(List<NameValuePair> list, String url, BaseResponse baseResponse) throws VideoGoNetSDKException
  {
    return postDataInternal(list, url, baseResponse, 0);
  }

  /**
   * Performs one request. If the response type needs a session and pair 0 is a sessionId (name
   * compared ignoring case) with an empty value, it logs in again using the stored password, or
   * throws 99997 when there is no password. It then builds the URL, posts the form, and returns
   * either the parsed body, the raw stream for GetImageCodeResp, or null on non-I/O failures.
   */
  private Object postDataInternal(List<NameValuePair> list, String url, BaseResponse baseResponse, int i) throws VideoGoNetSDKException
  {
    if (!isSessionFreeResponse(baseResponse)) {
      NameValuePair pair = list.get(0);
      if (pair != null && "sessionId".equalsIgnoreCase(pair.getName()) && TextUtils.isEmpty(pair.getValue()) && !TextUtils.isEmpty(AppSettings.getInstance().getDecryptedPassword())) {
        LogUtil.b("RestfulUtils", "session is null, exceptionLogin:" + url);
        // Locking on the AppSettings instance makes concurrent callers with empty sessions log in
        // only once. A thread that waited here finds isLoggedIn true and skips straight to reusing
        // the new session.
        synchronized (AppSettings.getInstance()) {
          if (!AppSettings.isLoggedIn()) {
            LogUtil.d("RestfulUtils", "login again");

            String sessionId = null;
            try {
              // The login name is area and userName concatenated. A login failure is only logged,
              // and whether it worked is judged by isLoggedIn below.
              sessionId = LoginController.getInstance().loginWithPassword(AppSettings.getInstance().area + AppSettings.getInstance().userName, AppSettings.getInstance().getDecryptedPassword());
            } catch (VideoGoNetSDKException e) {
              LogUtil.d("RestfulUtils", "login failed:" + e.getErrorCode());
              e.printStackTrace();
            }

            if (sessionId != null) {
              AppSettings.getInstance().updateUserInfo(sessionId, null, null);
            }
          }

          // This is checked after the lock is taken, whoever did the login, so a failed or skipped
          // login throws 99997 instead of posting an empty session.
          if (!AppSettings.isLoggedIn()) {
            StringBuilder logLine = new StringBuilder(baseResponse.getClass().getName());
            logLine.append(" 接口调用 session 为空....");
            LogUtil.d("RestfulUtils", logLine.toString());
            throw new VideoGoNetSDKException("input param error", 99997);
          } else {
            // Removing and re-adding at index 0 replaces the empty session pair and keeps the
            // order of the other pairs.
            list.remove(0);
            list.add(0, new BasicNameValuePair("sessionId", CloudRepository.getInstance().sessionId));
            // After a successful re-login the push service is started again if message push is
            // enabled.
            if (AppSettings.getInstance().isMessagePush) {
              LogUtil.b("RestfullUtils", "push RestfullUtils.postData startPushServer...");
              AndroidpnUtils.startPushService(AppSettings.getInstance().appContext);
            }
          }
        }
      } else if (pair != null && "sessionId".equalsIgnoreCase(pair.getName()) && TextUtils.isEmpty(pair.getValue()) && TextUtils.isEmpty(AppSettings.getInstance().getDecryptedPassword())) {
        LogUtil.b("RestfulUtils", "session is null, and password is empty:" + url);
        throw new VideoGoNetSDKException("input param error", 99997);
      }
    }

    // validate is true only when logged out and the type is in certValidatedResponses.
    boolean validate;
    if (AppSettings.isLoggedIn()) {
      validate = false;
    } else if (isCertValidatedResponse(baseResponse)) {
      validate = true;
    } else {
      validate = false;
    }
    boolean https;
    // With a real domain address configured (neither empty nor the literal "null"), https follows
    // validate; without one, https is always used. For example, a logged-in GetVodListResp call
    // with a domain set goes to getServerUrl(false).
    if (!TextUtils.isEmpty(AppSettings.getInstance().getDomainAddress()) && !AppSettings.getInstance().getDomainAddress().equals("null")) {
      https = validate;
    } else {
      https = true;
    }

    // Wall-clock time feeds HikStat, while nanoTime gives the elapsed milliseconds stored in
    // log.costTime.
    long serviceStartTime = System.currentTimeMillis();
    long startTime = System.nanoTime();
    String urlStr;
    if (https) {
      urlStr = AppSettings.getInstance().getServerUrl(true) + url;
    } else {
      urlStr = AppSettings.getInstance().getServerUrl(false) + url;
    }
    RequestLog log = new RequestLog(urlStr, "post");
    try {
      HttpClient client = selectClient(baseResponse);
      HttpPost post = new HttpPost(urlStr);
      UrlEncodedFormEntity urlEncodedFormEntity = new UrlEncodedFormEntity(list,
          "UTF-8");
      LogUtil.b("RestfulUtils", urlStr);
      post.setEntity(urlEncodedFormEntity);
      LogUtil.b("RestfulUtils", list.toString());
      HttpResponse response = client.execute(post);
      InputStream stream = response.getEntity().getContent();
      // The status code is recorded before the body is read, so the log keeps it even if reading
      // or parsing throws.
      log.responseCode = response.getStatusLine().getStatusCode();

      // GetImageCodeResp gets the raw, unparsed stream back, and the caller must read and close
      // it. Any other body is wrapped in GZIPInputStream only when the last Content-Encoding
      // header is exactly "gzip".
      if (!(baseResponse instanceof GetImageCodeResp)) {
        Header lastHeader = response.getLastHeader("Content-Encoding");
        return PaserProxy.a(lastHeader != null && "gzip".equals(lastHeader.getValue())
            ? Utils.a(new GZIPInputStream(stream))
            : Utils.a(stream), baseResponse, log);
      } else {
        return stream;
      }
    } catch (UnsupportedEncodingException e) {
      log.responseCode = -1;
      e.printStackTrace();
      LogUtil.b("RestfulUtils", "UnsupportedEncodingException");
    } catch (ClientProtocolException e) {
      log.responseCode = -1;
      e.printStackTrace();
      LogUtil.b("RestfulUtils", "ClientProtocolException");
    } catch (IllegalStateException e) {
      // This and the next three exceptions are RuntimeExceptions, so they must be caught ahead of
      // the RuntimeException clause.
      log.responseCode = -1;
      e.printStackTrace();
      LogUtil.b("RestfulUtils", "IllegalStateException");
    } catch (IllegalArgumentException e) {
      log.responseCode = -1;
      e.printStackTrace();
      LogUtil.b("RestfulUtils", "IllegalArgumentException");
    } catch (SecurityException e) {
      log.responseCode = -1;
      e.printStackTrace();
      LogUtil.b("RestfulUtils", "SecurityException");
    } catch (OutOfMemoryError e) {
      log.responseCode = -1;
      e.printStackTrace();
      LogUtil.b("RestfulUtils", "OutOfMemoryError");
    } catch (RuntimeException e) {
      log.responseCode = -1;
      e.printStackTrace();
    } catch (IOException e) {
      // Only I/O failures are turned into an exception (code 99991). Every other caught failure
      // marks responseCode -1 and ends in the null return below.
      log.responseCode = -1;
      e.printStackTrace();
      LogUtil.d("RestfulUtils", "errorcode = 99991;e = " + e.getMessage());
      throw new VideoGoNetSDKException("Server Exception",
          99991);
    } finally {
      // The finally block runs on return and on throw as well, so every call records its timing.
      // For example, 1,234,567,890 ns integer-divided by 1,000,000 gives 1234 ms.
      log.costTime = (int)((System.nanoTime() - startTime) / 1000000);
      LogUtil.b("RestfulUtils", "log > url=" + log.url + " m=" + log.method + " ct=" + log.costTime + " rc=" + log.responseCode + " brc=" + log.businessCode);
      // The entry is shipped on a transport failure (-1), a nonzero businessCode, or a path in
      // urlSuffixes, using the relative url rather than urlStr.
      if (log.responseCode == -1 || log.businessCode != 0 || matchesSuffixList(url)) {
        OblatixLog.log(log);
      }
      // The type and result code are read from baseResponse after the request, whatever the
      // outcome.
      HikStat.a(baseResponse.getType(), baseResponse.getResultCode(), serviceStartTime, System.currentTimeMillis());
    }

    LogUtil.b("RestfulUtils", "return null");
    return null;
  }
  /**
   * Tests the relative path with endsWith. For example, "/api/users/login" matches, but the same
   * path followed by a query string would not.
   */
  private static boolean matchesSuffixList(String url)
  {
    boolean matched = false;
    for (String urlSuffix : urlSuffixes) {
      if (url.endsWith(urlSuffix)) {
        matched = true;
        break;
      }
    }
    return matched;
  }
  /**
   * Same retry rule as the list-based postInfo, but the stale session is cleared through
   * info.setSessionId, so info must be reusable for the second attempt.
   */
  public final Object postInfo(BaseInfo info, String url, BaseResponse base) throws VideoGoNetSDKException {
    try {
      return postInfoOnce(info, url, base);
    } catch (VideoGoNetSDKException e) {
      if (e.getErrorCode() != 99997 || TextUtils.isEmpty(url) || url.contains("/baidu/")) {
        throw e;
      }
      if (TextUtils.isEmpty(CloudRepository.getInstance().sessionId)) {
        throw e;
      }
      CloudRepository.getInstance().setSessionId("");
      // the retry goes without the rejected session, so that it logs in again
      info.setSessionId("");
      return postInfoOnce(info, url, base);
    }

  }

  /**
   * Same session step as postDataInternal, but it reads and writes the session through base_info
   * instead of a list pair. The URL always comes from getServerUrl(false), and the form fields are
   * taken from base_info by ReflectionUtils.toNameValueList.
   */
  private Object postInfoOnce(BaseInfo base_info, String uri, BaseResponse response) throws VideoGoNetSDKException {
    if (!isSessionFreeResponse(response)) {
      if (TextUtils.isEmpty(base_info.getSessionId()) && !TextUtils.isEmpty(AppSettings.getInstance().getDecryptedPassword())) {
        LogUtil.b("RestfulUtils", "session is null, exceptionLogin:" + uri);
        synchronized (AppSettings.getInstance()) {
          if (!AppSettings.isLoggedIn()) {
            LogUtil.d("RestfulUtils", "login again");

            String sessionId = null;
            try {
              sessionId = LoginController.getInstance().loginWithPassword(AppSettings.getInstance().area + AppSettings.getInstance().userName, AppSettings.getInstance().getDecryptedPassword());
            } catch (VideoGoNetSDKException e) {
              LogUtil.d("RestfulUtils", "login failed:" + e.getErrorCode());
              e.printStackTrace();
            }

            if (sessionId != null) {
              AppSettings.getInstance().updateUserInfo(sessionId, null, null);
            }
          }

          if (!AppSettings.isLoggedIn()) {
            StringBuilder logLine = new StringBuilder(response.getClass().getName());
            logLine.append(" 接口调用 session 为空....");
            LogUtil.d("RestfulUtils", logLine.toString());
            throw new VideoGoNetSDKException("input param error", 99997);
          } else {
            // The refreshed session is written into base_info before the form is built below, so
            // the request carries it.
            base_info.setSessionId(CloudRepository.getInstance().sessionId);
            if (AppSettings.getInstance().isMessagePush) {
              LogUtil.b("RestfullUtils", "push RestfullUtils.post startPushServer...");
              AndroidpnUtils.startPushService(AppSettings.getInstance().appContext);
            }
          }
        }
      } else if (TextUtils.isEmpty(base_info.getSessionId()) && TextUtils.isEmpty(AppSettings.getInstance().getDecryptedPassword())) {
        LogUtil.b("RestfulUtils", "session is null, and password is empty:" + uri);
        throw new VideoGoNetSDKException("input param error", 99997);
      }
    }

    long startTime = System.currentTimeMillis();
    long startTimeNanos = System.nanoTime();
    String urlStr = AppSettings.getInstance().getServerUrl(false) + uri;
    RequestLog log = new RequestLog(urlStr, "post");
    try {
      HttpClient client = selectClient(response);
      HttpPost post = new HttpPost(urlStr);
      List<ReflectionUtils.FieldEntry> fieldList = ReflectionUtils.toNameValueList(base_info);
      LogUtil.b("RestfulUtils", urlStr);
      List<NameValuePair> list = new ArrayList<NameValuePair>();
      for (ReflectionUtils.FieldEntry field : fieldList) {
        // String.valueOf turns a null field value into the text "null" in the form.
        NameValuePair nameValuePair = new BasicNameValuePair(field.name, String.valueOf(field.value));
        list.add(nameValuePair);
      }
      UrlEncodedFormEntity urlEncodedFormEntity = new UrlEncodedFormEntity(list, "UTF-8");
      LogUtil.b("RestfulUtils", list.toString());
      post.setEntity(urlEncodedFormEntity);
      HttpResponse httpResponse = client.execute(post);
      InputStream stream = httpResponse.getEntity().getContent();
      log.responseCode = httpResponse.getStatusLine().getStatusCode();

      if (!(response instanceof GetImageCodeResp)) {
        Header contentEncoding = httpResponse.getLastHeader("Content-Encoding");
        return PaserProxy.a(contentEncoding != null && "gzip".equals(contentEncoding.getValue())
            ? Utils.a(new GZIPInputStream(stream))
            : Utils.a(stream), response, log);
      } else {
        return stream;
      }
    } catch (UnsupportedEncodingException e) {
      log.responseCode = -1;
      e.printStackTrace();
      LogUtil.b("RestfulUtils", "UnsupportedEncodingException");
    } catch (ClientProtocolException e) {
      log.responseCode = -1;
      e.printStackTrace();
      LogUtil.b("RestfulUtils", "ClientProtocolException");
    } catch (IllegalStateException e) {
      log.responseCode = -1;
      e.printStackTrace();
      LogUtil.b("RestfulUtils", "IllegalStateException");
    } catch (IllegalArgumentException e) {
      log.responseCode = -1;
      e.printStackTrace();
      LogUtil.b("RestfulUtils", "IllegalArgumentException");
    } catch (SecurityException e) {
      log.responseCode = -1;
      e.printStackTrace();
      LogUtil.b("RestfulUtils", "SecurityException");
    } catch (OutOfMemoryError e) {
      log.responseCode = -1;
      e.printStackTrace();
      LogUtil.b("RestfulUtils", "OutOfMemoryError");
    } catch (RuntimeException e) {
      log.responseCode = -1;
      e.printStackTrace();
    } catch (IOException e) {
      log.responseCode = -1;
      e.printStackTrace();
      LogUtil.b("RestfulUtils", "IOException");
      // Here the 99991 exception also carries BaseResponse.passThrough("") as its third argument.
      throw new VideoGoNetSDKException("Server Exception",
          99991, BaseResponse.passThrough(""));
    } finally {
      // As in postDataInternal, this timing, logging and HikStat report run on every exit path.
      log.costTime = (int)((System.nanoTime() - startTimeNanos) / 1000000);
      LogUtil.b("RestfulUtils", "log > url=" + log.url + " m=" + log.method + " ct=" + log.costTime + " rc=" + log.responseCode + " brc=" + log.businessCode);
      if (log.responseCode == -1 || log.businessCode != 0 || matchesSuffixList(uri)) {
        OblatixLog.log(log);
      }
      HikStat.a(response.getType(), response.getResultCode(), startTime, System.currentTimeMillis());
    }

    LogUtil.b("RestfulUtils", "return null");
    return null;
  }

  /**
   * Compares exact class names, so a subclass of a listed type is not treated as session-free.
   */
  private static boolean isSessionFreeResponse(BaseResponse baseResponse) {
    boolean found = false;
    for (int i = 0; i < sessionFreeResponses.length; i++) {
      if (sessionFreeResponses[i].getName().equals(
          baseResponse.getClass().getName())) {
        found = true;
        break;
      }
    }
    return found;
  }

  /**
   * Same exact-class-name match against certValidatedResponses; only postDataInternal uses it,
   * while the user is logged out.
   */
  private static boolean isCertValidatedResponse(BaseResponse baseResponse) {
    boolean found = false;
    for (int i = 0; i < certValidatedResponses.length; i++) {
      if (certValidatedResponses[i].getName().equals(
          baseResponse.getClass().getName())) {
        found = true;
        break;
      }
    }
    return found;
  }

  /**
   * Wraps another X509HostnameVerifier and rejects any host outside BuildConfig.serverDomains
   * before the wrapped check runs.
   */
  public static final class FilteringHostnameVerifier implements X509HostnameVerifier {
    private X509HostnameVerifier delegate;

    public FilteringHostnameVerifier(X509HostnameVerifier x509HostnameVerifier) {
      // Rejecting a null delegate here means the verify methods never need a null check.
      if (x509HostnameVerifier == null)
        throw new RuntimeException("hostnameVerifier is null.");
      delegate = x509HostnameVerifier;
    }

    /**
     * Any host passes while baseUrlOverride is non-empty. Otherwise the host must contain one of
     * the serverDomains entries as a substring, and a null host fails. For example,
     * "api.example.com" passes if "example.com" is an entry.
     */
    private static boolean isAllowedHost(String host) {
      boolean matched = true;
      if (AppSettings.baseUrlOverride.isEmpty()) {
        if (host != null) {
          String[] arrayOfString = BuildConfig.serverDomains;
          int length = arrayOfString.length;
          for (int i = 0; i < length; i++) {
            if (host.contains(arrayOfString[i]))
              return matched;
          }
        }
        matched = false;
      }
      return matched;
    }

    @Override
    public final void verify(String paramString, X509Certificate paramX509Certificate) throws SSLException {
      if (!isAllowedHost(paramString))
        throw new SSLException("host name is not match: " + paramString);
      delegate.verify(paramString, paramX509Certificate);
    }

    @Override
    public final void verify(String paramString, String[] paramArrayOfString1, String[] paramArrayOfString2) throws SSLException {
      if (!isAllowedHost(paramString))
        throw new SSLException("host name is not match: " + paramString);
      delegate.verify(paramString, paramArrayOfString1, paramArrayOfString2);
    }

    @Override
    public final boolean verify(String paramString, SSLSession paramSSLSession) {
      // Unlike the other overloads, this one returns true without asking the delegate when a base
      // URL override is set.
      boolean bool = AppSettings.baseUrlOverride.isEmpty();
      boolean matched = true;
      if (!bool)
        return matched;
      if (!isAllowedHost(paramString))
        return false;
      return delegate.verify(paramString, paramSSLSession);
    }

    @Override
    public final void verify(String paramString, SSLSocket paramSSLSocket) throws IOException {
      if (!isAllowedHost(paramString))
        throw new SSLException("host name is not match: " + paramString);
      delegate.verify(paramString, paramSSLSocket);
    }
  }

  /**
   * Inherits from SSLSocketFactory but makes its sockets from its own TLS context, initialised
   * with nulls, so the default key managers and the platform's trust managers apply.
   */
  static final class LenientSslSocketFactory extends SSLSocketFactory {
    private final SSLContext sslContext = SSLContext.getInstance("TLS");

    public LenientSslSocketFactory(KeyStore paramKeyStore) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
      super(paramKeyStore);

      this.sslContext.init(null, null, null);
    }

    @Override
    public final Socket createSocket() throws IOException {
      // The unconnected socket comes from the TLS context, not from the superclass.
      return this.sslContext.getSocketFactory().createSocket();
    }

    @Override
    public final Socket createSocket(Socket paramSocket, String paramString, int paramInt,
                                     boolean paramBoolean) throws IOException, UnknownHostException {
      SSLSocket sslSocket = (SSLSocket) this.sslContext.getSocketFactory().createSocket(paramSocket, paramString, paramInt, paramBoolean);
      // Since the superclass is bypassed, the host name is checked here. The strict verifier
      // throws SSLException on a mismatch, so a mismatched socket is never returned.
      getHostnameVerifier().verify(paramString, sslSocket);
      return sslSocket;
    }
  }
}
