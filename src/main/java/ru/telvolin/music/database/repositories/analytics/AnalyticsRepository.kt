/*
 * Keeps one running total of played milliseconds in private shared preferences:
 * updatePlayDurationPerSession adds to it, and getAndResetPlayDurationPerSession hands it out and
 * writes 0 back.
 */
package ru.telvolin.music.database.repositories.analytics

import android.content.Context

/** The listening time of the current session, kept across restarts until it is sent. Times are in ms. */
interface AnalyticsRepository {
    fun updatePlayDurationPerSession(addedMillis: Long)
    fun getAndResetPlayDurationPerSession(): Long
}

class AnalyticsRepositoryImpl(context: Context) : AnalyticsRepository {

    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * Both methods lock this instance, so a read and its write are not split by a call on another
     * thread.
     */
    @Synchronized
    override fun updatePlayDurationPerSession(addedMillis: Long) {
        // A missing key counts as 0; with 5000 stored, adding 1500 stores 6500.
        val total = preferences.getLong(KEY_PLAY_DURATION, 0L) + addedMillis
        preferences.edit().putLong(KEY_PLAY_DURATION, total).apply()
    }

    @Synchronized
    override fun getAndResetPlayDurationPerSession(): Long {
        val total = preferences.getLong(KEY_PLAY_DURATION, 0L)
        preferences.edit().putLong(KEY_PLAY_DURATION, 0L).apply()
        return total
    }

    private companion object {
        const val PREFERENCES_NAME = "music_analytics"
        const val KEY_PLAY_DURATION = "play_duration_per_session"
    }
}
