/*
 * Inflates a horizontal PTZ ability row with an icon, a title and plus and minus buttons into this
 * RelativeLayout. Presses on the two buttons become start and stop callbacks. After inflation the
 * views are bound into the annotated fields, and each button gets its own touch listener. The plus
 * button reports the first entry of the command array and the minus button the second, and every
 * touch action is logged.
 */
package com.hikvision.hikconnect.widget.realplay;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hikvision.hikconnect.R;
import com.videogo.util.LogUtil;

public class PtzHorizontalAbilityLayout extends RelativeLayout {

    @BindView(R.id.title_name_tv)
    TextView mTitleNameTv;
    @BindView(R.id.horizontal_plus_iv)
    ImageButton mAddBtn;
    @BindView(R.id.horizontal_minus_iv)
    ImageButton mMinusBtn;
    @BindView(R.id.ptz_icon)
    ImageView mPtzIcon;

    private OnAbilityClickListener clickListener;
    /**
     * Index 0 is sent for plus and index 1 for minus; both are zero until setCommand is called.
     */
    private int[] command = new int[2];

    public PtzHorizontalAbilityLayout(Context context) {
        this(context, null);
    }

    public PtzHorizontalAbilityLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtzHorizontalAbilityLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater inflater = LayoutInflater.from(context);
        // The inflated layout is attached to this view and returned as it, so binding and the
        // listeners below depend on this call coming first.
        View rl = inflater.inflate(R.layout.ptz_horizontal_capacity_frame, this);
        ButterKnife.bind(this, rl);

        mAddBtn.setOnTouchListener(new AbilityTouchListener(true));
        mMinusBtn.setOnTouchListener(new AbilityTouchListener(false));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void setCommand(int[] command) {
        // Stored without copying; it needs at least two entries, or a touch throws
        // ArrayIndexOutOfBoundsException.
        this.command = command;
    }

    public void setPtzIcon(int drawableId) {
        // Sets the image as the icon's background rather than its source drawable.
        mPtzIcon.setBackgroundResource(drawableId);
    }

    public void setTitleName(int titleId) {
        mTitleNameTv.setText(titleId);
    }

    final class AbilityTouchListener implements OnTouchListener {
        // 标识当前事件是“加”还是“减”
        private boolean isAdd;

        // 构造函数
        public AbilityTouchListener(boolean isAdd) {
            this.isAdd = isAdd;
        }

        @Override
        public final boolean onTouch(View v, MotionEvent event) {
            // Logs the raw action code of every event before any filtering.
            LogUtil.b("OnPtzTouchListener", event.getAction() + "");
            // DOWN reports flag false, meaning start, and UP or CANCEL reports flag true, meaning stop.
            // Other actions only reach the log.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // start
                if (clickListener != null) {
                    clickListener.onAbilityClick(isAdd ? command[0] : command[1], false);
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL) {
                // end
                if (clickListener != null) {
                    clickListener.onAbilityClick(isAdd ? command[0] : command[1], true);
                }
            }
            // Returning false keeps the button's own touch handling, such as its pressed look,
            // running after this listener.
            return false;
        }
    }

    public void setOnAbilityClickListener(OnAbilityClickListener onAbilityClickListener) {
        clickListener = onAbilityClickListener;
    }

    public OnAbilityClickListener getOnAbilityClickListener() {
        return clickListener;
    }

    /**
     * 事件回调
     */
    public interface OnAbilityClickListener {
        void onAbilityClick(int command, boolean flag);
    }

}
