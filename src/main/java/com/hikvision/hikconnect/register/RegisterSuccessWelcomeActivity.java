/*
 * Logs in automatically after registration. onCreate stores the new credentials in AppSettings and
 * starts a worker thread. For a sign-in provider flow with saved access info, the thread first
 * binds that account, then logs in with the region prefix joined to the phone number. It reports
 * the outcome to ResultHandler, created on the main thread, as message 1001 or 1002. Success opens
 * MainTabActivity, failure shows an error toast and opens the login page, and in both cases this
 * page finishes.
 */
package com.hikvision.hikconnect.register;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.main.MainTabActivity;
import com.hikvision.hikconnect.open.common.OpenAccessInfo;
import com.hikvision.hikconnect.open.common.OpenAccessInfoKeeper;
import com.hikvision.hikconnect.util.ActivityUtils;
import com.videogo.androidpn.AndroidpnUtils;
import com.videogo.main.RootActivity;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.Utils;

import unnamed.AppSettings;
import unnamed.LoginController;

/**
 * <p>
 * 注册成功之后欢迎页面
 */
public class RegisterSuccessWelcomeActivity extends RootActivity {
    String phoneNo;                //获取手机号
    String password;            //获取注册密码
    /**
     * Created in onCreate on the main thread before the worker starts, so its messages are handled
     * on that thread, where views may be touched.
     */
    ResultHandler handler = null;
    private ProgressBar progressBar = null;
    AppSettings userInfo = null;
    /**
     * Defaults to empty, so region + phoneNo is just the phone number when no region was passed;
     * with region "R" and phone "123" the account name is "R123".
     */
    String region = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.initWindow(getWindow());
        setContentView(R.layout.register_success_welcome_page);

        // Without extras, phoneNo and password stay null and are stored that way.
        Bundle bunde = this.getIntent().getExtras();
        if (bunde != null) {
            phoneNo = bunde.getString("phone_no_key");
            password = bunde.getString("pwd_key");
            // An empty or missing region keeps the empty default.
            if (!TextUtils.isEmpty(bunde.getString("register_region"))) {
                region = bunde.getString("register_region");
            }
        }
        progressBar = (ProgressBar) findViewById(R.id.loading_progress);
        handler = new ResultHandler();

        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }

        userInfo = AppSettings.getInstance();
        String oauth = getIntent().getStringExtra("com.videogo.EXTRA_LOGIN_OAUTH");
        if (userInfo != null) {
            userInfo.setUserName(phoneNo);
            userInfo.setSecurityPassword(password);
            userInfo.setOauth(oauth);
            userInfo.setRegionInfo(region);
        }

        // Network calls run off the main thread, and the handler carries the results back.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // a first login by a sign-in provider led here: the provider's user is bound to the new account
                    OpenAccessInfo info = OpenAccessInfoKeeper.loadAccessInfo(RegisterSuccessWelcomeActivity.this, oauth);
                    // No saved access info for this oauth value means no binding step.
                    if (info != null) {
                        LoginController.bindOAuthAccount(region + phoneNo, password, oauth, info.uid, info.accessToken);
                    }
                    // Only a non-null session id leads to the success message; the account name is
                    // region + phoneNo again, matching the binding call.
                    String sesssionId = LoginController.getInstance().loginWithImageCode(region+phoneNo, password, null);
                    if (sesssionId != null) {
                        Utils.clearData();
                        userInfo.updateUserInfo(sesssionId, region+phoneNo, password);
                        if (handler != null) {
                            Message msg = Message.obtain();
                            // arg1 and arg2 are not read for 1001.
                            msg.what = 1001;        //登录成功
                            msg.arg1 = 0;
                            msg.arg2 = 0;
                            handler.sendMessage(msg);
                        }
                    }
                } catch (VideoGoNetSDKException e) {
                    // Only this exception type is caught; its error code travels in arg1 to the
                    // error toast.
                    e.printStackTrace();
                    if (handler != null) {
                        Message msg = Message.obtain();
                        msg.what = 1002;        //登录失败
                        msg.arg1 = e.getErrorCode();
                        msg.arg2 = 0;
                        handler.sendMessage(msg);
                    }
                }
            }
        });
        thread.start();
    }

    final class ResultHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    if (progressBar != null) {
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                    // The push service is started only when the isMessagePush setting is on.
                    if (userInfo.isMessagePush) {
                        AndroidpnUtils.startPushService(RegisterSuccessWelcomeActivity.this);
                    }
                    Intent intent = new Intent(RegisterSuccessWelcomeActivity.this, MainTabActivity.class);
                    startActivity(intent);
                    // Finishing here keeps the welcome page out of the back stack behind the main
                    // screen.
                    RegisterSuccessWelcomeActivity.this.finish();
                    break;
                case 1002:
                    int error = msg.arg1;
                    if (progressBar != null) {
                        progressBar.setVisibility(View.INVISIBLE);
                    }

                    // 注册成功但是自动登录失败，提示错误并跳转到登录页
                    showErrorToast(R.string.login_fail, error);
                    // The login page is opened before finishing, so the user has a page to land on
                    // once this one closes.
                    ActivityUtils.openClosableLogin(RegisterSuccessWelcomeActivity.this);
                    RegisterSuccessWelcomeActivity.this.finish();
                    break;
            }
        }
    }
}
