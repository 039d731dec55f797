/*
 * Second screen of password retrieval. It reads the phone number and an optional prefix from the
 * previous screen and checks the typed verification code locally. It then hands the code to
 * RetrievePwdStepTwoPresenter, which calls back getActivity on success or showError with a server
 * code. A one-second Timer runs on a background thread and posts countdown messages to
 * MessageHandler, which runs on the main thread and updates the Previous button. While
 * countingDown is true, that button is disabled and the back key is swallowed, so the user cannot
 * leave during roughly the first minute.
 */
package com.hikvision.hikconnect.pre.password;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.util.ActivityUtils;
import com.videogo.app.BaseActivity;
import com.videogo.util.LogUtil;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.ActivityStackManager;

/**
 * 密码找回, 短信验证
 */
public class RetrievePwdStepTwo extends BaseActivity implements View.OnClickListener, RetrievePwdStepTwoContract.View2 {
    //跳转至下一页面
    @BindView(R.id.next_btn)
    Button mNextButton;
    /**
     * Holds the typed verification code, although its view id is phone_no_et. It is read both when
     * validating and when forwarding to step three.
     */
    @BindView(R.id.phone_no_et)
    EditText mSmsCodeEt;
    @BindView(R.id.cancel_btn)
    Button mCancel;
    @BindView(R.id.previous_btn)
    Button mPreButton;
    @BindView(R.id.sms_verify_tv)
    TextView mCheckCode;
    @BindView(R.id.register_tip)
    TextView mTip;

    /**
     * Created in onCreate before the timer is scheduled, so run() always finds it set. Built on
     * the main thread, it delivers messages to that thread's looper.
     */
    MessageHandler handler = null;

    private RetrievePwdStepTwoPresenter presenter;
    private String phoneNo = null;
    //是否在倒计时
    private boolean countingDown = false;
    /**
     * Empty unless the caller passed regonNum. It is prefixed to phoneNo to form the account
     * checked by the server: "1" and "5550100" give "15550100".
     */
    private String regNum = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStackManager.getInstance().putActivity(getLocalClassName(), this);
        setContentView(R.layout.retrieve_pwd_step_two);
        handler = new MessageHandler();
        presenter = new RetrievePwdStepTwoPresenter(this);
        // ButterKnife.bind needs the layout already in place, so it follows setContentView. The
        // fields it fills are used just below.
        ButterKnife.bind(RetrievePwdStepTwo.this);
        // 接收上个页面传递的信息
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            phoneNo = bundle.getString("phone_no_key");
            // Leaves regNum empty when the extra is absent or is the literal text "null" in any
            // letter case.
            if (bundle.getString("regonNum") != null && !bundle.getString("regonNum").equalsIgnoreCase("null")) {
                regNum = bundle.getString("regonNum");
            }
        }
        mCheckCode.setText(getResources().getString(R.string.email_verify_txt));
        mSmsCodeEt.setHint(getResources().getString(R.string.security_code));
        mTip.setText(getResources().getString(R.string.input_receive_security_code_tip));
        mNextButton.setOnClickListener(this);
        mPreButton.setOnClickListener(this);
        mCancel.setOnClickListener(this);
        //启动倒计时
        countingDown = true;
        mPreButton.setEnabled(false);
        // Ticks start after one second and repeat every second. Each tick decrements first, so
        // ticks 1 to 60 post 59 down to 0. Tick 61 reaches -1, posts the end message and cancels
        // both the task and the Timer, about 61 seconds in.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            int countdown = 60;

            public final void run() {
                countdown--;
                LogUtil.debugLog("timer", "" + countdown);
                // Messages are only built and posted on the timer thread; every view change
                // happens in MessageHandler on the main thread.
                final Message message = Message.obtain();
                if (countdown != -1) {
                    message.what = MessageHandler.MSG_UPDATE_COUNT_TIME;
                    message.arg1 = countdown;
                } else {
                    message.what = MessageHandler.MSG_COUNT_DOWN_STATE_OVER;
                    cancel();
                    timer.cancel();
                }
                handler.sendMessage(message);
            }
        }, 1000, 1000);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        switch (id) {
            // Previous only closes this screen, and it stays disabled until the countdown ends.
            case R.id.previous_btn:
                finish();
                break;
            case R.id.next_btn:
                String code = mSmsCodeEt.getText().toString();
                // Empty input is checked first so it gets its own message. Anything shorter than
                // four characters is then refused, so "123" stops here and "1234" goes to the
                // server.
                if ("".equals(code)) {
                    showMessage(R.string.security_code_empty);
                    return;
                }
                if (code.length() < 4) {
                    showMessage(R.string.verify_sms_code_must_4);
                    return;
                }
                // The presenter shows a waiting dialog and answers through getActivity or
                // showError.
                presenter.doNext(regNum+phoneNo, code);
                break;
            case R.id.cancel_btn:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(getString(R.string.verify_abort_dialog_content));
                builder.setTitle(getString(R.string.register_abort_dialog_title));
                builder.setPositiveButton(getString(R.string.register_abort_dialog_sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dismisses only while the activity is alive; the positive choice then
                        // opens the closable login screen either way.
                        if (!isFinishing()) {
                            dialog.dismiss();
                        }
                        ActivityUtils.openClosableLogin(RetrievePwdStepTwo.this);
                    }
                });
                builder.setNegativeButton(getString(R.string.register_abort_dialog_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!isFinishing()) {
                            dialog.dismiss();
                        }
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
                break;
        }
    }

    @Override
    public void showError(int error) {
        // Known codes get specific messages; any other code falls to the generic message, which
        // also shows the number.
        switch (error) {
            case 99999:
                showMessage(R.string.verify_fail_server_exception_email);
                break;
            case 101011:
                // 验证码的错误
                showMessage(R.string.verify_code_error_sms);
                break;
            case 101012:
                // 验证码无效
                showMessage(R.string.verify_code_error_email_invalid);
                break;
            case 101021:
                // 参数异常
                showMessage(R.string.register_para_exception);
                break;
            case 101043:
                // A dialog that back or an outside touch cannot dismiss. Its only button finishes
                // this screen, returning to the previous step.
                new AlertDialog.Builder(RetrievePwdStepTwo.this).setMessage(R.string.register_code_reget_tip).setNeutralButton(R.string.certain,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }).setCancelable(false).create().show();

                break;
            default:
                showErrorMessage(R.string.register_email_code_fail, error);
                break;
        }
    }

    /**
     * Called by the presenter once the code is accepted. It forwards the code, phone number,
     * prefix and any oauth extra to step three, and keeps this screen in the back stack.
     */
    @Override
    public void getActivity() {
        Intent noIntent = new Intent(RetrievePwdStepTwo.this, RetrievePwdStepThree.class);
        noIntent.putExtra("verify_code_key", mSmsCodeEt.getText().toString());
        noIntent.putExtra("phone_no_key", phoneNo);
        noIntent.putExtra("regonNum", regNum);
        noIntent.putExtra("com.videogo.EXTRA_LOGIN_OAUTH", getIntent().getStringExtra("com.videogo.EXTRA_LOGIN_OAUTH"));
        startActivity(noIntent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While counting down, back is consumed by returning true; other keys, and back after the
        // countdown, get the default handling.
        if (countingDown) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    return true;
                default:
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Handles messages on the thread that created it, the main thread in onCreate, so it may touch
     * views.
     */
    final class MessageHandler extends Handler {
        /**
         * 时间到
         */
        static final  int MSG_COUNT_DOWN_STATE_OVER = 6;
        /**
         * 更新倒计时时间
         */
        static final  int MSG_UPDATE_COUNT_TIME = 5;

        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_COUNT_TIME:
                    // Shows the Previous label followed by the remaining seconds, for example
                    // "（42）", in gray while the button stays disabled.
                    mPreButton.setTextColor(Color.GRAY);
                    mPreButton.setText(getString(R.string.previous_button_txt) + "（" + msg.arg1 + "）");
                    break;
                case MSG_COUNT_DOWN_STATE_OVER:
                    // Clearing countingDown lets the back key through again, and the button
                    // becomes usable with its plain label.
                    countingDown = false;
                    mPreButton.setEnabled(true);
                    mPreButton.setTextColor(getResources().getColor(R.color.black_text));
                    mPreButton.setText(R.string.previous_button_txt);
                    break;
                default:
                    break;
            }
        }
    }
}
