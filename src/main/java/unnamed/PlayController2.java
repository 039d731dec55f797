/*
 * Runs playback per SurfaceView: each view owns one CommandQueue in channelPlayers, and every
 * start, stop and player action finds that queue by view identity. addPlayCmd puts a play command
 * into the view's queue, creating the queue on first use and stopping or dropping whatever sits at
 * its head. The getters and actions then work on the head command's player. Queue and player
 * events come back through the listeners built in initListeners and are forwarded to
 * stateCallback, which setCallback or setPlayStateListener installs. A second path keeps a device
 * and channel per view in playInfos so that startPlay(view) can start that view later.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.elvoro.iVMS.app.CustomApplication;
import com.videogo.widget.CustomRect;
import com.elvoro.iVMS.business.play.command.PCCmd;
import com.elvoro.iVMS.entity.LocalDevice;
import com.elvoro.iVMS.entity.channel.LocalChannel;
import com.elvoro.iVMS.ui.control.playback.quality.bean.ConvertStreamPara;
import com.videogo.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class PlayController2 implements PlayStateDispatcher {
    private static PlayController2 instance = null;
    private static PlayController2 otherInstance = null;
    /**
     * Holds one queue per SurfaceView and is guarded by synchronizing on the list itself.
     * addPlayCmd adds queues and onCommandStopped removes empty ones.
     */
    private final ArrayList<CommandQueue> channelPlayers = new ArrayList<>();
    private PlayerBase.PlaybackListener emptyListener = null;
    /**
     * Receives every forwarded play event. While it is null the events are dropped, since each
     * listener checks it before calling.
     */
    public PlayStateDispatcher.PlayStateCallback stateCallback = null;
    /**
     * Target of dataListener, which forwards to it only when it is set.
     */
    public PlayerBase.PlayerReadyListener statusListener = null;
    private CommandQueue.QueueListener playerListener = null;
    public PlayerBase.CompletionListener finishListener = null;
    public PlayerBase.PlayerReadyListener dataListener = null;
    public PlayerBase.StopListener errorListener = null;
    public PlayerBase.PlaybackListener defaultListener = null;
    public Handler handler = null;

    /**
     * Both constructors run initListeners. This must happen before addPlayCmd, because each new
     * queue takes playerListener as its listener.
     */
    private PlayController2() {
        this.handler = CustomApplication.getInstance().handler;
        this.initListeners();
    }

    public PlayController2(Handler handler) {
        this.handler = handler;
        this.initListeners();
    }

    private void initListeners() {
        this.playerListener = new CommandQueue.QueueListener() {

            @Override
            public final void onCommandStarted(boolean success, int errorCode) {
                if (PlayController2.this.stateCallback != null) {
                    PlayController2.this.stateCallback.onStartFinish(success, errorCode);
                }

            }

            @Override
            public final void onCommandStopped(PlayerBase player) {
                // The queue is found through the stopped player's view. It is removed from
                // channelPlayers only once no commands remain, so the next addPlayCmd for that
                // view builds a new queue.
                CommandQueue queue = PlayController2.this.findPlayerByView(player.surfaceView);
                if (queue != null && queue.getCount() == 0) {
                    synchronized (PlayController2.this.channelPlayers) {
                        PlayController2.this.channelPlayers.remove(queue);
                    }
                }

                if (PlayController2.this.stateCallback != null) {
                    PlayController2.this.stateCallback.onStop();
                }

            }

            // Reported to stateCallback as onPause. Through setPlayStateListener it arrives as
            // onPlayStart.
            @Override
            public final void onQueueChanged() {
                if (PlayController2.this.stateCallback != null) {
                    PlayController2.this.stateCallback.onPause();
                }

            }
        };
        this.finishListener = new PlayerBase.CompletionListener() {
            @Override
            public final void onComplete() {
                if (PlayController2.this.stateCallback != null) {
                    PlayController2.this.stateCallback.onComplete();
                }

            }
        };
        this.dataListener = new PlayerBase.PlayerReadyListener() {
            @Override
            public final void onReady(PlayerBase player) {
                if (PlayController2.this.statusListener != null) {
                    PlayController2.this.statusListener.onReady(player);
                }

            }
        };
        // A player stop reported here is passed on as onException, not as onStop.
        this.errorListener = new PlayerBase.StopListener() {
            @Override
            public final void onStop() {
                if (PlayController2.this.stateCallback != null) {
                    PlayController2.this.stateCallback.onException();
                }

            }
        };
        // Anonymous PlaybackListener with an empty body. startPlay attaches it to each LivePlayer
        // it creates.
        this.defaultListener = new PlayerBase.PlaybackListener() {
        };
    }

    /**
     * The new LivePlayer runs on this controller's handler. The command goes through addPlayCmd,
     * so an earlier command on the same view is stopped or dropped first.
     */
    public final void startPlay(SurfaceView view, LocalDevice device, LocalChannel channel) {
        PlayerBase player = new LivePlayer(view, device, channel, this.handler);
        player.playbackListener = this.defaultListener;
        this.addPlayCmd(new PCCmd(player));
    }

    /**
     * Bytes received by the head command of the first queue since the previous call. No queue or
     * no command throws and gives 0.
     */
    public final long takeBytesReceived() {
        long bytes;
        try {
            bytes = this.channelPlayers.get(0).peekCommand().player.takeBytesReceived();
        } catch (Exception e) {
            e.getStackTrace();
            bytes = 0L;
        }

        return bytes;
    }

    /**
     * Uses stopHeadCommand, unlike the getters, which use peekCommand through getCurrentCmd.
     */
    public final PCCmd stopPlay(SurfaceView view) {
        return this.stopCurrentCmd(view);
    }

    /**
     * Each player action from here on looks up the view's head command through getCurrentCmd. When
     * that finds nothing it gives false, or null for objects, or -1 for setPlaybackWindow.
     */
    public final boolean capturePicture(SurfaceView view) {
        boolean result = false;
        PCCmd cmd = this.getCurrentCmd(view);
        if (cmd != null) {
            result = cmd.player.capturePicture();
        }

        return result;
    }

    public final Bitmap getPictureBitmap(SurfaceView view) {
        Bitmap bitmap = null;
        PCCmd cmd = this.getCurrentCmd(view);
        if (cmd != null) {
            bitmap = cmd.player.getBitmap();
        }

        return bitmap;
    }

    /**
     * Returns the head player's savePicture result.
     */
    public final boolean startRecord(SurfaceView view) {
        boolean result = false;
        PCCmd cmd = this.getCurrentCmd(view);
        if (cmd != null) {
            result = cmd.player.savePicture();
        }

        return result;
    }

    /**
     * Returns the head player's pause result.
     */
    public final boolean stopRecord(SurfaceView view) {
        boolean result = false;
        PCCmd cmd = this.getCurrentCmd(view);
        if (cmd != null) {
            result = cmd.player.pause();
        }

        return result;
    }

    public final boolean openSound(SurfaceView view) {
        boolean result = false;
        PCCmd cmd = this.getCurrentCmd(view);
        if (cmd != null) {
            result = cmd.player.enableAudio();
        }

        return result;
    }

    /**
     * Returns the head player's enableRecord result.
     */
    public final boolean closeSound(SurfaceView view) {
        boolean result = false;
        PCCmd cmd = this.getCurrentCmd(view);
        if (cmd != null) {
            result = cmd.player.enableRecord();
        }

        return result;
    }

    public final boolean setDisplayRegion(SurfaceView view, boolean enable, CustomRect srcRect, CustomRect dstRect) {
        boolean result = false;
        PCCmd cmd = this.getCurrentCmd(view);
        if (cmd != null) {
            result = cmd.player.setZoomArea(enable, srcRect, dstRect);
        }

        return result;
    }

    /**
     * The log line appears only when the view has a command. The pair comes from the player's
     * getJpegInfo.
     */
    public final IntPair2 getPictureSize(SurfaceView view) {
        IntPair2 pictureData = null;
        PCCmd cmd = this.getCurrentCmd(view);
        if (cmd != null) {
            LogUtil.f("getPictureSize", "分辨率---------");
            pictureData = cmd.player.getJpegInfo();
        }

        return pictureData;
    }

    /**
     * Replaces any callback, including one set through setPlayStateListener, since both write the
     * same field.
     */
    public final void setCallback(PlayStateDispatcher.PlayStateCallback callback) {
        this.stateCallback = callback;
    }

    /**
     * Locks channelPlayers, then the queue's command list, and holds both while queuing.
     * findPlayerByView locks channelPlayers again, which Java monitors allow on the same thread.
     */
    public final CommandQueue addPlayCmd(PCCmd cmd) {
        synchronized (this.channelPlayers) {
            CommandQueue existing = this.findPlayerByView(cmd.player.surfaceView);
            CommandQueue queue = existing;
            // A queue is created only while the lock is held and no queue matches, so a view never
            // gets two queues.
            if (existing == null) {
                CommandQueue created = new CommandQueue(cmd.player.surfaceView, this.handler);
                created.listener = this.playerListener;
                this.channelPlayers.add(created);
                queue = created;
            }

            synchronized (queue.commands) {
                // The command reports to its queue through queue.callback.
                cmd.setCallback(queue.callback);
                int what;
                // The message sent to the queue's handler is 124 for a LivePlayer and 214 for any
                // other player type.
                if (cmd.player instanceof LivePlayer) {
                    what = 124;
                } else {
                    what = 214;
                }

                queue.handler.sendEmptyMessage(what);
                PCCmd first;
                // Only the head survives: the queue is cleared, then the head goes back unless
                // IDLE. IDLE drops it and starts the new command now. STARTING or PLAYING stop
                // it. STOPING keeps it while the new command waits. Any other status drops it
                // without starting the new one.
                if (queue.commands.size() > 0) {
                    first = queue.commands.get(0);
                    queue.commands.clear();
                    LogUtil.f(CommandQueue.TAG, CommandQueue.TAG + " startPlay1 A status: " + first.status);
                    switch(first.status) {
                    case IDLE:
                        cmd.start();
                        break;
                    case STARTING:
                        queue.commands.add(first);
                        CommandQueue.stopCommand(first);
                        break;
                    case PLAYING:
                        queue.commands.add(first);
                        CommandQueue.stopCommand(first);
                        break;
                    case STOPING:
                        queue.commands.add(first);
                        break;
                    default:
                        break;
                    }
                } else {
                    // An empty queue starts the new command at once, and it becomes the sole
                    // entry.
                    cmd.start();
                }

                LogUtil.f(CommandQueue.TAG, CommandQueue.TAG + " startPlay1 B size: " + queue.commands.size());
                // The new command is always appended, so the queue ends with at most two entries:
                // the kept head and the new command behind it. For example, a PLAYING head gives
                // [head, cmd], where only the head has been told to stop and cmd has not been
                // started.
                queue.commands.add(cmd);
            }

            return queue;
        }
    }

    /**
     * Holds channelPlayers while asking the view's queue to stop its head. Returns null when the
     * view has no queue, otherwise whatever stopHeadCommand returns.
     */
    public final PCCmd stopCurrentCmd(SurfaceView view) {
        synchronized (this.channelPlayers) {
            CommandQueue queue = this.findPlayerByView(view);
            PCCmd cmd;
            if (queue != null) {
                cmd = queue.stopHeadCommand();
            } else {
                cmd = null;
            }

            return cmd;
        }
    }

    /**
     * Only the lookup is locked. The head is read by peekCommand after that lock is released.
     */
    public final PCCmd getCurrentCmd(SurfaceView view) {
        CommandQueue queue = this.findPlayerByView(view);
        PCCmd cmd;
        if (queue != null) {
            cmd = queue.peekCommand();
        } else {
            cmd = null;
        }

        return cmd;
    }

    /**
     * Matches by reference, so only the same SurfaceView object finds its queue. Returns the first
     * match, or null when there is none.
     */
    private CommandQueue findPlayerByView(SurfaceView view) {
        synchronized (this.channelPlayers) {
            Iterator<CommandQueue> iterator = this.channelPlayers.iterator();

            CommandQueue queue;
            do {
                if (!iterator.hasNext()) {
                    queue = null;
                    return queue;
                }

                queue = iterator.next();
            } while(queue.surfaceView != view);

            return queue;
        }
    }

    public final boolean convertStream(SurfaceView view, ConvertStreamPara para) {
        boolean result = false;
        PCCmd cmd = this.getCurrentCmd(view);
        if (cmd != null) {
            result = cmd.player.setConvertPara(para);
        }

        return result;
    }

    /**
     * Returns -1 when no command exists, otherwise the player's setDisplay result.
     */
    public final int setPlaybackWindow(SurfaceView view, int bufferType, int renderMode, SurfaceHolder holder) {
        int result = -1;
        PCCmd cmd = this.getCurrentCmd(view);
        if (cmd != null) {
            result = cmd.player.setDisplay(bufferType, renderMode, holder);
        }

        return result;
    }

    public final boolean attachSurface(SurfaceView view, SurfaceHolder holder) {
        boolean result = false;
        PCCmd cmd = this.getCurrentCmd(view);
        if (cmd != null) {
            result = cmd.player.attachSurface(holder);
        }

        return result;
    }

    /**
     * Returns the head player's isPlaying result.
     */
    public final boolean isHardDecoding(SurfaceView view) {
        boolean result = false;
        PCCmd cmd = this.getCurrentCmd(view);
        if (cmd != null) {
            result = cmd.player.isPlaying();
        }

        return result;
    }

    /** The device and channel each view plays, set before its start (the live-play grid). */
    private final HashMap<SurfaceView, Object[]> playInfos = new HashMap<>();

    /** The grid's listener takes the same five events as the live view's callback. */
    @Override
    public final void setPlayStateListener(final PlayStateDispatcher.PlayStateListener listener) {
        // Null clears stateCallback. Otherwise each event maps to one listener method: start
        // finish to onPlayResult, stop to onPlayStop, pause to onPlayStart, complete to onPlayEnd,
        // and exception to onPlayException.
        this.stateCallback = listener == null ? null : new PlayStateDispatcher.PlayStateCallback() {
            @Override
            public void onStartFinish(boolean success, int errorCode) {
                listener.onPlayResult(success, errorCode);
            }

            @Override
            public void onStop() {
                listener.onPlayStop();
            }

            @Override
            public void onPause() {
                listener.onPlayStart();
            }

            @Override
            public void onComplete() {
                listener.onPlayEnd();
            }

            @Override
            public void onException() {
                listener.onPlayException();
            }
        };
    }

    /**
     * A second call for the same view replaces the earlier pair. The pair is stored as device
     * first and channel second, and startPlay(view) casts it back in that order.
     */
    public final void setPlayInfo(SurfaceView view, LocalDevice device, LocalChannel channel) {
        synchronized (this.playInfos) {
            this.playInfos.put(view, new Object[]{device, channel});
        }
    }

    /** Starts the view with the play info set for it; nothing without one. */
    public final void startPlay(SurfaceView view) {
        Object[] info;
        synchronized (this.playInfos) {
            info = this.playInfos.get(view);
        }
        // The lock covers only the map read. The start itself runs unlocked through the
        // three-argument startPlay.
        if (info != null) {
            this.startPlay(view, (LocalDevice) info[0], (LocalChannel) info[1]);
        }
    }

    /**
     * A LAN channel has no stream to open ahead (setPlayInfo keeps what it plays): the view plays at
     * its next startPlay(view).
     */
    public final void preparePlay(SurfaceView view) {
        LogUtil.f(CommandQueue.TAG, "preparePlay: waits for startPlay");
    }
}
