/*
 * Turns each device setting action into a background request and routes its outcome back to the
 * view. Most actions show loading, wrap a cloud or device call in Observable.fromCallable and hand
 * it with a subscriber to subscribeOnIo. The voice actions use observables from alarmHostBiz, and
 * three actions use a data source's asyncRemote with a listener. The callbacks are the numbered
 * companion classes, which read this presenter's view field to hide loading and update the view.
 */
package com.hikvision.hikconnect.devicemgt.setting;

import android.text.TextUtils;

import com.hikvision.hikconnect.devicelist.TimeZoneData;
import com.hikvision.hikconnect.widget.timepiker.TimePaternData;
import com.hikvision.hikconnect.devicemgt.setting.holders.VoicePromptHolder;
import com.videogo.app.BasePresenter;
import com.videogo.device.DeviceInfoEx;
import com.videogo.pre.biz.BizFactory;
import com.videogo.pre.biz.device.IAlarmHostBiz;
import com.videogo.restful.exception.VideoGoNetSDKException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;
import unnamed.AlarmHostRepository;
import unnamed.DeviceRepository;
import unnamed.CloudRepository;
import unnamed.DeviceInfo2;

/**
 * 一级设置界面Presenter实现类
 */
public class DeviceSettingPresenter extends BasePresenter implements DeviceSettingContract.Presenter {

    /**
     * Public so the companion callbacks can read it. Most callbacks call hideLoading on it without
     * a null check, so it must stay set until pending requests finish.
     */
    public DeviceSettingContract.DeviceSettingView view;
    /**
     * Created once in the constructor and used only by getVoice and openVoicePromot for the voice
     * state requests.
     */
    IAlarmHostBiz alarmHostBiz;

    public DeviceSettingPresenter(DeviceSettingContract.DeviceSettingView view) {
        this.view = view;
        this.alarmHostBiz = BizFactory.create(IAlarmHostBiz.class);
    }

    /**
     * Returns the first item whose class has the same simple name as the given class, or null.
     */
    public static <T extends DeviceInfo2> T findItem(Class<T> itemClass, ArrayList<DeviceInfo2> items) {
        // Matching compares simple class names only, so a same-named class from another package
        // also matches. A null list returns null. Example: findItem(VoicePromptHolder.class,
        // items) returns the first element whose class is named VoicePromptHolder.
        if (items != null) {
            Iterator<DeviceInfo2> iterator = items.iterator();
            DeviceInfo2 item;
            do {
                if (!iterator.hasNext()) {
                    return null;
                }
                item = iterator.next();
            } while (!TextUtils.equals(itemClass.getSimpleName(), item.getClass().getSimpleName()));
            return (T) item;
        }
        return null;
    }

    public final void setTimeZone(final DeviceInfo2 item, final TimeZoneData timeZone, final String serial,
            final TimePaternData timePattern, final int timeFormat, final int currentPattern) {
        view.showLoading();
        // The task sends the picked zone code and value and the given timeFormat. The pattern is
        // the picked one, or currentPattern when timePattern is null.
        subscribeOnIo(Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public final Boolean call() throws Exception {
                CloudRepository.getInstance().configTimeZone(serial, timeZone.getTzCode(), timeZone.getTzValue(),
                        timeFormat, timePattern == null ? currentPattern : timePattern.getPatternInt());
                return true;
            }
        }), new Subscriber() {
            @Override
            public final void onNext(Object obj) {
                // On success the view receives the same zone and format that were sent, so it can
                // update the row without a reload.
                if ((Boolean) obj && view != null) {
                    view.setTimeZone(item, timeZone, timeFormat);
                }
            }

            @Override
            public final void onCompleted() {
                // Loading is hidden on completion or error, so on success it clears after the row
                // is updated.
                view.hideLoading();
            }

            @Override
            public final void onError(Throwable throwable) {
                view.hideLoading();
                if (throwable != null && throwable instanceof VideoGoNetSDKException) {
                    view.setLoadingState(((VideoGoNetSDKException) throwable).getErrorCode());
                }
            }
        });
    }

    /** Event 2: the switch states of the device (sound collection reads them). */
    public final void getTimeZone(String serial) {
        view.showLoading();
        subscribeOnIo(Observable.fromCallable(new DeviceSettingPresenter$21(this, serial)), new DeviceSettingPresenter$22(this));
    }

    /** Event 3: switches sound collection (switch type 22) of a channel on or off. */
    public final void getSoundCollectionState(DeviceInfo2 item, String serial, int status, int channel) {
        view.showLoading();
        // The task receives channel before status, while the subscriber receives status before the
        // item. Both get the same status, so the view can show it on success or report it with the
        // error code.
        subscribeOnIo(Observable.fromCallable(new DeviceSettingPresenter$23(this, serial, channel, status)),
                new DeviceSettingPresenter$2(this, status, item));
    }

    /** Event 4: the defence mode (switch type 6) for the defence plan row. */
    public final void getFirmWareList(String serial, DeviceInfo2 item) {
        view.showLoading();
        subscribeOnIo(Observable.fromCallable(new DeviceSettingPresenter$3(this, serial)), new DeviceSettingPresenter$4(this, item));
    }

    /** Event 5: the firmware update state of each channel. */
    public final void getStreamMode(String serial, DeviceInfo2 item) {
        DeviceRepository.getChannelUpdateInfo(serial).asyncRemote(new DeviceSettingPresenter$5(this, item));
    }

    /** Event 7: switches the offline notice. */
    public final void getBuzzer(String serial, int status, DeviceInfo2 item) {
        view.showLoading();
        // The offline check runs inside the task, so a missing network reaches the subscriber as
        // error code 99991, like any other failure.
        subscribeOnIo(Observable.fromCallable(new DeviceSettingPresenter$6(this, serial, status)),
                new DeviceSettingPresenter$7(this, item, status));
    }

    /** Event 8: switches the infrared light (switch type 10) of a channel. */
    public final void getEncrypt(String serial, int status, int channel, DeviceInfo2 item) {
        view.showLoading();
        subscribeOnIo(Observable.fromCallable(new DeviceSettingPresenter$8(this, serial, channel, status)),
                new DeviceSettingPresenter$9(this, item, status));
    }

    /** Event 9: enables or disables the function key. */
    public final void operateFuncKeyEnable(String serial, int enable, DeviceInfo2 item) {
        view.showLoading();
        // enable is both sent and kept by the listener, which passes it to setVideoQuality once
        // the call succeeds.
        AlarmHostRepository.operateFuncKeyEnable(serial, enable).asyncRemote(new DeviceSettingPresenter$11(this, item, enable));
    }

    /** Event 10: reads the voice prompt state. */
    public final void getVoice(String serial, DeviceInfo2 item) {
        view.showLoading();
        subscribeOnIo(alarmHostBiz.getVoiceState(serial), new DeviceSettingPresenter$12(this, item));
    }

    /** Event 11: toggles the voice prompt: a current status of 0 sends 1, any other sends 0. */
    public final void openVoicePromot(String serial, DeviceInfo2 item) {
        view.showLoading();
        // item must be a VoicePromptHolder, or the cast throws ClassCastException.
        int status = ((VoicePromptHolder) item).voiceSwitchStatus == 0 ? 1 : 0;
        // The computed status goes to the subscriber, which passes it to setRecordMode on success,
        // so the row flips without a fresh read.
        subscribeOnIo(alarmHostBiz.setVoiceState(serial, status), new DeviceSettingPresenter$13(this, item, status));
    }

    /** Event 12: reads the video standard (PAL/NTSC). */
    public final void getDetectedOnlineTime(String serial, DeviceInfo2 item) {
        DeviceRepository.getVideoModel(serial).asyncRemote(new DeviceSettingPresenter$14(this, item));
    }

    /** Event 13: deletes the device. */
    public final void showVideoStream(String serial) {
        view.showLoading();
        // The task checks the network and calls enablePush for the serial. A TRUE result makes the
        // subscriber call dismissLoading, and error codes go to showCount.
        subscribeOnIo(Observable.fromCallable(new DeviceSettingPresenter$15(this, serial)), new DeviceSettingPresenter$16(this));
    }

    /** Sets the time format picked for the device, keeping its time zone. */
    public final void setDeviceTime(DeviceInfoEx deviceInfo, TimeZoneData timeZone, TimePaternData timePattern) {
        view.showLoading();
        // Unlike setTimeZone, success reloads all settings instead of updating one row, and the
        // fourth configTimeZone argument comes from the device's summerTimeEnabled.
        subscribeOnIo(Observable.fromCallable(new DeviceSettingPresenter$17(this, deviceInfo, timeZone, timePattern)),
                new DeviceSettingPresenter$18(this, timePattern));
    }

    public final void modifyChanelLanguage(String serial, String language) {
        view.showLoading();
        // The subscriber is given the language rather than the serial, and passes it to showToast2
        // when the cloud call returns TRUE.
        subscribeOnIo(Observable.fromCallable(new DeviceSettingPresenter$19(this, serial, language)),
                new DeviceSettingPresenter$20(this, language));
    }
}
