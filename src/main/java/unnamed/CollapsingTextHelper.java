/*
 * Draws one line of text that moves between a collapsed and an expanded layout. Its position,
 * size, color and shadow are interpolated by expandedFraction, where 0 is collapsed and 1 is
 * expanded. Setters store bounds, gravities, appearances and text. recalculate() then lays the
 * text out once at each end size and caches a baseline and start x for both states. After that,
 * setExpandedFraction only blends those cached endpoints through calculateOffsets. The paint
 * always holds either the collapsed or the expanded size; in-between sizes come from a canvas
 * scale, with a pre-rendered bitmap path below API 18.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.support.design.animation.AnimationUtils;
import android.support.v4.math.MathUtils;
import android.support.v4.text.TextDirectionHeuristicsCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.appcompat.R;
import android.support.v7.widget.TintTypedArray;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Interpolator;

/**
 * 在两种状态之间插值绘制文字（位置、字号、颜色、阴影）的辅助类。
 */
public final class CollapsingTextHelper {


    private static final Paint nullPaint = null;
    /**
     * Below API 18, scaled text may be drawn from a bitmap instead of with drawText.
     */
    private static final boolean isPreJellyBeanMr2 = Build.VERSION.SDK_INT < 18;

    public Typeface collapsedTypeface;
    public Typeface expandedTypeface;
    private Typeface currentTypeface;

    private boolean drawTextAsBitmap;
    private Bitmap textBitmap;
    private Paint bitmapPaint;
    /**
     * Canvas scale from the paint's size to the interpolated size; 1 when no scaling is needed.
     */
    private float scale;

    /**
     * True only while both bounds have positive width and height; draw() paints nothing otherwise.
     */
    private boolean hasValidBounds;
    private boolean isRtl;

    /**
     * Paint metrics captured when the text bitmap is rendered; ascent is negative and lifts the
     * bitmap so its baseline lands on currentY.
     */
    private float ascent;
    private float descent;
    /**
     * Kept in 0..1 by setExpandedFraction; writing the public field directly skips both the clamp
     * and the offset update.
     */
    public float expandedFraction;
    private Interpolator textSizeInterpolator;
    public Interpolator positionInterpolator;

    /**
     * Drawable state used to pick colors from the color lists; while null, their default colors
     * are used.
     */
    private int[] state;

    public ColorStateList expandedTextColor;
    private ColorStateList collapsedTextColor;
    private int collapsedShadowColor;
    private float collapsedShadowDx;
    private float collapsedShadowDy;
    public float collapsedTextSize;
    private int expandedShadowColor;
    private float collapsedShadowRadius;
    private float expandedShadowDx;
    private float expandedShadowDy;
    public float expandedTextSize;
    private float expandedShadowRadius;

    /**
     * Both default to CENTER_VERTICAL; assigning these fields directly does not trigger
     * recalculate as the setters do.
     */
    public int collapsedGravity;
    public int expandedGravity;
    public CharSequence text;
    /**
     * The text ellipsized to the available width at the current paint size; null forces
     * calculateTextParams to rebuild it.
     */
    private CharSequence displayedText;

    private final View view;

    /**
     * Set when either bounds rectangle changes, so the next calculateTextParams re-ellipsizes even
     * if the size is unchanged.
     */
    private boolean boundsChanged;
    private final Rect collapsedBounds;
    private final Rect expandedBounds;
    private final RectF currentBounds;

    /**
     * Size currently set on the paint: always the collapsed or the expanded size, never an
     * in-between one.
     */
    private float currentTextSize;

    /**
     * Baseline y and start x for each end state, computed by recalculate(); currentX and currentY
     * are interpolated between them.
     */
    private float collapsedTop;
    private float expandedTop;
    private float collapsedLeft;
    private float expandedLeft;
    private float currentX;
    private float currentY;

    private final TextPaint textPaint;

    public CollapsingTextHelper(View view) {
        this.collapsedGravity = Gravity.CENTER_VERTICAL;
        this.expandedGravity = Gravity.CENTER_VERTICAL;
        this.collapsedTextSize = 15.0f;
        this.expandedTextSize = 15.0f;
        this.view = view;
        // Defaults give 15px text at both ends; the paint antialiases and uses subpixel
        // positioning.
        this.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
        this.collapsedBounds = new Rect();
        this.expandedBounds = new Rect();
        this.currentBounds = new RectF();
    }

    public final void setTextSizeInterpolator(Interpolator interpolator) {
        this.textSizeInterpolator = interpolator;
        recalculate();
    }

    /**
     * Compares by reference, so an equal but distinct list still triggers a recalculation.
     */
    public final void setExpandedTextColor(ColorStateList textColor) {
        if (this.expandedTextColor != textColor) {
            this.expandedTextColor = textColor;
            recalculate();
        }
    }

    public final void setCollapsedTextColor(ColorStateList textColor) {
        if (this.collapsedTextColor != textColor) {
            this.collapsedTextColor = textColor;
            recalculate();
        }
    }

    /**
     * Only records the bounds and revalidates them; positions are not recomputed here, and the new
     * rectangle takes effect at the next recalculate().
     */
    public final void setExpandedBounds(int left, int top, int right, int bottom) {
        if (!rectEquals(this.expandedBounds, left, top, right, bottom)) {
            this.expandedBounds.set(left, top, right, bottom);
            this.boundsChanged = true;
            calculateBoundsValidity();
        }
    }

    public final void setCollapsedBounds(int left, int top, int right, int bottom) {
        if (!rectEquals(this.collapsedBounds, left, top, right, bottom)) {
            this.collapsedBounds.set(left, top, right, bottom);
            this.boundsChanged = true;
            calculateBoundsValidity();
        }
    }

    private void calculateBoundsValidity() {
        this.hasValidBounds = this.expandedBounds.width() > 0 && this.expandedBounds.height() > 0
                && this.collapsedBounds.width() > 0 && this.collapsedBounds.height() > 0;
    }

    public final void setCollapsedGravity(int gravity) {
        if (this.collapsedGravity != gravity) {
            this.collapsedGravity = gravity;
            recalculate();
        }
    }

    public final void setExpandedGravity(int gravity) {
        if (this.expandedGravity != gravity) {
            this.expandedGravity = gravity;
            recalculate();
        }
    }

    /**
     * Color and size change only when the appearance defines them. The shadow fields fall back to
     * 0 when it does not, which wipes earlier shadow settings.
     */
    public final void setExpandedTextAppearance(int resId) {
        TintTypedArray a = TintTypedArray.obtainStyledAttributes(this.view.getContext(), resId, R.styleable.TextAppearance);
        if (a.hasValue(R.styleable.TextAppearance_android_textColor)) {
            this.expandedTextColor = a.getColorStateList(R.styleable.TextAppearance_android_textColor);
        }
        if (a.hasValue(R.styleable.TextAppearance_android_textSize)) {
            this.expandedTextSize = a.getDimensionPixelSize(R.styleable.TextAppearance_android_textSize, (int) this.expandedTextSize);
        }
        this.expandedShadowColor = a.getInt(R.styleable.TextAppearance_android_shadowColor, 0);
        this.expandedShadowDx = a.getFloat(R.styleable.TextAppearance_android_shadowDx, 0.0f);
        this.expandedShadowDy = a.getFloat(R.styleable.TextAppearance_android_shadowDy, 0.0f);
        this.expandedShadowRadius = a.getFloat(R.styleable.TextAppearance_android_shadowRadius, 0.0f);
        a.recycle();
        // The typeface is read only on API 16 and up, and becomes null when the appearance names
        // no font family; below API 16 it keeps its old value.
        if (Build.VERSION.SDK_INT >= 16) {
            this.expandedTypeface = loadTypeface(resId);
        }
        recalculate();
    }

    public final void setCollapsedTextAppearance(int resId) {
        TintTypedArray a = TintTypedArray.obtainStyledAttributes(this.view.getContext(), resId, R.styleable.TextAppearance);
        if (a.hasValue(R.styleable.TextAppearance_android_textColor)) {
            this.collapsedTextColor = a.getColorStateList(R.styleable.TextAppearance_android_textColor);
        }
        if (a.hasValue(R.styleable.TextAppearance_android_textSize)) {
            this.collapsedTextSize = a.getDimensionPixelSize(R.styleable.TextAppearance_android_textSize, (int) this.collapsedTextSize);
        }
        this.collapsedShadowColor = a.getInt(R.styleable.TextAppearance_android_shadowColor, 0);
        this.collapsedShadowDx = a.getFloat(R.styleable.TextAppearance_android_shadowDx, 0.0f);
        this.collapsedShadowDy = a.getFloat(R.styleable.TextAppearance_android_shadowDy, 0.0f);
        this.collapsedShadowRadius = a.getFloat(R.styleable.TextAppearance_android_shadowRadius, 0.0f);
        a.recycle();
        if (Build.VERSION.SDK_INT >= 16) {
            this.collapsedTypeface = loadTypeface(resId);
        }
        recalculate();
    }

    /**
     * Reads android:fontFamily from the style resource and creates a normal-style typeface for it,
     * or returns null if none is set. The typed array is recycled on every path.
     */
    private Typeface loadTypeface(int resId) {
        TypedArray a = this.view.getContext().obtainStyledAttributes(resId, new int[]{android.R.attr.fontFamily});
        try {
            String family = a.getString(0);
            if (family == null) {
                return null;
            }
            return Typeface.create(family, 0);
        } finally {
            a.recycle();
        }
    }

    public final void setTypeface(Typeface typeface) {
        this.collapsedTypeface = typeface;
        this.expandedTypeface = typeface;
        recalculate();
    }

    public final Typeface getExpandedTypeface() {
        if (this.expandedTypeface != null) {
            return this.expandedTypeface;
        }
        return Typeface.DEFAULT;
    }

    public final void setExpandedFraction(float fraction) {
        // Clamped first, so 1.3 becomes 1; an unchanged value skips the offset work.
        float fraction2 = MathUtils.clamp(fraction, 0.0f, 1.0f);
        if (fraction2 != this.expandedFraction) {
            this.expandedFraction = fraction2;
            calculateCurrentOffsets();
        }
    }

    /**
     * Returns true only when a stateful color list exists and a recalculation was run.
     */
    public final boolean setState(int[] state) {
        this.state = state;
        if ((this.expandedTextColor != null && this.expandedTextColor.isStateful()) || (this.collapsedTextColor != null && this.collapsedTextColor.isStateful())) {
            recalculate();
            return true;
        }
        return false;
    }

    private void calculateCurrentOffsets() {
        calculateOffsets(this.expandedFraction);
    }

    /**
     * Position values use positionInterpolator, the size uses textSizeInterpolator and the shadow
     * is blended linearly; fraction 0 gives the collapsed values and 1 the expanded ones. The
     * expanded color list is always read here, and the collapsed one whenever the two lists
     * differ, so both must be set before layout reaches this point.
     */
    private void calculateOffsets(float fraction) {
        this.currentBounds.left = interpolate(this.collapsedBounds.left, this.expandedBounds.left, fraction, this.positionInterpolator);
        this.currentBounds.top = interpolate(this.collapsedTop, this.expandedTop, fraction, this.positionInterpolator);
        this.currentBounds.right = interpolate(this.collapsedBounds.right, this.expandedBounds.right, fraction, this.positionInterpolator);
        this.currentBounds.bottom = interpolate(this.collapsedBounds.bottom, this.expandedBounds.bottom, fraction, this.positionInterpolator);
        this.currentX = interpolate(this.collapsedLeft, this.expandedLeft, fraction, this.positionInterpolator);
        this.currentY = interpolate(this.collapsedTop, this.expandedTop, fraction, this.positionInterpolator);
        prepareTextDrawing(interpolate(this.collapsedTextSize, this.expandedTextSize, fraction, this.textSizeInterpolator));
        // The same list instance for both states means no blend is needed.
        if (this.expandedTextColor != this.collapsedTextColor) {
            this.textPaint.setColor(blendColors(this.state != null ? this.collapsedTextColor.getColorForState(this.state, 0) : this.collapsedTextColor.getDefaultColor(), getCurrentExpandedColor(), fraction));
        } else {
            this.textPaint.setColor(getCurrentExpandedColor());
        }
        this.textPaint.setShadowLayer(interpolate(this.collapsedShadowRadius, this.expandedShadowRadius, fraction, null), interpolate(this.collapsedShadowDx, this.expandedShadowDx, fraction, null), interpolate(this.collapsedShadowDy, this.expandedShadowDy, fraction, null), blendColors(this.collapsedShadowColor, this.expandedShadowColor, fraction));
        // Requests a redraw on the next animation frame so draw() picks up the new values.
        ViewCompat.postInvalidateOnAnimation(this.view);
    }

    private int getCurrentExpandedColor() {
        return this.state != null ? this.expandedTextColor.getColorForState(this.state, 0) : this.expandedTextColor.getDefaultColor();
    }

    public final void draw(Canvas canvas) {
        // Saving and restoring the canvas keeps the scale below from leaking into the host's later
        // drawing.
        int saveCount = canvas.save();
        if (this.displayedText != null && this.hasValidBounds) {
            float ascentOffset;
            float y;
            boolean drawTexture = this.drawTextAsBitmap && this.textBitmap != null;
            if (drawTexture) {
                ascentOffset = this.ascent * this.scale;
            } else {
                this.textPaint.ascent();
                ascentOffset = 0.0f;
                this.textPaint.descent();
            }
            // A bitmap is positioned by its top-left corner, so y is moved up by the scaled
            // ascent; drawText uses currentY as the baseline directly.
            y = drawTexture ? this.currentY + ascentOffset : this.currentY;
            if (this.scale != 1.0f) {
                // Scales about the text start: a 15px paint shown at 22.5px uses 1.5, and the
                // glyphs grow away from (currentX, y).
                canvas.scale(this.scale, this.scale, this.currentX, y);
            }
            if (drawTexture) {
                canvas.drawBitmap(this.textBitmap, this.currentX, y, this.bitmapPaint);
            } else {
                canvas.drawText(this.displayedText, 0, this.displayedText.length(), this.currentX, y, this.textPaint);
            }
        }
        canvas.restoreToCount(saveCount);
    }

    /**
     * Updates the paint for the given interpolated size. Then, below API 18 and with a scale other
     * than 1, it renders the text once into a bitmap that is reused until clearTextureBitmap.
     */
    private void prepareTextDrawing(float f) {
        calculateTextParams(f);
        this.drawTextAsBitmap = isPreJellyBeanMr2 && this.scale != 1.0f;
        if (this.drawTextAsBitmap && this.textBitmap == null && !this.collapsedBounds.isEmpty()) {
            if (!TextUtils.isEmpty(this.displayedText)) {
                // Applies fraction 0 so the bitmap is drawn at the collapsed size and colors. The
                // nested call does not recurse, because at the collapsed size the scale is 1.
                calculateOffsets(0.0f);
                this.ascent = this.textPaint.ascent();
                this.descent = this.textPaint.descent();
                int measureText = Math.round(this.textPaint.measureText(this.displayedText, 0, this.displayedText.length()));
                // The bitmap is the measured text width by descent minus ascent, with the baseline
                // sitting descent above its bottom; zero in either dimension creates no bitmap.
                int round = Math.round(this.descent - this.ascent);
                if (measureText > 0 && round > 0) {
                    this.textBitmap = Bitmap.createBitmap(measureText, round, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(this.textBitmap);
                    canvas.drawText(this.displayedText, 0, this.displayedText.length(), 0.0f, round - this.textPaint.descent(), this.textPaint);
                    if (this.bitmapPaint == null) {
                        this.bitmapPaint = new Paint(3);
                    }
                }
            }
        }
        ViewCompat.postInvalidateOnAnimation(this.view);
    }

    /**
     * Null-aware inequality: two nulls count as equal, and a null and a non-null as different.
     */
    public static boolean typefacesDiffer(Typeface typeface, Typeface typeface2) {
        return typeface != null && !typeface.equals(typeface2) || (typeface == null && typeface2 != null);
    }

    /**
     * Chooses the paint size and the width to ellipsize into for the requested size. It
     * re-ellipsizes only when the size, typeface or bounds changed, or when nothing is cached.
     */
    private void calculateTextParams(float textSize) {
        if (this.text != null) {
            float availableWidth = this.expandedBounds.width();
            float collapsedWidth = this.collapsedBounds.width();
            float newTextSize;
            boolean updateDrawText;
            // Sizes within 0.001 of the expanded size draw unscaled, at the expanded size, across
            // the full expanded width.
            if (floatsEqual(textSize, this.expandedTextSize)) {
                newTextSize = this.expandedTextSize;
                this.scale = 1.0f;
                if (typefacesDiffer(this.currentTypeface, this.expandedTypeface)) {
                    this.currentTypeface = this.expandedTypeface;
                    updateDrawText = true;
                } else {
                    updateDrawText = false;
                }
            } else {
                newTextSize = this.collapsedTextSize;
                if (typefacesDiffer(this.currentTypeface, this.collapsedTypeface)) {
                    this.currentTypeface = this.collapsedTypeface;
                    updateDrawText = true;
                } else {
                    updateDrawText = false;
                }
                if (floatsEqual(textSize, this.collapsedTextSize)) {
                    this.scale = 1.0f;
                } else {
                    // In-between sizes keep the collapsed paint size and scale it; for example,
                    // 22.5 over 15 gives 1.5.
                    this.scale = textSize / this.collapsedTextSize;
                }
                // The width is chosen so the text still fits once scaled to the expanded size.
                // With expanded 30, collapsed 15, expanded width 200 and collapsed width 150, the
                // ratio is 2 and 300 exceeds 200, so the width is min(100, 150) = 100. With a
                // collapsed width of 80, 160 fits and 80 is used.
                float textSizeRatio = this.expandedTextSize / this.collapsedTextSize;
                if (collapsedWidth * textSizeRatio > availableWidth) {
                    availableWidth = Math.min(availableWidth / textSizeRatio, collapsedWidth);
                } else {
                    availableWidth = collapsedWidth;
                }
            }
            // With no positive width, the size and boundsChanged are left alone, so the next call
            // still sees the pending change.
            if (availableWidth > 0.0f) {
                updateDrawText = this.currentTextSize != newTextSize || this.boundsChanged || updateDrawText;
                this.currentTextSize = newTextSize;
                this.boundsChanged = false;
            }
            if (this.displayedText == null || updateDrawText) {
                this.textPaint.setTextSize(this.currentTextSize);
                this.textPaint.setTypeface(this.currentTypeface);
                // Linear text is turned on whenever the canvas will scale the glyphs.
                this.textPaint.setLinearText(this.scale != 1.0f);
                CharSequence ellipsized = TextUtils.ellipsize(this.text, this.textPaint, availableWidth, TextUtils.TruncateAt.END);
                if (!TextUtils.equals(ellipsized, this.displayedText)) {
                    this.displayedText = ellipsized;
                    // Direction comes from the first strong character, falling back to the view's
                    // layout direction when there is none.
                    this.isRtl = (ViewCompat.getLayoutDirection(this.view) == 1
                            ? TextDirectionHeuristicsCompat.FIRSTSTRONG_RTL
                            : TextDirectionHeuristicsCompat.FIRSTSTRONG_LTR).isRtl(this.displayedText, 0, this.displayedText.length());
                }
            }
        }
    }

    /**
     * Does nothing until the view has a positive width and height. Otherwise it lays the text out
     * at the expanded size and then the collapsed size, caching each state's baseline and start x.
     * It then drops the text bitmap, restores the earlier paint size and re-interpolates at
     * expandedFraction.
     */
    public final void recalculate() {
        float f = 0.0f;
        if (this.view.getHeight() > 0 && this.view.getWidth() > 0) {
            float f2 = this.currentTextSize;
            calculateTextParams(this.expandedTextSize);
            float measureText = this.displayedText != null ? this.textPaint.measureText(this.displayedText, 0, this.displayedText.length()) : 0.0f;
            int expandedAbsoluteGravity = GravityCompat.getAbsoluteGravity(this.expandedGravity, this.isRtl ? 1 : 0);
            switch (expandedAbsoluteGravity & Gravity.VERTICAL_GRAVITY_MASK) {
                case Gravity.TOP:
                    // Ascent is negative, so subtracting it puts the top of the glyphs on the
                    // bounds' top edge.
                    this.expandedTop = ((float) this.expandedBounds.top) - this.textPaint.ascent();
                    break;
                case Gravity.BOTTOM:
                    this.expandedTop = (float) this.expandedBounds.bottom;
                    break;
                default:
                    // Centers the ascent-to-descent box: with ascent -12 and descent 4, the
                    // baseline falls (16 / 2) - 4 = 4 px below centerY.
                    this.expandedTop = (((this.textPaint.descent() - this.textPaint.ascent()) / 2.0f) - this.textPaint.descent()) + ((float) this.expandedBounds.centerY());
                    break;
            }
            switch (expandedAbsoluteGravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) {
                case Gravity.CENTER_HORIZONTAL:
                    this.expandedLeft = ((float) this.expandedBounds.centerX()) - (measureText / 2.0f);
                    break;
                case Gravity.RIGHT:
                    this.expandedLeft = ((float) this.expandedBounds.right) - measureText;
                    break;
                default:
                    this.expandedLeft = (float) this.expandedBounds.left;
                    break;
            }
            // This second pass leaves the paint at the collapsed size, which is why the earlier
            // size f2 is restored below.
            calculateTextParams(this.collapsedTextSize);
            if (this.displayedText != null) {
                f = this.textPaint.measureText(this.displayedText, 0, this.displayedText.length());
            }
            int collapsedAbsoluteGravity = GravityCompat.getAbsoluteGravity(this.collapsedGravity, this.isRtl ? 1 : 0);
            switch (collapsedAbsoluteGravity & Gravity.VERTICAL_GRAVITY_MASK) {
                case Gravity.TOP:
                    this.collapsedTop = ((float) this.collapsedBounds.top) - this.textPaint.ascent();
                    break;
                case Gravity.BOTTOM:
                    this.collapsedTop = (float) this.collapsedBounds.bottom;
                    break;
                default:
                    this.collapsedTop = (((this.textPaint.descent() - this.textPaint.ascent()) / 2.0f) - this.textPaint.descent()) + ((float) this.collapsedBounds.centerY());
                    break;
            }
            switch (collapsedAbsoluteGravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) {
                case Gravity.CENTER_HORIZONTAL:
                    this.collapsedLeft = ((float) this.collapsedBounds.centerX()) - (f / 2.0f);
                    break;
                case Gravity.RIGHT:
                    this.collapsedLeft = ((float) this.collapsedBounds.right) - f;
                    break;
                default:
                    this.collapsedLeft = (float) this.collapsedBounds.left;
                    break;
            }
            // The bitmap depends on text and sizes that may have changed, so it is dropped before
            // prepareTextDrawing can rebuild it.
            clearTextureBitmap();
            prepareTextDrawing(f2);
            calculateCurrentOffsets();
        }
    }

    public final void setText(CharSequence text) {
        // A null text always triggers the reset, even when the old text was null too.
        if (text == null || !text.equals(this.text)) {
            this.text = text;
            // Clearing displayedText forces calculateTextParams to ellipsize the new text.
            this.displayedText = null;
            clearTextureBitmap();
            recalculate();
        }
    }

    private void clearTextureBitmap() {
        if (this.textBitmap != null) {
            this.textBitmap.recycle();
            this.textBitmap = null;
        }
    }

    private static boolean floatsEqual(float f, float f2) {
        // A tolerance of 0.001 absorbs float error from interpolation.
        return Math.abs(f - f2) < 0.001f;
    }

    /**
     * Blends each ARGB channel linearly and truncates: opaque black and opaque white at 0.5 give
     * red, green and blue of 127 and alpha 255.
     */
    private static int blendColors(int color1, int color2, float ratio) {
        float inverseRatio = 1.0f - ratio;
        return Color.argb((int) ((((float) Color.alpha(color2)) * ratio) + (((float) Color.alpha(color1)) * inverseRatio)), (int) ((((float) Color.red(color2)) * ratio) + (((float) Color.red(color1)) * inverseRatio)), (int) ((((float) Color.green(color2)) * ratio) + (((float) Color.green(color1)) * inverseRatio)), (int) (inverseRatio * ((float) Color.blue(color1)) + (ratio * ((float) Color.blue(color2)))));
    }

    private static boolean rectEquals(Rect r, int left, int top, int right, int bottom) {
        return r.left == left && r.top == top && r.right == right && r.bottom == bottom;
    }

    /**
     * The interpolator reshapes only the fraction; lerp then returns start + (end - start) *
     * fraction.
     */
    private static float interpolate(float startValue, float endValue, float fraction, Interpolator interpolator) {
        if (interpolator != null) {
            fraction = interpolator.getInterpolation(fraction);
        }
        return AnimationUtils.lerp(startValue, endValue, fraction);
    }
}
