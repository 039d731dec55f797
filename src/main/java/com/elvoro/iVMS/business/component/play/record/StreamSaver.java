/*
 * Buffers raw stream bytes into one file at a time. open and openFile start a file, closing any
 * earlier stream first, and write appends the given number of bytes. finish flushes and closes the
 * stream, hands the file to an optional listener and then forgets it. open sets errorCode to 5502
 * when it fails.
 */
package com.elvoro.iVMS.business.component.play.record;

import android.text.TextUtils;

import com.elvoro.iVMS.business.component.play.util.PCCustomLog;
import com.videogo.util.LogUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class StreamSaver
{
  public int errorCode = 0;
  private File file = null;
  private BufferedOutputStream output = null;

  /**
   * The listener receives the current File, which is null if no file was ever opened.
   */
  public final boolean finish(FileClosedListener closedListener)
  {
    closeStream();
    if (closedListener != null)
      closedListener.onClosed(this.file);
    this.file = null;
    return true;
  }

  /**
   * Returns false for an empty path or when the file can't be created; in the second case file
   * already points at the new path while output stays null.
   */
  final boolean openFile(String path)
  {
    boolean opened = false;
    if (!TextUtils.isEmpty(path))
    {
      if (this.output != null)
        closeStream();
      this.file = new File(path);
      try
      {
        this.output = new BufferedOutputStream(new FileOutputStream(path));
        opened = true;
      }
      catch (FileNotFoundException fileNotFoundException)
      {
        fileNotFoundException.printStackTrace();
        LogUtil.f("StreamSaver", "文件未找到！");
      }
    }
    return opened;
  }

  /**
   * length must not exceed data.length, as write(data, 0, length) requires.
   */
  public final boolean write(byte[] data, int length)
  {
    try
    {
      // With no open stream the bytes are discarded, and true is still returned.
      if (this.output != null)
        this.output.write(data, 0, length);
      return true;
    }
    catch (IOException ioException)
    {
      ioException.printStackTrace();
      LogUtil.f("StreamSaver", "原始数据写入失败！");
    }
    return false;
  }

  /**
   * Same as openFile, plus logging and setting errorCode to 5502 on failure.
   */
  public final boolean open(String path)
  {
    LogUtil.f("StreamSaver", "开始存储码流...");
    if (!openFile(path))
    {
      PCCustomLog.logError(new Throwable("StreamConvert create() fail"));
      this.errorCode = 5502;
      return false;
    }
    PCCustomLog.logInfo("StreamSaver", "StreamSaverStreamConvert start() succ");
    return true;
  }

  /**
   * Flushing before closing writes out any buffered bytes; output is cleared even if closing
   * throws, so a later open starts fresh.
   */
  private void closeStream()
  {
    if (this.output != null)
    {
      try
      {
        this.output.flush();
        this.output.close();
      }
      catch (IOException ioException)
      {
        ioException.printStackTrace();
      }
    }
    this.output = null;
  }

  public interface FileClosedListener
  {
    void onClosed(File file);
  }
}
