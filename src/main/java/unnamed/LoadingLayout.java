/*
 * Base view for a header or footer of a pull-to-refresh widget. It is a FrameLayout that hosts one
 * content view inflated by setContentView, and it grows or shrinks through setHeight or setWidth.
 * Subclasses implement the state callbacks, while show and hide toggle the content between visible
 * and invisible. An owner can put a Runnable in onLayoutAction to run once the layout first lays
 * out with a nonzero size along its orientation.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.videogo.widget.pulltorefresh.PullToRefreshBase;
import com.videogo.widget.pulltorefresh.PullToRefreshBase.Orientation;

/**
 * Loading Layout headerView 、 footerView
 *
 */
@SuppressLint("ViewConstructor")
public abstract class LoadingLayout extends FrameLayout {

    /**
     * 是否在顶部
     */
    protected final boolean isHeader;
    /**
     * 横向还是纵向
     */
    protected final PullToRefreshBase.Orientation orientation;
    /**
     * 内容控件
     */
    private View contentView;

    /**
     * 父控件布局改变后要执行的Action
     */
    public Runnable onLayoutAction;

    /**
     * 刷新完成
     */
    public abstract void onRefreshComplete();

    /**
     * 构造
     * @param isHeader 是否在顶部
     * @param orientation            横向还是纵向
     */
    public LoadingLayout(Context context, boolean isHeader, Orientation orientation) {
        super(context);
        this.isHeader = isHeader;
        this.orientation = orientation;
    }

    protected void setContentView(int layoutId) {
        // Inflating against this layout without attaching yields FrameLayout.LayoutParams, so the
        // cast below holds. This must run before show, hide or getContentSize, which all read the
        // content view.
        contentView = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        // A vertical header keeps its content at the bottom edge and a horizontal one at the
        // right; a footer uses the top or left edge.
        if (isHeader) {
            params.gravity = (orientation == Orientation.VERTICAL ? Gravity.BOTTOM : Gravity.RIGHT);
        } else {
            params.gravity = (orientation == Orientation.VERTICAL ? Gravity.TOP : Gravity.LEFT);
        }
        addView(contentView, params);
    }

    /**
     * 设置高度
     */
    public final void setHeight(int height) {
        // Writes into the existing layout params, so the layout must already have them from its
        // parent.
        getLayoutParams().height = height;
        requestLayout();
    }

    /**
     * 设置宽度
     */
    public final void setWidth(int width) {
        getLayoutParams().width = width;
        requestLayout();
    }

    /**
     * 获取内容大小：横向取宽度，否则取高度
     */
    public final int getContentSize(Orientation orientation) {
        // Reads the axis given by the argument, not the layout's own orientation field.
        int size;
        switch (orientation) {
            case HORIZONTAL:
                size = contentView.getWidth();
                break;
            default:
            case VERTICAL:
                size = contentView.getHeight();
                break;
        }
        return size;
    }

    /**
     * 重置
     */
    public abstract void reset();

    /**
     * 下拉刷新状态
     */
    public abstract void pullToRefresh();

    /**
     * UI控件 释放刷新
     */
    public abstract void releaseToRefresh();

    /**
     * 刷新中
     */
    public abstract void refreshing();

    /**
     * 显示
     */
    public final void show() {
        // Only INVISIBLE content is shown, so content set to GONE stays hidden.
        if (View.INVISIBLE == contentView.getVisibility()) {
            contentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏
     */
    public final void hide() {
        // INVISIBLE keeps the content's space in the layout, unlike GONE.
        if (contentView.getVisibility() == View.VISIBLE) {
            contentView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * UI控件 下拉中
     */
    public abstract void onPull(float moveFraction);

    /**
     * A list measures a header or footer row of height 0 as wrap_content, so a closed layout
     * (setHeight(0)) takes no height of its own once onLayoutAction has measured its content.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (onLayoutAction == null && orientation == Orientation.VERTICAL
                && getLayoutParams() != null && getLayoutParams().height == 0) {
            setMeasuredDimension(getMeasuredWidth(), 0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        boolean layoutChanged;
        // layoutChanged only means the layout has a positive size along its orientation; the
        // changed flag is ignored.
        if (orientation == Orientation.VERTICAL) {
            layoutChanged = (bottom - top) > 0;
        } else {
            layoutChanged = (right - left) > 0;
        }
        if (layoutChanged && onLayoutAction != null) {
            onLayoutAction.run();
            // Cleared after running, so the action fires once per assignment.
            onLayoutAction = null;
        }
    }

}
