/*
 * Turns plan time strings of the form hour:minute and comma-separated weekday numbers into display
 * text, and compares two such times. The static helpers parse by splitting on ':' or ',' and need
 * no Context. Only formatWeekDays reads localized strings, through the application context kept at
 * construction. Day numbers run from 0 for Monday to 6 for Sunday.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.elvoro.did.R;

/**
 * 计划管理—时间段
 */
public final class PlanTimeHelper {
    /**
     * Application context taken from the Context passed in, used only for string lookups in
     * formatWeekDays.
     */
    private Context appContext;

    public PlanTimeHelper(Context context) {
        this.appContext = context.getApplicationContext();
    }

    /**
     * 格式化时间
     * 
     * @param time
     * @return
     */
    public static String formatTime(String time) {
        // Null input, or a string with no ':', gives null. Extra fields are ignored, so "9:5" and
        // "9:5:30" both give "09:05". A non-numeric hour or minute throws NumberFormatException.
        String text = null;
        String[] data = time != null ? time.split(":") : null;

        if (data != null && data.length > 1) {
            int hour = Integer.parseInt(data[0]);
            int min = Integer.parseInt(data[1]);

            text = String.format("%1$02d:%2$02d", hour, min);
        }

        return text;
    }

    /**
     * 格式化星期
     * 
     * @param week
     * @return
     */
    public String formatWeekDays(String week) {
        String weekText = "";

        // Only these exact strings get the everyday, workday and weekend words; the same days in
        // another order, such as "4,3,2,1,0", fall to the per-day list below.
        if (TextUtils.isEmpty(week)) {
            return weekText;
        } else if (week.equalsIgnoreCase("0,1,2,3,4,5,6")) {
            weekText = appContext.getString(R.string.everyday);
            return weekText;
        } else if (week.equalsIgnoreCase("0,1,2,3,4")) {
            weekText = appContext.getString(R.string.workday);
            return weekText;
        } else if (week.equalsIgnoreCase("5,6")) {
            weekText = appContext.getString(R.string.weekend);
            return weekText;
        } else {
            StringBuffer sb = new StringBuffer();
            int day = 0;
            String[] data = week.split(",");
            if (data.length > 0) {
                String separator = appContext.getResources().getString(R.string.day_separator);

                for (int i = 0; i < data.length; i++) {
                    try {
                        // An unparsable item becomes 0 and so shows as Monday.
                        day = Integer.parseInt(data[i]);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        day = 0;
                    }

                    // Negative numbers are skipped with no separator, while numbers above 6 still
                    // add a separator but an empty name. Example: "0,2,6" gives Monday, Wednesday
                    // and Sunday joined by day_separator.
                    if (day >= 0) {
                        if (sb.length() > 0) {
                            sb.append(separator);
                        }

                        switch (day) {
                        case 0:
                            weekText = appContext.getResources().getString(R.string.monday);
                            break;
                        case 1:
                            weekText = appContext.getResources().getString(R.string.tuesday);
                            break;
                        case 2:
                            weekText = appContext.getResources().getString(R.string.wednesday);
                            break;
                        case 3:
                            weekText = appContext.getResources().getString(R.string.thursday);
                            break;
                        case 4:
                            weekText = appContext.getResources().getString(R.string.friday);
                            break;
                        case 5:
                            weekText = appContext.getResources().getString(R.string.saturday);
                            break;
                        case 6:
                            weekText = appContext.getResources().getString(R.string.sunday);
                            break;
                        default:
                            weekText = "";
                            break;
                        }
                        sb.append(weekText);
                    }
                }
            }
            weekText = sb.toString();
            return weekText;
        }
    }

    /**
     * 分解星期
     * 
     * @param week
     * @return
     */
    public static int[] parseWeekDays(String week) {
        // Returns null for null or empty input, and otherwise one int per comma item; for example,
        // "0,5,6" gives {0, 5, 6}. A non-numeric item throws NumberFormatException.
        int[] data = null;

        if (week != null && !"".equals(week)) {
            String[] weeks = week.split(",");
            data = new int[weeks.length];

            for (int i = 0; i < weeks.length; i++) {
                data[i] = Integer.parseInt(weeks[i]);
            }
        }

        return data;
    }

    /**
     * 比较时间，beginTime 是否小于 endTime
     * 
     * @param beginTime
     * @param endTime
     * @return
     */
    public static boolean isBeforeTime(String beginTime, String endTime) {
        // A time that is null or has no ':' counts as 00:00. The result is true only when the end
        // is strictly later than the start on the same day, so "08:30" to "08:30" and "23:00" to
        // "01:00" both give false.
        boolean isBefore = true;
        String[] beginData = beginTime != null ? beginTime.split(":") : null;
        int beginHour = 0;
        int beginMin = 0;
        int endHour = 0;
        int endMin = 0;

        if (beginData != null && beginData.length > 1) {
            beginHour = Integer.parseInt(beginData[0]);
            beginMin = Integer.parseInt(beginData[1]);
        }

        String[] endData = endTime != null ? endTime.split(":") : null;

        if (endData != null && endData.length > 1) {
            endHour = Integer.parseInt(endData[0]);
            endMin = Integer.parseInt(endData[1]);
        }

        if (endHour > beginHour || (endHour == beginHour && endMin > beginMin)) {
            isBefore = true;
        } else {
            isBefore = false;
        }

        return isBefore;
    }

    /**
     * 比较时间, beginTime 是否大于 endTime
     * 
     * @param beginTime
     * @param endTime
     * @return
     */
    public static boolean isAfterTime(String beginTime, String endTime) {
        // Mirrors isBeforeTime with the same 00:00 default. It is true only when the end is
        // strictly earlier, so "23:00" to "01:00" gives true, and equal times give false here as
        // well.
        boolean isAfter = true;

        String[] beginData = beginTime != null ? beginTime.split(":") : null;
        int beginHour = 0;
        int beginMin = 0;
        int endHour = 0;
        int endMin = 0;

        if (beginData != null && beginData.length > 1) {
            beginHour = Integer.parseInt(beginData[0]);
            beginMin = Integer.parseInt(beginData[1]);
        }

        String[] endData = endTime != null ? endTime.split(":") : null;

        if (endData != null && endData.length > 1) {
            endHour = Integer.parseInt(endData[0]);
            endMin = Integer.parseInt(endData[1]);
        }

        if (endHour < beginHour || (endHour == beginHour && endMin < beginMin)) {
            isAfter = true;
        } else {
            isAfter = false;
        }

        return isAfter;
    }

}
