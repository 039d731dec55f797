/*
 * Fetches and lists the panel's history log. onCreate shows the loading and asks PyroClientHelper
 * for the device's history. The answer comes back as an AreaListEvent on the EventBus, so the
 * screen stays registered until onDestroy. The handler rebuilds the adapter's items as a mixed
 * list of Calendar headers and PyroHistoryInfo entries, which PyroHistoryAdapter draws, and shows
 * the empty text when nothing is left.
 */
package com.hikvision.hikconnect.evbeza;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.hikvision.hikconnect.R;
import com.videogo.app.BaseActivity;
import com.videogo.evbeza.bean.PyroHistoryInfo;
import com.videogo.widget.TitleBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.text.ParseException;
import java.util.Calendar;

import unnamed.AreaListEvent;
import unnamed.PyroClientHelper;
import unnamed.PyroHistoryAdapter;

/**
 * The panel's history log, asked for when the screen opens and shown under one header per day.
 */
public class PyroHistoryActivity extends BaseActivity {
    private PyroHistoryAdapter historyAdapter;
    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pyro_history_activity);
        EventBus.getDefault().register(this);
        String deviceId = getIntent().getStringExtra("com.videogo.EXTRA_DEVICE_ID");
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.addBackButton();
        titleBar.setTitle(R.string.pyro_history);
        emptyView = (TextView) findViewById(R.id.pyro_history_empty_tv);
        historyAdapter = new PyroHistoryAdapter(this);
        ((ListView) findViewById(R.id.pyro_history_lv)).setAdapter(historyAdapter);
        showLoading();
        PyroClientHelper.getInstance().requestHistory(deviceId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AreaListEvent event) {
        hideLoading();
        // Each event replaces the whole list rather than adding to it.
        historyAdapter.items.clear();
        Calendar lastDate = null;
        for (PyroHistoryInfo info : event.historyInfos) {
            Calendar date = Calendar.getInstance();
            try {
                // Parsed with the adapter's own date format, so entries and headers agree. An
                // entry whose dateTime fails to parse is skipped, with no header and no row.
                date.setTime(historyAdapter.dateFormat.parse(info.dateTime));
            } catch (ParseException e) {
                continue;
            }
            // a header before the first entry of each day
            if (lastDate == null || !PyroHistoryAdapter.isSameDay(lastDate, date)) {
                // Only the previous header's day is compared, so entries must come grouped by day.
                // For example, days A, A, B give headers A and B, while days A, B, A give three
                // headers.
                historyAdapter.items.add(date);
                lastDate = date;
            }
            historyAdapter.items.add(info);
        }
        historyAdapter.notifyDataSetChanged();
        // Empty when the event had no entries or none of them parsed.
        emptyView.setVisibility(historyAdapter.items.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
