package com.hikvision.hikconnect.localmgt.about;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.update.UpdateActivity;
import com.videogo.constant.Config;
import com.videogo.main.RootActivity;
import com.videogo.restful.bean.resp.RemoteVersion;
import com.videogo.stat.HikAction;
import com.videogo.stat.HikStat;
import com.videogo.widget.GroupLayout;
import com.videogo.widget.TitleBar;

import unnamed.AppSettings;
import unnamed.AppUrlConfig;
import unnamed.LoadingDialog;
import unnamed.UpdateCallback;
import unnamed.UpdateCheckTask;
import unnamed.VersionManager;

public class AboutActivity extends RootActivity implements UpdateCallback, View.OnClickListener {
    private TitleBar titleBar;
    private ViewGroup shareLayout;                // 分享到朋友
    private ViewGroup webLayout;                // 访问官网
    private ViewGroup phoneLayout;                // 拨打电话
    private LinearLayout termsLayout;            // 服务条款
    private LinearLayout privacyStatementLayout; // 隐私声明
    private TextView securityCertificateTv;        // 安防证书
    private TextView copyRightTv;                // 版权说明
    private GroupLayout privacyLayout;            // 隐私声明
    private AppUrlConfig appConfig;
    /**
     * Created non-cancelable in onCreate; onVersionChecked dismisses it for result codes -1, 0,
     * 100 and 1000, but not for code 1 or unlisted codes.
     */
    private LoadingDialog waitDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.about_page);

        titleBar = (TitleBar) findViewById(com.elvoro.did.R.id.title_bar);

        TextView tv = (TextView) findViewById(R.id.version_text);

        shareLayout = (ViewGroup) findViewById(R.id.share_to_friend_layout);
        webLayout = (ViewGroup) findViewById(R.id.service_web_layout);
        phoneLayout = (ViewGroup) findViewById(R.id.service_phone_layout);
        termsLayout = (LinearLayout) findViewById(R.id.service_terms_layout);
        privacyStatementLayout = (LinearLayout) findViewById(R.id.privacy_statement_layout);
        copyRightTv = (TextView) findViewById(R.id.copy_right_tv);

        String buildDate = "2018-07-02".split("-")[0];
        copyRightTv.setText(getString(R.string.copyright_txt, buildDate));
        securityCertificateTv = (TextView) findViewById(R.id.security_certificate_tv);
        if (Config.hideCopyrightInfo) {
            securityCertificateTv.setVisibility(View.GONE);
        }

        privacyLayout = (GroupLayout) findViewById(R.id.service_privacy_layout);
        if (Config.hideCopyrightInfo) {
            copyRightTv.setVisibility(View.GONE);
        }

        AppSettings appSettings = AppSettings.getInstance();
        // If AppSettings has no instance, the label falls back to "New" instead of a "V"-prefixed
        // version name.
        if (appSettings != null) {
            tv.setText("V" + appSettings.versionName);
        } else {
            tv.setText("New");
        }

        appConfig = AppUrlConfig.getInstance();
        waitDialog = new LoadingDialog(this);
        waitDialog.setCancelable(false);

        // These three rows are hidden no matter what the configuration says, but the website text
        // inside the layout is still filled from AppUrlConfig.groupWww.
        shareLayout.setVisibility(View.GONE);
        webLayout.setVisibility(View.GONE);
        phoneLayout.setVisibility(View.GONE);
        TextView tv_web = (TextView) findViewById(R.id.about_page_web_tv);
        String Url_H = AppUrlConfig.getUrl(AppUrlConfig.groupWww);
        tv_web.setText(Url_H);

        // Reads whatever remote version VersionManager cached from an earlier check, and does not
        // start a new request. Only update type 1 shows the hint and icon; if the latest version
        // name is null, the hint still appears with the layout's own text.
        RemoteVersion remoteVersion = VersionManager.getInstance().remoteVersion;
        if (null != remoteVersion) {
            int iUpdateType = remoteVersion.getUpdateType();
            if (iUpdateType == 1) {
                String strVersion = remoteVersion.getLatestVersionName();
                if (strVersion != null) {
                    String strUpdate = getResources().getString(R.string.version_update_to) + strVersion;
                    ((TextView) findViewById(R.id.version_update_to)).setText(strUpdate);
                }
                ((TextView) findViewById(R.id.version_update_to)).setVisibility(View.VISIBLE);
                ((ImageView) findViewById(R.id.update_iv)).setVisibility(View.VISIBLE);
            }
        }

        titleBar.setTitle(R.string.about_vstone_txt);
        titleBar.setBackButtonListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Picks the action from the tapped view's id. Most cases log a HikStat event before starting
     * the target, but the promotion and privacy-statement rows log nothing; unknown ids are
     * ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.service_intro_layout:
                HikStat.onEvent(this, HikAction.ABOUT_servIntroduce);
                startActivity(new Intent(AboutActivity.this, HikServiceIntroActivity.class));
                break;
            case R.id.service_web_layout:
                HikStat.onEvent(this, HikAction.ABOUT_gotoshipin7);
                Uri uri = Uri.parse(AppUrlConfig.getUrl(AppUrlConfig.groupWww));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                break;
            case R.id.version_check_layout:
                HikStat.onEvent(this, HikAction.ABOUT_checkVersion);
                // Passing this activity as the UpdateCallback means the task's result arrives
                // later in onVersionChecked, not here.
                new UpdateCheckTask(this).execute(new Void[0]);
                break;
            case R.id.promotion_layout:
                startActivity(new Intent(AboutActivity.this, PromotionActivity.class));
                break;
            case R.id.service_phone_layout:
                HikStat.onEvent(this, HikAction.ABOUT_telephone);
                // ACTION_CALL places the call directly instead of opening the dialer, which
                // Android allows only when the app holds the CALL_PHONE permission.
                Uri uri1 = Uri.parse("tel:" + getString(R.string.about_page_phone_text));
                Intent intent1 = new Intent(Intent.ACTION_CALL, uri1);
                startActivity(intent1);
                break;
            case R.id.service_terms_layout:
                HikStat.onEvent(this, HikAction.ABOUT_termOfService);
                // No extra is added here, so ServiceTermActivity reads its flag as the default
                // true and shows the terms of service.
                Intent intent2 = new Intent(this, ServiceTermActivity.class);
                this.startActivity(intent2);
                break;
            case R.id.privacy_statement_layout:
                Intent intent3 = new Intent(this, ServiceTermActivity.class);
                // False on this flag makes ServiceTermActivity show the privacy-statement title
                // and URL instead of the terms.
                intent3.putExtra("com.videogo.EXTRA_FLAG", false);
                this.startActivity(intent3);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onVersionChecked(int resultCode, RemoteVersion remoteVersion, boolean updateIsExist) {
        // Codes -1 and 0 share the no-update dialog, 100 and 1000 each show a toast, and any other
        // code does nothing.
        switch (resultCode) {
            case -1:
            case 0:
                waitDialog.dismiss();
                Dialog alertDlg = (new AlertDialog.Builder(AboutActivity.this))
                        .setMessage(getString(R.string.about_page_version_no_update))
                        .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
                // The isFinishing check stops a dialog from being shown on a window that is
                // closing, which Android would reject.
                if (alertDlg != null && !isFinishing()) {
                    alertDlg.show();
                }
                break;
            case 1:

                // Saving the version first means a later read of VersionManager, such as the
                // update hint in onCreate, sees it. The broadcast lets any registered receiver
                // react, and UpdateActivity then opens as a non-forced update.
                VersionManager.getInstance().setRemoteVersion(remoteVersion);
                Intent intent = new Intent();
                intent.setAction("com.vedeogo.action.VERSION_UPDATE_BROADCAST_ACTION");
                sendBroadcast(intent);

                Intent intent1 = new Intent(AboutActivity.this, UpdateActivity.class);
                intent1.putExtra("client_version_info", remoteVersion);
                intent1.putExtra("update_force", false);
                intent1.putExtra("update_is_exist", updateIsExist);
                startActivity(intent1);
                break;
            case 100:
                waitDialog.dismiss();
                showToast(R.string.offline_warn_text);
                break;
            case 1000:
                waitDialog.dismiss();
                showToast(R.string.version_check_fail);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
