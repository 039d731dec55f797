/*
 * Retry step for the server lookup poll: once subscribed, it blocks its thread for five seconds
 * and then has the presenter run checkOnlineFromServer again.
 */
package com.hikvision.hikconnect.device.w2s.wirelesswebconfig;

import rx.Observable;
import rx.functions.Func0;

final class DelayedWifiCheckCall implements Func0<Observable<Object>> {
    final W2sConfigWebViewPresent presenter;

    DelayedWifiCheckCall(W2sConfigWebViewPresent presenter) {
        this.presenter = presenter;
    }

    private Observable<Object> delayThenNavigate() {
        try {
            Thread.sleep(5000);
        } catch (InterruptedException e) {
            // An interrupted sleep is only logged, and the server lookup still runs right away.
            e.printStackTrace();
        }
        presenter.checkOnlineFromServer();
        return null;
    }

    @Override
    public Observable<Object> call() {
        return delayThenNavigate();
    }
}
