package calendar;

import java.util.Calendar;
import java.util.Locale;

/**
 * Stand-in for the Persian (Shamsi, solar hijri) date library, which is not served. A date is a
 * Shamsi year, month (1-12) and day; the no-argument constructor gives today. Dates print as
 * "yyyy/MM/dd", the form PersianCalendar.formatAsGregorian reads back.
 */
public class ShamsiDate {

    private final int year;
    private final int month;
    private final int day;

    public ShamsiDate() {
        Calendar now = Calendar.getInstance();
        int[] shamsi = fromGregorian(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
        year = shamsi[0];
        month = shamsi[1];
        day = shamsi[2];
    }

    public ShamsiDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public String getDateString() {
        return String.format(Locale.US, "%04d/%02d/%02d", year, month, day);
    }

    public String getShortDate() {
        return getDateString();
    }

    public String toShortDateString() {
        return getDateString();
    }

    /** Days in the given Shamsi month: 31 for months 1-6, 30 for 7-11, 29 or 30 for 12. */
    public static int monthLength(int year, int month) {
        if (month <= 6) return 31;
        if (month <= 11) return 30;
        // The year is leap when the day before the next Nowruz is the 30th of Esfand.
        int[] a = fromGregorian(year + 622, 3, 19);
        int[] b = fromGregorian(year + 622, 3, 20);
        return (a[1] == 12 && a[2] == 30) || (b[1] == 12 && b[2] == 30) ? 30 : 29;
    }

    /** Gregorian year, month (1-12), day to Shamsi {year, month, day}. */
    static int[] fromGregorian(int gy, int gm, int gd) {
        int[] daysBefore = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};
        int gy2 = gm > 2 ? gy + 1 : gy;
        long days = 355666 + 365L * gy + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400 + gd + daysBefore[gm - 1];
        long jy = -1595 + 33 * (days / 12053);
        days %= 12053;
        jy += 4 * (days / 1461);
        days %= 1461;
        if (days > 365) {
            jy += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        if (days < 186)
            return new int[]{(int) jy, 1 + (int) (days / 31), 1 + (int) (days % 31)};
        return new int[]{(int) jy, 7 + (int) ((days - 186) / 30), 1 + (int) ((days - 186) % 30)};
    }
}
