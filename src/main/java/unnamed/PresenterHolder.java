/*
 * Owned by one view: setPresenter stores the presenter, and the loading and toast helpers all use
 * the Context passed at construction.
 */
package unnamed;

import android.content.Context;

import com.videogo.util.Utils;

/**
 * Holds the presenter of a view (activity, fragment, dialog or layout) and gives the view its
 * feedback: a waiting dialog and toasts, on the view's context.
 */
public class PresenterHolder<T> {

    private final Context context;

    private T presenter;

    private LoadingDialog loadingDialog;

    public PresenterHolder(Context context) {
        this.context = context;
    }

    public T getPresenter() {
        return presenter;
    }

    public void setPresenter(T presenter) {
        this.presenter = presenter;
    }

    public void showLoading() {
        // Built once and reused; it is not cancelable, so only hideLoading closes it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
            loadingDialog.setCancelable(false);
        }
        // The isShowing check means repeated showLoading calls leave a single dialog up.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        // Does nothing when the dialog was never created or is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showToast(String msg) {
        Utils.showToast(context, msg);
    }

    /** Shows the text of the string resource code. */
    public void showMessage(int code) {
        Utils.showToast(context, code);
    }
}
