/*
 * Runs tasks on named queues, each served by one worker thread that takes its tasks first in,
 * first out. A single shared factory maps queue names to WorkQueues. getQueue creates a queue on
 * first use, and its worker begins only once startWorkers is called. addTask and removeTask find a
 * queue by name and do nothing, or return -1, if it does not exist yet. A worker waits on the task
 * list while it is empty and runs each task's taskBegin, taskOn and taskEnd in turn on its own
 * thread.
 */
package unnamed;

import com.videogo.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class WorkFactory
{
  public final class Worker extends Thread
  {
    /**
     * Set by startWorkers just after the thread starts and read through isRunning. It is what
     * stops a second start.
     */
    boolean running = false;
    private boolean alive = false;
    
    private boolean paused = false;
    
    private WorkQueue queue = null;
    private List<WorkTask> tasks = null;

    public Worker(WorkQueue queue,List<WorkTask> tasks)
    {
      this.queue = queue;
      this.tasks = tasks;

      synchronized(this)
      {
        alive = true;
      }
      
    }
    
    public final boolean isRunning()
    {
      synchronized(this)
      {
        return running;
      }
    }
    
    public final void run()
    {
      while (true)
      {
        try
        {
          // The 100 ms pause before every task limits a worker to about ten tasks a second.
          Thread.sleep(100);
          
        }
        catch (InterruptedException localInterruptedException)
        {
          localInterruptedException.printStackTrace();
        }
        synchronized(this)
        {
          if (!alive)
          {
            return;
          }
          if (paused)
          {
            try
            {
              wait();
            }
            catch (Exception e)
            {
              if (!alive)
              {
                return;
              }
            }
          }
        }
        
        WorkTask task = null;
        synchronized(tasks)
        {
          // Waits until add notifies. The size is checked again after waking because the list may
          // still be empty, for example after clear, or the wait may end early.
          if (tasks.size() == 0)
          {
            try
            {
              tasks.wait();
            }
            catch (Exception e)
            {
              e.printStackTrace();
            }
          }
          if (tasks.size() == 0)
          {
            continue;
          }
          // Takes the oldest task, matching add's append at the end.
          task = tasks.get(0);
          tasks.remove(0);
        }
        if (task != null)
        {
          
          // Runs outside the list lock, so add and remove are not blocked while a task runs. An
          // exception thrown by a task ends this worker thread.
          task.taskBegin(queue, task);
          task.taskOn(queue, task);
          task.taskEnd(queue, task);
          
        }
      }
    }
  }
  
  public static abstract interface WorkTask
  {
    public abstract void taskBegin(WorkQueue queue, WorkTask task);
  
    public abstract void taskOn(WorkQueue queue, WorkTask task);
  
    public abstract void taskEnd(WorkQueue queue, WorkTask task);
  }
  
  public final class WorkQueue
  {
    private int threadCount = 0;
  
    public String name = null;
  
    private List<WorkTask> tasks = null;
    private List<Worker> workers = null;
    public WorkQueue(String name)
    {
      // Fixed at one worker, so the tasks on a queue run one at a time.
      threadCount = 1;
      this.name = name;
      if (threadCount > 0)
      {
        tasks = new ArrayList<WorkTask>();
        workers = new ArrayList<Worker>();
        for (int count = threadCount; count > 0; count--)
        {
          workers.add(new Worker(this, tasks));
        }
      }
    }
    
    /**
     * Returns 0 after appending and waking the waiting worker, or -1 if the queue has no task
     * list.
     */
    public final int add(WorkTask eventUpdateThread)
    {
      if (tasks == null)
      {
        return -1;
      }
      synchronized(tasks)
      {
        tasks.add(eventUpdateThread);
        tasks.notifyAll();
        return 0;
      }
    }
  
    
    /**
     * Returns 0 if the task was removed, -1 if it is not pending (already taken by the worker or
     * never added), and -2 without a list.
     */
    public final int remove(WorkTask eventUpdateThread)
    {
      if (tasks == null)
      {
        return -2;
      }
      synchronized(tasks)
      {
        if (tasks.contains(eventUpdateThread))
        {
          if (tasks.remove(eventUpdateThread))
          {
            return 0;
          }
        }
        return -1;
      }
  
    }
  
    /**
     * Drops only the pending tasks. A task the worker is already running carries on.
     */
    public final int clear()
    {
      if (tasks == null)
      {
        return -1;
      }
      synchronized(tasks)
      {
        tasks.clear();
        return 0;
      }
    }
    
    /**
     * Skips workers already marked running, so a second call does not start the same thread twice.
     */
    public final void startWorkers()
    {
      if(tasks == null || workers == null)
      {
        return;
      }
      LogUtil.d("WorkFactory", this.name+"  start workers");
      for (Worker worker : workers)
      {
        if (!worker.isRunning())
        {
          LogUtil.d("WorkFactory", this.name+"  worker "+ workers.indexOf(worker) + " start work");
          worker.start();
          synchronized(worker)
          {
            worker.running = true;
          }
        }
      }
    }
  }
  
  /**
   * Keyed by queue name and locked on every lookup or change.
   */
  HashMap<String,WorkQueue> queues = new HashMap<String,WorkQueue>();
  private WorkFactory()
  {
  
  }

  /**
   * A null name returns null. Otherwise the queue is created on first request and then reused.
   */
  public final WorkQueue getQueue(String deviceId)
  {
    WorkQueue queue = null;

    if (deviceId != null )
    {
      synchronized (queues)
      {
        if (queues.containsKey(deviceId))
        {
          queue = queues.get(deviceId);
        }
        else
        {
          queue = new WorkQueue(deviceId);
          queues.put(deviceId, queue);
        }

      }
    }
    return queue;
  }

  public final void addTask(String queueId, WorkTask work)
  {
    if (queueId != null 
        && work != null )
    {
      synchronized(this.queues)
      {
        if (this.queues.containsKey(queueId))
        {
          WorkQueue workQueue = this.queues.get(queueId);
          workQueue.add(work);
  
        }
      }
    }
    
  }
  
  public final int removeTask(String deviceId, WorkTask work)
  {
    if (deviceId != null && work != null)
    {
      synchronized(queues)
      {
        if (queues.containsKey(deviceId))
        {
          WorkQueue eventUpdateQueue = queues.get(deviceId);
          return eventUpdateQueue.remove(work);
        }
      }
    }
    return -1;
  
  }
  private static WorkFactory instance = null;
  
  /**
   * Synchronized, so every caller shares one factory and its queues.
   */
  public static synchronized WorkFactory getInstance()
  {
    if (instance ==null)
    {
      instance = new WorkFactory();
    }
    return instance;
  }

}
