/*
 * Entry screen of registration, where the user picks phone or email and must first tick the
 * agreement box. Either choice opens AreaSelectActivity and tells it which screen to forward to,
 * plus a user type for email. The OAuth extra from this screen's intent is passed along. Back,
 * from the title bar or the hardware key, asks whether to abort, and confirming opens the login
 * screen and closes this one. Every finish uses a fade-down exit animation.
 */
package com.hikvision.hikconnect.pre.register;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.pre.register.registerforemail.RegisterEmailOneStep;
import com.hikvision.hikconnect.pre.register.registerforphone.RegisterPhoneOneStep;
import com.hikvision.hikconnect.register.RegisterDealActivity;
import com.hikvision.hikconnect.util.ActivityUtils;
import com.videogo.main.RootActivity;
import com.videogo.widget.TitleBar;

public class RegisterSelectUserType extends RootActivity implements View.OnClickListener {
    @BindView(R.id.title_bar)
    public TitleBar mTitleBar;//titleBar

    @BindView(R.id.register_by_phone)
    public LinearLayout mFamilyLayout;//手机注册

    @BindView(R.id.register_by_email)
    public LinearLayout mEnterpriseLayout;//邮箱 注册

    @BindView(R.id.agree_deal_cb)
    public CheckBox mCheckDealBox;//同意协议 multiselect box

    @BindView(R.id.view_deal)
    public TextView mViewDeal;//查看协议

    /**
     * 页面生命周期管理
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_type_page);
        ButterKnife.bind(this);

        // 设置toolbar
        mTitleBar.addBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAbortDialog();
            }
        });

        //查看协议
        mViewDeal.setOnClickListener(this);
        //注册方式
        mFamilyLayout.setOnClickListener(this);
        // The box toggles itself; its click reaches onClick but falls to the default branch, and
        // goToAreaSelect reads its state later.
        mCheckDealBox.setOnClickListener(this);
        mEnterpriseLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_by_phone://手机注册
                goToAreaSelect(0);
                break;
            case R.id.register_by_email://邮箱注册
                goToAreaSelect(1);
                break;
            case R.id.view_deal://查看协议
                startActivity(new Intent(this, RegisterDealActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * userType 0 means phone and any other value means email. Without a ticked box nothing starts
     * and only a toast shows.
     */
    private void goToAreaSelect(int userType) {
        if (!mCheckDealBox.isChecked()) {
            showToast(R.string.register_must_agree);
        } else {
            Intent intent = new Intent(this, AreaSelectActivity.class);
            // The mode comes from a constant of the AreaSelectActivity in accountmgt, not from
            // this package's MODE_ fields, and its value decides how the area screen behaves.
            intent.putExtra("requestCode", com.hikvision.hikconnect.accountmgt.AreaSelectActivity.REGISTER_REQUEST_CODE);
            intent.putExtra("com.videogo.EXTRA_LOGIN_OAUTH",
                    getIntent().getStringExtra("com.videogo.EXTRA_LOGIN_OAUTH"));
            // Phone puts no usertype extra, so the area screen keeps its MAX_VALUE default and
            // forwards none. Email puts 1, which the area screen forwards.
            if (userType == 0) {
                intent.putExtra("forwardclass", RegisterPhoneOneStep.class);
            } else {
                intent.putExtra("forwardclass", RegisterEmailOneStep.class);
                intent.putExtra("usertype", userType);
            }
            startActivity(intent);
        }
    }

    /**
     * 返回按钮dialog
     */
    final void showAbortDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.register_abort_dialog_content));
        builder.setTitle(getString(R.string.register_abort_dialog_title));

        DialogInterface.OnClickListener ocl = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The dialog is dismissed only while the activity is not already finishing.
                if (!isFinishing()) {
                    dialog.dismiss();
                }
                // Opens the login screen first, then finishes this one with the fade-down exit set
                // in finish.
                ActivityUtils.openClosableLogin(RegisterSelectUserType.this);
                finish();
            }
        };
        builder.setPositiveButton(getString(R.string.register_abort_dialog_sure), ocl);
        builder.setNegativeButton(getString(R.string.register_abort_dialog_cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (!isFinishing()) {
                            dialog.dismiss();
                        }
                    }
                });
        builder.create().show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default back handling is skipped and the
        // screen closes only if the dialog is confirmed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showAbortDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        super.finish();
        // Must follow super.finish(): 0 gives no enter animation for the screen shown next, and
        // fade_down animates this one leaving.
        overridePendingTransition(0, R.anim.fade_down);
    }
}
