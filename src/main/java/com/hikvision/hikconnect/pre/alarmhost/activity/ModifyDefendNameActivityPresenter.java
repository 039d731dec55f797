/*
 * Saves zone names through an IAlarmHostBiz that BizFactory creates in the constructor.
 * modifyDefendName checks the input and connectivity, shows loading, and subscribes to
 * setDefendName through subscribeOnIo. Its subscriber hides loading and calls onZoneNameChanged or
 * onZoneModifyFailed on the view. The view field is package-visible because the activity and the
 * siren and relay listeners call it directly.
 */
package com.hikvision.hikconnect.pre.alarmhost.activity;

import android.content.Context;
import android.text.TextUtils;

import com.hikvision.hikconnect.R;
import com.videogo.app.BasePresenter;
import com.videogo.exception.AlarmHostException;
import com.videogo.pre.biz.BizFactory;
import com.videogo.pre.biz.device.IAlarmHostBiz;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.ConnectionDetector;

import rx.Observable;
import rx.Subscriber;

public class ModifyDefendNameActivityPresenter extends BasePresenter implements ModifyDefendNameActivityContract.Presenter {
    private IAlarmHostBiz alarmHostBiz;
    ModifyDefendNameActivityContract.View2 view;

    public ModifyDefendNameActivityPresenter(ModifyDefendNameActivityContract.View2 view) {
        this.view = view;
        alarmHostBiz = BizFactory.create(IAlarmHostBiz.class);
    }

    /**
     * Stops with a message, and makes no request, when the name is empty or the device is offline.
     * For example, a name of only spaces is trimmed by the callers to "" and shows
     * company_addr_is_empty.
     */
    public final void modifyDefendName(String deviceSerial, int defendId, final String defendName, final Context context) {
        if (TextUtils.isEmpty(defendName)) {
            view.showMessage(R.string.company_addr_is_empty);
            return;
        }
        if (!ConnectionDetector.isConnected(context)) {
            this.view.showMessage(R.string.offline_warn_text);
        } else {
            Observable o = alarmHostBiz.setDefendName(deviceSerial, defendId, defendName);
            this.view.showLoading();
            // Success is reported from onNext, not onCompleted, so setDefendName must emit a value
            // for the view to be told.
            subscribeOnIo(o, new Subscriber() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onNext(Object o) {
                    view.hideLoading();
                    view.onZoneNameChanged(defendName);
                }

                @Override
                public void onError(Throwable e) {
                    // Every error, whatever its type or code, ends in onZoneModifyFailed.
                    view.hideLoading();
                    if (e instanceof AlarmHostException) {
                        AlarmHostException alarmHostException = (AlarmHostException) e;
                        int errorCode = alarmHostException.getErrorCode();
                    } else if (e instanceof VideoGoNetSDKException) {
                        VideoGoNetSDKException videoGoNetSDKException = (VideoGoNetSDKException) e;
                        int errorCode = videoGoNetSDKException.getErrorCode();
                    }
                    view.onZoneModifyFailed();
                }
            });
        }
    }
}
