/*
 * Runs two independent polling loops that decide when the W2s web setup is over.
 * checkOnlineFromW2s requests the status JSON and sends the cookie the activity saved after the
 * last page load. A true connection status there cancels the setup; any other result, or an error,
 * retries five seconds later through DelayedStatusCheckCall. checkOnlineFromServer looks the
 * serial up through CameraMgtCtrl: a hit reports success, and a miss or an error retries through
 * DelayedWifiCheckCall. Each retry re-enters the same method, and no retry is scheduled once the
 * view is null or finishing.
 */
package com.hikvision.hikconnect.device.w2s.wirelesswebconfig;

import android.content.Context;

import com.videogo.app.BasePresenter;
import com.videogo.cameralist.CameraMgtCtrl;
import com.videogo.exception.ExtraException;
import com.videogo.pre.http.api.RouteApi;
import com.videogo.pre.http.bean.device.transmission.w2s.W2sStatusResp;
import com.videogo.pre.http.core.RetrofitFactory;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;

import rx.Observable;
import rx.functions.Func0;
import unnamed.PreferenceKey;
import rx.Subscriber;

public class W2sConfigWebViewPresent extends BasePresenter implements W2sConfigWebViewContract.Present {
    private Context context;
    private W2sConfigWebViewContract.View2 view;
    /**
     * Set by the activity right after construction; it must be set before checkOnlineFromServer
     * runs, since each lookup reads it.
     */
    String deviceSerial;


    public W2sConfigWebViewPresent(Context context, W2sConfigWebViewContract.View2 view) {
        this.context = context;
        this.view = view;
    }

    final void checkOnlineFromW2s() {
        // The status path is appended to the page base URL, so the request goes to the same host
        // as the config pages.
        String w2sWifiStatusUrl = view.getBaseUrl() + "/get_device_status.json";
        RouteApi routeApi = RetrofitFactory.getRetrofit(0, RetrofitFactory.BaseUrlType.DEFAULT).create(RouteApi.class);
        LogUtil.debug("W2sConfigWebViewPresent", "checkOnlineFromW2s url : " + w2sWifiStatusUrl);
        // The cookie preference is read each time this method runs, so every retry sends the
        // cookie of the newest finished page.
        Observable observable = routeApi.checkW2sOnline(w2sWifiStatusUrl, PreferenceKey.STRING_KEY_43.get()).compose(Utils.applySchedulers());
        Subscriber<W2sStatusResp> subscriber = new Subscriber<W2sStatusResp>() {
            @Override
            public final void onCompleted() {

            }

            @Override
            public final void onError(Throwable e) {
                // Retry the check after a delay while the view is still active
                if (!isViewInvalid()) {
                    // The delayed factory re-calls this method after five seconds, so an error
                    // keeps the poll going while the view lives.
                    Observable delayed = Observable.defer(new DelayedStatusCheckCall(W2sConfigWebViewPresent.this)).compose(Utils.applySchedulers());
                    delayed.subscribe(new StatusCheckSubscriber(W2sConfigWebViewPresent.this));
                }
            }

            @Override
            public final void onNext(W2sStatusResp w2sStatusResp) {
                // A true connection status ends this loop by cancelling the setup; no further
                // check is scheduled.
                if (w2sStatusResp.getResult().isOblatixConnectionStatus()) {
                    view.onConfigCancel();
                } else {
                    if (!isViewInvalid()) {
                        Observable delayed = Observable.defer(new DelayedStatusCheckCall(W2sConfigWebViewPresent.this)).compose(Utils.applySchedulers());
                        delayed.subscribe(new StatusCheckSubscriber(W2sConfigWebViewPresent.this));
                    }
                }
            }
        };
        observable.subscribe(subscriber);
    }

    final void checkOnlineFromServer() {
        // The lookup runs inside defer, so it starts only on subscription and each retry makes a
        // fresh query.
        Observable observable = Observable.defer(new Func0<Observable<Boolean>>() {
            private Observable<Boolean> queryServer() {
                try {
                    LogUtil.debug("W2sConfigWebViewPresent", "checkOnlineFromServer deviceSerial : " + deviceSerial);
                    // A non-null record for the serial counts as success.
                    if (CameraMgtCtrl.getCameraInfo(deviceSerial) != null) {
                        return Observable.just(true);
                    }
                } catch (ExtraException e) {
                    e.printStackTrace();
                } catch (VideoGoNetSDKException e) {
                    e.printStackTrace();
                }
                return Observable.just(false);
            }

            @Override
            public Observable<Boolean> call() {
                return queryServer();
            }
        }).compose(Utils.applySchedulers());
        Subscriber<Boolean> subscriber = new Subscriber<Boolean>() {
            @Override
            public final void onCompleted() {

            }

            @Override
            public final void onError(Throwable e) {
                // Retry the check after a delay while the view is still active
                if (!isViewInvalid()) {
                    Observable delayed = Observable.defer(new DelayedWifiCheckCall(W2sConfigWebViewPresent.this)).compose(Utils.applySchedulers());
                    delayed.subscribe(new WifiCheckSubscriber(W2sConfigWebViewPresent.this));
                }
            }

            @Override
            public final void onNext(Boolean isSuccess) {
                // True hands off to the view; false schedules DelayedWifiCheckCall, which re-runs
                // this whole method after five seconds.
                if (isSuccess) {
                    view.onConfigSuccess();
                } else {
                    if (!isViewInvalid()) {
                        Observable delayed = Observable.defer(new DelayedWifiCheckCall(W2sConfigWebViewPresent.this)).compose(Utils.applySchedulers());
                        delayed.subscribe(new WifiCheckSubscriber(W2sConfigWebViewPresent.this));
                    }
                }
            }
        };
        observable.subscribe(subscriber);
    }

    /**
     * True when there is no view or it is finishing; both loops check this before each retry so
     * they stop along with the screen.
     */
    private boolean isViewInvalid() {
        return view == null || view.isViewFinishing();
    }
}
