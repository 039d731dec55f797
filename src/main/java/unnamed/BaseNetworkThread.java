/*
 * Base for request threads: checks network availability once when constructed and shows a toast if
 * offline and the Activity is not finishing, then offers a non-cancelable loading dialog and a
 * check that the owning context is still usable.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.videogo.util.ConnectionDetector;
import com.videogo.util.Utils;
import com.videogosdk.R;

public class BaseNetworkThread extends Thread {
    protected Context context;
    LoadingDialog progressDialog = null;

    boolean networkAvailable;

    public BaseNetworkThread(Context aContext) {
        this.context = aContext;
        this.networkAvailable = ConnectionDetector.isNetworkAvailable(this.context);
        if (!this.networkAvailable && !((Activity) this.context).isFinishing()) {
            Utils.showToast(this.context, R.string.hardware_fail_network_exception);
        }
    }

    protected final void showProgressDialog() {
        this.progressDialog = new LoadingDialog(this.context);
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
    }

    public final boolean isContextGone() {
        // True for a null context, any non-Activity context, or a finishing Activity.
        return context == null ? true : !(context instanceof Activity) || ((Activity) context).isFinishing();
    }
}
