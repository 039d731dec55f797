/*
 * Runs the second phone-registration screen, where the user types the SMS code sent to the number
 * from the previous step. onCreate reads the number and area from the intent, binds the widgets,
 * wires the listeners and starts a sixty-second countdown that keeps the resend link locked. A
 * Timer thread sends each tick to CountdownHandler, which updates the link on the main thread.
 * Next validates the code through the presenter's register service, and
 * RegisterPhoneTwoStepPresenter$1 then calls getActivity or onVerifyCodeError. Resending passes
 * through a confirm dialog to RegisterPhoneTwoStepPresenter$2, which calls onCountdownRestart or
 * onRegisterError.
 */
package com.hikvision.hikconnect.pre.register.registerforphone;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hikvision.hikconnect.R;
import com.videogo.app.BaseActivity;
import com.videogo.pre.http.bean.BaseResp;
import com.videogo.register.onestep.PhoneNoUtil;
import com.videogo.restful.bean.resp.AreaItem;
import com.videogo.stat.HikAction;
import com.videogo.stat.HikStat;
import com.videogo.util.LogUtil;

import java.util.Timer;
import java.util.TimerTask;

import rx.schedulers.Schedulers;

import unnamed.ActivityStackManager;
import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;

public class RegisterPhoneTwoStep extends BaseActivity implements View.OnClickListener , RegisterPhoneTwoStepContract.View2 {
    @BindView(R.id.back_btn)
    Button backButton;
    @BindView(R.id.register_begin_tip_tv)
    TextView inputPhoneTextView;
    @BindView(R.id.verify_code_et)
    EditText verifyCodeEditText;
    @BindView(R.id.del_verify_bt)
    Button delVerifyButton;
    @BindView(R.id.register_verify_next_btn)
    Button verifyNextButton;
    @BindView(R.id.register_reget_verify_code_tv)
    TextView regetVerifyCodeTextView;
    /**
     * Created in onCreate on the main thread before startCountdown runs, so messages sent from the
     * timer thread are handled on the main thread.
     */
    private CountdownHandler handler;
    /**
     * Raw number from the intent; it is used only in the prompt text.
     */
    private String phoneNo;
    /**
     * Result of PhoneNoUtil.formatPhoneNo; it is prefixed with the area's telephone code for
     * server calls and passed unprefixed to RegisterPhoneThreeStep.
     */
    String formattedPhone;
    /**
     * Taken from the intent's "areaItem" extra; its telephone code prefixes the number in both the
     * validate and the resend requests.
     */
    AreaItem areaItem = null;
    /**
     * RegisterPhoneTwoStep$5 reads this field to send the resend request.
     */
    RegisterPhoneTwoStepPresenter presenter;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.register_new_verify_code);
        // Registers this activity with ActivityStackManager under its local class name.
        ActivityStackManager.getInstance().putActivity(this.getLocalClassName(), this);
        this.presenter = new RegisterPhoneTwoStepPresenter(this);
        // Binding must come before any widget field is used below, including attaching
        // RegisterPhoneTwoStep$1.
        ButterKnife.bind(this);
        this.handler = new CountdownHandler();
        Bundle extra = this.getIntent().getExtras();
        // Without extras, phoneNo and formattedPhone stay null.
        if (extra != null) {
            this.phoneNo = extra.getString("phone_no_key");
            this.formattedPhone = PhoneNoUtil.formatPhoneNo(this.phoneNo);
        }

        this.areaItem = (AreaItem) this.getIntent().getSerializableExtra("areaItem");
        this.verifyCodeEditText.addTextChangedListener(new RegisterPhoneTwoStep$1(this));
        this.backButton.setOnClickListener(this);
        this.regetVerifyCodeTextView.setOnClickListener(this);
        this.verifyNextButton.setOnClickListener(this);
        this.delVerifyButton.setOnClickListener(this);
        this.inputPhoneTextView.setText(String.format(this.getResources().getString(R.string.input_sms_security_code), this.phoneNo));
        this.inputPhoneTextView.setVisibility(View.VISIBLE);
        // Next starts out unclickable, after setOnClickListener; RegisterPhoneTwoStep$1 enables it
        // once four characters are typed.
        this.verifyNextButton.setClickable(false);
        // The resend link is locked for the countdown as soon as the screen opens.
        this.startCountdown();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn: {
                this.showBackAbortDialog();
                break;
            }
            case R.id.del_verify_bt: {
                this.verifyCodeEditText.setText("");
                break;
            }
            // Resending asks for confirmation first; only the reacquire button, handled by
            // RegisterPhoneTwoStep$5, sends a new request.
            case R.id.register_reget_verify_code_tv: {
                HikStat.onEvent(this, HikAction.ACTION_Login_verifyCode_get_again);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(this.getString(R.string.register_reget_sms_dialog_content));
                builder.setPositiveButton(this.getString(R.string.wait), new RegisterPhoneTwoStep$4(this));
                builder.setNegativeButton(this.getString(R.string.reacquire), new RegisterPhoneTwoStep$5(this));
                builder.create().show();
                break;
            }
            case R.id.register_verify_next_btn: {
                String verifyCode = this.verifyCodeEditText.getText().toString();
                // Codes shorter than four characters get a message and no request, matching the
                // minimum used by RegisterPhoneTwoStep$1.
                if (verifyCode.length() < 4) {
                    this.showMessage(R.string.verify_sms_code_must_4);
                } else {
                    RegisterPhoneTwoStepPresenter presenter = this.presenter;
                    // The number sent is the telephone code followed by the formatted number: code
                    // "44" with "7000" gives "447000".
                    Observable<BaseResp> observable = presenter.registerBiz.validatePhoneCode(this.areaItem
                            .getTelephoneCode() + this.formattedPhone, verifyCode);
                    presenter.view.showLoading();
                    // The request runs on an IO thread and its result arrives on the main thread
                    // at RegisterPhoneTwoStepPresenter$1.
                    presenter.subscribe(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()),
                            new RegisterPhoneTwoStepPresenter$1(presenter));
                }
                break;
            }
        }

    }

    /**
     * Both the back button and system back come here, so backing out of this step asks for
     * confirmation first.
     */
    private void showBackAbortDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(this.getString(R.string.register_back_abort_dialog_content));
        // The positive button, labeled cancel, only closes the dialog; the negative button,
        // labeled confirm, finishes the activity.
        builder.setPositiveButton(this.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (!RegisterPhoneTwoStep.this.isFinishing()) {
                    dialog.dismiss();
                }
            }
        });
        builder.setNegativeButton(this.getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Dismissing is skipped while the activity is finishing, but finish runs in both
                // cases.
                if (!RegisterPhoneTwoStep.this.isFinishing()) {
                    dialog.dismiss();
                }

                RegisterPhoneTwoStep.this.finish();
            }
        });
        builder.create().show();
    }

    /**
     * Locks the resend link and starts a new Timer whose task runs once per second after a
     * one-second delay.
     */
    private void startCountdown() {
        this.regetVerifyCodeTextView.setClickable(false);
        Timer timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            // countdown is decremented before each message, so the ticks carry 59, 58, down to 0,
            // and the sixty-first run sends the finish message.
            int countdown = 60;
            @Override
            public void run() {
                RegisterPhoneTwoStep.CountdownHandler countdownHandler = RegisterPhoneTwoStep.this.handler;
                Message message = countdownHandler.obtainMessage();
                --countdown;
                LogUtil.log("timer", "" + countdown);
                // At -1 the task and its Timer are both cancelled, so the finish message is the
                // last one sent.
                if (countdown != -1) {
                    message.what = 1;
                    message.arg1 = countdown;
                } else {
                    message.what = 2;
                    cancel();
                    timer.cancel();
                }

                // Changes go through the handler because the task runs on the Timer's thread and
                // views may only be changed on the main thread.
                RegisterPhoneTwoStep.this.handler.sendMessage(message);
            }
        };

        timer.schedule(timerTask, 1000, 1000);
    }

    /**
     * Applies countdown messages to the resend link: what 1 shows the remaining seconds, and what
     * 2 unlocks the link.
     */
    class CountdownHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    RegisterPhoneTwoStep.this.regetVerifyCodeTextView.setTextColor(-7829368);
                    TextView textView = RegisterPhoneTwoStep.this.regetVerifyCodeTextView;
                    StringBuilder sb = new StringBuilder();
                    sb.append(RegisterPhoneTwoStep.this.getString(R.string.register_reget_verify_code));
                    // The seconds are wrapped in full-width parentheses, so arg1 42 shows the
                    // resend text followed by （42）.
                    sb.append("（");
                    sb.append(msg.arg1);
                    sb.append("）");
                    textView.setText(sb.toString());
                    break;
                }
                case 2: {
                    // The link becomes clickable again only here, at the end of the countdown.
                    RegisterPhoneTwoStep.this.regetVerifyCodeTextView.setClickable(true);
                    RegisterPhoneTwoStep.this.regetVerifyCodeTextView.setTextColor(RegisterPhoneTwoStep.this.getResources().getColor(R.color.blue));
                    RegisterPhoneTwoStep.this.regetVerifyCodeTextView.setText(RegisterPhoneTwoStep.this.getString(R.string.register_reget_verify_code));
                    break;
                }
            }

        }
    }

    @Override
    public void onBackPressed() {
        this.showBackAbortDialog();
    }

    @Override
    public void getActivity() {
        Intent intent = new Intent(this, RegisterPhoneThreeStep.class);
        intent.putExtra("phone_no_key", this.formattedPhone);
        intent.putExtra("sms_code_key", this.verifyCodeEditText.getText().toString());
        intent.putExtra("com.videogo.EXTRA_LOGIN_OAUTH", this.getIntent().getStringExtra("com.videogo.EXTRA_LOGIN_OAUTH"));
        intent.putExtra("areaItem", this.areaItem);
        this.startActivity(intent);
        this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void onRegisterError(int errorCode) {
        switch (errorCode) {
            case 101006: {
                this.showMessage(R.string.register_phone_used);
                break;
            }
            case 101008: {
                this.showMessage(R.string.register_phone_illeagel);
                break;
            }
            case 101009: {
                this.showMessage(R.string.phone_number_not_match_user_name);
                break;
            }
            case 101011: {
                this.showMessage(R.string.verify_code_incorret);
                break;
            }
            case 101019: {
                this.showMessage(R.string.register_user_name_exist);
                break;
            }
            case 101020: {
                this.showMessage(R.string.register_get_only_once);
                break;
            }
            case 101021: {
                this.showMessage(R.string.register_para_exception);
                break;
            }
            default: {
                this.showErrorWithCode(R.string.get_security_code_fail, errorCode);
                break;
            }
        }
    }

    @Override
    public void onCountdownRestart() {
        this.startCountdown();
    }

    @Override
    public void onVerifyCodeError(int errorCode) {
        switch (errorCode) {
            case 99999: {
                this.showMessage(R.string.verify_fail_server_exception_sms);
                break;
            }
            case 101011: {
                this.showMessage(R.string.verify_code_error_sms);
                break;
            }
            case 101012: {
                this.showMessage(R.string.verify_code_error_invalid);
                break;
            }
            case 101021: {
                this.showMessage(R.string.register_para_exception);
                break;
            }
            case 101043: {
                // This code opens a non-cancelable dialog whose only button finishes the activity
                // through RegisterPhoneTwoStep$7.
                new AlertDialog.Builder(this).setMessage(R.string.register_code_reget_tip).setNeutralButton(R.string.certain, new RegisterPhoneTwoStep$7(this)).setCancelable(false).create().show();
                break;
            }
            default: {
                this.showErrorWithCode(R.string.register_sms_code_fail, errorCode);
                break;
            }
        }
    }
}
