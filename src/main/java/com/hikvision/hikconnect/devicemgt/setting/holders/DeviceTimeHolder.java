/*
 * Shows the device's time zone, time format and daylight-saving toggle, and routes taps either to
 * the host or to chooser screens. refresh() shows the section only when support_timezone is 1 and
 * the device is online. It looks up TimeZoneData by the device's timeZoneCode and shows the
 * daylight row only for zones whose isEnableSum() is true. A tap on the daylight button dispatches
 * ActionEvent(1) to the host. The time-zone and format rows start ChooseTimeZoneActivity and
 * ChooseTimeActivity with request codes 1001 and 1002, so their results return to the host
 * activity.
 */
package com.hikvision.hikconnect.devicemgt.setting.holders;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.devicelist.ChooseTimeActivity;
import com.hikvision.hikconnect.devicelist.ChooseTimeZoneActivity;
import com.hikvision.hikconnect.devicelist.TimeZoneData;
import com.hikvision.hikconnect.widget.timepiker.TimeFormatPicker;
import com.videogo.device.DeviceInfoEx;

import unnamed.ActionEvent;
import unnamed.BaseDeviceItemPresenter;
import unnamed.DeviceItemHost;
import unnamed.TimeZoneRepository;

public class DeviceTimeHolder extends BaseDeviceItemPresenter
        implements View.OnClickListener {

    @BindView(R.id.timeZone)
    TextView mTimeZone;

    @BindView(R.id.deviceTimePattern)
    TextView mDeviceTime;

    @BindView(R.id.daylightSavingLly)
    View mDaylightSavingLly;

    @BindView(R.id.daylightSavingBtn)
    View mDaylightSavingBtn;

    @BindView(R.id.timeZoneLly)
    View mTimeZoneLayout;

    @BindView(R.id.deviceTimePatternLly)
    View mTimePatternLayout;

    public DeviceTimeHolder(DeviceItemHost host, View itemView) {
        super(host, itemView);
    }

    @Override
    public final void refresh() {
        if (host == null) {
            return;
        }
        final DeviceInfoEx deviceInfoEx = host.getDeviceInfo();
        if (deviceInfoEx == null) {
            return;
        }
        int supportTimeZone = deviceInfoEx.getSupportValue("support_timezone");
        boolean showTimeZonePattern = supportTimeZone == 1 && deviceInfoEx.isOnline();
        if (showTimeZonePattern) {
            itemView.setVisibility(View.VISIBLE);
            final TimeZoneRepository mTimeZoneRepository = TimeZoneRepository.getInstance();
            final TimeZoneData mTimeZoneData = mTimeZoneRepository
                    .getTimeZoneByCode(deviceInfoEx.timeZoneCode);
            // A timeZoneCode of 0 leaves the zone text as it was, and any other code shows the
            // looked-up zone's tzValue.
            if (deviceInfoEx.timeZoneCode != 0) {
                mTimeZone.setText(mTimeZoneData.getTzValue());
            }
            mDeviceTime.setText(TimeFormatPicker.getTimeFormatText(deviceInfoEx.timePatternValue));
            final boolean enableSum = mTimeZoneData.isEnableSum();
            if (enableSum) {
                mDaylightSavingLly.setVisibility(View.VISIBLE);
                // A summerTimeEnabled of 1 shows the on drawable, and any other value shows the
                // off drawable.
                if (deviceInfoEx.summerTimeEnabled == 1) {
                    mDaylightSavingBtn.setBackgroundResource(R.drawable.autologin_on);
                } else {
                    mDaylightSavingBtn.setBackgroundResource(R.drawable.autologin_off);
                }
            } else {
                mDaylightSavingLly.setVisibility(View.GONE);
            }
        } else {
            itemView.setVisibility(View.GONE);
        }
        // Listeners are attached on every refresh, even when the section is hidden, and setting
        // the same listener again simply replaces it.
        mDaylightSavingBtn.setOnClickListener(this);
        mTimeZoneLayout.setOnClickListener(this);
        mTimePatternLayout.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.daylightSavingBtn:
                if (host != null) {
                    // The holder does not flip the toggle itself. It only notifies the host, and
                    // the button's drawable is set only in refresh().
                    host.dispatchEvent(new ActionEvent(1), this);
                }
                break;
            case R.id.timeZoneLly:
                // The time-zone chooser is seeded from the host's TimeZoneData, not from the
                // lookup made in refresh(), and nothing opens when the host returns none.
                TimeZoneData mTimeZoneData = host.getTimeZoneData();
                Activity _activity = host.getActivity();
                if (mTimeZoneData == null || _activity == null) {
                    return;
                }
                Intent timeZoneIntent = new Intent(_activity,
                        ChooseTimeZoneActivity.class);
                timeZoneIntent.putExtra("tzcoce", mTimeZoneData.getTzCode());
                _activity.startActivityForResult(timeZoneIntent, 1001);
                break;
            case R.id.deviceTimePatternLly:
                DeviceInfoEx mDeviceItem = host.getDeviceInfo();
                Activity mActivity = host.getActivity();
                // The current timePatternValue is passed to the chooser under the
                // current_select_index key.
                Intent intent = new Intent(mActivity, ChooseTimeActivity.class);
                intent.putExtra("current_select_index",
                        mDeviceItem.timePatternValue);
                mActivity.startActivityForResult(intent, 1002);
                break;
        }
    }

}
