/*
 * Shows doorbell reset instructions on the shared reset layout. Back only closes the screen. Next
 * opens AutoWifiNetConfigActivity and then closes this screen, so the instructions are not left on
 * the back stack.
 */
package com.hikvision.hikconnect.devicelist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hikvision.hikconnect.R;
import com.videogo.main.RootActivity;
import com.videogo.widget.TitleBar;

/** Tells how to reset a doorbell's Wi-Fi, then goes on to the Wi-Fi password. */
public class ResetDoorBellWifiActiviy extends RootActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout is shared with ResetDeviceInstructionActiviy; the doorbell tip set below is
        // what differs.
        setContentView(R.layout.reset_instruction_page);
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(R.string.reset_device_title);
        titleBar.addBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.reset_instruction_tv)).setText(R.string.reset_doorbell_tip);
        findViewById(R.id.reset_next_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ResetDoorBellWifiActiviy.this, AutoWifiNetConfigActivity.class));
                // Finishing after the launch means back from the Wi-Fi screen skips these
                // instructions.
                finish();
            }
        });
    }
}
