/*
 * Lists a device's alarm outputs and switches them on the device as the user flips them. onCreate
 * reads the configs and looks up the device by serial, then gives the list to the adapter. Each
 * change the adapter reports starts its own SetOutputTask, which calls the network SDK off the
 * main thread. On failure, onPostExecute flips the config back and shows the stored error. In both
 * cases the list is redrawn.
 */
package com.hikvision.hikconnect.liveview.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ListView;

import com.elvoro.iVMS.entity.LocalDevice;
import com.hikvision.hikconnect.R;
import com.hikvision.netsdk.HCNetSDK;
import com.videogo.app.BaseActivity;
import com.videogo.device.DeviceInfoEx;
import com.videogo.util.Utils;
import com.videogo.widget.TitleBar;

import java.util.ArrayList;

import unnamed.AlarmOutputAdapter;
import unnamed.AppErrorManager;
import unnamed.DeviceManager2;

/**
 * The alarm outputs of a cloud device (extras "OutputAlarmConfigs", "device_id", "channel_no"),
 * each with a switch that turns the output on or off on the logged-in device. A switch that the
 * device refuses goes back and the error is shown.
 */
public class HcAlarmOutputActivity extends BaseActivity {
    private ArrayList<LocalDevice.OutputAlarmConfig> configs;
    private DeviceInfoEx device;
    private AlarmOutputAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hc_alarm_output_page);
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(R.string.kAlarmOutput);
        // With no extra the page shows an empty list instead of failing on null.
        configs = getIntent().getParcelableArrayListExtra("OutputAlarmConfigs");
        if (configs == null) {
            configs = new ArrayList<LocalDevice.OutputAlarmConfig>();
        }
        // May be null when no device has that serial; every task then fails and each switch goes
        // back.
        device = DeviceManager2.getInstance().getDeviceBySerial(getIntent().getStringExtra("device_id"));
        adapter = new AlarmOutputAdapter(this, configs, new AlarmOutputAdapter.OnAlarmOutputListener() {
            @Override
            public void onAlarmOutputChanged(LocalDevice.OutputAlarmConfig alarmConfig) {
                // One task per change; the adapter has already set config.alarmOn to the wanted
                // state.
                new SetOutputTask(alarmConfig).execute();
            }
        });
        ((ListView) findViewById(R.id.alarm_output_listview)).setAdapter(adapter);
    }

    /** Sends the output's new state to the device in the background. */
    private final class SetOutputTask extends AsyncTask<Void, Void, Boolean> {
        private final LocalDevice.OutputAlarmConfig config;

        SetOutputTask(LocalDevice.OutputAlarmConfig config) {
            this.config = config;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // A missing device counts as a failure, so onPostExecute reverts the switch.
            if (device == null) {
                return false;
            }
            // Sends the output index with 1 for on and 0 for off, using the login held by the
            // device.
            if (HCNetSDK.getInstance().NET_DVR_SetAlarmOut(device.loginId, config.outputIndex, config.alarmOn ? 1 : 0)) {
                return true;
            }
            // The SDK's error code is stored so that onPostExecute can show its message on the
            // main thread.
            AppErrorManager.getInstance().setLastError(HCNetSDK.getInstance().NET_DVR_GetLastError());
            return false;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            if (!success) {
                // The adapter switched the output already; the refused change is undone.
                config.alarmOn = !config.alarmOn;
                Utils.showToast(HcAlarmOutputActivity.this,
                        AppErrorManager.getInstance().getErrorMessage(AppErrorManager.getInstance().getLastError()));
            }
            // Runs on success too, so the row always shows the final alarmOn.
            adapter.notifyDataSetChanged();
        }
    }
}
