/*
 * Plays a local recording file through the PlayM4 Player on the surface of a TaggedViewHolder,
 * whose tag is the file given to openFile. start() runs under the shared lock. It claims a player
 * port, registers the file-reference, display and file-end callbacks, opens and plays the file,
 * then waits for a first frame. Every failure after the port is claimed frees what the player was
 * given so far and sets STOP. pause2() and resume() switch a claimed port between PLAY and PAUSE,
 * and stop2() releases it. PTZ, seeking, recording, finish and time callbacks are refused here or
 * do nothing.
 */
package unnamed;

import com.elvoro.iVMS.business.component.play.pc.BasePC;
import com.elvoro.iVMS.business.component.play.util.PCConstant;

import org.MediaPlayer.PlayM4.Player;
import org.MediaPlayer.PlayM4.PlayerCallBack;

public final class FilePlaybackPc extends BasePC {
    /**
     * Passed to setFileRefCB in start(); it is assigned only by onStopped(), which the constructor
     * calls, so it is never null when start() runs.
     */
    private PlayerCallBack.PlayerFileRefCB fileRefCallback = null;


    public FilePlaybackPc(PlayerViewHolder viewHolder) {
        super(viewHolder);
        onStopped();
    }


    @Override
    public final boolean setSource(String url) {
        // The file is never chosen here: start() takes it from the tag of the holder passed to the
        // constructor, so any url is refused.
        return false;
    }


    @Override
    public final boolean start() {
        // Setup runs under lock, the same lock stop2() takes, so a stop cannot release the port
        // halfway through; the single retry further down calls start() again while holding it,
        // which Java's reentrant monitors allow.
        synchronized (lock) {
            // 直接从父类中取
            TaggedViewHolder vh = (TaggedViewHolder) super.getSource();

            // surfaceHolder必须有效
            if (!waitSurfaceValid()) {
                // Fails before any state changes when the surface never became valid; playStatus
                // and playPort stay as they were.
                errorCode = 5606;
                return false;
            }

            // 每一个Player对象只能用一次，不能多次使用
            if (-1 != playPort) {
                // A port other than -1 means a previous start() still holds one, so the call is
                // refused without changing anything.
                errorCode = 5607;
                return false;
            }

            // 之后不允许直接return或者throw Exception，否则playStatus没有改为STOP

            playStatus = PlayStatus.START;
            // Registers this object as a SurfaceHolder.Callback on the target surface, so surface
            // events reach it during playback.
            vh.surfaceHolder.addCallback(this);

            // step1: 获取播放端口
            playPort = Player.getInstance().getPort();
            if (-1 == playPort) {
                playStatus = PlayStatus.STOP;
                reportError(Player.getInstance().getLastError(playPort));
                return false;
            }
            // Counts the claimed port; each failure path after this decrements it together with
            // freePort, so the count matches the ports still held.
            allPortCount++;

            // 设置回放源文件引用回调
            if (!Player.getInstance().setFileRefCB(playPort, fileRefCallback)) {
                playStatus = PlayStatus.STOP;
                reportError(Player.getInstance().getLastError(playPort));
                Player.getInstance().freePort(playPort);
                playPort = -1;
                allPortCount--;
                return false;
            }

            // step2: 打开码流
            if (!Player.getInstance().openFile(playPort, vh.tag)) {
                playStatus = PlayStatus.STOP;
                reportError(Player.getInstance().getLastError(playPort));
                Player.getInstance().freePort(playPort);
                playPort = -1;
                allPortCount--;
                return false;
            }

            // step3.1: 设置解码模式
            int decodeMode = PCConstant.DECODE_TYPE.SOFT.getIndex();
            Player.getInstance().setHardDecode(playPort, decodeMode);

            // step3.2: 设置解码回调
            if (!Player.getInstance().setDisplayCB(playPort, displayCallback)) {
                playStatus = PlayStatus.STOP;
                reportError(Player.getInstance().getLastError(playPort));
                Player.getInstance().closeFile(playPort);
                Player.getInstance().freePort(playPort);
                playPort = -1;
                allPortCount--;
                return false;
            }

            // step3.3: 音视频同步
            if (!Player.getInstance().syncToAudio(playPort, 0)) {
                playStatus = PlayStatus.STOP;
                reportError(Player.getInstance().getLastError(playPort));
                Player.getInstance().closeFile(playPort);
                Player.getInstance().freePort(playPort);
                playPort = -1;
                allPortCount--;
                return false;
            }

            // step3.4: 开启播放
            if (!Player.getInstance().play(playPort, vh.surfaceHolder)) {
                playStatus = PlayStatus.STOP;
                reportError(Player.getInstance().getLastError(playPort));
                Player.getInstance().closeFile(playPort);
                Player.getInstance().freePort(playPort);
                playPort = -1;
                allPortCount--;
                return false;
            }
            if (!isPlaying()) {
                playStatus = PlayStatus.STOP;
                reportError(Player.getInstance().getLastError(playPort));
                Player.getInstance().stop(playPort);
                Player.getInstance().closeFile(playPort);
                Player.getInstance().freePort(playPort);
                playPort = -1;
                allPortCount--;
                return false;
            }

            // 设置结束回调
            if (!Player.getInstance().setFileEndCB(playPort, playEndCallback)) {
                playStatus = PlayStatus.STOP;
                reportError(Player.getInstance().getLastError(playPort));
                Player.getInstance().stop(playPort);
                Player.getInstance().closeFile(playPort);
                Player.getInstance().freePort(playPort);
                playPort = -1;
                allPortCount--;
                return false;
            }

            // step3.5: 等待首帧，失败时可重试一次
            if (!waitFirstFrameQuick()) {
                Player.getInstance().stop(playPort);
                Player.getInstance().closeFile(playPort);
                Player.getInstance().freePort(playPort);
                playPort = -1;
                allPortCount--;
                if (vh.active) {
                    vh.active = false;
                    return start();
                }
                reportError(200);
                playStatus = PlayStatus.STOP;
                return false;
            }

            // Only a start that received a first frame reaches PLAY, the state pause2() requires.
            playStatus = PlayStatus.PLAY;
            return true;
        }
    }

    @Override
    public final void stop2() {
        // playStatus becomes STOP first; releasePort() is skipped when no port was claimed, and
        // the base class then finishes the stop.
        synchronized (lock) {
            playStatus = PlayStatus.STOP;
            if (playPort >= 0) {
                releasePort();
            }
            super.stop2();
        }
    }

    @Override
    public final boolean pause2() {
        // Pausing needs a port and the PLAY state; START, STOP or PAUSE all give 5607 without
        // calling the player.
        if (-1 == playPort || PlayStatus.PLAY != playStatus) {
            errorCode = 5607;
            return false;
        }
        // pause(port, 1) pauses and resume() continues with pause(port, 0); playStatus changes
        // only when the player reports success.
        if (!Player.getInstance().pause(playPort, 1)) {
            reportError(Player.getInstance().getLastError(playPort));
            return false;
        }
        playStatus = PlayStatus.PAUSE;
        return true;
    }

    @Override
    public final boolean resume() {
        // Mirror of pause2(): only a paused port can resume, otherwise 5607.
        if (-1 == playPort || PlayStatus.PAUSE != playStatus) {
            errorCode = 5607;
            return false;
        }
        if (!Player.getInstance().pause(playPort, 0)) {
            reportError(Player.getInstance().getLastError(playPort));
            return false;
        }
        playStatus = PlayStatus.PLAY;
        return true;
    }


    @Override
    public final void setRecordCallback(RecordController.RecordCallback cb) {
        // do nothing
    }


    @Override
    public final void setFinishCallback(PlayerControl.ActionCallback cb) {

    }


    @Override
    public final boolean isSeekable() {
        return false;
    }


    @Override
    public final boolean controlPtz(boolean ctrl, int cmd, int speed) {
        return false;
    }


    @Override
    public final boolean controlPtzSpeed(int cmd, int speed) {
        return false;
    }


    @Override
    public final void setTimeCallback(PlayerControl.TimeCallback cb) {
    }


    @Override
    protected final void onStopped() {
        // A fresh callback is built on each call, and its onFileRefDone ignores the value it
        // receives.
        fileRefCallback = new PlayerCallBack.PlayerFileRefCB() {
            @Override
            public final void onFileRefDone(int paramInt) {
                // ignore
            }
        };
    }


    @Override
    public final boolean isPlaying() {
        // Enables sound on the current port and sets audioEnabled; the playSound result only
        // decides whether an error is reported, because true is returned either way.
        if (!Player.getInstance().playSound(playPort)) {
            reportError(Player.getInstance().getLastError(playPort));
        }
        audioEnabled = true;
        return true;
    }
}
