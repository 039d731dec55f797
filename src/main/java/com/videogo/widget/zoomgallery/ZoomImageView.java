/*
 * Image view that draws its drawable through a matrix made of two parts. baseMatrix is a uniform
 * scale set from outside by setBaseScale; suppMatrix holds the user's zoom and pan, and the base
 * scale is applied first. initBaseScale runs after each measure and drawable change: it records
 * image and view sizes, derives the minimum and maximum zoom, and resets the user matrix to a
 * centred fit. zoomTo, translateBy, setBaseScale and the Handler-driven animateZoomTo and flingBy
 * all change a matrix and push the combined result with setImageMatrix. The back key returns a
 * zoomed image to the minimum zoom.
 */
package com.videogo.widget.zoomgallery;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.videogo.util.LogUtil;

public class ZoomImageView extends ImageView {
    /**
     * Zoom bounds for suppMatrix, derived in initBaseScale: minimum fits the whole image, maximum
     * is at least 2.
     */
    float minZoom, maxZoom;
    protected Matrix baseMatrix = new Matrix();
    protected Matrix suppMatrix = new Matrix();
    protected Handler handler;
    /**
     * Sizes recorded at the last initBaseScale; comparing them with current values decides whether
     * zoom must be reset.
     */
    private int imageWidth;
    private int imageHeight;
    private int viewWidth;
    private int viewHeight;
    /**
     * Reused output of getImageViewMatrix, overwritten on every call.
     */
    private final Matrix displayMatrix = new Matrix();
    private final float[] matrixValues = new float[9];
    private static final String TAG = ZoomImageView.class.getSimpleName();
    /**
     * Offset already applied by the running flingBy animation, so each frame moves only the
     * difference.
     */
    float flingStartX = 0f;

    /**
     * Constructor
     *
     * @param context  application's context.
     * @param attrs    attribute set.
     * @param defStyle style that should be applied to this view.
     */
    public ZoomImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        handler = new Handler();
        // ImageView applies setImageMatrix only in MATRIX scale type, so all zoom and pan depend
        // on this.
        setScaleType(ScaleType.MATRIX);

    }

    /**
     * Constructor
     *
     * @param context application's context.
     */
    public ZoomImageView(Context context) {
        this(context, null);
    }

    /**
     * Constructor
     *
     * @param context application's context.
     * @param attrs   attributes set.
     */
    public ZoomImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        initBaseScale();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        initBaseScale();
    }

    /**
     * 记录图片的长度、宽度，以及计算图片放置在 ImageView 时的缩放比例
     */
    private void initBaseScale() {
        // Without a drawable or before measurement, image size is taken as the view size and the
        // user matrix is cleared.
        if (getDrawable() == null || getMeasuredHeight() == 0 || getMeasuredWidth() == 0) {
            viewHeight = getMeasuredHeight();
            viewWidth = getMeasuredWidth();
            this.imageWidth = viewWidth;
            this.imageHeight = viewHeight;

            suppMatrix.reset();
            setImageMatrix(getImageViewMatrix());
            centerImage();

            return;
        }
        // Recomputes only when a size changed, so a remeasure at the same sizes keeps the user's
        // zoom and pan.
        if (imageHeight != getDrawable().getIntrinsicHeight()
                || imageWidth != getDrawable().getIntrinsicWidth()
                || viewWidth != getMeasuredWidth()
                || viewHeight != getMeasuredHeight()) {

            viewHeight = getMeasuredHeight();
            viewWidth = getMeasuredWidth();
            imageHeight = getDrawable().getIntrinsicHeight();
            imageWidth = getDrawable().getIntrinsicWidth();

            // 计算图片放置在 ImageView 时的缩放比例。若小于1，表示图片宽或者高超过了View，若大于1，则表示图片宽或者高都小于View尺寸
            minZoom = Math.min((float) viewWidth / imageWidth, (float) viewHeight / imageHeight);
            maxZoom = Math.max(
                    Math.max((float) viewWidth / imageWidth, (float) viewHeight / imageHeight), 2f);

            // Starts at the fit scale, scaled about the view centre, before centerImage corrects
            // the position.
            suppMatrix.setScale(minZoom, minZoom, (float) viewWidth / 2f, (float) viewHeight / 2f);

            setImageMatrix(getImageViewMatrix());
            centerImage();
        }
    }

    /**
     * @return the minZoom
     */
    public float getMinZoom() {
        return minZoom;
    }

    /**
     * @return the maxZoom
     */
    public float getMaxZoom() {
        return maxZoom;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // 处理按返回键的缩放操作
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // Tracking the press lets onKeyUp tell a full back press from a repeated or cancelled
            // one.
            event.startTracking();
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.isTracking() && !event.isCanceled()) {
            // Back is consumed only while zoomed in; at minimum zoom it passes to super.
            if (getSuppScale() > minZoom) {
                zoomTo(minZoom, getWidth() / 2.0f, getHeight() / 2.0f);
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Centers the image in the view.
     */
    private void centerImage() {
        Matrix m = suppMatrix;

        // Maps the image bounds through the user matrix alone, giving the scaled image's position
        // before the base scale.
        RectF rect = new RectF(0, 0, imageWidth, imageHeight);

        m.mapRect(rect);

        float deltaX = 0, deltaY = 0;
        deltaY = rect.top;
        deltaY = -deltaY;
        deltaX = -rect.left;
        // Moves the scaled image's top-left corner to the origin.
        translateBy(deltaX, deltaY);// 先将图片移动到左上角
        float width2 = imageWidth * getScaleFromMatrix(m);
        float height2 = imageHeight * getScaleFromMatrix(m);
        // Splits leftover space evenly; e.g. 0.54 × 1000 = 540 high in a 1920 view shifts down
        // (1920 − 540) / 2 = 690, and an oversized axis gets 0.
        float tran_width = (((float) viewWidth) - width2) > 0 ? (((float) viewWidth) - width2) / 2
                : 0;
        float tran_height = (((float) viewHeight) - height2) > 0 ? (((float) viewHeight) - height2) / 2
                : 0;

        LogUtil.b(TAG, "tran_width:" + tran_width + ", tran_height:" + tran_height);
        translateBy(tran_width, tran_height);// 居中显示图片
    }// ---------------------------centerImage()------------------------------

    private float getScaleFromMatrix(Matrix matrix) {
        matrix.getValues(matrixValues);
        LogUtil.b(TAG, "getValue return:" + matrixValues[Matrix.MSCALE_X]);
        // Reading X scale alone is enough because suppMatrix only ever gets equal X and Y scales
        // plus translations.
        return matrixValues[Matrix.MSCALE_X];
    }// ---------------------------getScaleFromMatrix()------------------------------

    // 获得当前变化过的scale值
    protected float getSuppScale() {

        return getScaleFromMatrix(suppMatrix);
    }

    protected Matrix getImageViewMatrix() {
        displayMatrix.set(baseMatrix);
        // postConcat applies suppMatrix after baseMatrix, so user zoom and pan act on the already
        // base-scaled image.
        displayMatrix.postConcat(suppMatrix);
        return displayMatrix;
    }

    // 设定当前图片的缩放级别
    protected final void zoomTo(float scale, float centerX, float centerY) {
        // Clamps the target into the zoom bounds before computing the step.
        if ( scale > maxZoom ) {
          scale = maxZoom;
        } else if ( scale < minZoom ) {
          scale = minZoom;
        }

        float oldScale = getSuppScale();
        // Relative step for postScale, e.g. current 0.54 and target 1.08 gives 2.
        float f2 = scale / oldScale;// 本次需要缩放的倍数

        suppMatrix.postScale(f2, f2, centerX, centerY);
        setImageMatrix(getImageViewMatrix());

        // 更新当前图片的偏移量
        // 防止图片的移动越界
        Matrix m = suppMatrix;
        RectF rect = new RectF(0, 0, imageWidth, imageHeight);
        m.mapRect(rect);

        float deltaX = 0, deltaY = 0;
        float height = rect.height();
        float width = rect.width();

        int viewContentHeight = getHeight();
        LogUtil.b(TAG, "viewHeight:" + viewContentHeight + ", height:" + height);
        LogUtil.b(TAG, "rect:" + rect);
        // Per axis, a smaller image is centred, e.g. height 1200 in a 1920 view with top at 100
        // moves by 360 − 100 = 260; a larger one has a gap at its start or end closed.
        if (height < viewContentHeight) {// 图片尺寸小于View的尺寸时，直接居中
            deltaY = (viewContentHeight - height) / 2 - rect.top;
        } else if (rect.top > 0) {// 图片尺寸大于等于View的尺寸时，上方出现了空白
            deltaY = -rect.top;
        } else if (rect.bottom < viewContentHeight) {// 下方出现空白
            deltaY = viewContentHeight - rect.bottom;
        }

        int viewContentWidth = getWidth();
        if (width < viewContentWidth) {// 图片尺寸小于View的尺寸时，直接居中
            deltaX = (viewContentWidth - width) / 2 - rect.left;
        } else if (rect.left > 0) {// 图片尺寸大于等于View的尺寸时，左边出现了空白
            deltaX = -rect.left;
        } else if (rect.right < viewContentWidth) {
            deltaX = viewContentWidth - rect.right;
        }
        translateBy(deltaX, deltaY);
    }// ---------------------------zoomTo()------------------------------

    // 以动画方式缩放到指定的缩放级别
    protected final void animateZoomTo(float scale, float centerX, float centerY) {
        final int DURATION = 200;
        // Linear rate over 200 ms, e.g. from 0.54 to 2 is about 0.0073 per ms, so 100 ms in gives
        // about 1.27.
        float incrementPerMs = (scale - getSuppScale()) / DURATION;// 单位时间内增加的缩放因子

        float oldScale = getSuppScale();
        final long startTime = System.currentTimeMillis();

        handler.post(new Runnable() {
            public void run() {
                long now = System.currentTimeMillis();
                // Elapsed time is capped at DURATION so the last frame lands exactly on the target
                // scale.
                float currentMs = Math.min(DURATION, now - startTime);// 计算当前消耗的事件长度
                float target = oldScale + incrementPerMs * currentMs;
                zoomTo(target, centerX, centerY);
                if (currentMs < DURATION) {
                    // Reposts itself each frame through the handler until the duration has passed.
                    handler.post(this);
                }
            }
        });

    }// ---------------------------animateZoomTo()------------------------------

    // 更新当前的偏移量
    public final void translateBy(float deltaX, float deltaY) {
        LogUtil.b(TAG, "postTranslate:" + deltaX + ", " + deltaY);
        // postTranslate moves in display coordinates after any existing scaling, so deltas are in
        // view pixels.
        suppMatrix.postTranslate(deltaX, deltaY);
        setImageMatrix(getImageViewMatrix());

    }// ----------------------------translateBy()-----------------------------

    public void setBaseScale(float scale) {
        // Scales about the image's own centre, because the base matrix is applied before the user
        // matrix.
        baseMatrix.setScale(scale, scale, (float) imageWidth / 2f, (float) imageHeight / 2f);
        setImageMatrix(getImageViewMatrix());
    }

    // 以动画方式在垂直方向移动图片
    protected final void flingBy(float distance) {
        final int DURATION = 200;
        // Distance per millisecond over 200 ms; e.g. −120 moves −0.6 px per ms.
        float incrementPerMs = distance / DURATION;// 单位时间内移动的距离

        final long startTime = System.currentTimeMillis();
        flingStartX = 0f;

        handler.post(new Runnable() {
            public void run() {
                long now = System.currentTimeMillis();
                float currentMs = Math.min(DURATION, now - startTime);// 计算当前消耗的事件长度
                float offset = incrementPerMs * currentMs;

                // Applies only the offset gained since the last frame, so the total vertical move
                // equals distance.
                translateBy(0, offset - flingStartX);

                flingStartX = offset;
                if (currentMs < DURATION) {
                    handler.post(this);
                }
            }
        });

    }
}
