/*
 * Runnable used by the error listener for MEDIA_ERROR_NO_SURFACE: it blocks in waitForSurface and
 * then restarts play if the surface became valid, otherwise it reports the carried error code.
 */
package unnamed;

final class PlayFailRetryTask implements Runnable
{
    private final int errorCode;
    private final RealPlayController2 controller;
    
    PlayFailRetryTask(final RealPlayController2 controller, final int errorCode) {
        this.controller = controller;
        this.errorCode = errorCode;
    }
    
    @Override
    public final void run() {
        this.controller.waitForSurface();
        if (!this.controller.stopped) {
            if (!this.controller.isRecording()) {
                this.controller.handlePlayError(this.errorCode);
            }
            else {
                this.controller.restartPlay();
            }
        }
    }
}
