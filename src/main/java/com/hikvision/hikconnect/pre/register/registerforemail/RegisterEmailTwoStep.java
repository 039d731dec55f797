/*
 * Second screen of email registration, where the user enters the security code received and moves
 * on to the third step. On creation a Timer task counts down from 60 each second and posts
 * messages to CountdownHandler. The handler shows the seconds on the disabled previous button and,
 * at the end, re-enables it and clears countingDown; until then the back key is swallowed. The
 * next button checks the code locally, then has the presenter's register business object validate
 * it, and the subscriber answers through getActivity or showError. The cancel button asks before
 * aborting registration, using two dialog listeners.
 */
package com.hikvision.hikconnect.pre.register.registerforemail;

import android.app.AlertDialog;
import android.content.Intent;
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
import com.videogo.app.BaseActivity;
import com.videogo.restful.bean.resp.AreaItem;

import java.util.Timer;

import unnamed.ActivityStackManager;
import rx.Observable;

/** 
 * 邮箱注册向导第二步。
 */
public class RegisterEmailTwoStep extends BaseActivity
        implements View.OnClickListener, RegisterEmailTwoStepContract.View2 {
    // what == 1: countdown tick (arg1 = seconds left), what == 2: countdown finished
    final class CountdownHandler extends Handler {
        /**
         * Runs on the thread whose looper the handler was created on, which is the main thread, so
         * it may touch views. Messages with other what values are ignored.
         */
        @Override
        public final void handleMessage(Message message) {
            switch (message.what) {
                default: return;
                case 1: 
                    RegisterEmailTwoStep.this.mPreButton.setTextColor(-7829368);
                    // Appends the count in full-width parentheses, e.g. arg1 42 gives the
                    // previous-button text followed by "（42）".
                    RegisterEmailTwoStep.this.mPreButton.setText(RegisterEmailTwoStep.this.getString(R.string.previous_button_txt) + "（" + message.arg1 + "）");
                    return;
                case 2:
                    // Ends the countdown: the back key and the previous button work again, and the
                    // plain label returns.
                    RegisterEmailTwoStep.this.countingDown = false;
                    RegisterEmailTwoStep.this.mPreButton.setEnabled(true);
                    RegisterEmailTwoStep.this.mPreButton.setTextColor(RegisterEmailTwoStep.this.getResources().getColor(R.color.black_text));
                    RegisterEmailTwoStep.this.mPreButton.setText(R.string.previous_button_txt);
                    return;
            }
        }
    }
    /**
     * Read from the "phone_no_key" extra; it is sent with the code for validation and forwarded to
     * step three.
     */
    private String phoneNo;

    /**
     * While true, onKeyDown consumes the back key.
     */
    private boolean countingDown = false;

    /**
     * Comes from the "areaItem" extra and is only passed on to step three.
     */
    private AreaItem areaItem = null;

    private RegisterEmailTwoStepPresenter presenter = null;

    @BindView(R.id.cancel_btn)
    Button mCancel;
    
    @BindView(R.id.sms_verify_tv)
    TextView mCheckCode;
    
    @BindView(R.id.next_btn)
    Button mNextButton;
    
    @BindView(R.id.phone_no_et)
    EditText mSmsCodeEt;
    
    @BindView(R.id.register_tip)
    TextView mTip;
    
    @BindView(R.id.previous_btn)
    Button mPreButton;
    
    /**
     * Target of the timer task's messages; it must exist before the timer is scheduled.
     */
    CountdownHandler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this screen with the activity stack under its local class name.
        ActivityStackManager.getInstance().putActivity(getLocalClassName(), this);
        this.setContentView(R.layout.register_step_two);
        // Created before the timer starts so that the first tick already has a handler to post to.
        handler = new CountdownHandler();
        presenter = new RegisterEmailTwoStepPresenter(this);
        // Binding comes after setContentView, since the views are looked up in that layout.
        ButterKnife.bind(this);

        final Bundle extras = this.getIntent().getExtras();
        // Without extras, phoneNo and areaItem stay null.
        if (extras != null) {
            this.phoneNo = extras.getString("phone_no_key");
            this.areaItem = (AreaItem) extras.getSerializable("areaItem");
        }
        
        this.mCheckCode.setText(R.string.email_verify_txt);
        this.mSmsCodeEt.setHint(R.string.security_code);
        this.mTip.setText(R.string.input_receive_security_code_tip);
        this.mNextButton.setOnClickListener(this);
        this.mPreButton.setOnClickListener(this);
        this.mCancel.setOnClickListener(this);
        
        // Locks the way back until the countdown's finish message arrives.
        countingDown = true;
        mPreButton.setEnabled(false);

        final Timer timer = new Timer();
        // The first run comes after 1 s and then repeats every second, so the finish message
        // arrives about 61 s after creation.
        timer.schedule(new RegisterEmailTwoStep$1(this, timer), 1000L, 1000L);
    }

    @Override
    public void onClick(View view) {
        boolean valid = false;
        switch (view.getId()) {
            default:
                return;
            case R.id.cancel_btn:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(getString(R.string.register_abort_dialog_content));
                builder.setTitle(getString(R.string.register_abort_dialog_title));
                builder.setPositiveButton(getString(R.string.register_abort_dialog_sure), new RegisterEmailTwoStep$3(this));
                builder.setNegativeButton(getString(R.string.register_abort_dialog_cancel), new RegisterEmailTwoStep$4(this));
                builder.create().show();
                return;
        
            case R.id.previous_btn:
                finish();
                return;
            
            case R.id.next_btn:
                String smsCode = mSmsCodeEt.getText().toString();
                // An empty code and a code shorter than 4 characters each get their own message;
                // "123" is rejected and "1234" passes.
                if("".equals(smsCode)) {
                    showMessage(R.string.security_code_empty);
                } else if(smsCode.length() < 4) {
                    showMessage(R.string.verify_sms_code_must_4);
                } else {
                    valid = true;
                }
                
                if(valid) {
                    // The request is built from the presenter's fields. Loading is shown before
                    // subscribing, and RegisterEmailTwoStepPresenter$1 hides it again.
                    Observable observable = presenter.registerBiz.validatePhoneCode(phoneNo, smsCode);
                    presenter.view.showLoading();
                    presenter.subscribeOnIo(observable, new RegisterEmailTwoStepPresenter$1(presenter));
                }
                return;
        }
    }

    @Override
    public final void showError(final int code) {

        switch (code) {
            case 101043:
                // Because the dialog is not cancelable, its only button, which finishes the
                // activity, is the only way out.
                new AlertDialog.Builder(this).setMessage(R.string.register_code_reget_tip).setNeutralButton(R.string.certain, new RegisterEmailTwoStep$2(this)).setCancelable(false).create().show();
                return;
            case 101021:
                showMessage(R.string.register_para_exception);
                return;
            case 101011:
                showMessage(R.string.verify_code_error_sms);
                return;
            case 101012:
                showMessage(R.string.verify_code_error_email_invalid);
                return;
            case 99999:
                showMessage(R.string.verify_fail_server_exception_email);
                return;
            default:
                showErrorMessage(R.string.register_email_code_fail, code);
        }
    }

    @Override
    public final void getActivity() {
        int userType = getIntent().getExtras().getInt("user_type");
        Intent nextIntent = new Intent(this, RegisterEmailThreeStep.class);
        nextIntent.putExtra("phone_no_key", phoneNo);
        nextIntent.putExtra("sms_code_key", mSmsCodeEt.getText().toString());
        nextIntent.putExtra("user_type", userType);
        nextIntent.putExtra("areaItem", areaItem);
        nextIntent.putExtra("com.videogo.EXTRA_LOGIN_OAUTH", getIntent().getStringExtra("com.videogo.EXTRA_LOGIN_OAUTH"));
        startActivity(nextIntent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is held back during the countdown; every other key goes to the default
        // handling.
        if(countingDown) {
            switch (keyCode) {
            
            case KeyEvent.KEYCODE_BACK:
                return true;
            default:
                break;
            }
        }
        
        return super.onKeyDown(keyCode, event);
    }
}
