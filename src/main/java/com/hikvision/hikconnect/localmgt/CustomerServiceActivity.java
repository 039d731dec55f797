/*
 * Opens a customer-service chat page in the WebView supplied by WebActivity, tagging the request
 * with a client id. It also sets the screen title to the page title each time a page finishes. The
 * id is a random UUID kept in a static field, so it is created on the first launch and reused by
 * later launches in the same process.
 */
package com.hikvision.hikconnect.localmgt;

import android.os.Bundle;
import android.webkit.WebView;

import com.hikvision.hikconnect.discovery.WebActivity;

import java.util.UUID;

public class CustomerServiceActivity extends WebActivity {
    /**
     * Static and public, so the value outlives each activity instance. If other code assigns it
     * before launch, that non-null value is used as is.
     */
    public static String clientId;
    private String chatUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString();
        }
        this.chatUrl = "http://chat.support.example/chat/mobileChatWin.aspx?settings=YOUR_CHAT_SETTINGS&ClientID=" + clientId;
        setupWebView();
        // Installed before loadUrl so the title update also covers the very first page.
        setWebViewClient(new PageFinishedClient());
        getWebView().loadUrl(this.chatUrl);
    }

    final class PageFinishedClient extends BaseWebViewClient {
        private PageFinishedClient() {
            super();
        }

        @Override
        public final void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            setTitle(view.getTitle());
        }
    }
}
