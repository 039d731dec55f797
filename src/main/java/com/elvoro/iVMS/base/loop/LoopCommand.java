/*
 * Holds a receiver together with its type, a delay in milliseconds for timed runs, and a flag that
 * sends it to the main thread.
 */
package com.elvoro.iVMS.base.loop;

public final class LoopCommand
{
  public boolean mainThread = false;
  public CmdType type = CmdType.CAPTURE;
  public long delay = 0L;
  BaseLoopReceiver receiver;

  public LoopCommand(CmdType type, BaseLoopReceiver receiver)
  {
    this.type = type;
    this.mainThread = false;
    this.receiver = receiver;
  }

  public enum CmdType
  {
    CAPTURE, PTZ, UPDATE_CLOUD_MSG, CHANNEL_ENABLE_CHANGE
  }
}
