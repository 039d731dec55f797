/*
 * Runs the first screen of email registration, where the user types an email address and asks for
 * a verification code. onCreate binds the views, creates the presenter and prefills the field from
 * the shared preference file. The Next button hands the text to the presenter. The presenter
 * answers through the contract: getActivity on success, which opens RegisterEmailTwoStep with the
 * address, user type, area and OAuth extra, or showRegisterError with the server's code. Cancel
 * asks for confirmation, then clears the preference file and opens the login screen.
 */
package com.hikvision.hikconnect.pre.register.registerforemail;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.util.ActivityUtils;
import com.videogo.app.BaseActivity;
import com.videogo.restful.bean.resp.AreaItem;

import unnamed.ActivityStackManager;

/**
 * 功能： 邮箱注册第一步，输入邮箱并获取邮箱验证码
 */
public class RegisterEmailOneStep extends BaseActivity implements View.OnClickListener, RegisterEmailOneStepContract.OneStepView {

    /**
     * Filled by ButterKnife.bind in onCreate, so they are null before that call. The phone-named
     * views are given email titles, labels and hints in onCreate.
     */
    @BindView(R.id.cancel_btn)Button mCancel;
    @BindView(R.id.phone_no_tv)TextView mRegisterManner;
    @BindView(R.id.register_tv)TextView mRegisterTitle;
    @BindView(R.id.phone_no_et)EditText mPhoneEt;
    @BindView(R.id.next_btn)Button mNextButton;
    @BindView(R.id.previous_btn)Button mPreButton;


    private RegisterEmailOneStepPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStackManager.getInstance().putActivity(getLocalClassName(), this);
        setContentView(R.layout.register_step_one);
        mPresenter = new RegisterEmailOneStepPresenter(this);

        // Has to follow setContentView, because the bound views are looked up in the inflated
        // layout; every field access below depends on it.
        ButterKnife.bind(this);

        // 1. initialize view
        mNextButton.setOnClickListener(this);
        mPreButton.setOnClickListener(this);
        mCancel.setOnClickListener(this);
        // The saved address is read from key phone_no_key, and a missing value gives an empty
        // field. The Cancel path clears this same file.
        SharedPreferences preferences = getSharedPreferences("videoGo", Context.MODE_PRIVATE);
        String phoneNo = preferences.getString("phone_no_key", "");
        mPhoneEt.setText(phoneNo);

        mRegisterTitle.setText(R.string.register_title_email);
        mRegisterManner.setText(R.string.register_email);

        mPhoneEt.setHint(R.string.register_email_et);
        // Limits the address to 50 characters; setFilters replaces any filters the layout
        // declared.
        mPhoneEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
    }


    @Override
    public final void showRegisterError(int errorCode) {
        // Turns a server error code from the presenter's failure path into a message. 101006 and
        // 101026 share one text; any unlisted code falls to the default, which shows a generic
        // failure text together with the code.
        switch(errorCode) {
            case 101006: // 邮箱被使用过
            case 101026: // 邮箱被使用过
                showMessage(R.string.register_email_used);
                break;
            case 101008: // 邮箱非法
                showMessage(R.string.register_email_illeagel);
                break;
            case 101009: // 邮箱和用户名不匹配
                showMessage(R.string.email_not_match_user_name);
                break;
            case 101011: // 验证码错误
                showMessage(R.string.verify_code_incorret);
                break;
            case 101019:
                showMessage(R.string.register_user_name_exist);
                break;
            case 101020:
                showMessage(R.string.register_email_get_only_once);
                break;
            case 101021:
                showMessage(R.string.register_para_exception);
                break;
            case 101032:
                showMessage(R.string.email_info_is_invalidate);
                break;
            default:
                showErrorMessage(R.string.get_security_code_fail, errorCode);
                break;
        }
    }

    /**
     * 功能： 获取邮箱验证码完成之后，用户输入的邮箱和用户类型，区域名称需要转发送给邮箱验证的第二步
     * 1. 获取输入的邮箱
     * 2. 传的参数：
     * 2-1. 用户类型 2-2. 邮箱 2-3. 区域
     */
    @Override
    public final void getActivity() {
        // Without launch extras nothing happens here, so a successful request leaves the user on
        // this screen.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing usertype extra reads as 0.
            int UserType = extras.getInt("usertype");
            AreaItem areaItem = (AreaItem) getIntent().getSerializableExtra("areaItem");
            Intent intent = new Intent(this, RegisterEmailTwoStep.class);
            // 将需要信息通过Intent传递到下一步
            intent.putExtra("phone_no_key", mPhoneEt.getText().toString());
            intent.putExtra("usertype", UserType);
            intent.putExtra("areaItem", areaItem);
            // The OAuth extra is passed on unchanged so the last step can give it to the welcome
            // screen.
            intent.putExtra("com.videogo.EXTRA_LOGIN_OAUTH", getIntent().getStringExtra("com.videogo.EXTRA_LOGIN_OAUTH"));
            startActivity(intent);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.previous_btn: // 向前按钮，到前一个Activity
                onBackPressed();
                break;
            case R.id.cancel_btn: // 取消按钮， 到登录Activity
            {
                // Cancel only opens a confirmation dialog; nothing is cleared unless the positive
                // button is pressed.
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setMessage(getString(R.string.register_abort_dialog_content));
                dialog.setTitle(getString(R.string.register_abort_dialog_title));
                dialog.setPositiveButton(getString(R.string.register_abort_dialog_sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!isFinishing()) {
                            dialog.dismiss();
                        }
                        // clear() removes every key in the file, not just the prefilled address,
                        // and commit() writes synchronously before the login screen opens.
                        getSharedPreferences("videoGo", Context.MODE_PRIVATE).edit().clear().commit();
                        ActivityUtils.openClosableLogin(RegisterEmailOneStep.this);
                    }
                });
                dialog.setNegativeButton(getString(R.string.register_abort_dialog_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!isFinishing()) {
                            dialog.dismiss();
                        }
                    }
                });
                dialog.create().show();
            }
                break;
            case R.id.next_btn: // 下一步按钮， 到验证码Activity
                // An empty field is caught here and never reaches the presenter; any other text,
                // even an invalid address, is sent and left for the server to reject, for example
                // with 101008.
                if (TextUtils.isEmpty(mPhoneEt.getText().toString())) {
                    showMessage(R.string.register_email_is_null);
                } else {
                    mPresenter.sendEmailVerCode(mPhoneEt.getText().toString());
                }
                break;
            default:
                break;
        }
    }
}
