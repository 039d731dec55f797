/*
 * Loads the time zone list from TimeZoneRepository and finds the row whose tz code equals the
 * intent's code. That row is passed to TimeZoneAdapter as selected. A tap returns the tapped
 * TimeZoneData object itself as the result.
 */
package com.hikvision.hikconnect.devicelist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.hikvision.hikconnect.R;
import com.videogo.app.BaseActivity;
import com.videogo.widget.TitleBar;

import java.util.List;

import unnamed.TimeZoneAdapter;
import unnamed.TimeZoneRepository;

/** Picks a device time zone; the current one comes as "tzcoce" and the choice goes back as "timeZone". */
public class ChooseTimeZoneActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_choose_list_page);
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(R.string.settings_time);
        titleBar.addBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final List<TimeZoneData> zones = TimeZoneRepository.getInstance().getTimeZones();
        int code = getIntent().getIntExtra("tzcoce", 0);
        // -1 means no row matched, so none is shown as selected; a missing extra searches for code
        // 0.
        int selected = -1;
        // The loop does not stop at a match, so if codes repeat, the last matching row wins.
        for (int i = 0; i < zones.size(); i++) {
            if (zones.get(i).getTzCode() == code) {
                selected = i;
            }
        }
        ListView listView = (ListView) findViewById(R.id.choose_list);
        listView.setAdapter(new TimeZoneAdapter(this, zones, selected));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // Putting the object in an extra requires TimeZoneData to be Parcelable or
                // Serializable.
                data.putExtra("timeZone", zones.get(position));
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
