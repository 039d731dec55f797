/*
 * Last step of phone registration, where the user chooses a user name and a password. onCreate
 * reads the SMS code and phone number from the intent extras, shows the area item's name, and
 * prefills the user name from the videoGo preferences. Leaving the user-name or password field
 * runs its validator to show a message early. Complete re-runs both validators, checks that the
 * passwords match, that a network is available and that an area is set, then asks the presenter to
 * register. Cancel asks for confirmation, then clears the videoGo preferences and returns to
 * login.
 */
package com.hikvision.hikconnect.pre.register.registerforphone;

import com.videogo.util.ConnectionDetector;
import android.app.AlertDialog;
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
import com.hikvision.hikconnect.pre.login.LoginActivity;
import com.hikvision.hikconnect.password.RetrieveSuccessWelcomeActivity;
import com.videogo.app.BaseActivity;
import com.videogo.restful.bean.resp.AreaItem;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;
import com.videogo.util.ValidateUtil;

import unnamed.ActivityStackManager;

/**
 * <p>
 * 手机号注册功能第三步
 * </p>
 */
public class RegisterPhoneThreeStep extends BaseActivity implements View.OnClickListener,
    RegisterPhoneThreeStepContract.RegisterPhoneThreeStepView {

  /**
   * SMS code and bare phone number from step two; both stay null if the launching intent has no
   * extras.
   */
  private String smsCode;
  private String phoneNo;

  /* 返回 */ @BindView(R.id.cancel_btn) Button mCancelBtn;

  /* 完成 */ @BindView(R.id.complete_btn) Button mComplete;

  /* 用户名 */ @BindView(R.id.username_et) EditText mUserName;

  /* 密码 */ @BindView(R.id.password_et) EditText mPwd;

  /* 重复密码 */ @BindView(R.id.confirmpsw_et) EditText mRePwd;

  /* 区号 */ @BindView(R.id.area_edit) TextView mAreaId;

  /**
   * Null when the intent carries no areaItem; the area label is then blank and completing is
   * refused.
   */
  private AreaItem areaItem = null;// 接收步骤二的区号

  private RegisterPhoneThreeStepPresenter presenter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Utils.initWindow(getWindow());
    ActivityStackManager.getInstance().putActivity(getLocalClassName(), this);
    setContentView(R.layout.register_new_set_passwd);
    presenter = new RegisterPhoneThreeStepPresenter(this);
    ButterKnife.bind(this);

    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      smsCode = bundle.getString("sms_code_key");
      phoneNo = bundle.getString("phone_no_key");
    }

    areaItem = (AreaItem) getIntent().getSerializableExtra("areaItem");
    mAreaId.setText(areaItem == null ? "" : areaItem.getName());
    mCancelBtn.setOnClickListener(this);
    mComplete.setOnClickListener(this);
    mUserName.setOnFocusChangeListener(new View.OnFocusChangeListener() {

      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
          String userName = mUserName.getText().toString();

          // The result is ignored here; the validator runs only for the message it shows when the
          // field loses focus.
          isValidUserName(userName);
        }
      }
    });
    mPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {

      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
          String pwd = mPwd.getText().toString();

          isValidPassword(pwd);
        }
      }
    });
    SharedPreferences preferences = getSharedPreferences("videoGo", 0);
    // Prefills from user_name_key, or leaves the field empty when no value is stored.
    mUserName.setText(preferences.getString("user_name_key", ""));
  }

  /**
   * 判断用户名是否合法
   */
  private boolean isValidUserName(String userName) {
    // Rules are checked in order and the first failure wins: not empty, at least four characters,
    // not all digits, not all underscores. For example "ab1" fails on length before the digit
    // check is reached.
    if ("".equals(userName)) {
      showMessage(R.string.user_name_is_null);
      return false;
    }

    if (userName.length() < 4) {
      showMessage(R.string.user_name_too_short);
      return false;
    }

    if (ValidateUtil.isNumeric(userName)) {
      showMessage(R.string.user_name_all_digit);
      return false;
    }

    if (ValidateUtil.isAllUnderscore(userName)) {
      showMessage(R.string.user_name_all_underline);
      return false;
    }

    return true;
  }

  /**
   * 判断密码是否合法
   */
  private boolean isValidPassword(String pwd) {
    // Rules in order: not empty, at least six characters, not a single repeated character, not all
    // digits, not all letters. For example "111111" stops at the same-character rule, so the
    // all-digit message is never shown for it.
    if ("".equals(pwd)) {
      showMessage(R.string.password_is_null);
      return false;
    }

    if (pwd.length() < 6) {
      showMessage(R.string.password_too_short);
      return false;
    }
    if (ValidateUtil.isAllSameChar(pwd)) {
      showMessage(R.string.password_same_character);
      return false;
    }
    if (ValidateUtil.isNumeric(pwd)) {
      showMessage(R.string.pwd_all_digit);
      return false;
    }
    if (ValidateUtil.isLetters(pwd)) {
      showMessage(R.string.pwd_all_letter);
      return false;
    }
    return true;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.cancel_btn:
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.register_abort_dialog_content));
        builder.setTitle(getString(R.string.register_abort_dialog_title));
        builder.setPositiveButton(getString(R.string.register_abort_dialog_sure),
            new DialogInterface.OnClickListener() {

              @Override
              public void onClick(DialogInterface dialog, int which) {
                // The dialog is dismissed only while the activity is not finishing.
                if (!isFinishing()) {
                  dialog.dismiss();
                }

                SharedPreferences preferences =
                    getSharedPreferences("videoGo", MODE_PRIVATE);
                // Clears the whole videoGo preference file, including the user_name_key used to
                // prefill this screen, before returning to login.
                preferences.edit().clear().commit();
                Intent intent = new Intent(RegisterPhoneThreeStep.this, LoginActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing LoginActivity
                // in the task instead of stacking a new copy on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
              }
            });
        builder.setNegativeButton(getString(R.string.register_abort_dialog_cancel),
            new DialogInterface.OnClickListener() {

              @Override
              public void onClick(DialogInterface dialog, int which) {
                if (!isFinishing()) {
                  dialog.dismiss();
                }
              }
            });
        builder.create().show();
        break;

      case R.id.complete_btn:
        String userName = mUserName.getText().toString();
        String password = mPwd.getText().toString();
        String pwdAgain = mRePwd.getText().toString();

        // The first failing check returns, so no request is sent until every check passes.
        if (!isValidUserName(userName)) {
          focusUserName();
          return;
        }

        // 检查密码1
        if (!isValidPassword(password)) {
          mPwd.requestFocus();
          mPwd.setSelection(mPwd.getSelectionEnd());
          return;
        }

        // 检查密码2
        if (!password.equals(pwdAgain)) {
          showMessage(R.string.password_no_equals);
          mRePwd.requestFocus();
          mRePwd.setSelection(mRePwd.getSelectionEnd());
          return;
        }

        if (!ConnectionDetector.isNetworkAvailable(this)) {
          showMessage(R.string.verify_user_name_fail_network_exception);
          return;
        }

        if (areaItem == null) {
          showMessage(R.string.please_select_area);
          return;
        }

        // user_type comes from the launching intent's extras, and getInt gives 0 when the key is
        // absent.
        int userType = getIntent().getExtras().getInt("user_type");
        // The phone sent is the area telephone code followed by the bare number, and the area id
        // is turned into a string, so id 3 becomes "3".
        presenter.registerByPhoneNo(mUserName.getText().toString(), mPwd.getText().toString(),
            userType, areaItem.getTelephoneCode() + phoneNo, smsCode, areaItem.getId() + "");
        break;
      default:
        break;
    }
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * 用户名输入框获取焦点 同时移动光标到最后
   */
  private void focusUserName() {
    mUserName.requestFocus();
    mUserName.setSelection(mUserName.getSelectionEnd());
  }

  @Override public void getActivity() {
    // On success, the welcome screen receives the user name under phone_no_key, the password under
    // pwd_key, and the OAuth extra from this screen's intent.
    Intent intent = new Intent(this, RetrieveSuccessWelcomeActivity.class);
    intent.putExtra("phone_no_key", mUserName.getText().toString());
    intent.putExtra("pwd_key", mPwd.getText().toString());
    intent.putExtra("com.videogo.EXTRA_LOGIN_OAUTH",
        getIntent().getStringExtra("com.videogo.EXTRA_LOGIN_OAUTH"));
    startActivity(intent);
  }

  /**
   * 注册失败
   */
  @Override
  public void showRegisterError(int errorCode) {
    // Each branch shows its message together with the code; only 101002 also refocuses the user
    // name, and any unlisted code is logged as well.
    switch (errorCode) {
      case 99991:
        showErrorMessage(R.string.register_fail_network_exception, errorCode);
        break;
      case 99999:
        showErrorMessage(R.string.register_fail_server_exception, errorCode);
        break;
      case 101011:
        showErrorMessage(R.string.verify_code_error, errorCode);
        break;
      case 101002:
        showErrorMessage(R.string.user_name_is_exist, errorCode);
        focusUserName();
        break;
      default:
        showErrorMessage(R.string.register_fail, errorCode);
        LogUtil.errorLog("RegisterStepThree", "handleRegisterFail->unkown error, errCode:" + errorCode);
        break;
    }
  }
}
