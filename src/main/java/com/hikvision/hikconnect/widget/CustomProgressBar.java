/*
 * A horizontal slider split into levelCount equal segments, with a circular thumb and a text label
 * that moves above it. The width is known only at the first onDraw, where the segment width and
 * thumb position are derived from sensitivityIndex; after that, only slidePosition moves the
 * thumb. Dragging calls the slide listener with the segment under the finger. Releasing clamps the
 * thumb to the track and calls the change listener, and setSensitityNum moves the thumb from code.
 * Both listeners report levels from startLevel + 1 to startLevel + levelCount.
 */
package com.hikvision.hikconnect.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.hikvision.hikconnect.R;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;

/**
 * 灵敏度 进度条
 * <br>在onDraw方法里面进行绘制，首先需要绘制组成进度条的横线
 * <br>设置一个sensitivityIndex灵敏度值，这个值作为一个参考值
 * 用每一段横线的 长度 * sensitivityIndex 来表示Thumb的绘制位置
 */
public class CustomProgressBar extends View {
    /**
     * 灵敏度回调，对应的是分段值
     */
    public interface SensitityNumListener {
        void onSensitityChanged(int num);
    }

    /**
     * 拖动时的分段值回调
     */
    public interface SensitityNumSlideListener {
        void onSlide(int num);
    }

    // 进度条宽度
    private int lineWidth = Utils.dip2px(getContext(), 6f);
    // Thumb内圆的半径
    private int innerRadius = Utils.dip2px(getContext(), 6f);
    // 画笔
    private Paint linePaint, progressPaint, textPaint;
    private Paint thumbPaint, thumbInnerPaint;
    private String mSensitityLevelStr;

    // 每段横线的长度
    private int stepWidth;

    // Thumb的绘制位置
    private int slidePosition;

    // 边距，同时作为Thumb外圆的半径
    private int margin = Utils.dip2px(getContext(), 12f);
    // 文本偏移量 
    private int mTextOffset;

    private int levelCount;

    /**
     * Thumb position counted in segments from the left end, from 0 to levelCount; it is turned
     * into pixels only when stepWidth is first computed and in setSensitityNum.
     */
    private int sensitivityIndex;

    /**
     * Offset added to every reported level and subtracted again in setSensitityNum.
     */
    private int startLevel;

    private int lineColor;

    private int progressColor;

    private SensitityNumListener numListener;

    private SensitityNumSlideListener slideListener;

    public CustomProgressBar(Context context) {

        this(context, null);
    }

    public CustomProgressBar(Context context, AttributeSet attrs) {

        this(context, attrs, 0);
    }

    public CustomProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // 获取自定义属性
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                R.styleable.CustomProgressBar, defStyle, 0);
        // Attributes are read by index from the CustomProgressBar styleable; levelCount defaults
        // to 1, and the start level and both colors default to 0.
        levelCount = typedArray.getInteger(2, 1);
        startLevel = typedArray.getInteger(0, 0);
        lineColor = typedArray.getInteger(1, 0);
        progressColor = typedArray.getInteger(3, 0);
        typedArray.recycle();

        mSensitityLevelStr = context.getString(R.string.detection_sensitity_low);
        mTextOffset = margin / 2;
        // 添加横线Paint
        linePaint = new Paint();
        linePaint.setColor(lineColor);
        // 初始化进度条画笔
        progressPaint = new Paint();
        progressPaint.setColor(progressColor);
        // 初始化文本画笔
        textPaint = new Paint();
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(Utils.sp2px(getContext(), 20f));
        textPaint.setColor(progressColor);
        // 初始化thumb画笔
        thumbInnerPaint = new Paint();
        thumbInnerPaint.setColor(progressColor);
        thumbPaint = new Paint();
        thumbPaint.setColor(lineColor);
        
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 宽度取测量值，高度为6倍边距
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), 6 * margin);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The view is 6 * margin tall, so after this shift the track's center at y = margin lands
        // at 5 * margin, and the text baseline at -2 * margin lands at 2 * margin.
        canvas.translate(0, margin * 4);
        // 计算文本位置
        float length = textPaint.measureText(mSensitityLevelStr);

        // 初始化的默认值
        if (stepWidth == 0) {
            // 计算每段线的长度
            stepWidth = (this.getWidth() - 2 * margin) / levelCount;
            // Example: width 1000 px, margin 36 px and levelCount 6 give stepWidth (1000 - 72) / 6
            // = 154 by integer division, and sensitivityIndex 2 puts the thumb at 36 + 308 = 344.
            // This runs only once, so a later size change keeps the old stepWidth.
            slidePosition = margin + sensitivityIndex * stepWidth;
        }

        // 绘制默认线条 进度 文本
        canvas.drawRect(margin, margin - lineWidth / 2,
                margin + levelCount * stepWidth, margin + lineWidth / 2, linePaint);
        // Maps the thumb's offset along the track onto the range from length / 2 to width - length
        // / 2, so the centered text follows the thumb but never runs off either edge.
        int x = (int) ((slidePosition - margin) * (int)(this.getWidth() - length) / (levelCount * stepWidth) + length / 2);
        canvas.drawText(mSensitityLevelStr, x, margin * -2,
                textPaint);
        canvas.drawCircle(slidePosition, margin, margin, thumbPaint);
        canvas.drawCircle(slidePosition, margin, innerRadius, thumbInnerPaint);
        // The filled part ends at the left edge of the thumb's outer circle and is drawn only once
        // that edge is past the track start.
        if (slidePosition - margin > margin) {
            canvas.drawRect(margin, margin - lineWidth / 2, slidePosition - margin,
                    margin + lineWidth / 2, progressPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Starting with true means ACTION_DOWN, which falls to the default branch, is consumed, so
        // this view keeps receiving the MOVE and UP events.
        boolean isIntercept = true;
        int currentSensitivityNum = 0;
        float slideMax;
        switch (event.getAction()) {
        case MotionEvent.ACTION_MOVE:
            // slidePosition是控件内部触摸X轴的位置
            slidePosition = (int) event.getX();

            // 加上控件的偏移量，就是相对整个布局的X轴位置
            slidePosition += (int) getTranslationX();
            // 判断是否超出控件滑动范围
            if (slidePosition < margin || slidePosition > margin + levelCount * stepWidth) {
                // A move outside the track returns false; slidePosition keeps the out-of-range x,
                // and no redraw is requested.
                isIntercept = false;
            } else {
                isIntercept = true;

                currentSensitivityNum = slidePosition;
                if (slideListener != null) {
                    slideMax = currentSensitivityNum;
                    for (int index = 0; index < levelCount; index++) {
                        // A segment covers the range above margin + index * stepWidth up to and
                        // including margin + (index + 1) * stepWidth. With the numbers above, x =
                        // 400 falls in segment 2 and reports startLevel + 3. x equal to margin
                        // matches no segment, so no slide callback fires there.
                        if (slideMax > margin + index * stepWidth && slideMax <= margin
                                + (index + 1) * stepWidth) {
                            slideListener.onSlide(startLevel + 1 + index);
                            break;
                        }
                    }
                }
                invalidate();
            }
            break;
        case MotionEvent.ACTION_UP:
            slidePosition = (int) event.getX();
            // 加上控件的偏移量，就是相对整个布局的X轴位置
            slidePosition += (int) getTranslationX();
            LogUtil.debugLog("CustomProgressBar", "mDistanceSlide距离:" + slidePosition);
            if (slidePosition < margin) {
                slidePosition = margin;
            }

            // delY is the right end of the track. A release beyond either end clamps the thumb to
            // that end; inside the track the thumb stays where the finger lifted and does not snap
            // to a segment boundary.
            int delY = margin + levelCount * stepWidth;
            if (slidePosition > delY) {
                slidePosition = delY;
            }
            notifySensitityChanged(slidePosition);
            invalidate();
            isIntercept = true;
            break;
        default:
            break;
        }
        return isIntercept;
    }

    /**
     * 抬手时根据位置通知灵敏度监听
     */
    private void notifySensitityChanged(float currentSensitivityNum) {
        float slideX;
        slideX = currentSensitivityNum;
        for (int j = 0; j < levelCount; j++) {
            if (slideX > margin + j * stepWidth && slideX <= margin + (j + 1) * stepWidth) {
                if (numListener != null) {
                    numListener.onSensitityChanged(startLevel + 1 + j);
                }
                break;
            }
        }

        // 滑到最左端时
        if (slideX <= margin) {
            // The left end falls in no segment of the loop above, so it is reported here as the
            // first level, and sensitivityIndex is reset to 0.
            if (numListener != null) {
                numListener.onSensitityChanged(startLevel + 1);
            }
            sensitivityIndex = 0;
        }
    }

    /**
     * <设置灵敏度对应的文本>
     * @param str 文档
     */
    public void setmSensitityLevelStr(String str) {
        mSensitityLevelStr = str;
        invalidate();
    }

    public void setOnGetSensityNumListener(SensitityNumListener listener) {
        numListener = listener;
    }

    /**
     * <更新第几段，进行刷新>
     * @param num 更新段数
     */
    public void setSensitityNum(int num) {
        // 边界值判断；
        if (num < startLevel || num > startLevel + levelCount) {
            return;
        }
        // Accepts startLevel to startLevel + levelCount; other values are ignored. A level
        // reported by a listener, startLevel + 1 + j, puts the thumb on the right boundary of
        // segment j, which maps back to the same level.
        sensitivityIndex = num - startLevel;
        // Before the first draw stepWidth is 0, so this puts the thumb at margin, but onDraw then
        // recomputes slidePosition from sensitivityIndex.
        slidePosition = margin + sensitivityIndex * stepWidth;
        invalidate();
    }
    
    public void setmOnSlideSensitityNumListener(SensitityNumSlideListener listener) {
        this.slideListener = listener;
    }

}
