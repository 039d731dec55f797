/*
 * Lets the user enter a Wi-Fi SSID, password and encryption type, prefilled from the currently
 * connected network, and draws them as a QR code bitmap on screen. onCreate binds the views,
 * prefills the fields and builds an encryption-type popup. Text watchers and popup choices call
 * updateEncryptionTypeView and updateGenerateButton, which keep the password field and the
 * generate button consistent with the shared encryptionType field. Generating saves the password,
 * swaps the input panel for the QR panel and shows a scan hint dialog. The back and scan buttons
 * leave that panel, and the DeviceAddState singleton is read for doorbell hints and written before
 * AutoWifiConnectingActivity is launched.
 */
package com.hikvision.hikconnect.localmgt.confwifi;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.devicelist.AutoWifiConnectingActivity;
import com.elvoro.iVMS.base.constant.LocalConfigConstant;
import com.elvoro.iVMS.business.wifiConfig.WiFiConfigBusiness;
import com.elvoro.iVMS.entity.WiFi;
import com.elvoro.iVMS.ui.control.main.BaseActivity;
import com.videogo.util.Utils;
import com.videogo.devicemgt.AddDeviceType;
import com.videogo.util.WifiInfoUtils;
import com.videogo.widget.GifView;

import unnamed.DeviceAddState;

/**
 * The screen has two panels, inputLayout and qrImageLayout. Generating hides the first and shows
 * the second, and back or the scan button restores the input panel.
 */
public class WiFiQRGenrateActivity extends BaseActivity {
    /**
     * Pixel size of the square QR bitmap. It is static, so it is computed once from 240 via
     * Utils.dip2px on the first generate and then reused by every later instance; zero means not
     * yet computed.
     */
    static int qrSize = 0;
    LinearLayout inputLayout;
    Button scanButton;

    private LinearLayout encryptionTypeRow;

    private CheckBox passwordStatusCheckBox;

    EditText ssidEditText;

    EditText passwordEditText;

    TextView encryptionTypeTextView;

    LinearLayout qrImageLayout;

    ImageView qrImageView;
    TextView doorbellHint;

    RelativeLayout wepLayout;

    RelativeLayout wpaLayout;

    RelativeLayout noneLayout;

    ImageView wepTag;

    ImageView wpaTag;

    ImageView noneTag;

    PopupWindow encryptionTypePopup;

    /** Mask shown behind the encryption type popup; tapping it dismisses the popup. */
    View maskView;

    /**
     * Read from the intent extra and defaults to 1. With 1, both doorbell hints stay hidden and
     * the scan button just finishes; any other value sends the scan button to
     * AutoWifiConnectingActivity.
     */
    int scanMode = 1;
    private TextView generateTextView;

    /**
     * Starts as WEP and stays so unless the prefill scan or the popup changes it. Its ordinal
     * indexes ENCRYPTION_TYPE_NAMES and is copied into the WiFi entity, so the enum order matters
     * to both.
     */
    LocalConfigConstant.PASSWORD_ENCRYPTION_TYPE_INDEX encryptionType = LocalConfigConstant.PASSWORD_ENCRYPTION_TYPE_INDEX.WEP;

    /**
     * Created while the activity is constructed on the main thread. It defers popup dismissal and
     * mask display to later turns of the UI loop.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifi_config_layout);
        this.scanMode = getIntent().getIntExtra("com.videogo.EXTRA_QRSCAN_MODE", 1);
        this.leftButton.setBackgroundResource(R.drawable.back_selector);
        this.rightButton.setVisibility(View.INVISIBLE);
        this.centerTitle.setText(R.string.kWiFiConfigTool);
        this.ssidEditText = (EditText) findViewById(R.id.wifi_name_edittext);
        this.passwordEditText = (EditText) findViewById(R.id.wifi_password_edittext);
        this.encryptionTypeTextView = (TextView) findViewById(R.id.encryption_type_textview);
        this.encryptionTypeRow = (LinearLayout) findViewById(R.id.encryption_type_tablerow);
        this.generateTextView = (TextView) findViewById(R.id.wifi_generate_textview);
        this.qrImageView = (ImageView) findViewById(R.id.qr_image);
        inputLayout = (LinearLayout) findViewById(R.id.input_layout);
        scanButton = (Button) findViewById(R.id.scaned_btn);
        this.qrImageLayout = (LinearLayout) findViewById(R.id.qr_image_layout);
        this.passwordStatusCheckBox = (CheckBox) findViewById(R.id.password_status_iv);
        // The initial masking follows the checkbox: checked means the password is hidden,
        // unchecked shows it in plain text.
        this.passwordEditText.setTransformationMethod(this.passwordStatusCheckBox.isChecked() ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
        // The mask is inflated once and added to rootView hidden. It only becomes visible while
        // the encryption popup is open.
        this.maskView = LayoutInflater.from(this).inflate(R.layout.empty_mask_layout, null);
        this.maskView.setVisibility(View.GONE);
        this.rootView.addView(this.maskView);
        doorbellHint = (TextView) findViewById(R.id.doorbell_hint);
        // In any mode other than 1, the hint is made visible only when DeviceAddState records a
        // WIRELESS_DOORBELL; otherwise it keeps its layout default.
        if (this.scanMode == 1) {
            doorbellHint.setVisibility(View.GONE);
        } else {
            AddDeviceType addDeviceType = DeviceAddState.getInstance().deviceType;
            if (addDeviceType != null && addDeviceType == AddDeviceType.WIRELESS_DOORBELL) {
                doorbellHint.setVisibility(View.VISIBLE);
            }
        }
        // Prefill SSID, saved password and encryption type from the currently connected network
        WifiManager wm = (WifiManager) getSystemService(WIFI_SERVICE);
        if (wm.isWifiEnabled()) {
            WifiInfo currentWifi = wm.getConnectionInfo();
            if (currentWifi != null) {
                // WifiInfo.getSSID wraps a UTF-8 name in double quotes, while ScanResult.SSID is
                // unquoted. Stripping the quotes lets the two be compared.
                String currentSsid = currentWifi.getSSID().replace("\"", "");
                // startScan only requests a scan, and getScanResults returns whatever results are
                // already available. If no cached result matches, the fields stay empty and
                // encryptionType stays WEP.
                wm.startScan();
                for (ScanResult result : wm.getScanResults()) {
                    if (currentSsid.equals(result.SSID)) {
                        this.ssidEditText.setText(result.SSID);
                        this.passwordEditText.setText(WifiInfoUtils.getWifiPassword(this, currentSsid));
                        // The capabilities string is matched case-insensitively, and WEP is tested
                        // first. "[WPA2-PSK-CCMP][ESS]" gives WPA, and "[ESS]" alone gives NONE.
                        String cap = result.capabilities;
                        if (cap.toLowerCase().contains("wep")) {
                            this.encryptionType = LocalConfigConstant.PASSWORD_ENCRYPTION_TYPE_INDEX.WEP;
                        } else if (cap.toLowerCase().contains("wpa")) {
                            this.encryptionType = LocalConfigConstant.PASSWORD_ENCRYPTION_TYPE_INDEX.WPA;
                        } else {
                            this.encryptionType = LocalConfigConstant.PASSWORD_ENCRYPTION_TYPE_INDEX.NONE;
                        }
                        break;
                    }
                }
            }
        }
        // The text watchers are attached further down, so these calls set the label, password
        // field state and button state explicitly for the prefilled values.
        updateEncryptionTypeView();
        updateGenerateButton();
        View view = LayoutInflater.from(this).inflate(R.layout.wifi_encryption_type_layout, null);
        this.wepLayout = (RelativeLayout) view.findViewById(R.id.encryption_type_wep_layout);
        this.wpaLayout = (RelativeLayout) view.findViewById(R.id.encryption_type_wpa_layout);
        this.noneLayout = (RelativeLayout) view.findViewById(R.id.encryption_type_none_layout);
        this.wepTag = (ImageView) view.findViewById(R.id.encryption_type_wep_tag);
        this.wpaTag = (ImageView) view.findViewById(R.id.encryption_type_wpa_tag);
        this.noneTag = (ImageView) view.findViewById(R.id.encryption_type_none_tag);
        TextView textView = (TextView) view.findViewById(R.id.encryption_type_cancel);
        // One listener serves the three type rows and the cancel text. Cancel matches no branch,
        // so the type is unchanged, but the views are still refreshed and the popup is still
        // dismissed.
        View.OnClickListener onEncryptionTypeSelectedListener = new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (v == wepLayout) {
                    wepTag.setSelected(true);
                    wpaTag.setSelected(false);
                    noneTag.setSelected(false);
                    encryptionType = LocalConfigConstant.PASSWORD_ENCRYPTION_TYPE_INDEX.WEP;
                } else if (v == wpaLayout) {
                    wepTag.setSelected(false);
                    wpaTag.setSelected(true);
                    noneTag.setSelected(false);
                    encryptionType = LocalConfigConstant.PASSWORD_ENCRYPTION_TYPE_INDEX.WPA;
                } else if (v == noneLayout) {
                    wepTag.setSelected(false);
                    wpaTag.setSelected(false);
                    noneTag.setSelected(true);
                    encryptionType = LocalConfigConstant.PASSWORD_ENCRYPTION_TYPE_INDEX.NONE;
                }
                updateEncryptionTypeView();
                updateGenerateButton();
                // Dismissal is posted to the handler, so it runs after this click handler has
                // returned.
                handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        encryptionTypePopup.dismiss();
                    }
                });
            }
        };
        wepLayout.setOnClickListener(onEncryptionTypeSelectedListener);
        wpaLayout.setOnClickListener(onEncryptionTypeSelectedListener);
        noneLayout.setOnClickListener(onEncryptionTypeSelectedListener);
        textView.setOnClickListener(onEncryptionTypeSelectedListener);
        // The popup spans the full screen width. A height of -2 is WRAP_CONTENT, and the false
        // argument makes it non-focusable.
        this.encryptionTypePopup = new PopupWindow(view, getResources().getDisplayMetrics().widthPixels, -2, false);
        this.encryptionTypePopup.setAnimationStyle(R.style.PopupAnimation);
        this.leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                WiFiQRGenrateActivity.this.onBackPressed();
            }
        });
        this.ssidEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int count) {
                updateGenerateButton();
            }

            @Override
            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public final void afterTextChanged(Editable s) {
            }
        });
        this.passwordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int count) {
                updateGenerateButton();
            }

            @Override
            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public final void afterTextChanged(Editable s) {
            }
        });
        this.encryptionTypeRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // All three tags are cleared and only the current type's tag is selected. The
                // popup therefore reflects a type set by the prefill scan as well as one chosen
                // earlier in the popup.
                wepTag.setSelected(false);
                wpaTag.setSelected(false);
                noneTag.setSelected(false);
                switch (encryptionType) {
                    case WEP:
                        wepTag.setSelected(true);
                        break;
                    case WPA:
                        wpaTag.setSelected(true);
                        break;
                    case NONE:
                        noneTag.setSelected(true);
                        break;
                    default:
                        break;
                }
                View anchor = encryptionTypeTextView;
                hideKeyboard(anchor);
                if (anchor == encryptionTypeTextView) {
                    // 80 is Gravity.BOTTOM, so the popup is placed at the bottom of the window
                    // that holds the anchor.
                    encryptionTypePopup.showAtLocation(anchor, 80, 0, 0);
                }
                // The mask appears 200 ms after the popup opens. Tapping it dismisses the popup,
                // and the dismiss listener hides it again.
                handler.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        maskView.setVisibility(View.VISIBLE);
                    }
                }, 200);
            }
        });
        this.generateTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                final String ssid = ssidEditText.getText().toString();
                String psw = passwordEditText.getText().toString();
                // The raw, untrimmed field values are saved under the SSID, which is the same key
                // onCreate uses with WifiInfoUtils.getWifiPassword for prefilling. The QR code, by
                // contrast, uses the trimmed getSsid and getPassword values.
                WifiInfoUtils.saveWifiPassword(WiFiQRGenrateActivity.this, ssid, psw);
                inputLayout.setVisibility(View.GONE);
                qrImageLayout.setVisibility(View.VISIBLE);
                hideKeyboard(encryptionTypeTextView);
                if (qrSize == 0) {
                    qrSize = Utils.dip2px(WiFiQRGenrateActivity.this, 240.0f);
                }
                // The entity carries trimmed SSID and password plus the enum ordinal, and the
                // bitmap is requested at qrSize by qrSize pixels.
                WiFi tempWiFi = new WiFi();
                tempWiFi.ssid = getSsid();
                tempWiFi.password = getPassword();
                tempWiFi.encryptionType = encryptionType.ordinal();
                Bitmap bmp = WiFiConfigBusiness.getInstance().createQrCode(tempWiFi, qrSize, qrSize);
                qrImageView.setImageBitmap(bmp);
                // A fresh hint dialog is built and shown on every generate. Its doorbell line
                // follows the same mode and device-type rule as the activity's own hint.
                final Dialog dialog = new Dialog(WiFiQRGenrateActivity.this, R.style.CommonDialog);
                View contentView = LayoutInflater.from(WiFiQRGenrateActivity.this).inflate(R.layout.wifiqr_scan_hint_dialog, null);
                dialog.setContentView(contentView);
                GifView gifView = contentView.findViewById(R.id.gif_iv);
                gifView.setMovieResource(R.raw.saoyisao);
                TextView textView = contentView.findViewById(R.id.doorbell_hint);
                if (scanMode == 1) {
                    textView.setVisibility(View.GONE);
                } else {
                    AddDeviceType addDeviceType = DeviceAddState.getInstance().deviceType;
                    if (addDeviceType != null && addDeviceType == AddDeviceType.WIRELESS_DOORBELL) {
                        textView.setVisibility(View.VISIBLE);
                    }
                }
                contentView.findViewById(R.id.i_know_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        this.scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (scanMode == 1) {
                    finish();
                } else {
                    // The switch back to the input panel runs 600 ms later, after startActivity
                    // has been called. This screen then shows the input panel if the user returns
                    // to it.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            qrImageLayout.setVisibility(View.GONE);
                            inputLayout.setVisibility(View.VISIBLE);
                        }
                    }, 600);
                    // Both values are written to the shared DeviceAddState singleton before the
                    // next activity starts.
                    DeviceAddState.getInstance().step = 1;
                    DeviceAddState.getInstance().mode = 0;
                    Intent intent = new Intent(WiFiQRGenrateActivity.this, AutoWifiConnectingActivity.class);
                    // 67108864 is FLAG_ACTIVITY_CLEAR_TOP. If AutoWifiConnectingActivity is
                    // already in the task, the activities above it, including this one, are
                    // finished.
                    intent.setFlags(67108864);
                    startActivity(intent);
                }
            }
        });
        this.maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                encryptionTypePopup.dismiss();
            }
        });
        // This runs on every dismissal path (a type row, cancel, or a mask tap), so the mask never
        // stays visible after the popup closes.
        this.encryptionTypePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public final void onDismiss() {
                maskView.setVisibility(View.GONE);
            }
        });
        this.passwordStatusCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
                passwordEditText.setTransformationMethod(isChecked ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
                // Changing the transformation method resets the cursor, so it is moved back to the
                // end of the text.
                passwordEditText.setSelection(passwordEditText.getText().toString().length());
            }
        });
    }

    /**
     * The label comes from ENCRYPTION_TYPE_NAMES by ordinal. For NONE the password is cleared and
     * its field disabled; once the watchers are attached, clearing it also fires the password
     * watcher, which recomputes the button.
     */
    final void updateEncryptionTypeView() {
        this.encryptionTypeTextView.setText(LocalConfigConstant.ENCRYPTION_TYPE_NAMES[this.encryptionType.ordinal()]);
        if (this.encryptionType != LocalConfigConstant.PASSWORD_ENCRYPTION_TYPE_INDEX.NONE) {
            this.passwordEditText.setEnabled(true);
            return;
        }
        this.passwordEditText.setText("");
        this.passwordEditText.setEnabled(false);
    }

    /**
     * An SSID is always required, and a password is required unless the type is NONE. Both are
     * trimmed first: with WPA, SSID "Home" and password "  ", the button is disabled; with NONE
     * and SSID "Home", it is enabled.
     */
    final void updateGenerateButton() {
        if (this.encryptionType != LocalConfigConstant.PASSWORD_ENCRYPTION_TYPE_INDEX.NONE) {
            if (getSsid().length() == 0 || getPassword().length() == 0) {
                this.generateTextView.setEnabled(false);
            } else {
                this.generateTextView.setEnabled(true);
            }
        } else if (getSsid().length() == 0) {
            this.generateTextView.setEnabled(false);
        } else {
            this.generateTextView.setEnabled(true);
        }
    }

    /**
     * While the QR panel is visible, back returns to the input panel instead of leaving the
     * activity. A second back then finishes it.
     */
    @Override
    public void onBackPressed() {
        if (this.qrImageLayout.getVisibility() == View.VISIBLE) {
            this.qrImageLayout.setVisibility(View.GONE);
            this.inputLayout.setVisibility(View.VISIBLE);
            return;
        }
        finish();
    }

    /**
     * The keyboard is hidden through the window token of the given view, and only when the input
     * method manager reports it is active.
     */
    final void hideKeyboard(View view) {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager.isActive()) {
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Returns the trimmed SSID, or an empty string if the field is not bound yet, so
     * updateGenerateButton can call it safely at any point.
     */
    final String getSsid() {
        return this.ssidEditText == null ? "" : this.ssidEditText.getText().toString().trim();
    }

    final String getPassword() {
        return this.passwordEditText == null ? "" : this.passwordEditText.getText().toString().trim();
    }
}
