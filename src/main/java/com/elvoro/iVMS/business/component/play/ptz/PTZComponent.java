/*
 * Sends pan-tilt-zoom moves and preset operations to a device through HCNetSDK. It logs each
 * call's arguments and outcome and keeps the SDK error of the latest failure for getLastError.
 */
package com.elvoro.iVMS.business.component.play.ptz;

import com.hikvision.netsdk.HCNetSDK;
import com.videogo.util.LogUtil;

import unnamed.PtzController;

public class PTZComponent
  implements PtzController
{
  private static final String logTag = PTZComponent.class.getName();
  /**
   * Not reset on success, so it keeps the code of the most recent failure.
   */
  private int lastError = 0;

  @Override
  public final boolean controlWithSpeed(int handle, boolean stop, int command, int speed)
  {
    // The SDK call takes the stop flag as an int: 1 for true and 0 for false.
    int stopValue = 1;
    if (!stop)
      stopValue = 0;
    if (!HCNetSDK.getInstance().NET_DVR_PTZControlWithSpeed(handle, command, stopValue, speed))
    {
      this.lastError = HCNetSDK.getInstance().NET_DVR_GetLastError();
      LogUtil.b(logTag, "handle = " + handle + ",stop = " + stop + ",command = " + command + ",speed = " + speed + ",succ = " + false);
      return false;
    }
    LogUtil.b(logTag, "handle = " + handle + ",stop = " + stop + ",command = " + command + ",speed = " + speed + ",succ = " + true);
    return true;
  }

  @Override
  public final boolean setPreset(int handle, int command, int index)
  {
    if (!HCNetSDK.getInstance().NET_DVR_PTZPreset(handle, command, index))
    {
      this.lastError = HCNetSDK.getInstance().NET_DVR_GetLastError();
      LogUtil.b(logTag, "handle = " + handle + ",command = " + command + ",index = " + index + ",succ = " + false);
      return false;
    }
    LogUtil.b(logTag, "handle = " + handle + ",command = " + command + ",index = " + index + ",succ = " + true);
    return true;
  }

  @Override
  public final int getLastError()
  {
    return this.lastError;
  }
}
