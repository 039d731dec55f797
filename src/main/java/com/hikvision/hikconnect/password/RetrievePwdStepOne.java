/*
 * First step of password recovery. The user enters an account, either a username or a region code
 * plus phone number depending on EXTRA_FIND_PWD_TYPE, along with the text from a captcha image,
 * and the screen asks the cloud API for an SMS reset code. Network calls run on background threads
 * that report only by sending UiHandler messages 1 to 6, so views change on the main thread.
 * identifyCode ties each captcha image to the SMS request that follows it. On success the screen
 * opens RetrievePwdStepTwo and starts a countdown before another code can be requested.
 */
package com.hikvision.hikconnect.password;

import com.videogo.util.ConnectionDetector;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.accountmgt.AreaSelectActivity;
import com.videogo.main.RootActivity;
import com.videogo.restful.bean.req.GetSmsResetPwd;
import com.videogo.restful.bean.resp.AreaItem;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.other.GetSmsCodeForResetPwdReq;
import com.videogo.restful.model.other.GetSmsCodeForResetPwdResp;
import com.videogo.util.LogUtil;
import com.videogo.util.ValidateUtil;
import com.videogo.widget.TitleBar;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.ActivityStackManager;
import unnamed.AppSettings;
import unnamed.CloudRepository;
import unnamed.LoadingDialog;
import unnamed.PreferenceKey;

public class RetrievePwdStepOne
  extends RootActivity
  implements View.OnClickListener
{
  /**
   * Timestamp string used to fetch the current captcha and sent again with the SMS request; a
   * worker thread writes it on every reload.
   */
  String identifyCode;
  EditText userNameEdit;
  EditText verifyCodeEdit;
  EditText regionEdit;
  /**
   * Null until onCreate, and sendHandlerMessage drops messages while it is null.
   */
  UiHandler handler = null;
  private TextView refreshText;
  private ImageView verifyCodeImage;
  private Drawable verifyCodeDrawable;
  private ProgressBar verifyCodeProgress;
  private Button completeButton;
  private LoadingDialog loadingDialog = null;
  /**
   * 1 shows the region field and phone entry; 2, the default when the extra is absent, hides the
   * region field and asks for a username.
   */
  private int findPwdType;
  /**
   * Stays -1 until an area is picked; it is passed to AreaSelectActivity as the current choice.
   */
  private int regionId = -1;
  
  /**
   * Lets worker threads and the timer reach the UI; Message.obtain takes a pooled message, and
   * what picks the UiHandler case.
   */
  private void sendHandlerMessage(int what)
  {
    if (handler != null)
    {
      Message message = Message.obtain();
      message.what = what;
      handler.sendMessage(message);
    }
  }
  
  private void sendHandlerMessage(int what, int arg1)
  {
    if (handler != null)
    {
      Message message = Message.obtain();
      message.what = what;
      message.arg1 = arg1;
      handler.sendMessage(message);
    }
  }
  
  /**
   * Handles message 3 on the main thread. Every failure reloads the captcha, so the user must type
   * a new image code before retrying. Account-related codes move focus to the username field, and
   * code-related ones move it to the verify field.
   */
  private void handleGetSmsCodeFail(int errorCode)
  {
    loadingDialog.dismiss();
    loadVerifyCode();
    switch (errorCode)
    {
    case 99991: 
      showErrorToast(R.string.retrive_password_check_network, errorCode);
      break;
    case 101008: 
      showToast(R.string.register_email_illeagel);
      focusUserName();
      break;
    case 101009: 
      showToast(R.string.email_not_match_user_name);
      focusUserName();
      break;
    case 101011: 
      showErrorToast(R.string.verify_code_incorret, errorCode);
      focusVerifyCode();
      break;
    case 101013: 
      // Code 101013 picks its wording by whether the entered name looks like a phone number.
      if (ValidateUtil.isPhoneNumber(userNameEdit.getText().toString())) {
        showErrorToast(R.string.user_phone_not_exist, errorCode);
      } else {
        showErrorToast(R.string.user_name_not_exist, errorCode);
      }
      focusUserName();
      break;
    case 101019: 
      showErrorToast(R.string.register_user_name_exist, errorCode);
      focusUserName();
      break;
    case 101020: 
      showToast(R.string.register_email_get_only_once);
      focusUserName();
      break;
    case 101021: 
      showErrorToast(R.string.register_para_exception, errorCode);
      focusVerifyCode();
      break;
    case 101027: 
      showErrorToast(R.string.user_name_is_subaccount, errorCode);
      focusUserName();
      break;
    default: 
      showErrorToast(R.string.get_security_code_fail, errorCode);
      break;
    }
  }
  
  /**
   * Message 1: clears text typed for the previous image, re-enables refresh, hides the spinner and
   * shows the new drawable.
   */
  private void showVerifyCode()
  {
    verifyCodeEdit.setText("");
    refreshText.setClickable(true);
    verifyCodeProgress.setVisibility(4);
    verifyCodeImage.setImageDrawable(verifyCodeDrawable);
    verifyCodeImage.setVisibility(0);
  }
  
  /**
   * Message 2: the spinner stays visible and the image stays hidden, as loadVerifyCode left them;
   * only refresh is re-enabled so the user can retry.
   */
  private void handleVerifyCodeFail()
  {
    verifyCodeEdit.setText("");
    refreshText.setClickable(true);
    showToast(R.string.load_image_fail);
  }
  
  /**
   * Message 4: builds the step-two intent from the current fields and passes the OAuth extra
   * through unchanged. The button is locked and refresh hidden until the countdown sends message
   * 6.
   */
  private void handleGetSmsCodeSuccess()
  {
    loadingDialog.dismiss();
    Intent intent = new Intent(this, RetrievePwdStepTwo.class);
    intent.putExtra("phone_no_key", userNameEdit.getText().toString());
    if (findPwdType == 1) {
      intent.putExtra("region_nuimber", regionEdit.getText().toString());
    }
    intent.putExtra("com.videogo.EXTRA_LOGIN_OAUTH",
        getIntent().getStringExtra("com.videogo.EXTRA_LOGIN_OAUTH"));
    completeButton.setEnabled(false);
    refreshText.setVisibility(4);
    // count down once per second before another SMS code may be requested
    final Timer timer = new Timer();
    timer.schedule(new TimerTask()
    {
      // Decrements before sending, so the ticks report 59 down to 0, one per second after a
      // one-second delay. The 61st tick reaches -1, sends 6 and cancels both the task and the
      // timer.
      int count = 60;
      
      @Override
      public final void run()
      {
        count--;
        LogUtil.debug("timer", "" + count);
        if (count != -1)
        {
          sendHandlerMessage(5, count);
        }
        else
        {
          sendHandlerMessage(6);
          cancel();
          timer.cancel();
        }
      }
    }, 1000L, 1000L);
    // This activity is not finished here, so it stays in the back stack and the countdown keeps
    // updating it while step two is shown.
    startActivity(intent);
  }
  
  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    ActivityStackManager.getInstance().putActivity(getLocalClassName(), this);
    setContentView(R.layout.retrieve_pwd_step_one);
    handler = new UiHandler();
    loadingDialog = new LoadingDialog(this);
    // Not cancelable, so the dialog stays up until the success or failure handler dismisses it.
    loadingDialog.setCancelable(false);
    TitleBar titleBar = (TitleBar)findViewById(com.elvoro.did.R.id.title_bar);
    userNameEdit = ((EditText)findViewById(R.id.user_name_et));
    completeButton = ((Button)findViewById(R.id.complete_btn));
    refreshText = ((TextView)findViewById(R.id.refresh));
    verifyCodeEdit = ((EditText)findViewById(R.id.verify_code_et));
    verifyCodeImage = ((ImageView)findViewById(R.id.verify_code_img));
    verifyCodeProgress = ((ProgressBar)findViewById(R.id.verify_code_progress));
    regionEdit = ((EditText)findViewById(R.id.regon_text));
    userNameEdit.setHint(R.string.username_or_email);
    // Limits the account field to 50 characters.
    userNameEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(50) });
    titleBar.addBackButton(new View.OnClickListener()
    {
      @Override
      public final void onClick(View paramAnonymousView)
      {
        showAbortDialog();
      }
    });
    titleBar.addRightButton(getText(R.string.first_step_of_three), null).setEnabled(false);
    findPwdType = getIntent().getIntExtra("com.videogo.EXTRA_FIND_PWD_TYPE", 2);
    if (findPwdType == 2)
    {
      String userName = getIntent().getStringExtra("username");
      userNameEdit.setText(userName);
      findViewById(R.id.regon_layout).setVisibility(8);
      findViewById(R.id.regon_line).setVisibility(8);
      userNameEdit.setHint(R.string.login_type_name_hint);
    }
    else
    {
      findViewById(R.id.regon_layout).setVisibility(0);
      findViewById(R.id.regon_line).setVisibility(0);
      // The region prefill prefers the code held in AppSettings and falls back to the
      // REGION_NUMBER preference.
      if (!TextUtils.isEmpty(AppSettings.getInstance().regionCode)) {
        regionEdit.setText(AppSettings.getInstance().regionCode);
      } else {
        regionEdit.setText(PreferenceKey.REGION_NUMBER.get());
      }
      userNameEdit.setHint(R.string.login_type_phone_hint);
      // 3 is the phone input type, which brings up a dial-pad style keyboard.
      userNameEdit.setInputType(3);
    }
    completeButton.setOnClickListener(this);
    refreshText.setOnClickListener(this);
    findViewById(R.id.tel_code_btn).setOnClickListener(this);
    // Starts the first captcha fetch at once; identifyCode stays null until that worker assigns
    // it.
    loadVerifyCode();
  }
  
  @Override
  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    case R.id.complete_btn: 
    {
      // i becomes 1 only when a username is present; if it is empty, a toast is shown and focus
      // moves to the field.
      int i;
      if (TextUtils.isEmpty(userNameEdit.getText().toString()))
      {
        showToast(R.string.register_user_name_is_null);
        i = 0;
      }
      else
      {
        i = 1;
      }
      if (i == 0)
      {
        focusUserName();
        break;
      }
      // The region is required only for phone recovery.
      if ((findPwdType == 1) && (TextUtils.isEmpty(regionEdit.getText().toString().trim())))
      {
        showToast(R.string.regon_not_empty);
        break;
      }
      loadingDialog.show();
      new Thread(new Runnable()
      {
        @Override
        public final void run()
        {
          try
          {
            // The trimmed region text comes first, followed by the raw username: region "44" and
            // name "7700900123" give "447700900123".
            String account = regionEdit.getText().toString().trim() + userNameEdit.getText().toString();
            String code = identifyCode;
            String imageCode = verifyCodeEdit.getText().toString();
            CloudRepository repository = CloudRepository.getInstance();
            GetSmsResetPwd pwd = new GetSmsResetPwd();
            pwd.setAccount(account);
            pwd.setIdentyCode(code);
            pwd.setImageCode(imageCode);
            // Returning without an exception counts as success and sends 4; a
            // VideoGoNetSDKException becomes message 3 carrying its error code.
            repository.restClient.postInfo(new GetSmsCodeForResetPwdReq().buidParams(pwd), "/api/other/smsCode/reset",
                new GetSmsCodeForResetPwdResp());
            sendHandlerMessage(4);
          }
          catch (VideoGoNetSDKException e)
          {
            sendHandlerMessage(3, e.getErrorCode());
          }
        }
      }).start();
      break;
    }
    case R.id.refresh: 
      loadVerifyCode();
      break;
    case R.id.tel_code_btn: 
    {
      Intent intent = new Intent(this, AreaSelectActivity.class);
      intent.putExtra("requestCode", AreaSelectActivity.REQUEST_CODE_SELECT_AREA);
      intent.putExtra("regionalCountry", regionId);
      // The result comes back to onActivityResult under request code 1.
      startActivityForResult(intent, 1);
      break;
    }
    default: 
      break;
    }
  }
  
  @Override
  protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    // Only a RESULT_OK (-1) reply to request 1 that carries an areaItem updates the region. The
    // cursor goes to the end of the new code, and regionId keeps the choice for the next time the
    // picker opens.
    if ((paramInt1 == 1) && (paramInt2 == -1))
    {
      AreaItem areaItem = (AreaItem)paramIntent.getSerializableExtra("areaItem");
      if (areaItem != null)
      {
        regionEdit.setText(areaItem.getTelephoneCode());
        regionEdit.setSelection(areaItem.getTelephoneCode().length());
        regionId = areaItem.getId();
      }
    }
  }
  
  private void focusVerifyCode()
  {
    verifyCodeEdit.requestFocus();
    verifyCodeEdit.setSelection(verifyCodeEdit.getSelectionEnd());
  }
  
  private void focusUserName()
  {
    userNameEdit.requestFocus();
    userNameEdit.setSelection(userNameEdit.getSelectionEnd());
  }
  
  /**
   * Shows the spinner first. With no network, only a toast appears and the image stays hidden
   * until a later reload succeeds.
   */
  private void loadVerifyCode()
  {
    verifyCodeProgress.setVisibility(0);
    verifyCodeImage.setVisibility(4);
    if (!ConnectionDetector.isNetworkAvailable(this))
    {
      showToast(R.string.load_image_fail_network_exception);
    }
    else
    {
      // Refresh stays disabled until message 1 or 2 re-enables it, so fetches never overlap.
      refreshText.setClickable(false);
      new Thread()
      {
        @Override
        public final void run()
        {
          // the current time identifies the requested verify code image
          long timeInMillis = Calendar.getInstance().getTimeInMillis();
          identifyCode = String.valueOf(timeInMillis);
          CloudRepository.getInstance();
          // The drawable is kept in a field so that showVerifyCode can read it on the main thread
          // once message 1 arrives.
          verifyCodeDrawable = CloudRepository.loadCheckCode(identifyCode);
          if (verifyCodeDrawable != null) {
            sendHandlerMessage(1);
          } else {
            sendHandlerMessage(2);
          }
        }
      }.start();
    }
  }
  
  final void showAbortDialog()
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setMessage(getString(R.string.verify_abort_dialog_content));
    builder.setTitle(getString(R.string.register_abort_dialog_title));
    builder.setPositiveButton(getString(R.string.register_abort_dialog_sure),
        new DialogInterface.OnClickListener()
    {
      @Override
      public final void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt)
      {
        // Dismisses the dialog only while the activity is still alive, then finishes with the
        // fade-down exit.
        if (!RetrievePwdStepOne.this.isFinishing()) {
          paramAnonymousDialogInterface.dismiss();
        }
        RetrievePwdStepOne.this.finish();
        RetrievePwdStepOne.this.overridePendingTransition(0, R.anim.fade_down);
      }
    });
    builder.setNegativeButton(getString(R.string.register_abort_dialog_cancel),
        new DialogInterface.OnClickListener()
    {
      @Override
      public final void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt)
      {
        if (!RetrievePwdStepOne.this.isFinishing()) {
          paramAnonymousDialogInterface.dismiss();
        }
      }
    });
    builder.create().show();
  }
  
  @Override
  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    boolean handled;
    // 4 is the back key: it opens the abort dialog instead of leaving, and the event counts as
    // handled.
    if (paramInt == 4)
    {
      showAbortDialog();
      handled = true;
    }
    else
    {
      handled = super.onKeyDown(paramInt, paramKeyEvent);
    }
    return handled;
  }
  
  @Override
  public void finish()
  {
    // Every call to finish, whatever the path, ends with the fade_down exit animation.
    super.finish();
    overridePendingTransition(0, R.anim.fade_down);
  }
  
  /**
   * Created in onCreate, so it runs on the main thread. The codes: 1 image loaded, 2 image failed,
   * 3 SMS request failed with the code in arg1, 4 SMS sent, 5 countdown tick with the seconds in
   * arg1, 6 countdown over.
   */
  final class UiHandler
    extends Handler
  {
    @Override
    public final void handleMessage(Message paramMessage)
    {
      switch (paramMessage.what)
      {
      case 1: 
        showVerifyCode();
        break;
      case 2: 
        handleVerifyCodeFail();
        break;
      case 3: 
        handleGetSmsCodeFail(paramMessage.arg1);
        break;
      case 4: 
        handleGetSmsCodeSuccess();
        break;
      case 5: 
      {
        int seconds = paramMessage.arg1;
        // Appends the seconds left inside the two escaped bracket characters, so a tick carrying
        // 42 shows the label followed by 42 in brackets.
        completeButton.setText(RetrievePwdStepOne.this.getString(R.string.register_get_sms_code)
            + "\uff08" + seconds + "\uff09");
        break;
      }
      case 6: 
        // Countdown over: re-enables the button, restores its label and refresh, and loads a new
        // captcha with a fresh identifyCode for the next request.
        completeButton.setEnabled(true);
        completeButton.setText(R.string.register_get_sms_code);
        refreshText.setVisibility(0);
        loadVerifyCode();
        break;
      default: 
        break;
      }
    }
  }
}
