/*
 * Displays the volume screen's layout without binding views or loading data, so its widgets show
 * their layout defaults.
 */
package com.hikvision.hikconnect.pre.doorbell;

import android.os.Bundle;

import com.hikvision.hikconnect.R;
import com.videogo.app.BaseActivity;

public class TrackViewDemo extends BaseActivity {
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.micphone_voice_activity);
  }
}
