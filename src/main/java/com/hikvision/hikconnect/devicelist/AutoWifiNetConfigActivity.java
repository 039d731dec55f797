/*
 * Collects the Wi-Fi network name and password for device setup and starts the next step. onCreate
 * fills in the SSID from the current connection and the password from WifiInfoUtils' store. It
 * then hides options based on the reset flag and the shared DeviceAddState. onResume rechecks the
 * connection each time the screen returns. On Next, the password is saved under the shown SSID,
 * and both values go as extras to the offline-device screen in the reset flow or to the connecting
 * screen otherwise.
 */
package com.hikvision.hikconnect.devicelist;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.localmgt.confwifi.WiFiQRGenrateActivity;
import com.hikvision.wifi.configuration.BaseUtil;
import com.videogo.devicemgt.AddDeviceType;
import com.videogo.main.RootActivity;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.WifiInfoUtils;
import com.videogo.widget.BottomLineTextView;

import unnamed.DeviceAddState;

public class AutoWifiNetConfigActivity extends RootActivity implements View.OnClickListener {
    private TextView ssidTv;
    /**
     * Package-visible so the checkbox listener AutoWifiNetConfigActivity$3 can change its masking.
     */
    EditText passwordEt;

    /**
     * Package-visible so the dialog handler AutoWifiNetConfigActivity$1 can click it.
     */
    View backBtn;
    private Button nextBtn;
    private TextView titleTv;
    private BottomLineTextView wiredBtn;
    TextView qrcodeConfigTv;
    private CheckBox pwdStatusCb;

    private View tipTop, tipBottom;
    /**
     * True only when the start intent carries EXTRA_FROM_RESET set to true. It picks the title,
     * hides the tips and the other routes, and chooses the target of Next.
     */
    private boolean isFromReset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.hikvision.hikconnect.R.layout.auto_wifi_net_config);
        isFromReset = getIntent().getBooleanExtra(ResetIntroduceActivity.EXTRA_FROM_RESET, false);

        tipTop = findViewById(com.hikvision.hikconnect.R.id.tipTop);
        tipBottom = findViewById(com.hikvision.hikconnect.R.id.tipBotton);
        backBtn = findViewById(com.hikvision.hikconnect.R.id.btnBack);
        nextBtn = (Button) findViewById(com.hikvision.hikconnect.R.id.btnNext);
        ssidTv = (TextView) findViewById(com.hikvision.hikconnect.R.id.tvSSID);
        passwordEt = (EditText) findViewById(com.hikvision.hikconnect.R.id.edtPassword);
        titleTv = (TextView) findViewById(com.hikvision.hikconnect.R.id.tvTitle);
        wiredBtn = (BottomLineTextView) findViewById(com.hikvision.hikconnect.R.id.wired_btn);
        qrcodeConfigTv = (TextView) findViewById(R.id.qrcode_configwifi_tv);
        pwdStatusCb = (CheckBox) findViewById(R.id.pwd_status_cb);

        if (isFromReset) {
            // For example, in the reset flow the title reads the auto_wifi_cer_config_title1 text
            // followed by (2/3).
            titleTv.setText(getResources().getString(com.hikvision.hikconnect.R.string.auto_wifi_cer_config_title1) + "(2/3)");
        } else {
            titleTv.setText(com.hikvision.hikconnect.R.string.auto_wifi_cer_config_title2);
        }
        ssidTv.setText(BaseUtil.getWifiSSID(this));

        passwordEt.setTransformationMethod(pwdStatusCb.isChecked() ? PasswordTransformationMethod.getInstance()
                : HideReturnsTransformationMethod.getInstance());

        // The password is prefilled from the same store that a Next tap writes to, keyed by SSID,
        // so a network used before shows its last password.
        String pwd = WifiInfoUtils.getPassword(this, BaseUtil.getWifiSSID(this));
        passwordEt.setText(pwd);

        if (DeviceAddState.getInstance().deviceType == AddDeviceType.WIRELESS_DOORBELL){
            wiredBtn.setVisibility(View.GONE);
        } else {
            wiredBtn.setVisibility(View.VISIBLE);
        }
        // This runs after the doorbell check, so the reset flow hides wiredBtn whatever the device
        // type. The later model check can only hide the QR option, never show it.
        if (isFromReset) {
            tipTop.setVisibility(View.GONE); // R$id.tipTop
            tipBottom.setVisibility(View.GONE); //R$id.tipBotton
            wiredBtn.setVisibility(View.GONE); //R$id.wired_btn
            qrcodeConfigTv.setVisibility(View.GONE); //R$id.qrcode_configwifi_tv
        }
        if (DeviceAddState.getInstance().isCv310OrCv248()) {
            qrcodeConfigTv.setVisibility(View.GONE);
        }

        nextBtn.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        wiredBtn.setOnClickListener(this);
        qrcodeConfigTv.setOnClickListener(this);
        pwdStatusCb.setOnCheckedChangeListener(new AutoWifiNetConfigActivity$3(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any connection type other than 3 shows unknow_ssid and a dialog that back or outside
        // taps cannot dismiss, so the user must open settings or leave. The check runs on every
        // resume, so returning from settings without the right connection shows the dialog again.
        if (ConnectionDetector.getConnectionType(this) != 3) {
            ssidTv.setText(com.hikvision.hikconnect.R.string.unknow_ssid);
            new AlertDialog.Builder(this).setTitle(com.hikvision.hikconnect.R.string.auto_wifi_dialog_title_wifi_required)
                    .setMessage(com.hikvision.hikconnect.R.string.please_open_wifi_network)
                    .setNegativeButton(com.hikvision.hikconnect.R.string.auto_wifi_dialog_btn_wifi, new AutoWifiNetConfigActivity$2(this))
                    .setPositiveButton(com.hikvision.hikconnect.R.string.cancel, new AutoWifiNetConfigActivity$1(this)).setCancelable(false)
                    .create().show();
        } else {
            ssidTv.setText(BaseUtil.getWifiSSID(this));
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case com.hikvision.hikconnect.R.id.btnNext:
                // The reset flow forwards the device serial, code and model from DeviceAddState.
                // The normal flow resets step to 0 and uses CLEAR_TOP to return to an existing
                // connecting screen.
                if (isFromReset) {
                    intent = new Intent(this, AutoWifiOfflineDeviceActivity.class);
                    intent.putExtra("SerialNo", DeviceAddState.getInstance().deviceId);
                    intent.putExtra("very_code", DeviceAddState.getInstance().deviceCode);
                    intent.putExtra("device_type", DeviceAddState.getInstance().deviceModel);
                } else {
                    intent = new Intent(this, AutoWifiConnectingActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    DeviceAddState.getInstance().step = 0;
                }

                // The SSID comes from the label, so it is whatever onCreate or onResume last put
                // there, including the unknow_ssid text.
                String ssid = ssidTv.getText().toString();
                String password = passwordEt.getText().toString();
                WifiInfoUtils.savePassword(this, ssid, password);
                DeviceAddState.getInstance().mode = 0;

                intent.putExtra("wifi_ssid", ssid);
                intent.putExtra("wifi_password", password);
                intent.putExtra(ResetIntroduceActivity.EXTRA_FROM_RESET, isFromReset);
                startActivity(intent);
                break;
            case com.hikvision.hikconnect.R.id.btnBack:
                // Going through onBackPressed makes prepareExit run, and the dialog handler's back
                // click takes the same path.
                onBackPressed();
                break;
            case com.hikvision.hikconnect.R.id.qrcode_configwifi_tv:
                intent = new Intent(this, WiFiQRGenrateActivity.class);
                intent.putExtra("com.videogo.EXTRA_QRSCAN_MODE", 0);
                startActivity(intent);
                break;
            // Of the four views given this listener, only wiredBtn reaches this branch. It sets
            // mode 1, where Next sets 0.
            default:
                DeviceAddState.getInstance().mode = 1;
                intent = new Intent(this, AutoWifiConnectingActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // prepareExit runs before the default handling finishes the activity.
        prepareExit();
        super.onBackPressed();

    }
}
