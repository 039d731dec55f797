/*
 * Consumer thread for CameraListHelper's executeDeviceIds queue. It takes the head serial, fetches
 * that device's channel list, removes the serial and posts MultiCameraDoneEvent, and stops when
 * the queue is empty or helper.executeThread is null. On exit it posts CameraDoneEvent if
 * everything is loaded, then clears executeThread so the next submit can start a new thread.
 */
package unnamed;

import com.videogo.device.DeviceInfoEx;
import com.videogo.eventbus.CameraDoneEvent;
import com.videogo.eventbus.MultiCameraDoneEvent;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 逐个获取待处理的多通道设备的摄像头列表
 */
final class MultiCameraInfoThread extends Thread{
    final CameraListHelper helper;

    MultiCameraInfoThread(CameraListHelper helper) {
        super();
        this.helper = helper;
    }

    @Override
    public void run() {
        while (helper.executeThread!= null) {
            // The queue lock is held during the network call, so submitMultiCameraInfo and
            // clearCacheData block until that device finishes.
            synchronized(helper.executeDeviceIds) {
                if (helper.executeDeviceIds.size() != 0) {
                    String deviceId = helper.executeDeviceIds.get(0);
                    DeviceInfoEx deviceInfo = DeviceManager2.getInstance().getDeviceBySerial(deviceId);
                    // A serial with no known device is dropped without an event.
                    if (deviceInfo == null) {
                        helper.executeDeviceIds.remove(0);
                        continue;
                    }

                    // A failed fetch is only printed; the serial is still removed and the event
                    // posted, so the queue keeps moving.
                    try {
                        CameraListCtrl.getDeviceCameraList(deviceInfo);
                    } catch (VideoGoNetSDKException e) {
                        e.printStackTrace();
                    }
                    helper.executeDeviceIds.remove(0);
                    //eventBus发通知
                    EventBus.getDefault().post(new MultiCameraDoneEvent(deviceId));
                    LogUtil.b("CameraListHelper", "updateCameraAndDeviceList getMultiCameraInfoList:"
                            + deviceId);
                    continue;
                }
            }
            // Reached only when the queue is empty.
            break;
        }
        if (helper.isFullyLoaded()) {
            EventBus.getDefault().post(new CameraDoneEvent());
        }
        helper.executeThread = null;
    }
}
