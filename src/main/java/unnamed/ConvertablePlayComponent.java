/*
 * Plays back a channel's recording for a time range from the device through the device SDK and
 * feeds the received stream to the decoder. start opens the playback by time, registers the data
 * callback, starts it, then waits for the encryption check and the first frame, and it undoes each
 * step if a later one fails. stop2 undoes the same steps in reverse. pause2 and resume drive both
 * the device playback and the local player, and start and stop run under the inherited lock.
 */
package unnamed;

import com.elvoro.iVMS.business.component.play.util.CTimer;
import com.elvoro.iVMS.ui.control.playback.quality.bean.ConvertStreamPara;
import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_TIME;
import com.hikvision.netsdk.PlaybackCallBack;

import java.util.Calendar;

import org.MediaPlayer.PlayM4.Player;

/**
 * Plays a channel's recording back from the device by time (PlaybackViewHolder: start and end
 * time), optionally with converted stream parameters. The playback handle lives in pendingPort and
 * the decoder port in playPort; the on-screen time goes to the time callback every tick.
 */
public final class ConvertablePlayComponent extends PlaybackBasePc {

    private PlaybackCallBack playbackCallback = null;

    public ConvertablePlayComponent(PlayerViewHolder viewHolder) {
        super(viewHolder);
        // Creates the data callback before anything can call start, because start hands
        // playbackCallback to the SDK and would otherwise register null.
        onStopped();
        timerCallback = new CTimer.TickListener() {
            @Override
            public void onTick() {
                // -1 is treated as no time to report, so the listener only receives real values.
                long time = isPlayerIdle();
                if (time != -1 && timeListener != null) {
                    timeListener.onTime(time);
                }
            }
        };
    }

    /** The stream parameters the recording is played with; null plays it as recorded. */
    public final void setConvertPara(ConvertStreamPara para) {
        ((PlaybackViewHolder) getSource()).setConvertParams(para != null, para);
    }

    public static NET_DVR_TIME toTime(Calendar calendar) {
        NET_DVR_TIME time = new NET_DVR_TIME();
        time.dwYear = calendar.get(Calendar.YEAR);
        // Calendar months count from zero, so March (2) becomes 3 for the device time.
        time.dwMonth = calendar.get(Calendar.MONTH) + 1;
        time.dwDay = calendar.get(Calendar.DAY_OF_MONTH);
        time.dwHour = calendar.get(Calendar.HOUR_OF_DAY);
        time.dwMinute = calendar.get(Calendar.MINUTE);
        time.dwSecond = calendar.get(Calendar.SECOND);
        return time;
    }

    @Override
    public final boolean start() {
        synchronized (lock) {
            if (!super.start()) {
                return false;
            }
            PlaybackViewHolder vh = (PlaybackViewHolder) getSource();
            ChannelStreamInfo si = vh.getChannelStreamInfo();
            ChannelWindowIndex wi = vh.getChannelWindowIndex();
            pendingPort = HCNetSDK.getInstance().NET_DVR_PlayBackByTime(si.streamType, wi.channel, toTime(vh.startTime),
                    toTime(vh.endTime));
            // -1 is the SDK's failure handle, and the SDK's last error is kept in errorCode for
            // the caller.
            if (-1 == pendingPort) {
                playStatus = PlayStatus.STOP;
                errorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
                return false;
            }
            // The order matters: if registering the callback fails, playback is never started, and
            // either failure stops the opened handle so it is not left open.
            if (!HCNetSDK.getInstance().NET_DVR_SetPlayDataCallBack(pendingPort, playbackCallback)
                    || !HCNetSDK.getInstance().NET_DVR_PlayBackControl(pendingPort, HCNetSDK.NET_DVR_PLAYSTART, 0, null)) {
                errorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
                HCNetSDK.getInstance().NET_DVR_StopPlayBack(pendingPort);
                pendingPort = -1;
                playStatus = PlayStatus.STOP;
                return false;
            }
            // When waitEncryptCallback returns true, the playback handle is stopped, the decoder
            // port is released and 201 is reported before start returns false.
            if (waitEncryptCallback()) {
                HCNetSDK.getInstance().NET_DVR_StopPlayBack(pendingPort);
                pendingPort = -1;
                releasePort();
                reportError(201);
                playStatus = PlayStatus.STOP;
                return false;
            }
            // If no first frame arrives, this attempt is torn down, and the result of resumePlay
            // for the same view holder becomes the result of start.
            if (!waitFirstFrame()) {
                HCNetSDK.getInstance().NET_DVR_StopPlayBack(pendingPort);
                pendingPort = -1;
                releasePort();
                return resumePlay(vh);
            }
            playStatus = PlayStatus.PLAY;
            ready = true;
            // The tick listener is added only after a successful start, and stop2 removes it.
            CTimer.getInstance().addListener(timerCallback);
            return true;
        }
    }

    @Override
    public final void stop2() {
        synchronized (lock) {
            playStatus = PlayStatus.STOP;
            ready = false;
            // Teardown runs in the reverse order of start: the timer listener, then any recording,
            // the device playback, the decoder port and last the base class.
            CTimer.getInstance().removeListener(timerCallback);
            if (recordComponent.recording) {
                recordComponent.stopRecording();
            }
            if (-1 != pendingPort) {
                HCNetSDK.getInstance().NET_DVR_StopPlayBack(pendingPort);
                pendingPort = -1;
            }
            releasePort();
            super.stop2();
        }
    }

    /** Pauses the device's playback and the player; only from PLAY. */
    @Override
    public final boolean pause2() {
        // Both a decoder port and PLAY status are required; otherwise errorCode becomes 5607 and
        // no SDK call is made.
        if (-1 == playPort || PlayStatus.PLAY != playStatus) {
            errorCode = 5607;
            return false;
        }
        // The device is paused before the local player, so if the device refuses, the player keeps
        // running and the status stays PLAY.
        if (!HCNetSDK.getInstance().NET_DVR_PlayBackControl(pendingPort, HCNetSDK.NET_DVR_PLAYPAUSE, 0, null)) {
            errorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
            return false;
        }
        Player.getInstance().pause(playPort, 1);
        playStatus = PlayStatus.PAUSE;
        return true;
    }

    /** Resumes a paused playback; only from PAUSE. */
    @Override
    public final boolean resume() {
        if (-1 == playPort || PlayStatus.PAUSE != playStatus) {
            errorCode = 5607;
            return false;
        }
        if (!HCNetSDK.getInstance().NET_DVR_PlayBackControl(pendingPort, HCNetSDK.NET_DVR_PLAYRESTART, 0, null)) {
            errorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
            return false;
        }
        Player.getInstance().pause(playPort, 0);
        playStatus = PlayStatus.PLAY;
        return true;
    }

    @Override
    protected final void onStopped() {
        // Each call installs a fresh callback that forwards every data block to writeStreamData
        // without checking the handle argument.
        playbackCallback = new PlaybackCallBack() {
            @Override
            public final void fPlayDataCallBack(int handle, int dataType, byte[] buffer, int size) {
                writeStreamData(dataType, buffer, size);
            }
        };
    }
}
