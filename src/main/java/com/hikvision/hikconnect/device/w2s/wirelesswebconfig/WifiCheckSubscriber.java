/*
 * Receives the delayed server-lookup retry and ignores every signal, because the follow-up lookup
 * is started inside DelayedWifiCheckCall before anything reaches this subscriber.
 */
package com.hikvision.hikconnect.device.w2s.wirelesswebconfig;

import rx.Subscriber;

final class WifiCheckSubscriber extends Subscriber<Object> {
    final W2sConfigWebViewPresent presenter;

    WifiCheckSubscriber(W2sConfigWebViewPresent presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onCompleted() {
    }

    @Override
    public final void onError(Throwable e) {
    }

    @Override
    public final void onNext(Object isSuccess) {
    }
}
