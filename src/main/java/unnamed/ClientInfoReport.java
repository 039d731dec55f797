/*
 * Builds a report whose public fields are tagged with OptionalReportField names as server keys.
 * The constructor fills session count, version, hardware code, OS release, network and operator
 * values from the app and account singletons. When the serial matches a known device, it also sets
 * a per-device flag from that device.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.videogo.device.DeviceInfoEx;
import com.videogo.report.ReportInfo;
import com.videogo.util.ConnectionDetector;

public final class ClientInfoReport extends ReportInfo {

    /**
     * 客户端会话次数
     */
    @OptionalReportField(name = "cnt")
    public int sessionCount;

    /**
     * 客户端版本
     */
    @OptionalReportField(name = "clnver")
    public String clientVersion;

    /**
     * 手机唯一标识
     */
    @OptionalReportField(name = "clnid")
    public String clientId;
    /**
     * 系统版本号
     */
    @OptionalReportField(name = "sysver")
    public String systemVersion;

    /**
     * 网络状态
     */
    @OptionalReportField(name = "net")
    public int networkType;

    @OptionalReportField(name = "clientType")
    public int clientType = 374;

    @OptionalReportField(name = "operatorsType")
    public int operatorsType;

    @OptionalReportField(name = "dnt0")
    public int deviceFlag = -1;

    @OptionalReportField(name = "netType")
    public String netType = "0";

    public ClientInfoReport(String deviceSerial) {
        AppSettings settings = AppSettings.getInstance();
        Context context = settings.appContext;
        this.sessionCount = AccountManager.getInstance().sessionCount;
        this.clientVersion = settings.versionName;
        this.clientId = settings.getHardwareCode();
        this.systemVersion = Build.VERSION.RELEASE;
        // Connection type 3 maps to networkType 0, and any other type maps to 1.
        this.networkType = ConnectionDetector.getConnectionType(context) == 3 ? 0 : 1;
        // netType stays "0" for networkType 0; otherwise it takes ConnectionDetector's network
        // type name.
        this.netType = this.networkType == 0 ? "0" : ConnectionDetector.getNetworkTypeName(context);
        this.operatorsType = AccountManager.getInstance().getOperatorType(true);
        DeviceManager2 instance = DeviceManager2.getInstance();
        DeviceInfoEx bySerial = instance.getDeviceBySerial(deviceSerial);
        // An unknown serial gives a null lookup, which leaves deviceFlag at its default of -1.
        if (bySerial != null)
            this.deviceFlag = bySerial.g();
    }
}
