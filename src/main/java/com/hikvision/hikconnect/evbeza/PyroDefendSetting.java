/*
 * Shows one input and switches its bypass state. The input arrives as a parcelable extra, and this
 * screen updates only the object it reads from that extra. The button sends the opposite state
 * through PyroClientHelper, and the result comes back as an InputChangedEvent. Only events for
 * this input's id are handled; the stored state is then updated and showBypass redraws the text
 * and button.
 */
package com.hikvision.hikconnect.evbeza;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.hikvision.hikconnect.R;
import com.videogo.app.BaseActivity;
import com.videogo.evbeza.bean.PyroInputBean;
import com.videogo.widget.TitleBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.InputChangedEvent;
import unnamed.PyroClientHelper;

/**
 * One input (zone) of the panel: its name, label and bypass state, which a button switches.
 */
public class PyroDefendSetting extends BaseActivity {
    private String deviceId;
    private PyroInputBean input;
    private TextView bypassView;
    private Button bypassButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pyro_defend_setting);
        EventBus.getDefault().register(this);
        deviceId = getIntent().getStringExtra("com.videogo.EXTRA_DEVICE_ID");
        // Read before the title, label and bypass views use it; a missing extra would leave it
        // null.
        input = getIntent().getParcelableExtra("com.videogo.EXTRA_PYRO_DEFEND");
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.addBackButton();
        titleBar.setTitle(input.name);
        ((TextView) findViewById(R.id.defend_label_tv)).setText(input.label);
        bypassView = (TextView) findViewById(R.id.defend_bypass_tv);
        bypassButton = (Button) findViewById(R.id.defend_bypass_btn);
        bypassButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                // A value of 0 asks for 1, and any other value asks for 0. The loading stays until
                // the reply for this input arrives.
                PyroClientHelper.getInstance().setBypass(deviceId, input.id, input.bypass == 0 ? 1 : 0);
            }
        });
        showBypass();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(InputChangedEvent event) {
        // Replies for other inputs, such as those sent from the input list, are ignored and leave
        // the loading shown.
        if (event.inputId != input.id) {
            return;
        }
        hideLoading();
        if (event.success) {
            input.bypass = event.bypassState;
            showBypass();
        } else {
            showMessage(R.string.operational_fail);
        }
    }

    private void showBypass() {
        // Only the value 1 counts as bypassed; 0 or any other value shows as normal, with a bypass
        // button.
        bypassView.setText(input.bypass == 1 ? R.string.host_bypass : R.string.normal);
        bypassButton.setText(input.bypass == 1 ? R.string.pyro_unbypass : R.string.pyro_bypass);
    }
}
