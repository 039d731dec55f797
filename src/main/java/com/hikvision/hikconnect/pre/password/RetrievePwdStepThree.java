/*
 * Third step of password retrieval: takes a new password twice and submits it with the account and
 * verification code from the launching intent. onCreate reads the phone_no_key, verify_code_key
 * and regonNum extras. Before calling RetrievePwdStepThreePresenter.resetPassword, the complete
 * button checks the password rules, the confirmation, network availability and those extras. The
 * presenter replies through getActivity, which opens RetrieveSuccessWelcomeActivity, or through
 * showError, which maps the error code to a message. Cancel asks for confirmation before leaving
 * through ActivityUtils.openClosableLogin.
 */
package com.hikvision.hikconnect.pre.password;

import com.videogo.util.ConnectionDetector;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.util.ActivityUtils;
import com.videogo.app.BaseActivity;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;
import com.videogo.util.ValidateUtil;

import unnamed.ActivityStackManager;

public class RetrievePwdStepThree extends BaseActivity implements View.OnClickListener,
        RetrievePwdStepThreeContract.View2 {
    private static String tag = "RetrievePwdStepThree";
    
    /**
     * These stay null until onCreate finds them in the intent extras. phoneNo and verifyCode must
     * both be set before a reset is sent, while regonNum may stay null.
     */
    private String phoneNo = null;
    private String verifyCode = null;
    private String regonNum;

    @BindView(R.id.cancel_btn)
    Button mCancel;
    @BindView(R.id.password_et)
    EditText mNewPwd;
    @BindView(R.id.confirmpsw_et)
    EditText mReNewPwd;
    @BindView(R.id.complete_btn)
    Button mCommitBtn;

    private RetrievePwdStepThreePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.initWindow(getWindow());
        ActivityStackManager.getInstance().putActivity(getLocalClassName(), this);
        setContentView(R.layout.retrieve_pwd_step_three);

        presenter = new RetrievePwdStepThreePresenter(this);
        
        ButterKnife.bind(this);

        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            phoneNo = extras.getString("phone_no_key");
            verifyCode = extras.getString("verify_code_key");
            regonNum = extras.getString("regonNum");
        }

        mCancel.setOnClickListener(this);
        mCommitBtn.setOnClickListener(this);
        // Validates as soon as the new-password field loses focus, so a rule message appears
        // before the user reaches the confirm field. The result is ignored here, and the check
        // runs again on submit.
        mNewPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String newPwdStr = mNewPwd.getText().toString();
                    validatePassword(newPwdStr);
                }

            }
        });
    }

    /**
     * Applies the rules in order and reports only the first one broken. An empty string gives
     * password_is_null, and "abc12" (5 characters) gives password_too_short. An input that is both
     * all one character and all digits gets the same-character message, because that check comes
     * first.
     */
    private boolean validatePassword(String pwd) {
        if ("".equals(pwd)) {
            showMessage(R.string.password_is_null);
            return false;

        } else if (pwd.length() < 6) {
            showMessage(R.string.password_too_short);
            return false;

        } else if (ValidateUtil.isAllSameChar(pwd)) {
            showMessage(R.string.password_same_character);
            return false;

        } else if (ValidateUtil.isNumeric(pwd)) {
            showMessage(R.string.pwd_all_digit);
            return false;

        } else if (ValidateUtil.isLetters(pwd)) {
            showMessage(R.string.pwd_all_letter);
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_btn:
                // Confirming dismisses the dialog and hands off to
                // ActivityUtils.openClosableLogin. Cancelling only dismisses it and keeps the
                // entered passwords.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(this.getString(R.string.verify_abort_dialog_content));
                builder.setTitle(this.getString(R.string.register_abort_dialog_title));
                builder.setPositiveButton(this.getString(R.string.register_abort_dialog_sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!isFinishing()) {
                            dialog.dismiss();
                        }
                        ActivityUtils.openClosableLogin(RetrievePwdStepThree.this);
                    }
                });
                builder.setNegativeButton(this.getString(R.string.register_abort_dialog_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!isFinishing()) {
                            dialog.dismiss();
                        }
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
                
                break;

            // Submission stops at the first failing check. A password rule failure refocuses the
            // new-password field, and a mismatch refocuses the confirm field. No network only
            // shows a message.
            case R.id.complete_btn:
                String pwd = mNewPwd.getText().toString();
                String re_pwd = mReNewPwd.getText().toString();
                if (!validatePassword(pwd)) {
                    mNewPwd.requestFocus();
                    mNewPwd.setSelection(mNewPwd.getSelectionEnd());
                    return;
                }
                
                if (!pwd.equals(re_pwd)) {
                    showMessage(R.string.password_no_equals);
                    mReNewPwd.requestFocus();
                    mReNewPwd.setSelection(mReNewPwd.getSelectionEnd());
                    return;
                }

                if (!ConnectionDetector.isNetworkAvailable(RetrievePwdStepThree.this)) {
                    showMessage(R.string.update_fail_network_exception);
                    return;
                }

                // Reached when the intent lacked either extra; the user sees nothing and only a
                // debug line is logged.
                if (phoneNo == null || verifyCode == null) {
                    LogUtil.d(tag, "onClick-> mBundle is null");
                    return;
                }
                // regonNum is passed as received, which may be null.
                presenter.resetPassword(phoneNo, verifyCode, pwd, regonNum);
                break;

            default:
                break;
        }

    }

    /**
     * 99991 and 99999 get the network and server messages. Any other code gets the generic update
     * failure text and a debug log line with the code.
     */
    @Override
    public final void showError(int errCode) {
        switch (errCode) {

            case 99991:
                showErrorMessage(R.string.update_fail_network_exception, errCode);
                break;
            case 99999:
                showErrorMessage(R.string.update_fail_server_exception, errCode);
                break;
            default:
                showErrorMessage(R.string.update_fail, errCode);
                LogUtil.d(tag, "handleModifyPswFail-> unkown error, errCode:" + errCode);
                break;
        }
        
    }
    /**
     * Called when the reset succeeds. It opens the success screen with the account and its new
     * password, and passes the OAuth extra on unchanged.
     */
    @Override
    public final void getActivity() {
        Intent intent = new Intent(RetrievePwdStepThree.this, RetrieveSuccessWelcomeActivity.class);
        // The regon is prefixed to the account, so "+1" and "5550100" give "+15550100"; with no
        // regonNum, the account is sent alone.
        intent.putExtra("phone_no_key", (regonNum == null ? "" : regonNum) + phoneNo);
        intent.putExtra("pwd_key", mNewPwd.getText().toString());
        intent.putExtra("com.videogo.EXTRA_LOGIN_OAUTH", getIntent().getStringExtra("com.videogo.EXTRA_LOGIN_OAUTH"));
        startActivity(intent);
        
    }
    
}
