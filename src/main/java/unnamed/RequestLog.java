/*
 * A log event of type app_request whose fields Gson writes under the short keys shown.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import com.oblatix.ezvizlog.CommonEvent;

/**
 * Usage log entry of one cloud request: url, method, time taken, HTTP status and the server's
 * result code.
 */
public class RequestLog extends CommonEvent {
    @SerializedName("url")
    public String url;
    @SerializedName("m")
    public String method;
    @SerializedName("ct")
    public int costTime;
    @SerializedName("rc")
    public int responseCode;
    @SerializedName("brc")
    public int businessCode;

    public RequestLog(String url, String method) {
        // Every entry uses the same event name; costTime and businessCode stay 0 until the caller
        // sets them.
        super("app_request");
        this.url = url;
        this.method = method;
    }

    public RequestLog(String url, String method, byte responseCode) {
        this(url, method);
        this.responseCode = responseCode;
    }
}
