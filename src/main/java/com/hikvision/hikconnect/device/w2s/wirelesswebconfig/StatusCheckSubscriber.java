/*
 * Receives the delayed W2s status retry and ignores every signal, because the follow-up check is
 * started inside DelayedStatusCheckCall before anything reaches this subscriber.
 */
package com.hikvision.hikconnect.device.w2s.wirelesswebconfig;

import rx.Subscriber;

final class StatusCheckSubscriber extends Subscriber<Object> {
    final W2sConfigWebViewPresent presenter;

    StatusCheckSubscriber(W2sConfigWebViewPresent presenter) {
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
