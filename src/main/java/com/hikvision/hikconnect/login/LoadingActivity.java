/*
 * Splash screen that shows the app version, starts a certificate download, and then decides on a
 * background thread where the user goes next. It either logs in with the stored user name and
 * decrypted password, or, with no stored credentials, checks the login state and a stored integer
 * preference to open or validate a weak user. The thread reports its outcome as handler messages:
 * 0 for logged in, 1 for login failed, 2 for choose country or main page. LoadingHandler acts on
 * these on the main thread, starting the next activity and finishing this one. When the main tab
 * activity already exists, this whole flow is skipped.
 */
package com.hikvision.hikconnect.login;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.customize.siemens.SiemensMainRequest;
import com.hikvision.hikconnect.main.CustomApplication;
import com.hikvision.hikconnect.message.LeaveMessageListActivity;
import com.hikvision.hikconnect.message.MessageActivity;
import com.hikvision.hikconnect.policy.MigrationActivity;
import com.hikvision.hikconnect.share.ShareReceiveListActivity;
import com.hikvision.hikconnect.util.ActivityUtils;
import com.videogo.androidpn.AndroidpnUtils;
import com.videogo.constant.Config;
import com.videogo.main.RootActivity;
import com.videogo.pre.biz.BizFactory;
import com.videogo.pre.biz.weakUser.IWeakUserBiz;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.LogUtil;
import com.videogo.util.SigntureUtil;
import com.videogo.util.Utils;

import unnamed.AppSettings;
import unnamed.CertDownloadTask;
import unnamed.CertDownloader;
import unnamed.CloudRepository;
import unnamed.LoginController;
import rx.Observable;
import unnamed.PreferenceKey;
import rx.Subscriber;
import unnamed.UriRequest;

/**
 * 欢迎页面(包括自动登录)
 */
public class LoadingActivity extends RootActivity {

    private RelativeLayout rootLayout;
    private TextView versionText = null;
    private TextView securityCertificateText = null;

    String userName = null;//自动登陆使用的用户名
    String password = null;//自动登陆使用的密码

    /**
     * Created in onCreate only on the loading-page path; it stays null otherwise, which is why
     * sendMessageWhat and onDestroy check it.
     */
    LoadingHandler handler = null;

    AppSettings localInfo = null;

    // 推送消息扩展属性
    String notificationExt = null;
    // 通知消息
    private String notificationMessage = null;
    private ImageView loadingImage1, loadingImage2, loadingImage3;

    /**
     * Set just before the login thread starts; its difference from endTime sets how much longer
     * the splash waits for message 2.
     */
    private long startTime;
    private long endTime;
    /**
     * Navigation runnable built for message 2 and posted on versionText; onDestroy passes it to
     * handler.removeCallbacks.
     */
    private Runnable delayedCheckTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Outside debug builds, the activity closes at once if a debugger is attached or the app's
        // signature hash differs from the fixed value, before any view or login work runs.
        if (!Config.isDebug){
            // 调试器已连接或签名不匹配时直接退出
            if (Debug.isDebuggerConnected() || 350072125 != SigntureUtil.getSignatureHash(this, AppSettings.getInstance().appContext.getPackageName())) {
                finish();
                return;
            }
        }

        // A VIEW intent's data URI is handed to UriRequest.handleUri before either branch below
        // runs.
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            UriRequest.handleUri(getIntent().getData());
        }
        // The loading flow runs only when CustomApplication has no main tab activity; otherwise
        // the else branch forwards straight into the running app.
        if (((CustomApplication) getApplication()).mainTabActivity == null) {
            setContentView(R.layout.loading_page);
            ButterKnife.bind(this);
            versionText = (TextView) findViewById(R.id.loading_verision);
            securityCertificateText = (TextView) findViewById(R.id.security_certificate_tv);
            loadingImage1 = (ImageView) findViewById(R.id.hc_loading_1);
            loadingImage2 = (ImageView) findViewById(R.id.hc_loading_2);
            loadingImage3 = (ImageView) findViewById(R.id.hc_loading_3);
            rootLayout = (RelativeLayout) findViewById(R.id.root_layout);

            // Debug builds hide the three loading images and the certificate text, and show a
            // plain loading background instead.
            if(Config.isDebug){
                loadingImage1.setVisibility(View.GONE);
                loadingImage2.setVisibility(View.GONE);
                loadingImage3.setVisibility(View.GONE);
                securityCertificateText.setVisibility(View.INVISIBLE) ;

                rootLayout.setBackgroundResource(R.drawable.loading);
            }

            // The handler must exist before the login thread starts, since the thread reports
            // every result through it.
            handler = new LoadingHandler();

            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;

            localInfo = AppSettings.getInstance();
            if(null != localInfo){
                localInfo.setScreenSize(screenWidth, screenHeight);
                // Stores the density times 25, rounded up; for example, density 3.0 gives 75
                // pixels.
                localInfo.unusedIntD = (int) Math.ceil(dm.density * 25);
                // 初始化用户名/密码
                userName = localInfo.userName;
                password = localInfo.getDecryptedPassword();
                localInfo.unusedLong = 0;

                // Falls back to the package manager's version name when the stored one is empty.
                // The label shows "V" plus its first five characters; for example, 3.7.2.1234
                // becomes V3.7.2.
                String versionName = localInfo.versionName;
                if(Utils.isEmptyString(localInfo.versionName)){
                    try {
                        PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                        versionName = pinfo.versionName;
                    } catch (PackageManager.NameNotFoundException e) {
                        LogUtil.debug("LocalInfo", "get version name failed!");
                    }
                }
                versionText.setText("V" + versionName.substring(0, 5));
            }

            // 读取通知扩展属性和通知消息
            Bundle bundle = getIntent().getExtras();
            // These push notification extras decide, in message 0, which screen opens after login.
            if(bundle != null){
                notificationExt = bundle.getString("NOTIFICATION_EXT");
                notificationMessage = bundle.getString("NOTIFICATION_MESSAGE");
            }

            // The certificate download runs on the downloader's own executor, in parallel with the
            // login thread started below.
            CertDownloader certDownloader = CertDownloader.getInstance();
            certDownloader.executor.execute(new CertDownloadTask(certDownloader));
            startTime = System.currentTimeMillis();
            // Network login runs off the main thread; all UI work it triggers goes through handler
            // messages or runOnUiThread.
            new Thread(){
                @Override
                public final void run() {
                    String sessionId = null;
                    // Auto-login is tried only when both stored credentials are non-empty; the
                    // region info is prefixed to the user name.
                    if(!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)){
                        try {
                            sessionId = LoginController.getInstance().loginWithImageCode((AppSettings.getInstance()).regionInfo + userName, password, null);
                        } catch (VideoGoNetSDKException e) {
                            // On failure this sends message 1, with the SDK error code in arg1 and
                            // the exception as obj. sessionId stays null, so the success branch
                            // below is skipped.
                            handler.obtainMessage(1, e.getErrorCode(), 0, e).sendToTarget();
                        }

                        // When the login data asks for migration, MigrationActivity receives the
                        // credentials instead of the normal flow. This check comes before the
                        // sessionId check.
                        if (CloudRepository.getInstance().loginData != null && CloudRepository.getInstance().loginData.isNeedTrans()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    prepareToLeave();
                                    Intent intent = new Intent(LoadingActivity.this, MigrationActivity.class);
                                    intent.putExtra("KEY_USERNAME", userName);
                                    intent.putExtra("KEY_PASSWORD", password);
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.fade_up, R.anim.alpha_fake_fade);
                                    finish();
                                }
                            });
                        } else if (sessionId != null) {
                            // On success, this records whether a notification is absent, saves the
                            // session and credentials, and then sends message 0.
                            Utils.setNotificationAbsent(TextUtils.isEmpty(notificationExt));
                            localInfo.updateUserInfo(sessionId, userName, password);
                            sendMessageWhat(0);
                        }
                    }else{
                        // 判断是否登陆
                        if (AppSettings.isLoggedIn()) {
                            // Without stored credentials, an existing login goes straight to
                            // message 0.
                            sendMessageWhat(0);
                        } else{
                            // The stored integer selects weak-user handling: 0 opens a weak user,
                            // 2 validates one, and 1 skips it. Any other value sends no message,
                            // so nothing navigates away.
                            int type = PreferenceKey.INTEGER_KEY_2.get();
                            switch (type){
                                case 0: {
                                    IWeakUserBiz weakUserBiz = BizFactory.create(IWeakUserBiz.class);
                                    // Both outcomes of openWeakUser, next and error, lead to
                                    // message 2.
                                    Observable<Object> tmpObservable = weakUserBiz.openWeakUser();
                                    tmpObservable
                                            .subscribe(new Subscriber<Object>() {
                                                @Override
                                                public void onCompleted() {
                                                }

                                                @Override
                                                public void onError(Throwable throwable) {
                                                    sendMessageWhat(2);
                                                }

                                                @Override
                                                public void onNext(Object object) {
                                                    sendMessageWhat(2);
                                                }
                                            });
                                }
                                break;
                                case 2: {
                                    // Case 2 first sets the flag; an empty string preference then
                                    // skips validation and sends message 2.
                                    PreferenceKey.BOOLEAN_KEY_20.set(true);
                                    if (TextUtils.isEmpty(PreferenceKey.STRING_KEY_1.get())) {
                                        sendMessageWhat(2);
                                    }
                                    else {
                                        IWeakUserBiz weakUserBiz = BizFactory.create(IWeakUserBiz.class);
                                        // A successful validation counts as logged in (message 0),
                                        // while an error falls back to message 2.
                                        Observable<Object> tmpObservable = weakUserBiz.weakValidate();
                                        tmpObservable
                                                .subscribe(new Subscriber<Object>() {
                                                    @Override
                                                    public void onCompleted() {
                                                    }

                                                    @Override
                                                    public void onError(Throwable throwable) {
                                                        sendMessageWhat(2);
                                                    }

                                                    @Override
                                                    public void onNext(Object object) {
                                                        sendMessageWhat(0);
                                                    }
                                                });
                                    }

                                }
                                break;
                                case 1: {
                                    // Case 1 clears the flag set by case 2 and goes to message 2
                                    // without any network call.
                                    PreferenceKey.BOOLEAN_KEY_20.set(false);
                                    sendMessageWhat(2);
                                }
                                break;
                                default:
                                    break;
                            }
                        }
                    }
                }
            }.start();
        } else {
            LogUtil.info("LoadingActivity", "main is running");
            // A pending UriRequest of the class passed to findRequest runs instead of opening the
            // main tab; in either case this activity finishes.
            UriRequest request = UriRequest.findRequest(SiemensMainRequest.class);
            if (request != null) {
                request.execute(this);
            } else {
                ActivityUtils.openMainTab(this);
            }
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the path where the main tab was already running and no handler was
        // created.
        if(handler != null){
            handler.removeCallbacks(delayedCheckTask);
        }
    }

    /**
     * Messages are dropped when the handler is null, which happens only on the path where no login
     * thread is started.
     */
    private void sendMessageWhat(int what){
        if(null != handler){
            Message msg = Message.obtain();
            msg.what = what;
            handler.sendMessage(msg);
        }
    }

    /**
     * Created on the main thread in onCreate, so handleMessage runs there and may start
     * activities. Codes 0, 1, 2 and 1005 select the reaction.
     */
    final class LoadingHandler extends Handler {

        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:// 已登录
                {
                    // The push service starts only when message push is enabled in the settings.
                    if(localInfo.isMessagePush){
                        AndroidpnUtils.startPushService(LoadingActivity.this);
                    }

                    // Without a network connection, the activity just finishes and opens no other
                    // screen.
                    if(!Utils.isNetworkConnected(LoadingActivity.this)) {
                        finish();
                    }else{
                        if (TextUtils.isEmpty(notificationExt)) {
                            ActivityUtils.openMainTab(LoadingActivity.this);
                        } else {
                            // The first comma-separated field of the extension is the message
                            // type. For example, "2,abc" opens LeaveMessageListActivity, 1 opens
                            // MessageActivity and 4 opens the share receive list. A non-numeric
                            // field leaves -1 and falls through to the main tab.
                            String[] exts = notificationExt.split(",");
                            int msgType = -1;
                            if (exts.length > 0) {
                                try {
                                    msgType = Integer.parseInt(exts[0]);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (msgType == 1 || msgType == 2) {
                                Intent toMsg;
                                if (msgType == 1) {
                                    toMsg = new Intent(LoadingActivity.this, MessageActivity.class);
                                } else {
                                    toMsg = new Intent(LoadingActivity.this, LeaveMessageListActivity.class);
                                }
                                toMsg.putExtra("NOTIFICATION_MESSAGE", notificationMessage);
                                toMsg.putExtra("NOTIFICATION_EXT", notificationExt);
                                // CLEAR_TOP lets an existing instance of the target activity be
                                // reused, with the activities above it removed.
                                toMsg.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(toMsg);
                            } else if (msgType == 4) {
                                //跳转到分享接收列表
                                startActivity(new Intent(LoadingActivity.this, ShareReceiveListActivity.class));
                            } else {
                                ActivityUtils.openMainTab(LoadingActivity.this);
                            }
                        }
                        finish();
                    }
                }
                break;
                case 1:// 自动登陆失败
                    // A failed auto-login opens the main tab first; handleLoginFail then decides
                    // what opens on top of it.
                    ActivityUtils.openMainTab(LoadingActivity.this);
                    handleLoginFail(msg.arg1);
                    break;

                case 1005:// 获取服务器信息失败
                    // Shows the server-info error with arg1 and, unlike the other cases, leaves
                    // the activity open.
                    Utils.showToast(LoadingActivity.this, R.string.get_server_info_eror, msg.arg1);
                    break;

                case 2: {// 跳转选择国家页面或主页面
                    // Elapsed time since startTime, used below to keep the splash visible for at
                    // least one second.
                    endTime = System.currentTimeMillis();
                    LogUtil.debug("LoadingActivity", "时间差为" + (endTime - startTime));
                    delayedCheckTask = new Runnable() {
                        @Override
                        public void run() {
                            // An empty "domain_address" preference leads to
                            // LoginSelectCountryActivity; any other value leads to the main tab.
                            if (TextUtils.isEmpty(localInfo.prefs.getString("domain_address", ""))) {
                                Intent intent = new Intent(LoadingActivity.this,
                                        LoginSelectCountryActivity.class);
                                startActivity(intent);
                            } else {
                                ActivityUtils.openMainTab(LoadingActivity.this);
                            }
                            finish();
                        }
                    };
                    // 如果耗时少于1000ms, 等待剩余时间
                    long delayTime = (endTime - startTime) < 1000 ? 1000 - (endTime - startTime) : 0;
                    // The delay fills up to 1000 ms: 300 ms of work gives a 700 ms delay, while
                    // 1500 ms gives 0.
                    versionText.postDelayed(delayedCheckTask,delayTime);
                    break;
                }
            }
        }
    }

    /**
     * Maps the auto-login error code to a reaction. Network (99991) and server (99999) errors show
     * a toast and open the closable login. 101015 passes the stored credentials to
     * VerifyCodeActivity. Any other code shows it in a toast, opens the closable login and logs
     * it. Every case finishes this activity.
     */
    private void handleLoginFail(int errorCode) {
        switch (errorCode) {
            // 网络异常
            case 99991: {
                Utils.showToast(LoadingActivity.this, R.string.auto_login_fail_network_exception);
                ActivityUtils.openClosableLogin(LoadingActivity.this);
                finish();
            }
            break;
            // 提示服务器内部错误
            case 99999: {
                Utils.showToast(LoadingActivity.this, R.string.auto_login_fail_server_exception);
                ActivityUtils.openClosableLogin(LoadingActivity.this);
                finish();
            }
            break;
            case 101015: // 验证码验证登录错误
            {
                // 跳转到验证登录页面
                Bundle bundle = new Bundle();
                bundle.putString("userName", userName);
                bundle.putString("password", password);
                Intent VerifyActivity = new Intent(LoadingActivity.this, VerifyCodeActivity.class);
                VerifyActivity.putExtras(bundle);
                startActivity(VerifyActivity);
                finish();
            }
            break;

            default: {
                Utils.showToast(LoadingActivity.this, R.string.auto_login_fail, errorCode);
                ActivityUtils.openClosableLogin(LoadingActivity.this);
                finish();
                LogUtil.error("LoadingActivity", "handleLoginFail->unknown error, errCode:" + errorCode);
            }
            break;
        }
    }

}
