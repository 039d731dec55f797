/*
 * First step of phone registration: the user enters an area telephone code and a number, must tick
 * the agreement box, and requests an SMS code. The number watcher and the checkbox click both
 * restyle the verify button between an active red look and a gray disabled look. The send request
 * runs on a worker thread that posts to ResultHandler. Success opens RegisterVerifyStep with the
 * typed number, area and OAuth extra; failures map server error codes to toasts. Picking an area
 * goes through AreaSelectActivity under request code 1, which updates the code field, areaItem and
 * selectedAreaId.
 */
package com.hikvision.hikconnect.register.byphone;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.accountmgt.AreaSelectActivity;
import com.hikvision.hikconnect.register.RegisterDealActivity;
import com.videogo.main.RootActivity;
import com.videogo.register.onestep.PhoneNoUtil;
import com.videogo.restful.bean.resp.AreaItem;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.LogUtil;

import unnamed.LoadingDialog;
import unnamed.RegisterSmsSender;

public class RegisterPhoneStep extends RootActivity implements View.OnClickListener {

	private EditText telCodeEdit;  //区域码输入框
	private EditText phoneNoEdit; // 手机号输入框
	private TextView telCodeText; //区域按钮
	Button deletePhoneBtn; // 清除图标
	Button verifyBtn; //点击获取短信验证码
	CheckBox agreeCheckBox;
	private TextView viewDealText;
	
	
	private LoadingDialog progressDialog = null;

	ResultHandler handler = null;
	
	private AreaItem areaItem = null; //选择的地区对象
	
	/**
	 * Sent as regionalCountry to the area picker; stays -1 until an area has been picked in
	 * onActivityResult.
	 */
	private int selectedAreaId = -1;
    

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// areaItem may be null if the intent carries none; the code field is then left as the
		// layout sets it.
		areaItem = (AreaItem)getIntent().getSerializableExtra("areaItem");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_new_phone);
		handler = new ResultHandler();

		phoneNoEdit = (EditText) findViewById(R.id.tel_no_et);
		deletePhoneBtn = (Button) findViewById(R.id.del_phone_bt);
		verifyBtn = (Button) findViewById(R.id.register_verify_btn);
		agreeCheckBox = (CheckBox) findViewById(R.id.agree_deal_cb);
		viewDealText = (TextView) findViewById(R.id.view_deal);
		
		telCodeEdit = (EditText) findViewById(R.id.tel_code_et);
		if(areaItem != null) {
			telCodeEdit.setText(areaItem.getTelephoneCode());
			// Places the cursor after the prefilled code so typing continues at the end.
			telCodeEdit.setSelection(areaItem.getTelephoneCode().length());
		}
		telCodeText = (TextView) findViewById(R.id.tel_code_btn);
		progressDialog = new LoadingDialog(RegisterPhoneStep.this);
		progressDialog.setCancelable(false);

		verifyBtn.setClickable(false);
		
		phoneNoEdit.addTextChangedListener(new TextWatcher() { //给手机号输入框添加watcher，检测输入非空即验证码按钮为点击
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String phoneNo = s.toString();
				if (!TextUtils.isEmpty(phoneNo)) {
					deletePhoneBtn.setVisibility(View.VISIBLE);
					// The watcher enables the button only when the value returned by getRealNumber
					// is non-empty and the agreement box is ticked; every other branch applies the
					// disabled style and clears clickable.
					String phone = PhoneNoUtil.getRealNumber(phoneNo);
					LogUtil.log("RegisterPhoneStep", "real:"+phone+" len:"+phone.length());
					
					if(!TextUtils.isEmpty(phone)){
						if(agreeCheckBox.isChecked()) {
							verifyBtn.setClickable(true);
							verifyBtn.setBackgroundResource(R.drawable.redbtn_register);
							verifyBtn.setTextColor(getResources().getColor(R.color.white));
						}else {
							verifyBtn.setBackgroundResource(R.drawable.button_dis);
							verifyBtn.setTextColor(getResources().getColor(R.color.gray_text));
							verifyBtn.setClickable(false);
						}
					}else {
						verifyBtn.setBackgroundResource(R.drawable.button_dis);
						verifyBtn.setTextColor(getResources().getColor(R.color.gray_text));
						verifyBtn.setClickable(false);
					}
				} else {
					deletePhoneBtn.setVisibility(View.GONE);
					verifyBtn.setBackgroundResource(R.drawable.button_dis);
					verifyBtn.setTextColor(getResources().getColor(R.color.gray_text));
					verifyBtn.setClickable(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		
		deletePhoneBtn.setOnClickListener(this); //清除输入框
		verifyBtn.setOnClickListener(this); //点击获取验证码
		agreeCheckBox.setOnClickListener(this);
		viewDealText.setOnClickListener(this);
		telCodeText.setOnClickListener(this); //点击选择区域码
	}
	
	
	
	@Override
	public void finish() {
		super.finish();
		// Hides the soft keyboard for the phone field and replaces the exit animation with
		// fade_down.
		InputMethodManager m = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		m.hideSoftInputFromWindow(phoneNoEdit.getWindowToken(), 0);
		overridePendingTransition(0, R.anim.fade_down);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_btn:
				onBackPressed();
				break;
			case R.id.del_phone_bt:
				phoneNoEdit.setText("");
				break;
			case R.id.register_verify_btn: //获取验证码
				// Re-checks the agreement here because the button can still receive clicks;
				// unticked shows a toast and sends nothing.
				if(!agreeCheckBox.isChecked()) {
					showToast(R.string.register_must_agree);
					break;
				}
				progressDialog.show();
				// Both values are captured as finals at tap time, so later edits do not change
				// what the worker sends.
				final String phoneNo = PhoneNoUtil.getRealNumber(phoneNoEdit.getText().toString()); //手机号码
				final String telCode = telCodeEdit.getText().toString();  //区域码
				Runnable r = new Runnable() {

					@Override
					public void run() {
						Thread.currentThread().setName("GetphoneVerifyCode Thread");
						try {
							// The area code and number are sent as one string, e.g. "12" + "345"
							// gives "12345"; success posts what=1, and a VideoGoNetSDKException
							// posts what=2 with its error code.
							RegisterSmsSender.getInstance().sendSmsCode(telCode + phoneNo); //发送验证码
							if (handler != null) {
								Message msg = handler.obtainMessage();
								msg.what = 1;
								handler.sendMessage(msg);
							}
						} catch (VideoGoNetSDKException e) {
							if (handler != null) {
								Message msg = handler.obtainMessage();
								msg.what = 2;
								msg.arg1 = e.getErrorCode();
								handler.sendMessage(msg);
							}
						}

					}
				};
				new Thread(r).start();
				break;
			case R.id.agree_deal_cb:
				// Unticking always disables the button. Ticking with an empty field, or with a
				// number that getRealNumber reduces to empty, leaves the button as it was.
				if(!agreeCheckBox.isChecked()){
					verifyBtn.setBackgroundResource(R.drawable.button_dis);
					verifyBtn.setTextColor(getResources().getColor(R.color.gray_text));
					verifyBtn.setClickable(false);
					break;
				}
				
				final String phoneNoString = phoneNoEdit.getText().toString();
				if(TextUtils.isEmpty(phoneNoString))
					break;
				
				String phoneNo2 = PhoneNoUtil.getRealNumber(phoneNoString);
				if(TextUtils.isEmpty(phoneNo2)){
					break;
				}
				
				// Ticking agree enables the button for any non-empty number, matching the watcher.
				if(phoneNo2.length() > 0) {
					verifyBtn.setClickable(true);
					verifyBtn.setBackgroundResource(R.drawable.redbtn_register);
					verifyBtn.setTextColor(getResources().getColor(R.color.white));
				}
				
				break;
			case R.id.view_deal:
				Intent intent = new Intent(this,RegisterDealActivity.class);
				startActivity(intent);
				break;
			case R.id.tel_code_btn: //点击选择区域码
				Intent areaSelectIntent = new Intent(this,AreaSelectActivity.class);
				areaSelectIntent.putExtra("requestCode",AreaSelectActivity.REQUEST_CODE_REGISTER);
				areaSelectIntent.putExtra("regionalCountry", selectedAreaId);
				// Request code 1 is the only one onActivityResult handles; the result's areaItem
				// extra fills the code field.
				startActivityForResult(areaSelectIntent, 1);
				break;
			default:
				break;
			}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			if(resultCode == RESULT_OK) {
				// A RESULT_OK that carries no areaItem leaves the code field, areaItem and
				// selectedAreaId unchanged.
				AreaItem areaItem = (AreaItem)data.getSerializableExtra("areaItem");
				if(areaItem != null){
					telCodeEdit.setText(areaItem.getTelephoneCode());
					telCodeEdit.setSelection(areaItem.getTelephoneCode().length());
					// The picked area replaces the one from the intent and goes to the next step.
					RegisterPhoneStep.this.areaItem = areaItem;
					selectedAreaId = areaItem.getId();
				}
			}
			break;
		default:
			break;
		}
	}
	

	

	final class ResultHandler extends Handler {
		@Override
		public final void handleMessage(Message msg) {
			// Dismissed first so the loading dialog closes for success and failure alike.
			progressDialog.dismiss();
			switch (msg.what) {
			case 1:
				Intent intent = new Intent(RegisterPhoneStep.this, RegisterVerifyStep.class);
				// Forwards the raw text of the number field, not the getRealNumber value that was
				// sent, together with the area picked in onActivityResult, or the one from the
				// intent if none was picked.
				intent.putExtra("phone_no_key", phoneNoEdit.getText().toString());
				intent.putExtra("com.videogo.EXTRA_LOGIN_OAUTH", getIntent().getStringExtra("com.videogo.EXTRA_LOGIN_OAUTH"));
				intent.putExtra("areaItem", areaItem);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				break;
			case 2:
				// Some codes, such as 101006, 101020 and 101008, also return focus to the number
				// field so the user can correct it. Codes without a case fall to showErrorToast
				// with the code.
				switch (msg.arg1) {
				case 101006:
					showToast(R.string.register_phone_used);
					focusPhoneNoEnd();
					break;
				case 101009:
					showToast(R.string.phone_number_not_match_user_name);
					break;
				case 101011:
					showToast(R.string.verify_code_incorret);
					break;
				case 101020:
					showToast(R.string.register_get_only_once);
					focusPhoneNoEnd();
					break;
				case 101021:
					showToast(R.string.register_para_exception);
					break;
				case 101008:
					showToast(R.string.register_phone_illeagel);
					focusPhoneNoEnd();
					break;
				case 101019:
					showToast(R.string.register_user_name_exist);
					break;
				default:
					showErrorToast(R.string.get_security_code_fail, msg.arg1);
					break;
				}
				break;
			default:
				break;
			}

		}

	}

	/**
	 * Requests focus on the number field and keeps the cursor at its current selection end.
	 */
	private void focusPhoneNoEnd() {
		phoneNoEdit.requestFocus();
		phoneNoEdit.setSelection(phoneNoEdit.getSelectionEnd());
	}

	/**
	 * Only delegates, so the default back handling finishes the activity through the overridden
	 * finish().
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}


}
