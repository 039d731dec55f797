/*
 * Shows the reset instructions on the shared reset layout. Both the title-bar back button and the
 * next button only close the screen, so the screen that opened it resumes.
 */
package com.hikvision.hikconnect.devicelist;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hikvision.hikconnect.R;
import com.videogo.main.RootActivity;
import com.videogo.widget.TitleBar;

/** Tells how to reset the device being added, so that Wi-Fi setup can be tried again. */
public class ResetDeviceInstructionActiviy extends RootActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is the same layout the doorbell reset screen uses; only the tip text set below
        // tells the two apart.
        setContentView(R.layout.reset_instruction_page);
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(R.string.reset_device_title);
        // A single listener serves both buttons, so back and next behave the same way: the screen
        // closes.
        View.OnClickListener back = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        titleBar.addBackButton(back);
        ((TextView) findViewById(R.id.reset_instruction_tv)).setText(R.string.reset_device_tip);
        findViewById(R.id.reset_next_btn).setOnClickListener(back);
    }
}
