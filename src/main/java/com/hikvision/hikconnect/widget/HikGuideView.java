/*
 * Draws a guide of four step pictures placed above, right of, below and left of a ring whose
 * centre lies below the view, and turns the whole picture about that centre by rotationAngle. The
 * angle stays between 0 and -270 degrees, at -90 per step. Dragging changes the angle directly; on
 * release onTouchEvent picks the new step from the angle, starts a RotationThread that posts equal
 * angle increments to the main-thread handler, and reports the step to the RotationListener. Each
 * animated or dragged angle change goes through applyRotation, which blends the guide colour in
 * selectedPaint and cross-fades the four stage paints. Geometry is computed in onSizeChanged and
 * must exist before onDraw uses it.
 */
package com.hikvision.hikconnect.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.hikvision.hikconnect.R;

/**
 * 可旋转的分步引导视图
 */
@SuppressLint("HandlerLeak")
public class HikGuideView extends View {

    /**
     * RGB triples of the four step colours, in step order; they are packed into opaque ARGB ints
     * as 0xff000000 | r<<16 | g<<8 | b.
     */
    private static final int[] colorGreen = new int[]{157,216,54};
    private static final int[] colorBlue = new int[]{56,177,222};
    private static final int[] colorOrange = new int[]{255,156,0};
    private static final int[] colorNavy = new int[]{48,97,187};

    private Paint whitePaint;// 白色点画笔
    private Paint dimPaint;// 半透明点画笔
    private float dotRadius = 15;// 圆环上点的半径

    /**
     * Canvas rotation in degrees; negative values turn the picture counterclockwise, so -90 brings
     * the right-hand picture to the top. Touch code clamps it to [-270, 0].
     */
    private float rotationAngle = 0;// 当前旋转角度
    private RotationListener rotationListener;// 旋转事件接口
    private Paint selectedPaint;// 引导色的画笔
    private PointF center;// 中心点坐标
    private float bigRadius;// 大圆环半径
    private float pictureOffset;// 绘制图片的偏移量
    private int viewWidth;// 控件宽度

    private int viewTop;// 控件高度
    private int hikBottom;// 计算好的y轴
    public Bitmap bitmapPicture1;
    public Bitmap bitmapPicture2;
    public Bitmap bitmapPicture3;
    public Bitmap bitmapPicture4;
    public Bitmap bitmapRing;
    private PointF lastTouchPoint;// 上一次onTouch点
    /**
     * Step 1 to 4, matching rotationAngle 0, -90, -180, -270; onTouchEvent uses it on release to
     * decide which neighbouring step can be reached.
     */
    private int currentStep = 1;
    private PointF downPoint;// onTouch第一个点
    /**
     * Animation currently running, or null; a new touch cancels it.
     */
    public RotationThread rotateThread;// 旋转动画线程
    private Paint stagePaint1;// 第一个阶段的画笔
    private Paint stagePaint2;// 第二个阶段的画笔
    private Paint stagePaint3;// 第三个阶段的画笔
    private Paint stagePaint4;// 第四个阶段的画笔

    public HikGuideView(Context context) {
        super(context);
        initView();
    }

    public HikGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HikGuideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Callers pass the current rotationAngle as startAngle because the handler adds increments
     * onto rotationAngle rather than setting it, so start and actual angle must agree.
     */
    private void animateTo(float startAngle, int endAngle) {
        rotateThread = new RotationThread(startAngle, endAngle);
        // 300 becomes 30 increments in RotationThread.run, one about every 10 ms.
        rotateThread.duration = 300;
        rotateThread.start();
    }

    /**
     * Sets step 1's look: green guide colour and only the first stage paint opaque. Bitmaps are
     * decoded once here and released only through recycleBitmap.
     */
    private void initView() {
        selectedPaint = new Paint();
        selectedPaint.setAntiAlias(true);
        int linePrintColor = Color.argb(255, 157, 216, 54);
        startColor = linePrintColor;
        selectedPaint.setColor(linePrintColor);

        whitePaint = new Paint();
        // 非完全透明为实心点
        whitePaint.setAntiAlias(true);
        whitePaint.setColor(Color.WHITE);


        dimPaint = new Paint();
        // 非完全透明为实心点
        dimPaint.setAntiAlias(true);
        dimPaint.setColor(0x4dffffff);

        stagePaint1 = new Paint();
        stagePaint2 = new Paint();
        stagePaint3 = new Paint();
        stagePaint4 = new Paint();
        stagePaint1.setAlpha(255);
        stagePaint2.setAlpha(0);
        stagePaint3.setAlpha(0);
        stagePaint4.setAlpha(0);

        lastTouchPoint = new PointF();
        downPoint = new PointF();

        bitmapPicture1 = BitmapFactory.decodeResource(getResources(), R.drawable.picture1);
        bitmapPicture2 = BitmapFactory.decodeResource(getResources(), R.drawable.picture2);
        bitmapPicture3 = BitmapFactory.decodeResource(getResources(), R.drawable.picture3);
        bitmapPicture4 = BitmapFactory.decodeResource(getResources(), R.drawable.picture4);
        bitmapRing = BitmapFactory.decodeResource(getResources(), R.drawable.yuan);
        // The dimension from resources replaces the default of 15 set at the field.
        dotRadius = getContext().getResources().getDimension(R.dimen.hik_guide_radius);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        viewWidth = w;
        viewTop = h;
        // Centre x is the middle of the view and y is a quarter width below its bottom edge, so
        // only the upper part of the ring is visible. Touches inside the view therefore lie above
        // this centre, and atan2 in onTouchEvent stays within (-180, 0) degrees for them.
        center = new PointF((float) viewWidth / 2, viewTop + (float) viewWidth / 4);
        // bigRadius = 3w/5 * sqrt 2, so pictureOffset = sqrt(bigRadius^2 - (3w/5)^2) = 3w/5. For w
        // = 1000: bigRadius ≈ 848.5, pictureOffset ≈ 600, hikBottom = 166.67 + (600 - 250 -
        // 166.67) / 4 ≈ 212.
        bigRadius = (float) Math.sqrt(((float) viewWidth * 3 / 5) * ((float) viewWidth * 3 / 5) * 2);
        pictureOffset = (float) Math.sqrt(bigRadius * bigRadius - ((float) viewWidth * 3 / 5) * ((float) viewWidth * 3 / 5));
        // Truncated to int and read through getHikBottom; it stays 0 until the first size change.
        hikBottom = (int) ((float) viewWidth / 6 + ((pictureOffset - (float) viewWidth / 4 - (float) viewWidth / 6) / 4));
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * 设置旋转位置
     */
    public void setSelectPosition(int index) {
        // Jumps straight to a step without animation: index 1..4 gives angle -(index - 1) * 90,
        // that step's colour and only its stage paint opaque; any other index shows step 1's look.
        // currentStep takes index as given.
        switch (index) {
        case 1:
            rotationAngle = 0;
            selectedPaint.setColor(0xff000000 | (colorGreen[0] & 0xff) << 16 | (colorGreen[1] & 0xff) << 8 | (colorGreen[2] & 0xff));
            stagePaint1.setAlpha(255);
            stagePaint2.setAlpha(0);
            stagePaint3.setAlpha(0);
            stagePaint4.setAlpha(0);
            invalidate();
            break;
        case 2:
            rotationAngle = -90;
            selectedPaint.setColor(0xff000000 | (colorBlue[0] & 0xff) << 16 | (colorBlue[1] & 0xff) << 8 | (colorBlue[2] & 0xff));
            stagePaint1.setAlpha(0);
            stagePaint2.setAlpha(255);
            stagePaint3.setAlpha(0);
            stagePaint4.setAlpha(0);
            invalidate();
            break;
        case 3:
            rotationAngle = -180;
            selectedPaint.setColor(0xff000000 | (colorOrange[0] & 0xff) << 16 | (colorOrange[1] & 0xff) << 8 | (colorOrange[2] & 0xff));
            stagePaint1.setAlpha(0);
            stagePaint2.setAlpha(0);
            stagePaint3.setAlpha(255);
            stagePaint4.setAlpha(0);
            invalidate();
            break;
        case 4:
            rotationAngle = -270;
            selectedPaint.setColor(0xff000000 | (colorNavy[0] & 0xff) << 16 | (colorNavy[1] & 0xff) << 8 | (colorNavy[2] & 0xff));
            stagePaint1.setAlpha(0);
            stagePaint2.setAlpha(0);
            stagePaint3.setAlpha(0);
            stagePaint4.setAlpha(255);
            invalidate();
            break;

        default:
            rotationAngle = 0;
            selectedPaint.setColor(0xff000000 | (colorGreen[0] & 0xff) << 16 | (colorGreen[1] & 0xff) << 8 | (colorGreen[2] & 0xff));
            stagePaint1.setAlpha(255);
            stagePaint2.setAlpha(0);
            stagePaint3.setAlpha(0);
            stagePaint4.setAlpha(0);
            invalidate();
            break;
        }
        currentStep = index;
    }

    private int startColor;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
            // Stopping the animation lets the drag start from wherever the angle currently is; the
            // thread reads the flag before each increment.
            if (rotateThread != null) {
                rotateThread.cancelled = true;
                rotateThread = null;
            }
            lastTouchPoint.set(event.getX(), event.getY());
            downPoint.set(event.getX(), event.getY());
            break;
        case MotionEvent.ACTION_MOVE:
            // Rotation follows the change of the finger's angle around center since the last
            // event, in degrees. Example: atan2 going from -60 to -70 degrees adds -10 to
            // rotationAngle.
            double newAngle = Math.atan2(event.getY() - center.y, event.getX() - center.x);
            double oldAngle = Math.atan2(lastTouchPoint.y - center.y, lastTouchPoint.x - center.x);
            rotationAngle += (float) Math.toDegrees(newAngle - oldAngle);
            lastTouchPoint.set(event.getX(), event.getY());
            // Clamping keeps the angle inside the four steps, so dragging cannot turn the picture
            // past the first or last picture.
            if (rotationAngle > 0) {
                rotationAngle = 0;
            } else if (rotationAngle < -270.0) {
                rotationAngle = -270;
            }
            applyRotation(rotationAngle);
            invalidate();
            break;
        case MotionEvent.ACTION_UP:
            // On release the new step depends only on the angle reached and the step held before
            // the gesture: more than 10 degrees past the current step's angle moves to the
            // neighbour in that direction, otherwise the picture snaps back. Example: at step 2
            // (-90), release at -103 is below -100, so step 3 and an animation to -180; release at
            // -85 stays at step 2.
            float myAngle = rotationAngle;
            double newAngle2 = Math.atan2(event.getY() - center.y, event.getX() - center.x);
            double oldAngle2 = Math.atan2(downPoint.y - center.y, downPoint.x - center.x);
            double deltaAngle = Math.toDegrees(newAngle2 - oldAngle2);
            if (currentStep == 1) {
                if (myAngle < -10) {
                    currentStep = 2;
                    animateTo(myAngle, -90);
                } else {
                    currentStep = 1;
                    animateTo(myAngle, 0);
                }
            } else if (currentStep == 2) {
                if (myAngle < -100) {
                    currentStep = 3;
                    animateTo(myAngle, -180);
                } else if (myAngle > -80) {
                    currentStep = 1;
                    animateTo(myAngle, 0);
                } else {
                    currentStep = 2;
                    animateTo(myAngle, -90);
                }
            } else if (currentStep == 3) {
                if (myAngle < -190) {
                    currentStep = 4;
                    animateTo(myAngle, -270);
                } else if (myAngle > -170) {
                    currentStep = 2;
                    animateTo(myAngle, -90);
                } else {
                    currentStep = 3;
                    animateTo(myAngle, -180);
                }
            } else {
                if (myAngle < -260) {
                    currentStep = 4;
                    animateTo(myAngle, -270);
                } else {
                    currentStep = 3;
                    animateTo(myAngle, -180);
                }
            }
            // The listener hears the chosen step right after the animation thread starts, not when
            // it ends.
            if (rotationListener != null) {
                rotationListener.onRotationStep(currentStep);
            }
        default:
            break;
        }
        return true;
    }

    /**
     * 根据当前旋转角度计算旋转之后引导颜色、步骤图片透明度和正中间图片的透明度
     *
     * @param startAngle 当前旋转角度
     */
    private void applyRotation(float startAngle) {
        // No branch matches at exactly 0, so the colour is left as it is there.
        if (startAngle < 0 && startAngle >= -90) {// 绿色到蓝色的过渡
            blendColor(colorGreen, colorBlue, startAngle);
        } else if (startAngle < -90 && startAngle >= -180) {// 蓝色到橙色的过渡
            blendColor(colorBlue, colorOrange, startAngle);
        } else if (startAngle < -180 && startAngle >= -270) {// 橙色到海蓝色的过渡
            blendColor(colorOrange, colorNavy, startAngle);
        }
        // Integer division picks the quarter: (int)(-135 / -90) = 1. Within a quarter alpha grows
        // from 0 to 255 over 90 degrees; at -135, alpha = (90 - 135) * 255 / -90 = 127, so stage 2
        // gets 128 and stage 3 gets 127.
        switch ((int) (startAngle / -90)) {
        case 0:// 从引导图片0到引导图片1
            int alpha = (int) (startAngle * 255 / -90);
            stagePaint1.setAlpha(255 - alpha);
            stagePaint2.setAlpha(alpha);
            stagePaint3.setAlpha(0);
            stagePaint4.setAlpha(0);
            break;
        case 1:// 从引导图片1到引导图片2
            alpha = (int) ((90 + startAngle) * 255 / -90);
            stagePaint1.setAlpha(0);
            stagePaint2.setAlpha(255 - alpha);
            stagePaint3.setAlpha(alpha);
            stagePaint4.setAlpha(0);
            break;
        case 2:// 从引导图片2到引导图片3
            alpha = (int) ((180 + startAngle) * 255 / -90);
            stagePaint1.setAlpha(0);
            stagePaint2.setAlpha(0);
            stagePaint3.setAlpha(255 - alpha);
            stagePaint4.setAlpha(alpha);
            break;
        // With the angle clamped at -270, this case is reached only at exactly -270.
        case 3:// 引导图片3
            stagePaint1.setAlpha(0);
            stagePaint2.setAlpha(0);
            stagePaint3.setAlpha(0);
            stagePaint4.setAlpha(255);
            break;
        default:
            break;
        }
    }

    /**
     * 计算两种引导色之间的过渡色
     */
    private void blendColor(int[] fromColor, int[] endColor, float startAngle) {
        int linePrintColor;
        // -270 % 90 is 0, so the formula below would give fromColor (orange); this branch returns
        // the final colour instead.
        if (startAngle == -270) {
            linePrintColor = 0xff000000 | (endColor[0] & 0xff) << 16 | (endColor[1] & 0xff) << 8 | (endColor[2] & 0xff);
        } else {
            float dR = fromColor[0] - endColor[0];
            float dG = fromColor[1] - endColor[1];
            float dB = fromColor[2] - endColor[2];
            // startAngle % 90 runs from 0 toward -90 inside each quarter and d = from - end, so
            // each channel moves linearly from fromColor toward endColor. Example green to blue at
            // -45: red = -45 * 101 / 90 + 157 = 106.5, truncated to 106.
            int endRed = (int) (startAngle % 90 * dR / 90 + fromColor[0]);
            int endGreen = (int) (startAngle % 90 * dG / 90 + fromColor[1]);
            int endBlue = (int) (startAngle % 90 * dB / 90 + fromColor[2]);
            linePrintColor = 0xff000000 | (endRed & 0xff) << 16 | (endGreen & 0xff) << 8 | (endBlue & 0xff);
        }
        selectedPaint.setColor(linePrintColor);
    }

    /**
     * 获取计算好的底部位置
     */
    public float getHikBottom() {
        // Pixel y computed in onSizeChanged; 0 before the first layout.
        return hikBottom;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
            canvas.save();
            // 画大圆坐标
            Rect rect = new Rect();
            // The ring bitmap is scaled into the square of side 2 * bigRadius around center and
            // drawn before rotate, so it does not turn.
            rect.left = (int) (center.x - bigRadius);
            rect.right = (int) (center.x + bigRadius);
            rect.top = (int) (center.y - bigRadius);
            rect.bottom = (int) (center.y + bigRadius);
            canvas.drawBitmap(bitmapRing, null, rect, null);
            // Everything drawn after this rotate, the pictures and all dot groups, turns with
            // rotationAngle until restore.
            canvas.rotate(rotationAngle, center.x, center.y);
            // Each picture sits pictureOffset out from center on its own side: picture1 above with
            // its bottom edge there, picture2 to the right, picture3 below, picture4 to the left
            // with its right edge there.
            canvas.drawBitmap(bitmapPicture1, center.x - bitmapPicture1.getWidth() / 2, center.y - pictureOffset - bitmapPicture1.getHeight(), null);
            canvas.drawBitmap(bitmapPicture2, center.x + pictureOffset, center.y - bitmapPicture2.getHeight() / 2, null);
            canvas.drawBitmap(bitmapPicture3, center.x - bitmapPicture3.getWidth() / 2, center.y + pictureOffset, null);
            canvas.drawBitmap(bitmapPicture4, -bitmapPicture4.getWidth() + center.x - pictureOffset, center.y - bitmapPicture4.getHeight() / 2, null);
            // 绘制圆圈上的点
            float radius = (float) viewWidth / 6;
            // 第一个
            PointF ringCenter1 = new PointF(viewWidth / 2, viewTop);
            PointF point = new PointF();
            // Four dot groups of radius w/6, each centred a quarter width out from center on one
            // side. Each group's angles are the previous group's turned by 90 degrees (216..324,
            // 306..54, 36..144, 126..234), and group k draws its k-th dot white, so after turning
            // by -(k - 1) * 90 group k sits on top with its white dot marking step k.
            point.set((float) (ringCenter1.x + radius * Math.cos(Math.toRadians(216))), (float) (ringCenter1.y + radius * Math.sin(Math.toRadians(216))));
            canvas.drawCircle(point.x, point.y, dotRadius, whitePaint);
            // 第二个
            point = new PointF();
            point.set((float) (ringCenter1.x + radius * Math.cos(Math.toRadians(252))), (float) (ringCenter1.y + radius * Math.sin(Math.toRadians(252))));
            canvas.drawCircle(point.x, point.y, dotRadius, dimPaint);
            // 第三个
            point = new PointF();
            point.set((float) (ringCenter1.x + radius * Math.cos(Math.toRadians(288))), (float) (ringCenter1.y + radius * Math.sin(Math.toRadians(288))));
            canvas.drawCircle(point.x, point.y, dotRadius, dimPaint);
            // 第四个
            point = new PointF();
            point.set((float) (ringCenter1.x + radius * Math.cos(Math.toRadians(324))), (float) (ringCenter1.y + radius * Math.sin(Math.toRadians(324))));
            canvas.drawCircle(point.x, point.y, dotRadius, dimPaint);

            // 第二圆圈
            // 第一个
            PointF ringCenter2 = new PointF(viewWidth * 3 / 4, center.y);
            point = new PointF();
            point.set((float) (ringCenter2.x + radius * Math.cos(Math.toRadians(306))), (float) (ringCenter2.y + radius * Math.sin(Math.toRadians(306))));
            canvas.drawCircle(point.x, point.y, dotRadius, dimPaint);
            // 第二个
            point = new PointF();
            point.set((float) (ringCenter2.x + radius * Math.cos(Math.toRadians(342))), (float) (ringCenter2.y + radius * Math.sin(Math.toRadians(342))));
            canvas.drawCircle(point.x, point.y, dotRadius, whitePaint);
            // 第三个
            point = new PointF();
            point.set((float) (ringCenter2.x + radius * Math.cos(Math.toRadians(18))), (float) (ringCenter2.y + radius * Math.sin(Math.toRadians(18))));
            canvas.drawCircle(point.x, point.y, dotRadius, dimPaint);
            // 第四个
            point = new PointF();
            point.set((float) (ringCenter2.x + radius * Math.cos(Math.toRadians(54))), (float) (ringCenter2.y + radius * Math.sin(Math.toRadians(54))));
            canvas.drawCircle(point.x, point.y, dotRadius, dimPaint);

            // 第三圆圈
            // 第一个
            PointF ringCenter3 = new PointF(viewWidth / 2, viewTop + viewWidth / 2);
            point = new PointF();
            point.set((float) (ringCenter3.x + radius * Math.cos(Math.toRadians(36))), (float) (ringCenter3.y + radius * Math.sin(Math.toRadians(36))));
            canvas.drawCircle(point.x, point.y, dotRadius, dimPaint);
            // 第二个
            point = new PointF();
            point.set((float) (ringCenter3.x + radius * Math.cos(Math.toRadians(72))), (float) (ringCenter3.y + radius * Math.sin(Math.toRadians(72))));
            canvas.drawCircle(point.x, point.y, dotRadius, dimPaint);
            // 第三个
            point = new PointF();
            point.set((float) (ringCenter3.x + radius * Math.cos(Math.toRadians(108))), (float) (ringCenter3.y + radius * Math.sin(Math.toRadians(108))));
            canvas.drawCircle(point.x, point.y, dotRadius, whitePaint);
            // 第四个
            point = new PointF();
            point.set((float) (ringCenter3.x + radius * Math.cos(Math.toRadians(144))), (float) (ringCenter3.y + radius * Math.sin(Math.toRadians(144))));
            canvas.drawCircle(point.x, point.y, dotRadius, dimPaint);

            // 第四圆圈
            // 第一个
            PointF ringCenter4 = new PointF(viewWidth / 4, center.y);
            point = new PointF();
            point.set((float) (ringCenter4.x + radius * Math.cos(Math.toRadians(126))), (float) (ringCenter4.y + radius * Math.sin(Math.toRadians(126))));
            canvas.drawCircle(point.x, point.y, dotRadius, dimPaint);
            // 第二个
            point = new PointF();
            point.set((float) (ringCenter4.x + radius * Math.cos(Math.toRadians(162))), (float) (ringCenter4.y + radius * Math.sin(Math.toRadians(162))));
            canvas.drawCircle(point.x, point.y, dotRadius, dimPaint);
            // 第三个
            point = new PointF();
            point.set((float) (ringCenter4.x + radius * Math.cos(Math.toRadians(198))), (float) (ringCenter4.y + radius * Math.sin(Math.toRadians(198))));
            canvas.drawCircle(point.x, point.y, dotRadius, dimPaint);
            // 第四个
            point = new PointF();
            point.set((float) (ringCenter4.x + radius * Math.cos(Math.toRadians(234))), (float) (ringCenter4.y + radius * Math.sin(Math.toRadians(234))));
            canvas.drawCircle(point.x, point.y, dotRadius, whitePaint);
            canvas.restore();
        } catch (Exception e) {
            // Any exception while drawing is printed, and the rest of the frame, including
            // restore, is skipped.
            e.printStackTrace();
        }
    }

    /**
     * 设置旋转监听事件
     */
    public void setOnRotationClickListener(RotationListener listener) {
        this.rotationListener = listener;
    }

    /**
     * 旋转监听接口
     */
    public interface RotationListener {
        /**
         * Receives the step 1..4 chosen when a drag is released.
         */
        void onRotationStep(int index);
    }

    /**
     * 旋转切换阶段动画线程
     */
    public final class RotationThread extends Thread {
        private float startValue;
        private float endValue;
        /**
         * Set from the UI thread to stop further increments.
         */
        public boolean cancelled = false;
        int duration;

        public RotationThread(float startValue, float finallValue) {
            this.startValue = startValue;
            endValue = finallValue;
        }

        @Override
        public final void run() {
            super.run();
            // Duration 300 gives 30 increments and stepL is the equal share; from -30 to -90 each
            // message adds -2, reaching -90 after 30 messages, about 300 ms later.
            int stepCount = (int) (duration * 0.1);
            int step = 0;
            float stepL = (endValue - startValue) / stepCount;
            while (step < stepCount && !cancelled) {
                // The thread never touches view state itself; each increment goes to the handler,
                // whose looper is the one of the thread that created the view, so angle changes
                // and invalidate run there.
                Message msg = handler.obtainMessage();
                msg.what = 52;
                msg.obj = stepL;
                handler.sendMessage(msg);
                step++;
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case 52:
                float f = (Float) msg.obj;
                // Adds rather than sets, so the final angle is start + 30 * stepL = end, up to
                // float rounding.
                rotationAngle = f + rotationAngle;
                applyRotation(rotationAngle);
                invalidate();
                break;
            default:
                break;
            }
        }
    };

    /**
     * 回收图片
     */
    public static void recycleBitmap(Bitmap bitmap) {
        // Skips null and already recycled bitmaps, so repeated calls on the same bitmap do nothing
        // further.
        if (null != bitmap && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
