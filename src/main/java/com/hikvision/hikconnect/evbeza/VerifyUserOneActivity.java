/*
 * Collects the password and user code for a panel and opens EvbezaMainActivity with them and the
 * device serial as intent extras. Nothing is checked against the panel here; only blank fields are
 * refused.
 */
package com.hikvision.hikconnect.evbeza;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.hikvision.hikconnect.R;
import com.videogo.app.BaseActivity;
import com.videogo.widget.TitleBar;

/**
 * Asks for the panel password and the user code before the panel screen connects with them.
 */
public class VerifyUserOneActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evbeza_verify_user);
        // Final because the button's listener passes it on.
        final String deviceId = getIntent().getStringExtra("com.videogo.EXTRA_DEVICE_ID");
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.addBackButton();
        titleBar.setTitle(R.string.pyro_verify_user);
        final EditText passwordEdit = (EditText) findViewById(R.id.pyro_password_et);
        final EditText userCodeEdit = (EditText) findViewById(R.id.pyro_user_code_et);
        findViewById(R.id.pyro_verify_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = passwordEdit.getText().toString();
                String userCode = userCodeEdit.getText().toString();
                // Both fields must be filled; if either is empty, a message shows and nothing is
                // opened.
                if (TextUtils.isEmpty(password) || TextUtils.isEmpty(userCode)) {
                    showMessage(R.string.pyro_verify_empty);
                    return;
                }
                Intent intent = new Intent(VerifyUserOneActivity.this, EvbezaMainActivity.class);
                intent.putExtra("com.videogo.EXTRA_DEVICE_ID", deviceId);
                intent.putExtra("com.videogo.EXTRA_PYRO_PWD", password);
                intent.putExtra("com.videogo.EXTRA_USER_CODE", userCode);
                startActivity(intent);
                // Closed so that going back from the panel screen skips this form.
                finish();
            }
        });
    }
}
