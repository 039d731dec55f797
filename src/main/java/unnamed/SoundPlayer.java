/*
 * Plays one of two bundled sounds through a lazily created singleton SoundPool, unless the ringer
 * is in silent or vibrate mode. The constructor loads both raw resources and maps SOUND_PHOTO and
 * SOUND_RECORD to their sample ids. play stops the previous stream before starting a new one.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.videogosdk.R;

import java.util.HashMap;

public final class SoundPlayer
{
  public static int SOUND_PHOTO = 1;
  public static int SOUND_RECORD = 2;
  private static SoundPlayer instance = null;
  private SoundPool soundPool = null;
  private boolean soundEnabled = true;
  private int streamId = 0;
  private Context context = null;
  private HashMap<Integer, Integer> soundMap = null;

  private SoundPlayer(Application instance) {
    this.context = instance.getApplicationContext();

    this.soundMap = new HashMap();

    // Allows up to 10 streams on stream type 3, which is AudioManager.STREAM_MUSIC.
    this.soundPool = new SoundPool(10, 3, 100);

    this.soundMap.put(Integer.valueOf(SOUND_PHOTO), 
      Integer.valueOf(this.soundPool.load(this.context, R.raw.paizhao, 0)));
    this.soundMap.put(Integer.valueOf(SOUND_RECORD), 
      Integer.valueOf(this.soundPool.load(this.context, R.raw.record, 0)));
  }

  /**
   * The Application argument is used only on the first call.
   */
  public static SoundPlayer getInstance(Application instance)
  {
    if (SoundPlayer.instance == null)
    {
      SoundPlayer.instance = new SoundPlayer(instance);
    }

    return SoundPlayer.instance;
  }

  public final void play(int soundType)
  {
    AudioManager localAudioManager;
    stop();

    // soundEnabled is recomputed from the current ringer mode on every play.
    switch ((localAudioManager = (AudioManager)this.context
      .getSystemService("audio"))
      .getRingerMode())
    {
    case AudioManager.RINGER_MODE_SILENT: 
    case AudioManager.RINGER_MODE_VIBRATE:
    		this.soundEnabled = false;
      break;
    case AudioManager.RINGER_MODE_NORMAL:
    		this.soundEnabled = true;
    }

    if (this.soundEnabled) {
      // soundType must be SOUND_PHOTO or SOUND_RECORD, because other values have no sample id;
      // playback uses full volume on both channels, no loop and normal rate.
      this.streamId = this.soundPool.play(this.soundMap.get(Integer.valueOf(soundType)).intValue(), 1.0F, 1.0F, 
        0, 0, 1.0F);
    }
  }

  public final void stop()
  {
    // A streamId of 0 means nothing has been played yet.
    if (this.streamId != 0)
      this.soundPool.stop(this.streamId);
  }
}
