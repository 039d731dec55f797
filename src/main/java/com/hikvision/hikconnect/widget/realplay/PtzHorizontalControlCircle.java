/*
 * Draws a circular pan-tilt joystick: a handle image, an optional direction overlay on top of it,
 * and a small point that follows the finger but is held inside a ring within the handle. Touch
 * events turn the finger's angle around the center into one of eight 45-degree sectors (0 right, 1
 * down-right, 2 down, 3 down-left, 4 left, 5 up-left, 6 up, 7 up-right on screen). The sector is
 * kept in endDirection, and changes and the final release are reported to a DirectionListener. The
 * value 8 means no press is active, and setEndDirection can switch the drawing to one of the end
 * images 11 to 14 only while a press is active. onMeasure fixes the center until the first draw,
 * and onDraw clears the one-shot touchActive flag after each frame, so the overlay appears only in
 * frames that a touch event requested.
 */
package com.hikvision.hikconnect.widget.realplay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.hikvision.hikconnect.R;
import com.videogo.util.LogUtil;

/**
 * Discription:
 * 水平云台控制器
 */
public class PtzHorizontalControlCircle extends View {

    //中心X坐标
    private int centerX = 50;
    //中心Y坐标
    private int centerY = 50;
    //中心可移动点的X坐标
    private int touchX = 50;
    //中心可移动点的Y坐标
    private int touchY = 50;
    //是否是初始状态
    private boolean initPending = true;
    //可移动点是否已被激活
    private boolean touchActive = false;
    //PTZ 手柄按下 不存储图片 如果每次按下都创建图片 内存会溢出
    private static Bitmap handleNormalBitmap; // PTZ 正常手柄
    /**
     * Every bitmap here is static, so all instances share one decoded set, loaded by the first
     * constructor that finds handleNormalBitmap null; pointBitmap's height also sets the radius of
     * the ring that holds the point.
     */
    private static Bitmap pointBitmap;
    private static Bitmap handleUpBitmap; // PTZ 上
    private static Bitmap handleDownBitmap; // PTZ 下
    private static Bitmap handleLeftBitmap; // PTZ 左
    private static Bitmap handleRightBitmap; // PTZ 右
    private static Bitmap handleLeftUpBitmap; // PTZ 左上
    private static Bitmap handleLeftDownBitmap; // PTZ 左下
    private static Bitmap handleRightUpBitmap; // PTZ 右上
    private static Bitmap handleRightDownBitmap; // PTZ 右下
    /**
     * The four end images are drawn for endDirection 12, 11, 13 and 14 whether or not touchActive
     * is set.
     */
    private static Bitmap handleRightEndBitmap ; // PTZ 右端
    private static Bitmap handleLeftEndBitmap ; // PTZ 左端
    private static Bitmap handleUpEndBitmap; // PTZ 上端
    private static Bitmap handleDownEndBitmap; // PTZ 下端

    //画笔
    private Paint paint = new Paint();

    //该控件内切圆中心点
    private PointF center = new PointF();
    //手柄圆图标的宽和高
    private int handleHeight;
    /**
     * handleWidth sets the touch area (radius handleWidth / 2) and the dead zone (radius
     * handleWidth * 3 / 20), both in integer arithmetic.
     */
    private int handleWidth;

    //移动点图标的宽和高
    private int pointWidth, pointHeight;
    //点中的方向
    private int endDirection = 8;
    /**
     * May be null; every callback goes through a null check.
     */
    private DirectionListener listener;
    // 是否支持八方向
    private boolean eightDirectionSupported = false;

    public PtzHorizontalControlCircle(Context context) {
        this(context, null);
    }

    public PtzHorizontalControlCircle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Constructors chain down to this one, so each instance reads the handle and point sizes from
     * the shared bitmaps.
     */
    public PtzHorizontalControlCircle(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        try {
            // Only the first instance decodes; later ones reuse the static bitmaps and skip all
            // resource reads.
            if(handleNormalBitmap == null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Resources are decoded as if drawn for 320 dpi and scaled to the screen density,
                // so on a 480 dpi screen each image comes out 1.5 times its pixel size.
                options.inTargetDensity = this.getResources().getDisplayMetrics().densityDpi;
                options.inDensity = 320;

                handleNormalBitmap = BitmapFactory.decodeStream(this.getResources()
                        .openRawResource(R.drawable.platform_transverse_handle_normal), null,options);
                handleUpBitmap = BitmapFactory.decodeStream(this.getResources().openRawResource(
                        R.drawable.platform_transverse_handle_up), null,options);
                handleLeftUpBitmap = BitmapFactory.decodeStream(this.getResources().openRawResource(
                        R.drawable.handle_left_up), null,options);
                handleLeftDownBitmap = BitmapFactory.decodeStream(this.getResources().openRawResource(
                        R.drawable.handle_left_down), null,options);
                handleDownBitmap = BitmapFactory.decodeStream(this.getResources().openRawResource(
                        R.drawable.platform_transverse_handle_down), null,options);
                handleLeftBitmap = BitmapFactory.decodeStream(this.getResources().openRawResource(
                        R.drawable.platform_transverse_handle_left), null,options);
                handleRightBitmap = BitmapFactory.decodeStream(this.getResources()
                        .openRawResource(R.drawable.platform_transverse_handle_right), null,options);
                handleRightUpBitmap = BitmapFactory.decodeStream(this.getResources().openRawResource(
                        R.drawable.handle_right_up), null,options);
                handleRightDownBitmap = BitmapFactory.decodeStream(this.getResources().openRawResource(
                        R.drawable.handle_right_down), null,options);
                handleUpEndBitmap = BitmapFactory.decodeStream(this.getResources()
                        .openRawResource(R.drawable.platform_transverse_handle_upend), null,options);
                handleDownEndBitmap = BitmapFactory.decodeStream(this.getResources()
                        .openRawResource(R.drawable.platform_transverse_handle_downend), null,options);
                handleLeftEndBitmap = BitmapFactory.decodeStream(this.getResources()
                        .openRawResource(R.drawable.platform_transverse_handle_leftend), null,options);
                handleRightEndBitmap = BitmapFactory.decodeStream(this.getResources()
                        .openRawResource(R.drawable.platform_transverse_handle_rightend), null,options);
                pointBitmap = BitmapFactory.decodeStream(this.getResources()
                        .openRawResource(R.drawable.platform_transverse_normal_point), null,options);
            }

        } catch (Exception exception) {
            // A failed decode is only logged, and any bitmap not yet decoded stays null.
            exception.printStackTrace();
        }
        // If decoding failed, the handle size stays 0, which also makes the touch area and dead
        // zone 0.
        if (handleNormalBitmap != null) {
            handleHeight = handleNormalBitmap.getHeight();
            handleWidth = handleNormalBitmap.getWidth();
        }

        if (pointBitmap != null) {
            pointHeight = pointBitmap.getHeight();
            pointWidth = pointBitmap.getWidth();
        }

    }

    /**
     * The center has to be known before onDraw and onTouchEvent use centerX, centerY and center.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // initPending is cleared by the first onDraw, so later measures never move the center or
        // reset the point.
        if (initPending) {
            centerX = this.getMeasuredWidth() / 2;
            centerY = this.getMeasuredHeight() / 2;
            touchX = this.getMeasuredWidth() / 2;
            touchY = this.getMeasuredHeight() / 2;
            center.x = centerX;
            center.y = centerY;
            LogUtil.a("PtzControlCircle", "initX : " + centerX + ",initY : " + centerY + ", smallX: " + touchX + ",smallY: " + touchY + ",width :" + this.getMeasuredWidth() + ", height : " + this.getMeasuredHeight());
        }

    }

    /**
     * Draws the base handle, then at most one overlay chosen by endDirection, then the point;
     * every image is centered on (centerX, centerY) except the point.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setDither(true);
        //PTZ 手柄画图标
        canvas.drawBitmap(handleNormalBitmap, centerX - handleWidth / 2, centerY - handleHeight / 2, paint);
        // Sector overlays need touchActive, which a touch event sets and this method clears, so a
        // redraw with no touch shows only the base handle.
        if (endDirection == 2 && touchActive) {
            canvas.drawBitmap(handleDownBitmap, centerX - handleWidth / 2, centerY - handleHeight / 2, paint);
        } else if (endDirection == 6 && touchActive) {
            canvas.drawBitmap(handleUpBitmap, centerX - handleWidth / 2, centerY - handleHeight / 2, paint);
        } else if (endDirection == 4 && touchActive) {
            canvas.drawBitmap(handleLeftBitmap, centerX - handleWidth / 2, centerY - handleHeight / 2, paint);
        } else if (endDirection == 0 && touchActive) {
            canvas.drawBitmap(handleRightBitmap, centerX - handleWidth / 2, centerY - handleHeight / 2, paint);
        } else if (endDirection == 5 && touchActive) {
            // Without eight-direction support the diagonal sectors show the plain up or down
            // image; the listener still receives the diagonal sector number.
            if (eightDirectionSupported) {
                canvas.drawBitmap(handleLeftUpBitmap, centerX - handleWidth / 2, centerY - handleHeight / 2, paint);
            } else {
                canvas.drawBitmap(handleUpBitmap, centerX - handleWidth / 2, centerY - handleHeight / 2, paint);
            }
        } else if (endDirection == 3 && touchActive) {

            if (eightDirectionSupported) {
                canvas.drawBitmap(handleLeftDownBitmap, centerX - handleWidth / 2, centerY - handleHeight / 2, paint);
            } else {
                canvas.drawBitmap(handleDownBitmap, centerX - handleWidth / 2, centerY - handleHeight / 2, paint);
            }
        } else if (endDirection == 7 && touchActive) {

            if (eightDirectionSupported) {
                canvas.drawBitmap(handleRightUpBitmap, centerX - handleWidth / 2, centerY - handleHeight / 2, paint);
            } else {
                canvas.drawBitmap(handleUpBitmap, centerX - handleWidth / 2, centerY - handleHeight / 2, paint);
            }

        } else if (endDirection == 1 && touchActive) {
            if (eightDirectionSupported) {
                canvas.drawBitmap(handleRightDownBitmap, centerX - handleWidth / 2, centerY - handleHeight / 2, paint);
            } else {
                canvas.drawBitmap(handleDownBitmap, centerX - handleWidth / 2, centerY - handleHeight / 2, paint);
            }

        } else if (endDirection == 12) {
            // End images do not depend on touchActive, so they stay visible across redraws until
            // endDirection changes.
            canvas.drawBitmap(handleRightEndBitmap, centerX - handleWidth / 2, centerY - handleHeight / 2, paint);
        } else if (endDirection == 11) {
            canvas.drawBitmap(handleLeftEndBitmap, centerX - handleWidth / 2, centerY - handleHeight / 2, paint);
        } else if (endDirection == 13) {
            canvas.drawBitmap(handleUpEndBitmap, centerX - handleWidth / 2, centerY - handleHeight / 2, paint);
        } else if (endDirection == 14) {
            canvas.drawBitmap(handleDownEndBitmap, centerX - handleWidth / 2, centerY - handleHeight / 2, paint);
        }
        //PTZ 画移动点图标
        final Paint localPaint = paint;
        // Ring radius for the point, e.g. handleHeight 200 and pointHeight 40 give 80, so the
        // point's edge stays inside the handle.
        int radius = (handleHeight - pointHeight) / 2;
        double distance = Math.sqrt(Math.pow(touchX - centerX, 2) + Math.pow(touchY - centerY, 2));
        // Inside the ring the point is drawn exactly under the finger.
        if (distance < radius) {
            //在中心区域
            canvas.drawBitmap(pointBitmap, touchX - pointWidth / 2, touchY - pointHeight / 2, localPaint);
        } else {
            //如果超出 内切圆 则 显示在 内切圆的边上
            double r1 = Math.pow(radius, 2);
            double r2 = Math.pow(touchX - centerX, 2);
            // r3 equals (radius * dx / distance) squared, so its root is the x offset of the ring
            // point on the line to the finger; e.g. radius 40, dx 60, dy 80 give r3 576 and an
            // offset of 24.
            double r3 = r1 * r2 / (Math.pow(touchX - centerX, 2) + Math.pow(touchY - centerY, 2));
            double rHypotenuse = Math.sqrt(r3);
            int bx = 0; //可移动点 b点坐标
            int by = 0;
            if (touchX > centerX) {
                // y follows from the line's slope: with the example above, by = 24 * 80 / 60 +
                // centerY = centerY + 32, a point 40 from the center; integer division can shift
                // it by a pixel.
                bx = centerX + (int) rHypotenuse;
                by = (bx - centerX) * (touchY - centerY) / (touchX - centerX) + centerY;
            } else if (touchX < centerX) {
                bx = centerX - (int) rHypotenuse;
                by = (bx - centerX) * (touchY - centerY) / (touchX - centerX) + centerY;

            } else {
                // A vertical line has no slope, so this case is handled apart to avoid dividing by
                // dx = 0.
                bx = centerX;
                if (touchY > centerY) {
                    by = centerY + radius;
                } else if (touchY < centerY) {
                    by = centerY - radius;
                } else {
                    by = centerY;
                }
            }
            canvas.drawBitmap(pointBitmap, bx - pointWidth / 2, by - pointHeight / 2, localPaint);
        }
        // Both flags are cleared after each frame: the center stays fixed from now on, and the
        // next frame shows no overlay unless another touch event sets touchActive again.
        initPending = false;
        touchActive = false;
    }

    /**
     * Has an effect only while a press is active (endDirection not 8); before any press, in the
     * dead zone, or after release the call is ignored and nothing is redrawn.
     */
    public void setEndDirection(int param) {
        if (endDirection != 8) {
            endDirection = param;
            postInvalidate();
        }
    }

    /**
     * DOWN inside the handle starts a gesture, MOVE updates the point and the sector, and UP or
     * CANCEL recenters the point, reports the release and returns endDirection to 8.
     */
    @Override
    public boolean onTouchEvent(final MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                final float downX = event.getX();
                final float downY = event.getY();

                int x1 = (int) downX;
                int y1 = (int) downY;

                double r1 = Math.pow(downX - centerX, 2);

                double r2 = Math.pow(downY - centerY, 2);

                double touchRaidus = Math.sqrt(r1 + r2);// 触屏点与圆心的距离
                // Presses outside the circle of radius handleWidth / 2 are not handled; returning
                // false lets the rest of that gesture go elsewhere.
                if (touchRaidus <= handleWidth / 2) {
                    touchX = x1;
                    touchY = y1;
                    // Dead zone: e.g. handleWidth 200 gives 30, and a press closer than that moves
                    // the point but leaves the sector and touchActive unchanged.
                    if (touchRaidus < handleWidth * 3 / 20) {
                        invalidate();
                        return true;//这个就是触屏区域的范围
                    }
                    // Shifting by pi/8 centers each 45-degree sector on its axis: 350 degrees
                    // gives (6.109 + 0.393) mod 2pi = 0.219, sector 0 (right), and straight up
                    // (3pi/2) gives 6.5, sector 6.
                    int currDirec = (int) ((calculateAngle(event, center) + Math.PI / 8) % (Math.PI * 2) / (Math.PI / 4));
                    // The listener is called only when the sector differs from the stored one,
                    // including when the stored value is 8 or an end value set through
                    // setEndDirection.
                    if (endDirection != currDirec && !isValidDirection(currDirec)) {
                        if (listener != null) {
                            listener.onDirectionChanged(currDirec);
                        }
                        endDirection = currDirec;
                    }
                    touchActive = true;
                    invalidate();
                    return true;
                } else {
                    return false;
                }

            case MotionEvent.ACTION_MOVE:
                final float moveX = event.getX();
                final float moveY = event.getY();

                double distance =
                        Math.sqrt(Math.pow(moveX - centerX, 2) + Math.pow(moveY - centerY, 2));
                // The point follows the finger even in the dead zone; onDraw clamps it to the
                // ring.
                touchX = (int) moveX;
                touchY = (int) moveY;
                invalidate();
                // Same dead zone and sector rule as DOWN; inside the dead zone the last sector is
                // kept, and touchActive is not set, so no overlay is drawn.
                if (distance > handleWidth * 3 / 20) {
                    int moveDir = (int) ((calculateAngle(event, center) + Math.PI / 8) % (Math.PI * 2) / (Math.PI / 4));
                    LogUtil.f("PtzControlCircle", "MoveDir" + moveDir);
                    if (endDirection != moveDir && !isValidDirection(moveDir)) {
                        if (listener != null) {
                            listener.onDirectionChanged(moveDir);
                        }
                        endDirection = moveDir;
                    }
                    touchActive = true;
                    return true;
                } else {
                    return false;
                }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Recentering before the redraw makes the point snap back to the middle.
                touchX = centerX;
                touchY = centerY;
                invalidate();
                if (listener != null) {
                    // The release reports the last stored value, which is 8 when the finger never
                    // left the dead zone.
                    listener.onDirectionReleased(endDirection);
                }
                // Resetting to 8 makes setEndDirection ignore calls until the next press picks a
                // sector.
                endDirection = 8;
                return true;
        }
        return super.onTouchEvent(event);
    }

    private static boolean isValidDirection(int direction) {
        return direction >= 14 && direction <= 13;
    }

    /**
     * Returns the clockwise screen angle from the positive x axis in [0, 2pi): asin of |dy| /
     * distance gives 0 to pi/2, and the quadrant checks map it onto the full circle.
     */
    private static double calculateAngle(MotionEvent event, PointF center) {
        float[] centerXY = new float[]{center.x, center.y};
        float[] touchPoint = new float[2];
        touchPoint[0] = event.getX();
        touchPoint[1] = event.getY();
        double angle;
        float hypotenuse = (float) Math.sqrt(
                (centerXY[0] - touchPoint[0]) * (centerXY[0] - touchPoint[0]) + (centerXY[1] - touchPoint[1]) * (centerXY[1] - touchPoint[1]));
        angle = Math.asin(Math.abs(touchPoint[1] - centerXY[1]) / hypotenuse);
        // With y growing downward, the down-right quadrant already has the right angle; e.g. a
        // touch straight above the center falls in the last branch and gets 2pi - pi/2 = 3pi/2.
        if (touchPoint[0] > centerXY[0] && touchPoint[1] >= centerXY[1]) {
            // 右下象限 角度不变
        } else if (touchPoint[0] <= centerXY[0] && touchPoint[1] > centerXY[1]) {
            angle = Math.PI - angle;
        } else if (touchPoint[0] < centerXY[0] && touchPoint[1] <= centerXY[1]) {
            angle += Math.PI;
        } else if (touchPoint[0] >= centerXY[0] && touchPoint[1] < centerXY[1]) {
            angle = Math.PI * 2 - angle;
        }
        return angle;
    }


    /**
     * Replaces any earlier listener; null stops all callbacks.
     */
    public void setDirectionListener(DirectionListener listener) {
        this.listener = listener;
    }


    /**
     * 方向变化与松开的回调
     */
    public interface DirectionListener {
        void onDirectionChanged(int direction);

        void onDirectionReleased(int direction);
    }

    /**
     * Changes only how the diagonal sectors 1, 3, 5 and 7 are drawn, not what the listener
     * receives; it does not redraw by itself.
     */
    public void setSupportEightDirection(boolean eightDirectionSupported) {
        this.eightDirectionSupported = eightDirectionSupported;
    }
}
