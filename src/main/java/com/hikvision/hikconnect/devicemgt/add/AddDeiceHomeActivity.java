/*
 * Form for a LAN device, in add mode or in edit mode. Edit mode is used only when the
 * "device_action_key" extra is 1 and a device was set through setLocalDevice beforehand. Add mode
 * presets port 8000 and user admin, then can be filled from a device picked in
 * SADPDeviceListActivity, either from the launching intent or from the search result. Saving or
 * deleting asks the manager, posts RefreshEvent on success, and that event closes the screen
 * through its own subscriber. On failure the manager's last error is shown as a toast.
 */
package com.hikvision.hikconnect.devicemgt.add;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.elvoro.iVMS.base.constant.DeviceConstant;
import com.elvoro.iVMS.entity.LocalDevice;
import com.elvoro.iVMS.ui.control.util.WidgetHelper;
import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.devicemgt.sadp.SADPDeviceListActivity;
import com.hikvision.hikconnect.qrcode.QrCodeCaptureActivity;
import com.videogo.main.RootActivity;
import com.videogo.widget.TitleBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppErrorManager;
import unnamed.DeviceLoginManager;
import unnamed.DeviceManager;
import unnamed.LocalDeviceManager;
import unnamed.RefreshEvent;

/**
 * Adds a LAN device by address, port, user and password (filled in by hand or from a device found
 * on the LAN), or edits the device set by {@link #setLocalDevice} when started with
 * "device_action_key" 1, where it can also be deleted. A saved or deleted device posts
 * {@link RefreshEvent}, which reloads the lists and closes this screen. A cloud device is added by
 * scanning its label instead.
 */
public class AddDeiceHomeActivity extends RootActivity implements View.OnClickListener {

    /**
     * Request code that onActivityResult matches to accept the picked LAN device.
     */
    private static final int REQUEST_SADP = 1;

    /**
     * Static, so it is shared by all instances and stays set after the screen closes; that is why
     * isEdit also checks the intent extra.
     */
    private static LocalDevice localDevice;

    private EditText nameEt;
    private EditText addressEt;
    private EditText portEt;
    private EditText userEt;
    private EditText passwordEt;

    /** The device the next edit screen shows. */
    public static void setLocalDevice(LocalDevice device) {
        localDevice = device;
    }

    private boolean isEdit() {
        // Extra 1 without a device set falls back to add mode; a device set but started without
        // extra 1 is ignored.
        return getIntent().getIntExtra("device_action_key", 0) == 1 && localDevice != null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_device_home_page);
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(isEdit() ? R.string.edit_device_title : R.string.add_device_title);
        titleBar.addBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        nameEt = (EditText) findViewById(R.id.device_name_et);
        addressEt = (EditText) findViewById(R.id.device_address_et);
        portEt = (EditText) findViewById(R.id.device_port_et);
        userEt = (EditText) findViewById(R.id.device_user_et);
        passwordEt = (EditText) findViewById(R.id.device_password_et);
        findViewById(R.id.search_lan_btn).setOnClickListener(this);
        findViewById(R.id.save_btn).setOnClickListener(this);
        findViewById(R.id.scan_add_btn).setOnClickListener(this);
        // Edit mode fills the form with the same field mapping fill uses to write it back:
        // address2 for the address, domain for the user, serial number for the password.
        if (isEdit()) {
            findViewById(R.id.delete_btn).setVisibility(View.VISIBLE);
            findViewById(R.id.delete_btn).setOnClickListener(this);
            nameEt.setText(localDevice.getName());
            addressEt.setText(localDevice.address2);
            portEt.setText(String.valueOf(localDevice.port));
            userEt.setText(localDevice.getDomain());
            passwordEt.setText(localDevice.getSerialNumber());
        } else {
            // Add-mode defaults, which a LAN pick may overwrite.
            portEt.setText("8000");
            userEt.setText("admin");
            // The launching intent may already carry a picked LAN device; without an address extra
            // nothing is filled.
            fillFromSadp(getIntent());
        }
        // Registered last, after the views exist; a RefreshEvent from any sender closes this
        // screen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no event reaches the activity while it is torn
        // down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshEvent event) {
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.search_lan_btn) {
            startActivityForResult(new Intent(this, SADPDeviceListActivity.class), REQUEST_SADP);
        } else if (id == R.id.save_btn) {
            save();
        } else if (id == R.id.scan_add_btn) {
            startActivity(new Intent(this, QrCodeCaptureActivity.class));
        } else if (id == R.id.delete_btn) {
            // onConfirm gets an id, but the removal acts on the static localDevice, which is the
            // same device in edit mode.
            WidgetHelper.createDeleteConfirmDialog(new WidgetHelper.DeleteConfirmListener() {
                @Override
                public void onConfirm(long deviceId) {
                    // On success the posted RefreshEvent reloads the lists and also closes this
                    // screen.
                    if (DeviceLoginManager.getInstance().removeDevice(localDevice)) {
                        EventBus.getDefault().post(new RefreshEvent());
                    } else {
                        // On failure the screen stays and the manager's last recorded error is
                        // shown.
                        showToast(AppErrorManager.getInstance().getErrorMessage(AppErrorManager.getInstance().getLastError()));
                    }
                }
            }, this, localDevice.getId()).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a missing result intent leaves the form unchanged.
        if (requestCode == REQUEST_SADP && resultCode == RESULT_OK && data != null) {
            fillFromSadp(data);
        }
    }

    private void fillFromSadp(Intent data) {
        String address = data.getStringExtra(SADPDeviceListActivity.EXTRA_SADP_ADDRESS);
        // Without an address nothing from the pick is used, which also covers a launching intent
        // with no LAN extras.
        if (TextUtils.isEmpty(address)) {
            return;
        }
        addressEt.setText(address);
        // A missing port extra falls back to 8000, the same default as add mode.
        portEt.setText(String.valueOf(data.getIntExtra(SADPDeviceListActivity.EXTRA_SADP_PORT, 8000)));
        // A name the user already typed is kept; only an empty name is replaced by the device's
        // serial.
        if (TextUtils.isEmpty(nameEt.getText())) {
            nameEt.setText(data.getStringExtra(SADPDeviceListActivity.EXTRA_SADP_SERIAL));
        }
    }

    /**
     * Copies the form into the device as the device code reads it: the address, the user name in
     * the domain and the password in the serial. The device's own serial (its address field) is
     * left alone; the login fills it. A port that is not a number stays 0, which the manager's check
     * reports with its port message.
     */
    private void fill(LocalDevice device) {
        // A port like "80a" or an empty field throws here and stays 0, for the manager to reject.
        int port = 0;
        try {
            port = Integer.parseInt(portEt.getText().toString().trim());
        } catch (NumberFormatException e) {
            // left 0
        }
        device.setName(nameEt.getText().toString().trim());
        device.regMode = DeviceConstant.REG_MODE_TYPE_ENUM.IP_DOMAIN;
        device.address2 = addressEt.getText().toString().trim();
        device.port = port;
        device.setDomain(userEt.getText().toString().trim());
        // Not trimmed, unlike the other fields, so leading or trailing spaces stay part of the
        // password.
        device.setSerialNumber(passwordEt.getText().toString());
    }

    private void save() {
        // The form is always read into a fresh LocalDevice, so a failed attempt does not change
        // the shared localDevice.
        DeviceManager manager = LocalDeviceManager.getInstance();
        LocalDevice device = new LocalDevice();
        fill(device);
        if (isEdit()) {
            // Edit: the temporary copy takes the edited device's id and goes to
            // addDeviceWithOption with false. Only when that returns true is the shared
            // localDevice overwritten from the form and written back through updateDevice.
            device.setId(localDevice.getId());
            if (manager.addDeviceWithOption(device, false)) {
                fill(localDevice);
                if (manager.updateDevice(localDevice.toDbDevice())) {
                    EventBus.getDefault().post(new RefreshEvent());
                    return;
                }
            }
        } else if (manager.addDevice(device)) {
            EventBus.getDefault().post(new RefreshEvent());
            return;
        }
        // Reached after any failed add, edit check or update, so the toast shows whichever error
        // the manager recorded last.
        int error = AppErrorManager.getInstance().getLastError();
        showToast(AppErrorManager.getInstance().getErrorMessage(error));
    }
}
