/*
 * Runs the account login screen: it fills the user name and password fields from stored settings,
 * lets the user switch between phone number and user name modes, and hands the request to
 * LoginPresenter. In phone mode the region code field is shown, and its text is put in front of
 * the user name to form the account. The presenter answers through onLoginSuccess or onLoginError.
 * On success the account is stored, the camera list is loaded, push may be started, and either a
 * message screen chosen by the notification extras or the main tab opens before this screen
 * finishes. The userName and password fields carry form state between the lifecycle callbacks, the
 * click handler and the result callbacks.
 */
package com.hikvision.hikconnect.pre.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.accountmgt.AreaSelectActivity;
import com.hikvision.hikconnect.login.AccountConfirmActivity;
import com.hikvision.hikconnect.login.VerifyCodeActivity;
import com.hikvision.hikconnect.message.LeaveMessageListActivity;
import com.hikvision.hikconnect.message.MessageActivity;
import com.hikvision.hikconnect.pre.password.RetrievePwdStepOne;
import com.hikvision.hikconnect.pre.register.RegisterSelectUserType;
import com.hikvision.hikconnect.util.ActivityUtils;
import com.videogo.androidpn.AndroidpnUtils;
import com.videogo.app.BaseActivity;
import com.videogo.pre.model.user.LoginInfo;
import com.videogo.restful.bean.resp.AreaItem;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.stat.HikAction;
import com.videogo.stat.HikStat;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;
import com.videogo.widget.ResizeLinearLayout;

import unnamed.AppSettings;
import unnamed.CameraListCtrl;
import unnamed.ListDialog;
import unnamed.LoadingDialog;

/**
 * Serves both as the click listener for its buttons and as the view that LoginPresenter reports
 * login results to.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, LoginContract.LoginView {

    private static final String TAG = "LoginActivity";

    /**
     * Root layout that reports the soft keyboard appearing and hiding through its resize listener,
     * used in onCreate to keep the form scrolled into view.
     */
    @BindView(R.id.parentView) ResizeLinearLayout mParentView = null;

    @BindView(R.id.username_et) public EditText mUserNameEt = null;
    @BindView(R.id.password_et) public EditText mPasswordEt = null;
    @BindView(R.id.login_btn) public Button mLoginButton = null;
    @BindView(R.id.registernow_tv) public TextView mRegisterTv = null;
    @BindView(R.id.forgetPsw_tv) public TextView mForgetPswTv = null;

    @BindView(R.id.regon_edit)
    public EditText mRegonEdit = null;

    @BindView(R.id.tel_code_btn)
    public TextView mTelCodeBtn = null;

    @BindView(R.id.changeLoginType)
    public TextView mChangeLoginTypeBtn = null;

    /**
     * Copied from accountData.oauth on every onResume; when non-empty, error 101013 opens account
     * confirmation instead of showing a user name error.
     */
    private String oauthCode; // OAuth验证码

    @BindView(R.id.scroll_view)
    public ScrollView scroll;
    /**
     * Holds the form's password between callbacks: onPause copies the view text in and onResume
     * writes it back.
     */
    public String password;// 密码

    /**
     * Form user name kept between callbacks; a null value in onResume means the form has not been
     * filled yet, which triggers the prefill from stored settings.
     */
    public String userName;// 用户名

    public AppSettings accountData;

    /**
     * Dismissed in onActivityResult when set.
     */
    public LoadingDialog loadingDialog = null;

    /**
     * Set from AppSettings in onCreate and onResume. Only the two constants below are handled, and
     * any other value leaves the type toggle and refreshLoginTypeView doing nothing.
     */
    public int loginType = LOGIN_BY_USERNAME_TYPE;

    /**
     * Phone mode shows the region field and the area code picker; user name mode hides and clears
     * them.
     */
    private static final int LOGIN_BY_PHONE_NUMBER_TYPE = 1;//手机号码登录
    private static final int LOGIN_BY_USERNAME_TYPE = 2;//用户名登录

    /**
     * Taken just before and after the presenter.login call in onClick, and used in onLoginSuccess
     * for the timing breakdown.
     */
    private long loginStartTime;
    private long loginEndTime;


    private LoginPresenter presenter;

    // 通知消息
    public String notificationExt = null;
    /**
     * Together with notificationExt above, read from the launch extras; onLoginSuccess uses them
     * to choose the screen opened after login, and the hardware verification dialog forwards them.
     */
    public String notificationMessage = null;

    @Override
    protected void onCreate(Bundle paramBundle) {

        super.onCreate(paramBundle);
        setContentView(R.layout.login_page);

        accountData = AppSettings.getInstance();

        // Extras can be absent when the screen is opened without a notification, so both
        // notification values then stay null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            notificationExt = bundle.getString("NOTIFICATION_EXT");
            notificationMessage = bundle.getString("NOTIFICATION_MESSAGE");
        }

        // The stored mode has to be known before refreshLoginTypeView lays out the form below.
        if (accountData != null) {
            loginType = accountData.loginType;
        }

        // Binding has to run before refreshLoginTypeView and the listener setup, because both use
        // the bound view fields, which are null until then.
        ButterKnife.bind(this);

        refreshLoginTypeView();

        // Created before the listeners are attached, so a click can never reach a null presenter.
        presenter = new LoginPresenter(this);

        mLoginButton.setOnClickListener(this);
        mRegisterTv.setOnClickListener(this);
        mForgetPswTv.setOnClickListener(this);
        mTelCodeBtn.setOnClickListener(this);
        mChangeLoginTypeBtn.setOnClickListener(this);


        // When the keyboard opens, the form is scrolled to its bottom and focus goes back to the
        // field that had it; the isShowing flag makes this happen once per keyboard appearance,
        // and onHide resets it.
        mParentView.setListener(new ResizeLinearLayout.OnResizeListener() {
            @Override
            public void onShow() {
                if (mParentView.isShowing) {
                    return;
                }

                // Focus is recorded before scrolling because ScrollView.fullScroll moves focus to
                // the bottom view, so the field the user was typing in is focused again
                // afterwards.
                boolean isFocused = mUserNameEt.isFocused();
                mParentView.setShowing(true);
                // Posting runs the scroll after the resized layout is done, so fullScroll sees the
                // new height.
                scroll.post(new Runnable() {
                    @Override
                    public void run() {
                        scroll.fullScroll(ScrollView.FOCUS_DOWN);

                        if (isFocused) {
                            mUserNameEt.requestFocus();
                        } else {
                            mPasswordEt.requestFocus();
                        }
                    }
                });

            }

            @Override
            public void onHide() {
                mParentView.setShowing(false);
            }
        });


    }


    @Override
    public void onResume() {
        super.onResume();
        if (accountData != null) {
            // With no OAuth code, stored credentials prefill the form the first time it is shown;
            // later the input kept in onPause is restored. With an OAuth code, the fields are
            // cleared instead.
            if (TextUtils.isEmpty(accountData.oauth)) {
                if (userName == null) {
                    userName = accountData.userName;
                    password = accountData.getDecryptedPassword();// 获取存储的密码
                    loginType = accountData.loginType;
                }
            } else {
                mUserNameEt.setText("");
                mPasswordEt.setText("");
                userName = "";
                password = "";
            }

            // Refreshed on every resume, so an OAuth code set or cleared elsewhere is seen by
            // onPause and onLoginError.
            oauthCode = accountData.oauth;
        }

        // The cursor goes to the end of the restored text; the null check covers a missing
        // settings object, where userName can still be null.
        mUserNameEt.setText(userName);
        if (userName != null) {
            mUserNameEt.setSelection(userName.length());
        }
        // Defaulting to an empty string keeps the length call below from failing.
        if (password == null) {
            password = "";
        }
        mPasswordEt.setText(password);
        mPasswordEt.setSelection(password.length());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Without an OAuth code, the stored values are saved through the presenter together with
        // the current region text.
        if (TextUtils.isEmpty(accountData.oauth)) {
            presenter.saveLoginData(userName, password, oauthCode, mRegonEdit.getText().toString().trim());
        }
        // The views are copied into the fields so onResume can put them back; the user name is
        // trimmed, the password is kept as typed.
        userName = mUserNameEt.getText().toString().trim();
        password = mPasswordEt.getText().toString();
    }

    @OnClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.changeLoginType:

                // Toggles between the two modes; any other value is left as it is.
                if (loginType == LOGIN_BY_PHONE_NUMBER_TYPE) {
                    loginType = LOGIN_BY_USERNAME_TYPE;
                } else if (loginType == LOGIN_BY_USERNAME_TYPE) {
                    loginType = LOGIN_BY_PHONE_NUMBER_TYPE;
                }

                // Stored input and the user name and region views are cleared before redrawing; in
                // phone mode refreshLoginTypeView then refills the region from settings.
                userName = "";
                password = "";

                mUserNameEt.setText("");
                mRegonEdit.setText("");

                refreshLoginTypeView();

                break;

            case R.id.tel_code_btn:

                // Request code 1 is the one onActivityResult checks to read the chosen area.
                Intent intent = new Intent(this, AreaSelectActivity.class);

                intent.putExtra("requestCode", AreaSelectActivity.REQUEST_FROM_LOGIN);

                startActivityForResult(intent, 1);

                break;

            case R.id.registernow_tv: // 立即注册
                // Records a statistics event, then opens registration with a fade animation.
                HikStat.onEvent(this, HikAction.LOGIN_reg);
                Intent toReister = new Intent(this, RegisterSelectUserType.class);// 跳转到注册页面
                startActivity(toReister);
                overridePendingTransition(R.anim.fade_up, R.anim.alpha_fake_fade);
                break;
            case R.id.forgetPsw_tv: //忘记密码
                HikStat.onEvent(this, HikAction.LOGIN_forgetPsd);

                // Position 0 retrieves by user name and position 1 by phone number; the typed user
                // name is sent only when the current mode matches the choice, so in phone mode
                // choosing position 0 sends just loginType 2.
                ListDialog.showListDialog(this, getResources().getStringArray(R.array.forget_pwd_array), new ListDialog.OnChoiceListener() {
                    @Override
                    public void onClick(int position) {

                        switch (position) {
                            case 0:
                                //按用户名找回
                                userName = mUserNameEt.getText().toString().trim();

                                Bundle bundle = new Bundle();

                                if (LOGIN_BY_USERNAME_TYPE == loginType) {

                                    bundle.putString("userName", userName);
                                }

                                bundle.putInt("loginType", LOGIN_BY_USERNAME_TYPE);

                                Intent intent = new Intent(LoginActivity.this, RetrievePwdStepOne.class);// 跳转到找回密码的页面
                                intent.putExtras(bundle);
                                startActivity(intent);
                                overridePendingTransition(R.anim.fade_up, R.anim.alpha_fake_fade);
                                break;

                            case 1:

                                //按手机号找回
                                userName = mUserNameEt.getText().toString().trim();

                                bundle = new Bundle();
                                if (LOGIN_BY_PHONE_NUMBER_TYPE == loginType) {

                                    bundle.putString("userName", userName);
                                }

                                bundle.putInt("loginType", LOGIN_BY_PHONE_NUMBER_TYPE);

                                // Only the phone option passes the region text on.
                                bundle.putString("regonText", mRegonEdit.getText().toString().trim());

                                intent = new Intent(LoginActivity.this, RetrievePwdStepOne.class);// 跳转到找回密码的页面
                                intent.putExtras(bundle);
                                startActivity(intent);
                                overridePendingTransition(R.anim.fade_up, R.anim.alpha_fake_fade);
                                break;

                            default:

                                break;
                        }

                    }
                });

                break;
            case R.id.login_btn:
                HikStat.onEvent(this, HikAction.LOGIN_login);

                // Checks run in this order: empty user name, empty password, no network; each one
                // shows a message and returns before the presenter is called. The password is not
                // trimmed, so a password made only of spaces passes.
                userName = mUserNameEt.getText().toString().trim();
                if (TextUtils.isEmpty(userName)) {
                    showMessage(R.string.login_user_name_is_null);
                    // 重新获取焦点
                    focusUserNameField();
                    return;
                }
                password = mPasswordEt.getText().toString();
                if (TextUtils.isEmpty(password)) {
                    showMessage(R.string.login_password_is_null);
                    // 重新获取焦点
                    focusPasswordField();
                    return;
                }

                if (!ConnectionDetector.isNetworkAvailable(this)) {
                    showMessage(R.string.login_fail_network_exception);
                    return;
                }

                loginStartTime = System.currentTimeMillis();

                // 调用登录的方法
                presenter.saveLoginData(userName, password, "", mRegonEdit.getText().toString().trim());
                // The account is the region text followed by the user name; for example region
                // "86" and user "1234567" give "861234567". In user name mode the region field is
                // cleared, so the account is the user name alone.
                presenter.login(mRegonEdit.getText().toString().trim() + userName, password);


                loginEndTime = System.currentTimeMillis();

                break;

            default:
                break;
        }
    }


    /**
     * Shows or hides the region row and the code button for the current mode, sets the toggle
     * label and the hint, focuses the first field and asks for the soft keyboard.
     */
    private void refreshLoginTypeView() {

        if (loginType == LOGIN_BY_PHONE_NUMBER_TYPE) {

            mTelCodeBtn.setVisibility(View.VISIBLE);

            // In phone mode the region is refilled from AppSettings. In user name mode it is
            // cleared, so no stale prefix gets into the account.
            mRegonEdit.setText(AppSettings.getInstance().regionInfo);
            mChangeLoginTypeBtn.setText(R.string.login_type_name);
            mRegonEdit.setVisibility(View.VISIBLE);
            findViewById(R.id.regon_line).setVisibility(View.VISIBLE);
            mUserNameEt.setHint(R.string.login_user_name_et_hint);
            mRegonEdit.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.showSoftInput(mRegonEdit, 0);
        } else if (loginType == LOGIN_BY_USERNAME_TYPE) {

            mTelCodeBtn.setVisibility(View.GONE);

            mChangeLoginTypeBtn.setText(R.string.login_type_phone);
            mRegonEdit.setVisibility(View.GONE);
            mRegonEdit.setText("");
            findViewById(R.id.regon_line).setVisibility(View.GONE);
            mUserNameEt.setHint(R.string.login_type_name_hint);
            mUserNameEt.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.showSoftInput(mUserNameEt, 0);

        }

    }

    /**
     * The loading dialog is dismissed for any result. Only request 1 with RESULT_OK and an area
     * item changes the form: the region becomes the area's telephone code with the cursor at its
     * end, and the keyboard is requested for the user name field 300 ms later through a Handler on
     * the calling thread.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        if (requestCode == 1) {

            if (resultCode == Activity.RESULT_OK) {

                AreaItem areaItem = (AreaItem) data.getSerializableExtra("areaItem");

                if (areaItem != null) {

                    mRegonEdit.setText(areaItem.getTelephoneCode());
                    mRegonEdit.setSelection(areaItem.getTelephoneCode().length());
                    mUserNameEt.requestFocus();

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            imm.showSoftInput(mUserNameEt, 0);
                        }
                    }, 300);

                }
            }
        }
    }

    /**
     * Focuses the field and collapses any selection to its end, so the cursor stays where it was
     * without text being selected.
     */
    private void focusPasswordField() {
        mPasswordEt.requestFocus();
        mPasswordEt.setSelection(mPasswordEt.getSelectionEnd());
    }

    private void focusUserNameField() {
        mUserNameEt.requestFocus();
        mUserNameEt.setSelection(mUserNameEt.getSelectionEnd());
    }

    /**
     * Turns the presenter's error code into a message or a next screen; codes not listed here show
     * the generic failure toast with the code and a debug log line.
     */
    @Override
    public void onLoginError(int errCode) {

        switch (errCode) {

            case 99999:
                Utils.showToast(this, R.string.login_fail_server_exception);
                break;

            case 101014:
                // 密码错误
                Utils.showToast(this, R.string.login_password_error);
                focusPasswordField();
                break;

            // Opens VerifyCodeActivity with the user name and password from the last login
            // attempt.
            case 101015:
                Bundle login_fail_bundle = new Bundle();
                login_fail_bundle.putString("userName", userName);
                login_fail_bundle.putString("password", password);

                Intent intent = new Intent(this, VerifyCodeActivity.class);
                intent.putExtras(login_fail_bundle);
                startActivity(intent);
                break;

            case 99991:
                // 网络异常
                Utils.showToast(this, R.string.login_fail_network_exception);
                break;

            // Shows the freeze message and puts focus back on the user name.
            case 101016:
                Utils.showToast(this, R.string.login_fail_user_freeze);
                focusUserNameField();
                break;

            case 101013: {
                // Uses the OAuth code from the last onResume; with none, it is handled as a user
                // name error.
                if (oauthCode != null && oauthCode.length() != 0) {
                    // oauth认证
                    String name = oauthCode;
                    Intent Intent = new Intent(this, AccountConfirmActivity.class);
                    Intent.putExtra("com.videogo.EXTRA_LOGIN_OAUTH", name);
                    startActivity(Intent);

                } else {
                    Utils.showToast(this, R.string.login_user_name_error);
                    focusUserNameField();
                }
                break;
            }
            // The dialog's verify-now button passes the account, password and notification extras
            // to hardware verification and finishes this screen; the cancel button and the cancel
            // listener do nothing, so the user stays on the form.
            case 106002:
                AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
                builder.setMessage(getString(R.string.hardware_verfy_tip))
                        .setNegativeButton(R.string.hardware_verfy_now, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Bundle bundle = new Bundle();
                                bundle.putString("account", userName);
                                bundle.putString("password", password);
                                bundle.putString("NOTIFICATION_EXT", notificationExt);
                                bundle.putString("NOTIFICATION_MESSAGE", notificationMessage);
                                ActivityUtils.openHardwareVerify(LoginActivity.this, bundle);
                                finish();
                            }
                        })
                        .setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {

                            }
                        })
                        .create()
                        .show();
                break;
            default:
                Utils.showErrorToast(this, R.string.login_fail, errCode);
                LogUtil.d(TAG, "default, errCode:" + errCode);
                break;
        }
    }

    /**
     * Runs the success steps in order: clears data through Utils, stores the user's index code,
     * user name and password, fetches the camera list in place, may start push, then routes and
     * finishes.
     */
    @Override
    public void onLoginSuccess(LoginInfo loginInfo) {

        Utils.clearData();

        // 保存账号信息
        accountData.updateUserInfo(loginInfo
                .getUserDto().getIndexCode(), userName, password);

        long getCameraListStartTime = System.currentTimeMillis();

        try {
            // 获取设备列表、
            CameraListCtrl.getInstance().getAllCameraList();
        } catch (VideoGoNetSDKException e) {
            e.printStackTrace();
        }

        long getCameraListEndTime = System.currentTimeMillis();

        // Splits the elapsed time into three parts; for example 120 ms for login, 800 ms to the
        // camera fetch and 300 ms for the fetch give a total of 1220 ms.
        long loginTime = loginEndTime - loginStartTime;

        long getAccountInfoTime = getCameraListStartTime - loginEndTime;

        long getCameraTime = getCameraListEndTime - getCameraListStartTime;

        StringBuilder builder = new StringBuilder();
        builder.append("登陆：").append(loginTime).append("\n");
        builder.append("获取用户信息：").append(getAccountInfoTime).append("\n");
        builder.append("获取摄像机列表：").append(getCameraTime).append("\n");
        builder.append("共耗时：").append(loginTime + getAccountInfoTime + getCameraTime);


        // Push starts only when the stored message push setting is on.
        if (accountData.isMessagePush) {
            AndroidpnUtils.startPushService(this);
        }
        // The first comma-separated token picks the screen: "1,x" opens MessageActivity, "2" opens
        // LeaveMessageListActivity, and a non-numeric token such as "x,1" becomes -1 and opens the
        // main tab. A value of just "," splits into an empty array, which is why the length is
        // checked.
        if (notificationExt != null && !"".equals(notificationExt)) {
            String[] ext = notificationExt.split(",");
            int type = -1;
            if (ext.length > 0) {
                try {
                    type = Integer.parseInt(ext[0]);
                } catch (NumberFormatException e) {
                    type = -1;
                    e.printStackTrace();
                }
            }
            if (type == 1 || type == 2) {
                Intent intent = new Intent(this, type == 1 ? MessageActivity.class : LeaveMessageListActivity.class);
                intent.putExtra("NOTIFICATION_MESSAGE", notificationMessage);
                intent.putExtra("NOTIFICATION_EXT", notificationExt);
                // If the target screen is already in the task, the screens above it are closed and
                // it is reused.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                startActivity(intent);
            } else {
                ActivityUtils.openMainTab(this);
            }
        } else {
            ActivityUtils.openMainTab(this); // 跳到首页
        }
        // Finishing removes the login screen, so going back does not return to it.
        finish(); // 销毁当前页面
    }

}
