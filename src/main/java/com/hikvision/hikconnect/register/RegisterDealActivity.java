/*
 * Shows the agreement page: a web view loads the address held in the service_url string resource
 * with JavaScript enabled, and the cancel button closes the activity.
 */
package com.hikvision.hikconnect.register;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.Button;

import com.hikvision.hikconnect.R;
import com.videogo.main.RootActivity;
import com.videogo.widget.WebViewEx;

public class RegisterDealActivity
        extends RootActivity
        implements View.OnClickListener {


    /**
     * Assigned in initUi, which onCreate calls only after setContentView so that findViewById can
     * find the view.
     */
    private WebViewEx webView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_deal);
        initUi();
    }

    private void initUi() {
        ((Button) findViewById(R.id.cancel_btn)).setOnClickListener(this);

        webView = (WebViewEx) findViewById(R.id.provisiont_wv);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.loadUrl(getString(R.string.service_url));
    }

    @Override
    public void onClick(View v) {
        // Only the cancel button is registered with this listener, so the default branch is not
        // reached from this layout.
        switch (v.getId()) {
            case R.id.cancel_btn:
                finish();
                break;
            default:
                break;
        }
    }
}
