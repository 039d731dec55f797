/*
 * An entry screen for three message lists, whose taps start MessageActivity,
 * LeaveMessageListActivity or PyroMessageListActivity. The alarm entry's badge combines two
 * sources: the number of unread alarms in AlarmLogInfoManager, and a flag that UnreadMessageEvent
 * sets and opening the alarm list clears. updateUnread recomputes the badge on every resume and
 * every unread event. Changes made while another screen is in front therefore show once this one
 * returns.
 */
package com.hikvision.hikconnect.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hikvision.hikconnect.R;
import com.videogo.alarm.AlarmLogInfoEx;
import com.videogo.eventbus.UnreadMessageEvent;
import com.videogo.eventbus.UnreadTabMessageEvent;
import com.videogo.main.RootActivity;
import com.videogo.widget.TitleBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AlarmLogInfoManager;

/**
 * The main tab's messages tab: the entries to the alarm messages, the leave messages and the
 * intrusion panel messages, the alarm entry marked while unread alarms are known.
 */
public class MessageTabActivity extends RootActivity implements View.OnClickListener {
    private TextView alarmUnread;
    /** An unread-message notice arrived since the alarm list was last opened. */
    private boolean unreadNotice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_tab_page);
        ((TitleBar) findViewById(R.id.title_bar)).setTitle(R.string.message_tab_title);
        alarmUnread = (TextView) findViewById(R.id.message_tab_alarm_unread);
        findViewById(R.id.message_tab_alarm).setOnClickListener(this);
        findViewById(R.id.message_tab_leave).setOnClickListener(this);
        findViewById(R.id.message_tab_pyro).setOnClickListener(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recounted on each resume, since marking read or deleting on the alarm screen changes the
        // manager's list while this screen is behind it.
        updateUnread();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.message_tab_alarm) {
            // The notice flag clears when the alarm list is opened; unread alarms still in the
            // store keep the badge visible.
            unreadNotice = false;
            startActivity(new Intent(this, MessageActivity.class));
        } else if (v.getId() == R.id.message_tab_leave) {
            startActivity(new Intent(this, LeaveMessageListActivity.class));
        } else if (v.getId() == R.id.message_tab_pyro) {
            startActivity(new Intent(this, PyroMessageListActivity.class));
        }
    }

    /** Shows the number of unread alarms held, or a mark when only a notice told of new ones. */
    private void updateUnread() {
        int count = 0;
        for (AlarmLogInfoEx alarm : AlarmLogInfoManager.getInstance().alarmLogs) {
            if (alarm.readStatus == 0) {
                count++;
            }
        }
        // Example: two unread alarms show "2"; no unread alarms with the flag set show "!"; no
        // unread alarms without the flag hide the badge.
        alarmUnread.setText(count > 0 ? String.valueOf(count) : "!");
        alarmUnread.setVisibility(count > 0 || unreadNotice ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UnreadMessageEvent event) {
        // Not sticky, so only notices posted while this activity is registered set the flag.
        unreadNotice = true;
        updateUnread();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UnreadTabMessageEvent event) {
        // Recounts only and leaves the notice flag as it is.
        updateUnread();
    }
}
