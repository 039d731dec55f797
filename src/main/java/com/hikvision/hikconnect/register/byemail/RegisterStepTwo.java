/*
 * Second step of the email registration flow: the user enters a security code, which is checked
 * off the main thread and, on success, passed to RegisterStepThree. The code is sent with the
 * phone_no_key value, and the area, user type and OAuth extras are carried forward. A background
 * Timer and the verification worker both post to ResultHandler, which applies their results on the
 * UI thread. For about a minute after the screen opens, the Timer keeps the previous button
 * disabled and the back key swallowed. Cancel asks for confirmation, then clears the videoGo
 * preferences and opens login.
 */
package com.hikvision.hikconnect.register.byemail;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.util.ActivityUtils;
import com.videogo.main.RootActivity;
import com.videogo.restful.bean.resp.AreaItem;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.LogUtil;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.LoadingDialog;
import unnamed.UserRegister;

public class RegisterStepTwo extends RootActivity implements View.OnClickListener {

	private EditText smsCodeEdit;
	private Button nextBtn;
	private Button cancelBtn;
	private Button previousBtn;

	private TextView smsVerifyText;
	private TextView registerTipText;

	/**
	 * Read from the phone_no_key extra; it is sent with the code for verification and forwarded to
	 * step three.
	 */
	String phoneNo;

	private LoadingDialog progressDialog = null;
	ResultHandler handler;
	/**
	 * While true, onKeyDown consumes KEYCODE_BACK; it is cleared only by message 6 when the
	 * countdown ends.
	 */
	private boolean backBlocked = false;
	
	private AreaItem areaItem = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_step_two);
		// Created here on the UI thread, so messages from the Timer thread and the worker thread
		// run on the UI thread and may touch views.
		handler = new ResultHandler();
		
		Bundle bundle = getIntent().getExtras();
		// Without extras, phoneNo and areaItem stay null and are forwarded as null.
		if (bundle != null) {
			phoneNo = bundle.getString("phone_no_key");
			areaItem = (AreaItem)bundle.getSerializable("areaItem");
		}

		cancelBtn = (Button) findViewById(R.id.cancel_btn);
		nextBtn = (Button) findViewById(R.id.next_btn);
		previousBtn = (Button) findViewById(R.id.previous_btn);
		smsCodeEdit = (EditText) findViewById(R.id.phone_no_et);
		smsVerifyText = (TextView) findViewById(R.id.sms_verify_tv);
		registerTipText = (TextView) findViewById(R.id.register_tip);
		progressDialog = new LoadingDialog(RegisterStepTwo.this);
		// Not cancelable, so the user cannot dismiss it while a verification request is running;
		// only ResultHandler dismisses it.
		progressDialog.setCancelable(false);
		
		smsVerifyText.setText(R.string.email_verify_txt);
		smsCodeEdit.setHint(R.string.security_code);
		registerTipText.setText(R.string.input_receive_security_code_tip);

		nextBtn.setOnClickListener(this);
		previousBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
		
		//倒计时结束前禁止返回
		backBlocked = true;
		previousBtn.setEnabled(false);
		// First tick after 1000 ms drops seconds to 59 and sends what=5 with arg1 59; the tick
		// that sends 0 is still a 5. The next tick reaches -1 and sends 6, so the unlock comes
		// about 61 seconds after onCreate.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			int seconds = 60;
			@Override
			public void run() {
				seconds--;
				LogUtil.log("timer", seconds + "");
				if(seconds == -1) {
					if(handler != null) { 
						Message msg = Message.obtain();
						msg.what = 6;
						handler.sendMessage(msg);
					}
					// Cancels both the task and the Timer so its thread stops ticking once the
					// unlock message is sent.
					this.cancel();
					timer.cancel();
				} else {
					if(handler != null) {
						Message msg = Message.obtain();
						msg.what = 5;
						msg.arg1 = seconds;
						handler.sendMessage(msg);
					}
				}
			}
		},1000,1000);
	}

	@Override
	public void onClick(View v) {
		boolean hasErrorInput = false;
		String strSmsCode;
		switch (v.getId()) {
		case R.id.cancel_btn:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(getString(R.string.register_abort_dialog_content));
			builder.setTitle(getString(R.string.register_abort_dialog_title));
			builder.setPositiveButton(getString(R.string.register_abort_dialog_sure), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					if (!isFinishing())
						dialog.dismiss();
					// Wipes every entry in the videoGo preferences before leaving registration for
					// the closable login screen.
					getSharedPreferences("videoGo", MODE_PRIVATE).edit().clear().commit();
					ActivityUtils.openClosableLogin(RegisterStepTwo.this);
				}
			});

			builder.setNegativeButton(getString(R.string.register_abort_dialog_cancel), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					if (!isFinishing())
						dialog.dismiss();
				}
			});

			AlertDialog built = builder.create();
			built.show();
			break;
		case R.id.previous_btn:
			finish();
			break;
		case R.id.next_btn:
			strSmsCode = smsCodeEdit.getText().toString();
			// Empty input and input shorter than 4 characters (e.g. "123") only show a toast;
			// hasErrorInput becomes true only when both checks pass, and true is what starts
			// verification.
			if ("".equals(strSmsCode)) {
				showToast(R.string.security_code_empty);
			} else if (strSmsCode.length() < 4) {
				showToast(R.string.verify_sms_code_must_4);
			} else {
				hasErrorInput = true;
			}

			if (hasErrorInput) {
				progressDialog.show();
				Runnable r = new Runnable() {
					@Override
					public void run() {
						try {
							// Blocking network call on the worker thread; returning normally posts
							// what=1, and a VideoGoNetSDKException posts what=2 with its error
							// code in arg1.
							UserRegister.getInstance().verifySmsCode(strSmsCode, phoneNo);

							if (handler != null) {
								Message msg = Message.obtain();
								msg.what = 1;
								handler.sendMessage(msg);
							}
						} catch (VideoGoNetSDKException e) {
							if (handler != null) {
								Message msg = Message.obtain();
								msg.what = 2;
								msg.arg1 = e.getErrorCode();
								handler.sendMessage(msg);
							}
						}

					}
				};
				new Thread(r).start();
			}
			
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (backBlocked) { // 禁止返回键
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				return true;
			default:
				break;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	final class ResultHandler extends Handler {
		@Override
		public final void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				progressDialog.dismiss();
				int user_type = 0;
				Intent intent = new Intent(RegisterStepTwo.this, RegisterStepThree.class);
				// Bundle.getInt returns 0 when user_type is absent.
				user_type = getIntent().getExtras().getInt("user_type");
				intent.putExtra("phone_no_key", phoneNo);
				// The code is read again from the edit field, so it reflects the field's text when
				// the success message is handled.
				intent.putExtra("sms_code_key", smsCodeEdit.getText().toString());
				intent.putExtra("user_type", user_type);
				intent.putExtra("areaItem", areaItem);
				intent.putExtra("com.videogo.EXTRA_LOGIN_OAUTH", getIntent().getStringExtra("com.videogo.EXTRA_LOGIN_OAUTH"));
				startActivity(intent);
				break;
			case 2:
				progressDialog.dismiss();
				// Known server codes get specific toasts; any other code falls to showErrorToast,
				// which receives the code.
				switch (msg.arg1) {
				case 101011:
					showToast(R.string.verify_code_error_sms);
					break;
				case 101012:
					showToast(R.string.verify_code_error_email_invalid);
					break;
				case 101021:
					showToast(R.string.register_para_exception);
					break;
				case 99999:
					showToast(R.string.verify_fail_server_exception_email);
					break;
				case 101043:
					// This dialog cannot be cancelled, so the only way out is its button, which
					// closes this screen and returns to the previous step.
					new AlertDialog.Builder(RegisterStepTwo.this).setMessage(R.string.register_code_reget_tip).setNeutralButton(R.string.certain, new DialogInterface.OnClickListener() {
            			public void onClick(DialogInterface paramDialogInterface, int paramInt) {
            				RegisterStepTwo.this.finish();
            			}  
            		}  ).setCancelable(false).create().show();
					break;
				default:
					showErrorToast(R.string.register_email_code_fail, msg.arg1);
					break;
				}
				break;
			case 5:
				previousBtn.setTextColor(Color.GRAY);
				// Shows the remaining seconds in full-width parentheses, e.g. arg1 42 appends
				// "（42）", while the button stays disabled and gray.
				previousBtn.setText(getString(R.string.previous_button_txt) + "（" + msg.arg1 + "）");
				break;
			case 6:
				backBlocked = false;
				previousBtn.setEnabled(true);
				previousBtn.setTextColor(getResources().getColor(R.color.black_text));
				previousBtn.setText(R.string.previous_button_txt);
				break;
			default:
				break;
			}

		}
	}

}
