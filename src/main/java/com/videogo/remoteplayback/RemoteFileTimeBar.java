/*
 * Draws a playback day as a horizontal strip. Recordings from a RemoteFileSearch become
 * rectangles, device files in the lower half and cloud files in the upper half, with hour ticks
 * along the top. Pixel and time conversions share one linear scale of 24 hours across 24 *
 * hourWidth pixels, and both clamp to the day, so getTime and getScrollPosition invert each other
 * up to rounding.
 */
package com.videogo.remoteplayback;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.videogo.restful.bean.resp.CloudFile;
import com.videogo.util.DateTimeUtil;

import java.util.Calendar;

/**
 * The 24 hours of a playback day as a bar that scrolls under a fixed pointer: the device's
 * recordings in one colour, the cloud files in another. Half a screen of margin on each side lets
 * 00:00 and 24:00 reach the pointer in the middle, so scroll position x stands for the time
 * dayStart + x * (24 h / hours width).
 */
public class RemoteFileTimeBar extends View {
    private static final long DAY_MS = 24 * 3600 * 1000L;

    private final Paint paint = new Paint();
    private final int hourWidth;
    private final int margin;
    private long dayStart;
    private RemoteFileSearch search;

    public RemoteFileTimeBar(Context context) {
        this(context, null);
    }

    public RemoteFileTimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // 60 dp per hour: at density 2, each hour is 120 px and the day is 2880 px.
        hourWidth = (int) (60 * density);
        // Taken once from the screen width, not from the view's width.
        margin = context.getResources().getDisplayMetrics().widthPixels / 2;
        setDay(Calendar.getInstance());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is the day plus both margins: at 120 px an hour on a 1080 px screen, 2880 +
        // 1080 = 3960 px. The height follows the parent's spec.
        setMeasuredDimension(24 * hourWidth + 2 * margin, getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    /** The day the bar covers, from its 00:00. */
    public void setDay(Calendar day) {
        Calendar start = (Calendar) day.clone();
        start.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        start.set(Calendar.MILLISECOND, 0);
        dayStart = start.getTimeInMillis();
        invalidate();
    }

    /** The recordings shown; null shows none. */
    public void setSearch(RemoteFileSearch search) {
        this.search = search;
        invalidate();
    }

    public RemoteFileSearch getSearch() {
        return search;
    }

    /** The time a scroll position stands for. */
    public Calendar getTime(int scrollX) {
        // At 120 px per hour, scrollX 1440 gives 1440 * 86400000 / 2880 = 43200000 ms, which is
        // 12:00. Negative positions clamp to 00:00, and positions past 2880 clamp to 24:00.
        long offset = Math.max(0, Math.min(DAY_MS, scrollX * DAY_MS / (24L * hourWidth)));
        return DateTimeUtil.toCalendar(dayStart + offset);
    }

    /** The scroll position of a time of the day. */
    public int getScrollPosition(long time) {
        long offset = Math.max(0, Math.min(DAY_MS, time - dayStart));
        // Inverse of getTime: 43200000 ms into the day maps to 43200000 * 2880 / 86400000 = 1440.
        // The long product avoids int overflow, and times outside the day clamp to 0 or to the
        // full width.
        return (int) (offset * 24L * hourWidth / DAY_MS);
    }

    private float x(long time) {
        return margin + getScrollPosition(time);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        if (search != null) {
            paint.setColor(Color.rgb(0x4C, 0xAF, 0x50));
            for (RemoteFileInfo file : search.remoteFiles) {
                // Recordings that reach past either midnight are cut at the bar's ends by the
                // clamping in getScrollPosition.
                canvas.drawRect(x(file.startTime.getTimeInMillis()), height / 2f, x(file.stopTime.getTimeInMillis()), height, paint);
            }
            paint.setColor(Color.rgb(0x21, 0x96, 0xF3));
            for (CloudFile file : search.cloudFiles) {
                Calendar start = DateTimeUtil.d(file.getStartTime());
                Calendar stop = DateTimeUtil.d(file.getStopTime());
                // A cloud file is drawn only when both of its calendars are non-null.
                if (start != null && stop != null) {
                    canvas.drawRect(x(start.getTimeInMillis()), 0, x(stop.getTimeInMillis()), height / 2f, paint);
                }
            }
        }
        paint.setColor(Color.GRAY);
        // Draws 25 ticks, hours 0 through 24 inclusive, so both ends of the day are marked.
        for (int hour = 0; hour <= 24; hour++) {
            float x = margin + hour * hourWidth;
            canvas.drawLine(x, 0, x, height / 4f, paint);
        }
    }
}
