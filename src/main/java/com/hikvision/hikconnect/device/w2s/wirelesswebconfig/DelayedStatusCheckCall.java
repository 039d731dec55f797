package com.hikvision.hikconnect.device.w2s.wirelesswebconfig;

import unnamed.DeferredCall;
import rx.Observable;

/**
 * Waits 5 seconds, then asks the device for its status again. This call closes the device polling
 * loop.
 */
final class DelayedStatusCheckCall implements DeferredCall {
    final W2sConfigWebViewPresent presenter;

    DelayedStatusCheckCall(W2sConfigWebViewPresent presenter) {
        this.presenter = presenter;
    }

    private Observable<Object> delayThenCheckStatus() {
        try {
            Thread.sleep(5000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        presenter.checkOnlineFromW2s();
        // Returns null because the next check subscribes on its own.
        return null;
    }

    @Override
    public Object call() {
        return delayThenCheckStatus();
    }
}
