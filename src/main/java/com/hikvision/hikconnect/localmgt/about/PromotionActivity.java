/*
 * Shows the promotion page in the WebActivity browser. The URL is built from the server URL, the
 * current session id and the fixed app parameters. A custom client shows a loading title while a
 * page loads, then the page's own title once it finishes.
 */
package com.hikvision.hikconnect.localmgt.about;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.discovery.WebActivity;

import unnamed.AppSettings;
import unnamed.AppUrlConfig;
import unnamed.CloudRepository;

public class PromotionActivity extends WebActivity {
	private String promotionUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The session id goes into the query string as it is, so the page is opened for the
		// signed-in session.
		promotionUrl = AppSettings.getInstance().getServerUrl(false) + "/mobileApp/Recommend/index.jsp?sessionId=" + CloudRepository.getInstance().sessionId + AppUrlConfig.fromAndroidParam + AppUrlConfig.versionParam;
		setTitle(R.string.promotion_activities);
		setupTitleBar();
		setupWebView();
		// The client is installed before loadUrl, so the first page load already triggers the
		// title updates below.
		setWebViewClient(new PromotionWebClient());
		getWebView().loadUrl(promotionUrl);
	}

	final class PromotionWebClient extends BaseWebViewClient {

		private PromotionWebClient() {
			super();
		}

		@Override
		public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
			super.onPageStarted(webView, url, favicon);
			PromotionActivity.this.setTitle(R.string.loading);
		}

		@Override
		public final void onPageFinished(WebView webView, String url) {
			super.onPageFinished(webView, url);
			PromotionActivity.this.setTitle(webView.getTitle());
		}
	}
}
