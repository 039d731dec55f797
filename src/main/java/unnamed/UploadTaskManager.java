/*
 * Tracks one device's upload files and feeds them to a one-worker queue named "ftpupload_" plus
 * the device id. Files added before startUpload wait in state 7. startUpload starts the queue's
 * worker and queues every waiting file, and from then on addFile queues new files at once.
 * readSize adds byte counts to uploadedSize, and the percent against totalSize goes to the
 * UploadTaskListener only when it changes. taskEnd lowers fileCount, and finishTask reports the
 * task done once fileCount is zero or below. File paths and states can be saved to and loaded from
 * the shared upload log.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import com.hikvision.hikconnect.fileupdate.util.UploadFile;
import com.videogo.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public final class UploadTaskManager implements ReadListener,UploadListener
{
  public Vector<UploadFile> files = new Vector<UploadFile>();//待上传的文件池
  public int fileCount = 0;//当前正在上传文件个数
  public long totalSize = 0;//上传文件的总大小
  public long uploadedSize = 0;//已经传输的大小
  /**
   * Static, so it is shared by every device's manager. It guards running and the use of the work
   * queue.
   */
  final static Object LOCK = new Object();
  public interface UploadTaskListener
  {
    public abstract void onTaskStart(UploadTaskManager manager);

    public abstract void onTaskProgress(UploadTaskManager manager);

    public abstract void onTaskDone(UploadTaskManager manager);

    public abstract void onFileStart(UploadTaskManager manager, UploadFile file);

    public abstract void onFileDone(UploadTaskManager manager, UploadFile file);
  
    public abstract void onFileProgress(UploadTaskManager manager,UploadFile file);
  }
  
  int running = 0;//上传是否已开始
  public String deviceId = "";
  public UploadTaskManager(String deviceId,UploadLogDb log)
  {
    this.deviceId = deviceId;
    dbLog = log;
  }

  WorkFactory workFactory = null;
  public UploadTaskListener listener = null;

  /**
   * Integer percent. For example, 512 of 2048 bytes gives 25. It stays 0 while totalSize is 0, so
   * there is no division by zero.
   */
  private synchronized int getPercent()
  {
    return totalSize != 0 ? (int)((uploadedSize * 100)/totalSize): 0;
  }
  
  //发送上传任务完成的事件
  public final void finishTask()
  {
    // Resets fileCount to 0, even if it had gone below zero, then pushes the progress.
    if (isIdle())
    {
      if(listener!=null) listener.onTaskDone(this);
      fileCount =0;
      notifyProgress();
    }
  }

  @Override
  public final void readSize(int progressID, long progress, long uploaded)
  {
    // The third argument is the byte count for this read; the end-of-stream read reports -1.
    if (uploaded > 0)
    {
      // A zero or -1 count adds nothing, but the listener is still checked for a percent change.
      uploadedSize += uploaded;
    }
    notifyProgress();
  }

  /**
   * The last percent sent to the listener. Only a change from it triggers onTaskProgress.
   */
  int lastPercent = 0;
  
  public final void notifyProgress()
  {
    if (this.listener != null)
    {
      int percent = this.getPercent();
      // With lastPercent 25, a percent of 25 sends nothing and 26 sends one event. Drops, such as
      // after adding or removing files, are sent too.
      int percentChange = lastPercent - percent;
      int abs = Math.abs(percentChange);
      if (abs > 0)
      {
        listener.onTaskProgress(this);
        lastPercent = percent;
      }
    }
  }

  public final void notifyFileStart(UploadFile file)
  {
    if (listener != null)
    {
      listener.onFileStart(this, file);
    }
  }

  public static void noOp() {}

  /** Reset when a file's upload begins. */
  public int counter = 0;

  /** A file's upload begins: the listeners hear the overall progress. */
  public final void taskBegin()
  {
    notifyProgress();
  }

  /** A file's upload ended: one file fewer to go; the task is done once none is left. */
  public final void taskEnd()
  {
    // Locked on files, as addFile is when it raises the count.
    synchronized (files)
    {
      fileCount--;
    }
    finishTask();
  }

  public final void notifyFileDone(UploadFile file)
  {
    if (listener != null)
    {
      listener.onFileDone(this, file);
    }
  }

  public final void notifyFileProgress(UploadFile file)
  {
    if (listener != null)
    {
      listener.onFileProgress(this, file);
    }
  }
  
  public final void startUpload()
  {
    synchronized (LOCK)
    {
      // Only a call made while running is 0 (after construction or cancelAll) queues the waiting
      // files. Later calls only set running to 1 again.
      if (running ==0)
      {
        // The queue's workers are started only when the factory is first fetched. A restart after
        // cancelAll reuses the queue and its worker.
        if (workFactory == null)
        {
          workFactory = WorkFactory.getInstance();
          workFactory.getQueue("ftpupload_"+deviceId).startWorkers();
        }

        synchronized(files)
        {
          for (UploadFile file: files)
          {
            synchronized (file)
            {
              // Only files still waiting for the command are queued. Files in any other state are
              // left alone.
              if (file.uploadState == 7)
              {
                workFactory.addTask("ftpupload_" + deviceId,file);
              }
            }
          }
        }
      }
      running =1;
    }
  }

  public final void cancelAll()
  {
    synchronized (LOCK)
    {
      // Drops the tasks still pending in the queue. A task a worker has already taken stays
      // running, but its file's cancelUpload(0) is called below.
      if (running != 0
          && workFactory != null)
      {
        String queueName = "ftpupload_" + deviceId;
        synchronized (workFactory.queues)
        {
          if (workFactory.queues.containsKey(queueName))
          {
            workFactory.queues.get(queueName).clear();
          }
        }
      }
      synchronized(files)
      {
        for (UploadFile file: files)
        {
          file.cancelUpload(0);
        }
        files.clear();
      }
      running = 0;
    }
  }

  public final boolean isIdle()
  {
    // Zero or below counts as idle.
    LogUtil.b("UploadTaskManager","uploadFilesCount = " + fileCount);
    return fileCount <=0;
  }

  /**
   * New files go to the front of the list. While the upload runs a file is queued at once; before
   * startUpload it waits for that command (state 7).
   */
  public final boolean addFile(UploadFile file)
  {
    LogUtil.b("UploadTaskManager","addFtpUploadPath 当前上传队列里面有"+fileCount+"个数据");
    synchronized(files)
    {
      file.setUploadManager(this);
      file.setUploadLisenter(this);
      files.add(0,file);
      fileCount++;
      // The total grows, so the percent can drop when a file is added during an upload.
      totalSize += file.getFileSize();
      notifyProgress();
    }

    synchronized (LOCK)
    {
      if (running != 0)
      {
        // workFactory is set whenever running is non-zero, because startUpload sets it before
        // setting running to 1.
        workFactory.addTask("ftpupload_" + deviceId, file);
      }
      else
      {
        file.uploadState = UploadFile.UPLOAD_WAIT_COMMAND;
      }
    }
    return true;
  }

  /**
   * Always returns false, whether or not the file was in the list.
   */
  public final boolean removeFile(UploadFile file)
  {
    synchronized (LOCK)
    {
      if (running != 0)
      {
        if (workFactory != null)
        {
          workFactory.removeTask("ftpupload_" + deviceId, file);
        }
      }
      synchronized(files)
      {
        boolean remove = files.remove(file);
        if (remove)
        {
          // A finished file (state 3) leaves fileCount as it is, but its size and uploaded bytes
          // still leave the totals. Removing a done 1000-byte file from a 3000-byte task with 2000
          // sent leaves 1000 of 2000.
          if (file.uploadState != 3)
          {
            fileCount --;
            
          }
          totalSize -= file.getFileSize();
          uploadedSize -= file.getUploadSize();
          notifyProgress();
        }
      }
    }
    // Runs outside LOCK and reports the task done if no unfinished files remain.
    finishTask();
    return false;
  }

  private UploadLogDb dbLog = null;
  
  /**
   * Rebuilds UploadFile objects from this device's log rows, with their stored path and status. It
   * returns an empty list when there is no log.
   */
  public final List<UploadFile> loadPendingFiles()
  {
    Cursor cursor = null;
    
    List<UploadFile> array = new ArrayList<UploadFile>();
    
    if (this.dbLog != null)
    {
      cursor = dbLog.dbHelper.getReadableDatabase().rawQuery("select * from uploadlog where deviceId=?;", new String[] {deviceId});
    }
    if (cursor != null)
    {
      while (cursor.moveToNext())
      {
        int index = cursor.getColumnIndex("path");
        // A row is skipped only if the result has no path column at all.
        if (index != -1)
        {
          String path = cursor.getString(index);
          
          UploadFile file = new UploadFile();
          file.setUploadPath(path);
          file.uploadState = cursor.getInt(cursor.getColumnIndex("status"));
          array.add(file);
        }
      }
      
      if (cursor != null)
      {
        try
        {
          cursor.close();
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    }
    return array;
  }

  /**
   * Each call adds a new row, and earlier rows for the same path stay, so loadPendingFiles can
   * return one path several times.
   */
  public final  void saveFile(UploadFile file)
  {
    if(file == null || file.getPath() ==null)
    {
      return;
    }
    ContentValues values = new ContentValues();
    values.put("deviceId", this.deviceId);    
    values.put("path", file.getPath());
    values.put("status", file.uploadState);
    dbLog.insert("uploadlog", values);

  }
  
  /**
   * Equality is decided by UploadFile's equals, under the list's lock.
   */
  public final boolean containsFile(UploadFile file)
  {
    synchronized(files)
    {
      return files.contains(file);
    }
  }

}
