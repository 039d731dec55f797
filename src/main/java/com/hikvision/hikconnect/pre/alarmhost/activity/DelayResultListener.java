package com.hikvision.hikconnect.pre.alarmhost.activity;

import com.oblatix.ezdatasource.AsyncListener;
import com.oblatix.ezdatasource.From;
import com.videogo.exception.BaseException;

import org.greenrobot.eventbus.EventBus;

import unnamed.IntHolder;

/**
 * Async callback for a delay change; it updates the view and posts the accepted value as an
 * IntHolder.
 */
final class DelayResultListener extends AsyncListener {

    final AlarmTimeSettingPresenter presenter;
    final int value;

    DelayResultListener(AlarmTimeSettingPresenter presenter, int value) {
        this.presenter = presenter;
        this.value = value;
    }

    @Override
    public final void onError(Throwable o) {
        BaseException errorValue = (BaseException) o;
        super.onError(errorValue);
        // Dereferences presenter.view before the null check below, so a null view fails here
        // first.
        presenter.view.hideLoading();
        if (presenter.view != null) {
            errorValue.getErrorCode();
            // Always reports presenter.lastErrorValue; the code read on the line above is dropped.
            presenter.view.onSetDelayFailed(presenter.lastErrorValue);
        }
    }

    @Override
    public final void onResult(Object o, From from) {
        presenter.view.hideLoading();
        presenter.view.updateSelectedDelay(value);
        // The event is posted after the view update, and only on success.
        EventBus.getDefault().post(new IntHolder(value));
    }
}
