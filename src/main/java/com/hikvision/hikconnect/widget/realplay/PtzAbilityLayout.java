/*
 * Inflates a PTZ ability panel into this LinearLayout and turns presses on its add and minus
 * buttons into start and stop callbacks. The constructor inflates the layout and binds the child
 * views into the annotated fields. It attaches the touch listeners only after that, since the
 * fields are empty before binding. Each press reports one of two commands held in the command
 * array: the add buttons send the first entry and the minus buttons the second. setShowSpeedBar
 * swaps the panel between the button row and the speed bar.
 */
package com.hikvision.hikconnect.widget.realplay;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.widget.IndexProgressBar;

public class PtzAbilityLayout extends LinearLayout {

    @BindView(R.id.ptz_function_layout)
    LinearLayout mPtzFunctionLayout;
    @BindView(R.id.title_name_tv)
    TextView mTitleNameTv;
    @BindView(R.id.ptz_pop_length_add)
    ImageButton mAddIconBtn;
    @BindView(R.id.ptz_add_btn)
    ImageButton mAddBtn;
    @BindView(R.id.ptz_pop_length_subtract)
    ImageButton mMinusIconBtn;
    @BindView(R.id.ptz_minus_btn)
    ImageButton mMinusBtn;
    @BindView(R.id.ptz_speed_bar)
    IndexProgressBar mPtzSpeedBar;

    private OnAbilityClickListener clickListener;
    /**
     * Holds the add command at index 0 and the minus command at index 1; both are zero until
     * setCommand is called.
     */
    private int[] command = new int[2];

    public PtzAbilityLayout(Context context) {
        this(context, null);
    }

    public PtzAbilityLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtzAbilityLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this as root attaches the layout and returns this view, so the binding
        // below searches inside this layout.
        View fl = inflater.inflate(R.layout.ptz_capacity_frame, this);
        ButterKnife.bind(this, fl);

        // The icon and the plain add button both report the add command, and both minus buttons
        // report the minus command, so either button of a pair acts the same.
        mAddIconBtn.setOnTouchListener(new AbilityTouchListener(true));
        mAddBtn.setOnTouchListener(new AbilityTouchListener(true));
        mMinusIconBtn.setOnTouchListener(new AbilityTouchListener(false));
        mMinusBtn.setOnTouchListener(new AbilityTouchListener(false));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void setCommand(int[] command) {
        // The array is stored as given, not copied; it must hold at least two entries, or a touch
        // throws ArrayIndexOutOfBoundsException.
        this.command = command;
    }

    public void setAddIcon(int drawableId) {
        mAddIconBtn.setBackgroundResource(drawableId);
    }

    public void setMinusIcon(int drawableId) {
        mMinusIconBtn.setBackgroundResource(drawableId);
    }

    public void setTitleName(int titleId) {
        mTitleNameTv.setText(titleId);
    }

    public IndexProgressBar getIndexProgressBar() {
        return mPtzSpeedBar;
    }

    public void setShowSpeedBar(boolean showBar) {
        // Exactly one of the speed bar and the button row is visible after each call.
        if (showBar) {
            mPtzSpeedBar.setVisibility(VISIBLE);
            mPtzFunctionLayout.setVisibility(GONE);
        } else {
            mPtzSpeedBar.setVisibility(GONE);
            mPtzFunctionLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * One instance per button, fixed at construction to report either the add or the minus
     * command.
     */
    final class AbilityTouchListener implements OnTouchListener {
        // 标识当前事件是“加”还是“减”
        private boolean isAdd;

        // 构造函数
        public AbilityTouchListener(boolean isAdd) {
            this.isAdd = isAdd;
        }

        @Override
        public final boolean onTouch(View v, MotionEvent event) {
            // DOWN reports flag false, meaning start, and UP reports flag true, meaning stop.
            // ACTION_CANCEL is handled like UP, so it also reports stop.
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
            // Returning false leaves the event to the button itself, so its own pressed state and
            // click handling still run.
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
