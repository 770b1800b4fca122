/*
 * Formats, parses and compares java.util.Date values. ISO strings come from per-thread
 * SimpleDateFormat instances. Day differences are computed either from raw milliseconds or from
 * local calendar days. Parse failures are logged and rethrown unchecked. Methods without a second
 * date compare against the current time.
 */
package ru.telvolin.music.utils;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import ru.telvolin.music.core.R;
import ru.telvolin.music.utils.localization.LocalizationUtils;

import timber.log.Timber;

@SuppressLint("SimpleDateFormat")
public class DateTimeUtils {

    private DateTimeUtils() {
    }

    /**
     * Date is mutable, so calling setTime on this shared instance would change it for every user.
     */
    public static final Date UNIX_START_DATE = new Date(0);

    // Per-thread formatter instances: SimpleDateFormat is not thread-safe.
    private static final ThreadLocal<SimpleDateFormat> ISO_DATE_TIME_PLAY_AUDIO_FORMATTER =
            ThreadLocal.withInitial(() -> new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US));
    /**
     * The XXX pattern prints the offset with a colon, or Z for UTC. Unlike the play-audio pattern,
     * this one has no .SSS fraction of a second.
     */
    private static final ThreadLocal<SimpleDateFormat> ISO_DATE_TIME_FORMATTER =
            ThreadLocal.withInitial(() -> new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US));
    private static final ThreadLocal<SimpleDateFormat> SIMPLE_DATE_FORMAT =
            ThreadLocal.withInitial(() -> new SimpleDateFormat("yyyy-MM-dd", Locale.US));

    @NonNull
    public static String getISOFormattedDateOrCurrent(Date date) {
        // A null date falls back to the current moment, so null input still yields a formatted
        // string.
        return getISOFormattedDate(date != null ? date : new Date());
    }

    @NonNull
    public static String formatSubscriptionExpirationDate(@NonNull Date date) {
        final Calendar expireAtCalendar = Calendar.getInstance();
        expireAtCalendar.setTime(date);

        final Calendar currentCalendar = Calendar.getInstance();

        final String resultExpirationText;
        // Only the calendar year is compared, in the default zone. A date this year gets day and
        // month only; a date in any other year gets the full date plus the subscription_ends_year
        // text.
        if (currentCalendar.get(Calendar.YEAR) == expireAtCalendar.get(Calendar.YEAR)) {
            resultExpirationText = getDayAndMonthForDate(date);
        } else {
            resultExpirationText = LocalizationUtils.getDateTimeFormat()
                    .getFullDate(date) + " " + ResourcesManager.getString(R.string.subscription_ends_year);
        }

        return StringUtils.replaceSpacesWithNonBreaking(resultExpirationText);
    }

    @NonNull
    public static String formatPlayAudioDate(@NonNull Date date) {
        return getIsoPlayAudioDateTimeFormatter().format(date);
    }

    @NonNull
    public static String getDayAndMonthForDate(@NonNull Date date) {
        return LocalizationUtils.getDateTimeFormat().getDayAndMonthForDate(date);
    }

    @SuppressWarnings("unused")
    public static int getDiffInDaysCeil(Date first, Date second) {
        // Exact difference in days, rounded up: 36 hours gives 1.5 and returns 2, while minus 36
        // hours gives -1.5 and returns -1.
        double diffInMillis = first.getTime() - second.getTime();
        double dayInMillis = TimeUnit.DAYS.toMillis(1);
        return (int) Math.ceil(diffInMillis / dayInMillis);
    }

    public static int getDiffInDaysCeil(Date lastDate) {
        return getDiffInDaysCeil(lastDate, new Date());
    }

    public static int getDiffInDaysFloor(Date first, Date second) {
        double diffInMillis = first.getTime() - second.getTime();
        double dayInMillis = TimeUnit.DAYS.toMillis(1);
        // Rounded down instead: 36 hours returns 1, and minus 36 hours returns -2.
        return (int) Math.floor(diffInMillis / dayInMillis);
    }

    public static int getDiffInDaysFloor(Date lastDate) {
        return getDiffInDaysFloor(lastDate, new Date());
    }

    public static long getDiffInDaysByCalendar(Date start, Date end) {
        LocalDate startDate = Instant
                .ofEpochMilli(start.getTime())
                .atZone(ZoneId.systemDefault())
                .toLocalDate();

        LocalDate endDate = Instant
                .ofEpochMilli(end.getTime())
                .atZone(ZoneId.systemDefault())
                .toLocalDate();

        // Counts changes of local calendar date, not 24-hour spans. From 23:00 to 01:00 the next
        // day returns 1, and the result is negative when end precedes start.
        return ChronoUnit.DAYS.between(startDate, endDate);
    }

    @NonNull
    public static String getISOFormattedDate(@NonNull Date date) {
        return getIsoDateTimeFormatter().format(date);
    }

    @NonNull
    public static SimpleDateFormat getIsoPlayAudioDateTimeFormatter() {
        return ISO_DATE_TIME_PLAY_AUDIO_FORMATTER.get();
    }

    @NonNull
    public static SimpleDateFormat getIsoDateTimeFormatter() {
        return ISO_DATE_TIME_FORMATTER.get();
    }

    public static long getPassedSince(Date date) {
        Preconditions.nonNull(date);
        // Milliseconds from date to now; negative for a future date.
        return new Date().getTime() - date.getTime();
    }

    @SuppressWarnings("unused")
    public static Date max(List<Date> list) {
        Preconditions.nonNull(list);
        if (list == null) {
            return null;
        }
        Date result = null;
        // Null entries are skipped, so an empty list, or one holding only nulls, yields null.
        for (Date item : list) {
            if (item == null) {
                continue;
            }
            if (result == null) {
                result = item;
                continue;
            }
            result = max(result, item);
        }
        return result;
    }

    public static Date max(Date left, Date right) {
        Preconditions.assertNonNullEach(left, right);
        if (left == null) {
            return right;
        }
        if (right == null) {
            return left;
        }
        // A difference of 0 counts as left being earlier, so equal times return right. With left
        // 5000 ms and right 3000 ms the difference is 2000, and left is returned.
        boolean leftEarlier = (left.getTime() - right.getTime()) <= 0;
        return !leftEarlier ? left : right;
    }

    @NonNull
    public static SimpleDateFormat getSimpleDateFormat() {
        return SIMPLE_DATE_FORMAT.get();
    }

    @NonNull
    public static Date parseDateOrCrash(@NonNull String dateString) {
        return parseDateOrCrash(dateString, getSimpleDateFormat(), "");
    }

    @NonNull
    public static Date parseISODateOrCrash(@NonNull String dateString) {
        return parseDateOrCrash(dateString, getIsoDateTimeFormatter(), "");
    }

    @NonNull
    private static Date parseDateOrCrash(@NonNull String dateString, @NonNull SimpleDateFormat formatter,
                                         @NonNull String info) {
        try {
            // SimpleDateFormat.parse starts at the beginning of the string and may ignore trailing
            // text; only a ParseException reaches the catch.
            return formatter.parse(dateString);
        } catch (ParseException e) {
            Timber.e("Can't parse {%s} %s", dateString, info);
            // Wrapping the exception means callers get an unchecked failure rather than a null
            // Date.
            throw new RuntimeException(e);
        }
    }

    public static float millisToSeconds(long millis) {
        // Float division: 1500 ms gives 1.5 seconds.
        return (float) millis / TimeUnit.SECONDS.toMillis(1);
    }

    public static boolean isPassedSince(Date date, long millis) {
        // The comparison is strictly greater, so exactly millis elapsed returns false.
        return getPassedSince(date) > millis;
    }
}
