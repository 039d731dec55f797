/*
 * Shows a sensitivity track bar and keeps the chosen position in the sensitivity field, echoing it
 * back as a short toast. onCreate inflates the layout, binds the views, registers itself as the
 * bar's listener and sets a literal title. It makes no loading calls, so the loading and content
 * panels keep whatever visibility the layout defines.
 */
package com.hikvision.hikconnect.pre.doorbell;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.widget.TrackBarView;
import com.videogo.app.BaseActivity;
import com.videogo.widget.TitleBar;

public class SensitivityActivity extends BaseActivity implements SensitivityActivityContract.View2,
  TrackBarView.OnGetSiteClickListener {

  @BindView(R.id.title_bar)
  TitleBar mTitleBar;
  @BindView(R.id.loading_layout)
  LinearLayout mLoadingLayout;
  @BindView(R.id.refresh_loading_tv)
  TextView mRefreshLoadingTv;
  @BindView(R.id.loading_fail_layout)
  LinearLayout mLoadingFailLayout;
  @BindView(R.id.main_load_layout)
  RelativeLayout mMainLoadLayout;
  @BindView(R.id.main_content_layout)
  LinearLayout mMainLayout;
  @BindView(R.id.left_iv)
  ImageView leftIv;
  @BindView(R.id.right_iv)
  ImageView rightIv;
  @BindView(R.id.track_bar)
  TrackBarView mTrackBar;
  @BindView(R.id.hint_tv)
  TextView hintTv;

  public int sensitivity;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.sensitivity_activity);
    ButterKnife.bind(this);
    mTrackBar.setOnGetSiteClickListener(this);
    mTitleBar.setTitle("灵敏度");
  }

  /**
   * 拖动到某处
   */
  @Override public void onSiteClick(int site) {
    // For example, dragging to 3 stores 3 and shows a toast with the text 3.
    sensitivity = site;
    Toast.makeText(this, String.valueOf(site), Toast.LENGTH_SHORT).show();
  }
}
