/*
 * Gives every screen shared helpers: toasts through Utils, one reused non-cancelable waiting
 * dialog, starting another screen with extras, and closing the dialog and keyboard on the way out.
 * Several methods are aliases that forward to a single implementation, so changes belong in
 * showErrorToast, showWaitingDialog, dismissWaitingDialog, launchActivity or prepareExit.
 */
package com.videogo.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.videogo.util.Utils;

import unnamed.LoadingDialog;

/**
 * Base of the screens: toasts, error toasts with their code, one waiting dialog and starting other
 * screens.
 */
public class RootActivity extends FragmentActivity {

    /** Statistics key of this page; 0 when the page is not counted. */
    protected int pageKey;

    private LoadingDialog waitingDialog;

    public void setPageKey(int pageKey) {
        this.pageKey = pageKey;
    }

    public void showToast(int resId) {
        Utils.showToast(this, resId);
    }

    public void showToast(String msg) {
        Utils.showToast(this, msg);
    }

    /** Shows the text of resId followed by the error code, when there is one. */
    public void showErrorToast(int resId, int errorCode) {
        Utils.showToast(this, resId, errorCode);
    }

    public void showErrorMessage(int resId, int errorCode) {
        showErrorToast(resId, errorCode);
    }

    public void showErrorWithCode(int resId, int errorCode) {
        showErrorToast(resId, errorCode);
    }

    /** Shows the screen's one waiting dialog; a second call while it shows does nothing. */
    public void showWaitingDialog() {
        // A finishing screen gets no dialog, because showing one on a window that is going away
        // can throw.
        if (isFinishing()) {
            return;
        }
        if (waitingDialog == null) {
            waitingDialog = new LoadingDialog(this);
            // The dialog is created once and reused. It is not cancelable, so the back key does
            // not close it and only dismissWaitingDialog does.
            waitingDialog.setCancelable(false);
        }
        if (!waitingDialog.isShowing()) {
            waitingDialog.show();
        }
    }

    public void dismissWaitingDialog() {
        // Does nothing when no dialog was ever made or it is already hidden, so callers need not
        // track its state.
        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
        }
    }

    public void hideWaitingDialog() {
        dismissWaitingDialog();
    }

    public void showWaitDialog() {
        showWaitingDialog();
    }

    public void dismissWaitDialog() {
        dismissWaitingDialog();
    }

    public void launchActivity(Class<?> cls) {
        launchActivity(cls, null, false);
    }

    /** Starts cls with the extras of bundle (may be null); finishes this screen when finishSelf. */
    public void launchActivity(Class<?> cls, Bundle bundle, boolean finishSelf) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        if (finishSelf) {
            finish();
        }
    }

    /** Before leaving the screen: closes the waiting dialog and the soft keyboard. */
    public void prepareExit() {
        dismissWaitingDialog();
        // The keyboard is hidden through the focused view's window token; with no focused view
        // there is nothing to hide.
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        }
    }

    public void prepareToLeave() {
        prepareExit();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so it does not outlive its window.
        dismissWaitingDialog();
        super.onDestroy();
    }
}
