package ru.valvonex.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** Date formats of the API (ISO 8601, short dates) and of the logs. */
public final class DateUtils {

    public static final Locale RU_LOCALE = new Locale("ru", "RU");

    private DateUtils() {
    }

    private static SimpleDateFormat format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US);
    }

    /** "2020-01-31T10:00:00+03:00" for the given milliseconds. */
    public static String formatIso8601Date(long timeMs) {
        return format("yyyy-MM-dd'T'HH:mm:ssXXX").format(new Date(timeMs));
    }

    public static String formatClientDate(long timeMs) {
        return format("yyyy-MM-dd HH:mm:ss").format(new Date(timeMs));
    }

    public static String formatIviDate(long timeMs) {
        return format("dd.MM.yyyy HH:mm:ss").format(new Date(timeMs));
    }

    public static String formatLogcatDate(Date date) {
        return format("MM-dd HH:mm:ss.SSS").format(date);
    }

    public static String formatDate(long timeMs, DateFormat dateFormat) {
        return dateFormat.format(new Date(timeMs));
    }

    public static DateFormat getShortIviTimeFormat() {
        return format("HH:mm:ss");
    }

    public static DateFormat getDateTimeFormat() {
        return format("yyyy-MM-dd HH:mm:ss");
    }

    /** The device's time zone id, as sent to the server. */
    public static String getTimezone() {
        return TimeZone.getDefault().getID();
    }

    /** A "yyyy-MM-dd" date, or null when it can't be read. */
    public static Date parseShortIviDate(String text) {
        if (text == null) return null;
        try {
            return format("yyyy-MM-dd").parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static long getTimestamp(Date date) {
        return date == null ? 0 : date.getTime();
    }

    public static int trimMillisToSeconds(int timeMs) {
        return timeMs / 1000;
    }

    public static boolean isDelayExpired(long startTimestamp, long delayMs) {
        return System.currentTimeMillis() - startTimestamp >= delayMs;
    }

    /** Seconds in "HH:mm:ss", "mm:ss" or "ss" text; 0 when it can't be read. */
    public static int getTimeFromFormattedStringInSeconds(String text) {
        if (text == null || text.isEmpty()) return 0;
        int seconds = 0;
        for (String part : text.trim().split(":")) {
            seconds = seconds * 60 + ParseUtils.tryParseInt(part, 0);
        }
        return seconds;
    }
}
