package com.hikvision.hikconnect.devicemgt;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.devicemgt.setting.DeviceSettingNewActiviy;
import com.hikvision.hikconnect.devicemgt.storage.CloudManageActivity;
import com.oblatix.ezdatasource.AsyncListener;
import com.oblatix.ezdatasource.From;
import com.videogo.app.BaseActivity;
import com.videogo.common.HikAsyncTask;
import com.videogo.device.DeviceInfoEx;
import com.videogo.device.DeviceModel;
import com.videogo.device.DeviceSafeModePlan;
import com.videogo.device.PeripheralInfo;
import com.videogo.devicemgt.RelatedDeviceInfoCtrl;
import com.videogo.exception.BaseException;
import com.videogo.pre.biz.BizFactory;
import com.videogo.pre.biz.device.IAlarmHostBiz;
import com.videogo.pre.http.bean.device.transmission.alarmhost.GetVoiceStateResp;
import com.videogo.pre.model.device.ChanelUpdateInfo;
import com.videogo.restful.bean.resp.DeviceSwitchStatus;
import com.videogo.util.Utils;
import com.videogo.widget.TitleBar;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppSettings;
import unnamed.CloudRepository;
import unnamed.DeviceInfoCtrl;
import unnamed.DeviceListAdapter;
import unnamed.DeviceManager2;
import unnamed.DeviceRepository;
import unnamed.IntHolder;

/**
 * The older device settings page: one row per setting, all routed by DeviceSettingActivity$16; the
 * switches, voice prompt, channel firmware state, defence plan and video standard are read and set
 * through the cloud. Further rows open the cloud-storage page and the newer settings page ("more
 * settings"); an alarm box lists its detectors, each opening its guard modes.
 */
public class DeviceSettingActivity extends BaseActivity {

    /** switch types of /api/device/switchStatus used by the two switches of this page */
    static final int SWITCH_TYPE_DEVICE = 7;
    static final int SWITCH_TYPE_INDICATOR = 8;

    /**
     * Stays null only when the serial is unknown, and onCreate then finishes before anything reads
     * it.
     */
    DeviceInfoEx deviceInfo;
    IAlarmHostBiz deviceApi;
    /**
     * The indicator switch state. It is 0 until GetSwitchStatusTask or SetSwitchTask sets it, and
     * showSwitch shows any value but 1 as off.
     */
    int switchStatus;
    /**
     * The value 1 is shown as PAL and any other value as NTSC; it is 1 until the video mode
     * arrives or 1004 returns.
     */
    int videoMode = 1;
    /**
     * Set only to true, by showChannelUpdateNew; onChannelUpdateChecked reads it together with the
     * device's own upgrade flag.
     */
    boolean hasChannelUpdate;
    List<ChanelUpdateInfo> channelUpdateInfos;
    GetVoiceStateResp voiceStateResp;
    /**
     * Null until GetDetectorsTask succeeds; it is replaced as a whole there and edited in place by
     * the 1005 result.
     */
    List<PeripheralInfo> detectors;

    TextView mVoicePromoteTv;
    ProgressBar mVoicePromoteLoading;
    TextView mNotSupportVoiceTv;
    View defencePlanView;
    private TextView defencePlanStateView;
    private View defencePlanNewView;
    private TextView versionView;
    private TextView deviceSwitchView;
    private TextView switchView;
    private TextView encryptButton;
    private TextView offlineNotifyButton;
    private TextView videoModeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_setting_old_page);
        // Looks the device up in the list already loaded, by the serial passed in the intent.
        deviceInfo = DeviceManager2.getInstance().getDeviceBySerial(getIntent().getStringExtra("com.videogo.EXTRA_DEVICE_ID"));
        if (deviceInfo == null) {
            showToast(R.string.device_have_not_added);
            finish();
            return;
        }
        // an alarm host's settings are the page with its rows; its alarm host screens read the current host
        if ("SCP".equals(deviceInfo.getCategory())) {
            AppSettings.getInstance().currentDeviceSerial = deviceInfo.getDeviceSerial();
            startActivity(new Intent(this, DeviceSettingNewActiviy.class)
                    .putExtra("com.videogo.EXTRA_DEVICE_ID", deviceInfo.getDeviceSerial()));
            // Finishing here skips everything below, including the EventBus registration, which is
            // why onDestroy checks isRegistered.
            finish();
            return;
        }
        deviceApi = BizFactory.create(IAlarmHostBiz.class);
        // Registered here, after both early-finish paths; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(R.string.setting);
        titleBar.addBackButton(new DeviceSettingActivity$15(this));

        DeviceSettingActivity$16 rowListener = new DeviceSettingActivity$16(this);
        int[] rows = {R.id.advance_lan_setting, R.id.alert_mode_layout, R.id.connect_camera_layout, R.id.defence_layout,
                R.id.defence_plan_retry, R.id.defence_plan_set_layout, R.id.device_info_layout, R.id.encrypt_button,
                R.id.loudspeak_layout, R.id.micro_layout, R.id.modify_password_layout, R.id.offline_notify_button,
                R.id.storage_layout, R.id.version_layout, R.id.video_mode_fail_layout, R.id.video_mode_layout,
                R.id.voice_promote_tv, R.id.wifi_layout};
        // Every id listed must exist in device_setting_old_page, or findViewById returns null and
        // setOnClickListener throws.
        for (int id : rows) {
            findViewById(id).setOnClickListener(rowListener);
        }
        mVoicePromoteTv = (TextView) findViewById(R.id.voice_promote_tv);
        mVoicePromoteLoading = (ProgressBar) findViewById(R.id.voice_promote_loading);
        mNotSupportVoiceTv = (TextView) findViewById(R.id.not_support_voice_tv);
        defencePlanView = findViewById(R.id.defence_plan_state);
        // The same view is kept twice: as a View for the visibility toggles in GetDefencePlanTask,
        // and as a TextView for the on/off text.
        defencePlanStateView = (TextView) defencePlanView;
        defencePlanNewView = findViewById(R.id.defence_plan_new);
        versionView = (TextView) findViewById(R.id.version);
        encryptButton = (TextView) findViewById(R.id.encrypt_button);
        offlineNotifyButton = (TextView) findViewById(R.id.offline_notify_button);
        videoModeView = (TextView) findViewById(R.id.video_mode_tv);
        deviceSwitchView = (TextView) findViewById(R.id.device_switch_button);
        deviceSwitchView.setOnClickListener(new DeviceSettingActivity$1(this));
        switchView = (TextView) findViewById(R.id.switch_button);
        switchView.setOnClickListener(new DeviceSettingActivity$12(this));

        // Draws the cached values first; the indicator switch shows off until GetSwitchStatusTask
        // returns.
        showDevice();
        // The loads below run concurrently and each one updates only its own rows or fields, so
        // they may finish in any order.
        new GetSwitchStatusTask().execute();
        deviceApi.getVoiceState(deviceInfo.getDeviceSerial()).compose(Utils.applySchedulers())
                .subscribe(new DeviceSettingActivity$11(this));
        DeviceRepository.getChannelUpdateInfo(deviceInfo.getDeviceSerial()).asyncRemote(new DeviceSettingActivity$13(this));
        // The byte argument is ignored by the constructor.
        new GetDefencePlanTask((byte) 0).execute();
        loadVideoMode();
        View cloudRow = findViewById(R.id.cloud_storage_layout);
        // The row is shown only when the support value is exactly 1.
        cloudRow.setVisibility(deviceInfo.getSupportValue("support_cloud") == 1 ? View.VISIBLE : View.GONE);
        // Shares request code 0 with the more-settings row; onActivityResult checks both for a
        // deleted device the same way.
        cloudRow.setOnClickListener(v -> startActivityForResult(new Intent(this, CloudManageActivity.class)
                .putExtra("com.videogo.EXTRA_DEVICE_ID", deviceInfo.getDeviceSerial()), 0));
        findViewById(R.id.more_setting_layout).setOnClickListener(v -> startActivityForResult(new Intent(this,
                DeviceSettingNewActiviy.class).putExtra("com.videogo.EXTRA_DEVICE_ID", deviceInfo.getDeviceSerial()), 0));
        // an alarm box lists its detectors, each opening its guard modes
        if (deviceInfo.getDeviceModel() == DeviceModel.A1 || deviceInfo.getDeviceModel() == DeviceModel.A1C) {
            new GetDetectorsTask().execute();
        }
    }

    /**
     * The one place that redraws the name, model, version, offline note and the four switches.
     * Every task that changes one of these fields calls it after the change.
     */
    private void showDevice() {
        ((TextView) findViewById(R.id.device_name)).setText(deviceInfo.getDeviceName());
        ((TextView) findViewById(R.id.device_type_sn)).setText(deviceInfo.getModelName() + " " + deviceInfo.getDeviceSerial());
        versionView.setText(deviceInfo.getVersion());
        findViewById(R.id.video_storage_offline_txt).setVisibility(deviceInfo.isOnline() ? View.GONE : View.VISIBLE);
        showSwitch(encryptButton, deviceInfo.getEncryptStatus());
        showSwitch(offlineNotifyButton, deviceInfo.getOfflineNotify());
        showSwitch(deviceSwitchView, deviceInfo.deviceSwitchStatus);
        showSwitch(switchView, switchStatus);
    }

    private void showSwitch(TextView view, int status) {
        // Only 1 counts as on: for example 0 or -1 both show the off text and the off background.
        view.setText(status == 1 ? R.string.on : R.string.off);
        view.setBackgroundResource(status == 1 ? R.drawable.autologin_on : R.drawable.autologin_off);
    }

    /** A channel of the device has a firmware update: the version row shows it. */
    void showChannelUpdateNew() {
        // Does not touch the view itself; the notice is applied once onChannelUpdateChecked runs.
        hasChannelUpdate = true;
    }

    /** Called by the channel update check when it has ended, with or without an update. */
    void onChannelUpdateChecked() {
        // The notice shows if either a channel update or a device upgrade is available, and hides
        // only when neither is.
        findViewById(R.id.version_notice).setVisibility(
                hasChannelUpdate || deviceInfo.isUpgradeAvailable() ? View.VISIBLE : View.GONE);
    }

    /** The defence plan row has been visited: its "new" badge goes away. */
    void hideDefencePlanNew() {
        defencePlanNewView.setVisibility(View.GONE);
    }

    /** Encryption on asks for confirmation; off goes through the close screen (verification code). */
    void switchEncrypt() {
        // Status 1 is taken as on, so a tap turns it off; any other value leads to the
        // confirmation that turns it on.
        if (deviceInfo.getEncryptStatus() == 1) {
            Intent intent = new Intent(this, DeviceEncryptCloseActivity.class);
            intent.putExtra("device_id", deviceInfo.getDeviceSerial());
            startActivity(intent);
            return;
        }
        new AlertDialog.Builder(this).setMessage(R.string.detail_safe_btn_tip)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.certain, new EncryptOnListener()).show();
    }

    void modifyEncryptPassword() {
        new AlertDialog.Builder(this).setTitle(R.string.change_verification_code)
                .setMessage(R.string.modify_safemode_dialog_tip_tx)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.modify_safemode_modify_tx, new DeviceSettingActivity$17(this)).show();
    }

    void switchOfflineNotify() {
        // Sends the opposite of the current value: 1 sends 0, and 0 or any other value sends 1.
        // deviceInfo keeps the old value until the call succeeds.
        new SetOfflineNotifyTask(deviceInfo.getOfflineNotify() == 1 ? 0 : 1).execute();
    }

    void loadVideoMode() {
        // Hides the failure row before asking again; VideoModeListener.onError shows it on a new
        // failure.
        findViewById(R.id.video_mode_fail_layout).setVisibility(View.GONE);
        DeviceRepository.getVideoModel(deviceInfo.getDeviceSerial()).asyncRemote(new VideoModeListener());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IntHolder event) {
        // Only the in-memory duration changes, and nothing is redrawn; when extStatus is null the
        // event is dropped.
        if (deviceInfo != null && deviceInfo.extStatus != null) {
            deviceInfo.extStatus.alarmDuration = event.value;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The deletion check comes first, so a device that is gone closes this page whatever the
        // result code is.
        if (requestCode == 0 && DeviceManager2.getInstance().getDeviceBySerial(deviceInfo.getDeviceSerial()) == null) {
            finish(); // deleted on the more settings page
        } else if (requestCode == 0 && resultCode == RESULT_OK) {
            showDevice();
        } else if (requestCode == 1004 && data != null) {
            // A missing extra falls back to 1, which shows as PAL.
            videoMode = data.getIntExtra("com.videogo.VIDEO_MODE", 1);
            videoModeView.setText(videoMode == 1 ? R.string.video_mode_pal : R.string.video_mode_ntsc);
        } else if (requestCode == 1005 && data != null) {
            // Every detector with the same serial is replaced. Rows that start 1005 exist only
            // after showDetectors, so detectors has been loaded by then.
            PeripheralInfo changed = data.getParcelableExtra("com.videogo.EXTRA_DETECTOR_INFO");
            for (int i = 0; i < detectors.size(); i++) {
                if (detectors.get(i).detectorSerial.equals(changed.detectorSerial)) {
                    detectors.set(i, changed);
                }
            }
            showDetectors();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Covers the early finish() paths in onCreate, which return before register().
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private final class EncryptOnListener implements android.content.DialogInterface.OnClickListener {
        @Override
        public void onClick(android.content.DialogInterface dialog, int which) {
            String password = deviceInfo.getEncryptPassword();
            // A null password, an empty one or the literal text "null" all count as no password,
            // which opens the screen to set one; otherwise encryption is turned on with the stored
            // password.
            if (password == null || password.length() == 0 || "null".equals(password)) {
                Intent intent = new Intent(DeviceSettingActivity.this, DeviceEncryptPasswordActivity.class);
                intent.putExtra("deviceID", deviceInfo.getDeviceSerial());
                startActivity(intent);
            } else {
                new SetEncryptTask(password).execute();
            }
        }
    }

    private final class VideoModeListener extends AsyncListener<Integer, Exception> {
        @Override
        public void onResult(Integer mode, From from) {
            videoMode = mode;
            // The same mapping as the 1004 result: 1 shows as PAL and anything else as NTSC.
            videoModeView.setText(mode == 1 ? R.string.video_mode_pal : R.string.video_mode_ntsc);
        }

        @Override
        public void onError(Exception error) {
            // The failure row is one of the clickable rows, so the user can tap it to try again.
            findViewById(R.id.video_mode_fail_layout).setVisibility(View.VISIBLE);
        }
    }

    /** Base of this page's cloud calls: runs off the main thread, gives 0 or the error code. */
    abstract class SettingTask<P> extends HikAsyncTask<P, Void, Integer> {
        /**
         * Runs on the background thread. Only a BaseException is turned into an error code; any
         * other exception is not caught here.
         */
        abstract void call(P[] params) throws BaseException;

        /**
         * Runs on the main thread after the waiting dialog is dismissed, with 0 on success or the
         * exception's error code.
         */
        abstract void done(int errorCode);

        @Override
        protected void onPreExecute() {
            // Every task on this page, including the startup loads, shows the waiting dialog while
            // its call runs.
            showWaitingDialog();
        }

        @Override
        protected Integer doInBackground(P... params) {
            try {
                call(params);
                return 0;
            } catch (BaseException e) {
                return e.getErrorCode();
            }
        }

        @Override
        protected void onPostExecute(Integer errorCode) {
            dismissWaitingDialog();
            done(errorCode);
        }
    }

    /** Sets the device switch to params[0]. */
    final class SetDeviceSwitchTask extends SettingTask<Integer> {
        private int enable;

        @Override
        void call(Integer[] params) throws BaseException {
            // The value is kept in a field so that done() can apply it on success and choose the
            // failure text.
            enable = params[0];
            DeviceInfoCtrl.setSwitchStatus(deviceInfo.getDeviceSerial(), enable, SWITCH_TYPE_DEVICE);
        }

        @Override
        void done(int errorCode) {
            if (errorCode == 0) {
                // Local state changes only after the cloud call succeeds, so a failure leaves the
                // switch as it was.
                deviceInfo.deviceSwitchStatus = enable;
                showDevice();
            } else {
                DeviceCallTask.showError(DeviceSettingActivity.this,
                        enable == 1 ? R.string.enable_fause_exception : R.string.disable_fause_exception, errorCode);
            }
        }
    }

    /** Reads the device and indicator switches, so each row shows its state and a tap sends the opposite. */
    final class GetSwitchStatusTask extends SettingTask<Void> {
        private List<DeviceSwitchStatus> statuses;

        @Override
        void call(Void[] params) throws BaseException {
            statuses = CloudRepository.getInstance().getSwitchStatus(deviceInfo.getDeviceSerial());
        }

        @Override
        void done(int errorCode) {
            // A failed read is silent, and the rows keep their cached states.
            if (errorCode != 0 || statuses == null) {
                return;
            }
            // Other switch types are ignored. A type that is missing from the reply leaves its
            // field unchanged.
            for (DeviceSwitchStatus status : statuses) {
                if (status.getType() == SWITCH_TYPE_DEVICE) {
                    deviceInfo.deviceSwitchStatus = status.getStatus();
                } else if (status.getType() == SWITCH_TYPE_INDICATOR) {
                    switchStatus = status.getStatus();
                }
            }
            showDevice();
        }
    }

    /** Sets the indicator switch to params[0]. */
    final class SetSwitchTask extends SettingTask<Integer> {
        private int enable;

        @Override
        void call(Integer[] params) throws BaseException {
            enable = params[0];
            DeviceInfoCtrl.setSwitchStatus(deviceInfo.getDeviceSerial(), enable, SWITCH_TYPE_INDICATOR);
        }

        @Override
        void done(int errorCode) {
            if (errorCode == 0) {
                switchStatus = enable;
                showDevice();
            } else {
                DeviceCallTask.showError(DeviceSettingActivity.this,
                        enable == 1 ? R.string.enable_fause_exception : R.string.disable_fause_exception, errorCode);
            }
        }
    }

    final class SetOfflineNotifyTask extends SettingTask<Void> {
        private final int enable;

        SetOfflineNotifyTask(int enable) {
            this.enable = enable;
        }

        @Override
        void call(Void[] params) throws BaseException {
            com.videogo.restful.bean.req.NotifySwitch notifySwitch = new com.videogo.restful.bean.req.NotifySwitch();
            notifySwitch.setReqType(1);
            notifySwitch.setSerial(deviceInfo.getDeviceSerial());
            // The status is the new value that switchOfflineNotify worked out.
            notifySwitch.setStatus(enable);
            unnamed.CloudRepository.getInstance().notifySwitch(notifySwitch);
        }

        @Override
        void done(int errorCode) {
            if (errorCode == 0) {
                deviceInfo.setOfflineNotify(enable);
                showDevice();
            } else {
                DeviceCallTask.showError(DeviceSettingActivity.this,
                        enable == 1 ? R.string.enable_fause_exception : R.string.disable_fause_exception, errorCode);
            }
        }
    }

    final class SetEncryptTask extends SettingTask<Void> {
        private final String password;

        SetEncryptTask(String password) {
            this.password = password;
        }

        @Override
        void call(Void[] params) throws BaseException {
            // Sends 1, the same value that done() stores into encryptStatus on success.
            DeviceInfoCtrl.getInstance().updateDeviceEncrypt(deviceInfo.getDeviceSerial(), 1, password, null);
        }

        @Override
        void done(int errorCode) {
            if (errorCode == 0) {
                deviceInfo.encryptStatus = 1;
                showDevice();
            } else {
                DeviceCallTask.showError(DeviceSettingActivity.this, R.string.enable_fause_exception, errorCode);
            }
        }
    }

    /** The linked detectors' rows; a tap opens the detector's guard modes (request 1005). */
    void showDetectors() {
        ViewGroup layout = (ViewGroup) findViewById(R.id.detector_list_layout);
        // Clears the old rows first, so a redraw after a 1005 result does not add the rows twice.
        layout.removeAllViews();
        // The adapter only builds the row views here; it is never attached to a list view.
        DeviceListAdapter adapter = new DeviceListAdapter(this, deviceInfo, null, null, detectors);
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, layout);
            Object item = adapter.getItem(i);
            // Only PeripheralInfo items get a tap action; any other item the adapter yields is
            // shown without one.
            if (item instanceof PeripheralInfo) {
                row.setOnClickListener(v -> startActivityForResult(new Intent(this, DetectorGuardSettingActivity.class)
                        .putExtra("com.videogo.EXTRA_DETECTOR_INFO", (Parcelable) item), 1005));
            }
            layout.addView(row);
        }
    }

    final class GetDetectorsTask extends SettingTask<Void> {
        @Override
        void call(Void[] params) throws BaseException {
            // Replaces the whole list; the 1005 handler edits this same list later.
            detectors = RelatedDeviceInfoCtrl.queryRelatedDevices(deviceInfo.getDeviceSerial());
        }

        @Override
        void done(int errorCode) {
            // On failure the detector area stays empty and no message is shown.
            if (errorCode == 0) {
                showDetectors();
            }
        }
    }

    /** Reads the defence plan; the row shows whether any schedule is on. */
    final class GetDefencePlanTask extends SettingTask<Void> {
        private List<DeviceSafeModePlan> plans;

        GetDefencePlanTask(byte unused) {
        }

        @Override
        void call(Void[] params) throws BaseException {
            plans = DeviceInfoCtrl.querySafeMode(deviceInfo.getDeviceSerial());
        }

        @Override
        void done(int errorCode) {
            View retry = findViewById(R.id.defence_plan_retry);
            // On failure the retry row takes the state text's place; it is one of the clickable
            // rows, so the user can try again from it.
            if (errorCode != 0) {
                retry.setVisibility(View.VISIBLE);
                defencePlanView.setVisibility(View.GONE);
                return;
            }
            retry.setVisibility(View.GONE);
            defencePlanView.setVisibility(View.VISIBLE);
            boolean on = false;
            // The plan counts as on if any schedule has enable 1; an empty list shows off. For
            // example, enable values 0 and 1 give on.
            for (DeviceSafeModePlan plan : plans) {
                on |= plan.enable == 1;
            }
            defencePlanStateView.setText(on ? R.string.on : R.string.off);
        }
    }
}
