/*
 * Pairs a start and end Calendar. compareTo orders by start alone, casts its argument to
 * TimeRange, and needs both starts non-null.
 */
package unnamed;

import java.util.Calendar;

/**
 * 时间范围封装类,按开始时间排序
 * 
 */
public final class TimeRange implements Comparable {
    public Calendar start = null;
    public Calendar end = null;

    @Override
    public int compareTo(Object o) {
        TimeRange oStart = (TimeRange) o;
        return this.start.compareTo(oStart.start);
    }

    public TimeRange(Calendar s, Calendar e) {
        start = s;
        end = e;
    }
}
