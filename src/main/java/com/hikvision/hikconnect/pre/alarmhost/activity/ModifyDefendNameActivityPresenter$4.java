/*
 * Receives the result of AlarmHostRepository.setRelayParam for a relay rename started in
 * ModifyDefendNameActivity.submitName. Both paths hide the loading indicator. Success passes the
 * stored name to onRelayNameChanged; an AlarmHostException passes its error code to
 * onRelayModifyError.
 */
package com.hikvision.hikconnect.pre.alarmhost.activity;

import com.oblatix.ezdatasource.AsyncListener;
import com.oblatix.ezdatasource.From;
import com.videogo.exception.AlarmHostException;
import com.videogo.exception.BaseException;

final class ModifyDefendNameActivityPresenter$4 extends AsyncListener {
    final ModifyDefendNameActivityPresenter presenter;
    final String name;

    ModifyDefendNameActivityPresenter$4(ModifyDefendNameActivityPresenter presenter, String name) {
        this.presenter = presenter;
        this.name = name;
    }

    @Override
    public final void onError(Throwable obj) {
        BaseException e = (BaseException) obj;
        super.onError(e);
        presenter.view.hideLoading();
        // Errors of any other type end with the indicator hidden and no callback.
        if ((this.presenter.view != null) && (e instanceof AlarmHostException)) {
            this.presenter.view.onRelayModifyError(e.getErrorCode());
        }
    }

    @Override
    public final void onResult(Object result, From from) {
        this.presenter.view.hideLoading();
        this.presenter.view.onRelayNameChanged(this.name);
    }
}
