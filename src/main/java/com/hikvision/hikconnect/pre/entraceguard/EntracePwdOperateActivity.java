/*
 * Checks the new password locally, then sends the old and new ones for the entrance guard named by
 * the intent's serial. The request runs on the io scheduler with results on the main thread.
 * Success shows a message and closes the screen; failure keeps the entries for another try.
 */
package com.hikvision.hikconnect.pre.entraceguard;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.hikvision.hikconnect.R;
import com.videogo.app.BaseActivity;
import com.videogo.pre.biz.BizFactory;
import com.videogo.pre.biz.device.IEntraceGuardBiz;
import com.videogo.widget.TitleBar;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Changes an entrance guard's door password (extra EXTRA_DEVICE_ID is the serial): the old one,
 * the new one twice; the device checks the old one.
 */
public class EntracePwdOperateActivity extends BaseActivity {
    private EditText oldPwd;
    private EditText newPwd;
    private EditText confirmPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.entrace_pwd_operate_page);
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(R.string.door_pwd_title);
        titleBar.addBackButton();
        oldPwd = (EditText) findViewById(R.id.old_pwd_et);
        newPwd = (EditText) findViewById(R.id.new_pwd_et);
        confirmPwd = (EditText) findViewById(R.id.confirm_pwd_et);
        findViewById(R.id.submit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // Only the new password is checked here; the old one is sent as typed, even when empty.
        String pwd = newPwd.getText().toString();
        // door passwords are 4 to 8 digits
        if (!pwd.matches("\\d{4,8}")) {
            showMessage(R.string.door_pwd_format);
            return;
        }
        // Compared only after the format check, so a malformed entry gets the format message even
        // when the two fields also differ.
        if (!pwd.equals(confirmPwd.getText().toString())) {
            showMessage(R.string.door_pwd_not_same);
            return;
        }
        showLoading();
        // The serial is read from the intent at submit time rather than kept in a field.
        BizFactory.create(IEntraceGuardBiz.class)
                .setDoorPassword(getIntent().getStringExtra("com.videogo.EXTRA_DEVICE_ID"), oldPwd.getText().toString(), pwd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        showMessage(R.string.door_operate_success);
                        finish();
                    }

                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        // Every failure gets the same generic message.
                        showMessage(R.string.operational_fail);
                    }
                });
    }
}
