/*
 * Runs a safe-mode configuration call for one device serial in the background, behind a
 * non-cancelable loading dialog, then reports the outcome. The mode field picks the wording: 3
 * uses the delete texts and any other value uses the save texts. onPreExecute creates the dialog
 * that showResult later dismisses. saveOrDeleteList stores the SDK error code that showResult uses
 * to choose a follow-up.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.hikvision.hikconnect.util.ActivityUtils;
import com.elvoro.did.R;
import com.videogo.common.HikAsyncTask;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.Utils;

import java.util.List;

public class SaveAlarmListTask extends HikAsyncTask {
    private Context context;
    /**
     * Stays 0 on success and is set from the exception on failure.
     */
    private int errorCode = 0;
    private LoadingDialog progressDialog;
    private String serial;
    private int mode = 1;

    @Override
    protected final Object doInBackground(Object[] objArr) {
        return saveOrDeleteList((List[]) objArr);
    }

    @Override
    protected void onPostExecute(Object obj) {
        showResult((Boolean) obj);
    }

    public SaveAlarmListTask(Context context, String serial, int mode) {
        this.context = context;
        this.serial = serial;
        this.mode = mode;
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        this.progressDialog = new LoadingDialog(this.context);
        if (this.mode == 3) {
            this.progressDialog.setMessage(this.context.getString(R.string.deleting));
        } else {
            this.progressDialog.setMessage(this.context.getString(R.string.saving));
        }
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
    }

    private Boolean saveOrDeleteList(List... listArr) {
        Boolean valueOf;
        try {
            DeviceInfoCtrl.getInstance();
            // Only the first list passed to execute is sent; any further lists are ignored.
            DeviceInfoCtrl.configSafeMode(this.serial, listArr[0]);
            valueOf = Boolean.valueOf(true);
        } catch (VideoGoNetSDKException e) {
            this.errorCode = e.getErrorCode();
            valueOf = Boolean.valueOf(false);
        }
        return valueOf;
    }

    protected void showResult(Boolean bool) {
        super.onPostExecute(bool);
        this.progressDialog.dismiss();
        if (bool.booleanValue()) {
            if (this.mode == 3) {
                Utils.showToast(this.context, R.string.alarm_message_del_success_txt);
            } else {
                Utils.showToast(this.context, R.string.save_success);
            }
        }
        // Checked independently of the result: after a success errorCode is still 0, so no failure
        // message follows. A failure whose exception code is 0 shows neither a success nor a
        // failure text.
        if (this.errorCode != 0) {
            switch (this.errorCode) {
                // 99991 shows the network-exception text for the current mode.
                case 99991:
                    if (this.mode == 3) {
                        Utils.showToast(this.context, R.string.alarm_message_del_fail_network_exception);
                        return;
                    } else {
                        Utils.showToast(this.context, R.string.save_fail_networkexception);
                        return;
                    }
                case 99997:
                    // The login redirect needs an Activity; with any other context this case does
                    // nothing.
                    if (this.context instanceof Activity) {
                        ActivityUtils.redirectToLogin((Activity) this.context);
                        return;
                    }
                    return;
                case 106002:
                    ActivityUtils.openHardwareVerify(this.context, (Bundle) null);
                    return;
                // Unlisted codes get the generic failure text for the current mode.
                default:
                    if (this.mode == 3) {
                        Utils.showToast(this.context, R.string.alarm_message_del_fail_txt);
                        return;
                    } else {
                        Utils.showToast(this.context, R.string.save_fail);
                        return;
                    }
            }
        }
    }
}
