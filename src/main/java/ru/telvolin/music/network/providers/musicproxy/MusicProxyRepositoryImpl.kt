/*
 * Records when the music proxy last failed and reports whether that failure lies within a
 * 30-minute window. The timestamp is kept in private SharedPreferences, so it survives restarts.
 * notifyAboutFailure writes the time only when no recent failure is stored, and wasFailureRecently
 * compares the elapsed whole minutes against the window.
 */
package ru.telvolin.music.network.providers.musicproxy

import android.content.Context
import android.content.SharedPreferences
import java.util.Date
import java.util.concurrent.TimeUnit
import timber.log.Timber

class MusicProxyRepositoryImpl(
    context: Context
) : MusicProxyRepository {

    private val musicProxyPreferences: SharedPreferences =
        context.getSharedPreferences("proxy_preference", Context.MODE_PRIVATE)

    private fun logMinutesToRetry(minutes: Long) {
        val minutesToRetry = timeToRetryMinutes - minutes
        if (minutesToRetry > 0) {
            Timber.d("Minutes to retry use proxy: $minutesToRetry")
        }
    }

    override fun notifyAboutFailure() {
        // Returning early keeps the first failure's time, so repeated failures do not extend the
        // window.
        if (wasFailureRecently()) {
            return
        }

        val currentTimeMillis = Date()

        with(musicProxyPreferences.edit()) {
            putLong(LAST_FAILURE_DATE_TIME, currentTimeMillis.time)
            // commit writes synchronously, so a check made right afterwards sees the new time.
            commit()
        }
    }

    override fun wasFailureRecently(): Boolean {
        val lastFailureDateTime = musicProxyPreferences.getLong(LAST_FAILURE_DATE_TIME, 0)
        // 0 is the default for a missing key and means no failure was ever stored.
        if (lastFailureDateTime == 0L) {
            return false
        }
        val diffInMillis: Long = Date().time - lastFailureDateTime
        // toMinutes truncates: 29 minutes 59 seconds counts as 29 and is still recent, while 45
        // minutes gives 45 and is not.
        val minutesFromFailure = TimeUnit.MILLISECONDS.toMinutes(diffInMillis)

        logMinutesToRetry(minutesFromFailure)

        return minutesFromFailure < timeToRetryMinutes
    }


    companion object {
        private const val LAST_FAILURE_DATE_TIME = "last_failure_date_time"
        private const val timeToRetryMinutes = 30
    }
}
