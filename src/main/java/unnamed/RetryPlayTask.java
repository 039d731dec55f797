/*
 * Handles a missing-surface error: waits up to about 10 s for a surface, restarts if one is valid
 * and unregistered, otherwise reports the stored code as a failure.
 */
package unnamed;

final class RetryPlayTask implements Runnable {
   final int errorCode;
   final PlaybackPlayer player;

   RetryPlayTask(PlaybackPlayer player, int errorCode) {
      this.player = player;
      this.errorCode = errorCode;
   }

   @Override
   public final void run() {
      this.player.waitForSurface();
      if(!this.player.stopped) {
         if(this.player.isSurfaceValid() && !this.player.sdkManager.isRegistered(this.player.surfaceObject)) {
            this.player.restartPlay();
         } else {
            this.player.sendPlayFailed(this.errorCode);
         }
      }

   }
}
