/*
 * Offers a newer client version that came in the intent as a RemoteVersion, showing its version
 * name and change log. The main button installs an APK already saved in the public Downloads
 * directory, or, if none is there, opens the version's APK address. A forced update hides the
 * later button and stops a touch outside from closing the page. Both buttons finish the page.
 */
package com.hikvision.hikconnect.update;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.hikvision.hikconnect.R;
import com.videogo.main.RootActivity;
import com.videogo.restful.bean.resp.RemoteVersion;

import java.io.File;

/**
 * Offers the newer client version found by the version check: its name and change log, then
 * installs the APK already downloaded or fetches it from the server's address. A forced update
 * cannot be put off.
 */
public class UpdateActivity extends RootActivity implements View.OnClickListener {
    private RemoteVersion remoteVersion;
    private boolean updateIsExist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_page);
        // Without a version there is nothing to show, so the page closes before any view is filled
        // in.
        remoteVersion = (RemoteVersion) getIntent().getSerializableExtra("client_version_info");
        updateIsExist = getIntent().getBooleanExtra("update_is_exist", false);
        boolean force = getIntent().getBooleanExtra("update_force", false);
        if (remoteVersion == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.update_version_tv)).setText(getString(R.string.version_update_to) + remoteVersion.getLatestVersionName());
        ((TextView) findViewById(R.id.update_log_tv)).setText(remoteVersion.getChangLog());
        Button updateBtn = (Button) findViewById(R.id.update_btn);
        // The label matches the action onClick takes: install when the file is already there,
        // download otherwise.
        updateBtn.setText(updateIsExist ? R.string.update_install_txt : R.string.update_now_txt);
        updateBtn.setOnClickListener(this);
        View laterBtn = findViewById(R.id.update_later_btn);
        laterBtn.setOnClickListener(this);
        // Together with the next line, a forced update leaves only the update button to close the
        // page.
        laterBtn.setVisibility(force ? View.GONE : View.VISIBLE);
        setFinishOnTouchOutside(!force);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.update_btn:
                Intent intent;
                if (updateIsExist) {
                    // Assumes the file is there because the intent said so; its existence is not
                    // checked here.
                    File apk = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/Oblatix.apk");
                    // From API 24, file URIs cannot be passed to another app, so a FileProvider
                    // content URI is used. Its authority, the package name plus ".album", must
                    // match a provider declared in the manifest. The read grant below lets the
                    // installer open it.
                    Uri uri = Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(this, getPackageName() + ".album", apk) : Uri.fromFile(apk);
                    intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive")
                            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    // Without a saved file, the APK address is handed to whichever app handles a
                    // view of that URI.
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(remoteVersion.getApkUrl()));
                }
                // The new-task flag is added on both paths, and the page finishes once the next
                // app has been started.
                startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                finish();
                break;
            case R.id.update_later_btn:
                finish();
                break;
            default:
                break;
        }
    }
}
