/*
 * Lists the LAN devices that SADPDeviceManager holds and lets the user pick one or activate it.
 * onCreate registers on the EventBus, fills the list once from the manager and starts the
 * SadpDeviceSearcher2 search. After that, each RefreshSadpListEvent copies the manager's current
 * devices into the devices list that the adapter draws. A tap on an activated device returns its
 * address to the caller through setResult; a tap on a device not yet activated opens a password
 * dialog, and the activation runs on a worker thread and reports back on the UI thread. onDestroy
 * unregisters and stops the search, so both must stay paired with the calls in onCreate.
 */
package com.hikvision.hikconnect.devicemgt.sadp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elvoro.iVMS.business.sadpdevice.RefreshSadpListEvent;
import com.elvoro.iVMS.entity.SADPDevice;
import com.elvoro.iVMS.manager.sadpdevice.SADPDeviceManager;
import com.hikvision.hikconnect.R;
import com.videogo.main.RootActivity;
import com.videogo.widget.TitleBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

import unnamed.AppErrorManager;
import unnamed.SadpDeviceAdapter;
import unnamed.SadpDeviceSearcher2;

/**
 * Devices found on the LAN by SADP. An activated device is handed back to the screen that opened
 * this one (address, port, serial); a device not yet activated is activated here with a new
 * password.
 */
public class SADPDeviceListActivity extends RootActivity {

    /**
     * The three result keys under which onDeviceClick puts the chosen device's ipAddress, port and
     * serialNumber for the calling screen to read.
     */
    public static final String EXTRA_SADP_ADDRESS = "com.videogo.EXTRA_SADP_ADDRESS";
    public static final String EXTRA_SADP_PORT = "com.videogo.EXTRA_SADP_PORT";
    public static final String EXTRA_SADP_SERIAL = "com.videogo.EXTRA_SADP_SERIAL";

    /**
     * The adapter shares this list by reference, so refreshList changes it in place instead of
     * replacing it. Its positions match the list rows, which is what lets onItemClick index into
     * it directly.
     */
    private final ArrayList<SADPDevice> devices = new ArrayList<SADPDevice>();
    private SadpDeviceAdapter adapter;
    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sadp_device_list_page);
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(R.string.sadp_list_title);
        titleBar.addBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView listView = (ListView) findViewById(R.id.sadp_device_list);
        emptyView = (TextView) findViewById(R.id.sadp_empty_tv);
        adapter = new SadpDeviceAdapter(this, devices);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onDeviceClick(devices.get(position));
            }
        });
        // Registration comes before the first refresh and before the search starts, so events
        // posted once the search begins are delivered here.
        EventBus.getDefault().register(this);
        // Shows whatever the manager already holds before the new search reports anything; if it
        // holds nothing, the empty text is shown.
        refreshList();
        // A failed start only shows a toast; the screen stays open with the list it already has.
        if (!SadpDeviceSearcher2.getInstance().startSearch()) {
            showToast(R.string.sadp_search_fail);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering first means no refresh event reaches this activity while it is being torn
        // down.
        EventBus.getDefault().unregister(this);
        SadpDeviceSearcher2.getInstance().stopSearch();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshSadpListEvent event) {
        refreshList();
    }

    /**
     * Rebuilds the whole list from the manager each time instead of merging, so devices the
     * manager dropped also leave the screen. The empty text is visible exactly when the copy is
     * empty.
     */
    private void refreshList() {
        devices.clear();
        devices.addAll(SADPDeviceManager.getInstance().getDevices());
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(devices.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void onDeviceClick(SADPDevice device) {
        // A device that is not activated is never returned to the caller; the tap opens the
        // activation dialog instead.
        if (!device.activated) {
            showActivateDialog(device);
            return;
        }
        Intent data = new Intent();
        data.putExtra(EXTRA_SADP_ADDRESS, device.ipAddress);
        data.putExtra(EXTRA_SADP_PORT, device.port);
        data.putExtra(EXTRA_SADP_SERIAL, device.serialNumber);
        setResult(RESULT_OK, data);
        finish();
    }

    private void showActivateDialog(final SADPDevice device) {
        // Built in code so the positive button's listener can read it; the password input type
        // hides the typed characters.
        final EditText passwordEt = new EditText(this);
        passwordEt.setId(R.id.sadp_activate_password_et);
        passwordEt.setHint(R.string.sadp_activate_hint);
        passwordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        new AlertDialog.Builder(this)
                .setTitle(R.string.sadp_activate_title)
                .setView(passwordEt)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.sadp_activate_btn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The password goes to activate exactly as typed; the cancel button has a
                        // null listener and only closes the dialog.
                        activate(device, passwordEt.getText().toString());
                    }
                })
                .show();
    }

    private void activate(final SADPDevice device, final String password) {
        // activateDevice blocks, so it runs on a new thread while the waiting dialog covers the
        // screen. The dialog is dismissed on the UI thread in both the success branch and the
        // failure branch.
        showWaitingDialog();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean ok = SadpDeviceSearcher2.getInstance().activateDevice(password, device);
                // The error code is read on the worker thread right after activateDevice returns,
                // before the hop to the UI thread; it is read on success too but used only on
                // failure.
                final int error = AppErrorManager.getInstance().getLastError();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissWaitingDialog();
                        if (ok) {
                            showToast(R.string.sadp_activate_success);
                            // Reloads from the manager after a success, so the row and any later
                            // tap reflect whatever activated state the manager now reports.
                            refreshList();
                        } else {
                            showErrorToast(R.string.sadp_activate_fail, error);
                        }
                    }
                });
            }
        }).start();
    }
}
