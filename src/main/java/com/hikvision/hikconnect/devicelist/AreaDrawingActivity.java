/*
 * Screen for viewing and editing a device channel's motion detection area over a still image.
 * onResume restarts the image load on each resume until an image has been shown. showDisplayImage
 * then puts the image on both area views and queries the stored area, and showMotionArea fills the
 * read-only display view and adds the edit button. The edit button toggles editMode: the first
 * press swaps in the editing view with a cleared selection, and the second sends the new
 * selection, Base64-encoded, to configMotionDetectArea. showSetSuccess copies the edit back and
 * returns to viewing; showSetError keeps the editing view so the save can be retried.
 */
package com.hikvision.hikconnect.devicelist;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.oblatix.ezvizlog.OblatixLog;
import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.util.ActivityUtils;
import com.videogo.app.BaseActivity;
import com.videogo.util.Base64;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;
import com.videogo.widget.DrawAreaView;
import com.videogo.widget.TitleBar;

import unnamed.LogEvent;
import rx.Observable;

public class AreaDrawingActivity extends BaseActivity implements AreaDrawingContract.AreaDrawingView {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.display_view)
    DrawAreaView mDisplayView;
    @BindView(R.id.no_display_image_layout)
    LinearLayout mNoDisplayImageLayout;
    @BindView(R.id.start_priview_tv)
    TextView mStartPriviewTv;
    @BindView(R.id.loading_display_layout)
    LinearLayout mLoadingDisplayLayout;
    @BindView(R.id.loading_display_fail_layout)
    LinearLayout mLoadingDisplayFailLayout;
    @BindView(R.id.area_draw_hint)
    TextView mAreaDrawHint;
    @BindView(R.id.display_main_layout)
    FrameLayout mDisplayMainLayout;
    @BindView(R.id.setting_view)
    DrawAreaView mSettingView;

    /**
     * Both come from the intent; channelNo defaults to 1 when the extra is absent.
     */
    String deviceId;
    int channelNo;

    /**
     * Set only by showDisplayImage; while it is false, every onResume starts another image load.
     */
    private boolean hasDisplayImage = false;
    /**
     * 0 means viewing and 1 means editing in mSettingView; the edit button reads it to choose
     * between entering edit mode and saving.
     */
    int editMode = 0;

    AreaDrawingPresent presenter;
    /**
     * Created by showMotionArea; showSetSuccess switches its icon back to edit.
     */
    Button editButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.area_drawing_activity);
        ButterKnife.bind(this);
        presenter = new AreaDrawingPresent(this);
        Intent intent = getIntent();
        deviceId = intent.getStringExtra("com.videogo.EXTRA_DEVICE_ID");
        channelNo = intent.getIntExtra("com.videogo.EXTRA_CHANNEL_NO", 1);

        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Keeps the frame at 16:9 of the screen width, e.g. a 1080-pixel-wide screen gives 1080 *
        // 9 / 16 = 607 after integer division.
        linearParams.height = getResources().getDisplayMetrics().widthPixels * 9 / 16;
        mDisplayMainLayout.setLayoutParams(linearParams);
        // The display view only shows the stored area; edits happen in mSettingView.
        mDisplayView.setEnable(false);
        mDisplayView.setLineView(false);
        mSettingView.setLineView(true);
        mStartPriviewTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mTitleBar.addBackButton();
        mTitleBar.setTitle(R.string.query_motion_title);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Skips reloading after a successful load, for example when returning from the live view
        // opened below.
        if (!hasDisplayImage) {
            Observable observable = Observable.create(new AreaDrawingPresent$4(presenter, deviceId, channelNo));
            observable.subscribe(new AreaDrawingPresent$3(presenter));
        }
    }

    @OnClick({R.id.query_motion_iv, R.id.start_priview_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.query_motion_iv: {
                // Queries the stored area again without reloading the image.
                presenter.loadMotionArea(deviceId, channelNo);
                break;
            }
            case R.id.start_priview_tv: {
                ActivityUtils.openSingleLiveView(AreaDrawingActivity.this, deviceId, 1);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final void showDisplayImage(Bitmap bitmap) {
        mDisplayView.setImageBitmap(bitmap);
        mSettingView.setImageBitmap(bitmap);
        // The area query comes after the bitmap is set, so both views already hold the image when
        // the grid arrives.
        presenter.loadMotionArea(deviceId, channelNo);
        mNoDisplayImageLayout.setVisibility(View.GONE);
        mDisplayView.setVisibility(View.VISIBLE);
        hasDisplayImage = true;
    }

    @Override
    public final void showImageLoadError() {
        mDisplayView.setVisibility(View.GONE);
        mNoDisplayImageLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public final void showQueryError() {
        mLoadingDisplayLayout.setVisibility(View.GONE);
        mLoadingDisplayFailLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public final void showQueryLoading() {
        mLoadingDisplayLayout.setVisibility(View.VISIBLE);
        mLoadingDisplayFailLayout.setVisibility(View.GONE);
    }

    @Override
    public final void showMotionArea(byte[] sArray, int sWidth, int sHeight) {
        // Only the display view gets the stored selection; the editing view gets just the grid
        // size and starts empty when edit mode begins.
        mDisplayView.setSelectArray(sArray);
        mDisplayView.setSmallSize(sWidth, sHeight);
        mSettingView.setSmallSize(sWidth, sHeight);
        mLoadingDisplayLayout.setVisibility(View.GONE);
        editButton = mTitleBar.addRightButton(R.drawable.device_edit_s, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editMode == 0) {
                    OblatixLog.log(new LogEvent(140004));
                    editMode = 1;
                    mSettingView.setVisibility(View.VISIBLE);
                    // Reset the editing view to an empty selection
                    LogUtil.debug("DrawAreaView", "recoverInitData mBigArrayList" + mSettingView.bigSelectList);
                    // Clearing both the list and the byte array, which is replaced by a new zeroed
                    // 396-byte array, starts the edit from nothing rather than from the saved
                    // area.
                    mSettingView.bigSelectList.clear();
                    mSettingView.smallSelectArray = new byte[396];
                    mDisplayView.setVisibility(View.GONE);
                    mNoDisplayImageLayout.setVisibility(View.GONE);
                    editButton.setBackgroundResource(R.drawable.device_save_s);
                } else if (editMode == 1) {
                    OblatixLog.log(new LogEvent(140005));
                    AreaDrawingPresent present = presenter;
                    // The grid size is taken from the display view, which received it in
                    // showMotionArea, and it is sent along with the edited selection.
                    int smallWidth = mDisplayView.getSmallWidth();
                    int smallHeight = mDisplayView.getSmallHeight();
                    byte[] array = mSettingView.getSelectArray();

                    // Loading is shown before the request, and AreaDrawingPresent$2 receives the
                    // save result.
                    present.view.showLoading();
                    Observable observable = present.deviceBiz.configMotionDetectArea(deviceId, channelNo,
                            smallWidth, smallHeight,
                            Base64.encode(array))
                            .compose(Utils.applySchedulers());
                    observable.subscribe(new AreaDrawingPresent$2(present));
                }
            }
        });
    }

    @Override
    public final void showSetSuccess() {
        // Returns to viewing and copies the edited selection into the display view so it matches
        // what was saved.
        mDisplayView.setVisibility(View.VISIBLE);
        mSettingView.setVisibility(View.GONE);
        mDisplayView.setBigSelectArray(mSettingView.getBigSelectArray());
        editMode = 0;
        editButton.setBackgroundResource(R.drawable.device_edit_s);
        showMessage(R.string.account_head_upload_success);
    }

    @Override
    public final void showSetError() {
        showMessage(R.string.save_fail_retry);
    }
}
