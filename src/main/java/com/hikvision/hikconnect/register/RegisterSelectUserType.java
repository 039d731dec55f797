/*
 * Lets the user start registration by phone or by email, or open the agreement and privacy pages.
 * Both registration routes open AreaSelectActivity with the registration request code, the next
 * step's class as forwardclass, and the oauth extra copied from this page's own intent. When the
 * terms section is visible, registration also requires the agreement checkbox to be ticked;
 * otherwise a toast is shown. Leaving through the title bar back button or the back key first asks
 * for confirmation, and finish always plays the fade_down exit animation.
 */
package com.hikvision.hikconnect.register;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.accountmgt.AreaSelectActivity;
import com.hikvision.hikconnect.localmgt.about.ServiceTermActivity;
import com.hikvision.hikconnect.register.byemail.RegisterStepOne;
import com.hikvision.hikconnect.register.byphone.RegisterPhoneStep;
import com.videogo.constant.Config;
import com.videogo.main.RootActivity;
import com.videogo.widget.TitleBar;

/**
 * <p>
 * 注册方式选择页面
 */
public class RegisterSelectUserType
        extends RootActivity
        implements View.OnClickListener {
    /**
     * All views are looked up once in initUi and read by onClick; serviceLayout's current
     * visibility decides whether agreement is enforced.
     */
    private LinearLayout registerByPhoneLayout;
    private TextView viewDealText;
    private TextView privacyStatementText;
    private CheckBox agreeCheckBox;
    private TitleBar titleBar;
    private LinearLayout serviceLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_type_page);
        initUi();
    }

    private void initUi() {
        registerByPhoneLayout = (LinearLayout) findViewById(R.id.register_by_phone);
        agreeCheckBox = (CheckBox) findViewById(R.id.agree_deal_cb);
        viewDealText = (TextView) findViewById(R.id.view_deal);
        privacyStatementText = (TextView) findViewById(R.id.privacy_statement);
        titleBar = (TitleBar) findViewById(com.elvoro.did.R.id.title_bar);
        serviceLayout = (LinearLayout) findViewById(R.id.service_ll);
        // This only turns the terms views on. When the flag is off, they keep whatever visibility
        // the layout gives them, and onClick follows serviceLayout's visibility rather than the
        // flag.
        if (Config.showServiceTerms) {
            serviceLayout.setVisibility(View.VISIBLE);
            viewDealText.setVisibility(View.VISIBLE);
            privacyStatementText.setVisibility(View.VISIBLE);
        }
        // The title bar back button does not close the page directly; it goes through the abort
        // confirmation.
        titleBar.addBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAbortDialog();
            }
        });

        viewDealText.setOnClickListener(this);
        registerByPhoneLayout.setOnClickListener(this);
        privacyStatementText.setOnClickListener(this);
        agreeCheckBox.setOnClickListener(this);
        // The email entry is not kept in a field because only its click is needed.
        findViewById(R.id.register_by_email).setOnClickListener(this);
    }

    /**
     * <p>
     * customer button clicked listener
     */
    @Override
    public void onClick(View v) {
        // Shared by the branches that build an intent; it stays null for the deal page and for
        // unrecognised ids.
        Intent registerIntent = null;
        switch (v.getId()) {
            case R.id.register_by_phone:
                // With the terms visible, the checkbox must be ticked; with them hidden, the same
                // intent is sent without the check. Example: terms visible and box unticked gives
                // the register_must_agree toast and no navigation.
                if (serviceLayout.getVisibility() == View.VISIBLE) {
                    if (agreeCheckBox.isChecked()) {
                        registerIntent = new Intent(RegisterSelectUserType.this,
                                AreaSelectActivity.class);
                        // The phone and email branches build identical intents except for
                        // forwardclass, which is RegisterPhoneStep here and RegisterStepOne for
                        // email.
                        registerIntent.putExtra("requestCode",
                                AreaSelectActivity.REGISTER_REQUEST_CODE);
                        registerIntent.putExtra("forwardclass",
                                RegisterPhoneStep.class);
                        // Copied from the intent that opened this page, so it is null when that
                        // intent carried no oauth value; passing it on makes it available to the
                        // next activity.
                        registerIntent.putExtra("com.videogo.EXTRA_LOGIN_OAUTH", getIntent().getStringExtra("com.videogo.EXTRA_LOGIN_OAUTH"));
                        startActivity(registerIntent);
                    } else {
                        showToast(R.string.register_must_agree);
                    }
                } else {
                    registerIntent = new Intent(RegisterSelectUserType.this,
                            AreaSelectActivity.class);
                    registerIntent.putExtra("requestCode",
                            AreaSelectActivity.REGISTER_REQUEST_CODE);
                    registerIntent.putExtra("forwardclass",
                            RegisterPhoneStep.class);
                    registerIntent.putExtra("com.videogo.EXTRA_LOGIN_OAUTH", getIntent().getStringExtra("com.videogo.EXTRA_LOGIN_OAUTH"));
                    startActivity(registerIntent);
                }

                break;
            case R.id.view_deal:
                // 点击查看协议，跳转到注册协议页面
                startActivity(new Intent(RegisterSelectUserType.this,
                        RegisterDealActivity.class));
                break;
            // 隐私声明
            case R.id.privacy_statement:
                // The privacy page can be opened without ticking the agreement; EXTRA_FLAG is sent
                // as false.
                registerIntent = new Intent(RegisterSelectUserType.this,
                        ServiceTermActivity.class);
                registerIntent.putExtra("com.videogo.EXTRA_FLAG", false);
                startActivity(registerIntent);
                break;
            case R.id.register_by_email:
                // Follows the same agreement rule as the phone branch.
                if (serviceLayout.getVisibility() == View.VISIBLE) {
                    if (agreeCheckBox.isChecked()) {
                        registerIntent = new Intent(RegisterSelectUserType.this,
                                AreaSelectActivity.class);
                        registerIntent.putExtra("requestCode",
                                AreaSelectActivity.REGISTER_REQUEST_CODE);
                        registerIntent.putExtra("forwardclass",
                                RegisterStepOne.class);
                        registerIntent.putExtra("com.videogo.EXTRA_LOGIN_OAUTH", getIntent().getStringExtra("com.videogo.EXTRA_LOGIN_OAUTH"));
                        startActivity(registerIntent);
                    } else {
                        showToast(R.string.register_must_agree);
                    }
                } else {
                    registerIntent = new Intent(RegisterSelectUserType.this,
                            AreaSelectActivity.class);
                    registerIntent.putExtra("requestCode",
                            AreaSelectActivity.REGISTER_REQUEST_CODE);
                    registerIntent.putExtra("forwardclass",
                            RegisterStepOne.class);
                    registerIntent.putExtra("com.videogo.EXTRA_LOGIN_OAUTH", getIntent().getStringExtra("com.videogo.EXTRA_LOGIN_OAUTH"));
                    startActivity(registerIntent);
                }

                break;
            default:
                break;
        }
    }

    /**
     * Every exit, including the one from the abort dialog, plays no enter animation and fade_down
     * on the closing page.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.fade_down);
    }

    /**
     * The positive button dismisses the dialog and finishes the page; the negative button only
     * dismisses. Each skips dismiss once the activity is already finishing.
     */
    final void showAbortDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.register_abort_dialog_content));
        builder.setTitle(getString(R.string.register_abort_dialog_title));
        builder.setPositiveButton(getString(R.string.register_abort_dialog_sure),
                new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        if (!isFinishing()) {
                            dialog.dismiss();
                        }
                        RegisterSelectUserType.this.finish();
                    }
                });
        builder.setNegativeButton(getString(R.string.register_abort_dialog_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        if (!isFinishing()) {
                            dialog.dismiss();
                        }
                    }
                });

        builder.create().show();
    }

    /**
     * Back is consumed and returns true, so the default handling, which would close the page,
     * never runs and the abort dialog decides instead. Other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode != KeyEvent.KEYCODE_BACK){
            handled = super.onKeyDown(keyCode, event);
        }else{
            showAbortDialog();
            handled = true;
            
        }
        return handled;
    }
}
