/*
 * Marks the stored choice on opening; a tap saves the tapped option and closes at once, with no
 * confirm step.
 */
package com.hikvision.hikconnect.localmgt.set;

import android.os.Bundle;
import android.view.View;

import com.hikvision.hikconnect.R;
import com.videogo.main.RootActivity;
import com.videogo.widget.TitleBar;

import unnamed.PreferenceKey;

/**
 * The sound of message notices: slight (1) or strong (2), kept in NOTICE_VOICE_TYPE.
 */
public class SetNoticeVoiceActivity extends RootActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_notice_voice_page);
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(R.string.set_notice_voice_title);
        titleBar.addBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.notice_voice_slight_tv).setOnClickListener(this);
        findViewById(R.id.notice_voice_strong_tv).setOnClickListener(this);
        // A stored value other than 1 or 2 leaves both options unselected.
        findViewById(R.id.notice_voice_slight_tv).setSelected(PreferenceKey.NOTICE_VOICE_TYPE.get() == 1);
        findViewById(R.id.notice_voice_strong_tv).setSelected(PreferenceKey.NOTICE_VOICE_TYPE.get() == 2);
    }

    @Override
    public void onClick(View v) {
        // Only the two option views use this listener, so any view but the strong one means slight
        // (1).
        PreferenceKey.NOTICE_VOICE_TYPE.set(v.getId() == R.id.notice_voice_strong_tv ? 2 : 1);
        finish();
    }
}
