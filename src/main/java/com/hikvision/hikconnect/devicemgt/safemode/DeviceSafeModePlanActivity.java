/*
 * Loads a device's defence schedules through DeviceInfoCtrl.querySafeMode on a DeviceCallTask,
 * keeps them in plans and shows one text row per schedule. showPlans adds rows in list order, so
 * row positions and plans indices line up and a tap maps straight to its schedule. A tap first
 * flips that schedule's enable flag in memory, then sends the whole plans list with
 * configSafeMode. On failure the flag is flipped back, and in either case the rows are rebuilt.
 */
package com.hikvision.hikconnect.devicemgt.safemode;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.devicemgt.DeviceCallTask;
import com.videogo.app.BaseActivity;
import com.videogo.device.DeviceSafeModePlan;
import com.videogo.exception.BaseException;
import com.videogo.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

import unnamed.DeviceInfoCtrl;

/**
 * The defence schedules (safe-mode plan) of a device: read from the cloud; a tap switches one
 * schedule on or off and saves the whole plan.
 */
public class DeviceSafeModePlanActivity extends BaseActivity {

    private String serial;
    /**
     * Starts empty so that taps and showPlans work before loading ends; a successful load replaces
     * the list object with the query's result.
     */
    private List<DeviceSafeModePlan> plans = new ArrayList<DeviceSafeModePlan>();
    private ArrayAdapter<String> adapter;
    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_safe_mode_plan_page);
        serial = getIntent().getStringExtra("com.videogo.EXTRA_DEVICE_ID");
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(R.string.settings_defence_plan);
        titleBar.addBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        emptyView = (TextView) findViewById(R.id.empty_tv);
        ListView listView = (ListView) findViewById(R.id.plan_list);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Until the load succeeds there are no rows, so a tap can only reach an index that
                // plans has.
                toggle(plans.get(position));
            }
        });
        new DeviceCallTask(this) {
            private List<DeviceSafeModePlan> result;

            @Override
            protected void call() throws BaseException {
                result = DeviceInfoCtrl.querySafeMode(serial);
            }

            @Override
            protected void onDone(int errorCode) {
                // On a non-zero code, plans keeps its earlier value and no rows are added.
                if (errorCode == 0) {
                    plans = result;
                    showPlans();
                } else {
                    showError(DeviceSafeModePlanActivity.this, R.string.load_fail_networkexception, errorCode);
                }
            }
        }.execute();
    }

    private void showPlans() {
        adapter.clear();
        for (DeviceSafeModePlan plan : plans) {
            // Each row is the week, two spaces, the start and end times joined by " - ", two
            // spaces, then the on or off text. Only enable == 1 reads as on; any other value reads
            // as off.
            adapter.add(plan.week + "  " + plan.startTime + " - " + plan.endTime + "  "
                    + getString(plan.enable == 1 ? R.string.on : R.string.off));
        }
        emptyView.setVisibility(plans.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void toggle(final DeviceSafeModePlan plan) {
        // The flag is flipped before the request because configSafeMode sends the whole plans
        // list, which must already hold the new value. A 1 becomes 0, and any other value becomes
        // 1.
        plan.enable = plan.enable == 1 ? 0 : 1;
        new DeviceCallTask(this) {
            @Override
            protected void call() throws BaseException {
                DeviceInfoCtrl.configSafeMode(serial, plans);
            }

            @Override
            protected void onDone(int errorCode) {
                if (errorCode != 0) {
                    // Flipping again reverts the usual 0/1 values: for example, 0 becomes 1 on the
                    // tap and goes back to 0 on failure.
                    plan.enable = plan.enable == 1 ? 0 : 1;
                    showError(DeviceSafeModePlanActivity.this, R.string.settings_failure, errorCode);
                }
                showPlans();
            }
        }.execute();
    }
}
