/*
 * A WebView subclass plus a client whose framework callbacks forward to hooks that can be
 * overridden. onPageStarted calls onPageLoadStarted after the default handling. An SSL error is
 * wrapped and passed to an overload whose default cancels the load, so subclasses of the client
 * override the hooks instead of the framework methods.
 */
package com.videogo.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import unnamed.SslErrorWrapper;

/**
 * The web view of the app's web pages.
 */
public class WebViewEx extends WebView {

    public WebViewEx(Context context) {
        super(context);
    }

    public WebViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Its pages tell their start as onPageLoadStarted and an SSL error with its wrapper. */
    public static class WebViewExClient extends WebViewClient {
        public WebViewExClient(WebViewEx webView) {
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            onPageLoadStarted(view, url, favicon);
        }

        /**
         * Empty by default; overriding it gets every page start without overriding the framework
         * callback.
         */
        public void onPageLoadStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            onReceivedSslError(view, handler, new SslErrorWrapper(error));
        }

        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslErrorWrapper error) {
            // Cancelling means a page with a certificate error does not load unless an override
            // handles the handler otherwise.
            handler.cancel();
        }
    }
}
