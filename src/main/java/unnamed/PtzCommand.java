/*
 * Constructed with the view, controller and move, then handed to a loop that calls execute.
 * execute finds the command for the view, runs the move, and posts the result through a
 * main-looper Handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import com.elvoro.iVMS.base.loop.BaseLoopReceiver;
import com.elvoro.iVMS.business.play.command.PCCmd;

/**
 * One PTZ move (start or stop) of the channel playing in a view, run by the Invoker's background
 * loop; the result goes to the callback on the main thread.
 */
public final class PtzCommand extends BaseLoopReceiver {

    public interface PtzCallback {
        void onResult(int action, boolean stop, boolean succ, int errorCode);
    }

    private final SurfaceView view;
    private final PlayController2 playController;
    private final boolean stop;
    private final int command;
    private final int speed;
    private final PtzCallback callback;

    public PtzCommand(SurfaceView view, PlayController2 playController, boolean stop, int command, int speed, PtzCallback callback) {
        this.view = view;
        this.playController = playController;
        this.stop = stop;
        this.command = command;
        this.speed = speed;
        this.callback = callback;
    }

    @Override
    public boolean execute() {
        // The command is looked up at run time, so a view whose stream stopped after construction
        // takes the failure branch.
        PCCmd cmd = playController.getCurrentCmd(view);
        final boolean succ;
        if (cmd == null) {
            // nothing plays in the view
            AppErrorManager.getInstance().setLastError(5607);
            succ = false;
        } else {
            succ = cmd.player.startPlayback(stop, command, speed);
        }
        // Read on the loop thread right after the failure, so the code belongs to this move; a
        // success always reports 0.
        final int errorCode = succ ? 0 : AppErrorManager.getInstance().getLastError();
        if (callback != null) {
            // Values are held in finals because the Runnable runs later on the main thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(command, stop, succ, errorCode);
                }
            });
        }
        return succ;
    }
}
