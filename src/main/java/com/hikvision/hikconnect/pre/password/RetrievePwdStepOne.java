/*
 * First step of password retrieval: collects an account name, or a phone number with a regon code,
 * and asks the server for a reset verification code. onCreate sets up the form from the launching
 * intent's loginType, userName and regonText extras. The complete button runs validateData and
 * then RetrievePwdStepOnePresenter.getVerCodeForReset. The presenter answers through the View2
 * callbacks: getActivity opens RetrievePwdStepTwo on success, and showError turns a server error
 * code into a message. Both back paths, the title bar arrow and the hardware key, go through
 * showAbortDialog, which can return to LoginActivity.
 */
package com.hikvision.hikconnect.pre.password;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.accountmgt.AreaSelectActivity;
import com.hikvision.hikconnect.pre.login.LoginActivity;
import com.videogo.app.BaseActivity;
import com.videogo.restful.bean.resp.AreaItem;
import com.videogo.util.ValidateUtil;
import com.videogo.widget.TitleBar;

import unnamed.ActivityStackManager;
import unnamed.AppSettings;

/**
 * 忘记密码 - 第一步
 */

public class RetrievePwdStepOne extends BaseActivity implements View.OnClickListener,
        RetrievePwdStepOneContract.View2 {
    @BindView(R.id.user_name_et)
    EditText mAccoutEt;
    @BindView(R.id.complete_btn)
    Button mGetSmsVerifyCodeBtn;
    @BindView(R.id.regon_text)
    EditText regonText;
    @BindView(com.elvoro.did.R.id.title_bar)
    TitleBar mTitleBar;

    /**
     * Read from the "loginType" extra and defaults to 2. Value 2 hides the regon row and uses the
     * name hint. Any other value shows the row and switches to phone input. Only 1 makes the regon
     * mandatory and forwards it to step two.
     */
    private int loginType;

    private RetrievePwdStepOnePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStackManager.getInstance().putActivity(getLocalClassName(), this);
        setContentView(R.layout.retrieve_pwd_step_one);

        presenter = new RetrievePwdStepOnePresenter(this);

        ButterKnife.bind(this);

        // This hint is always replaced below by one of the two login-type hints. The LengthFilter
        // caps the account text at 50 characters.
        mAccoutEt.setHint(R.string.username_or_email);
        mAccoutEt.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(50)});

        mTitleBar.addBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAbortDialog();
            }


        });
        // The right button carries only the step label and is disabled, so tapping it does
        // nothing.
        mTitleBar.addRightButton(this.getText(R.string.first_step_of_three), null).setEnabled(false);

        loginType = this.getIntent().getIntExtra("loginType", 2);
        String userName = this.getIntent().getStringExtra("userName");
        mAccoutEt.setText(userName);

        if (loginType == 2) {
            findViewById(R.id.regon_layout).setVisibility(View.GONE);
            findViewById(R.id.regon_line).setVisibility(View.GONE);
            mAccoutEt.setHint(R.string.login_type_name_hint);
        } else {
            findViewById(R.id.regon_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.regon_line).setVisibility(View.VISIBLE);
            // Prefills the regon from the launching intent; if the extra is missing, the field is
            // left empty.
            regonText.setText(getIntent().getStringExtra("regonText"));
            mAccoutEt.setHint(R.string.login_type_phone_hint);
            mAccoutEt.setInputType(InputType.TYPE_CLASS_PHONE);
        }

        mGetSmsVerifyCodeBtn.setOnClickListener(this);
        findViewById(R.id.tel_code_btn).setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.complete_btn:
                if (validateData()) {
                    // The request key is the trimmed regon text followed directly by the untrimmed
                    // account text, so "+1" and "5550100" give "+15550100". The regon text is
                    // included whatever the login type.
                    presenter.getVerCodeForReset(regonText.getText().toString().trim() + mAccoutEt.getText().toString());
                }
                break;
            case R.id.tel_code_btn: {
                // Request code 1 is the value onActivityResult checks before it reads the chosen
                // area.
                Intent intent = new Intent(this, AreaSelectActivity.class);
                intent.putExtra("requestCode", AreaSelectActivity.selectRequestCode);
                startActivityForResult(intent, 1);
            }
            break;
            default:
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // Only a RESULT_OK answer that carries an AreaItem changes the field, so
                // cancelling keeps the previous regon text. The selection call puts the caret
                // after the inserted telephone code.
                AreaItem areaItem = (AreaItem) data.getSerializableExtra("areaItem");
                if (areaItem != null) {
                    regonText.setText(areaItem.getTelephoneCode());
                    regonText.setSelection(areaItem.getTelephoneCode().length());
                }
            }
        }
    }

    /**
     * Checks stop at the first failure. An empty account shows a message and moves focus to the
     * account field. Then, for loginType 1 only, an empty trimmed regon shows a message without
     * moving focus. The account text is not trimmed here, so a lone space counts as non-empty.
     */
    private boolean validateData() {
        boolean result = true;
        String accountNo = mAccoutEt.getText().toString();
        if (TextUtils.isEmpty(accountNo)) {
            showMessage(R.string.register_user_name_is_null);
            result = false;
        }

        if (!result) {
            focusAccountField();
            return false;
        }

        String regon = regonText.getText().toString().trim();
        if (loginType == 1 && TextUtils.isEmpty(regon)) {
            showMessage(R.string.regon_not_empty);
            result = false;
        }
        return result;
    }

    /**
     * Collapses any selection to its end, leaving the caret after the previously selected text.
     */
    private void focusAccountField() {
        mAccoutEt.requestFocus();
        mAccoutEt.setSelection(mAccoutEt.getSelectionEnd());
    }

    /**
     * Receives the server error code from the presenter. Codes about the account text also move
     * focus back to the account field; 101011, 101021, 99991 and unlisted codes only show a
     * message. showErrorMessage is given the code along with the text, while showMessage gets the
     * text alone.
     */
    @Override
    public final void showError(int errorCode) {
        switch (errorCode) {
            case 101008:
                showMessage(R.string.register_email_illeagel);
                focusAccountField();
                break;
            case 101011:
                showErrorMessage(R.string.verify_code_incorret, errorCode);
                break;
            case 101021:
                showErrorMessage(R.string.register_para_exception, errorCode);
                break;
            case 101013:
                // Picks the wording from the current input: a numeric entry such as "5550100" gets
                // user_phone_not_exist, and anything else gets user_name_not_exist.
                String inputStr = mAccoutEt.getText().toString();
                if (ValidateUtil.isNumeric(inputStr)) {
                    showErrorMessage(R.string.user_phone_not_exist, errorCode);
                } else {
                    showErrorMessage(R.string.user_name_not_exist, errorCode);
                }
                focusAccountField();
                break;
            case 101019:
                showErrorMessage(R.string.register_user_name_exist, errorCode);
                focusAccountField();
                break;
            case 101020:
                showMessage(R.string.register_email_get_only_once);
                focusAccountField();
                break;
            case 101027:
                showErrorMessage(R.string.user_name_is_subaccount, errorCode);
                focusAccountField();
                break;
            case 101009:
                showMessage(R.string.email_not_match_user_name);
                focusAccountField();
                break;
            case 99991:
                showErrorMessage(R.string.retrive_password_check_network, errorCode);
                break;
            default:
                showErrorMessage(R.string.get_security_code_fail, errorCode);
                break;
        }
    }


    /**
     * Success callback from the presenter. Step two receives the account without the regon prefix,
     * the regon separately only for loginType 1, and the OAuth extra passed through unchanged.
     */
    @Override
    public final void getActivity() {
        Intent intent = new Intent(this, RetrievePwdStepTwo.class);
        intent.putExtra("phone_no_key", mAccoutEt.getText().toString());
        if (loginType == 1) {
            intent.putExtra("regonNum", regonText.getText().toString());
        }
        intent.putExtra("com.videogo.EXTRA_LOGIN_OAUTH", getIntent().getStringExtra("com.videogo.EXTRA_LOGIN_OAUTH"));

        // Disabled so repeated taps during the transition cannot start step two twice. onResume
        // enables it again when the user returns to this screen.
        mGetSmsVerifyCodeBtn.setEnabled(false);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mGetSmsVerifyCodeBtn.setEnabled(true);
    }


    /**
     * Confirming opens LoginActivity with FLAG_ACTIVITY_CLEAR_TOP, so activities above an existing
     * LoginActivity in the task are cleared, and then finishes this screen. Cancelling only
     * dismisses the dialog.
     */
    final void showAbortDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(this.getString(R.string.verify_abort_dialog_content));
        builder.setTitle(this.getString(R.string.register_abort_dialog_title));
        builder.setPositiveButton(this.getString(R.string.register_abort_dialog_sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (!isFinishing()) {
                    dialog.dismiss();
                }
                Intent intent = new Intent(RetrievePwdStepOne.this, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                RetrievePwdStepOne.this.finish();
                RetrievePwdStepOne.this.overridePendingTransition(0, R.anim.fade_down);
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
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so that the abort dialog is shown instead of the default finish;
        // other keys go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showAbortDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Every finish, including the abort path, uses the fade_down exit animation and no enter
     * animation.
     */
    @Override
    public void finish() {
        super.finish();
        this.overridePendingTransition(0, R.anim.fade_down);
    }
    
}
