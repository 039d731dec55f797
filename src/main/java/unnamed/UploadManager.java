/*
 * Keeps one UploadTaskManager per device id, all sharing one upload log database, inside a single
 * app-wide instance. getManager creates a device's manager on its first request and returns that
 * same manager afterwards, under the map's lock. isFinished therefore always has a manager to ask,
 * creating an empty, idle one for an unknown device.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;

public final class UploadManager
{
  private HashMap<String,UploadTaskManager> managers = new HashMap<String,UploadTaskManager>();
  private UploadLogDb uploadLog = null;
  private UploadManager(Context context)
  {
    uploadLog = new UploadLogDb(context,"uploadlog");
  }

  private static UploadManager instance = null;
  public final UploadTaskManager getManager(String deviceId)
  {
    UploadTaskManager manager = null;
    synchronized(managers)
    {
    if (managers.containsKey(deviceId))
    {
      manager = managers.get(deviceId);
    }
    else
    {
       manager = new UploadTaskManager(deviceId,uploadLog);
      managers.put(deviceId, manager);
    }}
    return manager;
  }

  public final boolean isFinished(String deviceId)
  {
    return getManager(deviceId).isIdle();
  }


  /**
   * Synchronized, so only one instance is made. Only the first context passed opens the log.
   */
  public static synchronized UploadManager getInstance(Context context)
  {
    if (instance == null)
    {
      instance = new UploadManager(context);
    }
    return instance;
  }
}
