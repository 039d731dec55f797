/*
 * Turns push extras into navigation. onCreate copies the extras into fields that
 * startVideoIntercom later puts into the intercom intent. For an intercom push, a call status
 * query is followed, when needed, by a caller info query, both on the io scheduler with results on
 * the main thread. An error code of 99997 starts SessionRecoveryTask, which logs in on a
 * background thread and then repeats the same query chain once. Because finish is called before
 * any answer arrives, the intercom screen is started by callbacks that run after this activity has
 * finished. onDestroy then runs a pending RealPlayUriRequest if one is found.
 */
package com.hikvision.hikconnect.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.oblatix.ezvizlog.OblatixLog;
import com.hikvision.hikconnect.message.MessageActivity;
import com.hikvision.hikconnect.pre.videointercom.VideoIntercomActivity;
import com.videogo.common.HikAsyncTask;
import com.videogo.eventbus.StopPreviewEvent;
import com.videogo.log.AppPushClickEvent;
import com.videogo.pre.biz.BizFactory;
import com.videogo.pre.biz.device.IVideoIntercomBiz;
import com.videogo.pre.http.bean.device.transmission.GetCallStatusResp;
import com.videogo.pre.http.bean.device.transmission.GetCallerInfoResp;
import com.videogo.pre.model.device.doorbell.CallerInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

import rx.schedulers.Schedulers;

import rx.android.schedulers.AndroidSchedulers;
import unnamed.AppSettings;
import unnamed.LoginController;
import rx.Observable;
import unnamed.RealPlayUriRequest;
import rx.Subscriber;
import unnamed.UriRequest;

/**
 * Activity with no screen of its own, started from a push. For flag 1 it checks the intercom call
 * and opens VideoIntercomActivity; for flag 2 (an alarm) it opens the alarm message list. It
 * always finishes at once.
 */
public class EmptyActivity extends Activity {
    /**
     * These extras are kept in fields because the Rx callbacks and startVideoIntercom read them
     * after onCreate has returned.
     */
    private int channelNo;
    String deviceId;
    private int videoStart = 0;
    private String alarmOccurTime;
    String notificationId = null;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.deviceId = this.getIntent().getStringExtra("com.videogo.EXTRA_DEVICE_ID");
        // Channel, flag and video start default to 0 when the extra is absent. With any flag other
        // than 1 or 2, the activity does nothing but finish.
        this.channelNo = this.getIntent().getIntExtra("com.videogo.EXTRA_CHANNEL_NO", 0);
        int flag = this.getIntent().getIntExtra("com.videogo.EXTRA_FLAG", 0);
        this.videoStart = this.getIntent().getIntExtra("com.videogo.EXTRA_VIDEO_START", 0);
        this.notificationId = this.getIntent().getStringExtra("NOTIFICATION_ID");
        this.alarmOccurTime = this.getIntent().getStringExtra("com.videogo.ALARM_OCCUR_TIME");
        switch(flag) {
            case 1: {
                // With no device id, no query is made and the activity just finishes.
                if(TextUtils.isEmpty(this.deviceId)) {
                    break;
                }

                // Final so that the nested caller info query inside onNext can use the same biz
                // object.
                final IVideoIntercomBiz biz = BizFactory.create(IVideoIntercomBiz.class);
                // only a call status of 2 is passed on
                Observable callStatus = biz.getCallStatus(this.deviceId).filter(resp -> ((GetCallStatusResp) resp).callStatus == 2)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
                // The query runs on the io scheduler and its results arrive on the main thread.
                // The subscription is never cancelled, so callbacks still run after finish.
                callStatus.subscribe(new Subscriber() {
                            @Override
                            public final void onCompleted() {
                            }

                            @Override
                            public final void onError(Throwable error) {
                                // Every error is logged, but only a VideoGoNetSDKException has its
                                // code checked.
                                LogUtil.error("EmptyActivity", error.getMessage());
                                if(error instanceof VideoGoNetSDKException) {
                                    LogUtil.debug("EmptyActivity", "获取信息失败 错误码errorCode: " + ((VideoGoNetSDKException)error)
                                            .getErrorCode());
                                    // 99997: log in again, then query the call status once more
                                    if(((VideoGoNetSDKException)error).getErrorCode() == 99997) {
                                        // The recovery task runs only from this handler; a failure
                                        // inside the recovery chain does not start another one.
                                        new SessionRecoveryTask().execute(new Void[0]);
                                    }
                                }
                            }

                            @Override
                            public final void onNext(Object value) {
                                GetCallStatusResp resp = (GetCallStatusResp) value;
                                LogUtil.debug("EmptyActivity", "获取状态信息成功");
                                // When verFlag is 1, the status response's own callerInfo is used
                                // and no second request is made. Otherwise caller info is fetched
                                // separately.
                                if(resp.verFlag == 1) {
                                    EmptyActivity.this.startVideoIntercom(resp.callerInfo);
                                    return;
                                }

                                Observable callerInfo = biz.getCallerInfo(EmptyActivity.this.deviceId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                                callerInfo.subscribe(new Subscriber() {
                                            @Override
                                            public final void onCompleted() {
                                            }

                                            @Override
                                            public final void onError(Throwable error) {
                                                // Errors that are not VideoGoNetSDKException are
                                                // logged with code 0. No intercom screen is started
                                                // on this path.
                                                LogUtil.debug("EmptyActivity", "获取callerInfo信息失败 错误码 ：" + (error instanceof VideoGoNetSDKException ? ((VideoGoNetSDKException)error)
                                                        .getErrorCode() : 0));
                                            }

                                            @Override
                                            public final void onNext(Object value) {
                                                GetCallerInfoResp infoResp = (GetCallerInfoResp) value;
                                                LogUtil.debug("EmptyActivity", "获取callerInfo信息成功");
                                                // Copies the six location and device fields from the
                                                // response into the CallerInfo passed to the
                                                // intercom screen.
                                                CallerInfo info = new CallerInfo();
                                                info.buildingNo = infoResp.buildingNo;
                                                info.devNo = infoResp.devNo;
                                                info.devType = infoResp.devType;
                                                info.floorNo = infoResp.floorNo;
                                                info.unitNo = infoResp.unitNo;
                                                info.zoneNo = infoResp.zoneNo;
                                                // The push-click event is logged only on this path,
                                                // not when verFlag is 1 and not in the recovery
                                                // chain.
                                                OblatixLog.log(new AppPushClickEvent(notificationId));
                                                EmptyActivity.this.startVideoIntercom(info);
                                            }
                                        });
                            }
                        });
                break;
            }
            case 2: {
                // a pushed alarm: its list
                Intent intent = new Intent(this, MessageActivity.class);
                // NEW_TASK is added to the message list intent.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.startActivity(intent);
                break;
            }
        }

        // Called in every case, including unknown flags, right after the async queries have been
        // started.
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs a pending RealPlayUriRequest, if one is found, using this activity as its context;
        // otherwise nothing happens.
        UriRequest uriRequest = UriRequest.findRequest(RealPlayUriRequest.class);
        if(uriRequest == null) {
            return;
        }

        uriRequest.execute(this);
    }

    public final void startVideoIntercom(CallerInfo info) {
        LogUtil.debug("EmptyActivity", "start video intercom");
        // Posts StopPreviewEvent on the default bus before the intercom screen opens.
        EventBus.getDefault().post(new StopPreviewEvent());
        Intent intent = new Intent(this, VideoIntercomActivity.class);
        intent.addFlags(268435456);
        intent.addFlags(8388608);
        intent.putExtra("com.videogo.EXTRA_DEVICE_ID", this.deviceId);
        intent.putExtra("com.videogo.EXTRA_CHANNEL_NO", this.channelNo);
        // alarmOccurTime and the caller info fields may be null; they are passed on as they are.
        intent.putExtra("com.videogo.EXTRA_CALLER_INFO", info);
        intent.putExtra("com.videogo.EXTRA_VIDEO_START", this.videoStart);
        intent.putExtra("com.videogo.ALARM_OCCUR_TIME", this.alarmOccurTime);
        this.startActivity(intent);
    }

    final class SessionRecoveryTask extends HikAsyncTask {

        /**
         * Private, so only code inside EmptyActivity can create the task.
         */
        private SessionRecoveryTask() {
            super();
        }

        @Override
        protected final Object doInBackground(Object[] params) {
            // Login runs off the main thread; its result string, or null, goes to onPostExecute.
            return this.loginSession();
        }

        @Override
        protected final void onPostExecute(Object value) {
            String result = (String) value;
            // On a null result (missing credentials or a failed login), nothing further happens
            // and super.onPostExecute is skipped.
            if(result != null) {
                LogUtil.debug("EmptyActivity", "session失效后 重新获取状态信息");
                final IVideoIntercomBiz biz = BizFactory.create(IVideoIntercomBiz.class);
                // Repeats the first query chain. Its error handlers only log, so at most one
                // re-login is attempted per push.
                Observable callStatus = biz.getCallStatus(deviceId)
                        .filter(resp -> ((GetCallStatusResp) resp).callStatus == 2).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                callStatus.subscribe(new Subscriber() {
                            @Override
                            public final void onCompleted() {
                            }

                            @Override
                            public final void onError(Throwable error) {
                                LogUtil.error("EmptyActivity", error.getMessage());
                            }

                            @Override
                            public final void onNext(Object value) {
                                GetCallStatusResp resp = (GetCallStatusResp) value;
                                LogUtil.debug("EmptyActivity", "session失效后 重新获取状态信息成功");
                                // As in the first chain, a verFlag of 1 skips the caller info
                                // request.
                                if(resp.verFlag == 1) {
                                    LogUtil.debug("EmptyActivity", "session失效后 重新获取状态信息成功，直接跳转");
                                    startVideoIntercom(resp.callerInfo);
                                    return;
                                }

                                LogUtil.debug("EmptyActivity", "session失效后 重新开始获取callerInfo");
                                Observable callerInfo = biz.getCallerInfo(deviceId)
                                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                                callerInfo.subscribe(new Subscriber() {
                                    @Override
                                    public final void onCompleted() {
                                    }

                                    @Override
                                    public final void onError(Throwable error) {
                                        LogUtil.error("EmptyActivity", error.getMessage());
                                    }

                                    @Override
                                    public final void onNext(Object value) {
                                        GetCallerInfoResp infoResp = (GetCallerInfoResp) value;
                                        LogUtil.debug("EmptyActivity", "session失效后 获取callerInfo状态信息成功，直接跳转");
                                        CallerInfo info = new CallerInfo();
                                        info.buildingNo = infoResp.buildingNo;
                                        info.devNo = infoResp.devNo;
                                        info.devType = infoResp.devType;
                                        info.floorNo = infoResp.floorNo;
                                        info.unitNo = infoResp.unitNo;
                                        info.zoneNo = infoResp.zoneNo;
                                        // Unlike the first chain, no push-click event is logged
                                        // before opening the screen.
                                        startVideoIntercom(info);
                                    }
                                });
                            }
                        });
                super.onPostExecute(result);
            }
        }

        private String loginSession() {
            String result = null;
            String userName = AppSettings.getInstance().userName;
            String password = AppSettings.getInstance().getDecryptedPassword();
            // Login is tried only when both the stored user name and the decrypted password are
            // non-empty.
            if(!TextUtils.isEmpty(((CharSequence)userName)) && !TextUtils.isEmpty(((CharSequence)password))) {
                try {
                    // The login name is regionInfo joined directly to the user name, with no
                    // separator, and a null image code.
                    result = LoginController.getInstance().loginWithImageCode(AppSettings.getInstance().regionInfo + userName, password, null);
                    LogUtil.debug("EmptyActivity", "session失效后 推送登录帐户成功");
                }
                catch(VideoGoNetSDKException e) {
                    e.printStackTrace();
                    LogUtil.debug("EmptyActivity", "session失效后 推送登录帐户自动登录失败");
                }

                return result;
            }

            LogUtil.debug("EmptyActivity", "用户名和密码不齐全 消息推送不做登录..");
            return result;
        }
    }

}
