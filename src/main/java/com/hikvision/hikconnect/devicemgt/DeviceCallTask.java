/*
 * A template for one blocking device call. onPreExecute shows the activity's waiting dialog.
 * doInBackground runs call() and turns success into 0, or a BaseException into its error code.
 * onPostExecute closes the dialog and then passes that value to onDone on the main thread. The
 * settings screens subclass it with anonymous classes and use showError to report failures.
 */
package com.hikvision.hikconnect.devicemgt;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.util.ActivityUtils;
import com.videogo.app.BaseActivity;
import com.videogo.common.HikAsyncTask;
import com.videogo.exception.BaseException;

/**
 * Runs one device call off the main thread and hands back 0 or the error code of the call, with the
 * waiting dialog shown meanwhile; showError shows the error the way the settings screens do.
 */
public abstract class DeviceCallTask extends HikAsyncTask<Void, Void, Integer> {
    protected final BaseActivity activity;

    protected DeviceCallTask(BaseActivity activity) {
        this.activity = activity;
    }

    /** The call itself; throws the call's error. */
    protected abstract void call() throws BaseException;

    /** Runs on the main thread with 0 on success or the error code. */
    protected abstract void onDone(int errorCode);

    @Override
    protected void onPreExecute() {
        activity.showWaitingDialog();
    }

    @Override
    protected Integer doInBackground(Void... params) {
        // Only BaseException is turned into a code; any other exception from call() is not caught
        // here.
        try {
            call();
            return 0;
        } catch (BaseException e) {
            return e.getErrorCode();
        }
    }

    @Override
    protected void onPostExecute(Integer errorCode) {
        // The dialog closes before onDone runs, so onDone can finish the screen or start another
        // one without the dialog still showing.
        activity.dismissWaitingDialog();
        onDone(errorCode);
    }

    /** 99997 leads to login, 106002 to hardware verification, 99991 says the network failed. */
    public static void showError(BaseActivity activity, int failRes, int errorCode) {
        // These three codes get their own handling; every other code is shown through
        // showErrorMessage together with failRes.
        switch (errorCode) {
            case 99997:
                ActivityUtils.redirectToLogin(activity);
                break;
            case 106002:
                ActivityUtils.openHardwareVerify(activity, null);
                break;
            case 99991:
                activity.showToast(R.string.load_fail_networkexception);
                break;
            default:
                activity.showErrorMessage(failRes, errorCode);
                break;
        }
    }
}
