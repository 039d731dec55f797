/*
 * A FileInputStream that counts the bytes read, can start counting from an offset, reports each
 * read to a ReadListener, and can watch for stalls. The first read skips the pending offset and
 * reports it as type 0. Each read then reports type 1 with the running total and that read's
 * count. A ProgressWatcher thread, started by a read once a StallListener is set, polls bytesRead
 * every 200 ms under the shared LOCK. It calls the listener after about 10 s without progress.
 * Setting interrupted makes the next read stop the watcher and throw.
 */
package unnamed;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public final class ProgressInputStream extends FileInputStream
{
  public static interface StallListener
  {
    public abstract void onStalled();
  }

  public final class ProgressWatcher extends Thread
  {
    private final int interval = 200;
    boolean running = false;
    private long lastBytes = 0L;
    long lastTick;
    /**
     * Time since bytesRead last grew, added up in 200 ms steps and reset to 0 whenever progress is
     * seen.
     */
    private long stalledMillis = 0L;
    public StallListener stallListener = null;
    boolean stopped = false;

    /**
     * running is set before the thread starts, so read's check does not start the same watcher
     * twice.
     */
    public final synchronized void start()
    {
      running = true;
      super.start();

    }

    public final void run()
    {
      running = true;
      try
      {
        while (true)
        {
          Thread.sleep(interval);

          if (stopped)
          {
            break;
          }
          
          // stalledMillis counts this sleep as stalled time until the check below shows progress.
          lastTick = System.currentTimeMillis();
          stalledMillis +=  interval;
          synchronized (LOCK)
          {
            // Once bytesRead reaches totalSize the watcher ends. If totalSize was left at 0, it
            // ends on its first check.
            if (bytesRead<totalSize)
            {
              System.out.println(bytesRead + ","+ totalSize);
              // Progress since the last tick resets the stall time and skips the stall check for
              // this round.
              if (lastBytes < bytesRead)
              {
                lastBytes = bytesRead;
                stalledMillis = 0L;
                continue;
              }
            }
            else
            {
              break;
            }
          }
          
          // no progress for 10 seconds
          if (stalledMillis >= 10000L)
          {
            // For example, 50 ticks of 200 ms without progress reach 10000 ms. The loop ends then
            // whether or not a listener is set.
            if (stallListener != null)
            {
              stallListener.onStalled();
              break;
            }
            break;
          }
          
        }
      }
      catch (InterruptedException e)
      {
        e.printStackTrace();
      }
    }

  }

  /**
   * Static, so one lock is shared by every stream and its watcher.
   */
  private static final Object LOCK = new Object();
  public long bytesRead = 0L;
  public boolean interrupted = false;
  /**
   * Applied on the first read rather than in the constructor. A negative offset leaves it at 0.
   */
  private long pendingSkip = 0L;
  
  public ReadListener readListener;
  
  public long totalSize = 0L;
  
  public ProgressWatcher watcher = new ProgressWatcher();
  
  public ProgressInputStream(String filePath, long offset) throws FileNotFoundException
  {
    super(filePath);
    this.bytesRead = 0L;
    if (offset >= 0L)
    {
      this.pendingSkip = offset;
      return;

    }
  }
  
/**
 * Passes on to the three-argument read, so the offset skip and byte counting apply here too.
 */
public final int read(byte[] buffer) throws IOException
  {
    // Passes on to the three-argument read, so the pending skip and the counting apply to it too.
    return read(buffer, 0, buffer.length);
  }

  public final int read(byte[] buffer, int offset, int length) throws IOException
  {
    if (pendingSkip != 0L)
    {
      // bytesRead grows by the full requested offset, not by the count skip returns.
      skip(pendingSkip);
      synchronized (LOCK)
      {
        bytesRead = (bytesRead + pendingSkip);
      }
      if (readListener != null)
      {
        readListener.readSize(0, bytesRead,pendingSkip);
      }
      pendingSkip = 0L;
    }

    // Every read checks this, so the watcher starts on the first read that finds a stall listener
    // set and the watcher not yet running.
    if (watcher != null && !watcher.running && watcher.stallListener != null)
    {
      watcher.start();
    }
    // The read happens before the interrupted check, so bytes read in the same call are not
    // counted when interrupted is set.
    int readCount = super.read(buffer, offset, length);
    if (interrupted)
    {
      if (watcher != null)
      {
        watcher.stopped = true;
      }
      throw new IOException("read interrupted");
    }
    synchronized (LOCK)
    {
      // At end of stream readCount is -1 and adds nothing, but the listener below still receives
      // -1 as the count.
      if (readCount > 0)
      {
        bytesRead = (bytesRead + readCount);
      }
    }
    if (readListener != null)
    {
      readListener.readSize(1, bytesRead,readCount);
    }
    return readCount;
  }

}
