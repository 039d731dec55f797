/*
 * The wrapped peripheral from the intent drives the whole screen through its numeric type. Type 5
 * is named and renamed as a WirelessSirenInfo, type 6 as a RelayInfo, and any other type is
 * labelled by type name plus id and can only be deleted. Renaming is handed to
 * ModifyDefendNameActivity under request 1, and a RESULT_OK from it becomes result 12 for this
 * screen's caller. Deleting calls the repository directly and reports the removed type and id back
 * as result 11.
 */
package com.hikvision.hikconnect.pre.alarmhost.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hikvision.hikconnect.R;
import com.oblatix.ezdatasource.AsyncListener;
import com.oblatix.ezdatasource.From;
import com.videogo.app.BaseActivity;
import com.videogo.exception.BaseException;
import com.videogo.pre.model.device.alarmhost.RelayInfo;
import com.videogo.pre.model.device.alarmhost.WirelessSirenInfo;
import com.videogo.widget.TitleBar;

import unnamed.AlarmDeviceNavigator;
import unnamed.AlarmHostRepository;
import unnamed.AppSettings;

/**
 * Settings of one wireless peripheral of an alarm host (extra "key_device"): rename a siren or a
 * relay, delete the others. Result 11 carries the deleted device's type and id, result 12 asks
 * for the list to be reloaded.
 */
public class WirelessDeviceSettingActivity extends BaseActivity {
    /**
     * Set once in onCreate and read by both click handlers and the delete callbacks; the screen
     * expects the extra to be present.
     */
    private WirelessDeviceWrapper device;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wireless_device_setting_page);
        device = (WirelessDeviceWrapper) getIntent().getSerializableExtra("key_device");
        final int type = device.getDeviceType().getType();

        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(device.getDeviceType().getName());
        titleBar.addBackButton();
        TextView nameTv = (TextView) findViewById(R.id.device_name);
        // The casts rely on the wrapper's info matching its type, 5 holding a WirelessSirenInfo
        // and 6 a RelayInfo; a mismatch throws ClassCastException here.
        if (type == 5) {
            nameTv.setText(((WirelessSirenInfo) device.getInfo()).getName());
        } else if (type == 6) {
            nameTv.setText(((RelayInfo) device.getInfo()).getName());
        } else {
            // Other kinds have no stored name, so the label is the type name string followed by
            // the id, e.g. a type named Detector with id 3 shows Detector3.
            nameTv.setText(getString(device.getDeviceType().getName()) + device.getDeviceId());
        }
        View renameBtn = findViewById(R.id.rename_btn);
        // Only sirens and relays can be renamed; the listener is attached regardless, but the
        // button is hidden for other types.
        renameBtn.setVisibility(type == 5 || type == 6 ? View.VISIBLE : View.GONE);
        renameBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WirelessDeviceSettingActivity.this, ModifyDefendNameActivity.class);
                if (type == 5) {
                    // getInfo is assigned without a cast, so the target variable sets its type;
                    // des code 2 or 3 tells the rename screen which kind it edits.
                    WirelessSirenInfo siren = device.getInfo();
                    intent.putExtra("key_modify_des_code", 2);
                    intent.putExtra("key_origin_name", siren.getName());
                    intent.putExtra("key_alarm_radio", siren);
                } else {
                    RelayInfo relay = device.getInfo();
                    intent.putExtra("key_modify_des_code", 3);
                    intent.putExtra("key_origin_name", relay.getName());
                    intent.putExtra("key_relay_info", relay);
                    // A relay is further identified by its output module, passed as the wrapper's
                    // parent id.
                    intent.putExtra("key_output_module_id", device.getParentId());
                }
                startActivityForResult(intent, 1);
            }
        });
        View deleteBtn = findViewById(R.id.delete_btn);
        // Relays cannot be deleted here; every other type, sirens included, can.
        deleteBtn.setVisibility(type == 6 ? View.GONE : View.VISIBLE);
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete();
            }
        });
    }

    private void delete() {
        showLoading();
        // the delete command of each kind follows its add command
        int cmd = AlarmAddDevicePresenter.getAddCommand(device.getDeviceType().getType()) + 1;
        AlarmHostRepository.deleteWireDevice(AppSettings.getInstance().currentDeviceSerial, device.getDeviceId(), cmd)
                .asyncRemote(new AsyncListener<Void, BaseException>() {
                    @Override
                    public void onResult(Void result, From from) {
                        hideLoading();
                        Intent data = new Intent();
                        data.putExtra("key_device_type", device.getDeviceType().getType());
                        data.putExtra("key_device_id", device.getDeviceId());
                        // Result 11 with type and id lets the caller remove just this entry.
                        setResult(11, data);
                        finish();
                    }

                    @Override
                    public void onError(BaseException error) {
                        hideLoading();
                        // The error code is passed to AlarmDeviceNavigator to decide what to show;
                        // this screen stays open.
                        AlarmDeviceNavigator.instance.openDeviceDetail(error.getErrorCode(), WirelessDeviceSettingActivity.this);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked because the rename under request 1 is the only result this
        // screen waits for; a saved name becomes result 12, asking the caller to reload.
        if (resultCode == RESULT_OK) {
            setResult(12);
            finish();
        }
    }
}
