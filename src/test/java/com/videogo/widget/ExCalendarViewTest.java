/*
 * Lays out an ExCalendarView at 700 by 800 in a plain activity, sets it to March 2020 under the US
 * locale and taps cells with synthetic touch events. Three listeners record date changes, month
 * changes and selected dates in lists that the asserts then read in order. The default locale is
 * set inside the test and restored after it, since the column a day lands in depends on the week's
 * first day.
 */
package com.videogo.widget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Picking a day in the playback calendar: a tap on a day selects it, the arrows change month. */
@RunWith(RobolectricTestRunner.class)
public class ExCalendarViewTest {

    /**
     * Captured when the test instance is created, before the test changes the default.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    /**
     * A down and an up at the same point with the same down time, 50 ms apart, make one tap.
     */
    private static void tap(ExCalendarView view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void tapSelectsDayAndArrowsChangeMonth() {
        Locale.setDefault(Locale.US);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ExCalendarView view = new ExCalendarView(activity);
        // Laid out by hand with no parent, so all tap coordinates are in this 700 by 800 box.
        view.layout(0, 0, 700, 800);
        // March 2020 starts on a Sunday, the first column in the US.
        view.setDate(new GregorianCalendar(2020, Calendar.MARCH, 15).getTimeInMillis());
        final List<int[]> dates = new ArrayList<>();
        final List<int[]> months = new ArrayList<>();
        final List<Calendar> selected = new ArrayList<>();
        view.setOnDateChangeListener(new ExCalendarView.OnDateChangeListener() {
            @Override
            public void onDateChanged(int year, int month, int dayOfMonth) {
                dates.add(new int[]{year, month, dayOfMonth});
            }
        });
        view.setOnMonthChangeListener(new ExCalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChanged(int year, int month) {
                months.add(new int[]{year, month});
            }
        });
        view.setOnSelectDateListener(new ExCalendarView.OnSelectDateListener() {
            @Override
            public void onSelectDate(Calendar selectedDate) {
                selected.add(selectedDate);
            }
        });

        // The taps assume seven 100-pixel columns: x = 250 is the third column, Tuesday, and y =
        // 350 the row for the 8th to the 14th, so the tap gives March 10. One tap fires both the
        // date listener and the select listener.
        tap(view, 250, 350);
        assertArrayEquals(new int[]{2020, Calendar.MARCH, 10}, dates.get(0));
        assertEquals(10, selected.get(0).get(Calendar.DAY_OF_MONTH));

        // The top-left corner moves back one month; Calendar months are zero-based, so February
        // arrives as 1.
        tap(view, 50, 50);
        assertArrayEquals(new int[]{2020, Calendar.FEBRUARY}, months.get(0));
        // February 2020 starts on a Saturday: the first row's first cells are empty.
        tap(view, 50, 250);
        assertEquals(1, dates.size());
        // x = 650 is the last column, Saturday, which holds February 1 in that same row.
        tap(view, 650, 250);
        assertArrayEquals(new int[]{2020, Calendar.FEBRUARY, 1}, dates.get(1));
    }
}
