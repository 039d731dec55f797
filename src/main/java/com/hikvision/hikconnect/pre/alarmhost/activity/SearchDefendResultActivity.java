/*
 * Shows the serial received from the previous screen and, on submit, sends one add request for it
 * to the alarm host that AppSettings holds as current. The request runs on the io scheduler and
 * its outcome is delivered on the main thread. The loading indicator covers the request until
 * onCompleted or onError. Success brings the existing AlarmMainActivity back to the top, posts
 * UpdatSubSystemEvent and finishes; failure stays on this screen with a message.
 */
package com.hikvision.hikconnect.pre.alarmhost.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hikvision.hikconnect.R;
import com.videogo.app.BaseActivity;
import com.videogo.exception.AlarmHostException;
import com.videogo.pre.biz.BizFactory;
import com.videogo.pre.biz.device.IAlarmHostBiz;
import com.videogo.widget.TitleBar;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.AppSettings;

/**
 * The detector found by its serial number (extras EXTRA_DEFEND_SERIAL, EXTRA_DEFEND_SUBSYSID);
 * adding enrols it in the sub-system and returns to the host screen, which reloads.
 */
public class SearchDefendResultActivity extends BaseActivity {
    /**
     * Read once from the intent, shown in the text view and sent unchanged as the peripheral to
     * enrol.
     */
    private String serial;
    /**
     * Sub-system to enrol into; 0 when the extra is absent.
     */
    private int subsysId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_defend_result_page);
        serial = getIntent().getStringExtra("com.videogo.EXTRA_DEFEND_SERIAL");
        subsysId = getIntent().getIntExtra("com.videogo.EXTRA_DEFEND_SUBSYSID", 0);
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(R.string.scan_title_txt);
        titleBar.addBackButton();
        ((TextView) findViewById(R.id.serial_num_tv)).setText(serial);
        findViewById(R.id.submit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add();
            }
        });
    }

    private void add() {
        showLoading();
        // The host is not passed in but read from AppSettings at tap time, so the current device
        // must already be set while this screen runs.
        BizFactory.create(IAlarmHostBiz.class).addDefend(AppSettings.getInstance().currentDeviceSerial, subsysId, serial)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        Intent intent = new Intent(SearchDefendResultActivity.this, AlarmMainActivity.class);
                        // CLEAR_TOP with SINGLE_TOP finishes the screens above an existing
                        // AlarmMainActivity and delivers this intent to it instead of creating a
                        // new one.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                        // Posted after the navigation so the receivers of the event reload the
                        // sub-system with the new peripheral.
                        EventBus.getDefault().post(new UpdatSubSystemEvent());
                        finish();
                    }

                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        // Only an AlarmHostException carries a device error code; any other
                        // failure becomes 0 and falls to the generic message. E.g. 1222 picks
                        // alarm_adddefend_fail2, while 0 or any unlisted code picks
                        // auto_wifi_add_device_failed2.
                        int code = e instanceof AlarmHostException ? ((AlarmHostException) e).getErrorCode() : 0;
                        showMessage(code == 1221 ? R.string.alarm_adddefend_fail1 : code == 1222 ? R.string.alarm_adddefend_fail2
                                : code == 1223 ? R.string.alarm_adddefend_fail3 : R.string.auto_wifi_add_device_failed2);
                    }
                });
    }
}
