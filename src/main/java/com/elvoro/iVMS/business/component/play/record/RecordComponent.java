/*
 * While recording is true, writes stream data to a file through StreamSaver; when not recording,
 * writeData rejects it with 5607. Data comes in through writeData, for example from
 * PreRecordCallback. A callback registered with RecordManager raises onFull when free space falls
 * below 128 MB and switches to the listener's next path when the file reaches 512 MB.
 * stopRecording closes the file and unregisters that callback. If the closed file is nearly empty,
 * it also deletes the file, its thumbnail and an empty record folder.
 */
package com.elvoro.iVMS.business.component.play.record;

import android.text.TextUtils;

import com.elvoro.iVMS.base.LocalFileUtil;
import com.elvoro.iVMS.business.component.play.util.SdCardUtils;
import com.videogo.util.LogUtil;

import java.io.File;

import org.MediaPlayer.PlayM4.PlayerCallBack;

import unnamed.RecordController;
import unnamed.RecordManager;

public class RecordComponent
  implements RecordController
{
  public StreamSaver saver = new StreamSaver();
  public RecordController.RecordCallback listener = null;
  public boolean recording = false;
  public File recordFile = null;
  /**
   * RecordManager calls this check repeatedly; on each call it tests disk space first, then file
   * size.
   */
  public RecordManager.CheckCallback timerCallback = new RecordManager.CheckCallback()
  {
    @Override
    public final void onCheck()
    {
      // less than 128 MB left on the card
      if (SdCardUtils.getAvailableSize() < 134217728L)
      {
        // Once set, diskFull blocks further onFull calls for as long as it stays true.
        if (RecordComponent.this.diskFull)
          return;
        RecordComponent.this.diskFull = true;
        if (RecordComponent.this.listener != null)
          RecordComponent.this.listener.onFull();
      }
      // switch to a new file once the current one reaches 512 MB
      if (RecordComponent.this.recordFile != null && RecordComponent.this.recordFile.length() >= 536870912L)
      {
        // Clearing recordFile first keeps this check from firing on later calls; it is set again
        // only when setRecordPath succeeds.
        RecordComponent.this.recordFile = null;
        if (RecordComponent.this.listener != null)
        {
          String nextPath = RecordComponent.this.listener.nextFile();
          // A null path leaves the current stream open, while a path that fails to open stops
          // recording.
          if (nextPath != null && !RecordComponent.this.setRecordPath(nextPath))
            RecordComponent.this.stopRecording();
        }
      }
    }
  };
  public int lastError = 0;
  public boolean diskFull = false;

  /**
   * The saver closes any current stream before opening the new path; an empty path gives 5606 and
   * an open failure gives 5502, both copied to lastError.
   */
  private boolean setRecordPath(String path)
  {
    boolean opened;
    StreamSaver streamSaver = this.saver;
    if (TextUtils.isEmpty(path))
    {
      streamSaver.errorCode = 5606;
      opened = false;
    }
    else if (!streamSaver.openFile(path))
    {
      streamSaver.errorCode = 5502;
      opened = false;
    }
    else
    {
      opened = true;
    }
    if (!opened)
    {
      this.lastError = this.saver.errorCode;
      return false;
    }
    // recordFile is set only on success, so the size check follows the newly opened file.
    this.recordFile = new File(path);
    return true;
  }

  /**
   * Synchronized on this component together with writeData, so a write and the close never
   * interleave.
   */
  public final synchronized boolean stopRecording()
  {
    if (!this.recording)
    {
      this.lastError = 5607;
      return false;
    }
    // finish closes the stream before calling the listener, so the length check sees the flushed
    // size.
    this.saver.finish(new StreamSaver.FileClosedListener()
    {
      @Override
      public final void onClosed(File closedFile)
      {
        // a file this small holds no stream data, so it and its leftovers are removed
        if ((closedFile.exists()) && (closedFile.length() <= 40L) && (closedFile.delete()))
        {
          String thumbnailPath = LocalFileUtil.getThumbnailPath(closedFile.getAbsolutePath());
          File thumbnailFile = new File(thumbnailPath);
          if ((thumbnailFile.exists()) && (!thumbnailFile.delete()))
            LogUtil.d("RecordComponent", "缩略图删除失败。。。");
          String recordDirPath = LocalFileUtil.getRecordDirectory();
          File recordDir = new File(recordDirPath);
          // The record directory is deleted only when it is empty; a failed delete is only logged.
          if ((recordDir.exists()) && (recordDir.isDirectory()) && (recordDir.list().length == 0) && (!recordDir.delete()))
            LogUtil.d("RecordComponent", "录像文件夹删除失败。。。");
        }
      }
    });
    // Unregistering stops the space and size checks once recording has ended.
    RecordManager.getInstance().removeCallback(this.timerCallback);
    this.recording = false;
    this.recordFile = null;
    return true;
  }

  /**
   * Example: writing 4096 bytes while stopped returns false with 5607; a failed saver write copies
   * the saver's errorCode into lastError.
   */
  public final synchronized boolean writeData(byte[] data, int length)
  {
    if (!this.recording)
    {
      this.lastError = 5607;
      return false;
    }
    if (!this.saver.write(data, length))
    {
      this.lastError = this.saver.errorCode;
      return false;
    }
    return true;
  }

  /**
   * Connects the player's pre-record callback to writeData; the port is ignored, and data is
   * dropped unless recording is on.
   */
  public final class PreRecordCallback
    implements PlayerCallBack.PlayerPreRecordCB
  {
    public PreRecordCallback()
    {
    }

    @Override
    public final void onPreRecord(int port, byte[] data, int length)
    {
      if (RecordComponent.this.recording)
        RecordComponent.this.writeData(data, length);
    }
  }
}
