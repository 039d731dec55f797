/*
 * Keeps a list of PCCmd commands and turns a command's start and stop events into QueueListener
 * calls on the handler's thread. The constructor builds one PlayCallback; onStarted reports to the
 * listener after a 100 ms delay, and onStopped shrinks the list. Index 0 is read as the head by
 * stopHeadCommand and peekCommand. Every read and write of the list, including the posted
 * onStopped work, locks on the list itself. For example, if the list holds [A, D, E] when
 * onStopped runs, only E is kept and started.
 */
package unnamed;

import android.os.Handler;
import android.view.SurfaceView;

import com.elvoro.iVMS.business.play.command.PCCmd;

import java.util.ArrayList;

public class CommandQueue {
    /**
     * Package-private, so code outside this class can add entries; every method here locks on this
     * list before touching it.
     */
    final ArrayList<PCCmd> commands = new ArrayList<PCCmd>();
    PCCmd.PlayCallback callback;
    QueueListener listener;
    SurfaceView surfaceView;
    Handler handler;
    static final String TAG = CommandQueue.class.getName();

    public CommandQueue(SurfaceView surface, Handler handler) {
        surfaceView = surface;

        this.handler = handler;
        callback = new PCCmd.PlayCallback() {

            @Override
            public final void onStarted(final boolean started, final int index, PlayerBase player) {
                // The listener hears of a start 100 ms after onStarted runs, on the handler
                // thread; it is called only if one is set at that moment.
                CommandQueue.this.handler.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        if (CommandQueue.this.listener != null) {
                            CommandQueue.this.listener.onCommandStarted(started, index);
                        }
                    }
                }, 100L);
            }

            @Override
            public final void onStopped(final PlayerBase player) {
                CommandQueue.this.handler.post(new Runnable() {

                    @Override
                    public final void run() {
                        // Guarded on the list because stopHeadCommand, peekCommand and getCount may
                        // run on other threads while this runs on the handler thread.
                        synchronized (commands) {
                            if (commands.size() > 0) {
                                // With one entry nothing is waiting, so the list is emptied and
                                // the listener gets the player that stopped.
                                if (commands.size() == 1) {
                                    commands.clear();
                                    if (listener != null)
                                        listener.onCommandStopped(player);
                                } else {
                                    // Only the most recently queued command is kept and started
                                    PCCmd cmd = commands.get(commands.size() - 1);
                                    // Clearing and re-adding drops every command between the head
                                    // and the newest one; onQueueChanged then tells the listener
                                    // the list now holds a single running command.
                                    commands.clear();
                                    commands.add(cmd);
                                    cmd.start();
                                    if (listener != null) {
                                        listener.onQueueChanged();
                                    }
                                }
                            }
                        }
                    }
                });
            }
        };
    }

    static void stopCommand(PCCmd cmd) {
        cmd.stop();
    }

    /**
     * Drops every waiting command and stops the head while holding the lock, leaving it as the
     * only entry. If nothing is queued before onStopped runs, that call sees one entry and reports
     * onCommandStopped. Returns null on an empty list.
     */
    public final PCCmd stopHeadCommand() {
        synchronized (commands) {
            PCCmd cmd;

            if (commands.size() <= 0)
                return null;

            cmd = commands.get(0);

            commands.clear();
            commands.add(cmd);
            stopCommand(cmd);
            return cmd;
        }
    }

    public final int getCount() {
        synchronized (commands) {
            return commands.size();
        }
    }

    /**
     * Returns the head without removing it, or null when the list is empty.
     */
    public final PCCmd peekCommand() {
        synchronized (commands) {
            PCCmd pCCmd = null;
            if (commands.size() > 0) {
                pCCmd = commands.get(0);
            }
            return pCCmd;
        }
    }

    public interface QueueListener {
        void onQueueChanged();

        void onCommandStarted(boolean started, int window);

        void onCommandStopped(PlayerBase player);
    }
}
