/*
 * Shows the retry options after automatic Wi-Fi setup of a device being added has failed. onCreate
 * reads the shared DeviceAddState to decide which routes and failure reasons are visible.
 * onViewClicked can open the reset instructions, or return result 1 to the caller. It can also
 * open the connecting screen in mode 1, or a Wi-Fi setup screen chosen by step and device type, or
 * leave through openMainOrEmpty.
 */
package com.hikvision.hikconnect.devicelist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.localmgt.confwifi.WiFiQRGenrateActivity;
import com.hikvision.hikconnect.util.ActivityUtils;
import com.videogo.app.BaseActivity;
import com.videogo.devicemgt.AddDeviceType;
import com.videogo.widget.TextViewDrawable;
import com.videogo.widget.TitleBar;

import unnamed.DeviceAddState;

public class AutoWifiConnectFailActivity extends BaseActivity {
  @BindView(R.id.titla_bar)
  TitleBar mTitlaBar;

  @BindView(R.id.how_to_reset_tv)
  TextView mHowToResetTv;

  @BindView(R.id.repeat_btn)
  Button mRepeatBtn;

  @BindView(R.id.line_connect_tv)
  TextView mLineConnectTv;

  @BindView(R.id.qrcode_wifi_tv)
  TextView mQrcodeWifiTv;

  @BindView(R.id.connect_fail_reason1)
  TextViewDrawable mConnectFailReason1;
  @BindView(R.id.connect_fail_reason2)
  TextViewDrawable mConnectFailReason2;

  @BindView(R.id.goback_btn)
  Button mGobackBtn;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.auto_wifi_fail_activity);
    ButterKnife.bind(this);

    mTitlaBar.init();
    mTitlaBar.setTitle(R.string.auto_wifi_title_add_device);
    DeviceAddState deviceAdd = DeviceAddState.getInstance();
    // With no device type recorded, Wi-Fi support is assumed. For example, deviceType null and
    // step 1 give the instant_config_wifi label, a visible cable option and hidden failure
    // reasons.
    boolean isSupportWifi =
        deviceAdd.deviceType != null ? deviceAdd.deviceType.getIsSupportWifi() : true;

    if (isSupportWifi) {
      // The label matches the screen that qrcode_wifi_tv opens in onViewClicked: step 0 goes to
      // the QR generator, and any other step goes to a Wi-Fi configuration screen.
      if (deviceAdd.step == 0) {
        mQrcodeWifiTv.setText(R.string.arcode_wifi);
      } else {
        mQrcodeWifiTv.setText(R.string.instant_config_wifi);
      }
      if (deviceAdd.deviceType == AddDeviceType.WIRELESS_DOORBELL) {
        mLineConnectTv.setVisibility(View.GONE);
      } else {
        mLineConnectTv.setVisibility(View.VISIBLE);
      }
      if (deviceAdd.isCv310OrCv248()) {
        mQrcodeWifiTv.setVisibility(View.GONE);
      }
    } else {
      mQrcodeWifiTv.setVisibility(View.GONE);
      mLineConnectTv.setVisibility(View.GONE);
    }
    // Only step 1 hides the failure reasons; step 0 and every other value show them.
    if (deviceAdd.step == 1) {
      mConnectFailReason1.setVisibility(View.GONE);
      mConnectFailReason2.setVisibility(View.GONE);
    } else {
      mConnectFailReason1.setVisibility(View.VISIBLE);
      mConnectFailReason2.setVisibility(View.VISIBLE);
    }
  }

  @OnClick({
      R.id.how_to_reset_tv, R.id.repeat_btn, R.id.line_connect_tv, R.id.qrcode_wifi_tv,
      R.id.goback_btn
  })
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.how_to_reset_tv:
        Class<?> clazz = ResetDeviceInstructionActiviy.class;
        launchActivity(clazz);
        break;
      case R.id.repeat_btn:
        // Returns result code 1 to the caller, which differs from the RESULT_CANCELED that
        // onBackPressed sets.
        setResult(1);
        finish();
        break;
      case R.id.line_connect_tv://use cable
        DeviceAddState.getInstance().mode = 1;
        Intent i = new Intent(this, AutoWifiConnectingActivity.class);
        // If AutoWifiConnectingActivity is already in the task, CLEAR_TOP closes every activity
        // above it, this one included.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        break;
      case R.id.qrcode_wifi_tv:
        // Intent i is declared in the previous case. Switch cases share one scope, so that
        // declaration must stay above this case. Every branch here assigns i before it is used.
        if (DeviceAddState.getInstance().step == 0) {
          i = new Intent(this, WiFiQRGenrateActivity.class);
          i.putExtra("com.videogo.EXTRA_QRSCAN_MODE", 0);
        } else if (DeviceAddState.getInstance().deviceType == AddDeviceType.WIRELESS_DOORBELL) {
          i = new Intent(this, ResetDoorBellWifiActiviy.class);
        } else {
          i = new Intent(this, AutoWifiNetConfigActivity.class);
        }
        startActivity(i);
        break;

      case R.id.goback_btn:
        DeviceAddState.getInstance().logAddTime(1);
        ActivityUtils.openMainOrEmpty(this, true);
        break;
    }
  }

  @Override
  public void onBackPressed() {
    setResult(RESULT_CANCELED);
    super.onBackPressed();
  }
}
