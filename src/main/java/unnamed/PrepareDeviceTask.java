/*
 * Runnable that createMediaPlayer hands to ThreadManager in mode 3 when deviceInfo.aR() is false;
 * it calls deviceInfo.aD() unless stopped.
 */
package unnamed;

final class PrepareDeviceTask implements Runnable
{
    private final RealPlayController2 controller;
    
    PrepareDeviceTask(final RealPlayController2 controller) {
        this.controller = controller;
    }
    
    @Override
    public final void run() {
        if (this.controller.deviceInfo != null && !this.controller.stopped) {
            this.controller.deviceInfo.aD();
        }
    }
}
