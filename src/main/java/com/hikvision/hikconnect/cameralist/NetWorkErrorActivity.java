/*
 * Shows the network error page and finishes the activity when its close button is tapped; clicks
 * from any other view are ignored.
 */
package com.hikvision.hikconnect.cameralist;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.hikvision.hikconnect.R;
import com.videogo.main.RootActivity;

/**
 * 网络不可用页面
 */
public class NetWorkErrorActivity extends RootActivity implements View.OnClickListener {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById, or the close button lookup finds nothing.
        setContentView(R.layout.network_error_page);
        ((Button) findViewById(com.elvoro.did.R.id.close_btn)).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.elvoro.did.R.id.close_btn:
                finish();
                break;
            default:
                break;
        }
    }
}
