/*
 * Runs LoopCommand receivers either on the main looper or on a background HandlerThread that the
 * constructor creates and starts. submit refuses a whole batch while mainIdle or backgroundIdle is
 * false. Otherwise it posts one IdleResetTask per command, clearing the flag of that command's
 * thread, and each task sets the flag again after its receiver returns. TimedCommandTask runs a
 * receiver only once its delay has passed since lastRunTime. FlushCommandTask runs one receiver,
 * then takes only the newest entry of the shared commands list and reposts it to the background
 * thread.
 */
package com.elvoro.iVMS.base.loop;

import android.os.Handler;
import android.os.HandlerThread;

import com.elvoro.iVMS.app.CustomApplication;
import com.videogo.util.LogUtil;

import java.util.ArrayList;

public final class Invoker
{
  public static Invoker instance = null;
  /**
   * Pending commands shared with FlushCommandTask, which reads and clears them while holding this
   * list's lock.
   */
  public final ArrayList<LoopCommand> commands = new ArrayList<>();
  /**
   * Epoch milliseconds that TimedCommandTask subtracts from the current time before comparing the
   * result with a command's delay.
   */
  public long lastRunTime = 0L;
  public Handler backgroundHandler = null;
  private HandlerThread loopThread = null;
  /**
   * False from the moment a background command is posted until a background task finishes; submit
   * checks it together with mainIdle.
   */
  boolean backgroundIdle = true;
  boolean mainIdle = true;
  public Handler mainHandler = null;

  public Invoker()
  {
    // Needs CustomApplication's instance to exist already, since its main looper backs this
    // handler.
    this.mainHandler = new Handler(CustomApplication.getInstance().getMainLooper());
    // The thread is started before getLooper is called, because HandlerThread.getLooper returns
    // null for a thread that is not running.
    this.loopThread = new HandlerThread("background_loop_thread");
    this.loopThread.start();
    this.backgroundHandler = new Handler(this.loopThread.getLooper());
  }

  /**
   * Example: a batch with one main and one background command clears both flags, so a second
   * submit is logged and dropped until both tasks have run.
   */
  public final void submit(ArrayList<LoopCommand> commandList)
  {
    if (!(this.mainIdle && this.backgroundIdle))
    {
      LogUtil.f("Invoker", "Invoker preEnd: false 执行太频繁了");
      return;
    }
    for (LoopCommand command : commandList)
    {
      // Only the flag of the command's own thread is cleared; its task sets it again.
      if (command.mainThread)
      {
        this.mainIdle = false;
        this.mainHandler.post(new IdleResetTask(command, command.mainThread, (byte)0));
        continue;
      }
      this.backgroundIdle = false;
      this.backgroundHandler.post(new IdleResetTask(command, command.mainThread, (byte)0));
    }
  }

  /**
   * Runs the receiver on the thread it was posted to, then marks only that thread as idle again.
   */
  final class IdleResetTask
    implements Runnable
  {
    private LoopCommand command = null;
    private boolean isMainThread = false;

    /**
     * The byte argument is unused and only selects this constructor.
     */
    IdleResetTask(LoopCommand command, boolean isMainThread, byte ignored)
    {
      this(command, isMainThread);
    }

    private IdleResetTask(LoopCommand command, boolean isMainThread)
    {
      this.command = command;
      this.isMainThread = isMainThread;
    }

    @Override
    public final void run()
    {
      this.command.receiver.execute();
      if (this.isMainThread)
      {
        Invoker.this.mainIdle = true;
        return;
      }
      Invoker.this.backgroundIdle = true;
    }
  }

  /**
   * Example: with a delay of 500, a run 700 ms after lastRunTime executes the receiver, while a
   * run 300 ms after it does nothing and is not rescheduled.
   */
  public final class TimedCommandTask
    implements Runnable
  {
    private LoopCommand command = null;

    public TimedCommandTask(LoopCommand command, byte ignored)
    {
      this(command);
    }

    private TimedCommandTask(LoopCommand command)
    {
      this.command = command;
    }

    @Override
    public final void run()
    {
      if (System.currentTimeMillis() - Invoker.this.lastRunTime >= this.command.delay)
        this.command.receiver.execute();
    }
  }

  public final class FlushCommandTask
    implements Runnable
  {
    private LoopCommand command = null;

    public FlushCommandTask(LoopCommand command, byte ignored)
    {
      this(command);
    }

    private FlushCommandTask(LoopCommand command)
    {
      this.command = command;
    }

    @Override
    public final void run()
    {
      // The receiver runs before the lock is taken, so commands added to the list during execute
      // are seen by the check below.
      this.command.receiver.execute();
      synchronized (Invoker.this.commands)
      {
        // only the most recent pending command is run again
        if (Invoker.this.commands.size() > 1)
        {
          LoopCommand lastCommand = Invoker.this.commands.get(Invoker.this.commands.size() - 1);
          // Example: with three pending commands, the third is kept, the list is emptied and the
          // third is posted to the background thread, where this check repeats.
          Invoker.this.commands.clear();
          Invoker.this.backgroundHandler.post(new FlushCommandTask(lastCommand));
        }
        else
        {
          Invoker.this.commands.clear();
        }
        return;
      }
    }
  }
}
