/*
 * Lets the user set a new password. The field starts masked and a toggle button can reveal it. The
 * submit button enables once more than five characters are typed, and a click checks for 6 to 16
 * trimmed characters before starting SdkRequestThread with the decrypted stored password and the
 * new one. handler treats message 53 as success, which saves the new password to AppSettings and
 * closes the screen, and 54 as failure, where arg1 picks the response. Pressing back does nothing
 * here.
 */
package com.hikvision.hikconnect.password;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.util.ActivityUtils;
import com.videogo.main.RootActivity;
import com.videogo.widget.TitleBar;

import unnamed.AppSettings;
import unnamed.SdkRequestThread;

@SuppressLint({"HandlerLeak"})
public class ResetPassWordActivity
  extends RootActivity
{
  Button completeButton;
  EditText pwdEdit;
  Button pwdStatusButton;
  // Created while the activity is constructed, so it is bound to the main looper and may touch
  // views.
  Handler handler = new Handler()
  {
    @Override
    public final void handleMessage(Message paramAnonymousMessage)
    {
      super.handleMessage(paramAnonymousMessage);
      switch (paramAnonymousMessage.what)
      {
      case 53: 
        // password changed successfully
        AppSettings.getInstance().setSecurityPassword(pwdEdit.getText().toString().trim());
        ResetPassWordActivity.this.showToast(R.string.account_modify_update_success);
        finish();
        break;
      case 54: 
        // password change failed, arg1 holds the error code
        switch (paramAnonymousMessage.arg1)
        {
        case 99991: 
          ResetPassWordActivity.this.showToast(R.string.modify_password_fail_network_exception);
          break;
        case 99997: 
          ActivityUtils.redirectToLogin(ResetPassWordActivity.this);
          break;
        case 99999: 
          ResetPassWordActivity.this.showToast(R.string.modify_password_fail_server_exception);
          break;
        case 101014: 
          ResetPassWordActivity.this.showToast(R.string.old_password_error);
          break;
        case 106002: 
          ActivityUtils.openHardwareVerify(ResetPassWordActivity.this, null);
          break;
        default: 
          ResetPassWordActivity.this.showErrorToast(R.string.modify_password_fail_server_exception, paramAnonymousMessage.arg1);
          break;
        }
        break;
      default: 
        break;
      }
    }
  };
  
  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.reset_password);
    ((TitleBar)findViewById(R.id.title_status)).setTitle(R.string.setting_pwd);
    pwdEdit = ((EditText)findViewById(R.id.reset_pwd_edit));
    // Starts masked; the toggle's selected state stands for "shown", so the state and the
    // transformation method are always changed together.
    pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
    pwdStatusButton = ((Button)findViewById(R.id.pwd_status_btn));
    pwdStatusButton.setSelected(false);
    completeButton = ((Button)findViewById(R.id.complete_btn));
    completeButton.setEnabled(false);
    pwdStatusButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public final void onClick(View paramAnonymousView)
      {
        if (pwdStatusButton.isSelected())
        {
          pwdStatusButton.setSelected(false);
          pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        else
        {
          pwdStatusButton.setSelected(true);
          pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        pwdStatusButton.invalidate();
        // Puts the cursor at the end of the trimmed text after the swap; for "abc" followed by two
        // spaces it lands at 3.
        pwdEdit.setSelection(pwdEdit.getText().toString().trim().length());
      }
    });
    pwdEdit.addTextChangedListener(new TextWatcher()
    {
      @Override
      public final void afterTextChanged(Editable paramAnonymousEditable) {}
      
      @Override
      public final void beforeTextChanged(CharSequence paramAnonymousCharSequence, int paramAnonymousInt1, int paramAnonymousInt2, int paramAnonymousInt3) {}
      
      @Override
      public final void onTextChanged(CharSequence paramAnonymousCharSequence, int paramAnonymousInt1, int paramAnonymousInt2, int paramAnonymousInt3)
      {
        // Counts untrimmed characters, so "abcde" plus a space enables the button, yet the click
        // check trims it to five and shows the too-short toast.
        if (paramAnonymousCharSequence.toString().length() > 5) {
          completeButton.setEnabled(true);
        } else {
          completeButton.setEnabled(false);
        }
        completeButton.invalidate();
      }
    });
    completeButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public final void onClick(View paramAnonymousView)
      {
        // The checks run in order on trimmed text: empty, shorter than 6, longer than 16. Each
        // shows its own toast and stops, so only 6 to 16 trimmed characters reach the request.
        if (TextUtils.isEmpty(pwdEdit.getText()))
        {
          ResetPassWordActivity.this.showToast(R.string.newpwd_not_empty);
          return;
        }
        if (pwdEdit.getText().toString().trim().length() < 6)
        {
          ResetPassWordActivity.this.showToast(R.string.new_password_too_short);
          return;
        }
        if (pwdEdit.getText().toString().trim().length() > 16)
        {
          ResetPassWordActivity.this.showToast(R.string.new_password_too_long);
          return;
        }
        // The stored password is passed decrypted as the old one and the trimmed text as the new
        // one; handler goes along, and its 53 and 54 cases react to the outcome.
        new SdkRequestThread(ResetPassWordActivity.this, handler, AppSettings.getInstance().getDecryptedPassword(), pwdEdit.getText().toString().trim()).start();
      }
    });
  }
  
  // Empty override, so the back key does not leave this screen.
  @Override
  public void onBackPressed() {}
}
