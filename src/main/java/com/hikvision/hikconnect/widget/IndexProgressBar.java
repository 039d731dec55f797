/*
 * Draws a row of segmentCount bars with narrow gap marks before, between and after them, labels
 * for the first and last values, and a round thumb that sits on one gap. The gaps stand for the
 * values minSite to minSite + segmentCount. Bar width is worked out on the first onDraw from the
 * view width, with segmentWidth = 0 meaning not yet computed. Dragging moves the thumb to a gap
 * through moveThumb; release settles it in snapToSite and reports currentSite to the
 * OnGetSiteListener. Positions used by moveThumb, snapToSite and thumbX are measured from padding,
 * the left margin.
 */
package com.hikvision.hikconnect.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.hikvision.hikconnect.R;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;

/**
 * 分段指数选择进度条
 */
public class IndexProgressBar extends View {
    /**
     * This constructor uses the default attribute values.
     */
    public IndexProgressBar(Context context) {
        super(context);
        init(context, null);
    }

    public IndexProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public IndexProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private Paint barPaint = null;
    private Paint trackPaint = null;
    private Paint textPaint = null;
    private Paint thumbPaint = null;

    private int barHeight;  //进度条高度
    private int trackOffset;    //轨道Y点坐标
    private int padding;    //圆形游标半径以及左右间隔
    private int segmentWidth = 0;   //进度条块宽
    private int segmentSpacing;    //进度块之间的间隙
    private int segmentCount;   //进度块个数
    private int minSite;    //最小索引值
    private int currentSite;    //当前索引值
    private float thumbX = 0; //圆形游标圆心的x坐标

    /**
     * 控件上下文
     */
    private Context context;

    /**
     * Styled attributes are read by index: 0 is minSite (default 0), 1 is barHeight (default 4
     * dp), 2 is segmentCount (default 7). padding is also the thumb radius, and trackOffset = 2 *
     * padding is the text baseline.
     */
    private void init(Context context, AttributeSet attrs) {
        this.context = context;

        //进度条
        barPaint = new Paint();
        barPaint.setStyle(Paint.Style.FILL);
        barPaint.setColor(context.getResources().getColor(R.color.c5));
        segmentSpacing = Utils.dip2px(getContext(), 2.0F);
        padding = Utils.dip2px(getContext(), 12.0F);
        trackOffset = padding * 2;  //以圆圈半径为中心建立坐标
        //初始化自定义属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.IndexProgressBar);
        barHeight = typedArray.getInteger(1, Utils.dip2px(getContext(), 4.0F));
        LogUtil.b("IndexProgressBar", "初始化时候横条宽度" + segmentWidth);
        segmentCount = typedArray.getInteger(2, 7);
        minSite = typedArray.getInteger(0, 0);
        currentSite = minSite;
        typedArray.recycle();
        // 轨道
        trackPaint = new Paint();
        trackPaint.setColor(getResources().getColor(R.color.c5));
        // min max 文字
        textPaint = new Paint();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(Utils.sp2px(getContext(), 16.0F));
        textPaint.setColor(getResources().getColor(R.color.c5));
        //thumb
        thumbPaint = new Paint();
        thumbPaint.setColor(getResources().getColor(R.color.c5));

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The height ignores the spec: 3 * padding + 2 * padding = 5 * padding, which is 60 dp
        // with the 12 dp padding.
        int height = trackOffset * 3 / 2 + padding * 2;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        LogUtil.b("IndexProgressBar", "在ondraw, mBitMove" + thumbX);

        LogUtil.b("IndexProgressBar", "onDraw横条宽度开始时候" + segmentWidth);

        // segmentWidth keeps the value from the first draw; the thumb x uses the gap-centre
        // formula s*(k+1) + w*k - s/2 with k = currentSite - minSite.
        if (segmentWidth == 0) {
            //首次绘制时计算进度块宽度和游标位置
            segmentWidth = (getWidth() - segmentSpacing * (currentSite + 1) - padding * 3) / segmentCount;
            thumbX = segmentWidth * (currentSite - minSite) + segmentSpacing * (currentSite - minSite + 1) - segmentSpacing / 2;
        }

        // Bar i spans padding + s*(i+1) + w*i plus w and is centred on y = 4 * padding; gap mark i
        // fills the s pixels left of bar i, from y = 3 * padding down past the bar. Example s = 4,
        // w = 40: bar 1 covers padding + 48 to padding + 88, and gap 1 covers padding + 44 to
        // padding + 48.
        for (int i = 0; i < segmentCount; i++) {
            canvas.drawRect(new Rect(padding + segmentSpacing * (i + 1) + segmentWidth * i,
                    padding - barHeight / 2 + trackOffset * 3 / 2,
                    padding + segmentSpacing * (i + 1) + segmentWidth * (i + 1),
                    padding - barHeight / 2 + barHeight + trackOffset * 3 / 2), barPaint);
            canvas.drawRect(new Rect(padding + segmentSpacing * i + segmentWidth * i,
                    trackOffset * 3 / 2,
                    padding + segmentSpacing * (i + 1) + segmentWidth * i,
                    padding + barHeight / 2 + trackOffset * 3 / 2), trackPaint);
        }

        //画右部分轨道
        canvas.drawRect(new Rect(padding + segmentSpacing * (segmentCount) + segmentWidth * (segmentCount),
                trackOffset * 3 / 2,
                padding + segmentSpacing * (segmentCount + 1) + segmentWidth * segmentCount,
                padding + barHeight / 2 + trackOffset * 3 / 2), trackPaint);
        // The thumb is centred on y = 4 * padding with radius padding, so it covers the bar line.
        canvas.drawCircle(thumbX + padding, padding - barHeight / 2 + trackOffset * 3 / 2 + barHeight / 2, padding, thumbPaint);
        canvas.drawText(String.valueOf(minSite), padding, trackOffset, textPaint);
        canvas.drawText(String.valueOf(segmentCount + minSite), padding + segmentSpacing * (segmentCount) + segmentWidth * segmentCount, trackOffset, textPaint);
        // The current value is written above the thumb only when it is not one of the two end
        // values, which already have labels.
        if (currentSite != minSite && currentSite != segmentCount + minSite) {
            LogUtil.b("IndexProgressBar", "进入到绘制其他数字" + currentSite);
            canvas.drawText(String.valueOf(currentSite), thumbX + padding, trackOffset, textPaint);
        }


        LogUtil.b("IndexProgressBar", "onDraw横条宽度" + segmentWidth);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 根据当前touch事件来计算移动到那个位置
        switch (event.getAction()) {
            // Returning true for ACTION_DOWN makes the view receive the later move and up events
            // of the gesture.
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                thumbX = event.getX();
                // A move outside the bar row returns false without calling moveThumb or
                // invalidate.
                if (!checkOverAdd(thumbX)) {
                    return false;
                }
                LogUtil.b("IndexProgressBar", "action_move执行" + thumbX);
                moveThumb(thumbX - padding);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                LogUtil.b("IndexProgressBar", "action_up执行" + thumbX);
                // Release settles on a gap even without a prior move; x is made relative to
                // padding first.
                snapToSite(event.getX() - padding);
                break;
            default:
                break;
        }
        return true;
    }

    //移动游标
    private void moveThumb(float x) {
        // Tests gap indices in order and takes the first whose window holds x; the windows
        // overlap, so the lower index wins. Example s = 4, w = 40: x = 30 fails i = 0 (upper bound
        // 24) and fits i = 1, giving thumbX = 46 and currentSite = minSite + 1.
        for (int i = 0; i < segmentCount + 1; i++) {
            if ((x <= segmentSpacing * (i + 1) + segmentWidth * i + segmentWidth / 2)
                    && (x >= segmentSpacing * (i) + segmentWidth * (i - 1) - segmentWidth / 2)) {
                thumbX = segmentSpacing * (i + 1) + segmentWidth * i - segmentSpacing / 2;
                currentSite = i + minSite;
                break;
            }
        }
    }

    //调整到最近的位置
    private void snapToSite(float x) {
        // Splits the row at bar midpoints: x up to s + w/2 picks the first gap, x from the last
        // bar's midpoint picks the last gap, and each middle gap i takes [s + w/2 + (w+s)(i-1), 2s
        // + (w+s)(i-1) + 3w/2]. Example s = 4, w = 40, x = 70: the i = 2 window is [68, 112], so
        // thumbX = 90 and the site is minSite + 2.
        for (int i = 0; i <= segmentCount; i++) {
            if (i == 0) {//第一个判断
                if (x <= (segmentSpacing + segmentWidth / 2)) {
                    thumbX = segmentSpacing / 2;
                    currentSite = i + minSite;
                    LogUtil.b("IndexProgressBar", "adjustSite: " + currentSite);
                    invalidate();
                    break;
                }
            } else if (i == segmentCount) {//最后一个判断
                if ((x >= segmentSpacing * segmentCount + segmentWidth * (segmentCount - 1) + segmentWidth / 2)) {
                    thumbX = segmentSpacing * (segmentCount + 1) + segmentWidth * segmentCount - segmentSpacing / 2;
                    currentSite = i + minSite;
                    LogUtil.b("IndexProgressBar", "adjustSite: " + currentSite);
                    invalidate();
                    break;
                }
            } else {
                if ((x >= segmentSpacing + segmentWidth / 2 + (segmentWidth + segmentSpacing) * (i - 1))
                        && x <= 2 * segmentSpacing + (segmentWidth + segmentSpacing) * (i - 1) + segmentWidth * 3 / 2) {
                    thumbX = segmentSpacing * (i + 1) + segmentWidth * i - segmentSpacing / 2;
                    currentSite = i + minSite;
                    LogUtil.b("IndexProgressBar", "adjustSite: " + currentSite);
                    invalidate();
                    break;
                }
            }
        }
        // The listener is called on every release, with the unchanged currentSite when x fits no
        // window.
        if (onGetSiteListener != null) {
            onGetSiteListener.onSiteSelected(currentSite);
        }
    }

    /**
     * 判断x坐标是否在进度条范围内
     */
    private boolean checkOverAdd(float x) {

        // Accepts raw x from padding to the right edge of the last gap mark.
        if (x < padding || x > padding + segmentWidth * segmentCount + segmentSpacing * (segmentCount + 1)) {
            return false;
        }
        return true;
    }

    /**
     * 设置当前点位
     */
    public void setCurrentSite(int site) {
        // Valid sites are minSite through segmentCount + minSite. Before the first draw, segmentWidth is 0,
        // and thumbX is recomputed on that draw.
        if (site > segmentCount + minSite || site < minSite) {
            return;
        }
        // Same gap-centre formula as moveThumb; no listener is called here.
        thumbX = segmentSpacing * (site - minSite + 1) + segmentWidth * (site - minSite) - segmentSpacing / 2;
        currentSite = site;
        invalidate();


        LogUtil.b("IndexProgressBar", "setCurrentSite横条宽度" + segmentWidth);

    }

    public void setOnGetSiteClickListener(OnGetSiteListener listener) {
        this.onGetSiteListener = listener;
    }
    /**
     * Null until set; snapToSite checks it before calling.
     */
    private OnGetSiteListener onGetSiteListener;

    public interface OnGetSiteListener {
        void onSiteSelected(int site);
    }
}
