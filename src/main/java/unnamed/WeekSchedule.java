/*
 * Builds display text for the next start and end of a daily time window that repeats on chosen
 * weekdays, using GMT+8 whatever the device's zone. Weekdays are indexed 0 for Monday through 6
 * for Sunday, and days marks the active ones, parsed from dayList in the constructor.
 * nextStartText and nextEndText scan from today through one week ahead for the first qualifying
 * day. Each labels that day as today, tomorrow, "next" plus a weekday name, or a weekday name,
 * then appends HH:mm. The defaults describe a 00:00 to 00:00-next-day window on all seven days.
 */
package unnamed;

import android.content.Context;

import com.videogosdk.R;

import java.util.Calendar;
import java.util.TimeZone;

public final class WeekSchedule
{
    private int startHour = 0;
    private int startMinute = 0;
    private int endHour = 0;
    private int endMinute = 0;
    /**
     * When true, the end time falls on the day after the start, and the code adds 24 to endHour.
     */
    private boolean endNextDay = true;
    private String dayList = "0,1,2,3,4,5,6";
    private boolean[] days = new boolean[7];
    private Context context;

    public WeekSchedule(Context context)
    {
        // Stores the application context, which lives as long as the process.
        this.context = context.getApplicationContext();
        for (String day : dayList.split(","))
        {
            // Each comma-separated entry must be an integer from 0 to 6; anything else throws
            // NumberFormatException or ArrayIndexOutOfBoundsException.
            days[Integer.parseInt(day.trim())] = true;
        }
    }

    public final String nextStartText()
    {
        Calendar calendar = Calendar.getInstance();
        // Setting the zone makes the get calls below compute fields in GMT+8.
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        int today = toDayIndex(calendar.get(Calendar.DAY_OF_WEEK));
        int nowHour = calendar.get(Calendar.HOUR_OF_DAY);
        int nowMinute = calendar.get(Calendar.MINUTE);
        // True while the current time is before today's start, so today still qualifies: start
        // 08:00 and now 07:30 gives true.
        boolean past = nowHour < startHour || (nowHour == startHour && nowMinute < startMinute);
        int successDay = -1;
        int successHour = -1;
        int successMinute = -1;

        // Going up to today+7 finds the same weekday next week when today is the only active day
        // and its start has passed; for a Wednesday (2), that is day 9, and 9 % 7 = 2.
        for (int day = today; day <= today + 7; day++)
        {
            if (days[day % 7] && (day != today || past))
            {
                successDay = day;
                successHour = startHour;
                successMinute = startMinute;
                break;
            }
        }

        // The values stay -1 only when no day is active, giving null.
        if (successDay != -1 && successHour != -1 && successMinute != -1)
        {
            String time = String.format("%1$02d:%2$02d", successHour, successMinute);

            // Offsets 0 and 1 give today and tomorrow, 7 gives "next" plus the name, and others
            // give the name: today 5 (Saturday) with day 7 gives dayName(0), Monday.
            String dayName = successDay == today ? context.getResources().getString(R.string.today) : successDay == today + 1 ? context.getResources().getString(R.string.tomorrow) : successDay > today + 6 ? context.getResources()
                    .getString(R.string.next) + dayName(successDay % 7) : dayName(successDay % 7);

            return dayName + time;
        }

        return null;
    }

    public final String nextEndText()
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        int today = toDayIndex(calendar.get(Calendar.DAY_OF_WEEK));
        int nowHour = calendar.get(Calendar.HOUR_OF_DAY);
        int nowMinute = calendar.get(Calendar.MINUTE);
        // With endNextDay the end hour is 24 or more, so any time today is before it: end 00:00
        // becomes 24:00, and 23:59 counts as future.
        boolean future = nowHour < endHour + (endNextDay ? 24 : 0) || (nowHour == endHour + (endNextDay ? 24 : 0) && nowMinute < endMinute);

        // Equal start and end with endNextDay set is a 24-hour window; back-to-back active days
        // merge, so the end is the start of the first inactive day after an active one.
        boolean fullDaySchedule = (endHour == startHour && endMinute == startMinute) && endNextDay;

        int successDay = -1;
        int successHour = -1;
        int successMinute = -1;

        if (fullDaySchedule)
        {
            boolean dayBefore = false;
            // dayBefore starts false, so today itself is never chosen. With Monday–Friday active
            // and today Wednesday, Saturday is found; with all seven active, as by default,
            // nothing is found and the result is null.
            for (int day = today; day <= today + 7; day++)
            {
                if (dayBefore && !days[day % 7])
                {
                    successDay = day;
                    successHour = startHour;
                    successMinute = startMinute;
                    break;
                }
                else
                {
                    dayBefore = days[day % 7];
                }
            }
        }
        else
        {
            for (int day = today; day <= today + 7; day++)
            {
                if (days[day % 7] && (day != today || future))
                {
                    successDay = day;
                    // The hour may be 24 or more here and is rolled into the next day below.
                    successHour = endHour + (endNextDay ? 24 : 0);
                    successMinute = endMinute;
                    break;
                }
            }
        }

        if (successDay != -1 && successHour != -1 && successMinute != -1)
        {
            // Rolls over past midnight: 25:30 on day 3 becomes 01:30 on day 4, which may push the
            // day to today+8 and a "next" label.
            if (successHour >= 24)
            {
                successHour -= 24;
                successDay += 1;
            }

            String time = String.format("%1$02d:%2$02d", successHour, successMinute);
            String dayText = successDay == today ? context.getResources().getString(R.string.today) : successDay == today + 1 ? context.getResources().getString(R.string.tomorrow) : successDay > today + 6 ? context.getResources()
                    .getString(R.string.next) + dayName(successDay % 7) : dayName(successDay % 7);

            return dayText + time;
        }

        return null;
    }

    /**
     * Maps Calendar.DAY_OF_WEEK (1 Sunday through 7 Saturday) to Monday-first indexes; values
     * outside 1 to 7 give 0.
     */
    private static int toDayIndex(int day)
    {
        int index = 0;

        switch (day)
        {
            case 1:
                index = 6;
                break;
            case 2:
                index = 0;
                break;
            case 3:
                index = 1;
                break;
            case 4:
                index = 2;
                break;
            case 5:
                index = 3;
                break;
            case 6:
                index = 4;
                break;
            case 7:
                index = 5;
                break;
            default:
                break;
        }

        return index;
    }

    /**
     * An index outside 0 to 6 returns an empty string.
     */
    private String dayName(int dayIndex)
    {
        switch (dayIndex)
        {
            case 0:
                return context.getResources().getString(R.string.monday);
            case 1:
                return context.getResources().getString(R.string.tuesday);
            case 2:
                return context.getResources().getString(R.string.wednesday);
            case 3:
                return context.getResources().getString(R.string.thursday);
            case 4:
                return context.getResources().getString(R.string.friday);
            case 5:
                return context.getResources().getString(R.string.saturday);
            case 6:
                return context.getResources().getString(R.string.sunday);
        }

        return "";
    }
}
