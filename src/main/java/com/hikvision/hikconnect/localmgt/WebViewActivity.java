/*
 * Shows a web page in a WebViewEx with back, forward and refresh controls, plus a title bar whose
 * refresh icon spins while a page loads. onCreate reads a URL and a type from the intent and
 * configures the view and its client. Depending on the type, it then loads the URL with GET or
 * posts the user name and session id to it. The inner client keeps the title, the navigation
 * buttons and the spinning icon in step with page events. The download listener hands downloads to
 * another app.
 */
package com.hikvision.hikconnect.localmgt;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.hikvision.hikconnect.R;
import com.videogo.main.RootActivity;
import com.videogo.util.LogUtil;
import com.videogo.widget.TitleBar;
import com.videogo.widget.WebViewEx;

import java.net.URLDecoder;

import org.apache.http.util.EncodingUtils;

import unnamed.AppSettings;
import unnamed.AppUrlConfig;
import unnamed.CloudRepository;
import unnamed.SslErrorWrapper;

public class WebViewActivity extends RootActivity implements View.OnClickListener {
    /**
     * Started when a page load starts and cleared when it finishes. The refresh icon's click
     * handler checks whether it is attached to tell whether a load is running.
     */
    private Animation loadingAnimation;
    private String pendingUrl;
    private TitleBar titleBar;
    private ViewGroup toolsLayout;
    private ImageButton goBackButton = null;
    private ImageButton goForwardButton = null;
    private ImageButton refreshButton = null;
    WebViewEx webView = null;
    private String url = null;
    /**
     * Stays -1 until onCreate reads the extra, which defaults to 2. The value picks the load mode
     * and, when it is 3, changes back-key handling.
     */
    private int webViewType = -1;
    private AppUrlConfig urlConfig;
    ImageView refreshIcon;


    final class DownloadHandler implements DownloadListener {
        private DownloadHandler() {
        }

        @Override
        public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // The WebView saves nothing itself. The URL goes out in an ACTION_VIEW intent so
            // another app handles the download, and startActivity throws ActivityNotFoundException
            // if no app can.
            WebViewActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
        }
    }

    final class WebViewClientImpl extends WebViewEx.WebViewExClient {
        public WebViewClientImpl() {
            super(WebViewActivity.this.webView);
        }

        /**
         * Asks the user how to handle an SSL error. The handler gets proceed or cancel only when a
         * dialog button is tapped, so the load waits until then.
         */
        public final void onReceivedSslError(WebView webView, final SslErrorHandler handler, SslErrorWrapper error) {
            AlertDialog.Builder builder = new AlertDialog.Builder(WebViewActivity.this);
            builder.setMessage("error ssl , is continue?");
            builder.setPositiveButton("continue", new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    handler.proceed();
                }
            });
            builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    handler.cancel();
                }
            });
            builder.create().show();
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            String realUrl;
            try {
                // Decoding is used only for the prefix check; a malformed escape throws
                // IllegalArgumentException and the raw url is checked instead. The undecoded url
                // is still what goes to super.
                realUrl = URLDecoder.decode(url);
            } catch (IllegalArgumentException e) {
                realUrl = url;
            }
            LogUtil.logDebug("pbmall", realUrl);
            // Returning true consumes the URL, so the WebView does not load it and the superclass
            // handler is skipped. An escaped form such as "shipin7%3A%2F%2Fwxpay%3Fp%3D..."
            // decodes to this prefix and is caught too.
            if (realUrl.startsWith("shipin7://wxpay?p=")) {
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public final void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
            // Back and forward availability changes with history, so both buttons are refreshed
            // here as well as on page start.
            WebViewActivity.this.goBackButton.setEnabled(WebViewActivity.this.webView.canGoBack());
            WebViewActivity.this.goForwardButton.setEnabled(WebViewActivity.this.webView.canGoForward());
        }

        @Override
        public final void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The title can be null when the page declares none; the loading text set at page
            // start then stays.
            if (WebViewActivity.this.webView.getTitle() != null) {
                WebViewActivity.this.titleBar.setTitle(WebViewActivity.this.webView.getTitle());
            }
            // Clearing makes refreshIcon.getAnimation() null again, which re-enables reload on
            // tapping the icon.
            WebViewActivity.this.refreshIcon.clearAnimation();
        }

        @Override
        public final void onPageLoadStarted(WebView view, String url, Bitmap favicon) {
            super.onPageLoadStarted(view, url, favicon);
            WebViewActivity.this.titleBar.setTitle(R.string.loading);
            WebViewActivity.this.goBackButton.setEnabled(WebViewActivity.this.webView.canGoBack());
            WebViewActivity.this.goForwardButton.setEnabled(WebViewActivity.this.webView.canGoForward());
            // While this animation is attached, taps on the title-bar refresh icon do nothing, so
            // repeated taps don't restart a running load.
            WebViewActivity.this.refreshIcon.startAnimation(WebViewActivity.this.loadingAnimation);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_page);
        titleBar = (TitleBar) findViewById(com.elvoro.did.R.id.title_bar);
        toolsLayout = (ViewGroup) findViewById(R.id.about_tools_ryt);
        webView = (WebViewEx) findViewById(R.id.help_webview);
        goBackButton = (ImageButton) findViewById(R.id.goback_btn);
        goForwardButton = (ImageButton) findViewById(R.id.gohead_btn);
        refreshButton = (ImageButton) findViewById(R.id.refresh_btn);
        urlConfig = AppUrlConfig.getInstance();
        Intent intent = getIntent();
        this.url = intent.getStringExtra("url");
        // A missing or empty url extra falls back to the help-group URL from AppUrlConfig.
        if (TextUtils.isEmpty(this.url)) {
            this.url = AppUrlConfig.getUrl(AppUrlConfig.groupHelp);
        }
        // The default of 2 means a plain GET load with the toolbar shown when the extra is absent.
        this.webViewType = intent.getIntExtra("com.videogo.EXTRA_WEBVIEW_TYPE", 2);
        // Two full turns, from 0 to 720 degrees. Pivot type 1 is RELATIVE_TO_SELF, so at 0.5, 0.5
        // the icon spins about its own centre.
        this.loadingAnimation = new RotateAnimation(0.0f, 720.0f, 1, 0.5f, 1, 0.5f);
        this.loadingAnimation.setInterpolator(new LinearInterpolator());
        // 1800 ms for 720 degrees is one turn every 900 ms, at constant speed from the
        // LinearInterpolator. A repeat count of -1 is INFINITE and mode 1 is RESTART, so it spins
        // until onPageFinished clears it.
        this.loadingAnimation.setDuration(1800);
        this.loadingAnimation.setRepeatCount(-1);
        this.loadingAnimation.setRepeatMode(1);
        this.titleBar.setTitle(R.string.localmgt_video_square_txt);
        this.titleBar.addBackButton(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                WebViewActivity.this.onBackPressed();
            }
        });
        this.refreshIcon = this.titleBar.addRefreshIcon();
        this.refreshIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Reloads only when no load animation is attached, that is, when no page is
                // loading. The toolbar refresh button reloads without this check.
                if (WebViewActivity.this.refreshIcon.getAnimation() == null) {
                    WebViewActivity.this.webView.reload();
                }
            }
        });
        // JavaScript and zoom are on, file access and password saving are off. All of this is
        // applied before the first load below.
        this.webView.getSettings().setSavePassword(false);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setBuiltInZoomControls(true);
        this.webView.getSettings().setSupportZoom(true);
        this.webView.getSettings().setAllowFileAccess(false);
        // The client and download listener are set before the switch so the first load already
        // goes through them.
        this.webView.setWebViewClient(new WebViewClientImpl());
        this.webView.setDownloadListener(new DownloadHandler());
        // Only types 1 to 4 load anything; any other value leaves the page blank.
        switch (this.webViewType) {
            case 1:
                String url = this.url;
                // Types 1 and 4 send a POST instead of a GET. The body is "un=" plus the user
                // name, "&ssid=" plus the current session id, then AppUrlConfig.fromAndroidParam,
                // encoded as UTF-8.
                this.webView.postUrl(url, EncodingUtils.getBytes("un=" + AppSettings.getInstance().realUserName + "&ssid=" + CloudRepository.getInstance().sessionId + AppUrlConfig.fromAndroidParam, "UTF-8"));
                break;
            case 2:
                this.webView.loadUrl(this.url);
                break;
            case 3:
                // Same as type 2, but without the navigation toolbar
                this.toolsLayout.setVisibility(8);
                this.webView.loadUrl(this.url);
                break;
            case 4:
                // Type 4 ignores the url extra. It posts to the groupM base URL, with the
                // EXTRA_URL extra appended when present: base B plus extra "x" gives "Bx", and an
                // empty or missing extra leaves B.
                String baseUrl = AppUrlConfig.getUrl(AppUrlConfig.groupM);
                String endUrl = getIntent().getStringExtra("com.videogo.EXTRA_URL");
                if (!TextUtils.isEmpty(endUrl)) {
                    baseUrl = baseUrl + endUrl;
                }
                this.webView.postUrl(baseUrl, EncodingUtils.getBytes("un=" + AppSettings.getInstance().realUserName + "&ssid=" + CloudRepository.getInstance().sessionId + AppUrlConfig.fromAndroidParam, "UTF-8"));
                break;
        }
        // Toolbar clicks come back to this activity and are dispatched by view id in onClick.
        this.goBackButton.setOnClickListener(this);
        this.goForwardButton.setOnClickListener(this);
        this.refreshButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View btn) {
        // Handles only the three toolbar button ids; any other view is ignored.
        switch (btn.getId()) {
            case R.id.goback_btn:
                this.webView.goBack();
                return;
            case R.id.gohead_btn:
                this.webView.goForward();
                return;
            case R.id.refresh_btn:
                this.webView.reload();
                return;
            default:
                return;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just the first, and only when the value is non-empty.
        if (!TextUtils.isEmpty(this.pendingUrl)) {
            this.webView.loadUrl(this.pendingUrl);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onBackPressed() {
        // Only type 3, which hides the toolbar, maps the back key to page history. Other types,
        // and type 3 with no history left, close the activity. The title-bar back button goes
        // through here too.
        if (this.webViewType == 3 && this.webView.canGoBack()) {
            this.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
