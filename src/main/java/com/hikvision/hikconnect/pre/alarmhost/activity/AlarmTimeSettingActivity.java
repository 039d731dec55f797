/*
 * Lets the user set an alarm delay in seconds, either from a list of presets or as a custom value
 * from a minute/second picker. The intent's key_des_type picks the target: types 1 and 2 set a
 * subsystem delay, 3 the keypad delay, and 4 and 5 a zone delay, each through
 * AlarmTimeSettingPresenter. Before a new delay is sent, the selection in effect is saved on the
 * presenter as previousDelay. The contract callbacks updateSelectedDelay and onSetDelayFailed move
 * the list selection to the delay they are given. The picker's range depends on the type and is
 * built once in onCreate.
 */
package com.hikvision.hikconnect.pre.alarmhost.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.pre.alarmhost.adapter.AlarmTimeSettingAdapter;
import com.videogo.app.BaseActivity;
import com.videogo.pre.model.device.alarmhost.SubSystemInfo;
import com.videogo.widget.TitleBar;

import java.util.ArrayList;

import unnamed.AppSettings;
import unnamed.cu;
import unnamed.de;

public class AlarmTimeSettingActivity extends BaseActivity
        implements AdapterView.OnItemClickListener, AlarmTimeSettingContract.AlarmTimeSettingView,
        cu.a_2,de.a_2 {
    /**
     * Preset delays in seconds. A click at position delayOptions.length opens the picker instead
     * of sending a preset.
     */
    private final int[] delayOptions = {5, 10, 30, 60, 90, 120, 240};
    private cu<String> timePicker;
    private AlarmTimeSettingPresenter presenter;
    private AlarmTimeSettingAdapter adapter;
    /**
     * Stays -1 when the intent has no type; then no delay is ever sent and the picker keeps its
     * 60-second default range.
     */
    private int desType = -1;
    private SubSystemInfo subSystemInfo;
    private int defendId;
    private String deviceSerial;
    /**
     * The delay in effect when the screen opens; it decides which row starts out selected.
     */
    private int originValue = 0;
    @BindView(R.id.title)
    TitleBar mTitleBar;
    @BindView(R.id.list_view)
    ListView mListView;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_alarm_time_setting);
        // The views must be bound before the adapter and title are set below.
        ButterKnife.bind(this);
        desType = getIntent().getIntExtra("key_des_type", -1);
        originValue = getIntent().getIntExtra("key_origin_value", 0);
        // Types 1 and 2 need the whole subsystem, because the picker's maximum comes from it.
        // Types 4 and 5 need only the zone id, and type 3 reads neither.
        switch (desType) {
            case 1:
            case 2:
                subSystemInfo = getIntent().getParcelableExtra("com.videogo.EXTRA_SYSTEM_INFO");
                break;
            case 4:
            case 5:
                defendId = getIntent().getIntExtra("com.videogo.EXTRA_DEFEND_ID", -1);
                break;
        }
        presenter = new AlarmTimeSettingPresenter(this);
        setPresenter(presenter);
        // The serial comes from the app-wide current device, not from the intent.
        deviceSerial = AppSettings.getInstance().currentDeviceSerial;
        String enterExitTimingTips = "";
        if (desType == 1
                || desType == 2) {
            enterExitTimingTips = getResources().getString(R.string.alarm_host_time_setting_tips);
        }
        int selectPosition = AlarmTimeSettingPresenter.indexOfOption(delayOptions, originValue);
        adapter = new AlarmTimeSettingAdapter(delayOptions, enterExitTimingTips, selectPosition,
                originValue);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);

        initPicker();
        int titleResId = AlarmTimeSettingPresenter.getDelayTitleRes(desType);
        // Only a positive resource id is applied, so an unknown type keeps the layout's title.
        if (titleResId > 0) {
            mTitleBar.setTitle(titleResId);
        }
        mTitleBar.addBackButton();
    }


    /**
     * The value read first is the selection before this click: a preset from times if
     * selectedIndex falls inside it, otherwise the custom value. It is saved as previousDelay and
     * loaded into the picker before the clicked delay is applied.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int value;
        if (adapter.selectedIndex < adapter.times.length) {
            value = adapter.times[adapter.selectedIndex];
        } else {
            value = adapter.customValue;
        }
        presenter.previousDelay = value;
        showCustomTime(value);
        // Positions beyond the picker row do nothing.
        if (position < delayOptions.length) {
            int delay = delayOptions[position];
            applyDelay(delay);
        } else if (position == delayOptions.length) {
            showDicretionTime();
        }
    }

    /**
     * Picker callback: joins the chosen pair into seconds and sends it like a preset. For example,
     * 2 minutes and 15 seconds gives 135.
     */
    @Override
    public final void a(int minutes, int seconds) {
        int delay = minutes * 60 + seconds;
        applyDelay(delay);
    }

    /**
     * A desType outside 1 to 5 falls through without any request.
     */
    private void applyDelay(int delay) {
        switch (desType) {
            case 1:
                presenter.setSubsystemDelay(deviceSerial, subSystemInfo, delay, 1);
                break;
            case 2:
                presenter.setSubsystemDelay(deviceSerial, subSystemInfo, delay, 2);
                break;
            case 3:
                presenter.setKeypadAlarmDelay(deviceSerial, delay);
                break;
            case 4:
                presenter.setZoneDelay(deviceSerial, defendId, delay, 4);
                break;
            case 5:
                presenter.setZoneDelay(deviceSerial, defendId, delay, 5);
                break;
        }
    }

    @Override
    public final void a() {

    }

    /**
     * Splits seconds into the picker's pair, e.g. 135 becomes 2 and 15.
     */
    private void showCustomTime(int value) {
        int minute = value / 60;
        int second = value % 60;
        timePicker.a(minute, second);
    }


    private void showDicretionTime() {
        timePicker.b();
    }

    /**
     * When both parts are zero the picker is moved to 0 minutes 1 second. customValue is then set
     * from the given pair and the list is redrawn.
     */
    @Override
    public final void showCustomTime(int minute, int second) {
        if (minute == 0 && second == 0) {
            timePicker.a(0, 1);
        }
        adapter.customValue = minute * 60 + second;
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void updateSelectedDelay(int delay) {
        int delayIndex = AlarmTimeSettingPresenter.indexOfOption(delayOptions, delay);
        adapter.updateSelection(delayIndex, delay);
    }

    /**
     * Shows a failure toast, then selects the row for the given delay and loads that delay into
     * the picker.
     */
    @Override
    public final void onSetDelayFailed(int delay) {
        showToast(getResources().getString(R.string.operational_fail));
        int delayIndex = AlarmTimeSettingPresenter.indexOfOption(delayOptions, delay);
        adapter.updateSelection(delayIndex, delay);
        showCustomTime(delay);
    }

    /**
     * Builds the minute and second columns from the largest allowed delay: the subsystem's maximum
     * for types 1 and 2, 5999 for type 3, 599 for types 4 and 5, and 60 otherwise. Only the last
     * minute is capped at the remainder. For 599, minutes run from 0m to 9m and each offers 0s to
     * 59s; for 60, the last minute, 1m, offers only 0s.
     */
    private void initPicker() {
        AlarmTimePickerBuilder builder = new AlarmTimePickerBuilder();
        if (builder.pickerView == null)
            builder.pickerView = new cu<>(this);
        int delayTime = 60;
        switch (desType) {
            case 1:
            case 2:
                delayTime = subSystemInfo.getMaxDelayTime();
                break;
            case 3:
                delayTime = 5999;
                break;
            case 4:
            case 5:
                delayTime = 599;
                break;
        }
        int minTime = 0;
        ArrayList<String> min = new ArrayList<>();
        ArrayList<ArrayList<String>> sec = new ArrayList<>();
        int maxMinute = delayTime / 60;
        int maxSecond = delayTime % 60;
        for (int i = minTime; i <= maxMinute; i++) {
            ArrayList<String> second = new ArrayList<>();
            min.add(i + "m");
            int maxRange = 59;
            if (maxMinute == i) {
                maxRange = maxSecond;
            }
            for (int j = 0; j <= maxRange; j++) {
                second.add(j + "s");
            }
            sec.add(second);
        }
        // The picker is set up in this order and only then stored in timePicker, which the click
        // handlers use.
        if (builder.pickerView!=null)
        builder.pickerView.a(min,sec, true);
        if (builder.pickerView!=null)
        builder.pickerView.a();
        if (builder.pickerView!=null)
        builder.pickerView.a(this);
        if (builder.pickerView!=null)
        builder.pickerView.a(1, 1);
        if (builder.pickerView!=null)
        builder.pickerView.b = this;
        timePicker = builder.pickerView;
    }
}
