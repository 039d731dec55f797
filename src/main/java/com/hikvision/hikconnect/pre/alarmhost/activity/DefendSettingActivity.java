/*
 * Shows one alarm-host zone and lets the user edit it. onCreate reads the device serial from
 * AppSettings and the zone id, name and delay flag from the intent, then asks
 * DefendSettingActivityPresenter to load the zone. The presenter drives the loading layouts
 * through setLoadingState and hands the response to showDefendDetail, which keeps it in
 * defendDetail for every later click and event. Name and type edits come back through
 * onActivityResult, delay and camera-binding edits arrive as EventBus events while the activity is
 * registered between onCreate and onDestroy, and bypass and delete go through the presenter. The
 * caller gets result 5 after a bypass change and result 4 with the zone id after a delete.
 */
package com.hikvision.hikconnect.pre.alarmhost.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hikvision.hikconnect.R;
import com.videogo.app.BaseActivity;
import com.videogo.camera.CameraInfoEx;
import com.videogo.pre.http.bean.device.transmission.alarmhost.GetDefendAreaDetailResp;
import com.videogo.util.Utils;
import com.videogo.widget.TitleBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppSettings;
import unnamed.CameraManager;
import unnamed.IntPair;
import unnamed.LabeledItem;
import org.greenrobot.eventbus.Subscribe;

public class DefendSettingActivity extends BaseActivity implements DefendSettingActivityContract.DefendSettingView{
    private String deviceSerial;
    private int defendId;
    private String defendName;
    private DefendSettingActivityPresenter presenter;
    /**
     * Set only after the host accepts a bypass change; onBackPressed then returns result 5 so the
     * caller knows the zone changed.
     */
    private boolean bypassChanged = false;
    /**
     * Null until showDefendDetail runs; the click, result and event handlers below read and patch
     * it without a null check, so they depend on a load having succeeded.
     */
    private GetDefendAreaDetailResp defendDetail;
    /**
     * Read from the intent in onCreate; showDefendDetail uses it together with the zone type to
     * decide whether the delay rows are shown.
     */
    private boolean supportsDelay = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.defend_settings);
        ButterKnife.bind(this);

        // Registered before the first load so that delay and camera events posted by screens
        // opened from here reach this activity; onDestroy unregisters.
        EventBus.getDefault().register(this);
        Bundle extras = getIntent().getExtras();
        AppSettings instance = AppSettings.getInstance();
        // The serial comes from the app-wide current device rather than the intent, so it follows
        // whichever device AppSettings holds at this moment.
        deviceSerial = instance.currentDeviceSerial;
        // Bundle getters fall back to 0, null and false when a key is missing, so a missing
        // EXTRA_ISSUPPORT_DELAY reads as false.
        defendId = extras.getInt("com.videogo.EXTRA_DEFEND_ID");
        defendName = extras.getString("com.videogo.EXTRA_DEFEND_NAME");
        supportsDelay = extras.getBoolean("com.videogo.EXTRA_ISSUPPORT_DELAY");
        mTitleBar.setTitle(R.string.setting);
        mTitleBar.setTitleBarListener(new TitleBar.SimpleTitleBarListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });

        presenter = new DefendSettingActivityPresenter(this);
        presenter.loadDefendDetail(deviceSerial, defendId);
    }
    @BindView(com.elvoro.did.R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.main_content_layout)
    ScrollView mMainContentLayout;
    @BindView(R.id.delete_container)
    LinearLayout mDeleteContainer;
    @BindView(R.id.serial_num_tv)
    TextView mSerialNumTv;
    @BindView(R.id.defend_name)
    TextView mDefendName;
    @BindView(R.id.defend_type)
    TextView mDefendType;
    @BindView(R.id.detector_type)
    TextView mDetectorType;
    @BindView(R.id.delay_set_layout)
    LinearLayout mDelaySetLayout;
    @BindView(R.id.enter_delaytime)
    TextView mEnterDelaytime;
    @BindView(R.id.exit_delaytime)
    TextView mExitDelaytime;
    @BindView(R.id.bypass_layout)
    LinearLayout mBypassLayout;
    @BindView(R.id.defend_bypass)
    TextView mDefendBypass;
    @BindView(R.id.defend_bypass_loading)
    ProgressBar mDefendBypassLoading;
    @BindView(R.id.ipc_name_tv)
    TextView mIpcNameTv;

    @BindView(R.id.loading_fail)
    LinearLayout mLoadingFailLayout;
    @BindView(com.elvoro.did.R.id.loading_layout)
    LinearLayout mLoadingLayout;
    @BindView(R.id.main_load_layout)
    RelativeLayout mMainLoadLayout;
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Asks for confirmation before deleting. Cancel only closes the dialog, while Confirm starts
     * the presenter's delete, which calls finishWithDeleteResult on success and
     * showOperationFailed on failure.
     */
    @OnClick(R.id.delete_defend_btn)
    public void showDeleteDialog(View view){
        AlertDialog builder = new AlertDialog.Builder(this).setMessage(getString(R.string.detail_del_defend_btn_tip))
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).setPositiveButton(R.string.certain, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.doDeleteDefend(defendId, deviceSerial);
                    }
                }).create();
        builder.show();
    }

    @Override
    public void onBackPressed() {
        // Without a bypass change no result is set here.
        if(bypassChanged){
            setResult(5);
        }
        super.onBackPressed();
    }

    @OnClick({com.elvoro.did.R.id.refresh_loading_tv, R.id.device_info_layout, R.id.defend_type_layout, R.id.detector_type_layout,
            R.id.enter_delaytime_layout, R.id.exit_delaytime_layout, R.id.connect_ipc_layout, R.id.defend_bypass})
    public void onClick(View v){
        Intent intent;
        Bundle localBundle = new Bundle();
        switch(v.getId()){
            // Retry from the failure layout reloads the whole zone.
            case com.elvoro.did.R.id.refresh_loading_tv:
                presenter.loadDefendDetail(deviceSerial, defendId);
                break;
            case R.id.device_info_layout:
                // Request code 5 pairs with the name branch in onActivityResult, which reads the
                // new name back from EXTRA_DEFEND_NAME.
                intent = new Intent(DefendSettingActivity.this, ModifyDefendNameActivity.class);
                intent.putExtra("key_defend_id", defendId);
                intent.putExtra("key_origin_name", defendDetail.getZoneName());
                intent.putExtra("key_modify_des_code", 1);
                startActivityForResult(intent, 5);
                break;
            case R.id.defend_type_layout:
                // EXTRA_DEFEND_TYPE 0 opens the shared picker for the zone type and 1 (below)
                // opens it for the detector type; request codes 2 and 3 tell the two results
                // apart.
                localBundle.putInt("com.videogo.EXTRA_DEFEND_TYPE", 0);
                localBundle.putInt("com.videogo.EXTRA_DEFEND_ID", defendId);
                localBundle.putString("com.videogo.EXTRA_DEFEND_TYPE_ID", defendDetail.getZoneType());
                intent = new Intent(this, DetOrDefTypeSelectActivity.class).putExtras(localBundle);
                startActivityForResult(intent, 2);
                break;
            case R.id.detector_type_layout:
                localBundle.putInt("com.videogo.EXTRA_DEFEND_TYPE", 1);
                localBundle.putInt("com.videogo.EXTRA_DEFEND_ID", defendId);
                localBundle.putString("com.videogo.EXTRA_DEFEND_TYPE_ID", defendDetail.getDetectorType());
                intent = new Intent(this, DetOrDefTypeSelectActivity.class).putExtras(localBundle);
                startActivityForResult(intent, 3);
                break;
            case R.id.enter_delaytime_layout:
                // Started without a result: the new delay returns as an IntPair event whose first
                // value is this key_des_type, 4 for entry and 5 for exit, and
                // onEventMainThread(IntPair) handles it.
                intent = new Intent(this, AlarmTimeSettingActivity.class);
                intent.putExtra("key_des_type", 4);
                intent.putExtra("key_origin_value", defendDetail.getInDelay());
                intent.putExtra("com.videogo.EXTRA_DEFEND_ID", defendId);
                startActivity(intent);
                break;
            case R.id.exit_delaytime_layout:
                intent = new Intent(this, AlarmTimeSettingActivity.class);
                intent.putExtra("key_des_type", 5);
                intent.putExtra("key_origin_value", defendDetail.getOutDelay());
                intent.putExtra("com.videogo.EXTRA_DEFEND_ID", defendId);
                startActivity(intent);
                break;
            case R.id.connect_ipc_layout:
                // The binding outcome returns as a LabeledItem event, not an activity result.
                intent = new Intent(this, DetectorBindCameraActivity.class);
                localBundle.putInt("com.videogo.EXTRA_DEFEND_ID", defendId);
                localBundle.putString("com.videogo.EXTRA_DEFEND_NAME", defendName);
                localBundle.putString("com.videogo.EXTRA_DEVICE_SERIAL", defendDetail.getChanSerialNum());
                localBundle.putInt("com.videogo.EXTRA_CHANNEL_NO", defendDetail.getLinkChanIdx());
                intent.putExtras(localBundle);
                startActivity(intent);
                break;
            case R.id.defend_bypass:
                // Toggles between 0 and 1: a status of 0 requests 1, and any other status requests
                // 0. The switch is swapped for a spinner until updateBypassStatus or
                // showBypassFailed swaps it back.
                if(defendDetail.getBypassStatus() == 0){
                    presenter.setDefendBypass(deviceSerial, defendId, 1);
                } else {
                    presenter.setDefendBypass(deviceSerial, defendId, 0);
                }
                mDefendBypass.setVisibility(View.GONE);
                mDefendBypassLoading.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public final void setLoadingState(int state){
        // 0 shows the loading spinner, 1 the zone content, and 2 the failure layout with its
        // refresh button; any other value leaves the layouts as they are.
        switch(state){
            case 0:
                mMainContentLayout.setVisibility(View.GONE);
                mMainLoadLayout.setVisibility(View.VISIBLE);
                mLoadingFailLayout.setVisibility(View.GONE);
                mLoadingLayout.setVisibility(View.VISIBLE);
                break;
            case 1:
                mMainContentLayout.setVisibility(View.VISIBLE);
                mMainLoadLayout.setVisibility(View.GONE);
                mLoadingFailLayout.setVisibility(View.GONE);
                mLoadingLayout.setVisibility(View.GONE);
                break;
            case 2:
                mMainContentLayout.setVisibility(View.GONE);
                mMainLoadLayout.setVisibility(View.VISIBLE);
                mLoadingFailLayout.setVisibility(View.VISIBLE);
                mLoadingLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public final void updateBypassStatus(int status){
        // Called only after the host accepted the change, so the stored status, the switch image
        // and bypassChanged all move to the new state together.
        defendDetail.setBypassStatus(status);
        int resourceId = defendDetail.getBypassStatus() == 0 ? R.drawable.autologin_off : R.drawable.autologin_on;
        mDefendBypass.setBackgroundResource(resourceId);
        bypassChanged = true;
        mDefendBypass.setVisibility(View.VISIBLE);
        mDefendBypassLoading.setVisibility(View.GONE);
    }

    @Override
    public final void showBypassFailed(int status){
        // status is the state that was requested, so 0 means clearing the bypass failed and 1
        // means setting it failed.
        if(status == 0){
            showToast(getResources().getString(R.string.host_bypass_reset_fail));
        } else {
            showToast(getResources().getString(R.string.host_bypass_fail));
        }
        mDefendBypass.setVisibility(View.VISIBLE);
        mDefendBypassLoading.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // A child that returns no intent leaves the screen unchanged, whatever its result code.
        if (data != null) {
            Bundle extras = data.getExtras();
            String type;
            switch(requestCode){
                case 5: // modify name success
                    String newName = extras.getString("com.videogo.EXTRA_DEFEND_NAME");
                    defendDetail.setZoneName(newName);
                    mDefendName.setText(newName);
                    showMessage(R.string.account_modify_update_success);
                    break;
                // A zone type change reloads the whole zone from the host instead of patching
                // defendDetail, so every row is redrawn, including the delay block that depends on
                // zone type.
                case 2:
                    presenter.loadDefendDetail(deviceSerial, defendId);
                    break;
                case 3:
                    // The detector type is patched locally from the picker's returned value,
                    // without a reload.
                    type = extras.getString("com.videogo.EXTRA_CALLBACK_DEFEND_TYPE");
                    defendDetail.setDetectorType(type);
                    mDetectorType.setText(getDetectorTypeName(type));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public final void finishWithDeleteResult(){
        // Result 4 carries the deleted zone's id so the caller can tell which zone was removed.
        Intent localIntent = new Intent();
        Bundle localBundle = new Bundle();
        localBundle.putInt("com.videogo.EXTRA_DEFEND_ID", defendId);
        localIntent.putExtras(localBundle);
        setResult(4, localIntent);
        finish();
    }

    @Override
    public final void showOperationFailed(){
        showMessage(R.string.operational_fail);
    }

    @Override
    public final void showDefendDetail(GetDefendAreaDetailResp obj){
        defendDetail = obj;
        mSerialNumTv.setText(obj.getDetecSerialNum());
        mDefendName.setText(obj.getZoneName());
        String zoneTypeText = null;
        // Zone type strings from the host map to localized labels; an unlisted type leaves
        // zoneTypeText null, and the type row shows empty.
        switch(obj.getZoneType()){
            case "instantZone":
                zoneTypeText = getResources().getString(R.string.hostdef_instant_zone);
                break;
            case "24hourAudibleZone":
                zoneTypeText = getResources().getString(R.string.hostdef_24hour_audible_zone);
                break;
            case "delayZone":
                zoneTypeText = getResources().getString(R.string.hostdef_delay_zone);
                break;
            case "interiorWithDelayZone":
                zoneTypeText = getResources().getString(R.string.hostdef_interior_with_delay_zone);
                break;
            case "keyswitchZone":
                zoneTypeText = getResources().getString(R.string.hostdef_keyswitch_zone);
                break;
            case "supervisedFireZone":
                zoneTypeText = getResources().getString(R.string.hostdef_supervised_fire_zone);
                break;
            case "perimeterZone":
                zoneTypeText = getResources().getString(R.string.hostdef_perimeter_zone);
                break;
            case "24hourSlientZone":
                zoneTypeText = getResources().getString(R.string.hostdef_24hour_slient_zone);
                break;
            case "24hourAuxiliaryAlarmIn":
                zoneTypeText = getResources().getString(R.string.hostdef_24hour_auxiliary_alarmin);
                break;
            case "24hourVibrationAlarmIn":
                zoneTypeText = getResources().getString(R.string.hostdef_24hour_vibration_alarmin);
                break;
            case "disable":
                zoneTypeText = getResources().getString(R.string.hostdef_disable);
                break;
        }
        mDefendType.setText(zoneTypeText);
        mDetectorType.setText(getDetectorTypeName(obj.getDetectorType()));
        // The bypass row shows only when the host reports a nonzero bypass flag.
        mBypassLayout.setVisibility(obj.getBypassFlag() == 0 ? View.GONE : View.VISIBLE);
        int resourceId = obj.getBypassStatus() == 0 ? R.drawable.autologin_off : R.drawable.autologin_on;
        mDefendBypass.setBackgroundResource(resourceId);
        CameraManager instance = CameraManager.getInstance();
        String s = obj.getChanSerialNum();
        int linkChanIdx = obj.getLinkChanIdx();
        // The linked camera is looked up in CameraManager by serial and channel; if none matches,
        // the camera name is left empty.
        CameraInfoEx camera = instance.getCameraByChannel(s, linkChanIdx);
        if(camera == null){
            mIpcNameTv.setText("");
        } else {
            mIpcNameTv.setText(camera.getCameraName());
        }
        // The delay texts are filled only in this branch, so they stay unset whenever the block is
        // hidden.
        if(obj.getZoneType().equals("delayZone") && !supportsDelay){
            mDelaySetLayout.setVisibility(View.VISIBLE);
            mEnterDelaytime.setText(Utils.formatDelayTime(obj.getInDelay()));
            mExitDelaytime.setText(Utils.formatDelayTime(obj.getOutDelay()));
        } else {
            mDelaySetLayout.setVisibility(View.GONE);
        }
        // The delete button is offered only when wirelessFlag is 1.
        mDeleteContainer.setVisibility(obj.getWirelessFlag() == 1 ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode= ThreadMode.MAIN)
    public void onEventMainThread(final LabeledItem camera) {
        // LabeledItem carries the channel in index, the serial in name and the binding state in
        // state.
        int cameraChannel = camera.index;
        String cameraSerial = camera.name;
        int state = camera.state;
        // state 0: the detector was unbound from its camera
        if (state == 0) {
            defendDetail.setLinkChanIdx(0);
            defendDetail.setChanSerialNum(null);
            mIpcNameTv.setText("");
        } else {
            // When bound, the camera name is looked up again from the new serial and channel.
            defendDetail.setLinkChanIdx(cameraChannel);
            defendDetail.setChanSerialNum(cameraSerial);
            CameraInfoEx camera2 = CameraManager.getInstance().getCameraByChannel(cameraSerial, cameraChannel);
            mIpcNameTv.setText(camera2.getCameraName());
        }
    }

    @Subscribe(threadMode= ThreadMode.MAIN)
    public void onEventMainThread(final IntPair obj){
        // first is the key_des_type that was passed to AlarmTimeSettingActivity, so 4 updates the
        // entry row and 5 the exit row; any other value is ignored.
        switch(obj.first){
            case 4:
                defendDetail.setInDelay(obj.second);
                mEnterDelaytime.setText(Utils.formatDelayTime(obj.second));
                break;
            case 5:
                defendDetail.setOutDelay(obj.second);
                mExitDelaytime.setText(Utils.formatDelayTime(obj.second));
                break;
        }
    }

    /**
     * Maps the host's detector-type string to a localized label and returns null for an unlisted
     * type, so the row shows empty.
     */
    private String getDetectorTypeName(String type){
        String detectorType = null;
        switch (type) {
            case "magneticContact":
                detectorType = getResources().getString(R.string.hostdet_magnetic_contact);
                break;
            case "panicButton":
                detectorType = getResources().getString(R.string.hostdet_panic_button);
                break;
            case "smokeDetector":
                detectorType = getResources().getString(R.string.hostdet_smoke_detector);
                break;
            case "activeInfraredDetector":
                detectorType = getResources().getString(R.string.hostdet_active_infrared_detector);
                break;
            case "passiveInfraredDetector":
                detectorType = getResources().getString(R.string.hostdet_passive_infrared_detector);
                break;
            case "glassBreakDetector":
                detectorType = getResources().getString(R.string.hostdet_glass_break_detector);
                break;
            case "vibrationDetector":
                detectorType = getResources().getString(R.string.hostdet_vibration_detector);
                break;
            case "dualTechnologyPirDetector":
                detectorType = getResources().getString(R.string.hostdet_dual_technology_pir_detector);
                break;
            case "tripleTechnologyPirDetector":
                detectorType = getResources().getString(R.string.hostdet_triple_technology_pir_detector);
                break;
            case "humidityDetector":
                detectorType = getResources().getString(R.string.hostdet_humidity_detector);
                break;
            case "temperatureDetector":
                detectorType = getResources().getString(R.string.hostdet_temperature_detector);
                break;
            case "combustibleGasDetector":
                detectorType = getResources().getString(R.string.hostdet_combustible_gas_detector);
                break;
            case "otherDetector":
                detectorType = getResources().getString(R.string.hostdet_other_detector);
                break;
        }
        return detectorType;
    }
}
