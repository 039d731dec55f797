/*
 * Requests an SMS code for a device operation on a background thread while a loading dialog is
 * shown, then reports success or a failure code to a callback. The background step posts an empty
 * request, copies the fuzzy contact and type from the reply into the task's own SmsRespInfo, and
 * returns 0. If the post throws, it returns the exception's error code instead. onPostExecute maps
 * 0 to onSuccess and any other value to onError.
 */
package unnamed;

import android.content.Context;

import com.videogo.common.HikAsyncTask;
import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.resp.SmsRespInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.other.GetSmsCodeForDevOpResp;

public final class SmsCodeTask extends HikAsyncTask
{
  private String desc;
  private SmsCodeTask.SmsCodeCallback callback;
  private Context context;
  private LoadingDialog progressDialog;
  private SmsRespInfo smsInfo = new SmsRespInfo();

  public SmsCodeTask(Context context, SmsCodeTask.SmsCodeCallback callback)
  {
    this.context = context;
    this.callback = callback;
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
    return fetchSmsCode();
  }

  @Override
  protected final void onPostExecute(Object result)
  {
    Integer resultCode = (Integer)result;
    super.onPostExecute(resultCode);
    this.progressDialog.dismiss();
    // When the result is null or there is no callback, neither callback is called; the dialog is
    // dismissed in either case.
    if ((this.callback != null) && (resultCode != null))
    {
      int code = resultCode;
      if (code != 0)
        this.callback.onError(code);
      else
        this.callback.onSuccess();
    }
  }

  private Integer fetchSmsCode()
  {
    Integer resultCode;
    try
    {
      CloudRepository repository = CloudRepository.getInstance();
      SmsRespInfo target = this.smsInfo;
      SmsRespInfo response = (SmsRespInfo)repository.restClient.postInfo(new BaseInfo(), "/api/other/smsCode/deviceOp", new GetSmsCodeForDevOpResp());
      // A null reply still counts as success, and the stored info then keeps its previous values.
      if ((response != null) && (target != null))
      {
        target.setFuzzyContact(response.getFuzzyContact());
        target.setType(response.getType());
      }
      resultCode = 0;
    }
    catch (VideoGoNetSDKException e)
    {
      e.printStackTrace();
      this.desc = e.getResultDes();
      resultCode = e.getErrorCode();
    }
    return resultCode;
  }

  public interface SmsCodeCallback
  {
    void onError(int errorCode);

    void onSuccess();
  }
}
