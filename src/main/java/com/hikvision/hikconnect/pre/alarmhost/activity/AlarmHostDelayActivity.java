/*
 * Shows a subsystem's enter and exit delays in seconds and opens a time setting screen for either
 * one. The SubSystemInfo comes from the launching intent, and the setting screen gets it back with
 * the delay kind and its current value. New values arrive as a Range event over EventBus. The
 * event only updates the model, and onResume then redraws both texts from it. Registration in
 * onCreate is paired with unregistration in onDestroy.
 */
package com.hikvision.hikconnect.pre.alarmhost.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hikvision.hikconnect.R;
import com.videogo.app.BaseActivity;
import com.videogo.pre.model.device.alarmhost.SubSystemInfo;
import com.videogo.widget.TitleBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.Range;
import org.greenrobot.eventbus.Subscribe;

public class AlarmHostDelayActivity extends BaseActivity {

    @BindView(R.id.enter_delay_layout)
    LinearLayout mEnterDelayLayout;
    @BindView(R.id.exit_delay_layout)
    LinearLayout mExitDelayLayout;
    @BindView(R.id.enter_delay_value_tv)
    TextView     mEnterDelayValueTv;
    @BindView(R.id.exit_delay_value_tv)
    TextView     mExitDelayValueTv;
    @BindView(com.elvoro.did.R.id.title_bar)
    TitleBar     mTitleBar;

    /**
     * Passed to the setting screen through intent extras and updated in place by the event
     * handler; null when the intent carried none.
     */
    private SubSystemInfo subSystemInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarmhost_delay);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        subSystemInfo = getIntent().getExtras().getParcelable("com.videogo.EXTRA_SYSTEM_INFO");
        // If there is no SubSystemInfo, both delays show as "0s".
        mEnterDelayValueTv
                .setText((subSystemInfo != null ? subSystemInfo.getInDelayTime() : 0) + "s");
        mExitDelayValueTv
                .setText((subSystemInfo != null ? subSystemInfo.getOutDelayTime() : 0) + "s");

        mTitleBar.addBackButton();
        mTitleBar.setTitle(R.string.subsystem_delay_title);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (subSystemInfo != null) {
            // Redraws on every return to the screen, so a Range received while the setting screen
            // was in front shows up here.
            mEnterDelayValueTv.setText(subSystemInfo.getInDelayTime() + "s");
            mExitDelayValueTv.setText(subSystemInfo.getOutDelayTime() + "s");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Range range) {
        subSystemInfo.setInDelayTime(range.start);
        subSystemInfo.setOutDelayTime(range.end);
    }

    @OnClick({R.id.enter_delay_layout, R.id.exit_delay_layout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.enter_delay_layout: {
                Intent intent = new Intent(this, AlarmTimeSettingActivity.class);
                // 1 marks the enter delay and 2 the exit delay for the setting screen, and
                // key_origin_value carries the value it starts from.
                intent.putExtra("key_des_type", 1);
                intent.putExtra("key_origin_value", subSystemInfo.getInDelayTime());
                intent.putExtra("com.videogo.EXTRA_SYSTEM_INFO", subSystemInfo);
                startActivity(intent);
                break;
            }
            case R.id.exit_delay_layout: {
                Intent intent = new Intent(this, AlarmTimeSettingActivity.class);
                intent.putExtra("key_des_type", 2);
                intent.putExtra("key_origin_value", subSystemInfo.getOutDelayTime());
                intent.putExtra("com.videogo.EXTRA_SYSTEM_INFO", subSystemInfo);
                startActivity(intent);
                break;
            }
            default:
                break;
        }
    }
}
