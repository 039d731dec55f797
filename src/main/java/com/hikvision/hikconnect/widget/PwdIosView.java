/*
 * Draws a row of six dots that track how many PIN characters have been entered, and hands the full
 * entry to a listener once six are in. Characters arrive one at a time through addDigit and leave
 * through deleteDigit or clear. Each change updates values, and then refreshCircles fills the
 * first values.size() dots. Measurement sizes the view from the first dot, and layout centres all
 * the dots in a row with fixed gaps.
 */
package com.hikvision.hikconnect.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.hikvision.hikconnect.R;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class PwdIosView extends ViewGroup {
    private Context context;
    /**
     * Number of dots and the maximum entry length; initView, the width split in onMeasure, the gap
     * count in onLayout and addDigit all use it.
     */
    private int pinLength = 6;
    /**
     * Entered characters in order; each element is whatever string addDigit received.
     */
    private List<String> values = new ArrayList<>();
    OnDataFullListener dataFullListener;

    public PwdIosView(Context context) {
        super(context);
        initView(context);
    }

    public PwdIosView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PwdIosView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Adds the six dots once, each with the empty drawable; their child order is the order in
     * which they fill.
     */
    private void initView(Context context) {
        this.context = context;
        for (int i = 0; i < pinLength; i++) {
            ImageView circle = new ImageView(this.context);
            circle.setPadding(0, 0, 0, 0);
            circle.setImageResource(R.drawable.entrace_keyboard_circle);
            addView(circle);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Places the dots left to right using the first dot's measured width, each spanning the full
     * height, with 20 dp gaps and a start offset that centres the row. Example: a 1080 px view
     * with 45 px dots and 60 px gaps starts at (1080 - 270 - 300) / 2 = 255, then 360, 465 and so
     * on.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() > 0) {
            int viewHeight = getMeasuredHeight();
            int viewWidth = getChildAt(0).getMeasuredWidth();
            int spaceWidth = Utils.dip2px(getContext(), 20);
            int lastLeft = (getMeasuredWidth() - viewWidth * getChildCount() - (pinLength - 1) * spaceWidth) / 2;
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).layout(lastLeft, 0, lastLeft + viewWidth, viewHeight);
                lastLeft += viewWidth + spaceWidth;
                LogUtil.e("PwdIosView", "lastLeft : " + lastLeft + " i : " + i + " viewWidth : " + viewWidth);
            }
        }
    }

    /**
     * Only the first dot is measured. Its width spec is a sixth of the available width, and
     * combined with the dot's own layout params this caps its width there. The dot's measured
     * height becomes the view's height.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthSpec = MeasureSpec.makeMeasureSpec(widthSize / pinLength, MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.AT_MOST);

        int measuredHeight = 0;

        // viewMeasure
        if (getChildCount() > 0) {
            View view = getChildAt(0);
            measureChild(view, widthSpec, heightSpec);
            measuredHeight = view.getMeasuredHeight();
        }
        setMeasuredDimension(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.AT_MOST));
    }

    /**
     * 输入单个字符
     */
    public final void addDigit(String value) {
        // Input past six characters is ignored. The listener fires when the sixth character
        // arrives: for example, adding "1" through "6" reports "123456". It fires only on that
        // addition, because later calls stop at the size check.
        if (values.size() < pinLength) {
            values.add(value);
            refreshCircles();
            if (values.size() >= pinLength && dataFullListener != null) {
                dataFullListener.onDataFull(getValue());
            }
        }
    }

    /**
     * 清除单个字符
     */
    public final void deleteDigit() {
        // Removes the newest character; an empty entry is left as it is.
        if (values.size() > 0) {
            values.remove(values.size() - 1);
            refreshCircles();
        }
    }

    /**
     * Joins the characters in entry order; an empty entry yields an empty string.
     */
    public String getValue() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < values.size(); i++) {
            builder.append(values.get(i));
        }

        return TextUtils.isEmpty(builder.toString()) ? "" : builder.toString();
    }

    public int getSize() {
        return values.size();
    }

    public final void clear() {
        values.clear();
        refreshCircles();
    }

    /**
     * Dot i shows the selected drawable when i is below the entry count. For example, 2 entered
     * characters fill dots 0 and 1 and leave dots 2 to 5 empty.
     */
    private void refreshCircles() {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view != null) {
                ImageView circle = (ImageView) view;
                // 更新view
                if (i < values.size()) {
                    circle.setImageResource(R.drawable.entrace_keyboard_circle_sel);
                } else {
                    circle.setImageResource(R.drawable.entrace_keyboard_circle);
                }
            }
        }
    }

    /**
     * Only one listener is kept; a new call replaces the previous one.
     */
    public void setDataFullListener(OnDataFullListener listener) {
        this.dataFullListener = listener;
    }

    public interface OnDataFullListener {
        void onDataFull(String value);
    }
}
