/*
 * Measures a RecyclerView's content height by creating and measuring every item, so the list can
 * size itself to its content. Each item is fetched from the recycler and measured with the
 * incoming width spec. Its size plus margins is stored in itemSize, and then the item is handed
 * back to the recycler. Vertical lists sum the item heights, horizontal lists take the first
 * item's height, and an EXACTLY height spec overrides both.
 */
package com.hikvision.hikconnect.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class MyLayoutManager extends LinearLayoutManager {
    private final int[] tmpSize = new int[2];
    private int cacheLimit = 100;
    /**
     * Scratch buffer reused for every item: [0] holds the width plus side margins and [1] the
     * height plus top and bottom margins.
     */
    private int[] itemSize = new int[2];

    public MyLayoutManager(Context context) {
        super(context);
    }

    public MyLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state,
            int widthSpec, int heightSpec) {

        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);

        int measuredHeight = 0;
        // Visits all items, not just the visible ones, so the cost grows with the adapter size.
        // Example: in a vertical list whose items measure 40, 50 and 40 px with 5 px top and
        // bottom margins, the result is 50 + 60 + 50 = 160.
        for (int i = 0; i < getItemCount(); i++) {
            try {
                int itemHeightSpec = View.MeasureSpec.makeMeasureSpec(i,
                        View.MeasureSpec.UNSPECIFIED);
                int[] measuredSize = this.itemSize;
                View view = recycler.getViewForPosition(i);
                if (view != null) {
                    RecyclerView.LayoutParams p =
                            (RecyclerView.LayoutParams) view.getLayoutParams();
                    int childHeightSpec = ViewGroup.getChildMeasureSpec(itemHeightSpec,
                            getPaddingTop() + getPaddingBottom(), p.height);
                    view.measure(widthSpec, childHeightSpec);
                    measuredSize[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                    measuredSize[1] = view.getMeasuredHeight() + p.bottomMargin;
                    measuredSize[1] = p.topMargin + measuredSize[1];
                    recycler.recycleView(view);
                }
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }

            if (getOrientation() == HORIZONTAL) {
                if (i == 0) {
                    measuredHeight = this.itemSize[1];
                }
            } else {
                measuredHeight += this.itemSize[1];
            }
        }

        // Only EXACTLY replaces the computed height; AT_MOST and UNSPECIFIED keep the content
        // height.
        switch (heightMode) {
            case View.MeasureSpec.EXACTLY: {
                measuredHeight = heightSize;
            }
            break;
            default:
                break;
        }
        setMeasuredDimension(widthSpec, measuredHeight);
    }
}
