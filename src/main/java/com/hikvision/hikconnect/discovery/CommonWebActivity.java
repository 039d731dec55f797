/*
 * Shows a web page named by intent extras in the inherited web view. It loads the page with GET,
 * or with POST when post data is supplied, sending the data as UTF-8 bytes. A boolean extra
 * chooses both how the title bar is set up and what the back key does. Two inner clients keep the
 * title current: they show a loading title while a page starts, then the page's own title.
 */
package com.hikvision.hikconnect.discovery;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.hikvision.hikconnect.R;

import org.apache.http.util.EncodingUtils;

/**
 * 通用WebActivity
 */
public class CommonWebActivity extends WebActivity {
    /**
     * These are read once in onCreate; goBackEnabled is read again later by onBackPressed.
     */
    private String                 url;
    private String                 postData;
    private boolean                goBackEnabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        url = getIntent().getStringExtra("com.videogo.EXTRA_URL");
        postData = getIntent().getStringExtra("com.videogo.EXTRA_POST_DATA");
        // When the extra is absent this defaults to false, so back closes the activity.
        goBackEnabled = getIntent().getBooleanExtra("com.videogo.EXTRA_WEBVIEW_GOBACK", false);
        
        // With go-back enabled, an explicit back button is added that routes through
        // onBackPressed; otherwise the default title bar is used.
        if(goBackEnabled) {
            titleBar.addBackButton(R.drawable.common_title_back_selector,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onBackPressed();
                        }
                    });
        } else {
            setupTitleBar();
        }
        setupWebView();

        // The clients are attached before the load call below, so the first page's events already
        // reach them.
        setWebViewClient(new LoadingWebViewClient());
        setWebChromeClient(new TitleWebChromeClient());
        
        // Null or empty post data means a plain GET load.
        if(TextUtils.isEmpty(postData)) {
            getWebView().loadUrl(url);
        } else {
            getWebView().postUrl(url, EncodingUtils.getBytes(postData, "UTF-8")); // 把postData转化为字节数组编码形式
        }
    }

    @Override
    public void onBackPressed() {
        // Only when enabled does the superclass handle back; otherwise the activity finishes at
        // once.
        if (goBackEnabled) {
            super.onBackPressed();
        } else {
            finish();
        }
    }

    // 页面加载状态
    final class LoadingWebViewClient extends BaseWebViewClient {

        @Override
        public void onPageStarted(WebView webview, String url, Bitmap favicon) {
            super.onPageStarted(webview, url, favicon);
            setTitle(R.string.loading);
        }

        @Override
        public void onPageFinished(WebView webview, String url) {
            super.onPageFinished(webview, url);
            // The title may be set twice, once here and once from onReceivedTitle.
            setTitle(webview.getTitle());
        }
    }

    // 获取当前页面title
    final class TitleWebChromeClient extends BaseWebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // This can fire before onPageFinished, replacing the loading title early.
            setTitle(title);
        }
    }
}
