/*
 * Lays out adapter items as a horizontally scrolling grid of pages, each holding
 * windowMode.windowCount items placed row by row, windowMode.column wide and windowMode.row high.
 * onMeasure sizes every cell from the available width, onLayoutChildren fills the visible columns
 * from scrollOffset or from a position queued by scrollToPosition, and scrollHorizontallyBy clamps
 * each drag, adds incoming columns through fillScroll and recycles outgoing ones. layoutColumn
 * always builds a column whole, and firstVisibleColumn and lastVisibleColumn track the attached
 * range.
 */
package com.hikvision.hikconnect.liveplay.main

import android.content.Context
import android.content.res.Configuration
import android.graphics.PointF
import android.graphics.Rect
import android.support.v7.widget.LinearSmoothScroller
import android.support.v7.widget.OrientationHelper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.videogo.util.LogUtil
import kotlin.math.max
import kotlin.math.min

class LivePlayLayoutManager(private val context: Context, var windowMode: PlayWindowMode) : RecyclerView.LayoutManager(), RecyclerView.SmoothScroller.ScrollVectorProvider {

    /**
     * getDecoratedStart/End give a child's left and right edges including decoration insets;
     * getDecoratedMeasurementInOther gives its decorated height.
     */
    private val orientationHelper: OrientationHelper = OrientationHelper.createHorizontalHelper(this)
    private var columnWidth = 0// 列宽，每列应该占用的宽度
    private var itemWidth = 0// 子项的宽度，itemWidth+paddingLeft+paddingright=columnWidth
    private var itemHeight = 0//子项高度
    private var columnCount = -1 // 总列数
    private var scrollOffset = 0// 水平滚动偏移量
    private var pendingPosition = RecyclerView.NO_POSITION
    /**
     * -1 until a layout has placed a column; fillScroll adds columns just outside this range.
     */
    private var firstVisibleColumn = -1
    private var lastVisibleColumn = -1

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onMeasure(recycler: RecyclerView.Recycler, state: RecyclerView.State, widthSpec: Int, heightSpec: Int) {
        super.onMeasure(recycler, state, widthSpec, heightSpec)

        if (itemCount == 0 || windowMode == PlayWindowMode.DYNAMIC) {
            return
        }

        // The insets of the first item are taken as the insets of every cell.
        val view = recycler.getViewForPosition(0)
        val gaps = Rect()
        calculateItemDecorationsForChild(view, gaps)
        val width = View.MeasureSpec.getSize(widthSpec)
        // Example: width 1080 and 2 columns give columnWidth 540; with 3 px insets per side the
        // item is 534 wide, and in portrait a ratio of 0.75 gives height 400 and a measured height
        // of (3 + 400 + 3) × 2 = 812.
        columnWidth = width / windowMode.column
        itemWidth = columnWidth - gaps.left - gaps.right
        val configuration = context.resources.configuration
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            itemHeight = View.MeasureSpec.getSize(heightSpec) / windowMode.row - gaps.top - gaps.bottom
        } else {
            itemHeight = (itemWidth * windowMode.ratio).toInt()
            setMeasuredDimension(width, (gaps.bottom + itemHeight + gaps.top) * windowMode.row)
        }

    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {

        if (itemCount == 0) {
            removeAndRecycleAllViews(recycler)
            return
        }

        if (childCount == 0 && state.isPreLayout) {
            return
        }
        detachAndScrapAttachedViews(recycler)
        // Converts pendingPosition to its column offset. Without a pending position the current
        // offset is kept.
        scrollOffset = if (pendingPosition != RecyclerView.NO_POSITION) max(toColumn(pendingPosition) * columnWidth, 0) else scrollOffset
        firstVisibleColumn = -1
        lastVisibleColumn = -1
        // Each column holds row items, so this counts whole columns only; 8 items in a 2×2 mode
        // give 4.
        columnCount = itemCount / windowMode.row

        var x = paddingLeft
        var fromColumn = 0
        if (pendingPosition != RecyclerView.NO_POSITION) {
            fromColumn = toColumn(pendingPosition)
        } else if (columnWidth > 0) {
            // Example: scrollOffset 1200 and columnWidth 540 start at column 2, with x moved left
            // by 120 so that column is partly scrolled off.
            fromColumn = scrollOffset / columnWidth
            x -= scrollOffset % columnWidth
        }

        var column = fromColumn
        // layout all
        while (column < columnCount && x < width - paddingRight) {

            val startRight = x + columnWidth
            layoutColumn(recycler, column, x, false)
            if (firstVisibleColumn == -1) {
                firstVisibleColumn = column
            }
            lastVisibleColumn = column

            x = startRight
            column ++
        }

        pendingPosition = RecyclerView.NO_POSITION
        LogUtil.a(TAG, "fill firstVisibleColumn=$firstVisibleColumn lastVisibleColumn=$lastVisibleColumn")
    }

    override fun canScrollHorizontally(): Boolean {
        return true
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        var dx = dx
        LogUtil.a(TAG, "scrollHorizontallyBy dx=$dx")

        if (dx == 0 || childCount == 0) {
            return 0
        }

        // 到最左侧就不动了
        if (scrollOffset + dx < 0) {
            dx = -scrollOffset
        } else if (dx > 0) {
            val lastCild = getChildAt(childCount - 1)!!
            // The right edge is checked only once the last adapter item is attached; available is
            // the space left after its decorated end.
            if (getPosition(lastCild) == itemCount - 1) {
                val available = width - paddingBottom - orientationHelper.getDecoratedEnd(lastCild);
                if (available >= 0) {
                    // The content already ends short of the edge, so the scroll is turned back by
                    // that gap.
                    dx = -available
                } else {
                    // Example: last end 1100 and width 1080 give available -20, so a drag of 50 is
                    // cut to 20.
                    dx = min(dx, -available)
                }
            }
        }
        scrollOffset += dx
        fillScroll(recycler, dx)
        // fillScroll places new columns relative to the current positions, so this shift must come
        // after it.
        offsetChildrenHorizontal(-dx)
        return dx
    }

    private fun fillScroll(recycler: RecyclerView.Recycler, dx: Int) {
        LogUtil.a(TAG, "fillScroll dx=$dx")
        if (dx < 0) {
            recycleChildren(recycler, dx, false)
            // Add views as needed to the start of the layout.
            var left = orientationHelper.getDecoratedStart(getChildAt(0)!!)
            var columnIndex = firstVisibleColumn - 1
            // dx is negative here, so the strip the coming shift will reveal is filled too.
            // Example: dx -50, paddingLeft 0 and first left 20 add one column at -520, which spans
            // -470 to 70 after the shift; the next test, -520 >= -50, ends the loop.
            while (columnIndex >= 0 && left >= paddingLeft + dx) {
                left -= columnWidth
                layoutColumn(recycler, columnIndex, left, true)
                firstVisibleColumn = columnIndex
                columnIndex--
            }
        } else if (dx > 0) {
            recycleChildren(recycler, dx, true)
            // Add views as needed to the end of the layout.

            var right = orientationHelper.getDecoratedEnd(getChildAt(childCount - 1)!!)
            var columnIndex = lastVisibleColumn + 1
            while (columnIndex < columnCount && right <= width - paddingRight + dx) {
                val end = right
                right += columnWidth
                layoutColumn(recycler, columnIndex, end, false)
                lastVisibleColumn = columnIndex
                columnIndex ++
            }
        }
    }


    private fun toColumn(position: Int): Int {
        // Page index times columns per page, plus the column inside the page. Example: 2 columns,
        // windowCount 4, position 7 gives 7 / 4 * 2 + 7 % 4 % 2 = 3.
        return position / windowMode.windowCount * windowMode.column + position % windowMode.windowCount % windowMode.column
    }

    /**
     * Walks from the edge being left: with leftToRight from the last child down, testing for views
     * past the left edge, otherwise from the first child up, testing the right edge. Only a page's
     * last item (leftToRight) or first item (otherwise) is tested, so recycling begins at a page
     * boundary; once one is off screen, it and every later child in the walk are removed. Children
     * met before that move firstVisibleColumn or lastVisibleColumn to their own column.
     */
    private fun recycleChildren(recycler: RecyclerView.Recycler, dx: Int, leftToRight: Boolean) {
        // Recycle children
        var firstChildRecycled = false


        var i = if (leftToRight) childCount - 1 else 0
        while (if (leftToRight) i >= 0 else i < childCount) {
            val child = getChildAt(i)!!
            val position = getPosition(child)

            if (firstChildRecycled) {
                removeAndRecycleView(child, recycler)
                LogUtil.a(TAG, "remove position=$position")
            } else {
                // 非边界位置的child只更新可见列
                if (leftToRight && position % windowMode.windowCount != windowMode.windowCount - 1
                        || !leftToRight && position % windowMode.windowCount != 0) {
                    if (leftToRight) {
                        firstVisibleColumn = toColumn(position)
                        i--
                    } else {
                        lastVisibleColumn = toColumn(position)
                        i++
                    }
                    continue
                }
                if (leftToRight && orientationHelper.getDecoratedEnd(child) <= paddingLeft + dx
                        || !leftToRight && orientationHelper.getDecoratedStart(child) >= width - paddingRight + dx) {

                    removeAndRecycleView(child, recycler)
                    LogUtil.a(TAG, "remove position=$position")
                    firstChildRecycled = true
                }
            }
            if (leftToRight) {
                i--
            } else {
                // 移除后后面的child会前移，索引不变
                if (!firstChildRecycled) {
                    i++
                }
            }
        }
    }


    private fun layoutColumn(recycler: RecyclerView.Recycler, column: Int, x: Int, leftToRight: Boolean) {

        val left = x
        val right = x + columnWidth

        // 每列第一个位置
        val position = column / windowMode.column * windowMode.windowCount + column % windowMode.column
        // When building leftwards each view goes in at child index 0, so rows run bottom to top to
        // keep the column in top-to-bottom order at the front of the child list.
        var rowPosition = if (leftToRight) windowMode.row - 1 else 0
        while (if (leftToRight) rowPosition >= 0 else rowPosition < windowMode.row) {
            // 每一行的位置
            val index = rowPosition * windowMode.column + position
            val child = recycler.getViewForPosition(index)

            if (windowMode != PlayWindowMode.DYNAMIC) {
                child.layoutParams.width = itemWidth
                child.layoutParams.height = itemHeight
            }


            if (leftToRight) {
                addView(child, 0)
            } else {
                addView(child)
            }
            measureChildWithMargins(child, 0, 0)

            // Rows are stacked by decorated height; horizontally each cell spans the full
            // columnWidth, insets included.
            val top = paddingTop + rowPosition * orientationHelper.getDecoratedMeasurementInOther(child)
            val bottom = top + orientationHelper.getDecoratedMeasurementInOther(child)
            LogUtil.a(TAG, "add position=$index")
            layoutDecoratedWithMargins(child, left, top, right, bottom)

            if (leftToRight) {
                rowPosition--
            } else {
                rowPosition ++
            }
        }
    }

    override fun scrollToPosition(position: Int) {
        // onLayoutChildren turns the position into its column's offset, so the view snaps to that
        // column's start.
        pendingPosition = position
        requestLayout()
    }

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
        val smoothScroller = LinearSmoothScroller(recyclerView.context)
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }

    override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
        if (childCount == 0) {
            return null
        }
        val firstChildPos = getPosition(getChildAt(0)!!)
        // A target before the first attached child scrolls toward the start, any other toward the
        // end; the vector has no vertical part.
        val direction = if (targetPosition < firstChildPos) -1 else 1
       return  PointF(direction.toFloat(), 0f)
    }
    companion object LayoutManagerCompanion {
        private val TAG = LivePlayLayoutManager::class.simpleName
    }

}
