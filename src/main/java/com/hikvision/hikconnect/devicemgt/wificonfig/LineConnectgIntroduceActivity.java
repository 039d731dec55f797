/*
 * Shows a static page of cable-connection instructions; the title bar's back button and the OK
 * button share one listener that just closes it. KEY_FROM and FROM_OFFLINE_DEVICE give callers an
 * extra key and a value to pass.
 */
package com.hikvision.hikconnect.devicemgt.wificonfig;

import android.os.Bundle;
import android.view.View;

import com.hikvision.hikconnect.R;
import com.videogo.main.RootActivity;
import com.videogo.widget.TitleBar;

/** Tells how to connect the device to the router by cable; KEY_FROM names the screen it came from. */
public class LineConnectgIntroduceActivity extends RootActivity {

    public static final String KEY_FROM = "key_from";
    public static final int FROM_OFFLINE_DEVICE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.line_connect_introduce_page);
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(R.string.line_connect_title);
        View.OnClickListener back = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        titleBar.addBackButton(back);
        findViewById(R.id.line_connect_ok_btn).setOnClickListener(back);
    }
}
