/*
 * Builds a settings screen whose switches are read from the AppSettings instance and from
 * PreferenceKey entries, drawn as on/off backgrounds, and written back when tapped. onCreate looks
 * up views, some by hand and the rest through ButterKnife.bind. It then paints each switch, hides
 * groups that depend on login state, and sends every clickable view to the single onClick switch.
 * onResume repaints what other screens can change, such as the notice voice label and two
 * PreferenceKey toggles. The flow limit and login country come back through onActivityResult from
 * screens started with request codes 0 and 2.
 */
package com.hikvision.hikconnect.localmgt.set;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.oblatix.ezvizlog.OblatixLog;
import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.accountmgt.AreaSelectActivity;
import com.hikvision.hikconnect.localmgt.confwifi.WiFiQRGenrateActivity;
import com.elvoro.iVMS.business.localconfig.LocalConfigBusiness;
import com.elvoro.iVMS.ui.component.CustomToast;
import com.elvoro.iVMS.ui.control.config.DataStatisticsActivity;
import com.videogo.accountmgt.UserInfo;
import com.videogo.androidpn.AndroidpnUtils;
import com.videogo.eventbus.RefreshChannelListViewEvent;
import com.videogo.main.RootActivity;
import com.videogo.stat.HikAction;
import com.videogo.stat.HikStat;
import com.videogo.widget.TitleBar;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

import unnamed.AppSettings;
import unnamed.DeviceManager3;
import unnamed.LogEvent;
import unnamed.PreferenceKey;
import unnamed.QrCodeHelper;
import unnamed.UserInfoManager;

public class SetActivity extends RootActivity implements View.OnClickListener {
    private Button messagePushButton = null;
    private Button autoDownloadButton = null;
    Button deviceInfoSettingButton = null;
    private Button autoBootPushButton = null;
    boolean deviceInfoEnabled = true;

    /**
     * Local mirrors of AppSettings fields, which onCreate overwrites when getInstance returns
     * non-null. The defaults here apply only if it returns null: push, boot push and auto download
     * then show on, and the flow limit shows off.
     */
    private boolean messagePushEnabled = true;
    private boolean bootReceivePushEnabled = true;
    private boolean autoDownloadEnabled = true;

    private boolean flowLimitEnabled = false;
    /**
     * Flow limit in megabytes. It is shown with an "MB" suffix, sent to NetWarnActivity as
     * "flow_value", and saved with putLong under "totle_flow" in onActivityResult.
     */
    private int flowValue = 0;
    AppSettings settingsConfig = null;
    private Button flowLimitButton = null;
    private Button flowSetButton = null;
    private TextView flowTextView = null;
    private RelativeLayout flowSetLayout = null;
    private RelativeLayout netWarnLayout = null;
    private TitleBar titleBar;
    private ViewGroup messageTabLayout = null;
    /**
     * Shown and hidden together with flowSetLayout whenever the flow limit switch changes.
     */
    private View inputView = null;
    UserInfo userInfo = null;
    @BindView(R.id.hard_decode_switch_imageview)
    Button mHardDecodeImageView;
    @BindView(R.id.data_statistics_layout)
    LinearLayout mDataStatisticsLayout;
    @BindView(R.id.wifi_qr_generate_layout)
    LinearLayout mWiFiQRGenerateLayout;
    @BindView(R.id.hard_decode_switch_layout)
    LinearLayout mHardDecodeLayout;
    @BindView(R.id.hiksetting_layout)
    LinearLayout mHikSettingLayout;
    @BindView(R.id.message_push_follow_layout)
    LinearLayout mMessagePushFollowLayout;
    @BindView(R.id.message_push_follow_new)
    View mMessagePushFollowNew;
    @BindView(R.id.flow_tv_notice)
    TextView mFlowTvNotice;
    /**
     * Visible only while message push is off and AppSettings.isNoticeVoiceNew is set, as enforced
     * in onResume and in the push branch of onClick.
     */
    private View storageNoticeView;
    @BindView(R.id.home_dialog_tv)
    TextView mHomeDialogTv;
    @BindView(R.id.home_dialog_mode_layout)
    LinearLayout mHomeDialogModeLayout;

    @BindView(R.id.generate_qrcode_layout)
    LinearLayout mGenerateQrcodeLayout;
    @BindView(R.id.zero_channel_btn)
    Button mZeroChannelBtn;
    @BindView(R.id.update_download_btn)
    Button mUpdateDownloadBtn;
    @BindView(R.id.update_download_layout)
    LinearLayout mUpdateDownloadLayout;

    //登录国家
    @BindView(R.id.login_country_layout)
    LinearLayout mLoginCountryLayouty;
    @BindView(R.id.country_tv)
    TextView mLoginCountryTv;

    /**
     * Copy of the value held by LocalConfigBusiness. refreshHardDecodeState paints from this
     * field, so it must be updated before that method is called.
     */
    private boolean hardDecodeEnabled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.set_page);
        // Binding must follow setContentView, because the lookups search the layout just inflated;
        // any @BindView field touched before this line would be null.
        ButterKnife.bind(this);

        // 读取配置
        this.settingsConfig = AppSettings.getInstance();
        // When getInstance returns null the field defaults above are kept, but later handlers
        // still call settingsConfig directly.
        if (settingsConfig != null) {
            messagePushEnabled = settingsConfig.isMessagePush;
            autoDownloadEnabled = settingsConfig.isDeviceUpgradeAutoDownload;

            flowLimitEnabled = this.settingsConfig.isNetWarn;
            flowValue = this.settingsConfig.limitFlow;

            deviceInfoEnabled = this.settingsConfig.isSaveDevInfo;
            bootReceivePushEnabled = settingsConfig.isBootReceivePush;
        }

        // A null userInfo hides the push, device info storage and boot push rows further down,
        // which keeps their click handlers unreachable.
        userInfo = UserInfoManager.getInstance().getUserInfo();
        //titleBar
        this.titleBar = (TitleBar) findViewById(com.elvoro.did.R.id.title_bar);
        messagePushButton = (Button) findViewById(R.id.set_message_push_btn);
        autoDownloadButton = (Button) findViewById(R.id.deviceUpgradeAutoDownloadBtn);
        deviceInfoSettingButton = (Button) findViewById(R.id.deviceInfo_setting_btn);
        autoBootPushButton = (Button) findViewById(R.id.auto_boot_receive_push_btn);
        flowLimitButton = (Button) findViewById(R.id.set_flow_limit_btn);

        flowSetButton = (Button) findViewById(R.id.flow_set_btn);
        flowTextView = (TextView) findViewById(R.id.flow_tv);

        flowSetLayout = (RelativeLayout) findViewById(R.id.flow_set_rl);
        netWarnLayout = (RelativeLayout) findViewById(R.id.all_net_warm_rl);
        inputView = findViewById(R.id.input_view1);
        messageTabLayout = (ViewGroup) findViewById(R.id.message_tab_rlt);
        storageNoticeView = findViewById(R.id.storage_notice);
        //标题栏
        this.titleBar.setTitle(R.string.set_function_set_txt);
        this.titleBar.addBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        if (messagePushEnabled) {
            messagePushButton.setBackgroundResource(R.drawable.autologin_on);
            mMessagePushFollowLayout.setVisibility(View.VISIBLE);
        } else {
            messagePushButton.setBackgroundResource(R.drawable.autologin_off);
            mMessagePushFollowLayout.setVisibility(View.GONE);
            // With push off the message tab height is halved, since the follow-up row is hidden.
            // onClick doubles it when push is turned back on, so the two steps must stay paired:
            // for example, 200px shows as 100px while off and returns to 200px when on.
            messageTabLayout.getLayoutParams().height = messageTabLayout.getLayoutParams().height / 2;
            messageTabLayout.invalidate();
        }


        if (autoDownloadEnabled) {
            autoDownloadButton.setBackgroundResource(R.drawable.autologin_on);
        } else {
            autoDownloadButton.setBackgroundResource(R.drawable.autologin_off);
        }

        if (deviceInfoEnabled) {
            deviceInfoSettingButton.setBackgroundResource(R.drawable.autologin_on);
        } else {
            deviceInfoSettingButton.setBackgroundResource(R.drawable.autologin_off);
        }

        if (bootReceivePushEnabled) {
            autoBootPushButton.setBackgroundResource(R.drawable.autologin_on);
        } else {
            autoBootPushButton.setBackgroundResource(R.drawable.autologin_off);
        }

        if (flowLimitEnabled) {
            flowLimitButton.setBackgroundResource(R.drawable.autologin_on);
            flowSetLayout.setVisibility(View.VISIBLE);
            inputView.setVisibility(View.VISIBLE);
            // For example, a flowValue of 50 shows as "50MB".
            flowTextView.setText(flowValue + "MB");
        } else {
            flowLimitButton.setBackgroundResource(R.drawable.autologin_off);
            flowSetLayout.setVisibility(View.GONE);
            inputView.setVisibility(View.GONE);
            // Same halving as the message tab; the flow limit branch of onClick doubles it back
            // when the limit is enabled.
            netWarnLayout.getLayoutParams().height = netWarnLayout.getLayoutParams().height / 2;
            netWarnLayout.invalidate();
        }

        if (userInfo != null) {
            findViewById(R.id.message_push_ly).setVisibility(View.VISIBLE);
            findViewById(R.id.device_info_storage).setVisibility(View.VISIBLE);
            findViewById(R.id.auto_login_receive_push).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.message_push_ly).setVisibility(View.GONE);
            findViewById(R.id.device_info_storage).setVisibility(View.GONE);
            findViewById(R.id.device_info_storage).setVisibility(View.GONE);
            findViewById(R.id.auto_login_receive_push).setVisibility(View.GONE);
        }

        // Below API 16 the hard decode row is hidden and the setting is forced off in
        // LocalConfigBusiness before it is read back two lines later.
        if (Build.VERSION.SDK_INT < 16) {
            mHardDecodeLayout.setVisibility(View.GONE);
            LocalConfigBusiness.getInstance();
            LocalConfigBusiness.setHardDecodeEnabled(false);
        } else {
            mHardDecodeLayout.setVisibility(View.VISIBLE);
        }
        LocalConfigBusiness.getInstance();
        hardDecodeEnabled = LocalConfigBusiness.isHardDecodeEnabled();
        refreshHardDecodeState();
        // Branches on the stored integer and the login state. Type 2 while logged in hides the
        // row, and type 1 while logged in shows it. Any other non-zero type hides it only when
        // logged out, so a type such as 3 while logged in keeps the layout's own visibility. Type
        // 0 always hides it.
        final int configLoginType = PreferenceKey.INTEGER_KEY_2.get();
        if (configLoginType == 2 && AppSettings.getInstance().isLoggedIn()) {
            mHikSettingLayout.setVisibility(View.GONE);
        } else if (configLoginType == 1 && AppSettings.getInstance().isLoggedIn()) {
            mHikSettingLayout.setVisibility(View.VISIBLE);
        } else if (configLoginType != 0) {
            if (!AppSettings.getInstance().isLoggedIn()) {
                mHikSettingLayout.setVisibility(View.GONE);
            }
        } else {
            mHikSettingLayout.setVisibility(View.GONE);
        }

        //消息推送声音提示
        if (PreferenceKey.NOTICE_VOICE_TYPE.get() == 3) {
            mFlowTvNotice.setText(PreferenceKey.NOTICE_VOICE_NAME.get());
        } else if (PreferenceKey.NOTICE_VOICE_TYPE.get() == 2) {
            mFlowTvNotice.setText(R.string.set_notice_voice_strong);
        } else {
            mFlowTvNotice.setText(R.string.set_notice_voice_slight);
        }

        // The country picker row appears only while logged out; the label below is filled either
        // way.
        if (AppSettings.getInstance().isLoggedIn()) {
            mLoginCountryLayouty.setVisibility(View.GONE);
        } else {
            mLoginCountryLayouty.setVisibility(View.VISIBLE);
        }

        mLoginCountryTv.setText(PreferenceKey.LOGIN_COUNTRY_NAME.get());
        refreshHomeDialogState();
        // Every listener is this activity, so each tap is routed by view id in onClick. The
        // enclosing layouts mHomeDialogModeLayout and mUpdateDownloadLayout get no listener; only
        // their switches react.
        messagePushButton.setOnClickListener(this);
        autoDownloadButton.setOnClickListener(this);
        flowLimitButton.setOnClickListener(this);
        flowSetButton.setOnClickListener(this);
        deviceInfoSettingButton.setOnClickListener(this);
        autoBootPushButton.setOnClickListener(this);
        mDataStatisticsLayout.setOnClickListener(this);
        mWiFiQRGenerateLayout.setOnClickListener(this);
        mMessagePushFollowLayout.setOnClickListener(this);
        mLoginCountryLayouty.setOnClickListener(this);
        mHomeDialogTv.setOnClickListener(this);
        mGenerateQrcodeLayout.setOnClickListener(this);
        mUpdateDownloadBtn.setOnClickListener(this);
        mHardDecodeImageView.setOnClickListener(this);
        mZeroChannelBtn.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With push on, the storage notice is always hidden. With push off, the notice and the
        // "new" marker both follow isNoticeVoiceNew. With push on, the marker alone follows it.
        if (AppSettings.getInstance().isMessagePush) {
            storageNoticeView.setVisibility(View.GONE);
            if (AppSettings.getInstance().isNoticeVoiceNew) {
                mMessagePushFollowNew.setVisibility(View.VISIBLE);
            } else {
                mMessagePushFollowNew.setVisibility(View.GONE);
            }
        } else {
            if (AppSettings.getInstance().isNoticeVoiceNew) {
                storageNoticeView.setVisibility(View.VISIBLE);
                mMessagePushFollowNew.setVisibility(View.VISIBLE);
            } else {
                storageNoticeView.setVisibility(View.GONE);
                mMessagePushFollowNew.setVisibility(View.GONE);
            }
        }

        if (PreferenceKey.NOTICE_VOICE_TYPE.get() == 3) {
            mFlowTvNotice.setText(PreferenceKey.NOTICE_VOICE_NAME.get());
        } else if (PreferenceKey.NOTICE_VOICE_TYPE.get() == 2) {
            mFlowTvNotice.setText(R.string.set_notice_voice_strong);
        } else {
            mFlowTvNotice.setText(R.string.set_notice_voice_slight);
        }

        // The two PreferenceKey switches are painted here rather than in onCreate, so they show
        // the stored value each time the screen returns.
        mZeroChannelBtn.setBackgroundResource(PreferenceKey.BOOLEAN_KEY_41.get().booleanValue() ? R.drawable.autologin_on : R.drawable.autologin_off);

        mUpdateDownloadBtn.setBackgroundResource(PreferenceKey.BOOLEAN_KEY_42.get().booleanValue() ? R.drawable.autologin_on : R.drawable.autologin_off);
    }

    @Override
    public void onClick(final View v) {
        // One handler for all registered views; an id without a case falls through to default and
        // does nothing.
        switch (v.getId()) {
            case R.id.set_message_push_btn:
                // The flag is flipped first and saved through setMessagePush before the UI
                // changes. Turning it on starts the push service on this thread. Turning it off
                // unregisters on a new thread, and an IOException from that call is only printed.
                messagePushEnabled = !messagePushEnabled;
                settingsConfig.setMessagePush(messagePushEnabled, true);

                if (messagePushEnabled) {
                    mMessagePushFollowLayout.setVisibility(View.VISIBLE);
                    messagePushButton.setBackgroundResource(R.drawable.autologin_on);
                    // Doubles the height halved in onCreate or by the off branch below, restoring
                    // room for the follow-up row.
                    messageTabLayout.getLayoutParams().height = messageTabLayout.getLayoutParams().height * 2;
                    messageTabLayout.invalidate();
                    storageNoticeView.setVisibility(View.GONE);
                    AndroidpnUtils.startPushService(this);
                } else {
                    mMessagePushFollowLayout.setVisibility(View.GONE);
                    messagePushButton.setBackgroundResource(R.drawable.autologin_off);
                    messageTabLayout.getLayoutParams().height = messageTabLayout.getLayoutParams().height / 2;
                    messageTabLayout.invalidate();
                    if (settingsConfig.isNoticeVoiceNew) {
                        storageNoticeView.setVisibility(View.VISIBLE);
                    } else {
                        storageNoticeView.setVisibility(View.GONE);

                    }
                    // Turning push off closes the push connection, as turning it on opens it.
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                AndroidpnUtils.unregisterPushAccount(SetActivity.this);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }.start();
                }
                break;
            case R.id.deviceUpgradeAutoDownloadBtn:
                // Besides saving the flag and logging a stat event, this sends an implicit
                // broadcast with a START or STOP action string, so any registered receiver can
                // begin or halt automatic upgrade downloads.
                autoDownloadEnabled = !autoDownloadEnabled;
                settingsConfig.setDeviceUpgradeAutoDownload(autoDownloadEnabled, true);
                Intent intent = new Intent();

                if (autoDownloadEnabled) {
                    HikStat.onEvent(this, HikAction.FS_openDownload);
                    this.autoDownloadButton.setBackgroundResource(R.drawable.autologin_on);
                    intent.setAction("com.vedeogo.action.DEVICE_UPGRADE_AUTO_DOWNLOAD_START");
                } else {
                    HikStat.onEvent(this, HikAction.FS_closeDownload);
                    this.autoDownloadButton.setBackgroundResource(R.drawable.autologin_off);
                    intent.setAction("com.vedeogo.action.DEVICE_UPGRADE_AUTO_DOWNLOAD_STOP");
                }
                sendBroadcast(intent);
                break;
            case R.id.set_flow_limit_btn:
                flowLimitEnabled = !flowLimitEnabled;
                // The field is set directly, and "is_net_warn" is committed only when prefsEditor
                // is non-null. Otherwise the change lasts only in memory.
                settingsConfig.isNetWarn = flowLimitEnabled;
                if (settingsConfig.prefsEditor != null) {
                    settingsConfig.prefsEditor.putBoolean("is_net_warn", flowLimitEnabled);
                    settingsConfig.prefsEditor.commit();
                }
                if (flowLimitEnabled) {
                    HikStat.onEvent(this, HikAction.FS_open3gRemind);
                    flowLimitButton.setBackgroundResource(R.drawable.autologin_on);
                    flowSetLayout.setVisibility(View.VISIBLE);
                    inputView.setVisibility(View.VISIBLE);
                    netWarnLayout.getLayoutParams().height = netWarnLayout.getLayoutParams().height * 2;
                    netWarnLayout.invalidate();
                } else {
                    HikStat.onEvent(this, HikAction.FS_close3gRemind);
                    flowLimitButton.setBackgroundResource(R.drawable.autologin_off);
                    flowSetLayout.setVisibility(View.GONE);
                    inputView.setVisibility(View.GONE);
                    netWarnLayout.getLayoutParams().height = netWarnLayout.getLayoutParams().height / 2;
                    netWarnLayout.invalidate();
                }
                break;
            case R.id.flow_set_btn:
                // Passes the current limit under "flow_value"; request code 0 routes the answer to
                // the first case of onActivityResult.
                Intent intentNetWar = new Intent(SetActivity.this, NetWarnActivity.class);
                Bundle b = new Bundle();
                b.putInt("flow_value", flowValue);
                intentNetWar.putExtras(b);
                startActivityForResult(intentNetWar, 0);
                break;
            case R.id.deviceInfo_setting_btn:
                // 是否打开保存设备信息到手机
                OblatixLog.log(new LogEvent(150009));
                // Turning storage off needs confirmation. Confirming clears two per-user
                // SharedPreferences files and only then switches the flag off; cancelling changes
                // nothing. Turning it on is immediate and clears nothing. For the user name abc,
                // the files are abc_devinfo and abc_devinfosafemode.
                if (deviceInfoEnabled) {
                    new AlertDialog.Builder(this)
                            .setMessage(R.string.set_device_info_warn)
                            .setPositiveButton(R.string.confirm,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialoginterface,
                                                            int i) {
                                            SharedPreferences sharedPreferencesCache
                                                    = SetActivity.this
                                                    .getSharedPreferences(userInfo.getUserName()
                                                            + "_devinfo", Context.MODE_PRIVATE);
                                            sharedPreferencesCache.edit().clear().commit();

                                            SharedPreferences sharedPreferencesSafeCache
                                                    = SetActivity.this
                                                    .getSharedPreferences(userInfo.getUserName()
                                                            + "_devinfosafemode", Context
                                                            .MODE_PRIVATE);
                                            sharedPreferencesSafeCache.edit().clear().commit();
                                            // Here the flag is true, so the flip always stores
                                            // false, matching the off image set below.
                                            deviceInfoEnabled = !deviceInfoEnabled;
                                            settingsConfig.setSaveDevInfo(deviceInfoEnabled);
                                            deviceInfoSettingButton.setBackgroundResource(R
                                                    .drawable.autologin_off);
                                        }
                                    })
                            .setNegativeButton(R.string.cancel, new DialogInterface
                                    .OnClickListener() {
                                public void onClick(DialogInterface dialoginterface, int i) {
                                }
                            })
                            .create().show();
                } else {
                    deviceInfoEnabled = true;
                    settingsConfig.setSaveDevInfo(deviceInfoEnabled);
                    deviceInfoSettingButton.setBackgroundResource(R.drawable.autologin_on);
                }
                break;
            case R.id.auto_boot_receive_push_btn:
                bootReceivePushEnabled = !bootReceivePushEnabled;
                // Same pattern as the flow limit switch, committed under "is_boot_receive_push"
                // only when prefsEditor exists.
                settingsConfig.isBootReceivePush = bootReceivePushEnabled;
                if (settingsConfig.prefsEditor != null) {
                    settingsConfig.prefsEditor.putBoolean("is_boot_receive_push", bootReceivePushEnabled);
                    settingsConfig.prefsEditor.commit();
                }
                if (bootReceivePushEnabled) {
                    autoBootPushButton.setBackgroundResource(R.drawable.autologin_on);
                } else {
                    autoBootPushButton.setBackgroundResource(R.drawable.autologin_off);
                }
                break;
            case R.id.data_statistics_layout:
                OblatixLog.log(new LogEvent(150011));
                launchActivity(DataStatisticsActivity.class);
                break;
            case R.id.wifi_qr_generate_layout:
                OblatixLog.log(new LogEvent(150012));
                launchActivity(WiFiQRGenrateActivity.class);
                break;
            case R.id.hard_decode_switch_imageview:
                OblatixLog.log(new LogEvent(150010));
                // Enabling shows the kNotSupportCaptureAndEnlargeAndFisheye toast; disabling is
                // silent. The field changes first, then the image is repainted from it, and
                // finally the value is saved to LocalConfigBusiness.
                if (hardDecodeEnabled) {
                    hardDecodeEnabled = false;
                } else {
                    CustomToast.showToastFromRes(this, R.string.kNotSupportCaptureAndEnlargeAndFisheye, 0);
                    hardDecodeEnabled = true;
                }
                refreshHardDecodeState();
                LocalConfigBusiness.getInstance();
                LocalConfigBusiness.setHardDecodeEnabled(hardDecodeEnabled);
                break;
            case R.id.message_push_follow_layout:
                startActivity(new Intent(this, SetNoticeVoiceActivity.class));
                break;

            case R.id.home_dialog_tv:
                // Flips the stored boolean, then repaints from storage so the image matches what
                // was saved.
                PreferenceKey.HOME_DIALOG_MODE.set(PreferenceKey.HOME_DIALOG_MODE.get() ? false : true);
                refreshHomeDialogState();
                break;
            case R.id.generate_qrcode_layout:
                QrCodeHelper.getInstance();
                QrCodeHelper.generateQrCode(this);
                break;

            case R.id.zero_channel_btn:
                // After saving and repainting, posts RefreshChannelListViewEvent on the default
                // EventBus so that any subscriber can rebuild its channel list.
                PreferenceKey.BOOLEAN_KEY_41.set(PreferenceKey.BOOLEAN_KEY_41.get() ? false : true);
                mZeroChannelBtn.setBackgroundResource(PreferenceKey.BOOLEAN_KEY_41.get() ? R
                        .drawable.autologin_on : R.drawable.autologin_off);
                EventBus.getDefault().post(new RefreshChannelListViewEvent());
                break;
            case R.id.update_download_btn:
                // 更新下载
                boolean isDownloadUpdateVersion = PreferenceKey.BOOLEAN_KEY_42.get();
                isDownloadUpdateVersion = !isDownloadUpdateVersion;
                PreferenceKey.BOOLEAN_KEY_42.set(isDownloadUpdateVersion);
                if (isDownloadUpdateVersion) {
                    mUpdateDownloadBtn.setBackgroundResource(R.drawable.autologin_on);
                    //开启下载过程
                    DeviceManager3.getInstance().resumeDownloads();
                } else {
                    mUpdateDownloadBtn.setBackgroundResource(R.drawable.autologin_off);
                    DeviceManager3.getInstance().cancelAll();
                }
                break;
            case R.id.login_country_layout:
                OblatixLog.log(new LogEvent(150013));
                // Request code 2 routes the chosen country to the second case of onActivityResult,
                // which only updates the label.
                Intent intent2 = new Intent(this, AreaSelectActivity.class);
                intent2.putExtra("requestCode", AreaSelectActivity.REQUEST_CODE_SET_COUNTRY);
                intent2.putExtra("SET_COUNTRY_REQUEST", true);
                startActivityForResult(intent2, 2);
                break;
            default:
                break;
        }
    }


    /**
     * Reads the preference on each call, so the image always follows the stored value rather than
     * a cached field.
     */
    private void refreshHomeDialogState() {
        if (PreferenceKey.HOME_DIALOG_MODE.get()) {
            mHomeDialogTv.setBackgroundResource(R.drawable.autologin_on);
        } else {
            mHomeDialogTv.setBackgroundResource(R.drawable.autologin_off);
        }
    }

    private void refreshHardDecodeState() {
        if (this.hardDecodeEnabled) {
            mHardDecodeImageView.setBackgroundResource(R.drawable.autologin_on);
        } else {
            mHardDecodeImageView.setBackgroundResource(R.drawable.autologin_off);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        switch (requestCode) {
            case 0:
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        flowValue = bundle.getInt("flow_value");
                        flowTextView.setText(flowValue + "MB");
                        settingsConfig.limitFlow = flowValue;
                        if (settingsConfig.prefsEditor != null) {
                            // Stored as a long under "totle_flow", although the field and the
                            // extra are ints.
                            settingsConfig.prefsEditor.putLong("totle_flow", flowValue);
                            settingsConfig.prefsEditor.commit();
                        }
                    }
                }
                break;
            case 2:// 国家
                if (data != null) {
                    String countryName = data.getStringExtra("com.videogo.EXTRA_LOGIN_COUNTRY_NAME");
                    // The label shows whatever name the picker returned; a missing extra gives
                    // null.
                    mLoginCountryTv.setText(countryName);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
