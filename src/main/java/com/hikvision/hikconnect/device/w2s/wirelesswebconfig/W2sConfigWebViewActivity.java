/*
 * Hosts the W2s device's web configuration pages and reports the outcome through EventBus.
 * onCreate reads the base URL, device id and config type from the intent and picks the page. For
 * the guided setup (type 0) it also starts the presenter's two online polls. Each finished page
 * stores its cookie in a preference, and the presenter's status request sends that cookie back.
 * Leaving the guided setup by close, back or cancel posts W2sWifiConfigEvent with 0, while a
 * device found on the server opens AutoWifiConnectingActivity and posts the no-argument event.
 */
package com.hikvision.hikconnect.device.w2s.wirelesswebconfig;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.Button;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.devicelist.AutoWifiConnectingActivity;
import com.hikvision.hikconnect.discovery.WebActivity;
import com.videogo.eventbus.W2sWifiConfigEvent;
import com.videogo.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

import unnamed.PreferenceKey;

public class W2sConfigWebViewActivity extends WebActivity implements W2sConfigWebViewContract.View2 {
    /**
     * Config type from the intent, default 0; it also decides whether the close and back buttons
     * post the cancel event.
     */
    private int configType = 0;
    private Button closeButton;
    /**
     * Web root of the config pages; the page paths here and the presenter's status path are
     * appended to it.
     */
    private String baseUrl;
    private W2sConfigWebViewPresent presenter;
    private String deviceId;

    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseUrl = getIntent().getStringExtra("com.videogo.EXTRA_URL");
        deviceId = getIntent().getStringExtra("com.videogo.EXTRA_DEVICE_ID");
        configType = getIntent().getIntExtra("com.videogo.W2S_CONFIG_TYPE", 0);
        presenter = new W2sConfigWebViewPresent(this, this);
        // Set before the polls start, because checkOnlineFromServer reads deviceSerial when it
        // runs.
        presenter.deviceSerial = deviceId;
        // Only type 0 starts the polls; types 1 and 2 just open a settings page, e.g. type 1 loads
        // the base URL plus /mobile/setting-advance.html.
        if (configType == 0) {
            presenter.checkOnlineFromServer();
            presenter.checkOnlineFromW2s();
            url = baseUrl + "/mobile/guide-repeater.html";
        } else if (configType == 1) {
            url = baseUrl + "/mobile/setting-advance.html";
        } else if (configType == 2) {
            url = baseUrl + "/mobile/setting-vidicons.html";
        }

        // Close ends the activity at once, and only the guided setup tells listeners it was
        // cancelled.
        closeButton =  addCloseButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (configType == 0) {
                    EventBus.getDefault().post(new W2sWifiConfigEvent((byte) 0));
                }
                finish();
            }
        });
        // Back walks the web history first and ends the activity only when no page is left,
        // posting the cancel event for type 0.
        titleBar.addLeftButton(R.drawable.web_back_selector, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    if (configType == 0) {
                        EventBus.getDefault().post(new W2sWifiConfigEvent((byte) 0));
                    }
                    finish();
                }
            }
        });
        setupWebView();
        // Hidden until ChromeClient sees a page that has back history.
        closeButton.setVisibility(View.GONE);

        setWebViewClient(new PageClient());
        setWebChromeClient(new ChromeClient());
        getWebView().loadUrl(url);
    }


    @Override
    public final String getBaseUrl() {
        return baseUrl;
    }

    @Override
    public final void onConfigSuccess() {
        startActivity(new Intent(this, AutoWifiConnectingActivity.class));
        EventBus.getDefault().post(new W2sWifiConfigEvent());
        finish();
    }

    @Override
    public final void onConfigCancel() {
        EventBus.getDefault().post(new W2sWifiConfigEvent((byte)0));
        finish();
    }

    @Override
    public final boolean isViewFinishing() {
        return isFinishing();
    }

    @Override
    public void showLoading() {
        showWaitingDialog();
    }

    @Override
    public void hideLoading() {
        dismissWaitingDialog();
    }

    @Override
    public void showMessage(int code) {
        showToast(code);
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (!webView.canGoBack()) {
            EventBus.getDefault().post(new W2sWifiConfigEvent((byte) 0));
        }
    }

    /**
     * Shows a loading title while a page loads and then the page's own title; when a page finishes
     * it saves the cookie for the presenter's status request.
     */
    final class PageClient extends BaseWebViewClient {
        private PageClient() {
            super();
        }

        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            W2sConfigWebViewActivity.this.setTitle(R.string.loading);
        }

        @Override
        public final void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            W2sConfigWebViewActivity.this.setTitle(view.getTitle());
            String cookie = CookieManager.getInstance().getCookie(url);
            // Overwritten on every finished page, so the presenter sends the cookie of the most
            // recently finished page.
            PreferenceKey.STRING_KEY_43.set(cookie);
            LogUtil.debug("W2sConfigWebViewActivity", "onPageFinished url : " + url);
        }
    }

    final class ChromeClient extends BaseWebChromeClient {
        private ChromeClient() {
            super();
        }

        @Override
        public final void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            W2sConfigWebViewActivity.this.setTitle(title);
            // The close button appears only when the web view can go back, so the first page shows
            // just the back button.
            if (view.canGoBack()) {
                closeButton.setVisibility(View.VISIBLE);
            } else {
                closeButton.setVisibility(View.GONE);
            }
        }
    }
}
