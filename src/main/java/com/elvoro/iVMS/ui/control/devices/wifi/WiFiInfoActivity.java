/*
 * Collects the Wi-Fi name and password for device network setup. Each time the screen resumes, it
 * clears the name field. If the phone is on a connected Wi-Fi network, it then fills the field
 * with that network's SSID; otherwise it shows a disconnect toast. The next button is enabled only
 * while the name field has text. Pressing it stores both values in the WiFiConfigInfo singleton
 * and opens WiFiPrepareActivity.
 */
package com.elvoro.iVMS.ui.control.devices.wifi;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.hikvision.wifi.configuration.BaseUtil;
import com.elvoro.iVMS.R;
import com.elvoro.iVMS.ui.component.CustomToast;
import com.elvoro.iVMS.ui.control.devices.FinishBroadReceiver;
import com.elvoro.iVMS.ui.control.main.BaseActivity;
import com.videogo.util.LogUtil;

import unnamed.WiFiConfigInfo;

public class WiFiInfoActivity extends BaseActivity {
	private final static String logTag = WiFiInfoActivity.class.getName();
	private FinishBroadReceiver finishReceiver;
	private View.OnClickListener buttonClickListener;
	TextView nextButton = null;
	EditText wifiNameEdit = null;
	EditText wifiPasswordEdit = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.localdevice_wifi_wifiinfo_activity);
		rightButton.setVisibility(View.GONE);
		centerTitle.setText(R.string.kWiFiInfo);

		nextButton = (TextView) findViewById(R.id.next_button);
		// Starts disabled and gray; the name watcher below turns it on, and onResume may fill the
		// name and so enable it.
		nextButton.setEnabled(false);
		nextButton.setTextColor(getResources().getColor(R.color.gray_text));
		wifiNameEdit = (EditText) findViewById(R.id.wifi_name_edittext);
		wifiPasswordEdit = (EditText) findViewById(R.id.wifi_password_edittext);

		buttonClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (view == leftButton) {
					finish();
				} else if (view == nextButton) {
					String nameString = wifiNameEdit.getText().toString();
					String passwordString = wifiPasswordEdit.getText().toString();
					// Reached only if the field is empty at click time; the password is never
					// checked and may be empty.
					if (TextUtils.isEmpty(nameString)) {
						CustomToast.showToastFromRes(WiFiInfoActivity.this, R.string.kWiFiDisconnect, Toast.LENGTH_SHORT);
					} else {
						// The intent below carries no extras, so the name and password are passed
						// on only through this singleton.
						WiFiConfigInfo.getInstance().ssid = nameString;
						WiFiConfigInfo.getInstance().password = passwordString;
						
						Intent prepareIntent = new Intent(WiFiInfoActivity.this, WiFiPrepareActivity.class);
						startActivity(prepareIntent);
					}
				}
			}
		};

		leftButton.setOnClickListener(buttonClickListener);
		wifiNameEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int arg1, int arg2,
					int arg3) {
				// The next button is only usable once a Wi-Fi name is entered
				if (TextUtils.isEmpty(s)) {
					nextButton.setEnabled(false);
					nextButton.setTextColor(getResources().getColor(R.color.gray_text));
				} else {
					nextButton.setEnabled(true);
					nextButton.setTextColor(getResources().getColor(R.color.black_text));
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		nextButton.setOnClickListener(buttonClickListener);

		// Registered here and unregistered in onDestroy, so the receiver listens for
		// "finish_action" for the activity's whole lifetime.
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

	@Override
	protected void onResume() {
		super.onResume();
		// Clearing first fires the name watcher and disables the next button, so an old name does
		// not survive a return while Wi-Fi is off or disconnected.
		wifiNameEdit.setText("");
		WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
			if(!wifiManager.isWifiEnabled()){
				showDisconnectToast();
			}else{
				WifiInfo wifiInfo = wifiManager.getConnectionInfo();
				if(wifiInfo == null){
					showDisconnectToast();
		        }else if(TextUtils.isEmpty(wifiInfo.getBSSID()) || wifiInfo.getIpAddress() == 0){
		        	showDisconnectToast();
		        }else{
		        	LogUtil.f(logTag, logTag + " SSID: " + wifiInfo.getSSID() + " addr: " + wifiInfo.getIpAddress() + " BSSID: " + wifiInfo.getBSSID() + " SSID 2: " +BaseUtil.getWifiSSID(this));  
		        	// getSSID can return the name wrapped in double quotes, for example "\"Home\""
		        	// becomes Home; every quote character is removed, including any inside the
		        	// name.
		        	String currentWiFiSsid = wifiInfo.getSSID().replace("\"", "");
					wifiNameEdit.setText(currentWiFiSsid);
		        }
			}
	}
	
	private void showDisconnectToast() {
		CustomToast.showToastFromRes(WiFiInfoActivity.this, R.string.kWiFiDisconnect, Toast.LENGTH_SHORT);
	}
}
