/*
 * Draws one stroked arc inside the view's bounds, and the arc's length shows a fraction of a full
 * circle. setSum stores the total, and setCurrentIndex turns index/sum into a start angle and a
 * sweep angle, then schedules a redraw. onDraw only reads those two angles, so setSum has to be
 * called before setCurrentIndex. Until setCurrentIndex runs, both angles are 0 and no visible arc
 * is drawn.
 */
package com.hikvision.hikconnect.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.hikvision.hikconnect.R;
import com.videogo.util.LogUtil;

public class ArcView extends View {

	private Paint paint = new Paint();
	private float sum;
	private float currentIndex;
	private int startRadius = 0;
	private int sweepAngle = 0;
	private int strokeWidth = 10;
	private Context context;
	
	public ArcView(Context context) {
		super(context);
		this.context = context;
		initPaint();
	}

	public ArcView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initPaint();
	}

	public ArcView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initPaint();
	}

	private void initPaint() {
		paint.setColor(context.getResources().getColor(R.color.c1));
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(strokeWidth);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The rectangle is inset by half the stroke width (10 / 2 = 5 px) on every side, so the
		// stroke, which is centered on the edge, stays inside the view.
		RectF rf = new RectF(strokeWidth / 2, strokeWidth / 2, getWidth() - strokeWidth/2, getHeight() - strokeWidth/2);
		LogUtil.debugLog("ArcView", "onDraw  startRadius : " + startRadius);
		canvas.drawArc(rf, startRadius, sweepAngle, false, paint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		
		// 未限定尺寸时默认500
		if (widthMode == MeasureSpec.AT_MOST) {
			widthSize = widthSize;
		} else if (widthMode == MeasureSpec.EXACTLY) {
			widthSize = widthSize;
		} else {
			// Only the UNSPECIFIED mode reaches this branch, and the view then asks for 500
			// pixels; AT_MOST and EXACTLY keep the size the parent gave.
			widthSize = 500;
		}
		
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		if (heightMode == MeasureSpec.AT_MOST) {
			heightSize = heightSize;
		} else if (heightMode == MeasureSpec.EXACTLY) {
			heightSize = heightSize;
		} else {
			heightSize = 500;
		}
		setMeasuredDimension(widthSize, heightSize);
	}

	public void setSum(int sum) {
		this.sum = sum;
	}

	public void setCurrentIndex(int index) {
		this.currentIndex = index;
		LogUtil.debugLog("ArcView", "setCurrentIndex  index : " + index);
		// 根据剩余比例计算起始角度和扫过的角度
		int radius = (int)((sum - currentIndex) / sum * 360.0);
		// Start plus sweep always equals 270, so the arc always ends at 12 o'clock and its length
		// is index/sum of the circle. Example: sum 4, index 1 gives radius 0.75 * 360 = 270, sweep
		// 90 and start 180, so the arc runs clockwise from 9 o'clock to 12 o'clock.
		sweepAngle = 360 - radius;
		startRadius = radius - 90;
		LogUtil.debugLog("ArcView", "caculateArcRange  radius : " + radius);
		// postInvalidate lets this setter be called from a thread other than the UI thread.
		postInvalidate();
	}
	
}
