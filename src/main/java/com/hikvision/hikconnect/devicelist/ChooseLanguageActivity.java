/*
 * Splits the launching intent's language string on commas into list rows shown by LanguageAdapter.
 * A tap returns the tapped entry with surrounding spaces trimmed, e.g. "en, fr" returns "fr" for
 * the second row.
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

import unnamed.LanguageAdapter;

/** Picks one of the languages a device supports ("language", comma separated); the choice goes back as "language". */
public class ChooseLanguageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_choose_list_page);
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(R.string.settings_language);
        titleBar.addBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String supported = getIntent().getStringExtra("language");
        // A missing extra gives an empty list instead of a crash.
        final String[] languages = supported == null ? new String[0] : supported.split(",");
        ListView listView = (ListView) findViewById(R.id.choose_list);
        listView.setAdapter(new LanguageAdapter(this, languages));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // The row position indexes this array directly, so the adapter must keep one row
                // per entry, in array order.
                data.putExtra("language", languages[position].trim());
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
