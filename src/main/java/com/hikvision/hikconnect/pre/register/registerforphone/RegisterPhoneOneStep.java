/*
 * First step of phone-number registration, where the user picks an area code, types a phone number
 * and accepts the agreement before a verification code is requested. onCreate binds the views,
 * restores a phone number and an area item from the launching intent, and installs the listeners.
 * A text watcher and the agreement checkbox switch the verify button between its red enabled look
 * and its grey disabled look. Pressing verify sends the area-code text followed by the cleaned
 * number through the presenter's register business object; success opens step two through
 * getActivity, and failure passes the error code to showRegisterError. The area item, from the
 * intent or the area picker, is kept in a field so step two receives it.
 */
package com.hikvision.hikconnect.pre.register.registerforphone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.accountmgt.AreaSelectActivity;
import com.hikvision.hikconnect.register.RegisterDealActivity;
import com.videogo.app.BaseActivity;
import com.videogo.register.onestep.PhoneNoUtil;
import com.videogo.restful.bean.resp.AreaItem;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.LogUtil;

import rx.schedulers.Schedulers;

import unnamed.ActivityStackManager;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;

/**
 * <p>
 * 手机号注册功能的第一步
 * </p>
 */
public class RegisterPhoneOneStep extends BaseActivity implements View.OnClickListener, RegisterPhoneOneStepContract.RegisterPhoneOneStepView {

    /**
     * Request code for the area picker; onActivityResult acts only on replies carrying this code.
     */
    public static final int REQUEST_AREA_SELECT = 1;

    /**
     * Holds the register business object and a back-reference to this view, and the verify click
     * reaches both directly through this field.
     */
    private RegisterPhoneOneStepPresent presenter;

    @BindView(R.id.back_btn)
    Button backButton;// 返回

    @BindView(R.id.tel_no_et)
    EditText mPhoneEt;// 手机输入

    @BindView(R.id.del_phone_bt)
    Button delPhoneButton; // 清除手机内容

    @BindView(R.id.register_verify_btn)
    Button verifyButton;// 验证按钮

    @BindView(R.id.agree_deal_cb)
    CheckBox agreeCheckBox;// 同意协议

    @BindView(R.id.view_deal)
    TextView dealTextView;// 查看协议内容

    @BindView(R.id.tel_code_et)
    EditText mCodeEt;// 国籍或地区EditText

    @BindView(R.id.tel_code_btn)
    TextView mCodeBtn;// 选择国籍或地区按钮

    /**
     * Id of the last area picked, sent to the area picker as regionalCountry; it stays -1 until a
     * picker reply sets it.
     */
    private int areaId = -1;

    /**
     * Number handed back under back_phone_no_key; TextUtils.isEmpty treats both the empty default
     * and a null from a missing key as nothing to prefill.
     */
    private String backPhoneNo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_new_phone);
        ActivityStackManager.getInstance().putActivity(getLocalClassName(), this);
        // Binding must come before any view field is used below, because the fields stay null
        // until then.
        ButterKnife.bind(this);
        presenter = new RegisterPhoneOneStepPresent(this);
        Bundle bundle = getIntent().getExtras();
        // The incoming area item becomes the default area code and is later forwarded to step two
        // unless the picker replaces its telephone code.
        areaItem = (AreaItem) getIntent().getSerializableExtra("areaItem");
        if (bundle != null) {
            backPhoneNo = bundle.getString("back_phone_no_key");
        }
        verifyButton.setClickable(false);

        if (!TextUtils.isEmpty(backPhoneNo)) {
            // This runs before the text watcher is attached, so the prefilled number does not
            // update the verify button's look.
            mPhoneEt.setText(backPhoneNo);
        }

        // 设置默认区域码
        if (null != areaItem) {
            mCodeEt.setText(areaItem.getTelephoneCode());
            // Puts the cursor after the code so typing continues at its end.
            mCodeEt.setSelection(areaItem.getTelephoneCode().length());
        }

        mPhoneEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Three outcomes: empty text hides the clear button and disables verify; a
                // non-empty cleaned number enables verify only while the agreement box is checked;
                // a cleaned number that comes out empty disables it. No length check is made here.
                String tel = s.toString();
                if (!TextUtils.isEmpty(tel)) {
                    // 清除内容按钮显示
                    delPhoneButton.setVisibility(View.VISIBLE);
                    // 获取真实号码
                    String real = PhoneNoUtil.getRealPhoneNo(tel);
                    LogUtil.debugLog("RegisterPhoneStep", "real:" + real + " len:" + real.length());
                    if (!TextUtils.isEmpty(real)) {
                        if (agreeCheckBox.isChecked()) {
                            verifyButton.setClickable(true);
                            // 更新获取验证码的按钮图片为：注册按钮可点击背景
                            verifyButton.setBackgroundResource(R.drawable.redbtn_register);
                            verifyButton.setTextColor(getResources().getColor(R.color.white));
                        } else {
                            // 更新获取验证码的按钮图片为：获取验证码不可点击背景
                            verifyButton.setBackgroundResource(R.drawable.button_dis);
                            verifyButton.setTextColor(getResources().getColor(R.color.gray_text));
                            verifyButton.setClickable(false);
                        }
                    } else {
                        // 更新获取验证码的按钮图片为：获取验证码不可点击背景
                        verifyButton.setBackgroundResource(R.drawable.button_dis);
                        verifyButton.setTextColor(getResources().getColor(R.color.gray_text));
                        verifyButton.setClickable(false);
                    }
                } else {
                    // 隐藏清除手机号码按钮
                    delPhoneButton.setVisibility(View.GONE);
                    // 更新获取验证码的按钮图片为：获取验证码不可点击背景
                    verifyButton.setBackgroundResource(R.drawable.button_dis);
                    verifyButton.setTextColor(getResources().getColor(R.color.gray_text));
                    verifyButton.setClickable(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        delPhoneButton.setOnClickListener(this);
        verifyButton.setOnClickListener(this);
        agreeCheckBox.setOnClickListener(this);
        dealTextView.setOnClickListener(this);
        mCodeBtn.setOnClickListener(this);
    }

    @Override
    public void finish() {
        super.finish();
        // Hides the soft keyboard tied to the phone field's window and swaps the exit animation
        // for fade_down.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(mPhoneEt.getWindowToken(), 0);
        overridePendingTransition(0, R.anim.fade_down);
    }

    /**
     * 控件点击回调
     */
    @Override
    public void onClick(View v) {
        // Each case matches the id of a view registered with this listener in onCreate.
        switch (v.getId()) {
            case R.id.del_phone_bt:// 清除手机号码
                mPhoneEt.setText("");
                break;
            case R.id.register_verify_btn:

                // 如果未同意授权协议，弹出提示
                if (!agreeCheckBox.isChecked()) {
                    // Breaking here means no request is sent while the agreement is unchecked.
                    showMessage(R.string.register_must_agree);
                    break;
                }
                // 获取验证码，进入填写验证码步骤
                String countryName = mCodeEt.getText().toString();// 区域编码
                String phoneNo = mPhoneEt.getText().toString();// 手机号码
                // 获取真实号码
                phoneNo = PhoneNoUtil.getRealPhoneNo(phoneNo);
                // The waiting dialog opens before the request and is closed in onCompleted or
                // onError.
                presenter.view.showWaitingDialog();
                // The request runs on an IO thread and its results arrive on the main thread, so
                // the subscriber callbacks can touch views.
                presenter.subscribe(presenter.registerBiz.getPhoneVerCodeForRegister(countryName + phoneNo, null, null)
                                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()),
                        new Subscriber() {

                            @Override
                            public void onNext(Object o) {
                                // Each emitted item opens step two; the dialog is closed
                                // afterwards in onCompleted.
                                presenter.view.getActivity();
                            }

                            @Override
                            public void onCompleted() {
                                presenter.view.dismissWaitingDialog();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // The code read from the SDK exception picks the message shown in
                                // showRegisterError.
                                VideoGoNetSDKException exception = (VideoGoNetSDKException) e;
                                presenter.view.showRegisterError(exception.getErrorCode());
                                presenter.view.dismissWaitingDialog();
                            }
                        });
                break;
            case R.id.agree_deal_cb:
                // The checkbox toggles before its click listener runs, so isChecked already holds
                // the new state.
                if (!agreeCheckBox.isChecked()) {
                    // 更新获取验证码的按钮图片为：获取验证码不可点击背景
                    verifyButton.setBackgroundResource(R.drawable.button_dis);
                    verifyButton.setTextColor(getResources().getColor(R.color.gray_text));
                    verifyButton.setClickable(false);
                } else {
                    String tel = mPhoneEt.getText().toString();
                    if (!TextUtils.isEmpty(tel)) {
                        // 获取真实号码
                        String real = PhoneNoUtil.getRealPhoneNo(tel);
                        if (!TextUtils.isEmpty(real)) {
                            // 号码为11位时才显示可点击状态
                            if (real.length() == 11) {
                                verifyButton.setClickable(true);
                                // 更新获取验证码的按钮图片为：注册按钮可点击背景
                                verifyButton.setBackgroundResource(R.drawable.redbtn_register);
                                verifyButton.setTextColor(getResources().getColor(R.color.white));
                            }
                        }
                    }
                }

                break;
            case R.id.view_deal:
                Intent dealIntent = new Intent(this, RegisterDealActivity.class);
                startActivity(dealIntent);
                break;
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.tel_code_btn:
                // Opens the picker in register mode with the current areaId, -1 before any pick,
                // and the reply returns under REQUEST_AREA_SELECT.
                Intent i = new Intent(this, AreaSelectActivity.class);
                i.putExtra("requestCode", AreaSelectActivity.REQUEST_CODE_REGISTER);
                i.putExtra("regionalCountry", areaId);
                startActivityForResult(i, REQUEST_AREA_SELECT);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_AREA_SELECT:
                if (resultCode == Activity.RESULT_OK) {
                    // Only a RESULT_OK reply with a non-null areaItem changes anything; cancelling
                    // the picker keeps the previous code.
                    AreaItem areaItem = (AreaItem) data.getSerializableExtra("areaItem");
                    if (null != areaItem) {
                        mCodeEt.setText(areaItem.getTelephoneCode());
                        mCodeEt.setSelection(areaItem.getTelephoneCode().length());
                        // When an item is already held, only its telephone code is overwritten, so
                        // its other fields, including its id, keep their earlier values; areaId
                        // below tracks the new pick.
                        if (this.areaItem == null) {
                            this.areaItem = areaItem;
                        } else {
                            this.areaItem.setTelephoneCode(areaItem.getTelephoneCode());
                        }
                        areaId = areaItem.getId();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Area item shared by onCreate, onActivityResult and getActivity; it is null until the intent
     * or the picker supplies one, and is sent to step two under areaItem.
     */
    private AreaItem areaItem = null;// 存储区域信息到步骤二

    /**
     * 进入验证手机号码界面
     */
    @Override
    public void getActivity() {
        // Step two receives the phone field text as typed rather than the cleaned number, the
        // OAuth extra copied from this screen's own intent, and the area item.
        Intent intent = new Intent(this, RegisterPhoneTwoStep.class);
        /** 接收第一步的结果 */
        intent.putExtra("phone_no_key", mPhoneEt.getText().toString());
        /** 接收OAuth借权成功时候传递的参数 */
        intent.putExtra("com.videogo.EXTRA_LOGIN_OAUTH", this.getIntent().getStringExtra("com.videogo.EXTRA_LOGIN_OAUTH"));
        // 区号
        intent.putExtra("areaItem", areaItem);
        startActivity(intent);
        this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * 注册失败
     *
     * @param errCode
     */
    @Override
    public void showRegisterError(int errCode) {
        // Known server codes map to specific messages, and 101008, 101006 and 101020 also refocus
        // the phone field; any other code shows the generic get_security_code_fail message
        // together with the code.
        switch (errCode) {
            case 101008:
                showMessage(R.string.register_phone_illeagel);
                focusPhoneInput();
                break;
            case 101006:
                showMessage(R.string.register_phone_used);
                focusPhoneInput();
                break;
            case 101011:
                showMessage(R.string.verify_code_incorret);
                break;
            case 101019:
                showMessage(R.string.register_user_name_exist);
                break;
            case 101020:
                showMessage(R.string.register_get_only_once);
                focusPhoneInput();
                break;
            case 101021:
                showMessage(R.string.register_para_exception);
                break;
            case 101009:
                showMessage(R.string.phone_number_not_match_user_name);
                break;
            default:
                showErrorMessage(R.string.get_security_code_fail, errCode);
                break;
        }
    }



    /**
     * setSelection with the current selection end collapses any selection to that end point.
     */
    private void focusPhoneInput() {
        mPhoneEt.requestFocus();
        mPhoneEt.setSelection(mPhoneEt.getSelectionEnd());
    }
}
