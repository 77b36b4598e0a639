/*
 * Converts Jalali dates to Gregorian. formatAsGregorian parses a "year/month/day" string.
 * toGregorian turns the date into a day count from a fixed epoch and splits the count into 400-,
 * 100-, 4- and 1-year spans and then months; the result is formatted as yyyy/MM/dd. JalaliDate
 * carries both dates with a zero-based month. The month-length tables drive both the Jalali month
 * sum and the Gregorian month split.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class PersianCalendar extends Calendar {


    /**
     * Each array is indexed by Calendar field constants, from ERA (0) to DST_OFFSET (16).
     */
    static final int[] MIN_VALUES = {
            0,            // ERA
            1,            // YEAR
            0,            // MONTH
            1,            // WEEK_OF_YEAR
            0,            // WEEK_OF_MONTH
            1,            // DAY_OF_MONTH
            1,            // DAY_OF_YEAR
            7,            // DAY_OF_WEEK
            1,            // DAY_OF_WEEK_IN_MONTH
            0,            // AM_PM
            0,            // HOUR
            0,            // HOUR_OF_DAY
            0,            // MINUTE
            0,            // SECOND
            0,            // MILLISECOND
            -13 * 60 * 60 * 1000,    // ZONE_OFFSET (-13 hours)
            0, // DST_OFFSET

    };
    static final int[] LEAST_MAX_VALUES = {
            1,            // ERA (BC AC)
            292269054,    // YEAR
            11,            // MONTH
            52,            // WEEK_OF_YEAR
            4,            // WEEK_OF_MONTH
            28,            // DAY_OF_MONTH
            365,            // DAY_OF_YEAR
            6,            // DAY_OF_WEEK
            4,            // DAY_OF_WEEK_IN_MONTH
            1,            // AM_PM
            11,            // HOUR
            23,            // HOUR_OF_DAY
            59,            // MINUTE
            59,            // SECOND
            999,        // MILLISECOND
            14 * 60 * 60 * 1000,    // ZONE_OFFSET (14 hours)
            20 * 60 * 1000, // DST_OFFSET (20 minutes)
    };
    static final int[] MAX_VALUES = {
            1,            // ERA
            292278994,    // YEAR
            11,            // MONTH
            53,            // WEEK_OF_YEAR
            6,            // WEEK_OF_MONTH
            31,            // DAY_OF_MONTH
            366,            // DAY_OF_YEAR
            6,            // DAY_OF_WEEK
            6,            // DAY_OF_WEEK_IN_MONTH
            1,            // AM_PM
            11,            // HOUR
            23,            // HOUR_OF_DAY
            59,            // MINUTE
            59,            // SECOND
            999,        // MILLISECOND
            14 * 60 * 60 * 1000,    // ZONE_OFFSET (14 hours)
            2 * 60 * 60 * 1000, // DST_OFFSET (2 hours)
    };

    /**
     * February is listed as 28 days; toGregorian adds the leap day itself at index 1.
     */
    public static int[] DAYS_IN_MONTH = new int[]{31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
    /**
     * Six 31-day months, five 30-day months, then 29 days: the month lengths of a common Jalali
     * year.
     */
    public static int[] DAYS_IN_PERSIAN_MONTH = new int[]{31, 31, 31, 31, 31, 31, 30, 30, 30, 30, 30, 29};

    private static TimeZone DEFAULT_TIME_ZONE = TimeZone.getDefault();

    private static boolean isInitialized = false;


    /**
     * Month is zero-based, as in Calendar.MONTH. toString prints the raw fields, so the month
     * shows one lower than written dates.
     */
    public static class JalaliDate {

        private int year;
        private int month;
        private int day;

        public JalaliDate(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }

        public int getDay() {
            return day;
        }

        public int getMonth() {
            return month;
        }

        public int getYear() {
            return year;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public void setYear(int year) {
            this.year = year;
        }

        @Override
        public String toString() {
            return String.valueOf(getYear()) + "/" + String.valueOf(getMonth()) + "/" + String.valueOf(getDay());
        }
    }

    /**
     * The month in the input is 1-based and converted to zero-based here. Empty input gives "".
     * Fewer than three parts, or non-numeric parts, throw.
     */
    public static String formatAsGregorian(String date) {
        if (date.isEmpty()) {
            return "";
        }
        String[] valueFormat = date.split("/");

        JalaliDate jDate = new JalaliDate(Integer.parseInt(valueFormat[0]), Integer.parseInt(valueFormat[1]) - 1, Integer.parseInt(valueFormat[2]));
        JalaliDate gDate = toGregorian(jDate);

        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(gDate.getYear(), gDate.getMonth(), gDate.getDay());
        Date convertedTime = calendar.getTime();
        SimpleDateFormat originFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH);
        return originFormat.format(convertedTime);
    }


    /**
     * Example at the epoch: Jalali 979, month index 0, day 1 gives jy 0 and jd 0, so the count is
     * 79. gy is 1600, a leap year, and 79 is below 366. Subtracting January's 31 and February's 29
     * leaves 19, giving month index 2, day 20.
     */
    public static JalaliDate toGregorian(JalaliDate jalaliDate) {
        int gy, gm, gd;
        int jy = jalaliDate.getYear(), jm = jalaliDate.getMonth(), jd = jalaliDate.getDay();
        if (jm > 11 || jm < -11) throw new IllegalArgumentException();
        // Shift the year to the algorithm's epoch and make the day zero-based; the passed date is updated too
        jy -= 979;
        jd -= 1;
        jalaliDate.setYear(jy);
        jalaliDate.setDay(jd);

        // Counts days in the elapsed years: 365 per year, 8 leap days per full 33-year cycle, and
        // (jy % 33 + 3) / 4 leap days in the partial cycle.
        int jDayNo = 365 * jy + (jy / 33) * 8 + (int) Math.floor((jy % 33 + 3) / 4);

        for (int i = 0; i < jm; ++i)
            jDayNo += DAYS_IN_PERSIAN_MONTH[i];


        // The 79 places the epoch on day 79 of Gregorian 1600.
        jDayNo += jd + 79;


        gy = 1600 + 400 * (int) Math.floor(jDayNo / 146097); /* 146097 = 365*400 + 400/4 - 400/100 + 400/400 */
        jDayNo = jDayNo % 146097;

        // leap tells whether the Gregorian year reached has a 29-day February. It starts true
        // because the first year of each 400-year span is leap.
        boolean leap = true;
        if (jDayNo >= 36525) /* 36525 = 365*100 + 100/4 */
        {
            // Centuries after the first have 36524 days because their first year is not leap. A
            // date inside that first 365-day year clears leap; a later date is bumped by one, so
            // the 4-year split sees the usual 1461-day layout.
            jDayNo--;
            gy += 100 * (int) Math.floor(jDayNo / 36524); /* 36524 = 365*100 + 100/4 - 100/100 */
            jDayNo = jDayNo % 36524;

            if (jDayNo >= 365)
                jDayNo++;
            else
                leap = false;
        }

        gy += 4 * (int) Math.floor(jDayNo / 1461); /* 1461 = 365*4 + 4/4 */
        jDayNo %= 1461;

        // Past the first 366 days of a 4-year block, the date lies in one of its three common
        // years.
        if (jDayNo >= 366) {
            leap = false;
            jDayNo--;
            gy += (int) Math.floor(jDayNo / 365);
            jDayNo = jDayNo % 365;
        }

        int i;
        // Subtracts month lengths, with 29 for February in a leap year, until the rest fits; i
        // becomes the zero-based month and the rest plus 1 the day.
        for (i = 0; jDayNo >= DAYS_IN_MONTH[i] + (i == 1 && leap ? 1 : 0); i++)
            jDayNo -= DAYS_IN_MONTH[i] + (i == 1 && leap ? 1 : 0);
        gm = i;
        gd = jDayNo + 1;

        return new JalaliDate(gy, gm, gd);
    }

    @Override
    protected void computeFields() {
        throw new AbstractMethodError();

    }

    @Override
    protected void computeTime() {
        throw new AbstractMethodError();

    }

    // The Calendar API itself is not implemented; only the static helpers are usable.
    @Override
    public void add(int field, int amount) {
        throw new AbstractMethodError();
    }

    @Override
    public void roll(int field, boolean up) {
        throw new AbstractMethodError();
    }

    @Override
    public int getMinimum(int field) {
        throw new AbstractMethodError();
    }

    @Override
    public int getMaximum(int field) {
        throw new AbstractMethodError();
    }

    @Override
    public int getGreatestMinimum(int field) {
        throw new AbstractMethodError();
    }

    @Override
    public int getLeastMaximum(int field) {
        throw new AbstractMethodError();
    }

}
