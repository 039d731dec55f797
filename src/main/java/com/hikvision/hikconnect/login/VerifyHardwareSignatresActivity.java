/*
 * Runs the second step of a login that needs an SMS code. On creation it takes the account and
 * password from the launching intent or the stored settings and requests a code at once; the user
 * then submits that code to log in. Both network calls run on plain background threads and report
 * back only through sendMessage, which posts what/arg1 pairs to MessageHandler. The handler
 * dismisses the shared LoadingDialog, runs the resend countdown and shows error toasts. On success
 * it opens a notification target or the main screen; cancel and Back return to the login screen.
 */
package com.hikvision.hikconnect.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.message.LeaveMessageListActivity;
import com.hikvision.hikconnect.message.MessageActivity;
import com.hikvision.hikconnect.util.ActivityUtils;
import com.videogo.androidpn.AndroidpnUtils;
import com.videogo.main.RootActivity;
import com.videogo.restful.bean.req.GetSmsBind;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.other.GetSmsCodeForBindReq;
import com.videogo.restful.model.other.GetSmsCodeForBindResp;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.LogUtil;
import com.videogo.util.MD5Util;
import com.videogo.util.Utils;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.AppSettings;
import unnamed.CloudRepository;
import unnamed.LoadingDialog;
import unnamed.LoginController;

/**
 * verify hardware signature Activity: 短信验证码校验后登录 <br/>
 */
public class VerifyHardwareSignatresActivity extends RootActivity implements
        View.OnClickListener {
    private final static String TAG = "VerifyHardwareSignatresActivity";

    private Button cancelButton = null;// 取消按钮
    private Button finishButton = null;// 完成按钮
    private TextView tipText = null;// 提示文字
    private EditText smsCodeEdit = null;// 手机短信码输入框
    private TextView regetText = null;
    /**
     * Shared by both the SMS request and the login request; every outcome message of either
     * request dismisses it, while countdown messages leave it alone.
     */
    private LoadingDialog waitDialog = null;
    // 登录用户名密码
    String account = null;
    String password = null;

    /**
     * Built in onCreate on the main thread without an explicit Looper, so messages posted from
     * worker threads are handled on the main thread; sendMessage drops messages while it is still
     * null.
     */
    protected Handler handler = null;
    AppSettings userSession = null;

    /**
     * Comma-separated extra whose first field selects where a successful login goes; it is
     * forwarded unchanged together with notificationMessage.
     */
    private String notificationExt = null;
    private String notificationMessage = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.initWindow(getWindow());
        setContentView(R.layout.verify_hardware_signatres_page);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            account = bundle.getString("account");
            password = bundle.getString("password");
            notificationExt = bundle.getString("NOTIFICATION_EXT");
            notificationMessage = bundle.getString("NOTIFICATION_MESSAGE");
        }
        // If either credential is missing from the extras, both are replaced from the stored
        // settings, even one that was supplied.
        if(password == null || password.equals("") 
	            || account == null || account.equals("")) {
            AppSettings user = AppSettings.getInstance();
            if(user != null) {
            	account = user.userName;
            	password = user.getDecryptedPassword();
            }
        }

        handler = new MessageHandler();
        userSession = AppSettings.getInstance();

        LogUtil.b(TAG, "account:" + account);
        cancelButton = (Button) findViewById(R.id.cancel_btn);// 取消按钮
        finishButton = (Button) findViewById(R.id.finish_btn);// 完成按钮
        tipText = (TextView) findViewById(R.id.verify_hardware_tip_tv);
        smsCodeEdit = (EditText) findViewById(R.id.sms_code_et);// 短信验证码输入框
        regetText = (TextView)findViewById(R.id.reget_tv);

        cancelButton.setOnClickListener(this);
        finishButton.setOnClickListener(this);
        regetText.setOnClickListener(this);

        StringBuffer buffer = new StringBuffer();
        tipText.setText(R.string.input_security_code_may_dalay);
        
        // Must exist before getSmsCode runs below, because that method shows this dialog. Being
        // non-cancelable keeps it up until a handler message dismisses it.
        waitDialog = new LoadingDialog(this);
        waitDialog.setCancelable(false);
        
        // A code is requested as soon as the page opens, so the user does not have to tap resend
        // first.
        getSmsCode();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 取消按钮
            case R.id.cancel_btn:
                exit();
                break;
            // 完成按钮
            case R.id.finish_btn:
                final String smsCode = smsCodeEdit.getText().toString();// 短信验证码
                if (TextUtils.isEmpty(smsCode)) {
                    showToast(R.string.hardware_fail_input_null_exception);
                    break;
                }
                if (!ConnectionDetector.isNetworkAvailable(this)) {
                    showToast(R.string.hardware_fail_network_exception);
                    break;
                }

                waitDialog.show();
                // The login call blocks, so it runs off the main thread, and its result is posted
                // back instead of touching views here.
                new Thread() {
                    @Override
                    public void run() {
                        // Sentinel carried by the fail message when loginWithCodes returns null
                        // without throwing, so the default toast shows 100000.
                        int errorCode = 100000;
                        String sessionId = null;
                        try {
                        	sessionId = LoginController.getInstance()
                                    .loginWithCodes(
                                    		AppSettings.getInstance().regionInfo + account, password,
                                            "", smsCode);
                        }catch (VideoGoNetSDKException e){
                        	errorCode = e.getErrorCode();
                        }
                        if (sessionId != null) {
                            // The session is cleared and updated here on the worker thread before
                            // the success message is posted. The handler's later read of
                            // userSession therefore follows the update.
                            Utils.clearData();
                            userSession.updateUserInfo(sessionId, account, password);
                            sendMessage(MessageHandler.MSG_LOGIN_SUCCESS, 0);
                        } else {
                            sendMessage(MessageHandler.MSG_LOGIN_FAIL, errorCode);
                        }
                    }
                }.start();

                break;
                
            case R.id.reget_tv:
                getSmsCode();
            	break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 回退
     */
    private void exit() {
        // Opens the login screen before finishing, so leaving this page goes back to login rather
        // than to whatever lies beneath it in the task.
        ActivityUtils.openClosableLogin(this);
        finish();
    }

    /**
     * 发送短信
     */
    private void getSmsCode(){
    	// Checked before the dialog is shown, so a missing network only shows a toast and leaves
    	// the resend text as it was.
    	if (!ConnectionDetector.isNetworkAvailable(this)) {
    		showToast(R.string.hardware_fail_network_exception);
    		return;
    	}
    	
    	waitDialog.show();
    	new Thread(){
            @Override
            public void run() {
                try {
                    CloudRepository cloudRepository = CloudRepository.getInstance();
                    String userName = AppSettings.getInstance().regionInfo + account;
                    String userPassword = password;
                    GetSmsBind bind = new GetSmsBind();
                    bind.setAccount(userName);
                    // The SMS request sends an MD5 of the password, while loginWithCodes receives
                    // the plain password it was given.
                    bind.setPassword(MD5Util.md5(userPassword));
                    // Posts to the bind SMS-code endpoint. A normal return counts as success; only
                    // a VideoGoNetSDKException reports failure, with its error code in arg1.
                    bind.setSmsType(0);
                    cloudRepository.restClient.postInfo(new GetSmsCodeForBindReq().buidParams(bind),
                            "/api/other/smsCode/bind", new GetSmsCodeForBindResp());

                    sendMessage(MessageHandler.MSG_REQUIRE_SMS_CODE_SUCCESS, 0);
                } catch (VideoGoNetSDKException e) {
                    int errorCode = e.getErrorCode();
                    LogUtil.b(TAG, "errorCode:"+errorCode);
                    
                	sendMessage(MessageHandler.MSG_REQUIRE_SMS_CODE_FAIL, errorCode);
                }
            }
        }.start();
    }
    
    /**
     * 页面消息handler
     * 
     */
    final class MessageHandler extends Handler {
        public static final int MSG_REQUIRE_SMS_CODE_SUCCESS = 1004;

        public static final int MSG_REQUIRE_SMS_CODE_FAIL = 1003;

        public static final int MSG_COUNTING = 1000;

        public static final int MSG_RESET_REGET_TEXT = 1001;

        public static final int MSG_LOGIN_FAIL = 1006;

        public static final int MSG_LOGIN_SUCCESS = 1005;

        @Override
        public void handleMessage(Message msg) {
            // arg1 holds an error code for failure messages and the seconds left for MSG_COUNTING;
            // the other cases ignore it.
            int errorCode = msg.arg1;
            switch (msg.what) {
                case MSG_REQUIRE_SMS_CODE_SUCCESS:
                    waitDialog.dismiss();
                    
                    // Resend stays disabled until the countdown posts MSG_RESET_REGET_TEXT.
                    regetText.setClickable(false);
                    final Timer timer = new Timer();
                    // The first tick comes after 1 s and then every 1 s. Starting at 60, ticks 1
                    // to 60 post 59 down to 0, and tick 61 reaches -1, posts the reset and cancels
                    // the task and the timer, about 61 s after success.
                    timer.schedule(new TimerTask() {
                    	
                    	int time = 60;

                    	@Override
                    	public void run() {
                    		time--;
                    		LogUtil.b("timer", time+"");
                    		if(time != -1){
                    		    VerifyHardwareSignatresActivity.this.sendMessage(MSG_COUNTING, time);
                    		}else{
                    		    VerifyHardwareSignatresActivity.this.sendMessage(MSG_RESET_REGET_TEXT, 0);
                    			this.cancel();
                    			timer.cancel();
                    		}
                    	}
                    }, 1000, 1000);
                    
                    break;
                case MSG_REQUIRE_SMS_CODE_FAIL:
                    waitDialog.dismiss();
                    // A failed request re-enables resend at once, so the user can try again
                    // without a countdown.
                    resetRegetText();
                    // A few codes get dedicated messages; any other code falls to the generic text
                    // with the code appended.
                    switch (errorCode) {
                        case 101010:
                            showToast(R.string.obtain_verify_code_fail);
                            break;
                        case 101013:
                            showToast(R.string.user_name_not_exist);
                            break;
                        case 101014:
                            showToast(R.string.password_error);
                            break;
                        case 101060:
                        	showToast(R.string.hardware_verify_account_not_bind_phone);
                        	break;
                        default:
                            showErrorToast(R.string.get_security_code_fail, errorCode);
                            break;
                    }
                    break;
                case MSG_COUNTING:
                	int time = msg.arg1;
                	regetText.setTextColor(Color.GRAY);
                	// Shows the resend text followed by the remaining count in full-width
                	// parentheses, for example the text plus （42）.
                	regetText.setText(getString(R.string.hardware_reget_text)+"（"+time+"）");
                	break;
                case MSG_RESET_REGET_TEXT:
                	resetRegetText();
                	break;
                case MSG_LOGIN_SUCCESS:
                    waitDialog.dismiss();
                    if(userSession.isMessagePush) {
                    	// Push is started only after login has succeeded and only when the stored
                    	// session has message push enabled.
                    	AndroidpnUtils.startPushService(VerifyHardwareSignatresActivity.this);
                    }
                    if(notificationExt != null && !"".equals(notificationExt)) {
                    	int type = -1;
                    	// Only the first field is read. An extension of just "," splits to an
                    	// empty array, and non-numeric text hits the catch; both leave type at -1
                    	// and go to the main tab.
                    	String[] array = notificationExt.split(",");
                    	if(array.length > 0) {
                    		try{
                    			type = Integer.parseInt(array[0]);
                    		} catch(NumberFormatException e) {
                    			e.printStackTrace();
                    		}
                    	}
                    	// Type 1 opens MessageActivity and type 2 opens LeaveMessageListActivity,
                    	// with CLEAR_TOP so an existing instance in the task is brought forward
                    	// instead of stacked.
                    	if(type == 1 || type == 2) {
		                    Intent intent = new Intent(VerifyHardwareSignatresActivity.this, 
		                    			(type==1?MessageActivity.class:LeaveMessageListActivity.class));
		                    intent.putExtra("NOTIFICATION_MESSAGE", notificationMessage);
		                    intent.putExtra("NOTIFICATION_EXT", notificationExt);
		                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		                    startActivity(intent);
                        } else {
                        	// 其他通知，进主页面
                        	ActivityUtils.openMainTab(VerifyHardwareSignatresActivity.this);
                        }
                    } else {
                    	// 不是通知，正常进入主页面
                    	ActivityUtils.openMainOrEmpty(VerifyHardwareSignatresActivity.this, true);
                    }
                    // Every success path finishes this page after starting the next screen, so
                    // Back cannot return to the code entry.
                    finish();
                    break;
                case MSG_LOGIN_FAIL:
                    errorCode = msg.arg1;
                    waitDialog.dismiss();
                    // Only 101011 gets the incorrect-code text; every failure toast appends the
                    // code. The dialog is dismissed but the entered code is kept for another try.
                    switch (errorCode) {
                        case 101011:
                            showErrorToast(R.string.register_verify_code_is_incorrect, errorCode);
                            break;
                        default:
                            showErrorToast(R.string.login_fail, errorCode);
                            break;
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * Restores the clickable blue resend text without a count. It is shared by the countdown
         * end and by SMS request failures.
         */
        private void resetRegetText(){
        	regetText.setClickable(true);
			regetText.setTextColor(getResources().getColor(R.color.blue));
			regetText.setText(getString(R.string.hardware_reget_text));
        }

    }

    /**
     * Called from worker threads and the timer thread. It sends through the main-thread handler so
     * all view changes happen there; arg2 is always 0.
     */
    protected final void sendMessage(int what, int data1) {
        if (handler != null) {
            Message msg = Message.obtain();
            msg.what = what;
            msg.arg1 = data1;
            msg.arg2 = 0;
            handler.sendMessage(msg);
        }
    }
}
