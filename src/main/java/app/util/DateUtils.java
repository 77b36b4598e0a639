/*
 * Converts between date and time strings, Date values and display text, creating a new
 * SimpleDateFormat inside each call so that no formatter is shared. Most methods parse a fixed
 * pattern. They then either reformat the time directly or pass the Date to the inner PersianDate
 * class, which turns the Gregorian year, month and day of the default time zone into Persian
 * calendar fields and Persian month and weekday names. Parse failures are printed and replaced by
 * a fallback value (an empty string, false or the current time) instead of being thrown. The
 * methods keep no state between calls and need no call order.
 */
package app.util;

import android.text.TextUtils;
import android.util.Pair;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import dates.DateComparator;

public class DateUtils {

    /**
     * Lengths of the twelve Persian months in a year whose last month has 29 days.
     */
    public static int[] persianMonthDays = new int[]{31, 31, 31, 31, 31, 31, 30, 30, 30, 30, 30, 29};
    /**
     * Gregorian month lengths for a non-leap year, with February at 28.
     */
    public static int[] gregorianMonthDays = new int[]{31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
    /**
     * Reads "yyyy-MM-dd'T'HH:mm:ss" text. Null gives null, while empty or unparsable text gives
     * the current time. The UTC parse and format round trip returns the same wall-clock text, with
     * lenient overflow normalised (day 32 rolls into the next month). The second parse then reads
     * that text in the default zone, so "2020-01-01T10:00:00" comes back as 10:00 local time. Text
     * after the seconds, such as ".123", is ignored by parse.
     */
    public static Date parseUtcDate(String dateStr) {
        if (dateStr == null) return null;
        if (TextUtils.isEmpty(dateStr))
            return new Date();
        Date date = null;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        try {
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            date = simpleDateFormat.parse(dateStr);
            String formatted = simpleDateFormat.format(date);
            simpleDateFormat.setTimeZone(TimeZone.getDefault());
            date = simpleDateFormat.parse(formatted);
        } catch (ParseException e) {
            e.printStackTrace();
            date = new Date();
        }
        return date;
    }


    /**
     * Sends the text through a lenient parse and format, so "2020-02-30 10:00:00" becomes
     * "2020-03-01 10:00:00". If parsing fails, date keeps the current time and that moment is
     * returned formatted.
     */
    public static String normalizeDateTime(String dateStr) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = new Date();
        try {
            date = simpleDateFormat.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return simpleDateFormat.format(date);
    }


    /**
     * The parsed "yyyy/MM/dd" value is local midnight at the start of that day, so today's date
     * already returns false. Empty input counts as future, while unparsable input returns false.
     */
    public static boolean isFutureDate(String dateStr) {
        if (TextUtils.isEmpty(dateStr)) return true;
        Date date = null;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        Date now = new Date();
        try {
            date = simpleDateFormat.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
        return now.before(date);
    }

    /**
     * Both "HH:mm" values parse onto the same epoch day, so no wrap past midnight is considered.
     * For example, "09:00" to "17:30" gives true and "22:00" to "06:00" gives false. Empty or
     * equal inputs return true without parsing, and a parse failure returns false.
     */
    public static boolean isTimeAfter(String startTime, String endTime) {
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime) || startTime.equals(endTime)) {
            return true;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
        try {
            Date start = sdf.parse(startTime);
            Date end = sdf.parse(endTime);
            return end.after(start);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Mirror of isTimeAfter, true when end is strictly earlier, so "22:00" to "06:00" gives true.
     * Empty or equal inputs also return true here, so both methods agree on those cases.
     */
    public static boolean isTimeBefore(String startTime, String endTime) {
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime) || startTime.equals(endTime)) {
            return true;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
        try {
            Date start = sdf.parse(startTime);
            Date end = sdf.parse(endTime);
            return end.before(start);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns (time, Persian date) for "yyyy-MM-dd'T'HH:mm:ss.SSS" text read in the default zone,
     * with null meaning now. Only the day is zero-padded, so year 1402, month 3, day 5 gives
     * "1402/3/05". Any exception leaves both values empty.
     */
    public static Pair<String, String> toTimeAndPersianDate(String rawDate) {
        String shamsi = "";
        String time = "";
        try {
            SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.getDefault());
            SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm", Locale.getDefault());

            Date date = new Date();
            if (rawDate != null) {
                date = sdfDate.parse(rawDate);
            }
            // PersianDate is a non-static inner class, so a throwaway DateUtils instance is needed
            // to construct it. The other converters use the same pattern.
            PersianDate pdate = new DateUtils().new PersianDate(date);
            time = sdfTime.format(date);
            String day = pdate.day < 10 ? "0" + pdate.day : String.valueOf(pdate.day);
            shamsi = pdate.year + "/" + pdate.month + "/" + day;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new Pair<>(time, shamsi);
    }
    /**
     * Same input and fallbacks as toTimeAndPersianDate, but the second value is SimpleDateFormat's
     * "dd MMM" in the default locale with no PersianDate conversion, such as "05 Mar" in an
     * English locale.
     */
    public static Pair<String, String> toTimeAndDayMonth(String rawDate) {
        String shamsi = "";
        String time = "";
        try {
            SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.getDefault());
            SimpleDateFormat sdfMonthName = new SimpleDateFormat("dd MMM", Locale.getDefault());
            SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm", Locale.getDefault());

            Date date = new Date();
            if (rawDate != null) {
                date = sdfDate.parse(rawDate);
            }
            time = sdfTime.format(date);
            shamsi = sdfMonthName.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new Pair<>(time, shamsi);
    }

    /**
     * Reads the timestamp as UTC and shows it in the default zone as Persian month name,
     * zero-padded day, a comma, two spaces and "HH:mm". PersianDate reads the Date's local fields,
     * so the month and day also follow the default zone. Unparsable text gives an empty string.
     */
    public static String formatPersianDateLine(String dateStr) {
        if (dateStr == null) return null;
        SimpleDateFormat formatDateTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.getDefault());
        SimpleDateFormat formatTime = new SimpleDateFormat("HH:mm", Locale.getDefault());
        final TimeZone utcZone = TimeZone.getTimeZone("UTC");
        formatDateTime.setTimeZone(utcZone);
        formatTime.setTimeZone(TimeZone.getDefault());
        Date date = null;
        try {
            date = formatDateTime.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        PersianDate persianDate = new DateUtils().new PersianDate(date);
        String day = persianDate.day < 10 ? "0" + persianDate.day : String.valueOf(persianDate.day);
        return persianDate.monthName + " " + day + ",  " + formatTime.format(date);
    }


    /**
     * The argument is multiplied by 1000, so it is read as seconds since the epoch, while
     * formatTimeFromMillis takes milliseconds. Values above about 9.2e15 overflow the product.
     * Formatting to "yyyy-MM-dd" and parsing back drops the time of day before conversion.
     */
    public static String toPersianDateFromMillis(long millis) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String str = simpleDateFormat.format(new Date(millis * 1000));
        simpleDateFormat.setTimeZone(TimeZone.getDefault());
        Date date = null;
        try {
            date = simpleDateFormat.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        PersianDate persianDate = new DateUtils().new PersianDate(date);
        return persianDate.year + "/" + persianDate.month + "/" + persianDate.day;
    }

    /**
     * Same fields joined by hyphens without padding. date must be non-null, because PersianDate
     * reads its fields directly.
     */
    public static String toPersianDateString(Date date) {
        PersianDate persianDate = new DateUtils().new PersianDate(date);
        return persianDate.year + "-" + persianDate.month + "-" + persianDate.day;
    }

    /**
     * Reads a Gregorian "yyyy/MM/dd" string as local midnight, so "2023/03/21" gives "1402/1/1".
     * Unparsable text gives an empty string.
     */
    public static String toPersianDateFromSlash(String dateStr) {
        if (dateStr == null) return null;
        Date date = null;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        try {
            date = simpleDateFormat.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        PersianDate persianDate = new DateUtils().new PersianDate(date);
        return persianDate.year + "/" + persianDate.month + "/" + persianDate.day;
    }

    /**
     * When DateComparator.isToday accepts the parsed Date, only the local "HH:mm" is returned.
     * Otherwise the Persian date with zero-padded month and day is appended, as in "14:05
     * 1402/03/07". Null and any exception both give an empty string.
     */
    public static String formatPersianDateTime(String dateStr) {
        if (dateStr == null) return "";
        try {
            SimpleDateFormat formatDateTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.getDefault());
            SimpleDateFormat formatTime = new SimpleDateFormat("HH:mm", Locale.getDefault());
            final TimeZone utcZone = TimeZone.getTimeZone("UTC");
            formatDateTime.setTimeZone(utcZone);
            formatTime.setTimeZone(TimeZone.getDefault());
            Date now = new Date();
            Date date = formatDateTime.parse(dateStr);
            PersianDate persianDate = new DateUtils().new PersianDate(date);
            String month = persianDate.month < 10 ? "0" + persianDate.month : String.valueOf(persianDate.month);
            String day = persianDate.day < 10 ? "0" + persianDate.day : String.valueOf(persianDate.day);
            boolean isToday = DateComparator.isToday(date);
            if (isToday) {
                return formatTime.format(date);
            } else {
                return formatTime.format(date) + " " + persianDate.year + "/" + month + "/" + day;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Takes milliseconds since the epoch and formats the local hour and minute.
     */
    public static String formatTimeFromMillis(long millis) {
        try {
            SimpleDateFormat time = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return time.format(new Date(millis));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Drops the seconds, so "08:30:45" gives "08:30". Null gives null and unparsable text gives an
     * empty string.
     */
    public static String toHourMinute(String timeStr) {
        if (timeStr == null) return null;
        SimpleDateFormat formatSec = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        SimpleDateFormat formatHourMinute = new SimpleDateFormat("HH:mm", Locale.getDefault());
        Date date = null;
        try {
            date = formatSec.parse(timeStr);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        return formatHourMinute.format(date);
    }

    /**
     * Formats the current instant in UTC in the same pattern that formatPersianDateLine and
     * formatPersianDateTime parse as UTC, so its output can be passed back to them.
     */
    public static String nowUtcIsoString() {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.getDefault());
            TimeZone utcZone = TimeZone.getTimeZone("UTC");
            sdf.setTimeZone(utcZone);
            return sdf.format(new Date());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Appends zero seconds, so "08:30" gives "08:30:00", using Locale.US unlike the other methods.
     * Parse reads only the leading "HH:mm", so "08:30:45" also becomes "08:30:00".
     */
    public static String toHourMinuteSecond(String timeStr) {
        if (timeStr == null) return null;
        SimpleDateFormat formatSec = new SimpleDateFormat("HH:mm", Locale.US);
        SimpleDateFormat formatHourMinute = new SimpleDateFormat("HH:mm:ss", Locale.US);
        Date date = null;
        try {
            date = formatSec.parse(timeStr);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        return formatHourMinute.format(date);
    }

    /**
     * Holds one Date converted to Persian year, month and day plus month and weekday names, all
     * set once in the constructor.
     */
    private class PersianDate {
        int year;
        int month;
        int day;
        public String weekdayName;
        public String monthName;

        public PersianDate(Date date) {
            this.weekdayName = "";
            this.monthName = "";
            this.setFromDate(date);
        }

        private void setFromDate(Date date) {
            // The deprecated Date getters report fields in the default time zone, so one instant
            // can map to different days in different zones.
            int gYear = date.getYear() + 1900;
            int gMonth = date.getMonth() + 1;
            int gDay = date.getDate();
            int weekDay = date.getDay();
            // Cumulative days before each Gregorian month in a common year (gdm) and a leap year
            // (gdm2), used to turn month and day into a day-of-year count.
            int[] gdm = new int[]{0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};
            int[] gdm2 = new int[]{0, 31, 60, 91, 121, 152, 182, 213, 244, 274, 305, 335};
            int pYear = 0;
            int pMonth = 0;
            int pDay = 0;
            if (gYear % 4 != 0) {
                pDay = gdm[gMonth - 1] + gDay;
                // After day 79 the date lies in the new Persian year: the first 186 days form six
                // 31-day months and the rest form 30-day months. For 2023-03-21 the count is 59 +
                // 21 = 80, which becomes 1 after subtracting 79, giving month 1, day 1, year 2023
                // - 621 = 1402.
                if (pDay > 79) {
                    pDay -= 79;
                    if (pDay <= 186) {
                        // An exact multiple of 31 is the last day of the earlier month, not day 0
                        // of the next, so a count of 31 gives month 1, day 31.
                        if (pDay % 31 != 0) {
                            pMonth = 1 + pDay / 31;
                            pDay %= 31;
                        } else {
                            pMonth = pDay / 31;
                            pDay = 31;
                        }
                        pYear = gYear - 621;
                    } else {
                        pDay -= 186;
                        if (pDay % 30 != 0) {
                            pMonth = 7 + pDay / 30;
                            pDay %= 30;
                        } else {
                            pMonth = 6 + pDay / 30;
                            pDay = 30;
                        }
                        pYear = gYear - 621;
                    }
                } else {
                    // Days up to 79 belong to months 10 to 12 of the previous Persian year, and
                    // adding 10 (or 11 after 1996 when the year is one past a multiple of 4)
                    // aligns them. For 2023-01-01 the count is 1 + 10 = 11, giving month 10, day
                    // 11, year 1401.
                    int test = gYear > 1996 && gYear % 4 == 1 ? 11 : 10;
                    pDay += test;
                    if (pDay % 30 != 0) {
                        pMonth = 10 + pDay / 30;
                        pDay %= 30;
                    } else {
                        pMonth = 9 + pDay / 30;
                        pDay = 30;
                    }
                    pYear = gYear - 622;
                }
            } else {
                pDay = gdm2[gMonth - 1] + gDay;
                // In years divisible by 4 the new-year threshold is day 80 before 1996 and day 79
                // from 1996 on.
                int tmp = gYear < 1996 ? 80 : 79;
                if (pDay > tmp) {
                    pDay -= tmp;
                    if (pDay <= 186) {
                        if (pDay % 31 != 0) {
                            pMonth = 1 + pDay / 31;
                            pDay %= 31;
                        } else {
                            pMonth = pDay / 31;
                            pDay = 31;
                        }
                        pYear = gYear - 621;
                    } else {
                        pDay -= 186;
                        if (pDay % 30 != 0) {
                            pMonth = 7 + pDay / 30;
                            pDay %= 30;
                        } else {
                            pMonth = 6 + pDay / 30;
                            pDay = 30;
                        }
                        pYear = gYear - 621;
                    }
                } else {
                    // Leap-year dates before the threshold always add 10, then split into 30-day
                    // months as above.
                    pDay += 10;
                    if (pDay % 30 != 0) {
                        pMonth = 10 + pDay / 30;
                        pDay %= 30;
                    } else {
                        pMonth = 9 + pDay / 30;
                        pDay = 30;
                    }
                    pYear = gYear - 622;
                }
            }

            this.year = pYear;
            this.month = pMonth;
            this.day = pDay;
            // A month outside 1 to 12 leaves monthName as the empty string set by the constructor.
            switch (pMonth) {
                case 1: {
                    monthName = "فروردين";
                }
                break;
                case 2: {
                    monthName = "ارديبهشت";
                }
                break;
                case 3: {
                    monthName = "خرداد";
                }
                break;
                case 4: {
                    monthName = "تير";
                }
                break;
                case 5: {
                    monthName = "مرداد";
                }
                break;
                case 6: {
                    monthName = "شهريور";
                }
                break;
                case 7: {
                    monthName = "مهر";
                }
                break;
                case 8: {
                    monthName = "آبان";
                }
                break;
                case 9: {
                    monthName = "آذر";
                }
                break;
                case 10: {
                    monthName = "دي";
                }
                break;
                case 11: {
                    monthName = "بهمن";
                }
                break;
                case 12: {
                    monthName = "اسفند";
                }
                break;
            }

            // Date.getDay numbers Sunday as 0 through Saturday as 6.
            switch (weekDay) {
                case 0: {
                    weekdayName = "يکشنبه";
                }
                break;
                case 1: {
                    weekdayName = "دوشنبه";
                }
                break;
                case 2: {
                    weekdayName = "سه شنبه";
                }
                break;
                case 3: {
                    weekdayName = "چهارشنبه";
                }
                break;
                case 4: {
                    weekdayName = "پنج شنبه";
                }
                break;
                case 5: {
                    weekdayName = "جمعه";
                }
                break;
                case 6: {
                    weekdayName = "شنبه";
                }
                break;
            }

        }
    }
}
