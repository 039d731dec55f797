/*
 * Sends delay changes to the alarm host and reports each outcome to AlarmTimeSettingView. Each
 * setter shows loading and issues one request. On success it marks value as selected and posts an
 * EventBus event; on failure it hides loading and has the view restore previousDelay. Subsystem
 * delays post a Range of both delays, zone delays post an IntPair of type and value, and the
 * keypad alarm duration is handled by DelayResultListener.
 */
package com.hikvision.hikconnect.pre.alarmhost.activity;

import com.hikvision.hikconnect.R;
import com.videogo.app.BasePresenter;
import com.videogo.exception.AlarmHostException;
import com.videogo.pre.biz.BizFactory;
import com.videogo.pre.biz.device.IAlarmHostBiz;
import com.videogo.pre.model.device.alarmhost.SubSystemInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;

import org.greenrobot.eventbus.EventBus;

import unnamed.AlarmHostRepository;
import unnamed.IntPair;
import rx.Observable;
import unnamed.Range;
import rx.Subscriber;

public class AlarmTimeSettingPresenter extends BasePresenter implements AlarmTimeSettingContract.Presenter {

    AlarmTimeSettingContract.AlarmTimeSettingView view;
    private IAlarmHostBiz alarmHostBiz = null;
    /**
     * The delay selected before the current change, set by the activity on each item click.
     * Failure callbacks pass it to onSetDelayFailed so the view restores it; the error codes read
     * in onError are discarded.
     */
    int previousDelay= 0;

    public AlarmTimeSettingPresenter(AlarmTimeSettingContract.AlarmTimeSettingView view) {
        this.view = view;
        alarmHostBiz = BizFactory.create(IAlarmHostBiz.class);
    }

    /**
     * Returns the index of value in options; an unmatched positive value maps to options.length.
     */
    public static int indexOfOption(int [] options, int value){
        // Example: options {10, 20, 30} with 20 gives 1, with 25 gives 3, and with 0 or -5 gives
        // -1, as does a null array.
        if (options != null){
            int i = 0;
            boolean matched = false;
            for (; i < options.length; i++){
                if (options[i] == value){
                    matched = true;
                    break;
                }
            }

            if (!matched){
                if (value <= 0){
                    return -1;
                } else {
                    i = options.length;
                }
            }

            return i;
        } else {
            return -1;
        }
    }

    /**
     * Types 1 and 4 share the in-delay title, 2 and 5 the out-delay title, and 3 the
     * alarm-duration title; 4 and 5 are the zone types DefendSettingActivity sends, and any other
     * type returns -1 instead of a resource id.
     */
    public static int getDelayTitleRes(int desType){
        int delayResource = R.string.host_in_delay_time;
        switch (desType) {
            case 1:
            case 4:
                delayResource = R.string.host_in_delay_time;
                break;
            case 3:
                delayResource = R.string.alarm_radio_continue_time;
                break;
            case 2:
            case 5:
                delayResource = R.string.host_out_delay_time;
                break;
            default:
                delayResource = -1;
                break;
        }
        return delayResource;
    }

    /**
     * The host call takes both delays at once, so the one picked by type is replaced with value
     * and the other is read from subSystemInfo: type 1 sends (value, current out), and any other
     * type sends (current in, value). Example: with in 10, out 30, type 2 and value 60, it sends
     * (10, 60).
     */
    public final void setSubsystemDelay(String deviceSerial, final SubSystemInfo subSystemInfo, final int value, final int type) {
        view.showLoading();
        Observable observable;
        if (type == 1) {
            observable = alarmHostBiz.setSystemDelay(deviceSerial, subSystemInfo.subsysIdx, value, subSystemInfo.getOutDelayTime());
        } else {
            observable = alarmHostBiz.setSystemDelay(deviceSerial, subSystemInfo.subsysIdx, subSystemInfo.getInDelayTime(), value);
        }
        subscribeOnIo(observable, new Subscriber() {
            @Override
            public void onCompleted() {
                view.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                view.hideLoading();
                if (e instanceof AlarmHostException) {
                    ((AlarmHostException) e).getErrorCode();
                } else if (e instanceof VideoGoNetSDKException) {
                    ((VideoGoNetSDKException) e).getErrorCode();
                }
                // previousDelay is read when the error arrives, not when the request was sent.
                view.onSetDelayFailed(previousDelay);
            }

            @Override
            public void onNext(Object o) {
                // subSystemInfo changes only once the host accepts, and before the Range is built,
                // so the event carries both current delays: (10, 60) in the example above.
                if (type == 1) {
                    subSystemInfo.setInDelayTime(value);
                } else {
                    subSystemInfo.setOutDelayTime(value);
                }
                EventBus.getDefault().post(new Range(subSystemInfo.getInDelayTime(), subSystemInfo.getOutDelayTime()));
                view.updateSelectedDelay(value);
            }
        });
    }

    /**
     * Sets how long the host's alarm sounds; the accepted value is posted as an IntHolder.
     */
    public final void setKeypadAlarmDelay(String deviceSerial, int value) {
        view.showLoading();
        AlarmHostRepository.setWarnContinueTime(deviceSerial, value).asyncRemote(new DelayResultListener(this, value));
    }

    /**
     * Type 4 sets the zone's in-delay and any other type sets its out-delay.
     */
    public final void setZoneDelay(String deviceSerial, int defendId, final int value, final int type) {
        Observable observable;
        if (type == 4) {
            observable = alarmHostBiz.setInDelayTime(deviceSerial, defendId, value);
        } else {
            observable = alarmHostBiz.setOutDelayTime(deviceSerial, defendId, value);
        }
        view.showLoading();
        subscribeOnIo(observable, new Subscriber() {
            @Override
            public void onCompleted() {
                view.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                view.hideLoading();
                if (e instanceof AlarmHostException) {
                    ((AlarmHostException) e).getErrorCode();
                } else if (e instanceof VideoGoNetSDKException) {
                    ((VideoGoNetSDKException) e).getErrorCode();
                }
                view.onSetDelayFailed(previousDelay);
            }

            @Override
            public void onNext(Object o) {
                // DefendSettingActivity picks its entry or exit row from the first value, so only
                // types 4 and 5 update a row there.
                EventBus.getDefault().post(new IntPair(type, value));
                view.updateSelectedDelay(value);
            }
        });
    }
}
