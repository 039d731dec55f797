/*
 * Lets the user tap cells of a fixed 5 by 5 grid over an image to toggle them as selected areas,
 * drawing the selection as a translucent black mask with optional grid lines and red outlines. The
 * same selection can be exported as a finer byte grid, smallWidth by smallHeight cells (22 by 18
 * by default), where 1 marks a cell covered by a selected big cell, and such a fine grid can also
 * be imported and drawn. Cell pixel sizes are worked out in onDraw from the measured size, so
 * touch mapping and export both rely on a draw having happened first.
 */
package com.videogo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.videogo.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class DrawAreaView extends ImageView {

    private int bigCellWidth = 0;

    private int bigCellHeight = 0;

    private int smallCellWidth = 0;

    private int smallCellHeight = 0;

    /**
     * Selected big cells as row-major indices, column + row * bigColumns; getBigSelectArray hands
     * this list out as is.
     */
    public ArrayList<Integer> bigSelectList = new ArrayList<Integer>();

    /**
     * Fine grid, row-major with index row * smallWidth + column; a value of 1 means the cell is
     * selected.
     */
    public byte[] smallSelectArray = null;

    private Paint maskPaint;

    private Paint linePaint;

    private Paint highlightPaint;

    private int bigColumns = 5;

    private int bigRows = 5;

    /**
     * True while smallSelectArray came from setSelectArray and should be drawn on top of the
     * big-cell mask.
     */
    private boolean selectArrayChanged = false;

    private boolean enabled = true;

    private double smallHeight = 18.0;

    private double smallWidth = 22.0;

    private boolean lineViewEnabled = false;

    public DrawAreaView(Context context) {
        super(context);
        smallSelectArray = new byte[(int) (smallHeight * smallWidth)];
        initPaints();
    }

    public DrawAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        smallSelectArray = new byte[(int) (smallHeight * smallWidth)];
        initPaints();
    }

    public DrawAreaView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        smallSelectArray = new byte[(int) (smallHeight * smallWidth)];
        initPaints();
    }

    private void initPaints() {
        maskPaint = new Paint();
        maskPaint.setColor(Color.BLACK);
        maskPaint.setAlpha(80);

        linePaint = new Paint();
        linePaint.setColor(Color.BLACK);
        linePaint.setStrokeWidth(2.0f);

        highlightPaint = new Paint();
        highlightPaint.setColor(Color.RED);
        highlightPaint.setStrokeWidth(2.0f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                if (enabled) {
                    int x, y;
                    float endX, endY;
                    endX = event.getX();
                    endY = event.getY();

                    // The small-cell index is worked out only for the log line below; toggling
                    // uses big cells alone.
                    int smallX = (int)(endX / smallCellWidth);
                    int smallY = (int)(endY / smallCellHeight);
                    int smallId = (int)(smallY * smallWidth + smallX);

                    LogUtil.b("DrawAreaView", "needAddSelectArea endX : " + endX + " endY : " + endY
                            + " mArrayWidth : " + smallCellWidth + " mArrayHeight : " + smallCellHeight
                            + " x : " + smallX + " y : " + smallY + " smallId : " + smallId);
                    // Example: on a 500 by 400 view each big cell is 100 by 80, so a tap at (250,
                    // 170) lands in column 2, row 2, index 12.
                    x = (int)(endX / bigCellWidth);
                    y = (int)(endY / bigCellHeight);
                    int areaBigId = x + y * bigColumns;
                    if (!bigSelectList.contains(areaBigId)) {
                        LogUtil.b("DrawAreaView", "addSelectArea areaBigId : " + areaBigId
                                + " bigSelectList : " + bigSelectList.toString());
                        bigSelectList.add(areaBigId);

                    } else {
                        LogUtil.b("DrawAreaView", "removeSelectArea areaBigId : " + areaBigId
                                + " bigSelectList : " + bigSelectList.toString());
                        // Casting to Object picks remove(Object), deleting the matching index
                        // value instead of the element at that list position.
                        bigSelectList.remove((Object) areaBigId);
                    }

                    invalidate();
                }

            }
            break;

            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Cell sizes are recomputed on every draw; big sizes use integer division, so leftover
        // pixels fall outside the last column or row, while small sizes round up, for example
        // ceil(500 / 22) = 23 and ceil(400 / 18) = 23.
        bigCellHeight = getMeasuredHeight() / bigRows;
        bigCellWidth = getMeasuredWidth() / bigColumns;

        smallCellWidth = (int) Math.ceil(getMeasuredWidth() / smallWidth);
        smallCellHeight = (int) Math.ceil(getMeasuredHeight() / smallHeight);

        for (Integer i : bigSelectList) {
            int x = i % bigColumns;
            int y = i / bigColumns;

            canvas.drawRect(x * bigCellWidth, y * bigCellHeight, (x + 1) * bigCellWidth, (y + 1) * bigCellHeight,
                    maskPaint);
        }

        // The small array set by setSelectArray is drawn on every draw until getSelectArray or
        // setBigSelectArray replaces it.
        if (selectArrayChanged) {
            int x, y;
            // Only entries equal to 1 are masked; x and y come from the row-major index, so index
            // 140 is row 6, column 8.
            for (int i = 0; i < smallSelectArray.length; i++) {
                if (smallSelectArray[i] == 1) {
                    x = (int) (i % smallWidth);
                    y = (int) (i / smallWidth);

                    canvas.drawRect(x * smallCellWidth, y * smallCellHeight, (x + 1) * smallCellWidth, (y + 1)
                            * smallCellHeight,
                            maskPaint);
                    LogUtil.b("DrawAreaView", " drawSelectArrayArea mArrayWidth : " + smallCellWidth
                            + " mArrayHeight : " + smallCellHeight
                            + " i :" + i + " x : " + x + " y : " + y);
                }

            }
        }

        drawGridLines(canvas);

    }

    private void drawGridLines(Canvas canvas) {
        if (lineViewEnabled) {
            // Lines start at i = 1, so the left and top edges get none and the last line sits at
            // bigColumns * bigCellWidth.
            for (int i = 1; i <= bigColumns; i++) {
                canvas.drawLine(i * bigCellWidth, 0, i * bigCellWidth, getMeasuredHeight(), linePaint);
            }
            for (int i = 1; i <= bigRows; i++) {
                canvas.drawLine(0, i * bigCellHeight, getMeasuredWidth(), i * bigCellHeight,
                        linePaint);
            }

            for (int i = 0; i < bigSelectList.size(); i++) {
                int x, y;
                x = bigSelectList.get(i) % bigColumns;
                y = bigSelectList.get(i) / bigColumns;
                int left = x * bigCellWidth;
                int right = (x + 1) * bigCellWidth;
                int top = y * bigCellHeight;
                int bottom = (y + 1) * bigCellHeight;
                canvas.drawLine(left, top, left, bottom, highlightPaint);
                canvas.drawLine(left, top, right, top, highlightPaint);
                canvas.drawLine(left, bottom, right, bottom, highlightPaint);
                canvas.drawLine(right, top, right, bottom, highlightPaint);
                LogUtil.b("DrawAreaView", " drawSelectArrayArea mArrayWidth : " + bigCellWidth
                        + " mArrayHeight : " + bigCellHeight
                        + " i :" + i + " x : " + x + " y : " + y);
            }
        }
    }

    /**
     * Keeps the caller's array itself; its entries are read with the current smallWidth when
     * drawn.
     */
    public void setSelectArray(byte[] smallSelectArray) {
        this.smallSelectArray = smallSelectArray;
        selectArrayChanged = true;
        invalidate();
    }

    public void setBigSelectArray(List<Integer> bigSelectArray) {
        // Copies the given indices into the existing list, so later changes to the caller's list
        // do not reach the view, and stops drawing any imported fine grid.
        LogUtil.b("DrawAreaView", "setBigSelectArray bigSelectArray Size : " + bigSelectArray.size());
        bigSelectList.clear();
        bigSelectList.addAll(bigSelectArray);
        selectArrayChanged = false;
        invalidate();
    }

    public byte[] getSelectArray() {
        LogUtil.b("DrawAreaView", "getSelectArray : " + bigSelectList.size() + " bigBigSelectList : "
                + bigSelectList.toString());
        // Rebuilds the fine grid from the big selection on each call, replacing any array passed
        // to setSelectArray.
        updateSmallSelectArray();
        return smallSelectArray;
    }

    public List<Integer> getBigSelectArray() {
        // Returns the live list, so changes made by the caller alter what is drawn on the next
        // invalidate.
        return bigSelectList;

    }

    private void updateSmallSelectArray() {
        // Sized to the current smallWidth x smallHeight grid.
        smallSelectArray = new byte[(int) (smallHeight * smallWidth)];
        selectArrayChanged = false;

        // For each selected big cell the whole fine grid is scanned, so the cost is selected cells
        // times smallWidth * smallHeight.
        for (int bigAreaId : bigSelectList) {

            int left, top, right, bottom;
            int x = bigAreaId % bigColumns;
            int y = bigAreaId / bigColumns;

            // Pixel bounds of the big cell; index 12 on a 500 by 400 view gives left 200, top 160,
            // right 300, bottom 240.
            left = x * bigCellWidth;
            top = y * bigCellHeight;
            right = (x + 1) * bigCellWidth;
            bottom = (y + 1) * bigCellHeight;
            LogUtil.b("DrawAreaView", "addSmallArea bigLeft : " + left + " bigTop : " + top + " bigRight : "
                    + right + " bigBottom + " + bottom + " bigAreaId : " + bigAreaId);
            int smallX, smallY, smallLeft, smallTop, smallRightX;
            // With 23 by 23 small cells and that big cell, columns 8 to 13 and rows 6 to 10
            // qualify: column 8 spans 184 to 207 and its right edge is inside, column 13 starts at
            // 299, which the inclusive test still accepts, giving 30 marked cells.
            for (int smallId = 0; smallId < smallSelectArray.length; smallId++) {
                smallX = (int) (smallId % smallWidth);
                smallY = (int) (smallId / smallWidth);
                smallLeft = smallX * smallCellWidth;
                smallTop = smallY * smallCellHeight;
                smallRightX = (smallX + 1) * smallCellWidth;

                // The four tests check the small cell's top-left, top-right, bottom-left and
                // bottom-right corners against the big rectangle with inclusive bounds, marking it
                // when any corner lies inside.
                if (smallLeft <= right && smallLeft >= left && smallTop >= top
                        && smallTop <= bottom) {
                    LogUtil.b("DrawAreaView", "addSmallArea smallLeft : " + smallLeft + " smallTop : " + smallTop
                            + " smallRight : " + smallRightX + " smallBottom + " + (smallY + 1) * smallCellHeight
                            + " bigAreaId : " + bigAreaId + " smallId : " + smallId);
                    smallSelectArray[smallId] = 1;

                } else if (smallLeft + smallCellWidth <= right
                        && smallLeft + smallCellWidth >= left && smallTop >= top
                        && smallTop <= bottom) {
                    smallSelectArray[smallId] = 1;

                } else if (smallLeft <= right && smallLeft >= left
                        && smallTop + smallCellHeight >= top && smallTop + smallCellHeight <= bottom) {
                    smallSelectArray[smallId] = 1;

                } else if (smallRightX <= right && smallRightX >= left
                        && smallTop + smallCellHeight >= top && smallTop + smallCellHeight <= bottom) {
                    smallSelectArray[smallId] = 1;
                }
            }
        }
    }

    public void setEnable(boolean enabled) {
        // Only gates toggling on tap; the View's own enabled state is untouched.
        this.enabled = enabled;
    }

    /**
     * New sizes apply at once to touch logging and drawing, but the fine array is reallocated only
     * on the next getSelectArray.
     */
    public final void setSmallSize(double width, double height) {
        smallHeight = height;
        smallWidth = width;
    }

    public int getSmallHeight() {
        return (int) smallHeight;
    }

    public int getSmallWidth() {
        return (int) smallWidth;
    }

    public void setLineView(boolean enable) {
        // Takes effect on the next draw; no invalidate is issued here.
        lineViewEnabled = enable;
    }
}
