/*
 * Base screen for web content. onCreate only inflates the layout and finds the title bar and the
 * WebView; subclasses then call setupTitleBar and setupWebView when they want the defaults.
 * setupWebView turns on JavaScript and DOM storage and installs the two base clients through
 * overridable setters, so a subclass can pass its own subclass of either. The page history drives
 * the back key, and the WebView is destroyed with the activity.
 */
package com.hikvision.hikconnect.discovery;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.hikvision.hikconnect.R;
import com.videogo.main.RootActivity;
import com.videogo.widget.TitleBar;

/**
 * Base of the screens that show a web page under a title bar; the title bar shows the screen's title.
 */
public class WebActivity extends RootActivity {
    protected TitleBar titleBar;
    protected WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_activity);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        webView = (WebView) findViewById(R.id.web_view);
    }

    /** The default title bar: a back button that goes back as the back key does. */
    protected void setupTitleBar() {
        titleBar.init();
    }

    /**
     * Must run after onCreate has set webView, otherwise getSettings is called on null.
     */
    protected void setupWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        setWebViewClient(new BaseWebViewClient());
        setWebChromeClient(new BaseWebChromeClient());
    }

    protected Button addCloseButton(View.OnClickListener listener) {
        return titleBar.addRightButton(getString(R.string.web_close), listener);
    }

    public WebView getWebView() {
        return webView;
    }

    protected void setWebViewClient(BaseWebViewClient client) {
        webView.setWebViewClient(client);
    }

    protected void setWebChromeClient(BaseWebChromeClient client) {
        webView.setWebChromeClient(client);
    }

    /**
     * Mirrors Activity title changes into the title bar; the null check covers a title change that
     * arrives before onCreate has found the bar.
     */
    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (titleBar != null) {
            titleBar.setTitle(title);
        }
    }

    /** Back goes back in the page history first; with none left it closes the screen. */
    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy; the null check covers an onCreate that
        // never reached the lookup.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    /** Keeps every link inside this screen's web view. */
    public class BaseWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true tells the WebView that this client handled the URL, and the explicit
            // loadUrl is what then loads it in the same view.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }

    /**
     * The type that setWebChromeClient accepts, so subclasses extend this class to override title
     * and other callbacks.
     */
    public class BaseWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    }
}
