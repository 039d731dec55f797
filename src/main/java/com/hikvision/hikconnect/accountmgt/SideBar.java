/*
 * Draws the 26 letters A to Z stacked in equal cells over the view's height and maps a touch's
 * vertical position back to a letter. The text view and list view are set from outside; either may
 * be absent, and its part of the work is then skipped.
 */
package com.hikvision.hikconnect.accountmgt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.videogo.restful.bean.resp.AreaItem;

/**
 * Letter index beside the area list: touching a letter shows it in the index text and scrolls the
 * list to the first area whose name starts with it.
 */
public class SideBar extends View {
    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextView textView;
    private ListView listView;

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each letter gets an equal slice of the height, drawn at 80% of the slice with its
        // baseline 20% above the slice bottom, e.g. height 520 gives cell 20, text size 16 and a
        // first baseline at 16.
        float cell = getHeight() / (float) LETTERS.length();
        paint.setTextSize(cell * 0.8f);
        for (int i = 0; i < LETTERS.length(); i++) {
            canvas.drawText(LETTERS.substring(i, i + 1), getWidth() / 2f, cell * (i + 1) - cell * 0.2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Releasing or cancelling only hides the letter bubble; the list stays where it was
        // scrolled.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (textView != null) {
                textView.setVisibility(INVISIBLE);
            }
            return true;
        }
        // Y over height, scaled by 26, picks the cell, e.g. y 130 in a 520-high view gives 6.5,
        // truncated to 6, letter G; moves above or below the view fall out of range and are
        // ignored.
        int index = (int) (event.getY() / getHeight() * LETTERS.length());
        if (index >= 0 && index < LETTERS.length()) {
            selectLetter(LETTERS.charAt(index));
        }
        return true;
    }

    /** Scrolls the list to the first area starting with the letter, if there is one. */
    public void selectLetter(char letter) {
        if (textView != null) {
            textView.setText(String.valueOf(letter));
            textView.setVisibility(VISIBLE);
        }
        if (listView == null || listView.getAdapter() == null) {
            return;
        }
        Adapter adapter = listView.getAdapter();
        // Linear scan where the first match wins; with no match the list stays where it is, and
        // items must be AreaItem or the cast throws.
        for (int i = 0; i < adapter.getCount(); i++) {
            AreaItem item = (AreaItem) adapter.getItem(i);
            // Only the first character is uppercased and compared, so names whose first letter
            // uppercases to something outside A to Z never match any letter.
            if (item.getName() != null && item.getName().length() > 0
                    && Character.toUpperCase(item.getName().charAt(0)) == letter) {
                listView.setSelection(i);
                return;
            }
        }
    }
}
