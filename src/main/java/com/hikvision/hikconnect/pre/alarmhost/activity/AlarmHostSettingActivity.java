/*
 * Settings screen for the alarm host currently selected in AppSettings: it shows the host's name,
 * a voice prompt switch and a More menu with a delete entry. onCreate looks the device up by
 * serial. If the host is online, onCreate asks the presenter for the voice state; otherwise it
 * shows a not-online notice in place of the voice prompt row. The presenter drives a three-state
 * screen through showState, and showVoiceState stores the response that the next switch tap
 * toggles. The name row opens the rename screen, and the refresh text repeats the voice state
 * request.
 */
package com.hikvision.hikconnect.pre.alarmhost.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.devicemgt.ModifyDeviceNameActivity;
import com.videogo.app.BaseActivity;
import com.videogo.device.DeviceInfoEx;
import com.videogo.pre.http.bean.device.transmission.alarmhost.GetVoiceStateResp;
import com.videogo.util.Utils;
import com.videogo.widget.GroupLayout;
import com.videogo.widget.TitleBar;

import unnamed.AppSettings;
import unnamed.DeviceManager2;
import unnamed.MenuDialogHelper;

public class AlarmHostSettingActivity extends BaseActivity
        implements AlarmHostSettingActivityContract.View2 {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(com.hikvision.hikconnect.R.id.device_image)
    ImageView mDeviceImage;
    @BindView(com.hikvision.hikconnect.R.id.alarmhost_name)
    TextView mAlarmhostName;
    @BindView(com.hikvision.hikconnect.R.id.voice_prompt_btn)
    Button mVoicePromptBtn;
    @BindView(R.id.loading_layout)
    LinearLayout mLoadingLayout;
    @BindView(com.hikvision.hikconnect.R.id.loading_fail)
    LinearLayout mLoadingFailLayout;
    @BindView(com.hikvision.hikconnect.R.id.main_load_layout)
    RelativeLayout mMainLoadLayout;
    @BindView(com.hikvision.hikconnect.R.id.main_content_layout)
    LinearLayout mMainContentLayout;
    @BindView(com.hikvision.hikconnect.R.id.not_online_layout)
    TextView mNotOnlineLayout;
    @BindView(com.hikvision.hikconnect.R.id.voice_prompt_layout)
    GroupLayout mVoicePromptLayout;
    /**
     * Created in onCreate with this activity as its view; both voice state calls go through it.
     */
    AlarmHostSettingActivityContract.Presenter presenter = null;
    String deviceSerial;
    private DeviceInfoEx deviceInfo;
    /**
     * The last response passed to showVoiceState; its soundStatus decides which value the next
     * switch tap sends.
     */
    private GetVoiceStateResp voiceState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alarmhost_setting);
        ButterKnife.bind(this);
        presenter = new AlarmHostSettingActivityPresenter(this);
        setPresenter(presenter);

        mTitleBar.setTitle(R.string.setting);
        mTitleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The More entry is a text view built in code and added as the title bar's first right
        // view; its right padding is 15dp converted to pixels for this display.
        TextView moreView = new TextView(this);
        moreView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        moreView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        moreView.setTextColor(getResources().getColorStateList(R.color.next_step_selector));
        moreView.setText(R.string.tab_more);
        moreView.setPadding(0, 0, Utils.dip2px(this, 15.0F), 0);
        mTitleBar.addRightView(moreView, 0);
        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu has a single entry, so which is 0 only for the delete item.
                MenuDialogHelper.show(AlarmHostSettingActivity.this,
                        new String[]{getString(R.string.device_info_del)},
                        new MenuDialogHelper.OnMenuItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                if (which == 0) {
                                    new AlertDialog.Builder(AlarmHostSettingActivity.this)
                                            .setMessage(getString(R.string.detail_del_device_btn_tip))
                                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            }).setPositiveButton(R.string.certain, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).create().show();
                                }
                            }
                        });
            }
        });
        // The serial is read from AppSettings rather than the intent, and DeviceManager2 must hold
        // a device for it, since deviceInfo is used below without a check.
        deviceSerial = AppSettings.getInstance().currentDeviceSerial;
        deviceInfo = DeviceManager2.getInstance().getDeviceBySerial(deviceSerial);
        // An offline host gets no voice state request; only the notice and the name are set.
        if(deviceInfo.isOnline()){
            presenter.getVoiceState(AppSettings.getInstance().currentDeviceSerial);
        } else{
            mNotOnlineLayout.setVisibility(View.VISIBLE);
            mVoicePromptLayout.setVisibility(View.GONE);
        }
        // The name is shown whether or not the host is online.
        mAlarmhostName.setText(deviceInfo.getName());
    }

    @Override
    public void showState(int state) {
        // Each case sets all four layouts, so no visibility is left over from the previous state;
        // any other value leaves the screen unchanged.
        switch (state) {
            // 正在加载
            case 0:
                mMainContentLayout.setVisibility(View.GONE);
                mMainLoadLayout.setVisibility(View.VISIBLE);
                mLoadingLayout.setVisibility(View.VISIBLE);
                mLoadingFailLayout.setVisibility(View.GONE);
                break;
            // 加载成功
            case 1:
                mMainContentLayout.setVisibility(View.VISIBLE);
                mMainLoadLayout.setVisibility(View.GONE);
                mLoadingLayout.setVisibility(View.GONE);
                mLoadingFailLayout.setVisibility(View.GONE);
                break;
            // 加载失败
            case 2:
                mMainContentLayout.setVisibility(View.GONE);
                mMainLoadLayout.setVisibility(View.VISIBLE);
                mLoadingLayout.setVisibility(View.GONE);
                mLoadingFailLayout.setVisibility(View.VISIBLE);
                break;

        }
    }

    @OnClick({com.hikvision.hikconnect.R.id.voice_prompt_btn, com.hikvision.hikconnect.R.id.device_info_layout, R.id.refresh_loading_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            // Opened for a result with request code 0, passing the device id.
            case R.id.device_info_layout: // 设备名称设置
                Intent intent = new Intent(this, ModifyDeviceNameActivity.class);
                intent.putExtra("com.videogo.EXTRA_DEVICE_ID", deviceInfo.getDeviceId());
                startActivityForResult(intent, 0);
                break;
            case R.id.voice_prompt_btn:
                // Toggles the stored state: a soundStatus of 0 sends 1, and any other value, such
                // as 1, sends 0. This needs showVoiceState to have run first.
                presenter.setVoiceState(deviceSerial, (voiceState.soundStatus == 0) ? 1 : 0);
                break;
            case com.elvoro.did.R.id.refresh_loading_tv:
                // Repeats the request made in onCreate, which puts the screen back into the
                // loading state.
                presenter.getVoiceState(AppSettings.getInstance().currentDeviceSerial);
                break;
            default:
                break;
        }
    }

    @Override
    public void showVoiceState(GetVoiceStateResp voiceState) {
        this.voiceState = voiceState;
        // A soundEnable of 0 hides the switch; otherwise its background shows off for a
        // soundStatus of 0 and on for any other value.
        if (voiceState.soundEnable == 0) {
            mVoicePromptBtn.setVisibility(View.GONE);
        } else {
            mVoicePromptBtn
                    .setBackgroundResource((voiceState.soundStatus == 0) ? R.drawable.autologin_off : R.drawable.autologin_on);
        }
    }

    @Override
    public void showLoadFailed() {
        // A failure maps to state 2, which hides the content and shows the failure layout.
        showState(2);
    }
}
