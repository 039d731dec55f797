/*
 * Lists a device's alarm outputs and lets the user switch each one. The device is looked up by the
 * "device_db_id" long extra; without a valid id or a found device, the list stays empty. Each
 * change reported by the adapter is sent through OutputAlarmBusinessImpl: on success the list is
 * redrawn, and on failure the last app error is shown as a toast. The layout is sized for
 * full-screen or normal mode at start and on every configuration change. The activity finishes
 * itself as soon as it is paused.
 */
package com.elvoro.iVMS.ui.control.liveview.alarmOutput;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.app.CActivityManager;
import com.elvoro.iVMS.app.CustomApplication;
import com.elvoro.iVMS.entity.LocalDevice;
import com.elvoro.iVMS.ui.component.CustomToast;
import com.elvoro.iVMS.ui.control.main.BaseActivity;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.AlarmOutputAdapter;
import unnamed.AppErrorManager;
import unnamed.OutputAlarmBusinessImpl;
import unnamed.LocalDeviceManager;

public class AlarmOutputActivity extends BaseActivity {
	private ListView alarmListView;
	private AlarmOutputAdapter.OnAlarmOutputListener adapterListener;
	private View.OnClickListener backClickListener;
	AlarmOutputAdapter adapter;
	LocalDevice device;
	/**
	 * Starts empty so the adapter always gets a list, even when no device is found.
	 */
	ArrayList<LocalDevice.OutputAlarmConfig> outputAlarmConfigs = new ArrayList<LocalDevice.OutputAlarmConfig>();
	private View mainLayout = null;
	private LinearLayout alarmOutputLayout=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alarm_output_frame);

		mainLayout = findViewById(R.id.main_layout);
		alarmOutputLayout = (LinearLayout)findViewById(R.id.alarm_output_layout);
		alarmListView = (ListView) findViewById(R.id.alarm_output_listview);
		centerTitle.setText(getString(R.string.kAlarmOutput));
		rightButton.setVisibility(View.INVISIBLE);
		adjustLayoutSize();

		backClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (view == leftButton) {
					finish();
				}
			}
		};
		leftButton.setOnClickListener(backClickListener);

		adapterListener = new AlarmOutputAdapter.OnAlarmOutputListener() {

			@Override
			public void onAlarmOutputChanged(LocalDevice.OutputAlarmConfig alarmConfig) {
				if (OutputAlarmBusinessImpl.getInstance().setAlarmOutput(device, alarmConfig)) {
					adapter.notifyDataSetChanged();
				}else{
					// Setting the output failed: undo the state change
					for(Iterator<LocalDevice.OutputAlarmConfig> iter = outputAlarmConfigs.iterator();iter.hasNext();){
						LocalDevice.OutputAlarmConfig config = iter.next();
						if(config.outputIndex == alarmConfig.outputIndex){
							alarmConfig.alarmOn = !alarmConfig.alarmOn;
						}
					}
					// The toast text is looked up from the last error code held by
					// AppErrorManager.
					int error = AppErrorManager.getInstance().getLastError();
					String errorString = AppErrorManager.getInstance().getErrorMessage(error);
					CustomToast.showToast(AlarmOutputActivity.this,
							errorString, Toast.LENGTH_SHORT);
				}
			}
		};

		Intent intent = getIntent();
		// -1 is the default when the extra is absent; only ids of 0 or more are looked up.
		long dataId = intent.getLongExtra("device_db_id", -1);
		if (dataId > -1) {
			device = LocalDeviceManager.getInstance().getDeviceById(dataId);
			if (device != null) {
				outputAlarmConfigs = device.getOutputAlarmConfigs();
			}
		}
		adapter = new AlarmOutputAdapter(this, outputAlarmConfigs, adapterListener);
		alarmListView.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		// Added to the activity manager here and removed in onDestroy, keeping the two calls
		// paired.
		CActivityManager.getInstance().addActivity(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
	
	/**
	 * In full-screen mode the window hides the status bar, and the main layout's width and the
	 * output layout's height both take the display's heightPixels (for example, 1080 gives 1080
	 * for both). Otherwise, both layouts fill their parent.
	 */
	private void adjustLayoutSize(){
		ViewGroup.LayoutParams layoutParams = mainLayout.getLayoutParams();
		ViewGroup.LayoutParams alarm_output_params = alarmOutputLayout.getLayoutParams();
		if(CustomApplication.getInstance().screenConfig.isFullScreen()){
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN , 
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			layoutParams.width = getResources().getDisplayMetrics().heightPixels;
			layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
			alarm_output_params.height = layoutParams.width;
		}else{
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
			alarm_output_params.height = layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
		}
		mainLayout.setLayoutParams(layoutParams);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		adjustLayoutSize();
		
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		// Pausing ends the screen, so switching to another activity or to the home screen closes
		// it rather than keeping it in the back stack.
		exitActivity();
	}
	
	/**
	 * Calls super.finish directly instead of this class's finish, so the overridden finish can
	 * call this method without recursing; the result code is always 0.
	 */
	private void exitActivity(){
		setResult(0);
		super.finish();
	}
	
	@Override
	public void finish() {
		exitActivity();
		// The exit animation follows the same full-screen setting used for the layout: push-left
		// in full screen, popup otherwise.
		if(CustomApplication.getInstance().screenConfig.isFullScreen()){
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		}else{
			overridePendingTransition(R.anim.popup_show, R.anim.popup_dismiss);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		CActivityManager.getInstance().removeActivity(this);
	}
}
