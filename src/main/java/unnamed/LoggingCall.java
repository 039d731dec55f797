/*
 * Wraps a Retrofit Call so that requests whose encoded path ends with one of a fixed list of API
 * paths are timed and sent to OblatixLog as a RequestLog. Each report carries the HTTP status and
 * a business code read from the response body. Both execute and enqueue classify failures the same
 * way: a JSON parse failure records -2, and an I/O, argument or state failure records -1. Requests
 * to other paths are reported only on those transport-type failures, and without timing. All other
 * Call methods forward to the wrapped call, and clone wraps a clone of it so the copy keeps
 * logging.
 */
package unnamed;

import com.oblatix.ezvizlog.OblatixLog;
import com.google.gson.JsonParseException;
import com.videogo.pre.http.bean.BaseResp;
import com.videogo.pre.http.bean.BaseRespV3;
import com.videogo.util.LogUtil;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit Call wrapper that times requests to the paths in API_PATHS and sends a RequestLog to
 * OblatixLog; every other request is logged only when it fails at the transport level.
 */
public class LoggingCall<T> implements Call<T> {

    private static final String TAG = LoggingCall.class.getSimpleName();
    /**
     * The wrapped call. Every request, state query and cancellation goes to it, so this wrapper
     * holds no request state of its own.
     */
    private Call<T> delegate;

    // These are the url paths we want to monitor.
    private static final String[] API_PATHS = new String[]{
            "/api/users/login", // login
            "/api/weakuser/validate",
            "/api/other/email/regist",
            "/api/other/smscode/regist",
            "/api/users/regist", // register
            "/api/device/pagelist", // device list
            "/api/camera/infos", // camera list
            "/api/message/alarms/get", // alarm messages
            "/api/device/add", // add device
    };

    public LoggingCall(Call<T> delegate) {
        this.delegate = delegate;
    }

    @Override
    public Response<T> execute() throws IOException {
        HttpUrl url = request().url();
        String path = url.encodedPath();
        if (isMonitoredUrl(url)) {
            // The synchronous path records the whole URI string, including host and query, while
            // enqueue records only the encoded path.
            final RequestLog log = new RequestLog(url.uri().toString(),
                    request().method().toLowerCase());
            // Taken just before the delegate runs, so costTime covers the network round trip plus
            // body conversion.
            final long startNanos = System.nanoTime();
            try {
                Response<T> response = delegate.execute();
                log.responseCode = response.code();
                // Retrofit gives a null body for non-2xx responses, and instanceof is false on
                // null, so businessCode stays unset in that case.
                if (response.body() instanceof BaseResp) {
                    log.businessCode = ((BaseResp) response.body()).resultCode;
                } else if (response.body() instanceof BaseRespV3) {
                    log.businessCode = ((BaseRespV3) response.body()).meta.code;
                }
                logRequest(log, startNanos);
                return response;
            } catch (Exception e) {
                // Any other exception is still logged, with responseCode left as the constructor
                // set it.
                if (e instanceof JsonParseException) { // decoding response body failed
                    log.responseCode = -2;
                } else if (e instanceof IOException
                        || e instanceof IllegalArgumentException
                        || e instanceof IllegalStateException) { // request failed
                    log.responseCode = -1;
                }
                logRequest(log, startNanos);
                // Rethrown unchanged, so logging never alters what the caller sees.
                throw e;
            }
        } else {
            try {
                return delegate.execute();
            } catch (Exception e) {
                if (e instanceof IOException
                        || e instanceof IllegalArgumentException
                        || e instanceof IllegalStateException) { // request failed
                    // Built from the path alone with the three-argument constructor and never
                    // passes through logRequest, so no costTime is computed.
                    OblatixLog.log(new RequestLog(path, request().method().toLowerCase(), (byte) 0));
                }
                throw e;
            }
        }
    }

    @Override
    public void enqueue(final Callback<T> callback) {
        HttpUrl url = request().url();
        String path = url.encodedPath();
        if (isMonitoredUrl(url)) {
            final RequestLog log = new RequestLog(path, request().method().toLowerCase());
            final long startNanos = System.nanoTime();
            // The wrapper logs before it forwards, so the report is already sent by the time the
            // caller's callback runs. A null callback is allowed and is simply skipped.
            delegate.enqueue(new Callback<T>() {
                @Override
                public final void onResponse(Call<T> call, Response<T> response) {
                    log.responseCode = response.code();
                    if (response.body() instanceof BaseResp) {
                        log.businessCode = ((BaseResp) response.body()).resultCode;
                    } else if (response.body() instanceof BaseRespV3) {
                        log.businessCode = ((BaseRespV3) response.body()).meta.code;
                    }
                    logRequest(log, startNanos);
                    if (callback != null) callback.onResponse(call, response);
                }

                @Override
                public final void onFailure(Call<T> call, Throwable t) {
                    if (t instanceof JsonParseException) { // decoding response body failed
                        log.responseCode = -2;
                    } else if (t instanceof IOException
                            || t instanceof IllegalArgumentException
                            || t instanceof IllegalStateException) { // request failed
                        log.responseCode = -1;
                    }
                    logRequest(log, startNanos);
                    if (callback != null) callback.onFailure(call, t);
                }
            });
        } else {
            delegate.enqueue(new Callback<T>() {
                @Override
                public final void onResponse(Call<T> call, Response<T> response) {
                    if (callback != null) callback.onResponse(call, response);
                }

                @Override
                public final void onFailure(Call<T> call, Throwable t) {
                    // Non-monitored successes pass through untouched; only these failure types
                    // produce a report.
                    if (t instanceof IOException
                            || t instanceof IllegalArgumentException
                            || t instanceof IllegalStateException) { // request failed
                        OblatixLog.log(new RequestLog(path, request().method().toLowerCase(), (byte) 0));
                    }
                    if (callback != null) callback.onFailure(call, t);
                }
            });
        }
    }

    @Override
    public boolean isExecuted() {
        return delegate.isExecuted();
    }

    @Override
    public void cancel() {
        delegate.cancel();
    }

    @Override
    public boolean isCanceled() {
        return delegate.isCanceled();
    }

    @Override
    public Call<T> clone() {
        // Wrapping the clone keeps monitoring on retried calls, because a Retrofit call can run
        // only once.
        return new LoggingCall<>(delegate.clone());
    }

    @Override
    public Request request() {
        return delegate.request();
    }

    /**
     * Matching is by suffix on the encoded path, so "/v3/api/device/add" matches
     * "/api/device/add". "/api/device/add/" with a trailing slash does not match, and neither does
     * any query string.
     */
    private static boolean isMonitoredUrl(HttpUrl url) {
        boolean monitored = false;
        String path = url.encodedPath();
        for (String apiPath : API_PATHS) {
            if (path.endsWith(apiPath)) {
                monitored = true;
                break;
            }
        }
        return monitored;
    }

    private static void logRequest(RequestLog log, long startNanos) {
        // Nanoseconds are divided by one million to get milliseconds, with truncation:
        // 2,500,900,000 ns becomes 2500.
        log.costTime = (int) ((System.nanoTime() - startNanos) / 1000000L);
        LogUtil.b(TAG, "log > url=" + log.url + " m=" + log.method + " ct=" + log.costTime +
                " rc=" + log.responseCode + " brc=" + log.businessCode);
        // Sends the report only after costTime is filled in, so callers must set the response
        // fields before calling this.
        OblatixLog.log(log);
    }
}
