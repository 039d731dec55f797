/*
 * Lets the user turn a detector's guard on or off in each of three modes. Modes 0, 1 and 2 are the
 * home, outdoor and sleep buttons, stored in guardInMode0, guardInMode8 and guardInMode16 of the
 * PeripheralInfo passed in the intent. onCreate reads the parent device's support string to decide
 * which modes can be changed, then shows a button for those modes and a read-only state label for
 * the rest. A tap starts SetGuardTask with the mode index and requested value, and its
 * onPostExecute updates the PeripheralInfo and the button only when the request succeeds. finish
 * returns that PeripheralInfo to the caller as the result.
 */
package com.hikvision.hikconnect.devicemgt;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.util.ActivityUtils;
import com.videogo.common.HikAsyncTask;
import com.videogo.device.DetectorType;
import com.videogo.device.DeviceInfoEx;
import com.videogo.device.PeripheralInfo;
import com.videogo.main.RootActivity;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.widget.CheckTextButton;
import com.videogo.widget.TitleBar;

import unnamed.DeviceInfoCtrl;
import unnamed.DeviceManager2;
import unnamed.LoadingDialog;

/**
 * 防区设防模式设置<br>
 */
public class DetectorGuardSettingActivity extends RootActivity {

	public static final String TAG = DetectorGuardSettingActivity.class.getSimpleName();

	/**
	 * Used by SetGuardTask to send each mode change for this detector.
	 */
	private DeviceInfoCtrl detectorManager;

	private TitleBar titleBar;
	private PeripheralInfo peripheralInfo;
	private TextView promptText;
	CheckTextButton homeModeButton;
	private TextView homeModeState;
	CheckTextButton outdoorModeButton;
	private TextView outdoorModeState;
	CheckTextButton sleepModeButton;
	private TextView sleepModeState;
	private DeviceInfoEx deviceInfo;
	private DetectorType detectorType;

	/**
	 * Set from the support bitmask in onCreate. All three stay false when the device or its
	 * support string is missing, which makes every mode read-only.
	 */
	private boolean supportsHomeMode;
	private boolean supportsOutdoorMode;
	private boolean supportsSleepMode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detector_guard_setting_page);

		titleBar = (TitleBar) findViewById(com.elvoro.did.R.id.title_bar);

		promptText = (TextView) findViewById(R.id.prompt);
		homeModeButton = (CheckTextButton) findViewById(R.id.home_mode_button);
		homeModeState = (TextView) findViewById(R.id.home_mode_state);
		outdoorModeButton = (CheckTextButton) findViewById(R.id.outdoor_mode_button);
		outdoorModeState = (TextView) findViewById(R.id.outdoor_mode_state);
		sleepModeButton = (CheckTextButton) findViewById(R.id.sleep_mode_button);
		sleepModeState = (TextView) findViewById(R.id.sleep_mode_state);

		DeviceManager2 deviceManager = DeviceManager2.getInstance();
		detectorManager = DeviceInfoCtrl.getInstance();
		peripheralInfo = (PeripheralInfo) getIntent().getParcelableExtra("com.videogo.EXTRA_DETECTOR_INFO");
		// detectorType decides which entry of the support string applies to this detector.
		detectorType = DetectorType.getDetectorType(peripheralInfo.type);
		if(!TextUtils.isEmpty(peripheralInfo.deviceSerial)){
			// If the serial is empty, deviceInfo stays null and no mode becomes editable.
			deviceInfo = deviceManager.getDeviceBySerial(peripheralInfo.deviceSerial);
		}
		titleBar.setTitle(R.string.guard_setting);
		titleBar.addBackButton(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		if (peripheralInfo != null) {
			View.OnClickListener onClickListener = new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					switch (v.getId()) {
						case R.id.home_mode_button:
							// Turning off the only checked mode would leave no mode guarded, so
							// the user must confirm first; the confirmed call sends 0 for mode 0.
							if (homeModeButton.isChecked() && !outdoorModeButton.isChecked() && !sleepModeButton.isChecked()) {
								new AlertDialog.Builder(DetectorGuardSettingActivity.this).setMessage(R.string.guard_setting_close_all_confirm)
										.setNegativeButton(R.string.cancel, null)
										.setPositiveButton(R.string.disable_detector, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										new SetGuardTask().execute(0, 0);
									}
								}).show();
							} else {
								// Otherwise the button's current state sets the value: a checked
								// button sends 0 and an unchecked one sends 1.
								new SetGuardTask().execute(0, homeModeButton.isChecked() ? 0 : 1);
							}
							break;
						case R.id.outdoor_mode_button:
							// Same check for the outdoor mode, index 1: confirm before clearing
							// the last checked mode.
							if (!homeModeButton.isChecked() && outdoorModeButton.isChecked() && !sleepModeButton.isChecked()) {
								new AlertDialog.Builder(DetectorGuardSettingActivity.this).setMessage(R.string.guard_setting_close_all_confirm)
										.setNegativeButton(R.string.cancel, null)
										.setPositiveButton(R.string.disable_detector, new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												new SetGuardTask().execute(1, 0);
											}
										}).show();
							} else {
								new SetGuardTask().execute(1, outdoorModeButton.isChecked() ? 0 : 1);
							}
							break;
						case R.id.sleep_mode_button:
							// Same check for the sleep mode, index 2.
							if (!homeModeButton.isChecked() && !outdoorModeButton.isChecked() && sleepModeButton.isChecked()) {
								new AlertDialog.Builder(DetectorGuardSettingActivity.this).setMessage(R.string.guard_setting_close_all_confirm)
										.setNegativeButton(R.string.cancel, null)
										.setPositiveButton(R.string.disable_detector, new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												new SetGuardTask().execute(2, 0);
											}
										}).show();
							} else {
								new SetGuardTask().execute(2, sleepModeButton.isChecked() ? 0 : 1);
							}
							break;
					}
				}
			};

			homeModeButton.setOnClickListener(onClickListener);
			// Checked states are set in code: from peripheralInfo below and, after a successful
			// request, in SetGuardTask.onPostExecute.
			homeModeButton.setToggleEnable(false);
			outdoorModeButton.setOnClickListener(onClickListener);
			outdoorModeButton.setToggleEnable(false);
			sleepModeButton.setOnClickListener(onClickListener);
			sleepModeButton.setToggleEnable(false);

			if (peripheralInfo != null) {
				if ( deviceInfo != null && !TextUtils.isEmpty(deviceInfo.getSupportString("support_modify_detectorguard"))) {
					// The support string is a comma-separated list with one entry per detector
					// type, indexed by the type number chosen below.
					String[] array = deviceInfo.getSupportString("support_modify_detectorguard").split(",");
					int type = -1;
					// Maps each known detector type to its index in the support list, 0 to 9; any
					// other type keeps -1.
					switch (detectorType) {
						case FIRE:
							type = 0;
							break;
						case CALLHELP:
							type = 1;
							break;
						case MAGNETOMETER:
							type = 2;
							break;
						case PIR:
							type = 3;
							break;
						case CURTAIN:
							type = 4;
							break;
						case TELECONTROL:
							type = 5;
							break;
						case MOVE_MAGNETOMETER:
							type = 6;
							break;
						case ALERTOR:
							type = 7;
							break;
						case GAS:
							type = 8;
							break;
						case WATERLOGGING:
							type = 9;
							break;
					}
					// An unmatched type, a missing entry or a non-digit entry leaves p at 0, so
					// no mode is editable.
					int p = 0;
					if (type != -1 && type < array.length && TextUtils.isDigitsOnly(array[type])) {
						p = Integer.parseInt(array[type]);
					}

					// Each mode takes one bit of p: bit 0 is outdoor, bit 1 sleep and bit 2 home.
					// For example, an entry of "5" (binary 101) makes home and outdoor editable
					// and sleep read-only, and "7" makes all three editable.
					supportsOutdoorMode = (p & 0x01) == 1;
					supportsSleepMode = (p >> 1 & 0x01) == 1;
					supportsHomeMode = (p >> 2 & 0x01) == 1;
				}
				homeModeButton.setChecked(peripheralInfo.guardInMode0);
				// When no mode is editable, the prompt names the detector and says its guard
				// cannot be set.
				if (!(supportsHomeMode || supportsOutdoorMode || supportsSleepMode)) {
					promptText.setText(getString(R.string.guard_setting_cannot_set, peripheralInfo.name));
				}
				// For each mode, exactly one of the button and the label is visible: the button
				// when the mode is editable, otherwise a label showing whether guard is on in that
				// mode.
				homeModeButton.setVisibility(supportsHomeMode ? View.VISIBLE : View.GONE);
				homeModeState.setText(peripheralInfo.guardInMode0 ? R.string.open_defence : R.string.close_defence);
				homeModeState.setVisibility(supportsHomeMode ? View.GONE : View.VISIBLE);
				outdoorModeButton.setChecked(peripheralInfo.guardInMode8);
				outdoorModeButton.setVisibility(supportsOutdoorMode ? View.VISIBLE : View.GONE);
				outdoorModeState.setText(peripheralInfo.guardInMode8 ? R.string.open_defence : R.string.close_defence);
				outdoorModeState.setVisibility(supportsOutdoorMode ? View.GONE : View.VISIBLE);
				sleepModeButton.setChecked(peripheralInfo.guardInMode16);
				sleepModeButton.setVisibility(supportsSleepMode ? View.VISIBLE : View.GONE);
				sleepModeState.setText(peripheralInfo.guardInMode16 ? R.string.open_defence : R.string.close_defence);
				sleepModeState.setVisibility(supportsSleepMode ? View.GONE : View.VISIBLE);
			}
		}

	}

	@Override
	public void finish() {
 		Intent data = new Intent();
		// The returned peripheralInfo carries any guard flags changed by successful requests.
		data.putExtra("com.videogo.EXTRA_DETECTOR_INFO", (Parcelable)peripheralInfo);
		// RESULT_OK is set on every finish, including the back button, even when nothing changed.
		setResult(RESULT_OK, data);
		super.finish();
	}

	/**
	 * Sends one mode change. params[0] is the mode index (0 home, 1 outdoor, 2 sleep) and
	 * params[1] is the value sent to the device.
	 */
	final class SetGuardTask extends HikAsyncTask<Integer, Void, Boolean> {
		private int modeIndex;
		private int enable;
		private Dialog loadingDialog;
		private int errorCode = 0;

		@Override
		protected final Boolean doInBackground(Integer... params) {
			boolean result = false;
			try {
				// The parameters are kept in fields so onPostExecute knows which flag and button
				// to update and which message to show.
				modeIndex = params[0];
				enable = params[1];
				detectorManager.configDetectorMode(peripheralInfo.deviceSerial, peripheralInfo.detectorSerial, params[0], params[1]);
				result = true;
			}catch (VideoGoNetSDKException exception){
				// Only SDK errors are caught. The code kept here chooses the failure handling in
				// onPostExecute.
				errorCode = exception.getErrorCode();
			}
			return result;
		}

		@Override
		protected final void onPreExecute() {
			super.onPreExecute();
			loadingDialog = new LoadingDialog(DetectorGuardSettingActivity.this);
			// A non-cancelable dialog keeps further taps out until the result arrives.
			loadingDialog.setCancelable(false);
			loadingDialog.show();
		}

		@Override
		protected final void onPostExecute(Boolean aBoolean) {
			super.onPostExecute(aBoolean);
			loadingDialog.dismiss();
			if(aBoolean){
				// The toast wording follows the value that was sent.
				if(enable == 1){
					showToast(R.string.alarm_setted_success);
				}else{
					showToast(R.string.alarm_setted_close_success);
				}
				// The mode index picks the flag and button as in the click handler. For example, a
				// success for (1, 1) sets guardInMode8 true and checks the outdoor button.
				switch (modeIndex){
					case 0:
						peripheralInfo.guardInMode0 = enable == 1;
						homeModeButton.setChecked(enable == 1);
						break;
					case 1:
						peripheralInfo.guardInMode8 = enable == 1;
						outdoorModeButton.setChecked(enable == 1);
						break;
					case 2:
						peripheralInfo.guardInMode16 = enable == 1;
						sleepModeButton.setChecked(enable == 1);
						break;

				}
			}else{
				// The error code chooses the reaction: 99997 opens login, 106002 opens hardware
				// verification, 99991 shows the network message and any other code shows the
				// generic one. Each message depends on whether enable was 1.
				switch (errorCode){
					case 99997:
						ActivityUtils.redirectToLogin(DetectorGuardSettingActivity.this);
						break;
					case 99991:
						if (enable == 1) {
							showToast(R.string.enable_fause_network);
						} else {
							showToast(R.string.disable_fause_network);
						}
						break;
					case 106002:
						ActivityUtils.openHardwareVerify((Context) DetectorGuardSettingActivity.this, (Bundle) null);
						break;
					default:
						if (enable == 1) {
							showToast(R.string.enable_fause_exception);
						} else {
							showToast(R.string.disable_fause_exception);
						}
						break;
				}
			}
		}
	}
}
