/*
 * Runs the automatic login that follows password retrieval or registration and routes the user to
 * the next screen based on the result. onCreate starts with the saved credentials, lets intent
 * extras override them, and then either calls startBinding to log in directly or starts a thread
 * that binds the OAuth account. Every background result comes back as a message to WelcomeHandler,
 * which hides the spinner and opens the main tabs, the login screen, account binding, verify code
 * or hardware verification. A successful OAuth bind feeds back into startBinding, so that path
 * logs in only after binding.
 */
package com.hikvision.hikconnect.password;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.widget.ProgressBar;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.login.AccountBindActivity;
import com.hikvision.hikconnect.login.VerifyCodeActivity;
import com.hikvision.hikconnect.main.MainTabActivity;
import com.hikvision.hikconnect.open.common.OpenAccessInfo;
import com.hikvision.hikconnect.open.common.OpenAccessInfoKeeper;
import com.hikvision.hikconnect.open.common.OpenService;
import com.hikvision.hikconnect.util.ActivityUtils;
import com.videogo.androidpn.AndroidpnUtils;
import com.videogo.eventbus.UpdateMyTabEvent;
import com.videogo.main.RootActivity;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;

import org.greenrobot.eventbus.EventBus;

import unnamed.AppSettings;
import unnamed.LoginController;

/**
 * Welcome screen shown after a password retrieval or registration. It logs in automatically with
 * the credentials handed on by the step before (else the saved ones), or first binds an OAuth account when the intent carries an OAuth extra.
 * All outcomes return to the main thread through WelcomeHandler.
 */
public class RetrieveSuccessWelcomeActivity extends RootActivity
{
  private static String TAG = "RetrieveSuccessWelcomeActivity";
  /**
   * Created in onCreate before either background thread starts; sendResultMessage drops results
   * while it is still null.
   */
  Handler handler = null;
  private ProgressBar progressBar = null;
  /**
   * Settings singleton: startBinding writes the credentials into it before logging in, and the
   * handler reads isMessagePush from it.
   */
  private AppSettings localInfo = null;
  private String userName = null;
  private String mPassword = null;
  /**
   * Picks the login type that startBinding stores: 1 for the retrieve flow, 2 otherwise.
   */
  private boolean isRetrieveFlow;
  /**
   * Null means plain login; it is also used to look up the OAuth type for the 109105 toast.
   */
  private String mOauthValue;

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    Utils.setupWindow(getWindow());
    setContentView(R.layout.retrieve_success_welcome_page);
    this.progressBar = ((ProgressBar)findViewById(R.id.loading_progress));
    this.handler = new WelcomeHandler();
    DisplayMetrics localDisplayMetrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
    int i = localDisplayMetrics.widthPixels;
    int j = localDisplayMetrics.heightPixels;
    this.localInfo = AppSettings.getInstance();
    this.isRetrieveFlow = getIntent().getBooleanExtra(RetrievePwdStepThree.KEY_FROM_RETRIEVE, false);
    if (this.localInfo != null)
    {
      this.localInfo.setScreenSize(i, j);
      // Status bar height is estimated as 25dp rounded up; for example, density 2.75 gives
      // ceil(68.75) = 69 pixels.
      this.localInfo.statusBarHeight = ((int)Math.ceil(25.0F * localDisplayMetrics.density));
      this.userName = this.localInfo.userName;
      this.mPassword = this.localInfo.getDecryptedPassword();
    }
    // Default region from settings; startBinding prefixes it to the user name whenever it is
    // non-null.
    String region = AppSettings.getInstance().regionInfo;
    if (getIntent().hasExtra("pwd_key"))
    {
      // the new account's login name (its region included) and password, handed on by the step before
      this.userName = getIntent().getStringExtra("phone_no_key");
      this.mPassword = getIntent().getStringExtra("pwd_key");
      // Empty rather than null, so startBinding still takes the prefix branch but the name stays
      // unchanged, since "" + name is name.
      region = "";
    }
    this.mOauthValue = getIntent().getStringExtra("com.videogo.EXTRA_LOGIN_OAUTH");
    // Without an OAuth extra, login starts at once and onCreate returns before the bind thread is
    // created.
    if (this.mOauthValue == null)
    {
      String str1 = this.userName;
      String str2 = this.mPassword;
      startBinding(str1, str2, null, region);
      return;
    }
    String str = region == null ? "" : region;
    StringBuilder localStringBuilder = new StringBuilder().append(str);
    // The bind call takes the region already joined to the user name. A null region is treated
    // as empty here.
    final String loginName = localStringBuilder.append(this.userName).toString();
    final String password = this.mPassword;
    new Thread()
    {
      @Override
      public final void run()
      {
        // 100000 stays the code when the bind call returns false without throwing; the
        // OAUTH_BIND_FAIL default branch then reports it.
        int _errCode = 100000;
        boolean success = false;
        try
        {
          // The access info is looked up again from the intent extra, which holds the same value
          // as mOauthValue.
          OpenAccessInfo localOpenAccessInfo = OpenAccessInfoKeeper.loadAccessInfo(RetrieveSuccessWelcomeActivity.this, RetrieveSuccessWelcomeActivity.this.getIntent().getStringExtra("com.videogo.EXTRA_LOGIN_OAUTH"));
          success = LoginController.getInstance().bindOAuthAccount(loginName, password, localOpenAccessInfo.oauth, localOpenAccessInfo.userName, localOpenAccessInfo.password);
        }
        catch (VideoGoNetSDKException localVideoGoNetSDKException){
          _errCode = localVideoGoNetSDKException.getErrorCode();
        }
        // Results go through the handler so the UI work runs on the main thread: what 3 on
        // success, or 4 with the error code in arg1.
        if (success)
        {
          RetrieveSuccessWelcomeActivity.this.handler.obtainMessage(3).sendToTarget();
          return;
        }
        RetrieveSuccessWelcomeActivity.this.handler.obtainMessage(4, _errCode, 0).sendToTarget();
      }
    }.start();
  }

  /**
   * Shows the spinner and, on a new thread, saves the user name, password, OAuth value (null for
   * plain login) and region to settings, then logs in. The outcome reaches WelcomeHandler as
   * GET_ACCOUNT_AUTO_SUCCESS or GET_ACCOUNT_AUTO_FAIL, with the error code in arg1.
   */
  private void startBinding(final String paramString1, final String paramString2, final String paramString3, final String paramString4)
  {
    // 0 is View.VISIBLE.
    if (this.progressBar != null)
      this.progressBar.setVisibility(0);
      new Thread(new Runnable(){

          @Override
          public final void run() {
              Object localObject = null;
              if (RetrieveSuccessWelcomeActivity.this.localInfo != null)
              {
                  // Settings are written before the login attempt, so they hold these credentials
                  // even if login fails.
                  RetrieveSuccessWelcomeActivity.this.localInfo.setUserName(paramString1);
                  RetrieveSuccessWelcomeActivity.this.localInfo.setSecurityPassword(paramString2);
                  RetrieveSuccessWelcomeActivity.this.localInfo.setRegionInfo(paramString4);
                  RetrieveSuccessWelcomeActivity.this.localInfo.setOauth(paramString3);
                  if (RetrieveSuccessWelcomeActivity.this.isRetrieveFlow)
                      RetrieveSuccessWelcomeActivity.this.localInfo.setLoginType(1);
                  else
                      RetrieveSuccessWelcomeActivity.this.localInfo.setLoginType(2);
              }
              // Stays 100000 when login returns null without throwing, so the handler falls into
              // its default branch.
              int _errCode = 100000;
              try
              {
                  // A null region logs in with the bare name; otherwise the region is prefixed, so
                  // region "R" and name "user" give "Ruser".
                  if (paramString4 == null)
                      localObject = LoginController.getInstance().loginWithImageCode(paramString1, paramString2, null);
                  else
                      localObject = LoginController.getInstance().loginWithImageCode(paramString4 + paramString1, paramString2, null);
              }
              catch (VideoGoNetSDKException localVideoGoNetSDKException){
              _errCode = localVideoGoNetSDKException.getErrorCode();
              }
              // A non-null return counts as success; Utils.clearData runs before updateUserInfo
              // stores the returned string with the name and password.
              if (localObject != null)
              {
                  Utils.clearData();
                  RetrieveSuccessWelcomeActivity.this.localInfo.updateUserInfo(((String)localObject), paramString1, paramString2);
                  RetrieveSuccessWelcomeActivity.this.sendResultMessage(RetrieveSuccessWelcomeActivity.WelcomeHandler.GET_ACCOUNT_AUTO_SUCCESS, _errCode);
              }
              else
              {
                  RetrieveSuccessWelcomeActivity.this.sendResultMessage(RetrieveSuccessWelcomeActivity.WelcomeHandler.GET_ACCOUNT_AUTO_FAIL, _errCode);
              }
          }
      }).start();
  }

  /**
   * 4 is View.INVISIBLE, so the spinner keeps its layout space.
   */
  private void hideProgress()
  {
    if (this.progressBar != null)
      this.progressBar.setVisibility(4);
  }

  /**
   * Puts the result code in what and the error code in arg1; does nothing before the handler
   * exists.
   */
  private void sendResultMessage(int paramInt1, int paramInt2)
  {
    if (this.handler != null)
    {
      Message localMessage = Message.obtain();
      localMessage.what = paramInt1;
      localMessage.arg1 = paramInt2;
      this.handler.sendMessage(localMessage);
    }
  }

  /**
   * Created in onCreate on the main thread, so handleMessage runs there. Codes 0 and 1 come from
   * startBinding, and codes 3 and 4 come from the bind thread.
   */
  final class WelcomeHandler extends Handler
  {
    public static final int GET_ACCOUNT_AUTO_SUCCESS = 0;
    public static final int GET_ACCOUNT_AUTO_FAIL = 1;
    public static final int GET_SERVER_INFO_FAIL = 2;
    public static final int OAUTH_BIND_SUCCESS = 3;
    public static final int OAUTH_BIND_FAIL = 4;

    WelcomeHandler()
    {
    }

    @Override
    public final void handleMessage(Message paramMessage)
    {
    	switch (paramMessage.what){
    		case GET_ACCOUNT_AUTO_SUCCESS:
    	          RetrieveSuccessWelcomeActivity.this.hideProgress();
    	          // The push service starts only when message push is enabled in settings.
    	          if (RetrieveSuccessWelcomeActivity.this.localInfo.isMessagePush)
    	            AndroidpnUtils.startPushService(RetrieveSuccessWelcomeActivity.this);
    	          EventBus.getDefault().post(new UpdateMyTabEvent());
    	          LogUtil.debugLog("tag", "handleAuto注册完自动登录后成功");
    	          Intent localIntent = new Intent(RetrieveSuccessWelcomeActivity.this, MainTabActivity.class);
    	          // 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP, so an existing MainTabActivity in
    	          // the task is brought forward and the screens above it are closed.
    	          localIntent.setFlags(67108864);
    	          RetrieveSuccessWelcomeActivity.this.startActivity(localIntent);
    	          RetrieveSuccessWelcomeActivity.this.finish();
    	          break;
    		case GET_ACCOUNT_AUTO_FAIL:
    	          RetrieveSuccessWelcomeActivity.this.hideProgress();
    	          LogUtil.debugLog("tag", "handleAuto注册完自动登录后失败");
    	          // 99999 and 99991 show their toast and return to login. 106002 opens hardware
    	          // verification, 101015 opens verify code, and 109103 to 109105 go to account
    	          // binding. Any other code, 100000 included, is shown with the generic message
    	          // before returning to login.
    	          switch (paramMessage.arg1)
    	          {
    	          case 99999:
    	            RetrieveSuccessWelcomeActivity.this.showToast(R.string.auto_login_fail_server_exception);
    	            RetrieveSuccessWelcomeActivity.this.exitToLogin();
    	            break;
    	          case 99991:
    	            RetrieveSuccessWelcomeActivity.this.showToast(R.string.auto_login_fail_network_exception);
    	            RetrieveSuccessWelcomeActivity.this.exitToLogin();
    	            break;
    	          case 106002:
    	            ActivityUtils.openHardwareVerify(RetrieveSuccessWelcomeActivity.this, null);
    	            break;
    	          case 109103:
    	            Utils.showToast(RetrieveSuccessWelcomeActivity.this, R.string.third_password_error);
    	            RetrieveSuccessWelcomeActivity.this.goToAccountBind();
    	            break;
    	          case 101015:
    	            RetrieveSuccessWelcomeActivity.this.goToVerifyCode();
    	            break;
    	          case 109104:
    	              Utils.showToast(RetrieveSuccessWelcomeActivity.this, R.string.third_unsupport);
    	              RetrieveSuccessWelcomeActivity.this.goToAccountBind();
    	              break;
    	          case 109105:
    	              // The already-bound toast names the OAuth type only when mOauthValue
    	              // resolves to one; account binding opens either way.
    	              OpenService.OAuthType localObject = OpenService.OAuthType.getOAuthType(RetrieveSuccessWelcomeActivity.this.mOauthValue);
    	              if (localObject != null)
    	                Utils.showTextToast(RetrieveSuccessWelcomeActivity.this, RetrieveSuccessWelcomeActivity.this.getString(R.string.third_already_binded, new Object[] { RetrieveSuccessWelcomeActivity.this.getString(localObject.getTextResId()) }));
    	              RetrieveSuccessWelcomeActivity.this.goToAccountBind();
    	              break;
    	          default:
    	            RetrieveSuccessWelcomeActivity.this.showErrorMessage(R.string.auto_login_fail, paramMessage.arg1);
    	            RetrieveSuccessWelcomeActivity.this.exitToLogin();
    	            LogUtil.errorLog(TAG, "handleLoginFail->unknown error, errCode:" + paramMessage.arg1);
    	            break;
    	          }
    	          break;
    		case GET_SERVER_INFO_FAIL:
    	        // Shows the message only; the spinner stays and no screen is opened.
    	        RetrieveSuccessWelcomeActivity.this.showErrorMessage(R.string.get_server_info_eror, paramMessage.arg1);
                break;
            case OAUTH_BIND_SUCCESS:
    	          RetrieveSuccessWelcomeActivity.this.hideProgress();
    	          // After binding, login continues with the OAuth account's own name, password and
    	          // OAuth value, and region "" makes startBinding use the name unchanged.
    	          OpenAccessInfo localOpenAccessInfo = OpenAccessInfoKeeper.loadAccessInfo(RetrieveSuccessWelcomeActivity.this, RetrieveSuccessWelcomeActivity.this.getIntent().getStringExtra("com.videogo.EXTRA_LOGIN_OAUTH"));
    	          RetrieveSuccessWelcomeActivity.this.startBinding(localOpenAccessInfo.userName, localOpenAccessInfo.password, localOpenAccessInfo.oauth, "");
    	          break;
            case OAUTH_BIND_FAIL:
    	          RetrieveSuccessWelcomeActivity.this.hideProgress();
    	          // Most bind failures return to account binding with a toast; 101015 and 106002
    	          // are handled the same way as for a failed login.
    	          switch (paramMessage.arg1)
    	          {
    	          case 99991:
    	            Utils.showToast(RetrieveSuccessWelcomeActivity.this, R.string.binding_fause_network);
    	            RetrieveSuccessWelcomeActivity.this.goToAccountBind();
    	            break;
    	          case 101015:
    	            RetrieveSuccessWelcomeActivity.this.goToVerifyCode();
    	            break;
    	          case 106002:
    	            ActivityUtils.openHardwareVerify(RetrieveSuccessWelcomeActivity.this, null);
    	            break;
    	          case 109103:
    	            Utils.showToast(RetrieveSuccessWelcomeActivity.this, R.string.third_password_error);
    	            RetrieveSuccessWelcomeActivity.this.goToAccountBind();
    	            break;
    	          case 109104:
    	            Utils.showToast(RetrieveSuccessWelcomeActivity.this, R.string.third_unsupport);
    	            RetrieveSuccessWelcomeActivity.this.goToAccountBind();
    	            break;
    	          case 109105:
                    OpenService.OAuthType localOAuthType = OpenService.OAuthType.getOAuthType(RetrieveSuccessWelcomeActivity.this.mOauthValue);
    	              if (localOAuthType != null)
    	              {
    	                Utils.showTextToast(RetrieveSuccessWelcomeActivity.this, RetrieveSuccessWelcomeActivity.this.getString(R.string.third_already_binded, new Object[] { RetrieveSuccessWelcomeActivity.this.getString(localOAuthType.getTextResId()) }));
    	              }
    	              RetrieveSuccessWelcomeActivity.this.goToAccountBind();
    	              break;
                  default:
                  // Unknown codes, including 100000 from a bind call that returned false, show the
                  // code and return to account binding.
                  Utils.showErrorToast(RetrieveSuccessWelcomeActivity.this, R.string.binding_fause_exception, paramMessage.arg1);
    	          RetrieveSuccessWelcomeActivity.this.goToAccountBind();
    	          LogUtil.errorLog(TAG, "default, errCode:" + paramMessage.arg1);
    	          break;
    	          }
    	          break;
    	}
    }
  }

  /**
   * Opens the closable login screen and closes this one.
   */
  private void exitToLogin()
  {
	    ActivityUtils.openClosableLogin(this);
	    finish();
  }

  /**
   * Restarts account binding with the same OAuth extra; 67108864 is FLAG_ACTIVITY_CLEAR_TOP.
   */
  private void goToAccountBind()
  {
    Intent localIntent = new Intent(this, AccountBindActivity.class);
    localIntent.setFlags(67108864);
    localIntent.putExtra("com.videogo.EXTRA_LOGIN_OAUTH", getIntent().getStringExtra("com.videogo.EXTRA_LOGIN_OAUTH"));
    startActivity(localIntent);
    finish();
  }

  /**
   * Passes the userName and mPassword fields set in onCreate, not the OAuth account's, to the
   * verify code screen, together with the OAuth extra.
   */
  private void goToVerifyCode()
  {
    Bundle localBundle = new Bundle();
    localBundle.putString("userName", this.userName);
    localBundle.putString("password", this.mPassword);
    localBundle.putString("com.videogo.EXTRA_LOGIN_OAUTH", getIntent().getStringExtra("com.videogo.EXTRA_LOGIN_OAUTH"));
    Intent localIntent = new Intent(this, VerifyCodeActivity.class);
    localIntent.putExtras(localBundle);
    startActivity(localIntent);
    finish();
  }
}
