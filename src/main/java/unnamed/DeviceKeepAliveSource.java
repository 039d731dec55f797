/*
 * Fetches a device's extended status from the device API and reads the KeepAlive integer out of
 * the JSON text held in its battery work status field. Each stage that yields nothing usable
 * collapses to -1.
 */
package unnamed;

import android.text.TextUtils;

import com.oblatix.ezdatasource.BaseDataSource;
import com.oblatix.ezdatasource.BaseRepository;
import com.videogo.pre.http.api.DeviceApi;
import com.videogo.pre.http.bean.device.QueryDeviceExtStatusResp;
import com.videogo.pre.http.core.RetrofitFactory;
import com.videogo.restful.exception.VideoGoNetSDKException;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceKeepAliveSource extends BaseDataSource {
    private DeviceApi deviceApi = RetrofitFactory.getDefaultRetrofit().create(DeviceApi.class);

    public DeviceKeepAliveSource(BaseRepository repository) {
        super(repository);
    }

    /**
     * 获取设备电池工作状态中的 KeepAlive 值，无法获取时返回 -1
     */
    public final int getKeepAlive(String str) throws VideoGoNetSDKException {

        int i;
        // The device id is spliced into the request path, e.g. id "A1" requests
        // /api/device/A1/ext/status.
        QueryDeviceExtStatusResp.DeviceExtStatusInfo deviceExtStatusInfo = this.deviceApi.getDeviceExtStatus("/api/device/" + str + "/ext/status").execute().deviceExtStatusInfo;
        if (deviceExtStatusInfo == null) {
            i = -1;
        } else {
            String str2 = deviceExtStatusInfo.batteryWorkStatus;
            if (TextUtils.isEmpty(str2)) {
                i = -1;
            } else {
                try {
                    // optInt falls back to -1 when the key is absent or cannot be read as a
                    // number, e.g. {"KeepAlive":1} gives 1 and {} gives -1; malformed JSON goes to
                    // the catch.
                    i = new JSONObject(str2).optInt("KeepAlive", -1);
                } catch (JSONException e) {
                    e.printStackTrace();
                    i = -1;
                }
            }
        }
        return i;
    }
}
