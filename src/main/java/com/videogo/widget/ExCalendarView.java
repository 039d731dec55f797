/*
 * Draws a month grid on a canvas split into 7 columns and 8 equal rows and maps taps back to those
 * cells. Row 0 is the header with the back arrow in column 0, the month title in the middle and
 * the forward arrow in column 6; row 1 holds the week-day names starting at the locale's first day
 * of week; rows 2 to 7 hold up to six weeks of days. State is the shown month, always set to its
 * day 1, the selected day and a set of marked day keys; setters change it and invalidate, an arrow
 * tap moves the month and tells the month listener, and a day tap changes the selection and tells
 * the date and then the select listener.
 */
package com.videogo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * A month calendar: a header with the month and arrows to the previous and next month, the week
 * days and the days of the month. A tap on a day selects it; marked days (for example days with
 * records) get a dot. Months are 0-based, as in Calendar.
 */
public class ExCalendarView extends View {

    public interface OnDateChangeListener {
        void onDateChanged(int year, int month, int dayOfMonth);
    }

    public interface OnMonthChangeListener {
        void onMonthChanged(int year, int month);
    }

    public interface OnSelectDateListener {
        void onSelectDate(Calendar selectedDate);
    }

    /**
     * Header, week days and six weeks; a long month starting late in the week needs all six.
     */
    private static final int ROWS = 8;

    private final Calendar month = Calendar.getInstance();

    private final Calendar selected = Calendar.getInstance();

    /**
     * Holds keys from key(); marks are only added and never cleared by this class.
     */
    private final Set<Integer> markedDays = new HashSet<>();

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private boolean toDayView = true;

    private boolean selectView = true;

    private Drawable selectedDateBackground;

    private OnDateChangeListener onDateChangeListener;

    private OnMonthChangeListener onMonthChangeListener;

    private OnSelectDateListener onSelectDateListener;

    public ExCalendarView(Context context) {
        this(context, null);
    }

    public ExCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        // Used for both the selection circle and the day dots.
        markPaint.setColor(0xFF1E5AA8);
        // Starts on the month of the current day, which selected holds when created.
        toMonthOf(selected);
    }

    private void toMonthOf(Calendar day) {
        // clear() drops the time fields and day 1 is set explicitly, so DAY_OF_WEEK is the weekday
        // of the month's first day, which firstColumn relies on.
        month.clear();
        month.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), 1);
    }

    private static int key(int year, int month, int day) {
        // Packs a date into one int with a 0-based month, e.g. year Y, month 4, day 7 gives Y *
        // 10000 + 407; month and day below 100 keep keys distinct.
        return (year * 100 + month) * 100 + day;
    }

    /** Selects the day of millis and shows its month. */
    public void setDate(long millis) {
        // The time of day of millis stays in selected but drawing compares only year, month and
        // day.
        selected.setTimeInMillis(millis);
        toMonthOf(selected);
        invalidate();
    }

    public void markDate(int year, int month, int day) {
        markedDays.add(key(year, month, day));
        invalidate();
    }

    /** Whether today is drawn in its own colour. */
    public void setToDayView(boolean toDayView) {
        this.toDayView = toDayView;
        invalidate();
    }

    /** Whether the selected day is drawn on its background. */
    public void setSelectView(boolean selectView) {
        this.selectView = selectView;
        invalidate();
    }

    public void setSelectedDateBackground(Drawable drawable) {
        selectedDateBackground = drawable;
        invalidate();
    }

    public void setOnDateChangeListener(OnDateChangeListener listener) {
        onDateChangeListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        onMonthChangeListener = listener;
    }

    public void setOnSelectDateListener(OnSelectDateListener listener) {
        onSelectDateListener = listener;
    }

    /** Shows the month before (-1) or after (1) the shown one. */
    private void moveMonth(int amount) {
        // The month stays on day 1, so adding months never skips one.
        month.add(Calendar.MONTH, amount);
        invalidate();
        if (onMonthChangeListener != null) {
            // Reports the new month, 0-based.
            onMonthChangeListener.onMonthChanged(month.get(Calendar.YEAR), month.get(Calendar.MONTH));
        }
    }

    /** Column of the month's first day, 0 for the first day of the week. */
    private int firstColumn() {
        // Adding 7 keeps the value non-negative, e.g. a month starting on Wednesday (4) gives (4 -
        // 1 + 7) % 7 = 3 with Sunday first and 2 with Monday first.
        return (month.get(Calendar.DAY_OF_WEEK) - month.getFirstDayOfWeek() + 7) % 7;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellW = getWidth() / 7f;
        float cellH = getHeight() / (float) ROWS;
        // ascent is negative, so subtracting half of descent plus ascent centres the text
        // vertically on the given y.
        float textOffset = (textPaint.descent() + textPaint.ascent()) / 2;
        int year = month.get(Calendar.YEAR);
        int m = month.get(Calendar.MONTH);
        textPaint.setColor(0xFF333333);
        canvas.drawText("<", cellW / 2, cellH / 2 - textOffset, textPaint);
        canvas.drawText(">", getWidth() - cellW / 2, cellH / 2 - textOffset, textPaint);
        canvas.drawText(String.format(Locale.getDefault(), "%d-%02d", year, m + 1), getWidth() / 2f,
                cellH / 2 - textOffset, textPaint);
        String[] weekDays = new DateFormatSymbols().getShortWeekdays();
        for (int col = 0; col < 7; col++) {
            // Maps a column to a Calendar weekday 1..7 counting from the first day of week, e.g.
            // with Monday (2) first, column 6 gives (2 - 1 + 6) % 7 + 1 = 1, Sunday.
            int dayOfWeek = (month.getFirstDayOfWeek() - 1 + col) % 7 + 1;
            // getShortWeekdays is indexed by the Calendar weekday constants 1..7, so element 0 is
            // never read.
            canvas.drawText(weekDays[dayOfWeek], cellW * (col + 0.5f), cellH * 1.5f - textOffset, textPaint);
        }
        Calendar today = Calendar.getInstance();
        int first = firstColumn();
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int day = 1; day <= days; day++) {
            // Cells count from the first day's column, e.g. with first column 3 day 1 is cell 3
            // and day 5 is cell 7, which is row 3, column 0.
            int cell = first + day - 1;
            float left = cellW * (cell % 7);
            float top = cellH * (2 + cell / 7);
            // Year, month and day are compared one by one so that the selected time of day does
            // not matter.
            boolean isSelected = selectView && selected.get(Calendar.YEAR) == year
                    && selected.get(Calendar.MONTH) == m && selected.get(Calendar.DAY_OF_MONTH) == day;
            if (isSelected) {
                if (selectedDateBackground != null) {
                    selectedDateBackground.setBounds((int) left, (int) top, (int) (left + cellW), (int) (top + cellH));
                    selectedDateBackground.draw(canvas);
                } else {
                    canvas.drawCircle(left + cellW / 2, top + cellH / 2, Math.min(cellW, cellH) / 2, markPaint);
                }
            }
            boolean isToday = today.get(Calendar.YEAR) == year && today.get(Calendar.MONTH) == m
                    && today.get(Calendar.DAY_OF_MONTH) == day;
            // The selected day wins (white on its background), then today in its own colour when
            // enabled, otherwise the normal text colour.
            textPaint.setColor(isSelected ? 0xFFFFFFFF : toDayView && isToday ? 0xFFD0021B : 0xFF333333);
            canvas.drawText(String.valueOf(day), left + cellW / 2, top + cellH / 2 - textOffset, textPaint);
            if (markedDays.contains(key(year, m, day))) {
                // A dot near the cell's bottom, its radius a fourteenth of the row height.
                canvas.drawCircle(left + cellW / 2, top + cellH * 0.85f, cellH / 14, markPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Other actions are consumed so that the view keeps getting the gesture up to ACTION_UP,
        // where the tap is handled.
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        float cellW = getWidth() / 7f;
        float cellH = getHeight() / (float) ROWS;
        int row = (int) (event.getY() / cellH);
        // Capped at 6 so a touch at the very right edge stays in the last column.
        int col = Math.min(6, (int) (event.getX() / cellW));
        // Taps on the title cells of the header do nothing.
        if (row == 0) {
            if (col == 0) {
                moveMonth(-1);
            } else if (col == 6) {
                moveMonth(1);
            }
            return true;
        }
        // The inverse of the drawing layout, e.g. first column 3 and a tap in row 2, column 5 give
        // 0 * 7 + 5 - 3 + 1 = 3.
        int day = (row - 2) * 7 + col - firstColumn() + 1;
        // Rejects the week-day row and the empty cells before day 1 and after the last day.
        if (row < 2 || day < 1 || day > month.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            return true;
        }
        // Copying month sets year and month and midnight, then only the day changes.
        selected.setTimeInMillis(month.getTimeInMillis());
        selected.set(Calendar.DAY_OF_MONTH, day);
        invalidate();
        int year = selected.get(Calendar.YEAR);
        int m = selected.get(Calendar.MONTH);
        if (onDateChangeListener != null) {
            onDateChangeListener.onDateChanged(year, m, day);
        }
        if (onSelectDateListener != null) {
            // A clone, so the listener cannot change the view's own selection through it.
            onSelectDateListener.onSelectDate((Calendar) selected.clone());
        }
        return true;
    }
}
