/*
 * Reads the provider key from the intent and checks the typed name and password. It then loads the
 * provider's saved access data for that key and sends it, with the typed credentials, to
 * ILoginBiz.bind. On success it opens the login screen and closes; on failure it shows the login
 * error toast and stays open for another try.
 */
package com.hikvision.hikconnect.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.open.common.OpenAccessInfo;
import com.hikvision.hikconnect.open.common.OpenAccessInfoKeeper;
import com.hikvision.hikconnect.util.ActivityUtils;
import com.videogo.main.RootActivity;
import com.videogo.pre.biz.BizFactory;
import com.videogo.pre.biz.user.ILoginBiz;
import com.videogo.pre.http.bean.BaseResp;
import com.videogo.util.Utils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import unnamed.AppSettings;

/**
 * Binds the sign-in provider's user (EXTRA_LOGIN_OAUTH) to an existing account typed here; the
 * next login by that provider then reaches the account.
 */
public class AccountBindActivity extends RootActivity implements View.OnClickListener {
    private EditText userNameEdit;
    private EditText passwordEdit;
    /**
     * The key for OpenAccessInfoKeeper and the value stored through AppSettings.setOauth; null
     * when the intent lacks the extra.
     */
    private String oauth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_bind_page);
        oauth = getIntent().getStringExtra("com.videogo.EXTRA_LOGIN_OAUTH");
        userNameEdit = (EditText) findViewById(R.id.username_et);
        passwordEdit = (EditText) findViewById(R.id.password_et);
        findViewById(R.id.bind_btn).setOnClickListener(this);
        findViewById(R.id.cancel_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancel_btn) {
            finish();
            return;
        }
        final String userName = userNameEdit.getText().toString().trim();
        // Not trimmed, unlike the name, so spaces in a password are kept as typed.
        final String password = passwordEdit.getText().toString();
        if (TextUtils.isEmpty(userName)) {
            Utils.showToast(this, R.string.login_user_name_is_null);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            Utils.showToast(this, R.string.login_password_is_null);
            return;
        }
        OpenAccessInfo info = OpenAccessInfoKeeper.loadAccessInfo(this, oauth);
        if (info == null) {
            // The 0 matches what AccountErrorToast.errorCode gives for a failure with no server
            // code.
            Utils.showToast(this, R.string.login_fail, 0);
            return;
        }
        // Stored before the request is sent, whatever its outcome.
        AppSettings.getInstance().setOauth(oauth);
        // The request runs on the io scheduler, and its result comes back on the main thread
        // because the callbacks show toasts and start activities.
        BizFactory.create(ILoginBiz.class).bind(info.accessToken, info.uid, info.password, userName, password)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResp>() {
                    @Override
                    public void onNext(BaseResp resp) {
                        // After binding, the user signs in through the login screen while this one
                        // closes.
                        ActivityUtils.openClosableLogin(AccountBindActivity.this);
                        finish();
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        AccountErrorToast.showLoginError(AccountBindActivity.this, e);
                    }
                });
    }
}
