/*
 * Reads the code the user types, rejects an empty one locally, and otherwise submits it to the
 * terminal-bind service. A success posts a TerminalEvent and closes this screen; a failure keeps
 * the screen open and shows a toast. The PHONE extra only changes the hint text.
 */
package com.hikvision.hikconnect.accountmgt.terminalbind;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.login.AccountErrorToast;
import com.videogo.main.RootActivity;
import com.videogo.pre.biz.BizFactory;
import com.videogo.pre.biz.account.terminalbind.ITerminalBindBiz;
import com.videogo.pre.http.bean.BaseResp;
import com.videogo.util.Utils;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import unnamed.TerminalEvent;

/**
 * Last step of turning terminal binding on or off: the code sent to the phone ("PHONE" extra) or
 * e-mail is typed here; on success the steps close.
 */
public class TerminalValidateCompleteActivity extends RootActivity {
    private EditText codeEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_terminal_validate_complete_page);
        // Defaults to false, so a missing extra shows the e-mail hint.
        boolean phone = getIntent().getBooleanExtra("PHONE", false);
        ((TextView) findViewById(R.id.terminal_validate_complete_hint_tv))
                .setText(phone ? R.string.terminal_validate_input_sms_code : R.string.terminal_validate_input_mail_code);
        codeEdit = (EditText) findViewById(R.id.terminal_validate_code_et);
        findViewById(R.id.terminal_validate_complete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                complete();
            }
        });
    }

    private void complete() {
        // Trimmed first, so a code of only spaces counts as empty and no request is sent.
        String code = codeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            Utils.showToast(this, R.string.verify_code_is_null);
            return;
        }
        BizFactory.create(ITerminalBindBiz.class).terminalBind(code)
                .compose(Utils.<BaseResp>applySchedulers())
                .subscribe(new Subscriber<BaseResp>() {
                    @Override
                    public void onNext(BaseResp resp) {
                        // The event makes the account-safety and terminal-list screens, while
                        // registered, read the binding state again.
                        EventBus.getDefault().post(new TerminalEvent());
                        finish();
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        int errorCode = AccountErrorToast.errorCode(e);
                        // Error 101011 gets the wrong-code message; any other error shows the
                        // generic failure with its number.
                        if (errorCode == 101011) {
                            Utils.showToast(TerminalValidateCompleteActivity.this, R.string.verify_code_incorret);
                        } else {
                            Utils.showToast(TerminalValidateCompleteActivity.this, R.string.operational_fail, errorCode);
                        }
                    }
                });
    }
}
