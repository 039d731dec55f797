/*
 * Runs one user request on its own thread: it calls userApi.modifyPassword with the given key and
 * value, reports the result to the handler as a message, and dismisses the loading dialog that
 * opened when the thread was constructed.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.videogo.restful.exception.VideoGoNetSDKException;

public final class SdkRequestThread extends BaseNetworkThread {
    private Handler handler;
    private int errorCode = -256;
    private String errorDesc = null;
    private String requestKey;
    private String requestValue;

    public SdkRequestThread(Context context, Handler handler, String key, String value) {
        super(context);
        this.handler = handler;
        this.requestKey = key;
        this.requestValue = value;
        showProgressDialog();
    }

    @Override
    public final void run() {
        super.run();
        boolean isReqSucceeded = false;
        // When the network was down at construction, no request is made and no message is sent,
        // but the dialog is still dismissed.
        if (this.networkAvailable) {
            try {
                UserInfoManager.getInstance().userApi.modifyPassword(requestKey, requestValue);
                isReqSucceeded = true;
            } catch (VideoGoNetSDKException e) {
                e.printStackTrace();
                this.errorCode = e.getErrorCode();
                this.errorDesc = e.getResultDes();
                isReqSucceeded = false;
            }
            // No message is sent once the context is gone.
            if (!isContextGone()) {
                Message message = this.handler.obtainMessage();
                // 53 means success; 54 means failure, with the exception's error code in arg1 and
                // its description in obj.
                if (isReqSucceeded) {
                    message.what = 53;
                } else {
                    message.what = 54;
                    message.arg1 = this.errorCode;
                    message.obj = this.errorDesc;
                }
                this.handler.sendMessage(message);
            }
        }
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }
}
