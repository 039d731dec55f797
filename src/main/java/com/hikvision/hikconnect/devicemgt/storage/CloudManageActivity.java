package com.hikvision.hikconnect.devicemgt.storage;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.discovery.WebActivity;
import com.videogo.device.DeviceInfoEx;
import com.videogo.util.LogUtil;

import unnamed.AppSettings;
import unnamed.AppUrlConfig;
import unnamed.CloudRepository;
import unnamed.ContextHolder;
import unnamed.DeviceManager2;

public class CloudManageActivity extends WebActivity {
    private int cloudType;
    private String cloudUrl;
    /**
     * Defaults to empty so that the serial parameter is an empty string, not the text "null", when
     * no device id extra is passed.
     */
    private String deviceId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Type 2 selects the query built with the session parameter name; any other value,
        // including the default 1, uses sessionId plus AppUrlConfig.fromAndroidParam.
        cloudType = getIntent().getIntExtra("com.videogo.EXTRA_CLOUD_TYPE", 1);
        cloudUrl = AppSettings.getInstance().getServerUrl(false);
        // Only Italian gets its own page; every other language, for example de or zh, falls back
        // to index_en.html.
        String language = new ContextHolder(this).context.getResources().getConfiguration().locale.getLanguage();
        if (language.equals("it")) {
            cloudUrl += "/service/cloud/mobile/index_it.html";
        } else {
            cloudUrl += "/service/cloud/mobile/index_en.html";
        }
        if (getIntent().hasExtra("com.videogo.EXTRA_DEVICE_ID")) {
            deviceId = getIntent().getStringExtra("com.videogo.EXTRA_DEVICE_ID");
        }
        setTitle(R.string.loading);
        setupTitleBar();
        setupWebView();
        setWebViewClient(new CloudWebViewClient());
        if (cloudType == 2) {
            // For type 2 the URL becomes the server URL +
            // /service/cloud/mobile/index_en.html?session=<id>&serial=<deviceId>; neither value is
            // URL-encoded.
            String postData = "session=" + CloudRepository.getInstance().sessionId + "&serial=" + deviceId;
            getWebView().loadUrl(cloudUrl + "?" + postData);
        } else {
            String postData = "sessionId=" + CloudRepository.getInstance().sessionId + "&serial="
                    + deviceId + AppUrlConfig.fromAndroidParam;
            LogUtil.log("CloundMange", "clound url : " + cloudUrl);
            getWebView().loadUrl(cloudUrl + "?" + postData);
        }
    }

    @Override
    public void finish() {
        setResult(RESULT_OK, getIntent());
        super.finish();
    }

    final class CloudWebViewClient extends WebActivity.BaseWebViewClient {
        // handles callbacks from the cloud page sent through the shipin7 scheme
        @Override
        public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
            if (url.startsWith("shipin7://")) {
                Uri uri = Uri.parse(url);
                // For mobileCloud, the device is looked up by the serial in the callback URL. A
                // digits-only status is stored, and status 1 also sets cloudType to 1. Returning
                // true keeps the WebView from navigating to the scheme URL even when no device
                // matches.
                if ("mobileCloud".equals(uri.getHost())) {
                    String cloudServiceStatus = uri.getQueryParameter("cloudServiceStatus");
                    String serial = uri.getQueryParameter("serial");
                    DeviceInfoEx deviceInfoEx =
                            DeviceManager2.getInstance().getDeviceBySerial(serial);
                    if (deviceInfoEx != null) {
                        if (TextUtils.isDigitsOnly(cloudServiceStatus)) {
                            deviceInfoEx.setCloudServiceStatus(Integer.parseInt(cloudServiceStatus));
                            if (deviceInfoEx.getCloudServiceStatus() == 1) {
                                deviceInfoEx.cloudType = 1;
                            }
                        }
                    }
                    return true;
                } else if ("baiduCloud".equals(uri.getHost())) {
                    // This local cloudType shadows the activity's int field. The baiduCloud
                    // callback uses the deviceId this screen was opened with, and updates only
                    // when both cloudtype and cloud_status are digit strings.
                    String cloudType = uri.getQueryParameter("cloudtype");
                    String cloudStatus = uri.getQueryParameter("cloud_status");
                    DeviceInfoEx deviceInfoEx =
                            DeviceManager2.getInstance().getDeviceBySerial(deviceId);
                    if (deviceInfoEx != null) {
                        if (TextUtils.isDigitsOnly(cloudType) && TextUtils.isDigitsOnly(cloudStatus)) {
                            deviceInfoEx.cloudType = Integer.parseInt(cloudType);
                            deviceInfoEx.setCloudServiceStatus(Integer.parseInt(cloudStatus));
                        }
                    }
                    return true;
                }
            }
            // URLs with other schemes, or shipin7 URLs with other hosts, go to the base client.
            return super.shouldOverrideUrlLoading(webView, url);
        }

        @Override
        public final void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            // Replaces the loading title set in onCreate with the page's own title.
            setTitle(webView.getTitle());
        }
    }
}
