/*
 * Screen that shows the fuzzyContact of the account's phone or email and, on confirmation,
 * requests a terminal-bind validation code for it. onCreate reads the shared TerminalBindState
 * singleton to pick the contact, the intent extra validate_is_bind to choose the bind type, and
 * AppSettings for the credentials sent with the request. A successful request opens
 * TerminalValidateCompleteActivity and passes along whether the contact is a phone. The activity
 * stays registered on the default EventBus from onCreate to onDestroy and closes itself when a
 * TerminalEvent arrives.
 */
package com.hikvision.hikconnect.accountmgt.terminalbind;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.oblatix.ezvizlog.OblatixLog;
import com.videogo.util.MD5Util;
import com.hikvision.hikconnect.R;
import com.videogo.app.BaseActivity;
import com.videogo.pre.biz.BizFactory;
import com.videogo.pre.biz.account.terminalbind.ITerminalBindBiz;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;
import com.videogo.widget.TitleBar;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppSettings;
import unnamed.TerminalEvent;
import unnamed.LogEvent;
import unnamed.PreferenceKey;
import unnamed.TerminalBindState;
import org.greenrobot.eventbus.Subscribe;
import rx.Observable;
import rx.Subscriber;

public class TerminalValidateCodeGetActivity extends BaseActivity{
    /**
     * Set once in onCreate from the intent; in the request, true maps to bind type 0 and false to
     * bind type 1.
     */
    boolean isBind = false;
    /**
     * True when the contact type is PHONE; it is forwarded to the next screen under the PHONE
     * extra.
     */
    boolean phoneValidate = false;
    ITerminalBindBiz terminalBindBiz;
    AppSettings accountInfo;
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;

    @BindView(R.id.terminal_validate_hint_tv)
    TextView terminalValidateHintTv;
    @BindView(R.id.terminal_validate_next)
    TextView validateNextTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_terminal_vaildate_get_page);

        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // Both stay empty when the bind state is none of 1 to 4, or is 4 without user info, so the
        // mail hint is then shown with an empty contact.
        String fuzzyContact = "";
        String type = "";

        mTitleBar.setTitle(R.string.terminal_bind_validate_account);
        mTitleBar.addBackButton(R.drawable.common_title_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling reports result code 1000 to the caller before closing.
                setResult(1000);
                finish();
            }
        });

        // States 1 to 3 hold the contact directly, state 4 takes it from the bind user info
        final TerminalBindState bindState = TerminalBindState.getInstance();
        if (bindState.state == 1 ||
                bindState.state == 2 ||
                bindState.state == 3) {
            type = bindState.contactType;
            fuzzyContact = bindState.fuzzyContact;
        } else if (bindState.state == 4 && bindState.userInfoResp != null){
            type = bindState.userInfoResp.contact.getType();
            fuzzyContact = bindState.userInfoResp.contact.getFuzzyContact();
        }

        isBind = getIntent().getBooleanExtra("validate_is_bind", false);
        terminalBindBiz = BizFactory.create(ITerminalBindBiz.class);
        accountInfo = AppSettings.getInstance();
        if (type.equals("PHONE")) {
            phoneValidate = true;
            terminalValidateHintTv.setText(String.format(Locale.US,
                    getResources().getString(R.string.terminal_validate_dialog_phone_hint), fuzzyContact));
        } else {
            terminalValidateHintTv.setText(String.format(Locale.US,
                    getResources().getString(R.string.terminal_validate_dialog_mail_hint), fuzzyContact));
        }

        validateNextTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The log event is chosen from bindState.contactType, not from the local type
                // computed above.
                if (bindState.contactType.equals("PHONE")) {
                    OblatixLog.log(new LogEvent(170027));
                } else {
                    OblatixLog.log(new LogEvent(170026));
                }
                String userName = accountInfo.userName;
                // For login type 1 the region info is prefixed to the user name, so region X and
                // user bob are sent as Xbob; any other login type sends the user name alone.
                if (accountInfo.loginType == 1) {
                    userName = accountInfo.regionInfo + accountInfo.userName;
                }

                showWaitingDialog();
                int bindType = isBind ? 0 : 1;
                // The password is sent as the MD5 of the decrypted stored password, and the last
                // argument is true only when INTEGER_KEY_2 holds 1.
                Observable observable = terminalBindBiz.terminalBindValidateByPhoneOrEmail(userName, MD5Util.getMD5String(accountInfo.getDecryptedPassword()), bindType,
                        PreferenceKey.INTEGER_KEY_2.get().intValue() == 1).
                        compose(Utils.applySchedulers());
                observable.subscribe(new Subscriber(){
                    @Override
                    public void onNext(Object o) {
                        dismissWaitingDialog();
                        Intent intent = new Intent(TerminalValidateCodeGetActivity.this, TerminalValidateCompleteActivity.class);
                        intent.putExtra("PHONE", phoneValidate);
                        startActivity(intent);
                    }

                    // Nothing to do here, because the waiting dialog is already dismissed in
                    // onNext or onError.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.logDebug("TerminalValidateCodeGet", "e"+e);
                        dismissWaitingDialog();
                        if (e instanceof VideoGoNetSDKException) {
                            VideoGoNetSDKException sdk = (VideoGoNetSDKException) e;

                            int errorCode = sdk.getErrorCode();
                            // 101041 shows check_code_limit and any other SDK code shows a generic
                            // operational failure; errors of other types only dismiss the dialog.
                            switch(errorCode) {
                                case 101041:
                                    showToast(R.string.check_code_limit);
                                    break;
                                default:
                                    showToast(R.string.operational_fail);
                                    break;
                            }
                        }
                    }
                });
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate so the finished activity no longer receives
        // events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any TerminalEvent, whatever its contents, finishes this screen on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TerminalEvent event) {
        finish();
    }
}
