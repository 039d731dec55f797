/*
 * Shows either the terms of service or the privacy statement in a WebViewEx, depending on the
 * boolean extra "com.videogo.EXTRA_FLAG". The flag picks both the heading text and the string
 * resource holding the URL, and JavaScript is enabled before the page loads. The close button is
 * the only view wired to onClick, and it finishes the screen.
 */
package com.hikvision.hikconnect.localmgt.about;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.TextView;

import com.hikvision.hikconnect.R;
import com.videogo.main.RootActivity;
import com.videogo.widget.WebViewEx;

public class ServiceTermActivity extends RootActivity implements View.OnClickListener {
    private TextView registerTv;
    private WebViewEx provisionWv = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.service_term_page);
        ((Button) findViewById(com.elvoro.did.R.id.close_btn)).setOnClickListener(this);
        registerTv = (TextView) findViewById(R.id.register_tv);
        provisionWv = (WebViewEx) findViewById(R.id.provisiont_wv);

        Intent intent = getIntent();
        // When the extra is missing the flag defaults to true and the terms of service are shown;
        // AboutActivity passes false to get the privacy statement.
        boolean isServiceTerm = intent.getBooleanExtra("com.videogo.EXTRA_FLAG", true);

        WebSettings webSettings = provisionWv.getSettings();
        webSettings.setJavaScriptEnabled(true);

        registerTv.setText(isServiceTerm ? R.string.servic_item_text : R.string.about_page_privacy_statement);
        provisionWv.loadUrl(getString(isServiceTerm ? R.string.service_url : R.string.privacy_url));
    }

    @Override
    public void onClick(View v) {

        // Only the close button is registered with this listener, so the default case does
        // nothing.
        switch (v.getId()) {
            case com.elvoro.did.R.id.close_btn:
                finish();
                break;

            default:
                break;
        }
    }


}
