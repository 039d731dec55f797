/*
 * Draws a round joystick for pan-tilt control and turns finger drags into one of eight direction
 * sectors reported to a DirectionListener. Touches update the dot position and the direction
 * field. onDraw then paints the base handle, a direction or limit image chosen from direction, and
 * a small dot clamped inside the handle. A sector is reported only when it differs from the one
 * held, and lifting the finger reports the last direction before resetting it to 8. The images are
 * decoded once into static fields shared by every instance, and the center comes from measurement
 * before the first draw.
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
 * PTZ方向盘
 */
public class PtzControlCircle extends View {

    // 0-7为八个方向，8为停止，11-14为极限位置
    public int direction;

    /**
     * Fallback center and dot position used until onMeasure replaces them with half the measured
     * size.
     */
    private int centerX = 50;
    private int centerY = 50;
    private int dotX = 50;
    private int dotY = 50;

    /**
     * Pixel size of the base handle image, which also sets the touch area and the dead zone; stays
     * 0 if decoding failed.
     */
    private int handleWidth;
    private int handleHeight;

    // PTZ中点位图描点宽、高
    private int pointWidth;

    /**
     * Height of the dot image; together with handleHeight it sets the radius the dot may move
     * within.
     */
    private int pointHeight;
    /**
     * Cleared at the end of the first onDraw, so only measurements before the first draw set the
     * center.
     */
    private boolean firstMeasure = true;
    /**
     * Set by touch handling once the finger leaves the dead zone and cleared after every draw, so
     * the eight direction images show only on a draw that follows such a touch.
     */
    private boolean pressed = false;

    private Paint paint = new Paint();
    private DirectionListener directionListener;

    /**
     * 图标
     */
    private static Bitmap normalBitmap;
    private static Bitmap pointBitmap;
    private static Bitmap upBitmap;
    private static Bitmap downBitmap;
    private static Bitmap leftBitmap;
    private static Bitmap rightBitmap;
    private static Bitmap leftUpBitmap;
    private static Bitmap leftDownBitmap;
    private static Bitmap rightUpBitmap;
    private static Bitmap rightDownBitmap;
    private static Bitmap rightEndBitmap;
    private static Bitmap leftEndBitmap;
    private static Bitmap upEndBitmap;
    private static Bitmap downEndBitmap;

    /**
     * The center as a PointF for the angle math; updated together with centerX and centerY.
     */
    private PointF centerPoint = new PointF();

    /**
     * 是否支持八个方向
     */
    private boolean supportEightDirection = false;

    public PtzControlCircle(Context context) {
        super(context);
        init();
    }

    public PtzControlCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // 8 is the stop value, so a new view starts with no direction held.
        direction = 8;
        BitmapFactory.Options opts;
        try {
            // The static images are decoded on the first construction only; later instances reuse
            // them, so all views share the same pixel sizes.
            if (normalBitmap == null) {
                opts = new BitmapFactory.Options();
                // With inDensity 320 and the screen density as target, BitmapFactory scales each
                // image, so a 100 pixel wide source becomes 150 pixels on a 480 dpi screen.
                opts.inTargetDensity = getResources().getDisplayMetrics().densityDpi;
                opts.inDensity = 320;
                normalBitmap = BitmapFactory
                        .decodeStream(getResources().openRawResource(R.drawable.platform_handle_normal),
                                null, opts);
                upBitmap = BitmapFactory
                        .decodeStream(getResources().openRawResource(R.drawable.platform_handle_up), null,
                                opts);
                leftUpBitmap = BitmapFactory
                        .decodeStream(getResources().openRawResource(R.drawable.platform_handle_left_up),
                                null, opts);
                leftDownBitmap = BitmapFactory
                        .decodeStream(getResources().openRawResource(R.drawable.platform_handle_left_down),
                                null, opts);
                downBitmap = BitmapFactory
                        .decodeStream(getResources().openRawResource(R.drawable.platform_handle_down), null,
                                opts);
                leftBitmap = BitmapFactory
                        .decodeStream(getResources().openRawResource(R.drawable.platform_handle_left), null,
                                opts);
                rightBitmap = BitmapFactory
                        .decodeStream(getResources().openRawResource(R.drawable.platform_handle_right), null,
                                opts);
                rightUpBitmap = BitmapFactory
                        .decodeStream(getResources().openRawResource(R.drawable.platform_handle_right_up),
                                null, opts);
                rightDownBitmap = BitmapFactory
                        .decodeStream(getResources().openRawResource(R.drawable.platform_handle_right_down),
                                null, opts);

                upEndBitmap = BitmapFactory
                        .decodeStream(getResources().openRawResource(R.drawable.platform_handle_upend),
                                null, opts);
                downEndBitmap = BitmapFactory
                        .decodeStream(getResources().openRawResource(R.drawable.platform_handle_downend),
                                null, opts);
                leftEndBitmap = BitmapFactory
                        .decodeStream(getResources().openRawResource(R.drawable.platform_handle_leftend),
                                null, opts);
                rightEndBitmap = BitmapFactory
                        .decodeStream(getResources().openRawResource(R.drawable.platform_handle_rightend),
                                null, opts);
                pointBitmap = BitmapFactory
                        .decodeStream(getResources().openRawResource(R.drawable.platform_normal_point), null,
                                opts);
            }
        } catch (Exception e) {
            // A failed decode is only printed; images decoded before the failure stay set, and
            // once normalBitmap is set later instances do not retry.
            e.printStackTrace();
        }

        // Sizes are read outside the decode block so every instance, not only the first, gets
        // them.
        if (null != normalBitmap) {
            handleHeight = normalBitmap.getHeight();
            handleWidth = normalBitmap.getWidth();
        }

        if (null != pointBitmap) {
            pointHeight = pointBitmap.getHeight();
            pointWidth = pointBitmap.getWidth();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (firstMeasure) {
            // The center is half the measured width and height, so a 300 by 200 view centers at
            // (150, 100), and the dot starts there.
            centerX = getMeasuredWidth() / 2;
            centerY = getMeasuredHeight() / 2;
            dotX = getMeasuredWidth() / 2;
            dotY = getMeasuredHeight() / 2;
            centerPoint.x = centerX;
            centerPoint.y = centerY;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setDither(true);

        // The base handle is always drawn centered first; any direction or limit image is drawn
        // over it at the same spot.
        canvas.drawBitmap(normalBitmap, centerX - handleWidth / 2, centerY - handleHeight / 2, paint);

        // Direction 0 is right and angles grow clockwise on screen, so 2 is down, 4 left and 6 up;
        // the odd values are the diagonals.
        if (direction == 2 && pressed) {
            canvas.drawBitmap(downBitmap, centerX - handleWidth / 2, centerY - handleHeight / 2, paint);
        } else if (direction == 6 && pressed) {
            canvas.drawBitmap(upBitmap, centerX - handleWidth / 2, centerY - handleHeight / 2, paint);
        } else if (direction == 4 && pressed) {
            canvas.drawBitmap(leftBitmap, centerX - handleWidth / 2, centerY - handleHeight / 2, paint);
        } else if (direction == 0 && pressed) {
            canvas.drawBitmap(rightBitmap, centerX - handleWidth / 2, centerY - handleHeight / 2, paint);
        } else if (direction == 5 && pressed) {
            // Without eight-direction support the diagonal sectors reuse the nearest vertical
            // image, so 5 and 7 show up and 3 and 1 show down.
            if (supportEightDirection) {
                canvas.drawBitmap(leftUpBitmap, centerX - handleWidth / 2, centerY - handleHeight / 2,
                        paint);
            } else {
                canvas.drawBitmap(upBitmap, centerX - handleWidth / 2, centerY - handleHeight / 2, paint);
            }
        } else if (direction == 3 && pressed) {
            if (supportEightDirection) {
                canvas.drawBitmap(leftDownBitmap, centerX - handleWidth / 2, centerY - handleHeight / 2,
                        paint);
            } else {
                canvas.drawBitmap(downBitmap, centerX - handleWidth / 2, centerY - handleHeight / 2, paint);
            }
        } else if (direction == 7 && pressed) {
            if (supportEightDirection) {
                canvas.drawBitmap(rightUpBitmap, centerX - handleWidth / 2, centerY - handleHeight / 2,
                        paint);
            } else {
                canvas.drawBitmap(upBitmap, centerX - handleWidth / 2, centerY - handleHeight / 2, paint);
            }

        } else if (direction == 1 && pressed) {
            if (supportEightDirection) {
                canvas.drawBitmap(rightDownBitmap, centerX - handleWidth / 2, centerY - handleHeight / 2,
                        paint);
            } else {
                canvas.drawBitmap(downBitmap, centerX - handleWidth / 2, centerY - handleHeight / 2, paint);
            }
        } else if (direction == 12) {
            canvas.drawBitmap(rightEndBitmap, centerX - handleWidth / 2, centerY - handleHeight / 2,
                    paint);
        } else if (direction == 11) {
            canvas.drawBitmap(leftEndBitmap, centerX - handleWidth / 2, centerY - handleHeight / 2, paint);
        } else if (direction == 13) {
            canvas.drawBitmap(upEndBitmap, centerX - handleWidth / 2, centerY - handleHeight / 2, paint);
        } else if (direction == 14) {
            canvas.drawBitmap(downEndBitmap, centerX - handleWidth / 2, centerY - handleHeight / 2,
                    paint);
        }


        // 绘制PTZ移动同心图的中点位图
        int raduis = (handleHeight - pointHeight) / 2;
        // The dot may travel up to raduis from the center, half the gap between handle and dot
        // heights, which keeps the dot image inside the handle.
        double R = Math.sqrt(Math.pow((dotX - centerX), 2) + Math.pow((dotY - centerY), 2));
        if (R < raduis) {
            canvas.drawBitmap(pointBitmap, dotX - pointWidth / 2, dotY - pointHeight / 2, paint);
        } else {
            // Beyond raduis the dot is pulled back onto the circle along the line to the finger: x
            // is raduis times the absolute x offset over the distance. For center (100, 100),
            // raduis 40 and finger (160, 180), the distance is 100 and x is 24, so the dot lands
            // at (124, 132), 40 from the center.
            final double x = Math.sqrt(
                    Math.pow(raduis, 2) * Math.pow((dotX - centerX), 2) / (Math.pow((dotX - centerX), 2)
                    + Math
                    .pow((dotY - centerY), 2)));
            int rx = centerX;
            int ry = centerY;
            if (dotX > centerX) {
                rx = (int) (x + centerX);
                ry = (rx - centerX) * (dotY - centerY) / (dotX - centerX) + centerY;
            } else if (dotX < centerX) {
                rx = centerX - (int) x;
                ry = (rx - centerX) * (dotY - centerY) / (dotX - centerX) + centerY;
            } else if (dotX == centerX) {
                rx = centerX;
                if (dotY > centerY) {
                    ry = raduis + centerY;
                } else if (dotY < centerY) {
                    ry = centerY - raduis;
                } else {
                    ry = centerY;
                }
            }
            canvas.drawBitmap(pointBitmap, rx - pointWidth / 2, ry - pointHeight / 2, paint);
        }

        // From here on onMeasure no longer moves the center, and the direction highlight needs a
        // fresh touch to show again.
        firstMeasure = false;
        pressed = false;
    }

    public void setEndDirection(int direction) {
        // A limit direction is applied only while a direction is held; at stop (8) the call is
        // ignored. postInvalidate lets the call come from any thread.
        if (this.direction != 8) {
            this.direction = direction;
            this.postInvalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // 返回的变量
        boolean ret = false;

        float touchX = 0;
        float touchY = 0;
        double R;

        switch (event.getAction()) {

            // 触屏开始
            case MotionEvent.ACTION_DOWN:

                // A press counts only within half the handle width of the center; otherwise false
                // is returned, and per Android's touch rules the rest of that gesture is not
                // delivered here.
                touchX = event.getX();
                touchY = event.getY();

                // 触屏处离PTZ同心圆圆心的距离
                R = Math.sqrt(Math.pow((touchX - centerX), 2) + Math.pow((touchY - centerY), 2));

                // 触屏目标点在PTZ的范围内(+/- 同心圆半径)
                if (R <= handleWidth / 2) {

                    // 移动描点
                    dotX = (int) touchX;
                    // Past the dead zone of handleWidth * 3 / 20, which is 30 pixels for a 200
                    // pixel handle, the touch picks a sector; closer touches only move the dot.
                    dotY = (int) touchY;

                    // 判断R是否足够大以发送PTZ命令
                    if (R >= handleWidth * 3 / 20) {
                        // 方向
                        int dir = calculateDirection(event, centerPoint);

                        // The listener hears a sector only when it differs from the held one, so
                        // staying inside one 45-degree sector sends a single callback.
                        if (direction != dir && !isLimitDirection(dir)) {
                            if (directionListener != null) {
                                directionListener.onDirectionChanged(dir);
                            }
                            direction = dir;
                        }

                        pressed = true;
                    }

                    // The view repaints even inside the dead zone so the dot follows the finger.
                    invalidate();
                    ret = true;
                }
                break;

            // 移动
            case MotionEvent.ACTION_MOVE:

                // Moves do not check the outer edge: the dot follows the finger anywhere and
                // onDraw clamps it back to the circle.
                touchX = event.getX();
                touchY = event.getY();

                // 触屏处离PTZ同心圆圆心的距离
                R = Math.sqrt(Math.pow((touchX - centerX), 2) + Math.pow((touchY - centerY), 2));

                // 移动描点
                dotX = (int) touchX;
                dotY = (int) touchY;
                // invalidate only schedules a draw, so pressed, set below, is already true when
                // onDraw runs.
                invalidate();

                // 判断R是否足够大以发送PTZ命令
                if (R > handleWidth * 3 / 20) {
                    // 方向
                    int dir = calculateDirection(event, centerPoint);
                    LogUtil.f("PtzControlCircle", "MoveDir" + dir);

                    if (direction != dir && !isLimitDirection(dir)) {
                        if (directionListener != null) {
                            directionListener.onDirectionChanged(dir);
                        }
                        direction = dir;
                    }

                    pressed = true;
                    ret = true;
                }

                break;

            // 触屏结束
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:

                // Handle回到中心
                dotX = centerX;
                dotY = centerY;
                invalidate();

                if (directionListener != null) {
                    // The released callback gets whatever direction was held, which is 8 if the
                    // finger never left the dead zone.
                    directionListener.onDirectionReleased(direction);
                }

                direction = 8;

                ret = true;
                break;

            default:
                ret = super.onTouchEvent(event);
                break;
        }

        return ret;
    }

    /**
     * 是否是极限
     */
    private static boolean isLimitDirection(int direction) {
        return direction >= 14
                && direction <= 13;
    }

    /**
     * 计算角度
     */
    private static double calculateAngle(MotionEvent event, PointF centerPoint) {
        // The angle is measured from the positive x axis with screen y pointing down, so it grows
        // clockwise and lies in [0, 2π). asin gives the angle to the horizontal, then each
        // quadrant folds it around; a finger straight above the center gives 2π minus π/2, that is
        // 3π/2.
        final float[] center =
                {
                        centerPoint.x, centerPoint.y
                };
        final float[] point = new float[2];
        point[0] = event.getX();
        point[1] = event.getY();
        float px = center[0] - point[0];
        float py = center[1] - point[1];
        final double b = (float) Math.sqrt(px * px + py * py);
        double sitaR = Math.asin(Math.abs(point[1] - center[1]) / b);
        if (point[0] > center[0] && point[1] >= center[1]) {
            // 角度不变
        } else if (point[0] <= center[0] && point[1] > center[1]) {
            sitaR = Math.PI - sitaR;
        } else if (point[0] < center[0] && point[1] <= center[1]) {
            sitaR = Math.PI + sitaR;
        } else if (point[0] >= center[0] && point[1] < center[1]) {
            sitaR = Math.PI * 2 - sitaR;
        }
        return sitaR;
    }

    private static int calculateDirection(MotionEvent event, PointF centerPoint) {
        double degree = calculateAngle(event, centerPoint);
        // Shifting by π/8 centers each 45-degree sector on its axis, and the modulo folds the top
        // of the last sector back to 0. An angle of 6.1 radians, just above the right axis,
        // becomes 6.49, then 0.21, and maps to sector 0, right; 3π/2 becomes 13π/8 and maps to
        // sector 6, up.
        degree += Math.PI / 8;
        degree %= Math.PI * 2;

        return (int)(degree / (Math.PI / 4));
    }

    /**
     * onDirectionChanged receives sector numbers 0 to 7, and onDirectionReleased follows each lift
     * or cancel of a gesture the view accepted.
     */
    public interface DirectionListener {
        /**
         * 方向改变
         */
        void onDirectionChanged(int direction);

        /**
         * 方向释放
         */
        void onDirectionReleased(int lastDirection);
    }

    public void setDirectionListener(DirectionListener directionListener) {
        this.directionListener = directionListener;
    }

    /**
     * 设置是否支持八方向，默认不支持。
     *
     * @param support 是否支持
     */
    public void setSupportEightDirection(boolean support) {
        // Only changes which image the diagonal sectors show; the reported direction values stay
        // the same.
        this.supportEightDirection = support;
    }
}
