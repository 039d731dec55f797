/*
 * Logs the user out: in the background it stops all downloads and clears account data. Back on the
 * UI thread, for result 0 (the only value returned), it finishes every tracked activity, the main
 * tab and the caller, then ends the process.
 */
package unnamed;

import android.app.Activity;

import com.hikvision.hikconnect.main.CustomApplication;
import com.videogo.common.HikAsyncTask;

/**
 * 退出登录用的异步任务
 *
 */
public final class LogoutTask extends HikAsyncTask {
    private CustomApplication application = null;
    private Activity context = null;

    public LogoutTask(CustomApplication app, Activity ctx) {
        application = app;
        context = ctx;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        DownloadHelper.getInstance().stopAll();
        LoginController.getInstance().clearAccountData(application, false);
        return 0;
    }

    @Override
    protected final void onPostExecute(Object result) {
        if ((Integer) result == 0) {
            // 注销成功
            ActivityStackManager.getInstance().finishAll();
            if (application.mainTabActivity != null) {
                application.mainTabActivity.finish();
            }
            context.moveTaskToBack(true);
            context.finish();
            // The process is killed last, after every finish call has been issued.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
