/*
 * Receives a version check's result code, its version data and whether the downloaded APK matches.
 */
package unnamed;

import com.videogo.restful.bean.resp.RemoteVersion;

public abstract interface UpdateCallback
{
  public abstract void onVersionChecked( int updateType, RemoteVersion remoteVersion, boolean apkUpToDate);
}
