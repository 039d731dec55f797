/*
 * Retry step for the W2s status poll: once subscribed, it blocks its thread for five seconds and
 * then has the presenter run checkOnlineFromW2s again.
 */
package com.hikvision.hikconnect.device.w2s.wirelesswebconfig;

import rx.Observable;
import rx.functions.Func0;

final class DelayedStatusCheckCall implements Func0<Observable<Object>> {
    final W2sConfigWebViewPresent presenter;

    DelayedStatusCheckCall(W2sConfigWebViewPresent presenter) {
        this.presenter = presenter;
    }

    private Observable<Object> delayThenCheckStatus() {
        try {
            Thread.sleep(5000);
        } catch (InterruptedException e) {
            // An interrupted sleep is only logged, and the status check still runs right away.
            e.printStackTrace();
        }
        presenter.checkOnlineFromW2s();
        return null;
    }

    @Override
    public Observable<Object> call() {
        return delayThenCheckStatus();
    }
}
