/*
 * Shows the stored user name, takes only a password, and logs in through ILoginBiz with the stored
 * region prefixed to the stored name. A success stores the new user info and closes, uncovering
 * the screen below. A failure shows the login error toast and keeps this screen for another try,
 * while cancel closes it without logging in.
 */
package com.hikvision.hikconnect.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hikvision.hikconnect.R;
import com.videogo.main.RootActivity;
import com.videogo.pre.biz.BizFactory;
import com.videogo.pre.biz.user.ILoginBiz;
import com.videogo.pre.model.user.LoginInfo;
import com.videogo.util.Utils;

import rx.Subscriber;
import unnamed.AppSettings;

/**
 * Shown over the current screen when the session has ended: the stored account logs in again with
 * the password typed here, and the screen below carries on.
 */
public class LoginAgainActivity extends RootActivity implements View.OnClickListener {
    private EditText passwordEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_again_page);
        ((TextView) findViewById(R.id.user_name_tv)).setText(AppSettings.getInstance().userName);
        passwordEdit = (EditText) findViewById(R.id.password_et);
        findViewById(R.id.login_btn).setOnClickListener(this);
        findViewById(R.id.cancel_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancel_btn) {
            finish();
            return;
        }
        // Taken as typed, without trimming.
        final String password = passwordEdit.getText().toString();
        if (TextUtils.isEmpty(password)) {
            Utils.showToast(this, R.string.login_password_is_null);
            return;
        }
        final AppSettings settings = AppSettings.getInstance();
        // A null region becomes an empty prefix, so the login name is then the bare stored user
        // name.
        String region = settings.regionInfo == null ? "" : settings.regionInfo;
        BizFactory.create(ILoginBiz.class).login(region + settings.userName, password, null, false).subscribe(new Subscriber<LoginInfo>() {
            @Override
            public void onNext(LoginInfo loginInfo) {
                // The stored name is saved without the region prefix, together with the index code
                // from the server's user data and the password just typed.
                settings.updateUserInfo(loginInfo.getUserDto().getIndexCode(), settings.userName, password);
                finish();
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                AccountErrorToast.showLoginError(LoginAgainActivity.this, e);
            }
        });
    }
}
