/*
 * Draws a small battery icon from three parts: a stroked outline, a short line on its right as the
 * terminal, and a level bar. The level bar is a red, yellow or green bitmap scaled to the filled
 * share of the inner width. setPrecent takes a level from 0 to 100, stores it, and requests layout
 * and a redraw. onDraw then rebuilds the scaled bitmap from the stored level on each pass. All
 * sizes are dp values converted to pixels once, when the view is created.
 */
package com.hikvision.hikconnect.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.hikvision.hikconnect.R;
import com.videogo.util.Utils;

public class BatteryView extends View {

    private Paint fillPaint;
    private Paint strokePaint;

    // 边框宽度
    private float borderWidth = Utils.dip2px(getContext(), 1.5f);

    // 电池高度
    private float batteryHeight = Utils.dip2px(getContext(), 11f);

    // 电池宽度
    private float batteryWidth = Utils.dip2px(getContext(), 18f);

    // 头部宽度
    private float headWidth = Utils.dip2px(getContext(), 1f);

    // 头部高度
    private float headHeight = Utils.dip2px(getContext(), 6f);

    // 电量值
    private float precent = 0.96f;

    /**
     * Field initializers run right after the View super constructor returns, so the dp-based sizes
     * are already in pixels when initPaint reads borderWidth.
     */
    public BatteryView(Context context) {
        super(context);
        initPaint();
    }

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public BatteryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    /**
     * Both paints share one color and the border width; fillPaint fills the level bitmap and draws
     * the terminal line at borderWidth thickness, while strokePaint only outlines the body.
     */
    private void initPaint() {
        fillPaint = new Paint();
        fillPaint.setColor(getContext().getResources().getColor(R.color.c13));
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeWidth(borderWidth);

        strokePaint = new Paint();
        strokePaint.setColor(getContext().getResources().getColor(R.color.c13));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(borderWidth);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        // 画笔宽度是如何影响起始坐标，如何影响绘制的
        float start_x = borderWidth / 2f;
        // Offsetting by half the border keeps the outline's centered stroke fully inside the view
        // on the top and left.
        float start_y = borderWidth / 2f;
        float stop_x = borderWidth / 2f + batteryWidth;
        float stop_y = borderWidth / 2f + batteryHeight;

        // 画外框
        canvas.drawRect(start_x, start_y, stop_x, stop_y, strokePaint);

        // 画电池头部
        float head_y_start = (borderWidth + batteryHeight - headHeight) / 2f;
        float head_y_stop = head_y_start + headHeight;
        // The terminal's x start and stop are equal, so it is a vertical line one headWidth right
        // of the body, headHeight long and centered on the body's height.
        float head_x_start = borderWidth + batteryWidth + headWidth;
        float head_x_stop = borderWidth + batteryWidth + headWidth;
        canvas.drawLine(head_x_start, head_y_start, head_x_stop, head_y_stop, fillPaint);

        // 画电池电量
        if (getScaleBitmap() != null) {
            // The level bitmap's top-left corner sits at (borderWidth, borderWidth), just inside
            // the outline.
            canvas.drawBitmap(getScaleBitmap(), borderWidth, borderWidth, fillPaint);
        }
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    	
    	int width = (int) ( borderWidth + batteryHeight );
    	int height = (int) (borderWidth + borderWidth + batteryWidth + headWidth );
    	heightMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
    	widthMeasureSpec = MeasureSpec.makeMeasureSpec(height,MeasureSpec.AT_MOST);
    	setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Picks a bitmap by level: 20 or less is red, above 20 up to 30 is yellow, and anything higher
     * is green. It returns that bitmap scaled so its height fills the interior and its width is
     * the level's share of the interior width. A level of exactly 0 returns null, and then no bar
     * is drawn. A new bitmap is decoded and scaled on every call.
     */
    private Bitmap getScaleBitmap() {
    	Bitmap bitmap;
    	if (precent <= 20) {
    		bitmap = BitmapFactory.decodeResource(
    				getContext().getResources(), R.drawable.battery_red_small);
    	} else if (precent <= 30 && precent > 20) {
    		bitmap = BitmapFactory.decodeResource(
    				getContext().getResources(), R.drawable.battery_yellow_small);
    	} else {
    		bitmap = BitmapFactory.decodeResource(
    				getContext().getResources(), R.drawable.battery_green_small);
    	}
    	
        if (precent == 0) {
            return null;
        }

        float scaleHeight = (batteryHeight - borderWidth) / bitmap.getHeight();
        // Example: at level 50 the bar is half of (batteryWidth - borderWidth) wide, whatever the
        // source bitmap's pixel width.
        float scaleWidth =  (batteryWidth - borderWidth) * (precent/100) / bitmap.getWidth();
        // 取得想要缩放的matrix参数
        Matrix scaleMatrix = new Matrix();
        scaleMatrix.postScale(scaleWidth, scaleHeight);

        // 得到新的图片
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), scaleMatrix, false);
        return newBitmap;
    }

    /**
     * <设置电池电量>
     * @param precent 电量值
     */
    public void setPrecent(float precent) {
        // Values outside 0 to 100 are ignored, which leaves the stored level and the drawing
        // unchanged.
        if (precent <= 100 && precent >= 0) {
            this.precent = precent;
            // requestLayout and invalidate are both used, so the new level is redrawn even when
            // the size stays the same.
            requestLayout();
            invalidate();
        }
    }

}
