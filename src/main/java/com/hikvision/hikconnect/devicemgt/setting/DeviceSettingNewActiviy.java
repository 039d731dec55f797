/*
 * Runs a device settings screen. onCreate finds the device by the serial in the launching intent,
 * and the activity then hosts a list of setting holders, each tied to one section of the layout.
 * Holders report user actions through dispatchEvent, which turns each event code into one
 * presenter request. The presenter answers through the view callbacks below; they write results
 * into the shared deviceInfo or into a holder's public fields, then redraw that holder. EventBus
 * registration lasts from onCreate to onDestroy, and finish hands the current deviceInfo back to
 * the caller.
 */
package com.hikvision.hikconnect.devicemgt.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.devicelist.TimeZoneData;
import com.hikvision.hikconnect.devicemgt.DeviceCallTask;
import com.hikvision.hikconnect.devicemgt.setting.holders.AlarmDurationHolder;
import com.hikvision.hikconnect.devicemgt.setting.holders.DefencePlanHolder;
import com.hikvision.hikconnect.devicemgt.setting.holders.DefendHolder;
import com.hikvision.hikconnect.devicemgt.setting.holders.DeviceInfoHolder;
import com.hikvision.hikconnect.devicemgt.setting.holders.DevicePortInfoHolder;
import com.hikvision.hikconnect.devicemgt.setting.holders.DeviceTimeHolder;
import com.hikvision.hikconnect.devicemgt.setting.holders.DeviceVersionHolder;
import com.hikvision.hikconnect.devicemgt.setting.holders.EncryptHolder;
import com.hikvision.hikconnect.devicemgt.setting.holders.FuncKeyEnableHolder;
import com.hikvision.hikconnect.devicemgt.setting.holders.InfraredHolder;
import com.hikvision.hikconnect.devicemgt.setting.holders.LanguageHolder;
import com.hikvision.hikconnect.devicemgt.setting.holders.OnlineTimeHolder;
import com.hikvision.hikconnect.devicemgt.setting.holders.OpenDoorHolder;
import com.hikvision.hikconnect.devicemgt.setting.holders.SoundCollectHolder;
import com.hikvision.hikconnect.devicemgt.setting.holders.StorageHolder;
import com.hikvision.hikconnect.devicemgt.setting.holders.VideoModelHolder;
import com.hikvision.hikconnect.devicemgt.setting.holders.VoicePromptHolder;
import com.hikvision.hikconnect.devicemgt.setting.holders.VoiceSpeakHolder;
import com.hikvision.hikconnect.devicemgt.setting.holders.WifiConfigHolder;
import com.hikvision.hikconnect.util.ActivityUtils;
import com.hikvision.hikconnect.widget.timepiker.TimePaternData;
import com.videogo.app.BaseActivity;
import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceExtStatus;
import com.videogo.device.DeviceInfoEx;
import com.videogo.device.DeviceModel;
import com.videogo.eventbus.RefreshChannelListViewEvent;
import com.videogo.exception.BaseException;
import com.videogo.pre.model.device.ChanelUpdateInfo;
import com.videogo.restful.bean.resp.DeviceSwitchStatus;
import com.videogo.util.LogUtil;
import com.videogo.util.EvbezaUtils;
import com.videogo.widget.GroupLayout;
import com.videogo.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActionEvent;
import unnamed.AppSettings;
import unnamed.CameraManager;
import unnamed.CloudRepository;
import unnamed.DeleteDevicePresenter;
import unnamed.DeviceInfo2;
import unnamed.DeviceInfoCtrl;
import unnamed.DeviceItemHost;
import unnamed.DeviceManager2;
import unnamed.EntrancePwdPresenter;
import unnamed.IntHolder;
import unnamed.MultiChannelPresenter;
import unnamed.TimeZoneRepository;
import unnamed.W2sWirelessConfigPresenter;

/**
 * <p>file intro：设备详情-设置</p>
 */
public class DeviceSettingNewActiviy extends BaseActivity
        implements DeviceSettingContract.DeviceSettingView, DeviceItemHost {

    @BindView(R.id.device_setting_titlebar)
    TitleBar mTitleBar;
    @BindView(R.id.device_setting_info)
    ViewGroup mDeviceInfoLayout;
    @BindView(R.id.device_setting_time_zone)
    View mTimeZoneMainLly;
    @BindView(R.id.vedio_open_door_layout)
    View mOpenDoorLayout;
    @BindView(R.id.defence_plan_parent)
    ViewGroup mDefencePlanParentLayout;
    @BindView(R.id.defence_parent)
    ViewGroup mDefenceLayout;
    @BindView(R.id.connect_camera)
    LinearLayout mConnectCameraLayout;
    @BindView(R.id.version_parent)
    ViewGroup mVersionLayout;
    @BindView(R.id.device_pwd_set_ll)
    View mPwdLayout;
    @BindView(R.id.sound_collection_layout)
    View mSoundCollectLayout;
    @BindView(R.id.voice_speak_container)
    GroupLayout mVoiceSpeakContainer;
    @BindView(R.id.device_wifi_ll)
    LinearLayout mWifiLayout;
    @BindView(R.id.device_language_ll)
    View mDeviceLanguageLly;
    @BindView(R.id.device_storage_ll)
    LinearLayout mStorageLayout;
    @BindView(R.id.delete_linearlayout)
    View mDeleteDevice;

    @BindView(R.id.device_loading_pb)
    ProgressBar mChanelUpdateInfoLoading;
    /**
     * Shown by onResume only while deviceInfo reports the device offline.
     */
    @BindView(R.id.video_storage_offline_txt)
    TextView mOfflinePromptView;
    @BindView(R.id.encrypt_tip_text_parent)
    ViewGroup mEncryptParentLayout;
    @BindView(R.id.voice_mode_layout)
    GroupLayout mVoicePromoteLayout;
    @BindView(R.id.video_mode_layout)
    GroupLayout mVideoModeLayout;
    @BindView(R.id.time_setting)
    ViewGroup mOnlineParentLayout;
    @BindView(R.id.infrared_parent)
    ViewGroup mInfraredLayout;
    @BindView(R.id.alarming_time_continue)
    GroupLayout mAlarmingTimeContineGroup;
    @BindView(R.id.alert_health_param)
    GroupLayout mAdvanceLanSetting;
    @BindView(R.id.funkeyenable_layout)
    LinearLayout mFunKeyEnableLayout;
    @BindView(R.id.device_port_info_layout)
    LinearLayout mDevicePortInfoLayout;

    /**
     * Receives every request from dispatchEvent and onActivityResult, and answers through the view
     * callbacks of this activity.
     */
    private DeviceSettingPresenter presenter;

    private CloudRepository channelManager;
    /**
     * Holds the AppSettings singleton. onCreate also declares a local of the same name holding
     * DeviceManager2, and that local shadows this field inside onCreate.
     */
    private AppSettings deviceManager;
    private DeviceInfoCtrl configManager;
    /**
     * Shared device record; null when the intent's serial matched no device, in which case
     * onResume does nothing. The callbacks below write presenter results straight into it, and
     * finish returns it to the caller.
     */
    private DeviceInfoEx deviceInfo;
    /**
     * Set in onCreate only for camera models and left null otherwise.
     */
    private CameraInfoEx cameraInfo;
    private DeviceModel deviceModel;
    /**
     * Looked up from deviceInfo.timeZoneCode in onCreate, replaced by setTimeZone, and handed to
     * holders through getTimeZoneData.
     */
    private TimeZoneData timeZone;
    /**
     * Null until onActivityResult receives request 1002. Event code 1 and request 1001 pass it to
     * the presenter as it stands, and loadSettings reads getPatternInt from it, so it must be set
     * before that call.
     */
    private TimePaternData timePattern;

    /**
     * All setting sections, in build order. They are refreshed together on resume and destroyed in
     * onDestroy. Callbacks that receive no holder find theirs here by class through
     * DeviceSettingPresenter.findItem.
     */
    private ArrayList<DeviceInfo2> holders = new ArrayList<DeviceInfo2>();
    /**
     * Makes onResume add its batch of holders only once per activity instance.
     */
    private boolean holdersCreated = false;
    private ImageView rightButton;

    /**
     * Works in a fixed order: bind views, create the presenter, register for events, then resolve
     * the device. If no device matches, it shows a message and calls finish. finish does not end
     * this method, so initView still runs and the first six holders are still built.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_setting_page);
        // Must run before initView and the holder constructors below, because they read the bound
        // view fields.
        ButterKnife.bind(this);
        presenter = new DeviceSettingPresenter(this);
        setPresenter(presenter);
        // Needed for onEventMainThread to receive IntHolder events; onDestroy unregisters.
        EventBus.getDefault().register(this);
        DeviceManager2 deviceManager = DeviceManager2.getInstance();
        channelManager = CloudRepository.getInstance();
        configManager = DeviceInfoCtrl.getInstance();
        this.deviceManager = AppSettings.getInstance();
        String deviceId = getIntent().getStringExtra("com.videogo.EXTRA_DEVICE_ID");
        deviceInfo = deviceManager.getDeviceBySerial(deviceId);
        if (deviceInfo == null) {
            showMessage(R.string.device_have_not_added);
            finish();
        } else {
            deviceModel = deviceInfo.getDeviceModel();
            // Only camera models get a CameraInfoEx, looked up by the same serial.
            if (deviceModel.isCamera()) {
                cameraInfo = CameraManager.getInstance().getCameraBySerial(deviceInfo.getDeviceSerial());
            }
            // 获取时区信息
            timeZone = TimeZoneRepository.getInstance().getTimeZoneByCode(deviceInfo.timeZoneCode);
        }
        initView();
        // Built here so they are already in the list when the first onResume refreshes it.
        holders.add(new DefencePlanHolder(this, mDefencePlanParentLayout));
        holders.add(new VoicePromptHolder(this, mVoicePromoteLayout));
        holders.add(new VideoModelHolder(this, mVideoModeLayout));
        holders.add(new W2sWirelessConfigPresenter(this, mAdvanceLanSetting));
        holders.add(new DeviceVersionHolder(this, mVersionLayout));
        holders.add(new DeleteDevicePresenter(this, mDeleteDevice));
    }


    @Override
    protected void onResume() {
        super.onResume();
        // No device was found, so onCreate has already called finish; nothing is built or
        // refreshed.
        if (deviceInfo == null) {
            return;
        }

        // The first resume after onCreate builds the remaining holders, so the list is only ever
        // filled once. Every resume, the first included, then refreshes every holder, including the
        // six built in onCreate.
        if (!holdersCreated) {
            holders.add(new DeviceInfoHolder(this, mDeviceInfoLayout));
            holders.add(new MultiChannelPresenter(this, mConnectCameraLayout));
            holders.add(new DeviceTimeHolder(this, mTimeZoneMainLly));
            holders.add(new LanguageHolder(this, mDeviceLanguageLly));
            holders.add(new OpenDoorHolder(this, mOpenDoorLayout));
            holders.add(new DefendHolder(this, mDefenceLayout));
            holders.add(new EntrancePwdPresenter(this, mPwdLayout));
            holders.add(new SoundCollectHolder(this, mSoundCollectLayout));
            holders.add(new VoiceSpeakHolder(this, mVoiceSpeakContainer));
            holders.add(new WifiConfigHolder(this, mWifiLayout));
            holders.add(new StorageHolder(this, mStorageLayout));
            holders.add(new EncryptHolder(this, mEncryptParentLayout));
            holders.add(new OnlineTimeHolder(this, mOnlineParentLayout));
            holders.add(new InfraredHolder(this, mInfraredLayout));
            holders.add(new VoicePromptHolder(this, mVoicePromoteLayout));
            holders.add(new AlarmDurationHolder(this, mAlarmingTimeContineGroup));
            holders.add(new FuncKeyEnableHolder(this, mFunKeyEnableLayout));
            holders.add(new DevicePortInfoHolder(this, mDevicePortInfoLayout));
            holdersCreated = true;
        }
        // Holders refresh in list order: the six from onCreate first, then the onResume batch.
        for (DeviceInfo2 holder : holders) {
            holder.refresh();
        }
        // Evaluated on every resume, so the prompt follows the online flag last stored in
        // deviceInfo, including the 0 that setStatus writes for code 102003.
        mOfflinePromptView.setVisibility(deviceInfo.isOnline() ? View.GONE : View.VISIBLE);
    }

    /**
     * Runs before a managed dialog is shown. removeDialog drops the activity's record for this id,
     * so a later showDialog with the same id builds the dialog again instead of reusing it. The
     * standard message view is then centered.
     */
    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        if (dialog != null) {
            removeDialog(id);
            TextView alertMessageTextView = (TextView) dialog.findViewById(android.R.id.message);
            alertMessageTextView.setGravity(Gravity.CENTER);
        }
    }

    /**
     * The early exit in onCreate and dismissLoading both end here. The current deviceInfo is
     * returned under the device-info extra with RESULT_OK; after the early exit that value is
     * null.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("com.videogo.EXTRA_DEVICE_INFO", deviceInfo);
        setResult(Activity.RESULT_OK, intent);
        super.finish();
    }

    /**
     * Exceptions from onBackPressed are caught and only logged, so if going back fails the user
     * stays on this screen.
     */
    private void initView() {
        mTitleBar.setTitle(R.string.setting);
        mTitleBar.addBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    onBackPressed();
                } catch (Exception e) {
                    LogUtil.logError("DeviceSettingActivity", e.getMessage());
                }
            }
        });
        rightButton = mTitleBar.getRightButton();
        rightButton.setVisibility(View.GONE);
    }

    @Override
    public final DeviceInfoEx getDeviceInfo() {
        return deviceInfo;
    }

    @Override
    public final BaseActivity getActivity() {
        return this;
    }

    @Override
    public final TimeZoneData getTimeZoneData() {
        return timeZone;
    }


    /**
     * Each event code starts one presenter request, usually passing the holder so the answering
     * callback can redraw it. Toggle codes read a stored flag: a value of 1 sends 0, and any other
     * value sends 1. For example, buzzerStatus 1 sends 0, while 0 or 2 sends 1. Codes outside 1 to
     * 13 are ignored.
     */
    @Override
    public final void dispatchEvent(ActionEvent event, DeviceInfo2 holder) {
        switch (event.code) {
            case 1:
                // Re-sends the current time zone with summer time flipped. For example,
                // summerTimeEnabled 1 sends 0, and 0 sends 1.
                boolean isEnableSum = deviceInfo.summerTimeEnabled != 1;
                presenter.setTimeZone(holder,timeZone,deviceInfo.getDeviceSerial(),timePattern,isEnableSum?1:0,deviceInfo.timePatternValue);
                break;
            case 2:
                presenter.getTimeZone(deviceInfo.getDeviceId());
                break;
            case 3:
                if (holder != null && holder instanceof SoundCollectHolder) {
                    // A switch that is on asks the presenter for 0, one that is off for 1.
                    // Without a camera the channel defaults to 1.
                    int status = ((SoundCollectHolder) holder).soundCollectStatus != 1 ? 1 : 0;
                    int channel = cameraInfo != null ? cameraInfo.getChannelNo() : 1;
                    presenter.getSoundCollectionState(holder,deviceInfo.getDeviceId(),status,channel);
                }
                break;
            case 4:
                // Codes 4, 5, 10 and 12 only request data; their results arrive later through the
                // view callbacks, not here.
                presenter.getFirmWareList(deviceInfo.getDeviceId(), holder);
                break;
            case 5:
                presenter.getStreamMode(deviceInfo.getDeviceId(), holder);
                break;
            case 6:
                // A password is already stored, so encryption goes back on with it.
                new DeviceCallTask(this) {
                    @Override
                    protected void call() throws BaseException {
                        DeviceInfoCtrl.getInstance().updateDeviceEncrypt(deviceInfo.getDeviceSerial(), 1, deviceInfo.getEncryptPassword(), null);
                    }

                    // Only error code 0 sets the local encrypt status to 1 and redraws the holder.
                    // Any other code leaves deviceInfo unchanged and shows the enable-failure
                    // message with that code.
                    @Override
                    protected void onDone(int errorCode) {
                        if (errorCode == 0) {
                            deviceInfo.setEncryptStatus(1);
                            holder.refresh();
                        } else {
                            DeviceCallTask.showError(DeviceSettingNewActiviy.this, R.string.enable_fause_exception, errorCode);
                        }
                    }
                }.execute();
                break;
            case 7:
                int isTurnOn = 0;
                if (deviceInfo.getBuzzerStatus() != 1) {
                    isTurnOn = 1;
                }
                presenter.getBuzzer(deviceInfo.getDeviceId(),isTurnOn,holder);
                break;
            case 8:
                // The same toggle rule applies to the encrypt flag. The channel number is read
                // from cameraInfo, which onCreate only sets when the device model is a camera.
                // Without a camera the channel defaults to 1.
                presenter.getEncrypt(deviceInfo.getDeviceId(),deviceInfo.infraredLightStatus != 1 ? 1 : 0,cameraInfo != null ? cameraInfo.getChannelNo() : 1,holder);
                break;
            case 9:
                // With no extended status, nothing is sent. Otherwise funcKeyEnable 1 sends 0, and
                // any other value sends 1.
                DeviceExtStatus extStatus = deviceInfo.extStatus;
                if(extStatus!=null){
                    int elevatorActiveOpenOrClose = extStatus.funcKeyEnable != 1 ? 1 : 0;
                    presenter.operateFuncKeyEnable(deviceInfo.getDeviceId(),elevatorActiveOpenOrClose,holder);
                }
                break;
            case 10:
                presenter.getVoice(deviceInfo.getDeviceId(), holder);
                break;
            case 11:
                // Only a VoicePromptHolder can start this request; code 11 from any other holder
                // is ignored.
                if (holder != null && holder instanceof VoicePromptHolder) {
                    presenter.openVoicePromot(deviceInfo.getDeviceId(), holder);
                }
                break;
            case 12:
                presenter.getDetectedOnlineTime(deviceInfo.getDeviceId(), holder);
                break;
            case 13:
                presenter.showVideoStream(deviceInfo.getDeviceId());
                break;
            default:
                break;
        }
    }

    /**
     * Stores the accepted zone in this activity and in deviceInfo, so timezoneData must not be
     * null. It then redraws the given holder. When holder is null (request 1001 starts with one),
     * the DeviceTimeHolder is found by class and redrawn instead.
     */
    @Override
    public final void setTimeZone(DeviceInfo2 holder,TimeZoneData timezoneData, int intsumtimeEnable) {
        timeZone = timezoneData;
        if (deviceInfo != null) {
            deviceInfo.timeZoneCode = timezoneData.getTzCode();
            deviceInfo.summerTimeEnabled = intsumtimeEnable;
        }
        if(holder!=null){
            holder.refresh();
        }else if (holders != null) {
            DeviceTimeHolder timeHolder = DeviceSettingPresenter.findItem(DeviceTimeHolder.class, holders);
            if (timeHolder != null) {
                timeHolder.refresh();
            }
        }
    }

    /**
     * Only reports a failure: the code goes into the settings-failure message, and no holder or
     * device field changes.
     */
    @Override
    public final void setLoadingState(int code) {
        showErrorMessage(R.string.settings_failure, code);
    }

    /**
     * Copies the pattern number from timePattern into deviceInfo, converting it to a String and
     * parsing it back to an int, then redraws the time section.
     */
    @Override
    public final void loadSettings() {
        deviceInfo.timePatternValue = Integer.parseInt(timePattern.getPatternInt()+"");
        DeviceTimeHolder timeHolder = DeviceSettingPresenter.findItem(DeviceTimeHolder.class, holders);
        if (timeHolder != null) {
            timeHolder.refresh();
        }
    }

    /**
     * Stores the given language in deviceInfo and redraws the LanguageHolder found by class; no
     * message is shown here.
     */
    @Override
    public final void showToast2(String language) {
        if (deviceInfo != null) {
            deviceInfo.deviceLanguage = language;
        }
        LanguageHolder holder = DeviceSettingPresenter.findItem(LanguageHolder.class, holders);
        if (holder != null) {
            holder.refresh();
        }
    }

    /**
     * On success the sound collection holder gets state 2 and the returned list; showError gives
     * it state 3 instead. Both find the holder by class, because these callbacks carry none.
     */
    @Override
    public final void showSwitchStatus(List<DeviceSwitchStatus> switchStatus){
        SoundCollectHolder item = DeviceSettingPresenter.findItem(SoundCollectHolder.class, holders);
        if (item != null) {
            item.state = 2;
            item.switchStatusList = switchStatus;
            item.refreshViewByState();
        }
    }

    @Override
    public final void showError(int code){
        SoundCollectHolder item = DeviceSettingPresenter.findItem(SoundCollectHolder.class, holders);
        if (item != null) {
            item.state = 3;
            item.refreshViewByState();
        }
        // Code 99991 and any unlisted code show the same network message. 106002 opens hardware
        // verification, and 99997 goes to login.
        switch (code) {
            case 106002:
                ActivityUtils.openHardwareVerify(this, null);
                break;
            case 99991:
                showMessage(R.string.load_fail_networkexception);
                break;
            case 99997:
                ActivityUtils.redirectToLogin(this);
                break;
            default:
                showMessage(R.string.load_fail_networkexception);
                break;
        }
    }

    /**
     * The new status is written into the holder before its refresh. The message depends on status
     * alone, so it appears even when holder is null or of another type.
     */
    @Override
    public final void setChannel(DeviceInfo2 holder,int status) {
        if(holder!=null&&holder instanceof SoundCollectHolder){
            SoundCollectHolder item =  (SoundCollectHolder)holder;
            item.soundCollectStatus = status;
            item.refresh();
        }
        if (status == 1) {
            showMessage(R.string.alarm_setted_success);
        } else {
            showMessage(R.string.alarm_setted_close_success);
        }
    }

    /**
     * A default label placed before other cases does not catch them. Code 99991 still reaches its
     * own case, so with status 1 it shows the network wording, not the generic one.
     */
    @Override
    public final void showResult(int code, int status) {
        switch (code) {
            case 106002:
                ActivityUtils.openHardwareVerify(this, null);
                return;
            case 99997:
                ActivityUtils.redirectToLogin(this);
                return;
            default:
                if (status == 1) {
                    showMessage(R.string.enable_fause_exception);
                } else {
                    showMessage(R.string.disable_fause_exception);
                }
                return;
            case 99991:
                if (status == 1) {
                    showMessage(R.string.enable_fause_network);
                } else {
                    showMessage(R.string.disable_fause_network);
                }
                return;
        }
    }

    /**
     * Success callback for the defence plan: the mode goes into deviceInfo and the plan holder
     * gets state 3. setAlarmState is the failure path and sets state 4.
     */
    @Override
    public final void setDeviceMode(DeviceInfo2 holder,int mode) {
        if (deviceInfo != null) {
            deviceInfo.defenceMode = mode;
        }
        if (holder != null && holder instanceof DefencePlanHolder) {
            DefencePlanHolder item =  ((DefencePlanHolder) holder);
            item.planState = 3;
            item.updateStateView();
        }
    }

    @Override
    public final void setAlarmState(DeviceInfo2 holder,int code) {
        if (holder != null && holder instanceof DefencePlanHolder) {
            DefencePlanHolder item =  (DefencePlanHolder) holder;
            item.planState = 4;
            item.updateStateView();
        }
        switch (code) {
            case 106002:
                ActivityUtils.openHardwareVerify(this, null);
                break;
            case 99997:
                ActivityUtils.redirectToLogin(this);
                break;
            default:
                showMessage(R.string.load_fail_networkexception);
                break;
            case 99991:
                showMessage(R.string.load_fail_networkexception);
                break;
        }
    }

    /**
     * Stores the update list and flag on the version holder, then calls updateVersionView. Holders
     * of any other type are ignored.
     */
    @Override
    public final void showChannelUpdates(DeviceInfo2 holder,List<ChanelUpdateInfo> updateInfos, boolean update) {
        if (holder != null && holder instanceof DeviceVersionHolder) {
            DeviceVersionHolder item = (DeviceVersionHolder) holder;
            item.channelUpdateInfos = updateInfos;
            item.hasChannelUpdate = update;
            item.updateVersionView();
        }
    }

    @Override
    public final void showDevice(DeviceInfo2 holder) {
        if (holder != null && holder instanceof DeviceVersionHolder) {
            DeviceVersionHolder item = (DeviceVersionHolder) holder;
            item.updateVersionView();
        }
    }

    /**
     * Stores the state code in deviceInfo when there is one, then redraws the given holder.
     */
    @Override
    public final void setDetailState(DeviceInfo2 holder,int code) {
        if (deviceInfo != null) {
            deviceInfo.setDetailState(code);
        }
        if (holder != null) {
            holder.refresh();
        }
    }

    /**
     * Follows showResult, except that the generic failure message also carries the code. Code
     * 102003 also sets deviceInfo's online status to 0, which shows the offline prompt on the next
     * onResume.
     */
    @Override
    public final void setStatus(int code, int status) {
        switch (code) {
            case 106002:
                ActivityUtils.openHardwareVerify(this, null);
                break;
            case 99997:
                ActivityUtils.redirectToLogin(this);
                break;
            default:
                if (status == 1) {
                    showErrorMessage(R.string.enable_fause_exception, code);
                } else {
                    showErrorMessage(R.string.disable_fause_exception, code);
                }
                break;
            case 99991:
                if (status == 1) {
                    showMessage(R.string.enable_fause_network);
                } else {
                    showMessage(R.string.disable_fause_network);
                }
                break;
            case 102003:
                deviceInfo.setOnlineStatus(0);
                showMessage(R.string.cameradetail_open_fail_not_online);
                break;
        }
    }

    /**
     * Stores encryptStatus in deviceInfo.infraredLightStatus, the field that event code 8 reads to
     * pick its next toggle value. The success message depends only on encryptStatus.
     */
    @Override
    public final void setEncryption(DeviceInfo2 holder,int encryptStatus) {
        if (deviceInfo != null && holder != null) {
            deviceInfo.infraredLightStatus = encryptStatus;
            holder.refresh();
        }
        if (encryptStatus == 1) {
            showMessage(R.string.alarm_setted_success);
        } else {
            showMessage(R.string.alarm_setted_close_success);
        }
    }

    /**
     * Same routing as showResult: value 1 picks the enable wording, and any other value picks the
     * disable wording.
     */
    @Override
    public final void setProgressValue(int code, int value) {
        switch (code){

            case 106002:
                ActivityUtils.openHardwareVerify(this, null);
                return;
            case 99997:
                ActivityUtils.redirectToLogin(this);
                return;
            default:
                if (value == 1) {
                    showMessage(R.string.enable_fause_exception);
                } else {
                    showMessage(R.string.disable_fause_exception);
                }
                return;
            case 99991:
                if (value == 1) {
                    showMessage(R.string.enable_fause_network);
                } else {
                    showMessage(R.string.disable_fause_network);
                }
                return;
        }
    }

    /**
     * Writes into extStatus.funcKeyEnable, the field that event code 9 toggles from. Nothing
     * changes when deviceInfo, extStatus or holder is null.
     */
    @Override
    public final void setVideoQuality(DeviceInfo2 holder,int quality) {
        if(deviceInfo!=null&&deviceInfo.extStatus!=null&&holder!=null){
            deviceInfo.extStatus.funcKeyEnable = quality;
            holder.refresh();
        }
    }

    /**
     * Only error code 1205 shows a message; every other code is ignored.
     */
    @Override
    public final void setVisible(int errorCode){
        if(errorCode==1205){
            showMessage(R.string.system_in_defending);
        }
    }

    /**
     * The voice prompt callbacks share one pattern: set the holder's fields, set a state number
     * (3, 4, 6 or 7 below), and let refreshViewByState draw it. Holders of any other type are
     * ignored.
     */
    @Override
    public final void setChannelStatus(DeviceInfo2 holder,int promOpenOrClose,int promtStauts){
        if (holder != null && holder instanceof VoicePromptHolder) {
            VoicePromptHolder item =  ((VoicePromptHolder) holder);
            item.voiceChannelCount = promOpenOrClose;
            item.voiceSwitchStatus = promtStauts;
            item.state = 3;
            item.refreshViewByState();
        }
    }

    @Override
    public final void showSettings(DeviceInfo2 holder){
        if (holder != null && holder instanceof VoicePromptHolder) {
            VoicePromptHolder item =  (VoicePromptHolder) holder;
            item.state = 4;
            item.refreshViewByState();
        }
    }

    @Override
    public final void setRecordMode(DeviceInfo2 holder,int mode){
        if (holder != null && holder instanceof VoicePromptHolder) {
            VoicePromptHolder item =  (VoicePromptHolder) holder;
            item.voiceSwitchStatus = mode;
            item.state = 6;
            item.refreshViewByState();
        }
    }

    /**
     * The operation-failed toast appears whatever holder is passed, including null.
     */
    @Override
    public final void showAlarm(DeviceInfo2 holder){
        if (holder != null && holder instanceof VoicePromptHolder) {
            VoicePromptHolder item =  (VoicePromptHolder) holder;
            item.state = 7;
            item.refreshViewByState();
        }
        showToast(getResources().getString(R.string.operational_fail));
    }

    /**
     * Same state 3 update that onActivityResult applies for request 1004; showDetail sets state 4
     * instead.
     */
    @Override
    public final void setPlayMode(DeviceInfo2 holder,int mode){
        if (holder != null && holder instanceof VideoModelHolder) {
            VideoModelHolder item =  (VideoModelHolder) holder;
            item.videoMode = mode;
            item.state = 3;
            item.refreshViewByState();
        }
    }

    @Override
    public final void showDetail(DeviceInfo2 holder) {
        if (holder != null && holder instanceof VideoModelHolder) {
            VideoModelHolder item =  (VideoModelHolder) holder;
            item.state = 4;
            item.refreshViewByState();
        }
    }

    /**
     * Runs after a successful deletion. RefreshChannelListViewEvent is posted for any subscribers,
     * then finish returns deviceInfo to the caller.
     */
    @Override
    public final void dismissLoading() {
        // The device type is compared with a literal, so deviceType must not be null here. Evbeza
        // devices also get their stored info cleared.
        if(deviceInfo.deviceType.equals("evbeza")){
            EvbezaUtils.removePyroInfo(deviceInfo.getDeviceSerial());
        }
        showMessage(R.string.detail_del_device_success);
        EventBus.getDefault()
                .post(new RefreshChannelListViewEvent());
        finish();
    }

    /**
     * Deletion failure: the generic message carries the code, and 99991 gets the network wording.
     */
    @Override
    public final void showCount(int errorCode){
        switch (errorCode) {
            default:
                showErrorMessage(R.string.alarm_message_del_fail_txt, errorCode);
                return;
            case 99991:
                showMessage(R.string.alarm_message_del_fail_network_exception);
                return;
            case 106002:
                ActivityUtils.openHardwareVerify(this, null);
                return;
            case 99997:
                ActivityUtils.redirectToLogin(this);
                return;
        }
    }

    /**
     * Only requestCode and a non-null data intent choose the branch; resultCode is not read.
     * Requests 1001 to 1004 carry a time zone, a time pattern, a language and a video mode. Any
     * other code, or null data, does nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null && requestCode == 1001) {
            TimeZoneData serializableExtra = (TimeZoneData) data.getSerializableExtra("timeZone");
            // Unlike event code 1, which flips the stored flag, this uses the summer time choice
            // carried in the returned TimeZoneData.
            boolean isEnableSum = serializableExtra.isEnableSum();
            // 声明将在哪一个Zone中进行夏令时设置，并开始设置
            presenter.setTimeZone(null,serializableExtra,deviceInfo.getDeviceSerial(),timePattern,isEnableSum?1:0,deviceInfo.timePatternValue);

        } else if (data != null && requestCode == 1002) {
            // Kept in the field so later calls, such as event code 1 and loadSettings, use this
            // pattern.
            timePattern = (TimePaternData) data.getSerializableExtra("pattern_data");
            presenter.setDeviceTime(deviceInfo,timeZone,timePattern);

        } else if (data != null && requestCode == 1003) {
            String language = data.getStringExtra("language");
            presenter.modifyChanelLanguage(deviceInfo.getDeviceId(),language);

        } else if (data != null && requestCode == 1004) {
            VideoModelHolder holder = DeviceSettingPresenter.findItem(VideoModelHolder.class, holders);
            if (holder != null) {
                // Falls back to mode 1 when the extra is missing. The holder is redrawn here
                // without any presenter request.
                holder.videoMode = data.getIntExtra("com.videogo.VIDEO_MODE", 1);
                holder.state = 3;
                holder.refreshViewByState();
            }
        }
    }

    /**
     * Delivered on the main thread while the activity is registered. It only stores alarmDuration
     * in deviceInfo and redraws nothing itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IntHolder event) {
        if(deviceInfo!=null&&deviceInfo.extStatus!=null){
            deviceInfo.extStatus.alarmDuration = event.value;
        }
    }

    /**
     * Unregisters from EventBus before the holders are torn down, then calls destroy on each
     * non-null holder.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (holders != null) {
            for (DeviceInfo2 component : holders) {
                if (component != null) {
                    component.destroy();
                }
            }
        }
    }
}
