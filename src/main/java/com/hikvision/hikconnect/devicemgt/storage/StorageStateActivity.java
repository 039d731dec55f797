package com.hikvision.hikconnect.devicemgt.storage;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.devicemgt.DeviceCallTask;
import com.videogo.app.BaseActivity;
import com.videogo.device.DeviceInfoEx;
import com.videogo.devicemgt.storage.Storage;
import com.videogo.exception.BaseException;
import com.videogo.widget.TitleBar;

import java.util.HashMap;
import java.util.List;

import unnamed.DeviceManager2;
import unnamed.DeviceStorageCtrl;
import unnamed.StorageAdapter;

/** The storages of a device (SD cards, disks) and their state, read from the device. */
public class StorageStateActivity extends BaseActivity {

    private DeviceInfoEx deviceInfo;
    private StorageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.storage_state_page);
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(R.string.settings_storage);
        titleBar.addBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        deviceInfo = DeviceManager2.getInstance().getDeviceBySerial(getIntent().getStringExtra("com.videogo.EXTRA_DEVICE_ID"));
        if (deviceInfo == null) {
            showToast(R.string.device_have_not_added);
            finish();
            return;
        }
        adapter = new StorageAdapter(this, deviceInfo, new HashMap<String, Storage>());
        ((ListView) findViewById(R.id.storage_list)).setAdapter(adapter);
        new DeviceCallTask(this) {
            private List<Storage> storages;

            @Override
            protected void call() throws BaseException {
                storages = DeviceStorageCtrl.getInstance().queryStorageStatus(deviceInfo.getDeviceSerial(),
                        getString(R.string.settings_storage) + " ");
            }

            @Override
            protected void onDone(int errorCode) {
                if (errorCode == 0) {
                    adapter.storages = storages;
                    adapter.notifyDataSetChanged();
                } else {
                    showError(StorageStateActivity.this, R.string.load_fail_networkexception, errorCode);
                }
            }
        }.execute();
    }
}
