/*
 * Shows and changes one doorbell audio level, either the microphone or the loudspeaker, chosen by
 * the voice type extra read in onCreate. onCreate builds the presenter and starts a load. The
 * presenter then drives showLoadingState, showVoiceInfo, showVolume and showOperationFailed.
 * Dragging the track bar reaches onSiteClick, which asks the presenter to write the new level. The
 * volume field holds the last level loaded from the device or written successfully, and the bar
 * falls back to it when a write fails.
 */
package com.hikvision.hikconnect.pre.doorbell;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.widget.TrackBarView;
import com.videogo.app.BaseActivity;
import com.videogo.pre.http.bean.device.transmission.GetBeelVoiceResp;
import com.videogo.widget.TitleBar;

public class MicphoneVoiceActivity extends BaseActivity implements MicphoneVoiceActivityContract.View2,
    TrackBarView.OnGetSiteClickListener {

  /**
   * Assigned in onCreate after binding; the retry click and the track bar callback both go through
   * it.
   */
  MicphoneVoiceActivityContract.Presenter presenter;

  @BindView(R.id.title_bar)
  TitleBar mTitleBar;
  @BindView(R.id.left_iv)
  ImageView mLeftIv;
  @BindView(R.id.right_iv)
  ImageView mRightIv;
  @BindView(R.id.track_bar)
  TrackBarView mTrackBar;
  @BindView(R.id.hint_tv)
  TextView mHintTv;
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

  /**
   * Read from the intent in onCreate (null if the extra is absent) and passed unchanged to every
   * load and set request.
   */
  private String deviceId;
  /**
   * 0是交谈,1是扬声器
   */
  private int voiceType;

  /**
   * 当前音量
   */
  private int volume;

  /**
   * The view binding class attaches this to the refresh text on the failure panel, so a tap
   * retries the load with the same device id.
   */
  @OnClick
  public void onClick(){
    presenter.loadVoice(deviceId);
  }

  /**
   * State 0 shows the spinner, 1 shows the content and 2 shows the failure panel with the refresh
   * text. Any other value changes nothing. INVISIBLE keeps each hidden view's space in the layout.
   */
  @Override public void showLoadingState(int state) {
    switch (state) {
      case 0:
        mMainLayout.setVisibility(View.INVISIBLE);
        mMainLoadLayout.setVisibility(View.VISIBLE);
        mLoadingLayout.setVisibility(View.VISIBLE);
        mLoadingFailLayout.setVisibility(View.INVISIBLE);
        break;
      case 1:
        mMainLayout.setVisibility(View.VISIBLE);
        mMainLoadLayout.setVisibility(View.INVISIBLE);
        mLoadingLayout.setVisibility(View.INVISIBLE);
        mLoadingFailLayout.setVisibility(View.INVISIBLE);
        break;
      case 2:
        mMainLayout.setVisibility(View.INVISIBLE);
        mMainLoadLayout.setVisibility(View.VISIBLE);
        mLoadingLayout.setVisibility(View.INVISIBLE);
        mLoadingFailLayout.setVisibility(View.VISIBLE);
        break;
    }
  }

  /**
   * Uses auIn for voice type 0 and auOut otherwise, stores that level as the fallback volume and
   * moves the bar to it. For example, type 0 with auIn 0 puts the microphone mute icon on the
   * left, and any nonzero level puts the low icon there. The right icon is the high icon for the
   * chosen type.
   */
  @Override public void showVoiceInfo(GetBeelVoiceResp resp) {
    if (voiceType == 0) {
      volume = resp.auIn;
    } else {
      volume = resp.auOut;
    }
    if (voiceType == 0) {

      mTrackBar.setCurrentSite(resp.auIn);
      if (volume == 0) {
        mLeftIv.setImageResource(R.drawable.microphone_mute_icon);
      } else {
        mLeftIv.setImageResource(R.drawable.microphone_low_icon);
      }
      mRightIv.setImageResource(R.drawable.microphone_high_icon);
    } else {
      mTrackBar.setCurrentSite(resp.auOut);
      if (volume == 0) {
        mLeftIv.setImageResource(R.drawable.loudspeaker_mute_icon);
      } else {
        mLeftIv.setImageResource(R.drawable.loudspeaker_low_icon);
      }
      mRightIv.setImageResource(R.drawable.loudspeaker_high_icon);
    }
  }

  /**
   * The presenter calls this after a successful write with the level that was sent. It updates the
   * fallback volume and the left icon and leaves the bar where it is.
   */
  @Override public void showVolume(int volume) {
    this.volume = volume;
    // A voice type other than 0 or 1 matches no branch and leaves the icon unchanged.
    if (voiceType == 0 && volume == 0) {
      mLeftIv.setImageResource(R.drawable.microphone_mute_icon);
    } else if (voiceType == 0 && volume != 0) {
      mLeftIv.setImageResource(R.drawable.microphone_low_icon);
    } else if (voiceType == 1 && volume == 0) {
      mLeftIv.setImageResource(R.drawable.loudspeaker_mute_icon);
    } else if (voiceType == 1 && volume != 0) {
      mLeftIv.setImageResource(R.drawable.loudspeaker_low_icon);
    }
  }

  /**
   * Moves the bar back to the last stored level. For example, with 5 stored, dragging to 8 and
   * then failing the write returns the bar to 5, and volume stays 5.
   */
  @Override public void showOperationFailed() {
    mTrackBar.setCurrentSite(volume);
    showToast(R.string.operational_fail);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.micphone_voice_activity);
    ButterKnife.bind(this);

    mTrackBar.setOnGetSiteClickListener(this);

    deviceId = getIntent().getStringExtra("com.videogo.EXTRA_DEVICE_ID");
    // Defaults to 0, the microphone, when the extra is missing.
    voiceType = getIntent().getIntExtra("com.videogo.EXTRA_BEEL_VOICE_TYPE", 0);
    presenter = new MicphoneVoiceActivityPresenter(this);
    // The load starts before the title and icons are set. Its results arrive later through the
    // view callbacks.
    presenter.loadVoice(deviceId);

    mTitleBar.addBackButton();
    // These starting icons are shown before any data arrives. showVoiceInfo swaps in the mute icon
    // later if the loaded level is 0.
    if (voiceType == 0) {
      mTitleBar.setTitle(R.string.doorbell_microvoice);
      mLeftIv.setImageResource(R.drawable.microphone_low_icon);
      mRightIv.setImageResource(R.drawable.microphone_high_icon);
      mHintTv.setText(R.string.doorbell_micro_hint);
    } else {
      mTitleBar.setTitle(R.string.doorbell_loudspeakvoice);
      mLeftIv.setImageResource(R.drawable.loudspeaker_low_icon);
      mRightIv.setImageResource(R.drawable.loudspeaker_high_icon);
      mHintTv.setText(R.string.doorbell_loudspeak_hint);
    }
  }

  /**
   * 拖动到某处
   */
  @Override
  public void onSiteClick(int site) {
    // Voice type 0 sends audio type 1 and any other type sends 0, following the presenter
    // contract's numbering, which is the reverse of this class's.
    if (voiceType == 0) {
      presenter.setVoice(deviceId, 1, site);
    } else {
      presenter.setVoice(deviceId, 0, site);
    }
  }
}
