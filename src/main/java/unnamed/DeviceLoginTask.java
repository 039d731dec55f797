/*
 * Runnable that, while the controller is not stopped and has a device and camera, calls
 * deviceInfo.F for the camera channel. It then restarts local play with the returned value or
 * reports a play error. RealPlayController2.handlePlayFail hands it to ThreadManager at most once
 * per controller, for codes 330102 and 330154.
 */
package unnamed;

import com.videogo.exception.HCNetSDKException;
import com.videogo.util.Utils;

final class DeviceLoginTask implements Runnable
{
    private final RealPlayController2 controller;
    
    DeviceLoginTask(final RealPlayController2 controller) {
        this.controller = controller;
    }
    
    @Override
    public final void run() {
        if (this.controller.deviceInfo != null && this.controller.cameraInfo != null && !this.controller.stopped) {
            // Default code reported when F returns -1 without throwing, or when there is no player
            // or local source to restart.
            int n = 330000;
            this.controller.deviceInfo.E(-1);
            int f = -1;
            try {
                final int aD = this.controller.deviceInfo.loginId;
                f = this.controller.deviceInfo.F(this.controller.cameraInfo.getChannelNo());
                // loginMode becomes 2 when F returns the loginId read just before the call (e.g. 5
                // and 5) and 0 otherwise; the exception path sets 1.
                if (f == aD) {
                    this.controller.loginMode = 2;
                }
                else {
                    this.controller.loginMode = 0;
                }
                this.controller.loginPerformed = true;
            }
            catch (HCNetSDKException ex) {
                ex.printStackTrace();
                n = ex.getErrorCode();
                this.controller.loginMode = 1;
                Utils.updatePlayStatus(this.controller.deviceInfo, n, this.controller.loginMode);
            }
            // Restarting needs a usable handle and an existing local player setup, because the
            // handle is written into localDataSourceInfo before restartPlay rebuilds the player.
            if (f != -1 && this.controller.mediaPlayer != null && this.controller.localDataSourceInfo != null) {
                this.controller.localDataSourceInfo.iNetSDKUserId = f;
                this.controller.restartPlay();
            }
            else {
                this.controller.deviceInfo.i(false);
                this.controller.handlePlayError(n);
            }
        }
    }
}
