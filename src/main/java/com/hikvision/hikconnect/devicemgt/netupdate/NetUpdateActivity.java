/*
 * Lists the devices in the cached device list that report an available upgrade, each as its name
 * and current version. A tap opens UpgradeOneDeviceActivity for that device's serial. loadDevices
 * rebuilds the list at start and on every RefreshEvent, delivered on the main thread. The bus
 * registration lasts from onCreate to onDestroy.
 */
package com.hikvision.hikconnect.devicemgt.netupdate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.deviceupgrade.UpgradeOneDeviceActivity;
import com.videogo.app.BaseActivity;
import com.videogo.device.DeviceInfoEx;
import com.videogo.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.DeviceManager2;
import unnamed.RefreshEvent;

/**
 * Lists the account's devices that have a firmware update on the network; a tap opens the upgrade
 * of that device. The list reloads whenever the device lists are refreshed.
 */
public class NetUpdateActivity extends BaseActivity {

    /**
     * Kept in step with the adapter's rows, same order and length, so a row position indexes the
     * matching device.
     */
    private final List<DeviceInfoEx> devices = new ArrayList<DeviceInfoEx>();
    private ArrayAdapter<String> adapter;
    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.net_update_page);
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(R.string.device_upgrade);
        titleBar.addBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        emptyView = (TextView) findViewById(R.id.empty_tv);
        ListView listView = (ListView) findViewById(R.id.device_list);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(NetUpdateActivity.this, UpgradeOneDeviceActivity.class);
                // Passed under the same extra key the other device pages read.
                intent.putExtra("com.videogo.EXTRA_DEVICE_ID", devices.get(position).getDeviceSerial());
                startActivity(intent);
            }
        });
        EventBus.getDefault().register(this);
        loadDevices();
    }

    private void loadDevices() {
        devices.clear();
        // Both lists are cleared together so the row-to-device mapping stays aligned after a
        // reload.
        adapter.clear();
        List<DeviceInfoEx> all = DeviceManager2.getInstance().getDeviceList();
        // A null device list is treated as empty and shows the empty view.
        if (all != null) {
            for (DeviceInfoEx deviceInfo : all) {
                if (deviceInfo.isUpgradeAvailable()) {
                    devices.add(deviceInfo);
                    // Row text is the name, two spaces, then the current version, for example
                    // "Door 1  V5.4.0".
                    adapter.add(deviceInfo.getDeviceName() + "  " + deviceInfo.getVersion());
                }
            }
        }
        // The empty view is shown only when no device has an upgrade; otherwise it is hidden.
        emptyView.setVisibility(devices.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshEvent event) {
        // Reloads from the cache, so a device drops out of the list once it no longer reports an
        // upgrade.
        loadDevices();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops refresh events from reaching the destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
