/*
 * Builds BaseActivity through Robolectric's lifecycle and checks two things. The loading dialog
 * and toast helpers are read back through Robolectric's dialog and toast shadows. Destroying the
 * activity must unsubscribe work that an attached BasePresenter subscribed. The presenter is
 * attached with setPresenter before the controller is destroyed, so the activity's teardown can
 * reach it.
 */
package com.videogo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.hikvision.hikconnect.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import rx.Observable;
import rx.Subscriber;

/**
 * An MVP screen shows a waiting dialog while it loads and its messages as toasts, and the work its
 * presenter started is cancelled when the screen is destroyed.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void loadingAndMessages() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        activity.showLoading();
        // getLatestDialog returns the dialog shown most recently, so this lookup must follow
        // showLoading with no other dialog in between.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        activity.hideLoading();
        assertFalse(dialog.isShowing());

        activity.showMessage(R.string.hk_connect);
        // The expected text assumes the resource resolves to "DDNS". The error toast then appends
        // its code in parentheses: 5 gives "DDNS (5)".
        assertEquals("DDNS", ShadowToast.getTextOfLatestToast());
        activity.showErrorToast(R.string.hk_connect, 5);
        assertEquals("DDNS (5)", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void destroyCancelsPresenterWork() {
        ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class).setup();
        BasePresenter presenter = new BasePresenter();
        controller.get().setPresenter(presenter);
        Subscriber<Object> subscriber = new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Object o) {
            }
        };
        // Observable.never() never completes or errors, so the subscriber stays subscribed until
        // something unsubscribes it, and the destroy below is the only step that can flip the
        // assertion.
        presenter.subscribe(Observable.never(), subscriber);
        assertFalse(subscriber.isUnsubscribed());
        controller.destroy();
        assertTrue(subscriber.isUnsubscribed());
    }
}
