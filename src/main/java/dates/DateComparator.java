/*
 * Static helpers that read dates through Calendar.getInstance, so comparisons use the default time
 * zone; today and yesterday are measured from the current clock at each call.
 */
package dates;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Day comparisons and formatting for message and list dates, in the device's time zone.
 */
public class DateComparator {

    public static boolean isSameDay(Date first, Date second) {
        if (first == null || second == null)
            return false;
        Calendar a = Calendar.getInstance();
        a.setTime(first);
        Calendar b = Calendar.getInstance();
        b.setTime(second);
        // Comparing calendar fields rather than milliseconds means 23:59 and 00:01 of the next day
        // differ, while 00:01 and 23:59 of one day match.
        return a.get(Calendar.ERA) == b.get(Calendar.ERA)
                && a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isToday(Date date) {
        return isSameDay(date, new Date());
    }

    public static boolean isYesterday(Date date) {
        Calendar yesterday = Calendar.getInstance();
        // Calendar.add rolls across month and year ends, so on January 1 this gives December 31 of
        // the year before.
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        return isSameDay(date, yesterday.getTime());
    }

    public static String format(Date date, String pattern) {
        if (date == null)
            return "";
        // Locale.US keeps Western digits and English names whatever the device language.
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }
}
