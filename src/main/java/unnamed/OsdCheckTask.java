/*
 * Re-checks whether the player's on-screen time has left the current file's range, one second
 * after the mode 2 first-frame handler found no OSD time; if so it finishes with code 0, otherwise
 * it clears completed.
 */
package unnamed;

import com.oblatix.player.EZMediaPlayer;
import com.videogo.util.LogUtil;

final class OsdCheckTask implements Runnable {
   final PlaybackPlayer playback;

   OsdCheckTask(PlaybackPlayer playback) {
      this.playback = playback;
   }

   @Override
   public final void run() {
      if(this.playback.player != null && !this.playback.stopped) {
         EZMediaPlayer.EZOSDTime osdTime = this.playback.player.getOSDTime();
         LogUtil.b("MediaPlayback", this + ":" + this.playback.getDeviceSerial() + "/" + this.playback.getChannelNo() + " isOSDTimeFinish:" + osdTime);
         if(this.playback.isOsdTimeFinished(osdTime)) {
            this.playback.finishPlay(0);
         } else {
            this.playback.completed = false;
         }
      }

   }
}
