/*
 * A frame layout that inflates one live-view tile, holding the SurfaceView, the loading, status
 * and limit views, and a "plus" placeholder, and exposes those child views through getters so
 * other code can drive them. It also stores the tile's play status, its grid position, serial and
 * rectangle, whether it is selected, and whether it is a float window or an empty add slot.
 * setFillWindow swaps between the placeholder and the playback views, while setFloatWindow and
 * setViewSelected both go through updateBackground. Status changes go to a
 * PlayStatusChangeListener, and clicks on the placeholder go to an OnAddClickListener.
 */
package com.hikvision.hikconnect.widget.realplay;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.liveview.manager.LiveViewEnum;
import com.videogo.util.LogUtil;

/**
 * 实况显示的容器 包含surFaceView 以及 一些单个 surFaceView播放时候的 一些初始化操作例如 摄像机名字
 */
public class ScreenItemContainer extends FrameLayout implements View.OnClickListener {
    @BindView(R.id.background_iv)
    ImageView mBackgroundIv;
    @BindView(R.id.screen_frame_layout)
    FrameLayout mScreenFrameLayout;
    @BindView(R.id.liveview_item_control_ly)
    LinearLayout mLiveViewItemControlLy;
    @BindView(R.id.control_status_tv)
    TextView mControlStatusTv;
    @BindView(R.id.camera_name_tv)
    TextView mCameraNameTv;
    @BindView(R.id.realplay_sv)
    SurfaceView mSurfaceView;
    @BindView(R.id.loading_tv)
    TextView mLoadingTv;
    @BindView(R.id.loading_ly)
    LinearLayout mLoadingLy;
    @BindView(R.id.scale_tv)
    TextView mScaleTv;
    @BindView(R.id.play_failure_tv)
    TextView mPlayFailureTv;
    @BindView(R.id.record_iv)
    ImageView mRecordIv;
    @BindView(R.id.realplay_ptz_direction_iv)
    ImageView mRealPlayPtzDirectionIv;
    @BindView(R.id.play_info_tv)
    TextView mPlayInfoTv;
    @BindView(R.id.limit_layout)
    LinearLayout mLimitLayout;
    @BindView(R.id.limit_title)
    TextView mLimitTitle;
    @BindView(R.id.limit_btn)
    Button mLimitBtn;
    @BindView(R.id.container_layout)
    FrameLayout containerLayout;
    @BindView(R.id.add)
    ViewGroup mAddLayout;
    @BindView(R.id.focal_length_layout)
    RelativeLayout mFocalLengthLayout;
    @BindView(R.id.add_left_down)
    ImageView mAddLeftDown;
    @BindView(R.id.add_left_up)
    ImageView mAddLeftUp;
    @BindView(R.id.add_right_down)
    ImageView mAddRightDown;
    @BindView(R.id.add_right_up)
    ImageView mAddRightUp;
    @BindView(R.id.add_icon)
    ImageView mAddIconView;

    /**
     * Null until the first setLiveViewEnum call, so a listener set before that is not called at
     * once.
     */
    private LiveViewEnum currentLiveViewEnum;
    private PlayStatusChangeListener playStatusListener;
    private int screenIndex;
    /**
     * -1 until setWindowSerial is called; the other position fields start at 0.
     */
    private int windowSerial = -1;
    private int rowIndex = 0;
    private int columnIndex = 0;
    /**
     * Owned by this view: setCGRect copies the values in, and getCGRect hands out this same
     * instance.
     */
    private final Rect cgRect = new Rect();

    private OnAddClickListener addClickListener;
    /**
     * 是否选中
     */
    boolean viewSelected = false;
    /**
     * Writing these public flags directly skips the visibility and background updates that
     * setFloatWindow and setFillWindow make.
     */
    public boolean floatWindow = false;//小窗口是否显示
    public boolean fillWindow = false;//加号是否显示

    public ScreenItemContainer(Context context) {
        this(context, null);
    }

    public ScreenItemContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflating must come before binding, since the bound views are children of the inflated
     * layout; at this point floatWindow and viewSelected are false, so the camera name shows and
     * the background is black.
     */
    public ScreenItemContainer(Context context, AttributeSet attrs, int defStyles) {
        super(context, attrs, defStyles);
        LayoutInflater.from(getContext()).inflate(R.layout.single_liveview_tab, this);
        ButterKnife.bind(this);
        mCameraNameTv.setVisibility(floatWindow ? GONE : VISIBLE);
        updateBackground();
    }

    /**
     * Repeating the current value does nothing, so the listener hears only real changes, and each
     * one happens after the new value is stored.
     */
    public void setLiveViewEnum(LiveViewEnum liveViewEnum) {
        if (currentLiveViewEnum == liveViewEnum) {
            return;
        }
        this.currentLiveViewEnum = liveViewEnum;

        if (playStatusListener != null) {
            playStatusListener.onPlayStatusChanged(this, liveViewEnum);
        }
    }

    public LiveViewEnum getLiveViewEnum() {
        return this.currentLiveViewEnum;
    }

    /**
     * 设置加号点击后的窗口填满
     */
    public void setFillWindow(boolean isFill) {
        // A filled window shows only the add placeholder and hides the video, name and control
        // views; clearing it reverses all four.
        this.fillWindow = isFill;
        if (fillWindow) {
            mAddLayout.setVisibility(VISIBLE);
            mSurfaceView.setVisibility(GONE);
            mCameraNameTv.setVisibility(GONE);
            mLiveViewItemControlLy.setVisibility(GONE);
        } else {
            mAddLayout.setVisibility(GONE);
            mSurfaceView.setVisibility(VISIBLE);
            mCameraNameTv.setVisibility(VISIBLE);
            mLiveViewItemControlLy.setVisibility(VISIBLE);
        }
    }

    /**
     * 当前view 是否选中
     */
    public void setViewSelected(boolean isSelected) {
        // Redraws the background at once; a float window stays black even when selected.
        this.viewSelected = isSelected;
        updateBackground();
    }

    private void updateBackground() {
        // Highlight color c3 only for a selected tile that is not a float window; every other case
        // is black.
        if (viewSelected && !floatWindow) {
            this.setBackgroundResource(R.color.c3);
        } else {
            this.setBackgroundColor(Color.BLACK);
        }
    }

    /**
     * 改变surFaceView及其上层视图的宽和高
     */
    public final void resizeViews(int surfaceViewW, int surfaceViewH) {
        // Sizes the surface, loading, control and frame views to the given size; the measured
        // sizes logged after each change are from the last layout pass, since setLayoutParams only
        // requests a new layout.
        LogUtil.b("ScreenItemContainer mSurfaceView", getMeasuredWidth() + "*" + getMeasuredHeight());

        FrameLayout.LayoutParams realplaySvLp = (FrameLayout.LayoutParams) mSurfaceView.getLayoutParams();
        // The SurfaceView is resized only when neither layout dimension is 0, so a surface sized 0
        // in either dimension keeps that size; MATCH_PARENT and WRAP_CONTENT are nonzero and get
        // replaced.
        if (realplaySvLp.width != 0 && realplaySvLp.height != 0) {
            realplaySvLp.width = surfaceViewW;
            realplaySvLp.height = surfaceViewH;
            mSurfaceView.setLayoutParams(realplaySvLp);
        }
        LogUtil.b("ScreenItemContainer mSurfaceView", mSurfaceView.getMeasuredWidth() + "*" + mSurfaceView.getMeasuredHeight());

        FrameLayout.LayoutParams realplayLpbLp = (FrameLayout.LayoutParams) mLoadingLy.getLayoutParams();
        realplayLpbLp.width = surfaceViewW;
        realplayLpbLp.height = surfaceViewH;
        mLoadingLy.setLayoutParams(realplayLpbLp);
        LogUtil.b("ScreenItemContainer mRealplayLoadingPbLy", mLoadingLy.getMeasuredWidth() + "*" + mLoadingLy.getMeasuredHeight());

        FrameLayout.LayoutParams liveViewItemControlLyLp = (FrameLayout.LayoutParams) mLiveViewItemControlLy.getLayoutParams();
        liveViewItemControlLyLp.width = surfaceViewW;
        liveViewItemControlLyLp.height = surfaceViewH;
        mLiveViewItemControlLy.setLayoutParams(liveViewItemControlLyLp);
        LogUtil.b("ScreenItemContainer mRealplayControl", mLiveViewItemControlLy.getMeasuredWidth() + "*" + mLiveViewItemControlLy.getMeasuredHeight());

        FrameLayout.LayoutParams mScreenFrameLayoutLp = (FrameLayout.LayoutParams) mScreenFrameLayout.getLayoutParams();
        mScreenFrameLayoutLp.width = surfaceViewW;
        mScreenFrameLayoutLp.height = surfaceViewH;
        mScreenFrameLayout.setLayoutParams(mScreenFrameLayoutLp);

        LogUtil.b("ScreenItemContainer mScreenFrameLayout", mScreenFrameLayout.getMeasuredWidth() + "*" + mScreenFrameLayout.getMeasuredHeight());
    }

    public void setPlayInfo(String playInfo) {
        mPlayInfoTv.setText(playInfo);
    }

    public int getScreenIndex() {
        return screenIndex;
    }

    public void setScreenIndex(int screenIndex) {
        this.screenIndex = screenIndex;
    }

    public int getRowIndex() {
        return rowIndex;
    }

    public void setRowIndex(int rowIndex) {
        this.rowIndex = rowIndex;
    }

    public int getColumnIndex() {
        return columnIndex;
    }

    public void setColumnIndex(int columnIndex) {
        this.columnIndex = columnIndex;
    }

    public void setCGRect(final Rect rect) {
        // Rect.set copies the four edges, so later changes to the caller's rect do not reach this
        // view.
        cgRect.set(rect);
    }

    public Rect getCGRect() {
        // Callers that change the returned rect change the stored one.
        return cgRect;
    }

    public int getWindowSerial() {
        return windowSerial;
    }

    public void setWindowSerial(int windowSerial) {
        this.windowSerial = windowSerial;
    }

    public void setFloatWindow(boolean isFloatWindow) {
        // Like the constructor, a float window hides the camera name, and the background is
        // recomputed.
        this.floatWindow = isFloatWindow;
        mCameraNameTv.setVisibility(floatWindow ? GONE : VISIBLE);
        updateBackground();
    }

    public TextView getmPlayInfoTv() {
        return mPlayInfoTv;
    }

    public TextView getmCameraNameTv() {
        return mCameraNameTv;
    }

    public SurfaceView getmSurfaceView() {
        return mSurfaceView;
    }

    public LinearLayout getmLiveViewItemControlLy() {
        return mLiveViewItemControlLy;
    }

    public FrameLayout getmScreenFrameLayout() {
        return mScreenFrameLayout;
    }

    public ImageView getmBackgroundIv() {
        return mBackgroundIv;
    }

    public FrameLayout getContainerLayout() {
        return containerLayout;
    }

    public TextView getmControlStatusTv() {
        return mControlStatusTv;
    }

    public TextView getmPlayFailureTv() {
        return mPlayFailureTv;
    }

    public ImageView getmRealPlayPtzDirectionIv() {
        return mRealPlayPtzDirectionIv;
    }

    public TextView getmLoadingTv() {
        return mLoadingTv;
    }

    public ImageView getmRecordIv() {
        return mRecordIv;
    }

    public TextView getmScaleTv() {
        return mScaleTv;
    }

    public LinearLayout getmLoadingLy() {
        return mLoadingLy;
    }

    public LinearLayout getmLimitLayout() {
        return mLimitLayout;
    }

    public TextView getmLimitTitle() {
        return mLimitTitle;
    }

    public Button getmLimitBtn() {
        return mLimitBtn;
    }


    public RelativeLayout getmFocalLengthLayout() {
        return mFocalLengthLayout;
    }

    public ImageView getmAddLeftDown() {
        return mAddLeftDown;
    }

    public ImageView getmAddRightDown() {
        return mAddRightDown;
    }

    public ImageView getmAddRightUp() {
        return mAddRightUp;
    }

    public ImageView getmAddLeftUp() {
        return mAddLeftUp;
    }


    @Override
    @OnClick(R.id.add)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add:
                if (addClickListener != null) {
                    addClickListener.onAddClick(this);
                }
                break;
            default:
                break;
        }
    }

    public void setOnPlayStatusChangeListener(PlayStatusChangeListener playStatusListener) {
        // A new listener is called at once with the current status when one has been set, so it
        // starts in sync without waiting for a change.
        this.playStatusListener = playStatusListener;
        if (this.playStatusListener != null && currentLiveViewEnum != null) {
            this.playStatusListener.onPlayStatusChanged(this, currentLiveViewEnum);
        }
    }

    /**
     * Overloads View.setOnClickListener by parameter type: it only stores the add-click listener
     * and does not register a click listener on this view.
     */
    public void setOnClickListener(OnAddClickListener addClickListener) {
        this.addClickListener = addClickListener;
    }

    /**
     * Called from setLiveViewEnum on each real change and from setOnPlayStatusChangeListener on
     * registration, passing this container and the new status.
     */
    public interface PlayStatusChangeListener {
        void onPlayStatusChanged(ScreenItemContainer layout, LiveViewEnum status);
    }

    public interface OnAddClickListener {
        /**
         * 加号点击
         */
        void onAddClick(ScreenItemContainer layout);
    }
}
