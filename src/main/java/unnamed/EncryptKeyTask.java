/*
 * Fetches a device's encryption key on a background thread while a loading dialog is shown, then
 * passes either the key or an error code to a callback. The first execute parameter and the device
 * serial go into a CheckCodeInfo request. When the request throws, its error code and description
 * are recorded on the task and a null key is returned, so that onPostExecute takes the failure
 * path.
 */
package unnamed;

import android.content.Context;

import com.videogo.common.HikAsyncTask;
import com.videogo.device.DeviceInfoEx;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.devicemgr.QueryDeviceEncryptKeyResp;

public final class EncryptKeyTask extends HikAsyncTask
{
  private Context context;
  private EncryptKeyTask.EncryptKeyCallback callback;
  private LoadingDialog progressDialog;
  private DeviceInfoEx deviceInfo;
  private int errorCode;
  private String errorDesc;

  public EncryptKeyTask(Context context, DeviceInfoEx deviceInfo, EncryptKeyTask.EncryptKeyCallback callback)
  {
    this.context = context;
    this.callback = callback;
    this.deviceInfo = deviceInfo;
  }

  @Override
  protected final void onPreExecute()
  {
    super.onPreExecute();
    this.progressDialog = new LoadingDialog(this.context);
    this.progressDialog.show();
  }

  @Override
  protected final Object doInBackground(Object[] params)
  {
    // Needs at least one String parameter; with an empty array, params[0] throws, and only
    // VideoGoNetSDKException is caught.
    return fetchEncryptKey((String[])params);
  }

  @Override
  protected final void onPostExecute(Object result)
  {
    // A null key or a recorded error code goes to onFailure; because errorCode starts at 0, a null
    // key with no exception reports error 0.
    String key = (String)result;
    super.onPostExecute(key);
    this.progressDialog.dismiss();
    if (this.callback != null)
    {
      if ((this.errorCode == 0) && (key != null))
        this.callback.onKeyReceived(key);
      else
        this.callback.onFailure(this.errorCode);
    }
  }

  private String fetchEncryptKey(String... params)
  {
    String key;
    try
    {
      CloudRepository repository = CloudRepository.getInstance();
      String queryParam = params[0];
      String serial = this.deviceInfo.getDeviceSerial();
      key = (String)repository.restClient.postInfo(new CheckCodeInfo(repository, queryParam, serial), "/api/device/query/encryptkey", new QueryDeviceEncryptKeyResp());
    }
    catch (VideoGoNetSDKException e)
    {
      e.printStackTrace();
      // The error code is kept on the task because onPostExecute, which runs after this method,
      // reads it to choose the callback.
      this.errorCode = e.getErrorCode();
      this.errorDesc = e.getResultDes();
      key = null;
    }
    return key;
  }

  public interface EncryptKeyCallback
  {
    void onKeyReceived(String key);

    void onFailure(int errorCode);
  }
}
