/*
 * Lets the user rename one of three alarm-host items, chosen by the key_modify_des_code extra: a
 * defence zone (1), a wireless siren (2) or a relay (3). onCreate reads the extras for that type,
 * sets up the title bar, and builds a 32-character input that strips disallowed characters as they
 * are typed. The save button calls submitName, which sends the trimmed name to the presenter or to
 * AlarmHostRepository. The results come back through the View2 callbacks, which set the activity
 * result and close the screen. For zones, a background device check may run first; it reports
 * through handler, which then calls getActivity to save the name.
 */
package com.hikvision.hikconnect.pre.alarmhost.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hikvision.hikconnect.R;
import com.videogo.app.BaseActivity;
import com.videogo.pre.model.device.alarmhost.RelayInfo;
import com.videogo.pre.model.device.alarmhost.WirelessSirenInfo;
import com.videogo.widget.TitleBar;

import java.util.regex.Pattern;

import unnamed.AlarmHostRepository;
import unnamed.AppSettings;
import unnamed.PreferenceKey;

public class ModifyDefendNameActivity extends BaseActivity implements ModifyDefendNameActivityContract.View2 {

    @BindView(R.id.name_text)
    EditText mNameText;
    @BindView(R.id.name_del)
    ImageButton mNameDelButton;
    @BindView(R.id.input_hint)
    TextView mInputHintView;
    @BindView(com.elvoro.did.R.id.title_bar)
    TitleBar mTitleBar;

    /**
     * Placeholder text for the input; it stays empty for relays and for any unknown modify type.
     */
    private String hint = "";
    private String originName;
    /**
     * Zone id, -1 when the extra is absent; it is also sent back with the zone broadcast in
     * onZoneNameChanged.
     */
    int defendId;
    RelayInfo relayInfo;
    WirelessSirenInfo sirenInfo;
    /**
     * Stays -1 until onCreate reads it; any value other than 1, 2 or 3 makes the save button do
     * nothing.
     */
    int modifyType = -1;
    /**
     * Only read for relays, where it and the relay id together address the relay in setRelayParam.
     */
    int outputModuleId = -1;
    private String title = "";
    String deviceSerial;
    ModifyDefendNameActivityPresenter presenter;
    public static String TAG = "GSetting";
    /**
     * Receives the zone device check from ModifyDefendNameActivityPresenter$2 on the main thread.
     * what 1 means the check passed and the name is saved; what 2 carries the error code in arg1.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: {
                    getActivity();
                    break;
                }
                case 2: {
                    switch (msg.arg1) {
                        // Error code 105001 shows a message and stops; any other error code still
                        // goes on to save the name through getActivity.
                        case 105001: {
                            showMessage(R.string.scan_device_add_by_others);
                            break;
                        }
                        default: {
                            getActivity();
                            break;
                        }
                    }
                    break;
                }
                default: {
                    break;
                }
            }
        }
    };

    /**
     * ButterKnife.bind must run before any bound view is touched below, and the presenter is
     * created at the end; all three save paths in submitName use that field.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.modify_device_name_page);
        ButterKnife.bind(this);
        deviceSerial = AppSettings.getInstance().currentDeviceSerial;
        Intent intent = this.getIntent();
        originName = intent.getStringExtra("key_origin_name");
        modifyType = intent.getIntExtra("key_modify_des_code", -1);
        // For an unknown type, hint and title stay empty and none of defendId, sirenInfo or
        // relayInfo is read.
        switch (modifyType) {
            case 1: {
                defendId = intent.getIntExtra("key_defend_id", -1);
                hint = this.getResources().getString(R.string.host_change_defence_zone_name);
                this.title = this.getResources().getString(R.string.host_change_defence_zone_name);
                break;
            }
            case 2: {
                sirenInfo = (WirelessSirenInfo) intent.getSerializableExtra("key_alarm_radio");
                hint = getResources().getString(R.string.radio_alarm);
                this.title = this.getResources().getString(R.string.kEditDevice);
                break;
            }
            case 3: {
                relayInfo = (RelayInfo) intent.getSerializableExtra("key_relay_info");
                outputModuleId = intent.getIntExtra("key_output_module_id", -1);
                hint = "";
                title = this.getResources().getString(R.string.kEditDevice);
                break;
            }
        }
        mTitleBar.setTitle(title);
        mTitleBar.addBackButton(new View.OnClickListener() {
            public void onClick(View v) {
                ModifyDefendNameActivity.this.finish();
                ModifyDefendNameActivity.this.overridePendingTransition(0, R.anim.fade_down);
            }
        });
        mTitleBar.addRightButton(R.drawable.common_title_confirm_selector, new View.OnClickListener() {
            public void onClick(View v) {
                ModifyDefendNameActivity.this.submitName();
            }
        }).setText(R.string.settings_save);
        // The tip and the LengthFilter share the limit of 32 characters; change both together.
        mInputHintView.setText(this.getString(R.string.detail_modify_device_name_limit_tip, new Object[]{Integer.valueOf(32)}));
        mNameText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(32)});
        mNameText.setText(originName);
        mNameText.setHint(hint);
        // Puts the cursor after the preloaded name.
        mNameText.setSelection(mNameText.getText().length());
        mNameText.addTextChangedListener(new TextWatcher() {
            public final void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            public final void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            public final void afterTextChanged(Editable editable) {
                String name = editable.toString();
                // Drop every character outside the allowed set when the name holds one
                if ((name.length() > 0) && !Pattern.compile("^[A-Za-z0-9,\\s()\\-_@]+$").matcher(name).matches()) {
                    // For example, "Zone#1é" becomes "Zone1". setText calls afterTextChanged
                    // again, but the shortened text then matches the pattern, so it does not
                    // repeat.
                    String shortened = name.replaceAll("[^A-Za-z0-9,\\s()\\-_@]", "");
                    mNameText.setText(shortened);
                    // setText moves the cursor, so it is put back at the end of the shortened
                    // text.
                    mNameText.setSelection(mNameText.getText().toString().length());
                    showMessage(R.string.camera_name_contain_illegel_word);
                }
            }
        });
        mNameDelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mNameText.setText("");
            }
        });
        presenter = new ModifyDefendNameActivityPresenter(this);
        setPresenter(presenter);
    }

    /**
     * Trims the input and dispatches on modifyType. The empty-name and connectivity checks live in
     * modifyDefendName, so they apply only to zones; siren and relay names are sent as typed,
     * after trimming.
     */
    private void submitName() {
        String name = mNameText.getText().toString().trim();
        switch (modifyType) {
            case 1: {
                // When PreferenceKey.INTEGER_KEY_2 holds 1, the zone name is saved at once;
                // otherwise the device check runs first on a new thread.
                if (PreferenceKey.INTEGER_KEY_2.get().intValue() == 1) {
                    presenter.modifyDefendName(deviceSerial, defendId, name, this);
                    break;
                }
                // The worker reports back through the handler, which then saves the zone name
                new Thread(new ModifyDefendNameActivityPresenter$2(presenter, getIntent(), handler)).start();
                break;
            }
            case 2: {
                // The siren keeps its current volume, so only its name changes on the host.
                int devId = sirenInfo.getDevId();
                int volume = sirenInfo.getVolume();
                // presenter.view is this activity; ModifyDefendNameActivityPresenter$3 hides the
                // loading indicator on both success and error.
                presenter.view.showLoading();
                AlarmHostRepository.setSirenParam(deviceSerial, devId, name, volume)
                        .asyncRemote(new ModifyDefendNameActivityPresenter$3(presenter, name));
                break;
            }
            case 3: {
                int relayId = relayInfo.getId();
                presenter.view.showLoading();
                AlarmHostRepository.setRelayParam(deviceSerial, outputModuleId, relayId, name)
                        .asyncRemote(new ModifyDefendNameActivityPresenter$4(presenter, name));
                break;
            }
            default:
                break;
        }
    }

    /**
     * Every close, including the ones from the result callbacks, plays the fade_down exit
     * animation.
     */
    public void finish() {
        super.finish();
        this.overridePendingTransition(0, R.anim.fade_down);
    }

    @Override
    public void onZoneNameChanged(String defendName) {
        Intent intent = new Intent("com.modify.name");
        Bundle b_zone = new Bundle();
        b_zone.putString("com.videogo.EXTRA_DEFEND_NAME", defendName);
        b_zone.putInt("com.videogo.EXTRA_DEFEND_ID", defendId);
        intent.putExtras(b_zone);
        this.setResult(RESULT_CANCELED, intent);
        this.showToast(this.getResources().getString(R.string.account_modify_update_success));
        this.sendBroadcast(intent);
        this.finish();
    }

    @Override
    public void onZoneModifyFailed() {
        this.showToast(this.getResources().getString(R.string.operational_fail));
    }

    /**
     * Reads the input again instead of reusing the value from submitName, so any edit made while
     * the device check ran is what gets saved.
     */
    private void getActivity() {
        final String defendName = mNameText.getText().toString().trim();
        presenter.modifyDefendName(deviceSerial, defendId, defendName, this);
    }

    @Override
    public void onSirenNameChanged(String defendName) {
        sirenInfo.setName(defendName);
        Intent intent = new Intent();
        intent.putExtra("key_alarm_radio", sirenInfo);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onSirenModifyError(int errorCode) {
        switch (errorCode) {
            case 1205: {//The host is arming
                showMessage(R.string.system_in_defending);
                break;
            }
        }
    }

    @Override
    public void onRelayNameChanged(String defendName) {
        relayInfo.setName(defendName);
        Intent intent = new Intent();
        intent.putExtra("key_relay_info", relayInfo);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onRelayModifyError(int errorCode) {
        switch (errorCode) {
            case 1205: {//The host is arming
                showMessage(R.string.system_in_defending);
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if ((handler != null)) {
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }
    }
}
