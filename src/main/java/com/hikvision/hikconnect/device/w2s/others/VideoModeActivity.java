/*
 * Shows PAL and NTSC as a single-choice list for one device and checks the current mode taken from
 * the launching intent. A tap sends the chosen value to the device through DeviceRepository's
 * remote call. The mode goes back to the caller only after the device accepts it. On error the
 * screen shows a failure toast and stays open, so the user can pick again.
 */
package com.hikvision.hikconnect.device.w2s.others;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.hikvision.hikconnect.R;
import com.oblatix.ezdatasource.AsyncListener;
import com.oblatix.ezdatasource.From;
import com.videogo.app.BaseActivity;
import com.videogo.widget.TitleBar;

import unnamed.DeviceRepository;

/**
 * Picks the video standard of a device, PAL (1) or NTSC (0), sets it on the device and returns it
 * as "com.videogo.VIDEO_MODE".
 */
public class VideoModeActivity extends BaseActivity {

    /**
     * Maps list position to mode value: row 0 (PAL) gives 1 and row 1 (NTSC) gives 0, so its order
     * must match the string array given to the adapter.
     */
    private static final int[] MODES = {1, 0};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_choose_list_page);
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(R.string.settings_video_mode);
        titleBar.addBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final String serial = getIntent().getStringExtra("com.videogo.EXTRA_DEVICE_ID");
        // A missing extra defaults to 1, so PAL is checked.
        int mode = getIntent().getIntExtra("com.videogo.VIDEO_MODE", 1);
        final ListView listView = (ListView) findViewById(R.id.choose_list);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice,
                new String[] {getString(R.string.video_mode_pal), getString(R.string.video_mode_ntsc)}));
        // Reverse of MODES: mode 1 checks row 0, and any other value, e.g. 0, checks row 1.
        listView.setItemChecked(mode == 1 ? 0 : 1, true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // For example, a tap on row 1 gives chosen = 0 (NTSC).
                final int chosen = MODES[position];
                // The dialog stays up until one of the two callbacks below dismisses it.
                showWaitingDialog();
                DeviceRepository.setVideoModel(serial, chosen).asyncRemote(new AsyncListener<Void, Exception>() {
                    @Override
                    public void onResult(Void result, From from) {
                        dismissWaitingDialog();
                        Intent data = new Intent();
                        // The result carries the mode value the device accepted, not the row
                        // index.
                        data.putExtra("com.videogo.VIDEO_MODE", chosen);
                        setResult(RESULT_OK, data);
                        finish();
                    }

                    @Override
                    public void onError(Exception error) {
                        dismissWaitingDialog();
                        showToast(R.string.settings_failure);
                    }
                });
            }
        });
    }
}
