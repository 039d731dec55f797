/*
 * Lists TimeFormatPicker.FORMATS as single-choice rows and checks the row given by the launching
 * intent, or row 0 when none is given. A tap returns a TimePaternData built from the tapped index
 * and its format string.
 */
package com.hikvision.hikconnect.devicelist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.widget.timepiker.TimeFormatPicker;
import com.hikvision.hikconnect.widget.timepiker.TimePaternData;
import com.videogo.app.BaseActivity;
import com.videogo.widget.TitleBar;

/** Picks a device date format; the current index comes as "current_select_index", the choice goes back as "pattern_data". */
public class ChooseTimeActivity extends BaseActivity {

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
        ListView listView = (ListView) findViewById(R.id.choose_list);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, TimeFormatPicker.FORMATS));
        // The index must follow FORMATS order, since the same position scheme goes back in the
        // result.
        listView.setItemChecked(getIntent().getIntExtra("current_select_index", 0), true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // Carries both the position and the format string, and the position is the same
                // kind of index this screen takes as current_select_index. For example, tapping
                // row 2 returns index 2 with FORMATS[2].
                data.putExtra("pattern_data", new TimePaternData(position, TimeFormatPicker.FORMATS[position]));
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
