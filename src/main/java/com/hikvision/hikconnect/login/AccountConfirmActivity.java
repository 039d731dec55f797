/*
 * Shows the account confirmation screen after an OAuth login: it reads the login OAuth string from
 * the launching intent, uses its resolved type to fill in the tip text and image, and lets the
 * user either register a new account or bind an existing one. Both choices start the next screen
 * with the same OAuth extra, so the OAuth value travels unchanged through the register or bind
 * flow.
 */
package com.hikvision.hikconnect.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.open.common.OpenService;
import com.hikvision.hikconnect.register.RegisterSelectUserType;
import com.videogo.main.RootActivity;
import com.videogo.widget.TitleBar;

import unnamed.ActivityStackManager;

public class AccountConfirmActivity extends RootActivity {

    private TitleBar titleBar;
    private TextView registerBtn;
    private Button bindBtn;
    private TextView firstTimeLoginTip;
    private ImageView verifyImage;

    String loginOAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this instance with the shared activity stack under its local class name, so
        // other code can look it up by that key.
        ActivityStackManager.getInstance().putActivity(this.getLocalClassName(), this);
        setContentView(R.layout.account_confirm_page);
        titleBar = findViewById(com.elvoro.did.R.id.title_bar);
        registerBtn = findViewById(R.id.register_btn);
        bindBtn = findViewById(R.id.bind_btn);
        firstTimeLoginTip = findViewById(R.id.first_time_login_tip);
        verifyImage = findViewById(R.id.verify_image);

        loginOAuth = this.getIntent().getStringExtra("com.videogo.EXTRA_LOGIN_OAUTH");
        OpenService.OAuthType oAuthType = OpenService.OAuthType.getOAuthType(loginOAuth);
        // getOAuthType can return null for an unknown or missing extra; in that case the tip text
        // and image keep whatever the layout defines.
        if (oAuthType != null) {
            firstTimeLoginTip.setText(getString(R.string.open_account_first_time_login,getString(oAuthType.getTextResId())));
            verifyImage.setImageResource(oAuthType.getBindDrawableResId());
        }

        titleBar.setTitle(R.string.retrive_password_verify_account);

        titleBar.addBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // One listener serves both buttons and tells them apart by view id; any other id falls
        // through to the no-op default.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.register_btn:
                        Intent registerIntent = new Intent(AccountConfirmActivity.this, RegisterSelectUserType.class);
                        // The OAuth string is forwarded as-is, even when null, so the register
                        // flow sees the same login type this screen received.
                        registerIntent.putExtra("com.videogo.EXTRA_LOGIN_OAUTH",loginOAuth);
                        startActivity(registerIntent);
                        overridePendingTransition(R.anim.fade_up, R.anim.alpha_fake_fade);
                        break;
                    case R.id.bind_btn:
                        Intent bindIntent = new Intent(AccountConfirmActivity.this, AccountBindActivity.class);
                        // Same forwarding as the register branch, so the bind screen receives the
                        // identical OAuth value.
                        bindIntent.putExtra("com.videogo.EXTRA_LOGIN_OAUTH",loginOAuth);
                        startActivity(bindIntent);
                        overridePendingTransition(R.anim.fade_up, R.anim.alpha_fake_fade);
                        break;
                    default:
                        break;
                }
            }
        };
        registerBtn.setOnClickListener(onClickListener);
        bindBtn.setOnClickListener(onClickListener);

    }
}
