/*
 * On creation it reads the account's terminal list to decide whether this phone is bound and shows
 * that state; a TerminalEvent posted once a bind or unbind completes makes it read again. Tapping
 * the bind row fills the shared TerminalBindState singleton with the contact to send a code to and
 * opens the code request screen, telling it whether to bind or unbind; the terminal row opens the
 * full list. It registers with EventBus in onCreate and unregisters in onDestroy so no event
 * reaches a destroyed screen.
 */
package com.hikvision.hikconnect.accountmgt.terminalbind;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hikvision.hikconnect.R;
import com.videogo.accountmgt.UserInfo;
import com.videogo.main.RootActivity;
import com.videogo.pre.biz.BizFactory;
import com.videogo.pre.biz.account.terminalbind.ITerminalBindBiz;
import com.videogo.pre.model.account.terminalbind.TerminalBindDeviceInfo;
import com.videogo.util.Utils;
import com.videogo.widget.TitleBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import rx.Subscriber;
import unnamed.AppSettings;
import unnamed.TerminalBindState;
import unnamed.TerminalEvent;
import unnamed.UserInfoManager;

/**
 * Account safety: whether this phone is bound to the account (turned on or off after a code sent
 * to the account's phone or e-mail) and the list of the account's terminals.
 */
public class AccountSafeActivity extends RootActivity implements View.OnClickListener {
    private TextView bindStateTv;
    /**
     * Last bind state read from the server; false until the first answer arrives, so a tap before
     * then asks to bind.
     */
    private boolean bound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_safe_page);
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(R.string.account_safe_title);
        titleBar.addBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bindStateTv = (TextView) findViewById(R.id.account_safe_bind_state_tv);
        findViewById(R.id.account_safe_bind_layout).setOnClickListener(this);
        findViewById(R.id.account_safe_terminal_list_layout).setOnClickListener(this);
        // Registration lets a bind finished on the later screens reload the state shown here.
        EventBus.getDefault().register(this);
        loadBindState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /** This phone counts as bound when the account's terminal list shows it with the "Bind" sign type. */
    private void loadBindState() {
        BizFactory.create(ITerminalBindBiz.class).queryTerminalBindList()
                .compose(Utils.<List<TerminalBindDeviceInfo>>applySchedulers())
                .subscribe(new Subscriber<List<TerminalBindDeviceInfo>>() {
                    @Override
                    public void onNext(List<TerminalBindDeviceInfo> terminals) {
                        // Reset on each answer so a phone missing from a fresh list reads as not
                        // bound.
                        bound = false;
                        String sign = AppSettings.getInstance().getHardwareCode();
                        // The phone's hardware code is compared with each terminal's sign; the
                        // loop runs to the end, so when several terminals share the sign the last
                        // one decides.
                        for (TerminalBindDeviceInfo terminal : terminals) {
                            if (terminal.getSign().equals(sign)) {
                                bound = "Bind".equalsIgnoreCase(terminal.getSignType());
                            }
                        }
                        bindStateTv.setText(bound ? R.string.terminal_bind_status_binded : R.string.account_safe_not_bound);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the label shows an error while bound keeps its previous
                        // value.
                        bindStateTv.setText(R.string.operational_fail);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TerminalEvent event) {
        loadBindState();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.account_safe_bind_layout:
                // the code goes to the account's phone, or to its e-mail when it has no phone
                UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
                String phone = userInfo == null ? null : userInfo.getPhone();
                String email = userInfo == null ? null : userInfo.getEmail();
                TerminalBindState state = TerminalBindState.getInstance();
                // 2 marks this bind or unbind flow in the shared state; the terminal list sets 1
                // before its own validation.
                state.state = 2;
                state.contactType = TextUtils.isEmpty(phone) ? "EMAIL" : "PHONE";
                // With neither phone nor e-mail the contact becomes an empty string, not null.
                state.fuzzyContact = TextUtils.isEmpty(phone) ? (email == null ? "" : email) : phone;
                Intent intent = new Intent(this, TerminalValidateCodeGetActivity.class);
                // Inverted: when bound the next steps unbind, otherwise they bind.
                intent.putExtra("validate_is_bind", !bound);
                startActivity(intent);
                break;
            case R.id.account_safe_terminal_list_layout:
                startActivity(new Intent(this, TerminalListActivity.class));
                break;
            default:
                break;
        }
    }
}
