/*
 * The image-code login step: the user name and password arrive as intent extras, and a background
 * thread fetches an image code for the account key and sets it into the image view. The login
 * button sends that same key, the password and the typed code. The key is the stored region info
 * followed by the user name, and it is used for both the image and the login. A successful login
 * saves the user's index code, name and password and opens the main tab. A failure shows the error
 * code, clears the input and fetches a new image.
 */
package com.hikvision.hikconnect.login;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.util.ActivityUtils;
import com.videogo.main.RootActivity;
import com.videogo.pre.biz.BizFactory;
import com.videogo.pre.biz.user.ILoginBiz;
import com.videogo.pre.model.user.LoginInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.Utils;

import rx.Subscriber;
import unnamed.AppSettings;
import unnamed.CloudRepository;

/**
 * Login that the server asked to confirm with an image code (error 101015): shows the image for
 * the account, then logs in again with the typed code.
 */
public class VerifyCodeActivity extends RootActivity implements View.OnClickListener {
    /**
     * Both stay null when the intent has no extras; string concatenation in account() then appends
     * the text null.
     */
    private String userName;
    private String password;
    private ImageView codeImage;
    private EditText codeEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verify_code_page);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            userName = bundle.getString("userName");
            password = bundle.getString("password");
        }
        codeImage = (ImageView) findViewById(R.id.verify_code_img);
        codeEdit = (EditText) findViewById(R.id.verify_code_et);
        findViewById(R.id.refresh_tv).setOnClickListener(this);
        findViewById(R.id.login_btn).setOnClickListener(this);
        findViewById(R.id.cancel_btn).setOnClickListener(this);
        loadCode();
    }

    /**
     * Builds the account key as region prefix plus user name: region R and user U give RU, and a
     * null region adds nothing, giving just U.
     */
    private String account() {
        String region = AppSettings.getInstance().regionInfo;
        return (region == null ? "" : region) + userName;
    }

    private void loadCode() {
        final String indexCode = account();
        // A plain thread does the blocking fetch, and the drawable is set back through
        // runOnUiThread because views may only be touched on the main thread; each refresh starts
        // another thread, and the last one to finish sets the image.
        new Thread() {
            @Override
            public void run() {
                final Drawable drawable = CloudRepository.loadCheckCode(indexCode);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        codeImage.setImageDrawable(drawable);
                    }
                });
            }
        }.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.refresh_tv:
                loadCode();
                break;
            case R.id.cancel_btn:
                finish();
                break;
            case R.id.login_btn:
                // Leading and trailing spaces are dropped, so a code made only of spaces counts as
                // empty and no request is sent.
                String code = codeEdit.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    Utils.showToast(this, R.string.verify_code_is_null);
                    return;
                }
                // account() is called again here, so the login uses the region info current at the
                // moment of the tap.
                BizFactory.create(ILoginBiz.class).login(account(), password, code, false).subscribe(new Subscriber<LoginInfo>() {
                    @Override
                    public void onNext(LoginInfo loginInfo) {
                        // The index code comes from the server's user data, while the stored name
                        // is the bare user name, not the region-prefixed key.
                        AppSettings.getInstance().updateUserInfo(loginInfo.getUserDto().getIndexCode(), userName, password);
                        ActivityUtils.openMainTab(VerifyCodeActivity.this);
                        finish();
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors that are not VideoGoNetSDKException are shown with code 0.
                        int errorCode = e instanceof VideoGoNetSDKException ? ((VideoGoNetSDKException) e).getErrorCode() : 0;
                        Utils.showToast(VerifyCodeActivity.this, R.string.login_fail, errorCode);
                        // The typed code is cleared and a new image is fetched, so the next try
                        // starts from an empty field and a fresh image.
                        codeEdit.setText("");
                        loadCode();
                    }
                });
                break;
            default:
                break;
        }
    }
}
