package com.hikvision.hikconnect.devicemgt.setting;

import android.text.TextUtils;

import com.hikvision.hikconnect.devicelist.TimeZoneData;
import com.hikvision.hikconnect.widget.timepiker.TimePaternData;
import com.videogo.app.BasePresenter;
import com.videogo.pre.biz.BizFactory;
import com.videogo.pre.biz.device.IAlarmHostBiz;
import com.videogo.restful.exception.VideoGoNetSDKException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Callable;

import unnamed.BaseSubscriber;
import unnamed.CloudRepository;
import unnamed.RxUtil;
import unnamed.SettingItem;

/**
 * 一级设置界面Presenter实现类
 */
public class DeviceSettingPresenter extends BasePresenter implements DeviceSettingContract.Presenter {

    public DeviceSettingContract.DeviceSettingView view;
    IAlarmHostBiz alarmHostBiz;

    /**
     * The Biz handle is created once per presenter here, so callers need not supply it.
     */
    public DeviceSettingPresenter(DeviceSettingContract.DeviceSettingView view) {
        this.view = view;
        this.alarmHostBiz = BizFactory.create(IAlarmHostBiz.class);
    }

    /**
     * Returns the first item whose class has the same simple name as the given class, or null.
     */
    public static <T extends SettingItem> T findItem(Class<T> itemClass, ArrayList<SettingItem> items) {
        // A null list yields null, the same as a list with no match.
        if (items != null) {
            Iterator<SettingItem> iterator = items.iterator();
            SettingItem item;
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

    public final void setTimeZone(final SettingItem item, final TimeZoneData timeZone, final String serial,
            final TimePaternData timePattern, final int timeFormat, final int currentPattern) {
        view.showLoading();
        // The cloud call runs in the Callable off the calling thread; only the subscriber touches
        // the view.
        subscribeAsync(RxUtil.fromCallable(new Callable<Boolean>() {
            @Override
            public final Boolean call() throws Exception {
                CloudRepository.getInstance().configTimeZone(serial, timeZone.getTzCode(), timeZone.getTzValue(),
                        timeFormat, timePattern == null ? currentPattern : timePattern.getPatternInt());
                return true;
            }
        }), new BaseSubscriber() {
            @Override
            public final void onNext(Object obj) {
                // The view is checked for null here but not in onCompleted or onError, which call
                // it directly.
                if ((Boolean) obj && view != null) {
                    view.onTimeZoneChanged(item, timeZone, timeFormat);
                }
            }

            @Override
            public final void onCompleted() {
                view.hideLoading();
            }

            @Override
            public final void onError(Throwable throwable) {
                view.hideLoading();
                // Errors other than VideoGoNetSDKException only hide the loading state and report
                // no code.
                if (throwable != null && throwable instanceof VideoGoNetSDKException) {
                    view.setLoadingState(((VideoGoNetSDKException) throwable).getErrorCode());
                }
            }
        });
    }
}
