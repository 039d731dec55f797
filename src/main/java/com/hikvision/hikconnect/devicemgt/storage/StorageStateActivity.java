/*
 * Lists a device's storages and formats one on request, all through DeviceStorageCtrl on a
 * DeviceCallTask. Both the first load and each format go through load, which formats first when
 * given an index and then always queries the status, so after a format the list shows the state
 * read afterwards. formattingStorages is shared with StorageAdapter: an index is added when a
 * format is confirmed and removed if that call fails.
 */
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
import java.util.Map;

import unnamed.DeviceManager2;
import unnamed.DeviceStorageCtrl;
import unnamed.StorageAdapter;

/** The storages of a device (SD cards, disks) and their state, read from the device. */
public class StorageStateActivity extends BaseActivity {

    private DeviceInfoEx deviceInfo;
    private StorageAdapter adapter;
    /** storages whose format was started, by index, so a finished one shows 100% once */
    private final Map<String, Storage> formattingStorages = new HashMap<String, Storage>();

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
        // The serial comes from com.videogo.EXTRA_DEVICE_ID; an unknown device closes the screen
        // before the adapter exists, so load never runs without deviceInfo.
        deviceInfo = DeviceManager2.getInstance().getDeviceBySerial(getIntent().getStringExtra("com.videogo.EXTRA_DEVICE_ID"));
        if (deviceInfo == null) {
            showToast(R.string.device_have_not_added);
            finish();
            return;
        }
        adapter = new StorageAdapter(this, deviceInfo, formattingStorages);
        // a confirmed format: the device formats the storage, then the list is read again
        adapter.formatListener = new StorageAdapter.OnFormatListener() {
            @Override
            public void onClick(int position) {
                // position indexes adapter.storages, the list that the last successful load set.
                Storage storage = adapter.storages.get(position);
                // Added before the call, so the adapter already sees this index in the map while
                // load runs.
                formattingStorages.put(storage.index, storage);
                load(storage.index);
            }
        };
        ((ListView) findViewById(R.id.storage_list)).setAdapter(adapter);
        load(null);
    }

    /** Reads the storages of the device, after formatting the one of formatIndex when it is given. */
    private void load(final String formatIndex) {
        new DeviceCallTask(this) {
            private List<Storage> storages;

            @Override
            protected void call() throws BaseException {
                if (formatIndex != null) {
                    DeviceStorageCtrl.getInstance().formatStorage(deviceInfo.getDeviceSerial(), formatIndex);
                }
                // The storage title string plus one space is passed to queryStorageStatus along
                // with the serial.
                storages = DeviceStorageCtrl.getInstance().queryStorageStatus(deviceInfo.getDeviceSerial(),
                        getString(R.string.settings_storage) + " ");
            }

            @Override
            protected void onDone(int errorCode) {
                if (errorCode == 0) {
                    // The new list replaces the adapter's only on success; after a failure, the
                    // rows read earlier stay.
                    adapter.storages = storages;
                } else {
                    // A failed format is dropped from the shared map; after a failed plain load,
                    // formatIndex is null and removing it leaves the map as it was.
                    formattingStorages.remove(formatIndex);
                    // The message names a format failure whenever this call tried to format, even
                    // if the format succeeded and the status query after it was what failed.
                    showError(StorageStateActivity.this, formatIndex != null ? R.string.storage_format_fail
                            : R.string.load_fail_networkexception, errorCode);
                }
                // Runs in both branches, so the rows also redraw for a change in
                // formattingStorages alone.
                adapter.notifyDataSetChanged();
            }
        }.execute();
    }
}
