/*
 * Runs the next own-device page on a pool thread: it posts UpdateDeviceListEvent first, and if the
 * fetch fails it sets the helper idle and posts done events instead of throwing.
 */
package unnamed;

import com.videogo.eventbus.UpdateDeviceListEvent;
import com.videogo.restful.exception.VideoGoNetSDKException;

import org.greenrobot.eventbus.EventBus;

final class MyCameraListRunnable implements Runnable {
    final CameraListHelper helper;

    MyCameraListRunnable(CameraListHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        try {
            EventBus.getDefault().post(new UpdateDeviceListEvent());
            helper.getMyCameraList(false);
        } catch (VideoGoNetSDKException e) {
            e.printStackTrace();
            helper.setPageStatus(0);
            helper.notifyDoneEvents();
        }
    }
}
