/*
 * Shows a bitmap through a matrix so that the whole image fits the given screen size, lets callers
 * zoom between that fit scale and a larger cap, and pans or resets the view. setImageBitmap works
 * out the zoom limits and places the image. zoomTo, animateZoom and the back key change the scale
 * and recentre the image, while translate and smoothScrollBy shift it. All of them edit
 * suppMatrix, the one piece of shared state, and push initMatrix followed by suppMatrix to the
 * view, so the scale that getScale reads is the X scale of suppMatrix alone. animateZoom and
 * smoothScrollBy run as repeated posts on handler.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.videogo.util.LogUtil;

public final class ImagePreviewView extends ImageView
{
    //初始和缩放后的矩阵列表
    protected Matrix initMatrix = new Matrix();

    /**
     * Collects every scale and translation applied to the image and is never reset, so each later
     * step is worked out relative to its current scale and offset.
     */
    protected Matrix suppMatrix = new Matrix();

    //临时矩阵
    private final Matrix tempMatrix = new Matrix();

    //矩阵数组
    private final float[] matrixValues = new float[9];

    //图像句柄
    protected Bitmap bitmap = null;

    //Handler处理
    protected Handler handler = new Handler();

    /**
     * Upper scale limit set by setImageBitmap: the larger of the two fit ratios, but at least
     * twice minZoom. zoomTo clamps requests to it.
     */
    float maxZoom;

    /**
     * Lower scale limit, equal to the ratio that fits the whole image. Both limits stay 0 until
     * setImageBitmap runs.
     */
    float minZoom;

    /**
     * Part of the current smoothScrollBy distance already applied, so each animation frame
     * translates only the new increment.
     */
    float lastScrollOffset = 0;

    private int screenWidth, screenHeight;

    private int imageWidth, imageHeight;

    /**
     * Ratio that makes the whole image fit inside screenWidth by screenHeight; see setImageBitmap.
     */
    private float scaleRate;

    /**
     * 构造函数
     * @param context
     */
    public ImagePreviewView(Context context, int screenWidth, int screenHeight)
    {
        super(context);
        this.screenHeight = screenHeight;
        this.screenWidth = screenWidth;
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    public float getScaleRate()
    {
        return scaleRate;
    }

    public float getMaxZoom()
    {
        return maxZoom;
    }

    /**
     * @return 返回 imageWidth
     */
    public int getImageWidth()
    {
        return imageWidth;
    }

    /**
     * @param 对imageWidth进行赋值
     */
    public void setImageWidth(int imageWidth)
    {
        this.imageWidth = imageWidth;
    }

    /**
     * @return 返回 imageHeight
     */
    public int getImageHeight()
    {
        return imageHeight;
    }

    /**
     * @param 对imageHeight进行赋值
     */
    public void setImageHeight(int imageHeight)
    {
        this.imageHeight = imageHeight;
    }

    /**
     * @param 对screenWidth进行赋值
     */
    public void setScreenWidth(int screenWidth)
    {
        this.screenWidth = screenWidth;
    }

    /**
     * @param 对screenHeight进行赋值
     */
    public void setScreenHeight(int screenHeight)
    {
        this.screenHeight = screenHeight;
    }

    /**
     * @return 返回 screenWidth
     */
    public int getScreenWidth()
    {
        return screenWidth;
    }

    /**
     * @return 返回 screenHeight
     */
    public int getScreenHeight()
    {
        return screenHeight;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean isAnswer;
        // Consuming the first back press and tracking it lets onKeyUp see isTracking() for the
        // same press.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
        {
            event.startTracking();
            isAnswer = true;
            return isAnswer;
        }
        else
        {
            isAnswer = super.onKeyDown(keyCode, event);
        }
        return isAnswer;
    }

    /**
     * 返回键还原缩放
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        boolean isAnswer;
        // A back press zooms out only when it completes uncancelled while the scale is above
        // minZoom. At minimum zoom the key falls through to super.onKeyUp.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.isTracking() && !event.isCanceled() && getScale() > minZoom)
        {
            // 还原
            zoomTo(minZoom, getWidth() / 2f, getHeight() / 2f);
            isAnswer = true;
            return isAnswer;
        }
        else
        {
            isAnswer = super.onKeyUp(keyCode, event);
        }
        return isAnswer;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap_)
    {

        super.setImageBitmap(bitmap_);
        this.bitmap = bitmap_;
        // The width is read straight from the new bitmap, so a null bitmap fails here before the
        // later null check is reached.
        this.setImageWidth(bitmap.getWidth());
        this.setImageHeight(bitmap.getHeight());
        // Example: a 1080x1920 screen and a 1920x1080 image give widthRate 0.5625 and heightRate
        // about 1.778. scaleRate and minZoom become 0.5625, and maxZoom is max(1.778, 1.125) =
        // 1.778.
        float widthRate = (float)this.screenWidth / (float)this.imageWidth;
        float heightRate = (float)this.screenHeight / (float)imageHeight;
        scaleRate = Math.min(widthRate, heightRate);
        maxZoom = Math.max(widthRate, heightRate);

        LogUtil.b("MyImageView", "arithScaleRate:" + scaleRate);
        minZoom = scaleRate;
        maxZoom = Math.max(maxZoom, minZoom * 2);

        // minZoom equals scaleRate and maxZoom is at least twice it, so for positive ratios this
        // clamp leaves curScale unchanged.
        float curScale = scaleRate;
        if (curScale > maxZoom)
        {
            curScale = maxZoom;
        }
        else if (curScale < minZoom)
        {
            curScale = minZoom;
        }
        // Dividing by the current suppMatrix scale makes the result land on curScale even when an
        // earlier bitmap left suppMatrix scaled; on first use this is 0.5625 / 1.
        float deltaScale = curScale / getScale();
        suppMatrix.postScale(deltaScale, deltaScale, screenWidth / 2f, screenHeight / 2f);
        setImageMatrix(getImageViewMatrix());
        if (this.bitmap != null)
        {
            Matrix m = getImageViewMatrix();
            RectF rect = new RectF(0, 0, this.imageWidth, this.imageHeight);
            m.mapRect(rect);
            // Shifts the mapped image so its top-left corner sits at the origin before centring.
            float tranX = -rect.left;
            float tranY = -rect.top;
            this.translate(tranX, tranY);
            //初始图像居中

            float tran_width = this.imageWidth * getScale();
            float tran_height = this.imageHeight * getScale();
            // Spare space is split evenly. In the example the image maps to 1080 by 607.5, so
            // x_dis stays 0 and y_dis is (1920 - 607.5) / 2 = 656.25. Negative space leaves the
            // offset at 0, which keeps the top-left edge in view.
            float width_dis = screenWidth - tran_width;
            float height_dis = screenHeight - tran_height;
            float x_dis = 0f;
            float y_dis = 0f;
            if (width_dis > 0)
            {
                x_dis = (width_dis) / 2.0f;
            }

            if (height_dis > 0)
            {
                y_dis = (height_dis) / 2.0f;
            }
            LogUtil.b("MyImageView", "tran_width:" + x_dis + ", tran_height:" + y_dis);
            this.translate(x_dis, y_dis);
        }
    }

    /**
     * 获取当前的缩放比例
     */
    public float getScale()
    {
        // Only MSCALE_X is read. Scaling in this class is always uniform and nothing rotates or
        // skews suppMatrix, so this one value stands for the whole zoom.
        suppMatrix.getValues(matrixValues);
        LogUtil.b("MyImageView", "getValue return:" + matrixValues[Matrix.MSCALE_X]);
        return matrixValues[Matrix.MSCALE_X];
    }

    /**
     * Get the image view's matrix.
     *
     * @return The matrix object.
     */
    protected Matrix getImageViewMatrix()
    {
        // Returns the same tempMatrix on every call, so a caller must use the result before the
        // next call overwrites it. initMatrix is never changed in this class, so the product
        // equals suppMatrix.
        tempMatrix.set(initMatrix);
        tempMatrix.postConcat(suppMatrix);
        return tempMatrix;
    }

    public void zoomTo(float tempScale, float centerX, float centerY)
    {
        // Requests outside [minZoom, maxZoom] are clamped, so animateZoom can ask for any target
        // and still stop at a limit.
        if (tempScale > maxZoom)
        {
            tempScale = maxZoom;
        }
        else if (tempScale < minZoom)
        {
            tempScale = minZoom;
        }
        // The scale is applied around centerX, centerY, which moves the image. The code below
        // corrects that move against the view's current width and height, not against screenWidth
        // and screenHeight.
        float deltaScale = tempScale / getScale();

        suppMatrix.postScale(deltaScale, deltaScale, centerX, centerY);
        setImageMatrix(getImageViewMatrix());
        if (this.bitmap != null)
        {
            Matrix m = getImageViewMatrix();
            RectF rect = new RectF(0, 0, this.imageWidth, this.imageHeight);
            m.mapRect(rect);
            float height = rect.height();
            float width = rect.width();
            int viewHeight = getHeight();
            LogUtil.b("MyImageView", "viewHeight:" + viewHeight + ", height:" + height);
            LogUtil.b("MyImageView", "rect:" + rect);
            float deltaX = 0, deltaY = 0;

            // Vertically, an image shorter than the view is centred, and a taller one is pulled so
            // that no gap shows at the top or bottom. Example: a view height of 1920 and an image
            // height of 607.5 at top 0 give deltaY = 656.25.
            if (height < viewHeight)
            {
                deltaY = (viewHeight - height) / 2 - rect.top;
            }
            else if (rect.top > 0)
            {
                deltaY = -rect.top;
            }
            else if (rect.bottom < viewHeight)
            {
                deltaY = viewHeight - rect.bottom;
            }

            //左右平移
            int viewWidth = getWidth();
            // The same rule applies horizontally: the image is centred when narrower than the
            // view; otherwise any gap at the left or right edge is closed.
            if (width < viewWidth)
            {
                deltaX = (viewWidth - width) / 2 - rect.left;
            }
            else if (rect.left > 0)
            {
                deltaX = -rect.left;
            }
            else if (rect.right < viewWidth)
            {
                deltaX = viewWidth - rect.right;
            }
            this.translate(deltaX, deltaY);
        }
    }

    /**
     * 带缓冲效果的缩放
     * 
     * @param targetZoom 缩放比例
     * @param pivotX x坐标
     * @param pivotY y坐标
     */
    public void animateZoom(final float targetZoom, final float pivotX, final float pivotY)
    {

        final float AnimatorTime = 200.0f;
        // Linear step per millisecond over 200 ms, taken from the start scale captured once. From
        // scale 1 to 2 the step is 0.005, so the frame 100 ms in asks zoomTo for 1.5.
        final float delta = (targetZoom - getScale()) / (AnimatorTime);
        final float scale = getScale();
        final long currentTimeMillis = System.currentTimeMillis();
        handler.post(new Runnable(){
            @Override
            public void run()
            {
                long t = System.currentTimeMillis();
                // Elapsed time is capped at 200, so the last frame requests exactly targetZoom and
                // then stops re-posting.
                float d = Math.min(AnimatorTime, t - currentTimeMillis);
                float tempZoom = scale + (delta * d);

                zoomTo(tempZoom, pivotX, pivotY);
                if (d < AnimatorTime)
                {
                    handler.post(this);
                }
            }
        });
    }

    /**
     * 根据XY坐标移动
     * 
     * @param deltaX  x坐标
     * @param deltaY  y坐标
     */
    public void translate(float deltaX, float deltaY)
    {
        // Post-applied after the scale, so the offsets are in view pixels rather than image
        // pixels.
        LogUtil.b("MyImageView", "postTranslate:" + deltaX + ", " + deltaY);
        suppMatrix.postTranslate(deltaX, deltaY);
        setImageMatrix(getImageViewMatrix());
    }

    /**
     * 上下滚动
     * 
     * @param distance 移动距离
     */
    public void smoothScrollBy(final float distance)
    {
        final float AnimatorTime = 200.0f;
        // The distance is spread over 200 ms. lastScrollOffset is reset here, so a new scroll
        // started while another runs makes both share the same field.
        final float delta_x = distance / AnimatorTime;
        lastScrollOffset = 0;
        final long currentTimeMillis = System.currentTimeMillis();
        handler.post(new Runnable(){
            @Override
            public void run()
            {
                long t = System.currentTimeMillis();
                float d = Math.min(AnimatorTime, t - currentTimeMillis);
                // Only the difference from the previous frame is applied. With distance 300 the
                // rate is 1.5 per ms: a frame at 50 ms moves 75, one at 120 ms moves 180 - 75 =
                // 105, and the total ends at 300. Unlike zoomTo, no edge correction is done.
                translate(0, delta_x * d - lastScrollOffset);
                lastScrollOffset = delta_x * d;
                if (d < AnimatorTime)
                {
                    handler.post(this);
                }
            }
        });
    }
}
