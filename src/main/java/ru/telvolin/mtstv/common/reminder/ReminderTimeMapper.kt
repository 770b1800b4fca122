package ru.telvolin.mtstv.common.reminder

import android.content.Context
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/** Texts of a programme's time relative to now (today, tomorrow, yesterday) for reminders. */
class ReminderTimeMapper(val stringRes: Context) {

    companion object {
        /**
         * The local calendar days of two instants, as day numbers; their difference is how many
         * midnights lie between them (0 = same day, 1 = the next day).
         */
        fun getFirstAndSecondDay(firstMillis: Long, secondMillis: Long): Pair<Long, Long> =
            localDay(firstMillis) to localDay(secondMillis)

        private fun localDay(millis: Long): Long =
            TimeUnit.MILLISECONDS.toDays(millis + TimeZone.getDefault().getOffset(millis))
    }
}
