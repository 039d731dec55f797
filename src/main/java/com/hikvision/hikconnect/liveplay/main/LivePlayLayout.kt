/*
 * A horizontally scrolling RecyclerView that arranges live-play cells in pages through
 * LivePlayLayoutManager and frames each cell with a thin border. Setting windowMode forwards the
 * mode to the layout manager and refreshes the whole adapter, and the view's height switches with
 * orientation to match how the layout manager sizes its rows.
 */
package com.hikvision.hikconnect.liveplay.main

import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.hikvision.hikconnect.R
import com.videogo.util.Utils

class LivePlayLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * One dip in pixels, used both as each item's inset on every side and as how far the border
     * rectangle extends past the child, so the border exactly fills the inset.
     */
    internal val padding = Utils.dip2px(context, 1f)

    var windowMode = PlayWindowMode.ONE
        set(value) {
            if (value == PlayWindowMode.DYNAMIC) {
                // Only fixed modes are accepted here; in DYNAMIC mode the layout manager skips its
                // cell sizing.
                throw IllegalArgumentException()
            }
            if (field != value) {
                field = value
                (layoutManager as LivePlayLayoutManager).windowMode = value
                adapter?.notifyDataSetChanged()
            }
        }

    init {
        layoutManager = LivePlayLayoutManager(context, PlayWindowMode.ONE)
        addItemDecoration(object : ItemDecoration() {

            private val blackPaint = Paint()
            private val selectedPaint = Paint()

            init {
                blackPaint.color = Color.BLACK
                selectedPaint.color = resources.getColor(R.color.c3)
            }

            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: State) {
                outRect.set(padding, padding, padding, padding)
            }

            override fun onDraw(c: Canvas, parent: RecyclerView, state: State) {
                val count = parent.childCount
                for (i in 0 until count) {
                    val child = parent.getChildAt(i)
                    // A rectangle grown by padding is filled behind each child so the inset strip
                    // shows as a border: colour c3 for the child the adapter tagged as selected,
                    // black otherwise.
                    c.drawRect((child.left - padding).toFloat(),
                            (child.top - padding).toFloat(),
                            (child.right + padding).toFloat(),
                            (child.bottom + padding).toFloat(),
                            if (child.getTag(R.id.tag_key_selected) == true) selectedPaint else blackPaint)
                }
            }
        })
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        if (newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            // In portrait the layout manager sets its own height from the item ratio, so the view
            // wraps it; in landscape it fills the parent and the rows split that height.
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }


    override fun fling(velocityX: Int, velocityY: Int): Boolean {
        // Returning false starts no fling, so there is no momentum after a drag; drags still
        // scroll through the layout manager.
        return false
    }

    fun defaultOnMeasure(widthSpec: Int, heightSpec: Int) {
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthSpec), getDefaultSize(suggestedMinimumHeight, heightSpec))
    }

    companion object LayoutCompanion {
        private val TAG = LivePlayLayout::class.simpleName
    }

}
