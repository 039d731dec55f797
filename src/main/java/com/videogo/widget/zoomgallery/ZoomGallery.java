/*
 * Extends the SDK Gallery so that the selected item's ZoomImageView can be pinch-zoomed,
 * double-tap zoomed and panned. The image is found through the tag_key_zoom_imageview tag on the
 * selected child. A touch listener handles the two-finger pinch and returns false, so each event
 * still reaches onTouchEvent. onTouchEvent first offers the event to a GestureDetector for double
 * and confirmed single taps, then on finger-up animates away any vertical gap. onScroll decides on
 * each move whether the gallery scrolls or the enlarged image pans, and adjustChildScales shrinks
 * items at the edges through each image's base scale.
 */
package com.videogo.widget.zoomgallery;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;

import com.videogo.widget.sdk.Gallery;
import com.videogosdk.R;

public class ZoomGallery extends Gallery {
    private static final String TAG = ZoomGallery.class.getSimpleName();
    private GestureDetector gestureDetector;
    /**
     * Stored by the overridden setOnClickListener and invoked only from a confirmed single tap,
     * not through the normal View click path.
     */
    private View.OnClickListener clickListener;
    /**
     * Refreshed from the selected child's tag in each handler before use, so it follows the
     * current selection.
     */
    private ZoomImageView currentImageView;

    public ZoomGallery(Context context) {
        this(context, null);
    }

    public ZoomGallery(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        gestureDetector = new GestureDetector(context, new ZoomGestureListener());
        setOnTouchListener(new View.OnTouchListener() {
            // Pinch baseline: the image's zoom scale at finger-down, and the finger distance at
            // the first two-finger move; a distance of 0 means no baseline has been taken yet.
            float startScale;
            float startDis;

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Without a selected child there is no image to zoom, so the event is passed on.
                View selectView = getSelectedView();
                if (selectView == null) {
                    return false;
                }

                View imageview;

                // Any tag under this key that is not a ZoomImageView fails the instanceof check
                // below and the event is left alone.
                imageview = (View) selectView.getTag(R.id.tag_key_zoom_imageview);


                if (imageview instanceof ZoomImageView) {
                    currentImageView = (ZoomImageView) imageview;

                    // A new gesture clears the old distance, so the next two-finger move sets a
                    // fresh baseline instead of scaling against a stale one.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        startDis = 0;
                        startScale = currentImageView.getSuppScale();
                    }

                    // 处理多点触摸
                    if (event.getAction() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 2) {
                        // 得到两个手指的距离
                        float pointerDis = (float)Math.sqrt(
                                (event.getX(0) - event.getX(1)) * (event.getX(0) - event.getX(1)) + (event.getY(
                                        0) - event.getY(1)) * (event.getY(0) - event.getY(1)));
                        // The first two-finger move only records the distance, so the zoom always
                        // starts from the scale captured at finger-down.
                        if (startDis == 0) {
                            startDis = pointerDis;
                        } else {
                            // Zoom is relative to the baseline, e.g. fingers 200 px apart at start
                            // and now 300 px give 1.5, so a 0.54 start scale becomes 0.81 before
                            // zoomTo clamps it.
                            float scale = pointerDis / startDis;// 得到缩放倍数
                            // The focus expressions reduce to pointer 0's own coordinates.
                            currentImageView.zoomTo(scale * startScale, (event.getX(0) - event.getX(1)) + event.getX(1),
                                    (event.getY(0) - event.getY(1)) + event.getY(1));
                        }
                    }
                }
                // The listener never consumes events, so Gallery scrolling and the gesture
                // detector in onTouchEvent still see every touch.
                return false;
            }
        });
    }

    /**
     * distanceX follows GestureDetector's convention of previous minus current position, so a
     * positive value means the finger moved left.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        View imageview;
        if (getSelectedView() != null && (imageview = (View) getSelectedView().getTag(R.id.tag_key_zoom_imageview))
                instanceof ZoomImageView) {
            currentImageView = (ZoomImageView) imageview;
            float[] value = new float[9];
            Matrix m = currentImageView.getImageMatrix();
            m.getValues(value);
            // Displayed size uses only the user zoom scale, not the gallery's base scale.
            float width = (float) currentImageView.getImageWidth() * currentImageView.getSuppScale();
            float height =
                    (float) currentImageView.getImageHeight() * currentImageView.getSuppScale();

            // 只有当图片的尺寸大于了View的尺寸时，才允许图片拖动
            if ((int) width <= currentImageView.getMeasuredWidth() && (int) height <= currentImageView.getMeasuredHeight()) {
                // 当图片尺寸小于View尺寸时，屏蔽拖动图片的操作
                super.onScroll(e1, e2, distanceX, distanceY);
            } else {

                // Horizontal translation of the combined image matrix, i.e. the image's left edge
                // in view coordinates.
                float imageLeft = value[Matrix.MTRANS_X];
                float imageRight = imageLeft + width;
                Rect rect = new Rect();
                // rect.left above 0 or rect.right below the width means the item is not flush with
                // the screen, so the gallery is still partway through a scroll and keeps
                // scrolling.
                currentImageView.getGlobalVisibleRect(rect);

                // A tall enough image may pan vertically; otherwise vertical motion is dropped
                // whichever branch runs below.
                if ((int) height <= currentImageView.getMeasuredHeight()) {
                    // 当图片高度小于View高度时，屏蔽图片垂直拖动的事件
                    distanceY = 0f;
                }

                // 手指向左拖动
                if (distanceX > 0) {
                    // Dragging left scrolls the gallery if the item is mid-scroll or the image's
                    // right edge is already inside the view; otherwise the image follows the
                    // finger by the negated distance.
                    if (rect.left > 0) {
                        super.onScroll(e1, e2, distanceX, distanceY);
                    } else if (imageRight < currentImageView.getMeasuredWidth()) {
                        super.onScroll(e1, e2, distanceX, distanceY);
                    } else {
                        currentImageView.translateBy(-distanceX, -distanceY);
                    }
                }

                // 手指向右拖动
                else if (distanceX <= 0) {
                    // Mirror of the left case: gallery scrolls when the item is mid-scroll or the
                    // image's left edge has come inside the view.
                    if (rect.right < currentImageView.getMeasuredWidth()) {
                        super.onScroll(e1, e2, distanceX, distanceY);
                    } else if (imageLeft > 0) {
                        super.onScroll(e1, e2, distanceX, distanceY);
                    } else {
                        currentImageView.translateBy(-distanceX, -distanceY);
                    }
                }
            }

        } else {
            super.onScroll(e1, e2, distanceX, distanceY);
        }
        // Always reports the scroll as unconsumed, whichever view moved.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // fling 事件只有在手指弹起时才有可能触发
        if (gestureDetector.onTouchEvent(event)) {
            // A double tap, or a confirmed single tap with a listener set, stops the event here
            // without reaching Gallery.
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                View imageview;
                if (getSelectedView() != null && (imageview = (View) getSelectedView().getTag(R.id.tag_key_zoom_imageview))
                        instanceof ZoomImageView) {
                    currentImageView = (ZoomImageView) imageview;

                    float width =
                            (float) currentImageView.getImageWidth() * currentImageView.getSuppScale();
                    float height =
                            (float) currentImageView.getImageHeight() * currentImageView.getSuppScale();

                    // 图片尺寸大于View尺寸时，松手后消除上下方的空白
                    if ((int) width > currentImageView.getMeasuredWidth() && (int) height > currentImageView.getMeasuredHeight()) {

                        float[] value = new float[9];
                        currentImageView.getImageMatrix().getValues(value);
                        float imageTop = value[Matrix.MTRANS_Y];
                        float imageBotom = imageTop + height;

                        // Since the image is taller than the view here, a top gap and a bottom gap
                        // cannot both exist, so at most one fling runs; e.g. top at 120 animates
                        // the image up by 120.
                        if (imageTop > 0) {
                            currentImageView.flingBy(-imageTop);
                        }
                        if (imageBotom < currentImageView.getMeasuredHeight()) {
                            currentImageView.flingBy(currentImageView.getMeasuredHeight() - imageBotom);
                        }
                    }
                }
                break;

        }
        // Every event except consumed taps still reaches Gallery for scrolling and selection.
        return super.onTouchEvent(event);
    }

    final class ZoomGestureListener extends GestureDetector.SimpleOnGestureListener {
        // 双击事件
        @Override
        public boolean onDoubleTap(MotionEvent e) {

            View imageview;

            if (getSelectedView() != null && (imageview = (View) getSelectedView().getTag(
                    R.id.tag_key_zoom_imageview)) instanceof ZoomImageView) {
                currentImageView = (ZoomImageView) imageview;
                // Toggles around the view centre: any zoom above the fit scale returns to it,
                // otherwise the image zooms to the maximum.
                if (currentImageView.getSuppScale() > currentImageView.getMinZoom()) {
                    currentImageView.animateZoomTo(currentImageView.getMinZoom(), currentImageView.getMeasuredWidth() / 2f,
                            currentImageView.getMeasuredHeight() / 2f);
                } else {
                    currentImageView.animateZoomTo(currentImageView.getMaxZoom(), currentImageView.getMeasuredWidth() / 2f, currentImageView.getMeasuredHeight()
                            / 2f);
                }
            }

            // Returns true even without an image, so a double tap is always consumed.
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {

            // With no listener the tap is not consumed and continues to Gallery.
            if (clickListener != null) {
                playSoundEffect(SoundEffectConstants.CLICK);
                clickListener.onClick(ZoomGallery.this);
                return true;
            }
            return false;
        }

    }

    /**
     * For items touching an edge, sets a base scale from how far they reach in; e.g. gallery
     * 0–1000, centre 500, a right-edge child with left 750 gets 0.5 + 0.5 × 250 / 500 = 0.75.
     */
    @Override
    protected final void adjustChildScales(int dx) {
        super.adjustChildScales(dx);
        int center = (getRight() + getLeft()) / 2;


        // A child that overlaps both edges is first given the right-side value, which the
        // left-side value then replaces.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            float f;
            // 如果右边部分
            if ((child.getRight()) >= getRight()) {
                f = (0.5f + (0.5f * (getRight() - child.getLeft())) / (getRight() - center));

                // Children reaching past the centre would exceed 1, so the scale is capped at full
                // size.
                if (f > 1) {
                    f = 1;
                }
                ((ZoomImageView) child.getTag(R.id.tag_key_zoom_imageview)).setBaseScale(f);
            }

            // 如果左边部分
            if (child.getLeft() <= getLeft()) {
                f = (0.5f + (0.5f * (child.getRight() - getLeft())) / (center - getLeft()));

                if (f > 1) {
                    f = 1;
                }
                ((ZoomImageView) child.getTag(R.id.tag_key_zoom_imageview)).setBaseScale(f);
            }
        }

    }// ---------------------adjustChildScales()--------------------------------

    /**
     * Replaces View's click handling without calling super; the listener is only fired by
     * onSingleTapConfirmed.
     */
    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }
}
