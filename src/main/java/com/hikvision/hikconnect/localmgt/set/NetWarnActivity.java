/*
 * Shows the limit passed in, checks that something was typed, and hands the parsed number back to
 * the caller as the result, under the same key it came in with.
 */
package com.hikvision.hikconnect.localmgt.set;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.hikvision.hikconnect.R;
import com.videogo.main.RootActivity;
import com.videogo.widget.TitleBar;

/**
 * The traffic limit in MB over mobile networks: given and given back under "flow_value".
 */
public class NetWarnActivity extends RootActivity {
    private EditText flowEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.net_warn_page);
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(R.string.net_warn_title);
        titleBar.addBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        flowEdit = (EditText) findViewById(R.id.net_warn_flow_et);
        // Without the extra, the field shows 0.
        flowEdit.setText(String.valueOf(getIntent().getIntExtra("flow_value", 0)));
        findViewById(R.id.net_warn_confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so " 50 " reads as 50 and input made only of spaces counts as empty.
                String text = flowEdit.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    showToast(R.string.net_warn_flow_is_null);
                    // On empty input nothing is returned and the screen stays open.
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("flow_value", Integer.parseInt(text));
                // Only this path sets RESULT_OK. Leaving by the back button finishes with the
                // default cancelled result and no flow_value.
                setResult(RESULT_OK, new Intent().putExtras(bundle));
                finish();
            }
        });
    }
}
