/*
 * Builds the web page and terms activities from explicit intents under Robolectric and inspects
 * their WebViews through ShadowWebView, which records loaded URLs and goBack calls. Page events
 * are simulated by calling the activity's registered WebViewClient and WebChromeClient directly,
 * and page history is faked with setCanGoBack. openPage and title are shared by the first two
 * tests, so both work on the same local help address.
 */
package com.hikvision.hikconnect.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.discovery.CommonWebActivity;
import com.hikvision.hikconnect.localmgt.about.ServiceTermActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** Web pages: the general page screen and the terms / privacy screen. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    /**
     * Builds and sets up the page activity for a fixed local address; goBack goes into the extra
     * that decides whether back steps through history first.
     */
    private static CommonWebActivity openPage(boolean goBack) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebActivity.class)
                .putExtra("com.videogo.EXTRA_URL", "http://127.0.0.1/help.html")
                .putExtra("com.videogo.EXTRA_WEBVIEW_GOBACK", goBack);
        return Robolectric.buildActivity(CommonWebActivity.class, intent).setup().get();
    }

    private static String title(CommonWebActivity activity) {
        return ((TextView) activity.findViewById(R.id.title_bar_title)).getText().toString();
    }

    /** The page is fetched from the given address; the bar says "loading", then the page's title. */
    @Test
    public void pageLoadsAndTitlesTheBar() {
        CommonWebActivity activity = openPage(false);
        WebView webView = activity.getWebView();
        ShadowWebView shadow = shadowOf(webView);
        assertEquals("http://127.0.0.1/help.html", shadow.getLastLoadedUrl());

        // The client the activity installed is called by hand; the favicon argument is null
        // because the test has none to give.
        shadow.getWebViewClient().onPageStarted(webView, "http://127.0.0.1/help.html", null);
        assertEquals(activity.getString(R.string.loading), title(activity));
        // The title arriving after the start event must replace the loading text.
        shadow.getWebChromeClient().onReceivedTitle(webView, "Help");
        assertEquals("Help", title(activity));
    }

    /** Without going back enabled, back closes the screen even with page history. */
    @Test
    public void backClosesUnlessGoingBackIsEnabled() {
        CommonWebActivity closing = openPage(false);
        shadowOf(closing.getWebView()).setCanGoBack(true);
        closing.onBackPressed();
        assertTrue(closing.isFinishing());

        CommonWebActivity stepping = openPage(true);
        ShadowWebView shadow = shadowOf(stepping.getWebView());
        shadow.setCanGoBack(true);
        stepping.onBackPressed();
        // With going back enabled and history present, back calls goBack exactly once and leaves
        // the screen open.
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(stepping.isFinishing());
        // Once history is gone, the next back falls through to closing the screen.
        shadow.setCanGoBack(false);
        stepping.onBackPressed();
        assertTrue(stepping.isFinishing());
    }

    /** The flag picks the privacy statement: its title and its address go together. */
    @Test
    public void termsScreenShowsPrivacyWhenAsked() {
        // Passing false in the flag extra is what selects the privacy statement, and both the
        // heading text and the loaded URL are compared with the app's resources.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceTermActivity.class)
                .putExtra("com.videogo.EXTRA_FLAG", false);
        ServiceTermActivity activity = Robolectric.buildActivity(ServiceTermActivity.class, intent).setup().get();
        assertEquals(activity.getString(R.string.about_page_privacy_statement),
                ((TextView) activity.findViewById(R.id.register_tv)).getText().toString());
        assertEquals(activity.getString(R.string.privacy_url),
                shadowOf((WebView) activity.findViewById(R.id.provisiont_wv)).getLastLoadedUrl());

        // Built without an intent, so the flag extra is absent and the screen loads the service
        // terms address instead.
        ServiceTermActivity terms = Robolectric.buildActivity(ServiceTermActivity.class).setup().get();
        assertEquals(terms.getString(R.string.service_url),
                shadowOf((WebView) terms.findViewById(R.id.provisiont_wv)).getLastLoadedUrl());
    }
}
