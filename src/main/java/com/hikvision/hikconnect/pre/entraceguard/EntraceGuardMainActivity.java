/*
 * Loads the log once in onCreate: the serial from the intent goes to the entrance guard biz, and
 * the request runs on the io scheduler. The emitted list is handed to EntranceAlarmAdapter on the
 * main thread. The loading indicator covers the request until completion or error.
 */
package com.hikvision.hikconnect.pre.entraceguard;

import android.os.Bundle;
import android.widget.ListView;

import com.hikvision.hikconnect.R;
import com.videogo.app.BaseActivity;
import com.videogo.pre.biz.BizFactory;
import com.videogo.pre.biz.device.IEntraceGuardBiz;
import com.videogo.pre.model.device.entracedoor.DoorAlarmDataInfo;
import com.videogo.widget.TitleBar;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.EntranceAlarmAdapter;

/**
 * An entrance guard's screen: its log of door events and alarms, newest day first as the device
 * sends them (extra EXTRA_DEVICE_ID is the serial).
 */
public class EntraceGuardMainActivity extends BaseActivity {
    /**
     * Created and attached before the request starts, so onNext always has a target.
     */
    private EntranceAlarmAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.entrace_guard_main_page);
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(R.string.door_alarm_title);
        titleBar.addBackButton();
        adapter = new EntranceAlarmAdapter(this);
        ((ListView) findViewById(R.id.alarm_list)).setAdapter(adapter);
        // A missing extra passes null as the serial.
        load(getIntent().getStringExtra("com.videogo.EXTRA_DEVICE_ID"));
    }

    private void load(String deviceSerial) {
        showLoading();
        BizFactory.create(IEntraceGuardBiz.class).getDoorAlarms(deviceSerial)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<DoorAlarmDataInfo>>() {
                    @Override
                    public void onNext(List<DoorAlarmDataInfo> alarms) {
                        // The list is handed over as emitted, with no sorting or filtering here.
                        adapter.setAlarms(alarms);
                    }

                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        // A failure leaves the list as it was and shows a generic message.
                        showMessage(R.string.operational_fail);
                    }
                });
    }
}
