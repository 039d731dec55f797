/*
 * Shows three traffic counters read once from AppSettings, each converted to megabytes with two
 * decimals; the title bar's back button closes the screen.
 */
package com.elvoro.iVMS.ui.control.config;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elvoro.iVMS.R;
import com.videogo.main.RootActivity;
import com.videogo.widget.TitleBar;

import java.util.Locale;

import unnamed.AppSettings;

/**
 * Data statistics: the stream traffic of today, of this month and in total, as counted by the
 * players.
 */
public class DataStatisticsActivity extends RootActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.data_statistics_page);
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(R.string.data_statistics_title);
        titleBar.addBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The values are read only here, so traffic counted while the screen is open appears only
        // after it is opened again.
        AppSettings settings = AppSettings.getInstance();
        ((TextView) findViewById(R.id.data_statistics_today_tv)).setText(toMb(settings.todayFlow));
        ((TextView) findViewById(R.id.data_statistics_month_tv)).setText(toMb(settings.monthFlow));
        ((TextView) findViewById(R.id.data_statistics_total_tv)).setText(toMb(settings.totalFlow));
    }

    private static String toMb(long bytes) {
        // Divides by 1048576, so 1572864 bytes shows as "1.50 MB"; Locale.US keeps the decimal
        // point a dot.
        return String.format(Locale.US, "%.2f MB", bytes / 1048576.0f);
    }
}
