/*
 * Provides the shared verification-code screen: it builds the input page, enables the next button
 * only once at least four characters are entered, and routes back, submit and resend actions to
 * abstract hooks that subclasses implement. A subclass drives the resend countdown by scheduling a
 * timer in the timer field and posting messages to the handler field; what 5 shows the remaining
 * seconds and what 6 restores the resend link. The timer is cancelled in onDestroy, so subclasses
 * must keep it in that field for cleanup to reach it.
 */
package com.hikvision.hikconnect.login;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.hikvision.hikconnect.R;
import com.videogo.main.RootActivity;
import com.videogo.util.ConnectionDetector;
import com.videogo.widget.TitleBar;

import java.util.Timer;

public abstract class BaseVerifyActivity extends RootActivity implements View.OnClickListener {

    private TitleBar titleBar;
    private TextView titleText;
    private TextView verifyCodeTipTv;
    Button delVerifyBt;
    EditText verifyCodeEdit;
    Button nextBtn;
    TextView regetVerifyCodeTv;
    private TextView helpTv;

    //倒计时计时器
    Timer timer;
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_verifycode_page);


        // Created in onCreate on the main thread, so messages posted from a timer thread are
        // handled on the UI thread. For what 5 with arg1 59 the link turns gray and reads the
        // resend text followed by "（59）"; what 6 makes it clickable again in the c1 color with
        // plain text.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 5:
                        regetVerifyCodeTv.setTextColor(Color.GRAY);
                        regetVerifyCodeTv.setText(getString(R.string.register_reget_verify_code) + "（" + msg.arg1 + "）");
                        break;
                    case 6:
                        regetVerifyCodeTv.setClickable(true);
                        regetVerifyCodeTv.setTextColor(getResources().getColor(R.color.c1));
                        regetVerifyCodeTv.setText(getString(R.string.register_reget_verify_code));
                        break;
                    default:
                        break;
                }
            }
        };

        titleBar = findViewById(com.elvoro.did.R.id.title_bar);
        // The title view is kept in titleText.
        titleBar.setTitle(R.string.input_security_code);
        titleText = (TextView) titleBar.findViewById(R.id.title_bar_title);
        titleBar.addBackButton(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                cancelVerify();
            }
        });
        verifyCodeTipTv = findViewById(R.id.verify_code_tip_tv);
        verifyCodeEdit = findViewById(R.id.verify_code_et);
        delVerifyBt = findViewById(R.id.del_verify_bt);
        nextBtn = findViewById(R.id.next_btn);
        regetVerifyCodeTv = findViewById(R.id.reget_verify_code_tv);

        helpTv = findViewById(R.id.help);

        // 验证码输入框监听
        verifyCodeEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Enablement follows length only: "123" keeps next gray and unclickable, "1234" or
                // longer turns it red and clickable, and clearing the field also hides the delete
                // button.
                if (!TextUtils.isEmpty(s)) {
                    delVerifyBt.setVisibility(View.VISIBLE);
                    if (s.length() >= 4) {
                        nextBtn.setBackgroundResource(R.drawable.redbtn_register);
                        nextBtn.setTextColor(getResources().getColor(R.color.white));
                        nextBtn.setClickable(true);
                    } else {
                        nextBtn.setBackgroundResource(R.drawable.button_dis);
                        nextBtn.setTextColor(getResources().getColor(R.color.gray));
                        nextBtn.setClickable(false);
                    }
                } else {
                    delVerifyBt.setVisibility(View.GONE);
                    nextBtn.setBackgroundResource(R.drawable.button_dis);
                    nextBtn.setTextColor(getResources().getColor(R.color.gray));
                    nextBtn.setClickable(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        helpTv.setOnClickListener(this);

        // Starts disabled because the text watcher only fires after the first edit, so an empty
        // field would otherwise leave next clickable.
        nextBtn.setClickable(false);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Asks the input method to show the keyboard for the code field; flag 0 requests it
        // without forcing.
        imm.showSoftInput(verifyCodeEdit, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.del_verify_bt:
                verifyCodeEdit.setText("");
                break;
            case R.id.next_btn:
                // Repeats the four-character rule from the text watcher, so submitVerifyCode is
                // only reached with at least four characters even if the button was clickable.
                if (verifyCodeEdit.getText().toString().length() < 4) {
                    showToast(R.string.verify_sms_code_must_4);
                    break;
                }
                submitVerifyCode();
                break;
            case R.id.reget_verify_code_tv:
                // Resending goes through a confirmation dialog: the wait button only dismisses,
                // while reacquire dismisses and then requests a new code.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(getString(R.string.retrieve_reget_sms_dialog_content));
                builder.setPositiveButton(getString(R.string.wait),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // Dismiss is skipped while the activity is finishing, since its
                                // window may already be going away.
                                if (!isFinishing()) {
                                    dialog.dismiss();
                                }
                            }
                        });
                builder.setNegativeButton(getString(R.string.reacquire), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        if (!isFinishing()) {
                            dialog.dismiss();
                        }
                        // Without a network the resend is not attempted and only a toast is shown,
                        // so resendVerifyCode never runs offline.
                        if (!ConnectionDetector.isNetworkAvailable(BaseVerifyActivity.this)) {
                            showToast(R.string.hardware_fail_network_exception);
                        } else {
                            // 重新获取验证码
                            resendVerifyCode();
                        }
                    }
                });
                builder.create().show();
                break;
        }
    }


    /**
     * Called by the title bar back button; subclasses decide how leaving the screen is handled.
     */
    protected abstract void cancelVerify();

    public abstract void submitVerifyCode();

    public abstract void resendVerifyCode();

    /**
     * Final so subclasses change the tip line only through this method, never by reaching the
     * private view.
     */
    protected final void setTipText(CharSequence msg) {
        verifyCodeTipTv.setText(msg);
    }


    @Override
    protected void onDestroy() {
        // Cancelling here stops a running countdown from posting further messages after the
        // activity is destroyed; the field is cleared so it is not cancelled twice.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        super.onDestroy();
    }

}
