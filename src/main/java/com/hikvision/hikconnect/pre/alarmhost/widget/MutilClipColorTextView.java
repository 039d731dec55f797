/*
 * A text view that draws its text normally and then draws it again in a second color, clipped to a
 * rounded rectangle that follows a slide position. It reads TextView's private Layout and that
 * Layout's paint through reflection, sets the paint to the attribute color (red by default), and
 * calls the Layout's drawText over the visible line range. The integer index attribute gives this
 * label's segment number. The clip is shifted by (fraction + segment − index) view widths, so the
 * highlight sweeps across the label as the slide passes it.
 */
package com.hikvision.hikconnect.pre.alarmhost.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.hikvision.hikconnect.R;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MutilClipColorTextView extends AppCompatTextView {

    private Layout layout;
    private TextPaint textPaint;
    /**
     * init replaces this with 1 dp in pixels; the clip's left edge is pulled left by this amount.
     */
    private int clipOverlap = 3;
    private Paint paint;
    /**
     * The view size is captured once, on the first draw with a non-zero measured size, and is not
     * read again.
     */
    private boolean sizeReady = false;
    private RectF clipRect = new RectF();
    private Method getLineRangeMethod = null;
    private Method drawTextMethod = null;
    private Path clipPath;
    private float drawOffset;

    public MutilClipColorTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MutilClipColorTextView, defStyleAttr, 0);
        // Styleable entry 1 is this label's segment index and entry 0 is the highlight color.
        index = typedArray.getInteger(1, 0);
        color = typedArray.getColor(0, Color.RED);
        typedArray.recycle();

        init(context);
    }

    public MutilClipColorTextView(Context context) {
        this(context, null);

        init(context);
    }

    public MutilClipColorTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

        init(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        LogUtil.printLog("MutilClipColor", "width:" + getMeasuredWidth() + "height:" + getMeasuredHeight());
    }

    private void init(Context context) {
        paint = new Paint();
        paint.setColor(Color.TRANSPARENT);
        paint.setAntiAlias(true);
        clipOverlap = Utils.dip2px(context, 1.0F);
    }

    /**
     * index is this label's fixed segment, position is the slide fraction and offset is the
     * slide's whole segment number.
     */
    private int index = 0;
    private float position = 0;
    private float offset = 0;
    private int color = Color.RED;

    public final void setClipPosition(float offset, int position) {
        // The int argument goes into offset and the float argument into position, so a caller
        // passing (fraction, segment) fills them in the order onDraw expects.
        this.offset = position;
        this.position = offset;

        invalidate();

        LogUtil.printLog("MutilClipColor", "Index:" + index + ">>left" + clipRect.left + "|right:" + clipRect.right);
    }

    private int viewWidth;
    private int viewHeight;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The TextView's private text layout is read through reflection so the text can be redrawn in the clip color
        if (layout == null) {
            try {
                // Two superclass steps from this class reach TextView, which declares mLayout; the
                // Layout is kept after the first successful read.
                Field mLayoutField = this.getClass().getSuperclass().getSuperclass().getDeclaredField("mLayout");
                mLayoutField.setAccessible(true);
                layout = (Layout) mLayoutField.get(this);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        if (layout == null) {
            return;
        }

        if (!sizeReady && getMeasuredWidth() != 0 && getMeasuredHeight() != 0) {
            viewWidth = getMeasuredWidth();
            viewHeight = getMeasuredHeight();
            sizeReady = true;
        }

        // Example with width 100 and index 1: segment 0 at fraction 0.5 gives −50, so the clip
        // runs from about −51 to 50 and the left half is recolored; segment 1 at fraction 0 gives
        // 0 and covers the whole label; segment 2 gives 100, which is past the right edge.
        drawOffset = (position - index + this.offset) * viewWidth;

        clipRect.set(drawOffset - clipOverlap, 0, drawOffset + viewWidth, viewHeight);
        if (clipPath == null) {
            clipPath = new Path();
        } else {
            clipPath.reset();
        }
        // Both corner radii equal the view height, so the highlight has rounded ends like the
        // slide block.
        clipPath.addRoundRect(clipRect, (float) viewHeight, viewHeight, Path.Direction.CW);

        if (layout == null) {
            return;
        }

        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(clipPath, paint);
        canvas.save();
        // From here until restore, text drawing only touches pixels inside the rounded highlight.
        canvas.clipPath(clipPath, Region.Op.INTERSECT);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.TRANSPARENT);

        if (textPaint == null && layout != null) {
            Class<?> clazz = Layout.class;
            try {
                // The Layout's own paint is fetched once by reflection, so setting its color
                // changes what drawText paints.
                Field textPaintField = clazz.getDeclaredField("mPaint");
                textPaintField.setAccessible(true);
                if (textPaintField != null) {
                    textPaint = (TextPaint) textPaintField.get(layout);
                }

            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }

        if (textPaint != null) {
            textPaint.setColor(color);
        }

        try {
            long lineRange = getLineRange(canvas);
            // The long packs the first line in the upper 32 bits and the last line in the lower
            // 32. When getLineRange fails it returns 0, which gives first 0 and last 0, so only
            // the first line is drawn.
            int firstLine = (int) (lineRange >>> 32);
            int lastLine = (int) (lineRange & 4294967295L);
            if (lastLine >= 0) {
                if (drawTextMethod == null) {
                    // The public drawText(Canvas, int, int) is looked up once and cached in
                    // drawTextMethod.
                    drawTextMethod = layout.getClass().getMethod("drawText", Canvas.class,
                            int.class, int.class);
                }
                if (drawTextMethod != null) {
                    drawTextMethod.invoke(layout, canvas, firstLine, lastLine);
                }
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        canvas.restore();
    }

    /**
     * Calls the Layout's getLineRangeForDraw through cached reflection and returns 0 on any
     * reflective failure.
     */
    private long getLineRange(Canvas canvas) {
        try {
            if (getLineRangeMethod == null) {
                getLineRangeMethod = layout.getClass().getMethod("getLineRangeForDraw", Canvas.class);
            }
            if (getLineRangeMethod != null) {
                return (Long) getLineRangeMethod.invoke(layout, canvas);
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return 0L;
    }

}
