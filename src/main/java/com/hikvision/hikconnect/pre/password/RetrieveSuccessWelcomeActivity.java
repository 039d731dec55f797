/*
 * Final screen after a password is recovered. It logs the user in automatically, or first binds a
 * third-party account when the launching intent carries the oauth extra. onCreate picks the
 * credentials and region, and RetrieveSuccessWelcomeActivityPresenter does the network work. Its
 * callbacks choose the next screen: a bind success calls getActivity, which logs in with the
 * third-party credentials, and a login success opens the main tabs. Failures open the login,
 * verification, hardware-verify or account-bind screens. The progress bar is shown before each
 * login and hidden in every callback.
 */
package com.hikvision.hikconnect.pre.password;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.login.AccountBindActivity;
import com.hikvision.hikconnect.login.VerifyCodeActivity;
import com.hikvision.hikconnect.main.MainTabActivity;
import com.hikvision.hikconnect.open.common.OpenAccessInfo;
import com.hikvision.hikconnect.open.common.OpenAccessInfoKeeper;
import com.hikvision.hikconnect.open.common.OpenService;
import com.hikvision.hikconnect.util.ActivityUtils;
import com.videogo.androidpn.AndroidpnUtils;
import com.videogo.app.BaseActivity;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;

import unnamed.AppSettings;

/**
 * 密码找回成功欢迎页面
 */
public class RetrieveSuccessWelcomeActivity extends BaseActivity implements RetrieveSuccessWelcomeActivityContract.View2 {
    @BindView(R.id.loading_progress)
    ProgressBar mWaitingBar = null;


    private RetrieveSuccessWelcomeActivityPresenter presenter;
    private static String TAG = "RetrieveSuccessWelcomeActivity";
    private String oauthType;
    /**
     * Cached in onCreate and read again in navigateToMain for the push setting.
     */
    private AppSettings appInfo = null;
    private String userName = null;
    private String password = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.initWindow(this.getWindow());
        setContentView(R.layout.retrieve_success_welcome_page);
        presenter = new RetrieveSuccessWelcomeActivityPresenter(this);
        ButterKnife.bind(this);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        appInfo = AppSettings.getInstance();
        if (appInfo != null) {
            appInfo.setScreenSize(screenWidth, screenHeight);
            // Stores a status-bar height of 25 density-independent pixels, rounded up. For
            // example, density 1.5 gives 37.5, stored as 38.
            int reserved = (int) Math.ceil(25.0f * (dm.density));
            appInfo.statusBarHeight = reserved;
            // The stored credentials are the defaults; the extras below replace them.
            userName = appInfo.userName;
            password = appInfo.getDecryptedPassword();
        }
        // Region defaults to the stored one and is cleared when the extras supply the user name.
        String region = AppSettings.getInstance().regionInfo;
        if (getIntent().hasExtra("pwd_key")) {
            // the account's login name (its region included) and new password, handed on by the step before
            userName = getIntent().getStringExtra("phone_no_key");
            password = getIntent().getStringExtra("pwd_key");
            region = "";
        }
        // The same extra is read again by getActivity, onBindError and jumpToAccountBind.
        oauthType = getIntent().getStringExtra("com.videogo.EXTRA_LOGIN_OAUTH");
        // Without the oauth extra, it logs in with the handed-on (else the stored) credentials and
        // region. With it, it first binds the third-party account to region+userName, and
        // getActivity then logs in with the third-party credentials.
        if (oauthType == null) {
            // 登录
            loginAndSave(userName,password, null, region);
        } else {
            // 绑定
            String regioIdUserName = (region == null ? "" : region) + userName;
            // Access info is looked up by the oauth extra's value; bind reads its token and
            // third-party credentials.
            OpenAccessInfo info = OpenAccessInfoKeeper.loadAccessInfo(this, getIntent().getStringExtra("com.videogo.EXTRA_LOGIN_OAUTH"));
            presenter.bind(info,regioIdUserName,password);
        }
    }
    /**
     * 开放平台第三方登录
     */
    @Override
    public void getActivity() {
        hideWaiting();
        OpenAccessInfo info = OpenAccessInfoKeeper.loadAccessInfo(this, getIntent().getStringExtra("com.videogo.EXTRA_LOGIN_OAUTH"));
        // Region is empty here, so the third-party user name is used unchanged as the login name.
        loginAndSave(info.userName,info.password,info.accessToken,"");
    }
    private void loginAndSave(String userName,String password,String accessToken,String region) {
        // The bar is hidden again by whichever callback answers.
        if (mWaitingBar != null) {
            mWaitingBar.setVisibility(View.VISIBLE);
        }
        presenter.loginMain(userName,password,accessToken,region);
    }

    /**
     * 绑定失败
     */
    @Override
    public void onBindError(int errorCode) {
        hideWaiting();
        // Every case except 106002 finishes this screen. 101015 goes to code verification with the
        // account credentials, and the others return to account binding after a toast. 106002
        // opens hardware verification and keeps this screen open.
        switch (errorCode) {
            case 99991:
                Utils.showToast(this, R.string.binding_fause_network);
                jumpToAccountBind();
                break;
            case 101015:
                Bundle reVerifyBundle = new Bundle();
                // userName and password are those chosen in onCreate, so verification continues
                // with the same account.
                reVerifyBundle.putString("userName", userName);
                reVerifyBundle.putString("password", password);
                reVerifyBundle.putString("com.videogo.EXTRA_LOGIN_OAUTH", getIntent().getStringExtra("com.videogo.EXTRA_LOGIN_OAUTH"));

                Intent reVerifyIntent = new Intent(this, VerifyCodeActivity.class);
                reVerifyIntent.putExtras(reVerifyBundle);
                startActivity(reVerifyIntent);
                finish();
                break;
            case 106002:
                ActivityUtils.openHardwareVerify(this, null);
                break;
            case 109103:
                Utils.showToast(this, R.string.third_password_error);
                jumpToAccountBind();
                break;
            case 109104:
                Utils.showToast(this, R.string.third_unsupport);
                jumpToAccountBind();
                break;
            case 109105:
                // The already-bound toast names the provider only when oauthType maps to a known
                // OAuthType; otherwise no toast is shown, but the jump still happens.
                OpenService.OAuthType type = OpenService.OAuthType.getOAuthType(oauthType);
                if (type != null) {
                    String typeText = getString(type.getTextResId());
                    Utils.showToastMessage(this, getString(R.string.third_already_binded, typeText));
                }
                jumpToAccountBind();
                break;
            default:
                Utils.showErrorToast(this, R.string.binding_fause_exception, errorCode);
                jumpToAccountBind();
                LogUtil.infoLog(TAG, "default, errCode:" + errorCode);
                break;
        }
    }

    @Override
    public void navigateToMain() {
        hideWaiting();
        // appInfo is the instance cached in onCreate.
        if (appInfo.isMessagePush) {
            AndroidpnUtils.startPushService(this);
        }
        // 登录成功后跳转到主页面
        Intent intent = new Intent(RetrieveSuccessWelcomeActivity.this, MainTabActivity.class);
        // finish removes this page, so back from the main tabs does not return here.
        startActivity(intent);
        finish();
    }

    /**
     * The automatic login failed: the error is told and the login screen opens.
     */
    @Override
    public void onLoginError(int errorCode) {
        hideWaiting();
        showErrorMessage(R.string.auto_login_fail, errorCode);
        ActivityUtils.openClosableLogin(this);
        finish();
    }

    /**
     * 隐藏等待框
     */
    private void hideWaiting() {
        // INVISIBLE keeps the bar's layout space, so the page does not shift.
        if (mWaitingBar != null) {
            mWaitingBar.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * 跳转至账号绑定页面
     */
    private void jumpToAccountBind() {
        Intent intent = new Intent(this, AccountBindActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP brings forward an account-bind screen already in the task,
        // closing the screens above it, instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("com.videogo.EXTRA_LOGIN_OAUTH", getIntent().getStringExtra("com.videogo.EXTRA_LOGIN_OAUTH"));
        startActivity(intent);
        finish();
    }
}
