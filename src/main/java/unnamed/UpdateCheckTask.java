/*
 * Checks the server for a new app version in the background and reports the result to an
 * UpdateCallback. checkVersion posts a version request through VersionManager's repository, then
 * compares the MD5 of an APK already in the public Downloads directory with the server's value.
 * Its Integer result is the update type, or 1000 when there is no version or APK URL, 100 for a
 * network SDK error, or 10000 for a throttled check. onPostExecute forwards every code except
 * 10000.
 */
package unnamed;

import android.os.Environment;

import com.videogo.common.HikAsyncTask;
import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.resp.RemoteVersion;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.other.CheckVersionReq;
import com.videogo.restful.model.other.CheckVersionResp;
import com.videogo.util.MD5Util;

import java.io.File;

public final class UpdateCheckTask extends HikAsyncTask
{
  private RemoteVersion remoteVersion=null;
  private boolean apkDownloaded=false;
  private boolean limitCheckInterval=false;
  private UpdateCallback callback;

  @Override
  public final Object doInBackground( Object... params )
  {
    return checkVersion();
  }

  @Override
  public final void onPostExecute( Object result )
  {
    Integer code = (Integer)result;
    // 10000 means the check was skipped
    if ( code.intValue() != 10000 )
      this.callback.onVersionChecked( code.intValue(), this.remoteVersion, this.apkDownloaded );
  }

  public UpdateCheckTask( UpdateCallback callback )
  {
    this.callback = callback;
    this.limitCheckInterval = false;
  }

  private Integer checkVersion()
  {
    if (this.limitCheckInterval) {
      long l = AppSettings.getInstance().lastCheckTime;
      // skip if the last check was less than 12 hours ago
      if (System.currentTimeMillis()-l<12L*60L*60L*1000L){
        return Integer.valueOf(10000);
      }
    }

    VersionManager versionManager = VersionManager.getInstance();
    try {
      this.remoteVersion=((RemoteVersion)versionManager.netManager.restClient
              .postInfo(new CheckVersionReq().buidParams(new BaseInfo()),
                      "/api/other/version/check",new CheckVersionResp()));

      if (this.remoteVersion==null||this.remoteVersion.getApkUrl()==null) {
        return Integer.valueOf(1000);
      }
      String md5=this.remoteVersion.getMd5();
      if (md5==null) {
        this.apkDownloaded = false;
      } else {
        // apkDownloaded is true only when this file exists and its MD5 equals the server's,
        // ignoring case; a missing md5 or missing file gives false.
        File locailFile = new File( Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/Oblatix.apk" );
        if (!locailFile.exists()) {
          this.apkDownloaded = false;
        }else {
          this.apkDownloaded=MD5Util.getFileMD5(locailFile).equalsIgnoreCase(md5);
        }
      }
      // The timestamp is saved only after a successful request, so a failed request does not delay
      // the next check.
      if (this.limitCheckInterval) {
        AppSettings.getInstance().lastCheckTime=System.currentTimeMillis();
      }
    } catch (VideoGoNetSDKException e) {
      e.printStackTrace();
      return Integer.valueOf(100);
    }
    return Integer.valueOf(this.remoteVersion.getUpdateType());
  }
}
