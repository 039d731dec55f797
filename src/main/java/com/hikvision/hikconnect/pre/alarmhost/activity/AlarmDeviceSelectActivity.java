/*
 * Lets the user pick one of five fixed alarm device kinds and returns the choice to the caller.
 * onCreate builds the array, hands it to the list adapter and sets up the title bar. A row tap
 * reads the chosen entry back from the adapter's array and finishes with RESULT_OK, passing the
 * kind's name and type as extras.
 */
package com.hikvision.hikconnect.pre.alarmhost.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.pre.alarmhost.adapter.AlarmDeviceSelectListAdapter;
import com.videogo.app.BaseActivity;
import com.videogo.widget.TitleBar;

public class AlarmDeviceSelectActivity extends BaseActivity
        implements AdapterView.OnItemClickListener {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(com.hikvision.hikconnect.R.id.list_view)
    ListView mListView;

    private AlarmDeviceSelectListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_device_select);
        ButterKnife.bind(this);
        // The order of this array is the order of the list rows and of the index used on tap.
        DeviceType[] deviceTypes = {DeviceType.Detector, DeviceType.RemoteControl, DeviceType.OutputModule,
                DeviceType.Repeaters, DeviceType.RadioAlarm};
        adapter = new AlarmDeviceSelectListAdapter(deviceTypes);
        mTitleBar.addBackButton();
        mTitleBar.setTitle(R.string.kDeviceType);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row id is used directly as the index into the adapter's array, so row ids must equal
        // their positions.
        DeviceType deviceType = adapter.deviceTypes[(int) id];
        Intent intent = new Intent();
        intent.putExtra("key_device_name", deviceType.getName());
        intent.putExtra("key_device_type", deviceType.getType());
        setResult(RESULT_OK, intent);
        finish();
    }
}
