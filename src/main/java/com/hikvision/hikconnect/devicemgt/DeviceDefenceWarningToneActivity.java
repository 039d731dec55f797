/*
 * Shows the entries of the defence_warning_tones array as a single-choice list, with the row at
 * index alarmSoundMode checked. A tap sends the tapped position as the new mode through a
 * DeviceCallTask, so the array's order decides which mode value each row sends.
 */
package com.hikvision.hikconnect.devicemgt;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.hikvision.hikconnect.R;
import com.videogo.app.BaseActivity;
import com.videogo.device.DeviceInfoEx;
import com.videogo.exception.BaseException;
import com.videogo.widget.TitleBar;

import unnamed.DeviceInfoCtrl;
import unnamed.DeviceManager2;

/** Picks the tone a device sounds when its defence raises an alarm: intense, soft or silent. */
public class DeviceDefenceWarningToneActivity extends BaseActivity {

    private DeviceInfoEx deviceInfo;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_choose_list_page);
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(R.string.settings_warning_tone);
        titleBar.addBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // This screen reads the serial under "serialno", not the EXTRA_DEVICE_ID key that the
        // other device screens use.
        deviceInfo = DeviceManager2.getInstance().getDeviceBySerial(getIntent().getStringExtra("serialno"));
        if (deviceInfo == null) {
            showToast(R.string.device_have_not_added);
            finish();
            return;
        }
        listView = (ListView) findViewById(R.id.choose_list);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice,
                getResources().getStringArray(R.array.defence_warning_tones)));
        // The mode is used directly as a row index; for example, mode 1 checks the second row.
        listView.setItemChecked(deviceInfo.alarmSoundMode, true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                new DeviceCallTask(DeviceDefenceWarningToneActivity.this) {
                    @Override
                    protected void call() throws BaseException {
                        DeviceInfoCtrl.setAlarmSoundMode(deviceInfo.getDeviceSerial(), position);
                    }

                    @Override
                    protected void onDone(int errorCode) {
                        if (errorCode == 0) {
                            // The cached mode changes only after the cloud accepted the new value.
                            deviceInfo.alarmSoundMode = position;
                        } else {
                            // On failure the check moves back to the stored mode, which undoes the
                            // tap the list already showed.
                            listView.setItemChecked(deviceInfo.alarmSoundMode, true);
                            showError(DeviceDefenceWarningToneActivity.this, R.string.settings_failure, errorCode);
                        }
                    }
                }.execute();
            }
        });
    }
}
