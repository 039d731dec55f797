/*
 * Runs the last screen of email registration, where the user picks a user name and password and
 * the Complete button asks the presenter to register the account with the address, code and area
 * received from the previous screen. onCreate reads those extras, binds the views and attaches
 * focus listeners that validate each field as it loses focus. Complete repeats those checks,
 * compares the confirmation and checks the network before calling the presenter. The presenter
 * answers through getActivity, which opens the welcome screen, or through showRegisterError.
 */
package com.hikvision.hikconnect.pre.register.registerforemail;

import com.videogo.util.ConnectionDetector;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.password.RetrieveSuccessWelcomeActivity;
import com.hikvision.hikconnect.util.ActivityUtils;
import com.videogo.app.BaseActivity;
import com.videogo.restful.bean.resp.AreaItem;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;
import com.videogo.util.ValidateUtil;

import unnamed.ActivityStackManager;

public class RegisterEmailThreeStep extends BaseActivity
        implements View.OnClickListener,RegisterEmailThreeStepContract.ThreeStepView {

    private static final String TAG = "RegisterStepThree";

    /**
     * Bound in onCreate by ButterKnife.bind; mAreaId is a TextView that shows the area name.
     */
    @BindView(R.id.cancel_btn)Button mCancelBtn;
    @BindView(R.id.username_et)EditText mUserName;
    @BindView(R.id.password_et)EditText mPwd;
    @BindView(R.id.confirmpsw_et)EditText mRePwd;
    @BindView(R.id.complete_btn)Button mComplete;
    @BindView(R.id.area_edit)TextView mAreaId;


    /**
     * Read from the launch extras sms_code_key and phone_no_key; they stay null when the intent
     * had none and are passed unchanged to registration.
     */
    private String smsCode;
    private String phoneNo;
    /**
     * Shown by name in onCreate when present; its id is sent when registering.
     */
    private AreaItem mAreaItem = null;

    private RegisterEmailThreeStepPresenter mPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setupWindow(this.getWindow());

        ActivityStackManager.getInstance().putActivity(getLocalClassName(),this);
        setContentView(R.layout.register_step_three);
        mPresenter = new RegisterEmailThreeStepPresenter(this);

        ButterKnife.bind(this);

        // 1. initialize data
        Bundle bundle = getIntent().getExtras();
        if (bundle != null ) {
            smsCode = bundle.getString("sms_code_key");
            phoneNo = bundle.getString("phone_no_key");
            mAreaItem = (AreaItem) bundle.getSerializable("areaItem");
        }
        // 2. show the area name
        if (mAreaItem != null) {
            mAreaId.setText(mAreaItem.getName());
        }

        // 3. initialize view and set listener
        mCancelBtn.setOnClickListener(this);
        mComplete.setOnClickListener(this);

        // Each field is validated when it loses focus, so a message appears before Complete is
        // pressed; the boolean result is unused here, only the message matters.
        mUserName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String userName = mUserName.getText().toString();
                    checkUserName(userName);

                }
            }
        });

        // Same on-blur check for the password; the confirmation field has no listener and is
        // compared only on Complete.
        mPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String password = mPwd.getText().toString();
                    checkPassword(password);
                }
            }
        });

        // Prefills the user name from user_name_key in the shared preference file, empty when
        // absent; Cancel clears this file.
        SharedPreferences preferences = getSharedPreferences("videoGo", Context.MODE_PRIVATE);
        mUserName.setText(preferences.getString("user_name_key", ""));

    }

    /**
     * 功能：密码校验 校验密码是否符合规则-最少6位，不能全是相同字符、不能全部是数字、不能全部是字母
     */
    private boolean checkPassword(String _strPassword) {
        String strPassword = _strPassword;
        // Checks run in order and return at the first failure, so only one message shows: "12345"
        // has 5 characters and reports too short before any character test runs. Callers pass
        // EditText text, so the input is never null.
        if ("".equals(strPassword)) {
            showMessage(R.string.password_is_null);
            return false;
        }

        if (strPassword.length() < 6) {
            showMessage(R.string.password_too_short);
            return false;
        }

        if (ValidateUtil.isAllSameChar(strPassword)) {
            showMessage(R.string.password_same_character);
            return false;
        }

        if (ValidateUtil.isNumeric(strPassword)) {
            showMessage(R.string.pwd_all_digit);
            return false;
        }

        if (ValidateUtil.isLetters(strPassword)) {
            showMessage(R.string.pwd_all_letter);
            return false;
        }

        return true;
    }

    /**
     * 功能：校验用户名
     */
    private boolean checkUserName(String _strUserName) {
        String strUserName = _strUserName;

        // Same first-failure order as checkPassword: "123" has 3 characters and reports too short,
        // while a 4-character name goes on to the digit and underscore tests.
        if ("".equals(strUserName)) {
            showMessage(R.string.user_name_is_null);
            return false;
        }

        if (strUserName.length() < 4) {
            showMessage(R.string.user_name_too_short);
            return false;
        }

        if (ValidateUtil.isNumeric(strUserName)) {
            showMessage(R.string.user_name_all_digit);
            return false;
        }

        if (ValidateUtil.isAllUnderscore(strUserName)) {
            showMessage(R.string.user_name_all_underline);
            return false;
        }

        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_btn: // 取消按钮， 到登录Activity
                // Same confirmation as the first step: only the positive button clears the shared
                // file and opens login.
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setMessage(getString(R.string.register_abort_dialog_content));
                dialog.setTitle(getString(R.string.register_abort_dialog_title));
                dialog.setPositiveButton(getString(R.string.register_abort_dialog_sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!isFinishing()) {
                            dialog.dismiss();
                        }
                        // Clearing the whole file also removes the prefilled user name.
                        getSharedPreferences("videoGo", Context.MODE_PRIVATE).edit().clear().commit();
                        ActivityUtils.openClosableLogin(RegisterEmailThreeStep.this);
                    }
                });
                dialog.setNegativeButton(getString(R.string.register_abort_dialog_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!isFinishing()) {
                            dialog.dismiss();
                        }
                    }
                });
                dialog.create().show();

                break;
            case R.id.complete_btn: // 完成按钮 到注册成功欢迎界面
                // Validates user name, password, confirmation, then network; each failure shows a
                // message, moves focus to the field at fault with the cursor at the end of its
                // selection, and returns before the presenter is called.
                String userName = mUserName.getText().toString();
                String password = mPwd.getText().toString();
                String rePassword = mRePwd.getText().toString();
                if (!checkUserName(userName)) {
                    focusUserName();
                    return;
                }

                if (!checkPassword(password)) {
                    mPwd.requestFocus();
                    mPwd.setSelection(mPwd.getSelectionEnd());
                    return;
                }
                // Compared with equals only after the password passed its own checks, so a
                // mismatch message never hides a rule error.
                if (!password.equals(rePassword)) {
                    showMessage(R.string.password_no_equals);
                    mRePwd.requestFocus();
                    mRePwd.setSelection(mRePwd.getSelectionEnd());
                    return;
                }

                // 注册
                if(!ConnectionDetector.isNetworkAvailable(this)) {
                    showMessage(R.string.verify_user_name_fail_network_exception);
                    return;
                }
                // 4. to next step
                int UserType = getIntent().getExtras().getInt("user_type");
                mPresenter.toNextActivity(mUserName.getText().toString(), mPwd.getText().toString(),
                        UserType, phoneNo, smsCode, "" + mAreaItem.getId());
                break;
            default:
                break;
        }
    }



    /**
     * Used after a failed local user name check and after server code 101002.
     */
    private void focusUserName() {
        mUserName.requestFocus();
        mUserName.setSelection(mUserName.getSelectionEnd());
    }


    @Override
    public final void showRegisterError(int errCode) {
        // 99991, 99999, 101002 and 101011 get their own messages, each shown with the code; only
        // 101002 also moves focus to the user name. Any other code gets a generic failure message
        // and a debug log under TAG.
        switch(errCode) {
            case 99991:
                showErrorMessage(R.string.register_fail_network_exception, errCode);
                break;
            case 99999:
                showErrorMessage(R.string.register_fail_server_exception, errCode);
                break;
            case 101002:
                showErrorMessage(R.string.user_name_is_exist, errCode);
                focusUserName();
                break;
            case 101011:
                showErrorMessage(R.string.verify_code_error, errCode);
                break;
            default:
                showErrorMessage(R.string.register_fail, errCode);
                LogUtil.d(TAG, "handleRegisterFail->unkown error, errCode:" + errCode);
                break;
        }
    }

    /**
     * 功能： 注册成功
     */
    @Override
    public final void getActivity() {
        // Passes the address and the typed password to the welcome screen with the OAuth extra
        // carried from the first step; this activity is not finished here.
        Intent intent = new Intent(this, RetrieveSuccessWelcomeActivity.class);
        intent.putExtra("phone_no_key", phoneNo);
        intent.putExtra("pwd_key", mPwd.getText().toString());
        intent.putExtra("com.videogo.EXTRA_LOGIN_OAUTH", getIntent().getStringExtra("com.videogo.EXTRA_LOGIN_OAUTH"));
        startActivity(intent);
    }



}
