/*
 * Opens several cameras at once in multi live view. The constructor parses the query parameter s
 * into device serial and channel pairs. execute looks each pair up through DeviceManager2, builds
 * a BaseDmInfo for every camera it finds, starts the activity with at most 16 of them, then
 * unregisters. execute returns false, so it can be called again, only while some pair is still
 * unresolved and CameraListHelper is not fully loaded.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.hikvision.hikconnect.liveview.MultiLiveViewActivity;
import com.hikvision.hikconnect.realplay.BaseDmInfo;
import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceInfoEx;
import com.videogo.pre.model.camera.SimpleDeviceCameraPair;

import java.util.ArrayList;
import java.util.List;

/**
 * 批量打开 相机
 */
public class RealPlayUriRequest extends UriRequest {

    private DeviceManager2 deviceManager;
    private CameraListHelper mUserManager;
    private CameraManager    mCameraManager;
    private List<SimpleDeviceCameraPair> pairs;

    public RealPlayUriRequest(Uri uri) {
        this.deviceManager = DeviceManager2.getInstance();
        this.mCameraManager = CameraManager.getInstance();
        this.mUserManager = CameraListHelper.getInstance();
        this.pairs = new ArrayList<>();
        // s=serial1_no1,serial2_no2,serial3_no3...
        // format for serial_no is "device-serial-number_channel-number",the delimiter is "_"
        // symbol "," is for split each pair, serial_no1 no2...
        String s = uri.getQueryParameter("s");
        if (!TextUtils.isEmpty(s)) {
            String[] pairStrings = s.split(",");
            for (String pairString : pairStrings) {
                String[] serialNo = pairString.split("_");
                // For example, ABC_2,DEF_5 gives two pairs. A piece without an underscore throws
                // ArrayIndexOutOfBoundsException, and a non-numeric channel throws
                // NumberFormatException, both out of the constructor.
                pairs.add(new SimpleDeviceCameraPair(serialNo[0], Integer.parseInt(serialNo[1])));
            }
        }
    }

    @Override
    public final boolean execute(Context context) {

        // if cameraInfo found then put it into list, and mark it to find or not
        boolean cameraFound = true;

        ArrayList<BaseDmInfo> dmCameras = new ArrayList<>();
        for (SimpleDeviceCameraPair pair : pairs) {
            DeviceInfoEx sadpDevice = deviceManager.getDeviceBySerial(pair.getDeviceSerial());
            if (sadpDevice == null) {
                // A missing device or camera only marks the request as incomplete; the loop goes
                // on with the remaining pairs.
                cameraFound = false;
                continue;
            }

            CameraInfoEx camera = sadpDevice.getCameraInfo(pair.getChannelNo());
            if (camera != null) {
                BaseDmInfo dmCamera = new BaseDmInfo();
                dmCamera.mDeviceType = 35;
                dmCamera.mChannelNo = camera.getChannelNo();
                dmCamera.mDeviceId = camera.getDeviceId();
                dmCamera.iPlay = true;
                dmCameras.add(dmCamera);
            } else {
                cameraFound = false;
            }
        }

        // means all camera info is ready, you can call request complete
        if (cameraFound || mUserManager.isFullyLoaded()) {
            // If nothing resolved once the list is fully loaded, no activity starts, but the
            // request still unregisters and reports done.
            if (dmCameras.size() > 0) {

                //最多展示16个摄像机，超过16个的不显示。
                while (dmCameras.size() > 16) {
                    // Trims from the end, so the first 16 pairs in URI order are kept; 20 found
                    // cameras become 16.
                    dmCameras.remove(dmCameras.size() - 1);
                }
                Intent intent = new Intent(context, MultiLiveViewActivity.class);
                intent.putParcelableArrayListExtra("live_view_datas", dmCameras);
                // FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing instance of this
                // activity in the task.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
            this.unregister();
            // the request has executed completed no more execute
            return true;
        }
        return false;
    }
}
