/*
 * Runs one start-then-stop cycle for a PlayerBase. start() marks the command STARTING and hands a
 * runnable to ThreadManager.b().b; that runnable checks the player's network, publishes PLAYING or
 * IDLE, and reports through onStarted. stop() marks it STOPING, pauses the player and hands off a
 * second runnable that calls player.stop() and then onStopped. The started and stopRequested flags
 * make each method act at most once per object, so a stopped command can't be started again and a
 * new one is needed. The lock field ties stop's flag change to start's publish step, so a stop
 * that lands first suppresses the start callback.
 */
package com.elvoro.iVMS.business.play.command;

import com.elvoro.iVMS.base.CustomLog;
import com.videogo.util.ThreadManager;

import unnamed.AppErrorManager;
import unnamed.PlayerBase;

public final class PCCmd {
	
    public enum CommandStatus {
        IDLE,//无数据，空闲
        STARTING, STARTFAIL, PLAYING,
        STOPING
    }
	
    public interface PlayCallback {
        // 返回越快越好。
        void onStarted(boolean success, int errorType, PlayerBase player);
        // 返回也越快越好。
        void onStopped(PlayerBase player);
    }
	
    /**
     * Together with waitIntervalMs this caps the wait in stop's runnable at 600 × 50 ms = 30 s. On
     * the last pass it logs and returns without calling player.stop() or onStopped.
     */
    public static int maxWaitLoops = 600;// 等待开启预览返回的循环次数。
	
    public static int waitIntervalMs = 50;// 间隔
	
	
    public PCCmd(PlayerBase player) {
        this.player = player;
    }
	
	
    protected PlayCallback callback = null;
    public PlayerBase player = null;
    public CommandStatus status = CommandStatus.IDLE;
    /**
     * Guards the hand-off between stop() setting stopRequested and start's runnable reading that
     * flag and publishing status. onStarted runs while this is held, so a slow callback also holds
     * up stop().
     */
    Object lock = new Object();
    // 标志位
    protected boolean started = false;
    protected boolean stopRequested = false;
	
	
    public final synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        status = CommandStatus.STARTING;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // 开播
                boolean success = false;
                if (!stopRequested) {
                    success = player.isNetworkAvailable();
                }
                // Rechecked under lock because stop() may have run since the first check. If it
                // has, status stays STOPING and no onStarted is sent.
                synchronized (lock) {
                    if (!stopRequested) {
                        if (success) {
                            status = CommandStatus.PLAYING;
                        } else {
                            status = CommandStatus.IDLE;
                            CustomLog.logThrowable(new Throwable("开启播放失败"
                                    + AppErrorManager.getInstance().getLastError()));
                        }
                        if (callback != null) {
                            // Read on both outcomes, so on success it is whatever AppErrorManager
                            // last held.
                            int errorType = AppErrorManager.getInstance().getLastError();
                            callback.onStarted(success, errorType, player);
                        }
                    }
                }
            }
        };
        ThreadManager.b().b(runnable);
    }
	
    public final synchronized void stop() {
        // stop() does nothing before start() has been called, and a second stop() is ignored
        // through stopRequested.
        if (!started) {
            return;
        }
        if (stopRequested) {
            return;
        }
        // The flag, the pause mark and the status change happen as one step under lock. Start's
        // runnable therefore either publishes before all of them or skips publishing.
        synchronized (lock) {
            stopRequested = true;
            player.markPaused();
            status = CommandStatus.STOPING;
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                int i = 0;
                for (i = 0; i < maxWaitLoops; i++) {
                    if (started) {
                        break;
                    }
                    try {
                        Thread.sleep(waitIntervalMs);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
					
                    if (i == maxWaitLoops - 1) {
                        CustomLog.logThrowable(new Throwable("不应该发生，开启预览阻塞!"));
                        return;
                    }
                }
                // 停止 播放
                player.stop();
					
                // 回调
                if (callback != null) {
                    // Reached only after player.stop() has returned on the same runnable.
                    callback.onStopped(player);
                }
            }
        };
        ThreadManager.b().b(runnable);
    }
	
	
    public final void setCallback(PlayCallback callbackBack) {
        this.callback = callbackBack;
    }
}
