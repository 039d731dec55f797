/*
 * Turns a view's incoming measure specs into exact specs that keep a fixed width-to-height ratio.
 * The ratio is based on a datum side and two ratio parts read from layout attributes. The view
 * calls onMeasure with its specs and then uses widthSpec and heightSpec. These pass through
 * unchanged unless a datum mode is set and both ratios are nonzero.
 */
package unnamed;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.videogo.widget.ratioview.RatioDatumMode;
import com.videogosdk.R;

public final class RatioSizeCalculator<TARGET extends View & MeasureTarget> {
    /**
     * 基准方向
     */
    private RatioDatumMode datumMode;

    /**
     * 宽度比例
     */
    private float ratioWidth = 0;
    /**
     * 高度比例
     */
    private float ratioHeight = 0;

    public int widthSpec;
    public int heightSpec;

    private final TARGET view;

    public static <TARGET extends View & MeasureTarget> RatioSizeCalculator create(TARGET target, AttributeSet attrs) {
        return new RatioSizeCalculator<>(target, attrs);
    }

    private RatioSizeCalculator(TARGET target, AttributeSet attrs) {
        this.view = target;
        TypedArray ta = this.view.getContext().obtainStyledAttributes(attrs, R.styleable.ViewSizeCalculate, 0, 0);
        if (ta != null) {
            // 1 selects width as the datum and 2 selects height; any other value leaves the mode
            // null, which turns ratio sizing off.
            int typeValue = ta.getInt(R.styleable.ViewSizeCalculate_datumRatio, 0);
            if (typeValue == 1) {
                datumMode = RatioDatumMode.DATUM_WIDTH;
            } else if (typeValue == 2) {
                datumMode = RatioDatumMode.DATUM_HEIGHT;
            }
            this.ratioWidth = ta.getFloat(R.styleable.ViewSizeCalculate_widthRatio, this.ratioWidth);
            this.ratioHeight = ta.getFloat(R.styleable.ViewSizeCalculate_heightRatio, this.ratioHeight);
            ta.recycle();
        }
    }

    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        this.widthSpec = widthMeasureSpec;
        this.heightSpec = heightMeasureSpec;
        if (this.datumMode != null && this.ratioWidth != 0.0f && this.ratioHeight != 0.0f) {
            ((MeasureTarget) this.view).setMeasuredSize(View.getDefaultSize(0, this.widthSpec), View.getDefaultSize(0, this.heightSpec));
            int measuredWidth = this.view.getMeasuredWidth();
            int measuredHeight = this.view.getMeasuredHeight();
            if (this.datumMode == RatioDatumMode.DATUM_WIDTH) {
                // For width 300 and ratio 16:9, the height is 300 / 16 * 9 = 168.75, truncated to
                // 168.
                measuredHeight = (int) (((float) measuredWidth) / this.ratioWidth * this.ratioHeight);
            } else {
                measuredWidth = (int) (((float) measuredHeight) / this.ratioHeight * this.ratioWidth);
            }
            // Both specs become EXACTLY so the view measures at the computed size.
            this.widthSpec = View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.EXACTLY);
            this.heightSpec = View.MeasureSpec.makeMeasureSpec(measuredHeight, View.MeasureSpec.EXACTLY);
        }
    }
}
