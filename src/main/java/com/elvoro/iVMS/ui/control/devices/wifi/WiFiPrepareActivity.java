/*
 * Setup step between the Wi-Fi details screen and WiFiConfigActivity. Its back button finishes it,
 * and its next button opens WiFiConfigActivity. Like WiFiInfoActivity, it registers a
 * FinishBroadReceiver for "finish_action" in onCreate and unregisters it in onDestroy, keeping the
 * two calls paired.
 */
package com.elvoro.iVMS.ui.control.devices.wifi;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.ui.control.devices.FinishBroadReceiver;
import com.elvoro.iVMS.ui.control.main.BaseActivity;

public class WiFiPrepareActivity extends BaseActivity {
	private FinishBroadReceiver finishReceiver;
	private Button nextButton = null;
	private View.OnClickListener buttonClickListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.localdevice_wifi_prepare_activity);

		centerTitle.setText(R.string.kPrepare);
		rightButton.setVisibility(View.GONE);
		nextButton = (Button) findViewById(R.id.next_button);
		buttonClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (view == leftButton) {
					finish();
				} else if (view == nextButton) {
					// No extras are attached; the name and password saved by WiFiInfoActivity stay
					// in the WiFiConfigInfo singleton.
					Intent configIntent = new Intent(
							WiFiPrepareActivity.this, WiFiConfigActivity.class);
					startActivity(configIntent);
				}
			}
		};
		leftButton.setOnClickListener(buttonClickListener);
		nextButton.setOnClickListener(buttonClickListener);
		
		finishReceiver = new FinishBroadReceiver();
		IntentFilter intentFilter = new IntentFilter(
				"finish_action");
		registerReceiver(finishReceiver, intentFilter);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(finishReceiver);
	}
}
