/*
 * Handles the asynchronous result of AlarmTimeSettingPresenter.setKeypadAlarmDelay for the value
 * it was built with. Success hides loading, marks value as selected and posts it in an IntHolder.
 * Failure hides loading and restores the previous delay if the view is still set.
 */
package com.hikvision.hikconnect.pre.alarmhost.activity;

import com.oblatix.ezdatasource.AsyncListener;
import com.oblatix.ezdatasource.From;
import com.videogo.exception.BaseException;

import org.greenrobot.eventbus.EventBus;

import unnamed.IntHolder;

final class DelayResultListener extends AsyncListener {

    final AlarmTimeSettingPresenter presenter;
    final int value;

    DelayResultListener(AlarmTimeSettingPresenter presenter, int value) {
        this.presenter = presenter;
        this.value = value;
    }

    @Override
    public final void onError(Throwable o) {
        // The cast requires the error to be a BaseException; any other Throwable throws
        // ClassCastException here.
        BaseException errorValue = (BaseException) o;
        super.onError(errorValue);
        // Touches presenter.view only after the null check below.
        if (presenter.view != null) {
            presenter.view.hideLoading();
            // Reports the delay chosen before this change, so the view restores it.
            presenter.view.onSetDelayFailed(presenter.previousDelay);
        }
    }

    @Override
    public final void onResult(Object o, From from) {
        presenter.view.hideLoading();
        presenter.view.updateSelectedDelay(value);
        EventBus.getDefault().post(new IntHolder(value));
    }
}
