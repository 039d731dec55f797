/*
 * Drives adding a camera over the network. startInquiry makes this presenter the SADP search
 * listener and runs a 90-second timer that refreshes the search about every two seconds. A found
 * device or the timer's end both release the multicast lock, stop the Wi-Fi configuration and end
 * the inquiry before the view is told the outcome. searchDevice polls the server by serial until a
 * result arrives or the shared canceled flag is set, which cancelAll and SearchCountDownTimer both
 * do. addDevice retries a fixed number of times, and onDestroy runs every teardown step.
 */
package com.hikvision.hikconnect.devicelist.netconnect;

import android.net.wifi.WifiManager;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.hikvision.hikconnect.main.CustomApplication;
import com.hikvision.wifi.configuration.OneStepWifiConfigurationManager;
import com.videogo.app.BasePresenter;
import com.videogo.cameralist.CameraMgtCtrl;
import com.videogo.device.DeviceInfoEx;
import com.videogo.device.SearchDeviceInfo;
import com.videogo.exception.ExtraException;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.stat.HikStat;
import com.videogo.util.DevPwdUtil;
import com.videogo.util.LogUtil;

import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.internal.util.ActionSubscriber;
import rx.internal.util.InternalObservableUtils;
import rx.schedulers.Schedulers;

import unnamed.AppSettings;
import unnamed.PreferenceKey;
import unnamed.SadpDeviceSearcher;

/**
 * 智能配网presenter
 */
public class SmartAddCameraPresenter extends BasePresenter implements SmartAddCameraContract.Presenter, SadpDeviceSearcher.DeviceFoundListener {

    /**
     * Every callback below checks this for null before use.
     */
    SmartAddCameraContract.View2 view;

    public SmartAddCameraPresenter(SmartAddCameraContract.View2 view) {
        this.view = view;
    }

    /**
     * 多播锁
     */
    WifiManager.MulticastLock multicastLock;

    /**
     * 一步配置管理器
     */
    OneStepWifiConfigurationManager configurationManager;

    static final String TAG = SmartAddCameraPresenter.class.getSimpleName();
    /**
     * 设备序列号
     */
    String serial = "";
    /**
     * 是否取消添加
     */
    boolean canceled = false;

    /**
     * 等待自动添加剩余秒数
     */
    int remainingSeconds = 0;
    /**
     * The 90-second SADP inquiry timer. It is null when not running, so cancelInquiry can run any
     * number of times.
     */
    private CountDownTimer waitTimer;
    /**
     * 搜索倒计时
     */
    CountDownTimer searchTimer;

    private long startTime = System.currentTimeMillis();

    /**
     * 开始搜索设备,搜到的设备回调{@link #onDeviceFound(String, byte, byte, byte, byte)}
     */
    public final void startInquiry() {
        // The listener is registered before the timer starts, so a device reported right away is
        // already delivered.
        SadpDeviceSearcher.getInstance().deviceFoundListener = this;
        waitTimer = new CountDownTimer(90 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                LogUtil.debug("xxx", "onTick inquiry()....." +
                        "millisUntilFinished=" + millisUntilFinished);
                // Example: 87400 ms rounds to 87 and 88000 ms to 88.
                remainingSeconds = Math.round(millisUntilFinished / 1000f);
                if (null != view) {
                    view.updateCountdown(remainingSeconds);
                }
                // Refreshing only on even seconds (90, 88, 86 and so on) repeats the search about
                // every two seconds.
                if (remainingSeconds % 2 == 0) {
                    SadpDeviceSearcher.getInstance().refreshSearch();
                }
            }

            @Override
            public void onFinish() {
                LogUtil.debug("xxx", "onFinish inquiry().....");
                // The timeout runs the same teardown as a found device, then reports that the
                // connection failed.
                SadpDeviceSearcher.getInstance().deviceFoundListener = null;
                releaseMulticastLock();
                stopWifiConfig();
                cancelInquiry();
                if (null != view) {
                    view.showConnectFailed();
                }
            }
        };
        waitTimer.start();
    }

    /**
     * 释放组播锁
     */
    private void releaseMulticastLock() {
        // The null check and the reset let the several teardown paths each call this without
        // releasing the lock twice.
        if (null != multicastLock) {
            multicastLock.release();
            multicastLock = null;
        }
    }

    /**
     * 停止 wifi 连接
     */
    private void stopWifiConfig() {
        LogUtil.debug(TAG, "stopConfigOnThread .cost time start = " + Thread.currentThread());
        long currentTime = System.currentTimeMillis();
        // The call is guarded the same way as the lock. The debug logs around it record how long
        // stopConfig took.
        if (null != configurationManager) {
            configurationManager.stopConfig();
            configurationManager = null;
        }
        LogUtil.debug(TAG, "stopConfigOnThread .cost end = " + Thread.currentThread()
                + "," + (System.currentTimeMillis() - currentTime) + "ms");
    }

    /**
     * 停止搜索设备
     */
    private void cancelInquiry() {
        if (null != waitTimer) {
            waitTimer.cancel();
            waitTimer = null;
        }
        // The listener is cleared even when the timer was already null, so no later SADP result
        // reaches this presenter.
        SadpDeviceSearcher.getInstance().deviceFoundListener = null;
    }

    /**
     * 搜索设备
     *
     * @param deviceSerial 设备序列号
     */
    public final void searchDevice(final String deviceSerial) {
        // This check is what ends the polling loop that onNext sets up.
        if (canceled) {
            return;
        }
        // The preference value picks the server call: 1 uses searchDevice, and any other value
        // uses searchDeviceWithMode with mode 1.
        Observable<SearchDeviceInfo> observable = Observable.fromCallable(new Callable<SearchDeviceInfo>() {
            @Override
            public SearchDeviceInfo call() throws Exception {
                //如果是游客, 使用另一种搜索方式
                return PreferenceKey.INTEGER_KEY_2.get().intValue() == 1
                        ? CameraMgtCtrl.searchDevice(deviceSerial)
                        : CameraMgtCtrl.searchDeviceWithMode(deviceSerial, 1);
            }
        });
        //执行订阅操作
        subscribeOnIo(observable, new Subscriber<SearchDeviceInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Once canceled or detached, errors are ignored. Otherwise cancelAll stops the
                // search timer and marks the search canceled.
                if (null == view || canceled || null == e) {
                    return;
                }
                cancelAll();

                SearchDeviceInfo searchDeviceInfo = null;
                if (e instanceof ExtraException) {
                    ExtraException ex = (ExtraException) e;
                    ex.getErrorCode();
                } else if (e instanceof VideoGoNetSDKException) {
                    VideoGoNetSDKException ve = (VideoGoNetSDKException) e;
                    ve.getErrorCode();
                    Object o = ve.getObject();
                    if (null != o && o instanceof SearchDeviceInfo) {
                        searchDeviceInfo = (SearchDeviceInfo) o;
                    }
                }
                // cancelAll has just set canceled, so this shows any SearchDeviceInfo carried by a
                // VideoGoNetSDKException. Other errors end the search with nothing shown.
                if (null != searchDeviceInfo && null != view && canceled) {
                    view.showSearchResult(searchDeviceInfo);
                }
            }

            @Override
            public void onNext(SearchDeviceInfo searchDeviceInfo) {
                if (null == view || canceled) {
                    return;
                }
                // A non-null result ends the search. A null result starts another request right
                // away, and the loop repeats until a result, an error or the canceled flag stops
                // it.
                if (null != searchDeviceInfo) {
                    cancelAll();
                    view.showSearchResult(searchDeviceInfo);
                } else {
                    searchDevice(deviceSerial);
                }
            }
        });
    }

    /**
     * sadp 搜索设备结果回调,{@link #startInquiry()}
     */
    @Override
    public final void onDeviceFound(String serial, byte ipv4First, byte ipv4Second, byte ipv4Third, byte ipv4Fourth) {
        // The device is built from its serial and the four IPv4 address bytes.
        final SadpDeviceInfo deviceInfo = new SadpDeviceInfo(serial, ipv4First, ipv4Second, ipv4Third, ipv4Fourth);

        // Teardown comes first, so no further SADP callbacks or timer ticks arrive while the
        // device is shown.
        releaseMulticastLock();
        stopWifiConfig();
        cancelInquiry();

        // The empty-string callable only carries the showSadpDevice call onto the Android main
        // thread.
        Observable<String> observable = Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return "";
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.immediate());
        Action1<String> nextAction = new Action1<String>() {
            @Override
            public void call(String o) {
                if (null != view) {
                    view.showSadpDevice(deviceInfo);
                }
            }
        };
        Action1<Throwable> errorAction = InternalObservableUtils.ERROR_NOT_IMPLEMENTED;
        Action0 completedAction = Actions.empty();
        observable.subscribe(new ActionSubscriber<String>(nextAction, errorAction, completedAction));
    }

    /**
     * 取消所有
     */
    private void cancelAll() {
        // Setting canceled also stops any searchDevice polling. The inquiry timer is not touched
        // here.
        canceled = true;
        if (null != searchTimer) {
            searchTimer.cancel();
            searchTimer = null;
        }
    }

    /**
     * 添加设备
     *
     * @param serial    设备序列号
     * @param password  设备密码
     * @param retryTime 重试次数
     */
    public final void addDevice(final String serial, final String password, final int retryTime) {

        // The password is stored on the result and saved for the current user only when it is
        // non-empty and both AppSettings and the result are non-null.
        Observable<DeviceInfoEx> observable = Observable.fromCallable(new Callable<DeviceInfoEx>() {
            @Override
            public DeviceInfoEx call() throws Exception {
                DeviceInfoEx deviceInfoEx = CameraMgtCtrl.addDevice(serial, password);
                if (PreferenceKey.INTEGER_KEY_2.get().intValue() == 1) {
                    LogUtil.debug(TAG, "run: 登录" + deviceInfoEx);
                } else {
                    LogUtil.debug(TAG, "run: 游客" + deviceInfoEx);
                }
                if (!TextUtils.isEmpty(password) && AppSettings.getInstance() != null
                        && deviceInfoEx != null) {
                    deviceInfoEx.setPassword(password, false);
                    // 记住设备密码
                    DevPwdUtil.savePassword(CustomApplication.getInstance(), deviceInfoEx.getDeviceSerial(),
                            password, AppSettings.getInstance().userName);
                }
                // The deviceAdded flag is set even when the server returned a null device.
                if (AppSettings.getInstance() != null) {
                    AppSettings.getInstance().deviceAdded = true;
                }
                return deviceInfoEx;
            }
        });

        subscribeOnIo(observable, new Subscriber<DeviceInfoEx>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Error code 0 is reported when the exception is neither VideoGoNetSDKException
                // nor ExtraException.
                int errorCode = 0;
                if (null != e) {
                    if (e instanceof VideoGoNetSDKException) {
                        VideoGoNetSDKException ve = (VideoGoNetSDKException) e;
                        errorCode = ve.getErrorCode();
                    } else if (e instanceof ExtraException) {
                        ExtraException ex = (ExtraException) e;
                        errorCode = ex.getErrorCode();
                    }
                }
                HikStat.onEvent(6003, 1, System.currentTimeMillis(), errorCode);
                // Each failure is logged before a retry. Example: retryTime 2 allows up to three
                // attempts (2, 1, 0), and only the last failure reaches onAddFailed.
                if (retryTime > 0) {
                    addDevice(serial, password, retryTime - 1);
                } else if (null != view) {
                    view.onAddFailed();
                }
            }

            @Override
            public void onNext(DeviceInfoEx deviceInfoEx) {
                // Success is logged with error code 0.
                HikStat.onEvent(6003, 1, System.currentTimeMillis(), 0);
                if (null != view) {
                    view.onAddSuccess(deviceInfoEx);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // The canceled flag set by cancelAll makes in-flight search results be ignored. addDevice
        // results are guarded only by the view check.
        super.onDestroy();
        releaseMulticastLock();
        stopWifiConfig();
        cancelInquiry();
        cancelAll();
    }
}
