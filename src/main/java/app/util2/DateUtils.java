/*
 * Preset formatters plus conversions, range checks and a Joda month-year parser. Every formatter
 * fixes the Europe/Vilnius zone and the LT locale. toLocalDate, dayOfWeekOf and isSameDay use the
 * device's default zone instead.
 */
package app.util2;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

import logging.Logger;

public final class DateUtils {
    /**
     * Locale lowercases the language code, so this is the "lt" locale that supplies month names
     * for the MMMM and LLLL patterns.
     */
    public static final Locale lithuanianLocale = new Locale("LT");
    public static final TimeZone vilniusTimeZone = TimeZone.getTimeZone("Europe/Vilnius");

    public static final SimpleDateFormat longDateTimeFormat = new ThreadSafeDateFormat("yyyy MMMM dd HH:mm ", vilniusTimeZone, lithuanianLocale);

    public static final SimpleDateFormat yearFormat = new ThreadSafeDateFormat("yyyy 'm'.", vilniusTimeZone, lithuanianLocale);

    /**
     * LLLL gives the standalone month name, the form used without a day.
     */
    public static final SimpleDateFormat monthNameFormat = new ThreadSafeDateFormat("LLLL", vilniusTimeZone, lithuanianLocale);

    public static final SimpleDateFormat yearMonthNameFormat = new ThreadSafeDateFormat("yyyy 'm.' LLLL", vilniusTimeZone, lithuanianLocale);

    public static final SimpleDateFormat longDateCommaFormat = new ThreadSafeDateFormat("yyyy MMMM dd',' HH:mm", vilniusTimeZone, lithuanianLocale);

    public static final SimpleDateFormat isoDateTimeFormat = new ThreadSafeDateFormat("yyyy-MM-dd HH:mm:ss", vilniusTimeZone, lithuanianLocale);

    public static final SimpleDateFormat isoDateFormat = new ThreadSafeDateFormat("yyyy-MM-dd", vilniusTimeZone, lithuanianLocale);

    public static final SimpleDateFormat spacedDateFormat = new ThreadSafeDateFormat("yyyy - MM - dd", vilniusTimeZone, lithuanianLocale);

    /**
     * Z writes the offset as +hhmm, such as +0200 in Vilnius winter time;
     * isoOffsetDateTimeSecondFormat uses the same pattern.
     */
    public static final SimpleDateFormat isoOffsetDateTimeFormat = new ThreadSafeDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", vilniusTimeZone, lithuanianLocale);

    public static final SimpleDateFormat monthDayFormat = new ThreadSafeDateFormat("MM.dd", vilniusTimeZone, lithuanianLocale);

    public static final SimpleDateFormat timeFormat = new ThreadSafeDateFormat("HH:mm", vilniusTimeZone, lithuanianLocale);

    public static final SimpleDateFormat verboseDateTimeFormat = new ThreadSafeDateFormat("MMM dd yyyy 'at' hh:mm:ss:SSS aaa", vilniusTimeZone, lithuanianLocale);

    public static final SimpleDateFormat fileTimestampFormat = new ThreadSafeDateFormat("yyyy-MM-dd_HH-mm-ss", vilniusTimeZone, lithuanianLocale);

    public static final SimpleDateFormat isoOffsetDateTimeSecondFormat = new ThreadSafeDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", vilniusTimeZone, lithuanianLocale);

    /**
     * Same pattern as isoDateFormat.
     */
    public static final SimpleDateFormat plainDateFormat = new ThreadSafeDateFormat("yyyy-MM-dd", vilniusTimeZone, lithuanianLocale);


    public static LocalDate toLocalDate(Date date) {
        // Uses ZoneId.systemDefault rather than vilniusTimeZone, so near midnight the date can
        // differ from what the formatters print.
        return Instant.ofEpochMilli(date.getTime())
                .atZone(ZoneId.systemDefault())
                .toLocalDate();
    }

    public static String formatMonthDay(Date date) {
        return monthDayFormat.format(date);
    }

    public static int dayOfWeek(Calendar calendar) {
        // Calendar numbers days from SUNDAY = 1 to SATURDAY = 7.
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    public static int dayOfWeekOf(Date time) {
        var calendar = Calendar.getInstance();
        calendar.setTime(time);
        return dayOfWeek(calendar);
    }

    public static DateTime parseMonthYear(String month, String year, boolean startDate) {
        // For month "03" and year "25", the text "0325" parses to the first of March at start of
        // day in the default zone, and startDate false moves it to the 31st. An unparsable value
        // such as month "13" is logged and null is returned.
        if (year.length() != 2 || month.length() != 2) return null;
        try {
            var dateTime = DateTime.parse(month + year, DateTimeFormat.forPattern("MMyy"));
            return startDate ? dateTime: dateTime.dayOfMonth().withMaximumValue();
        } catch (UnsupportedOperationException | IllegalArgumentException e) {
            Logger.e(e);
            return null;
        }
    }

    static int toMinutes(String[] data) {
        // Turns an "HH:mm" split such as ["09", "30"] into 9 * 60 + 30 = 570 minutes.
        return Integer.valueOf(data[0]) * 60 + Integer.valueOf(data[1]);
    }

    public static boolean isBetween(Date current, Date start, Date end) {
        // Start is inclusive and end exclusive, so a current time equal to end returns false.
        return current.compareTo(start) >= 0 && current.compareTo(end) < 0;
    }

    public static boolean isTimeInRange(Date currentTime, Date startTime, Date endTime) {
        // Compares only the Vilnius hour and minute, with both bounds inclusive. A range across
        // midnight such as 22:00 to 02:00 gives 1320 and 120, which no time satisfies.
        var formatter = new ThreadSafeDateFormat("HH:mm", vilniusTimeZone, lithuanianLocale);
        var dateValues = formatter.format(currentTime).split(":");
        var startValues = formatter.format(startTime).split(":");
        var endValues = formatter.format(endTime).split(":");
        var dateMinutes = toMinutes(dateValues);
        var startMinutes = toMinutes(startValues);
        var endMinutes = toMinutes(endValues);
        return (startMinutes <= dateMinutes) && (dateMinutes <= endMinutes);
    }

    public static boolean isSameDay(Date date1, Date date2) {
        var date1Calendar = Calendar.getInstance();
        var date2Calendar = Calendar.getInstance();
        date1Calendar.setTime(date1);
        date2Calendar.setTime(date2);
        // Comparing YEAR as well as DAY_OF_YEAR keeps the same date in different years from
        // matching.
        return date1Calendar.get(Calendar.YEAR) == date2Calendar.get(Calendar.YEAR)
                && date1Calendar.get(Calendar.DAY_OF_YEAR) == date2Calendar.get(Calendar.DAY_OF_YEAR);
    }

}
