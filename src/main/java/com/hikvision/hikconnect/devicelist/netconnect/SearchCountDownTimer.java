/*
 * Counts down a device search in one-second ticks, stores the rounded remaining seconds in the
 * presenter and shows them, then sets the presenter's canceled flag and reports a timeout when the
 * time runs out.
 */
package com.hikvision.hikconnect.devicelist.netconnect;

import android.os.CountDownTimer;

/**
 * 搜索设备倒计时
 */
final class SearchCountDownTimer extends CountDownTimer {

    final SmartAddCameraPresenter presenter;

    /**
     * @param millisInFuture 毫秒数
     */
    SearchCountDownTimer(SmartAddCameraPresenter presenter, long millisInFuture) {
        super(millisInFuture, 1000);
        this.presenter = presenter;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Rounding to the nearest second turns 29600 ms into 30.
        presenter.remainingSeconds = Math.round(millisUntilFinished / 1000f);
        if (null != presenter.view) {
            presenter.view.updateCountdown(presenter.remainingSeconds);
        }
    }

    @Override
    public void onFinish() {
        presenter.canceled = true;
        if (null != presenter.view) {
            presenter.view.onTimeout();
        }
    }
}
