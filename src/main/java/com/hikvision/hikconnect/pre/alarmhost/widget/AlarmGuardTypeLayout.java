/*
 * A three-segment guard-mode selector that inflates a layout with three clip-colored labels over a
 * slide block, binds them with ButterKnife and registers itself as the block's listener. Each drag
 * or animation frame of the block is passed on to all three labels so each redraws its highlighted
 * part. When the block settles on a segment from 0 to 2, that segment index goes to the
 * OnGuardTypeListener. setGuardType turns an outside type code into a segment index and moves the
 * block there.
 */
package com.hikvision.hikconnect.pre.alarmhost.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hikvision.hikconnect.R;

public class AlarmGuardTypeLayout extends LinearLayout implements
        SlideBlockView.OnSlideListener {

    private OnGuardTypeListener listener;
    /**
     * Holds the segment index last set by setGuardType, not the incoming type code; it stays 0
     * until the first call and is not updated when the user slides.
     */
    public int currentType = 0;

    @BindView(R.id.out_state_tv)
    MutilClipColorTextView mOutView;
    @BindView(R.id.home_state_tv)
    MutilClipColorTextView mHomeView;
    @BindView(R.id.disarming_state_tv)
    MutilClipColorTextView mDisarmingVIew;
    @BindView(R.id.slide_block_view)
    SlideBlockView mSlideBlockView;

    public AlarmGuardTypeLayout(Context context) {
        super(context);
        init(context);
    }

    public AlarmGuardTypeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AlarmGuardTypeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {

        View rootView = LayoutInflater.from(context).inflate(
                R.layout.alarm_host_guard_type_layout, this);
        ButterKnife.bind(this, rootView);

        // Each drag and animation frame of the block now reaches onSlideOffset, and each settle
        // that the block reports reaches onSlideSettled.
        mSlideBlockView.setUpdateListener(this);

    }

    /**
     * Type codes map to segments as 0→2, 1→0 and 2→1, so type 0 moves the block to the rightmost
     * segment; any other code is ignored.
     */
    public final void setGuardType(int type, boolean notify) {
        Integer index = null;
        switch (type) {
            case 0:
                index = 2;
                break;
            case 1:
                index = 0;
                break;
            case 2:
                index = 1;
                break;
        }
        if (index != null) {
            this.currentType = index;
            // autoRequest is false, so the block never reports onSlideSettled for this move;
            // notify is passed as the animate flag.
            mSlideBlockView.selectIndex(index, false, notify);
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setListener(OnGuardTypeListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onSlideOffset(int i, float offset) {
        // All three labels get the same segment and fraction; each label uses its own index
        // attribute to place its highlight.
        mOutView.setClipPosition(offset, i);
        mHomeView.setClipPosition(offset, i);
        mDisarmingVIew.setClipPosition(offset, i);
    }

    @Override
    public final void onSlideSettled(int i) {
        // Only segments 0 to 2 are forwarded, and only once a listener is set.
        if (0 <= i && i < 3 && listener != null) {
            listener.onGuardTypeSelected(i);
        }
    }

    public interface OnGuardTypeListener {
        void onGuardTypeSelected(int position);
    }
}
