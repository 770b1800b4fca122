package ru.telvolin.music.utils.localization;

import androidx.annotation.NonNull;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Dates written the way the device's language writes them. */
public final class LocalizationUtils {

    private LocalizationUtils() {
    }

    @NonNull
    public static DateTimeFormat getDateTimeFormat() {
        return new DateTimeFormat(Locale.getDefault());
    }

    public static final class DateTimeFormat {
        private final Locale mLocale;

        DateTimeFormat(@NonNull Locale locale) {
            mLocale = locale;
        }

        /** Day, month and year, e.g. "5 March 2025" (a caller adds the year's word after it). */
        @NonNull
        public String getFullDate(@NonNull Date date) {
            return new SimpleDateFormat("d MMMM yyyy", mLocale).format(date);
        }

        /** Day and month, e.g. "5 March". */
        @NonNull
        public String getDayAndMonthForDate(@NonNull Date date) {
            return new SimpleDateFormat("d MMMM", mLocale).format(date);
        }
    }
}
