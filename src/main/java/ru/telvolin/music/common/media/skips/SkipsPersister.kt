/*
 * Saves and reloads a user's pending skip times in per-user preferences, so a SkipsCalculator
 * keeps its history across restarts. write stores the user id and the history as comma-joined
 * epoch millis. read returns null until an id has been stored; after that it parses the history
 * and passes it to SkipsCalculatorImpl.withHistory, which drops expired skips. The user is fetched
 * again from the provider on every call, and each key gets that user's id as a suffix.
 */
package ru.telvolin.music.common.media.skips

import android.content.Context
import java.util.Date
import ru.telvolin.music.data.user.UserData
import ru.telvolin.music.utils.Preconditions
import ru.telvolin.music.utils.UserPreferences
import ru.telvolin.radio.tools.Persister

class SkipsPersister(private val context: Context, private val userProvider: () -> UserData) :
    Persister<SkipsCalculator> {
    override fun read(): SkipsCalculator? {
        val userId = preferences().getString(playerKey(KEY_USER_ID), null)
        if (userId.isNullOrEmpty()) {
            return null
        }
        // Reading fails through checkState unless the current user is the one whose id was stored.
        Preconditions.checkState(user().id() == userId)
        val skipsHistory: List<Date> =
            stringToDates(preferences().getString(playerKey(KEY_HISTORY), null))
        return SkipsCalculatorImpl.withHistory(user(), skipsHistory)
    }

    override fun write(calculator: SkipsCalculator) {
        val skipsHistory = calculator.skipsHistory()
        preferences().edit()
            .putString(playerKey(KEY_USER_ID), user().id())
            .putString(playerKey(KEY_HISTORY), datesToString(skipsHistory))
            .apply()
    }

    private fun datesToString(skipsHistory: List<Date>): String {
        if (skipsHistory.isEmpty()) {
            return ""
        }
        // Example: skips at 1000 and 2000 ms are written as "1000,2000".
        val sb = StringBuilder(skipsHistory[0].time.toString())
        for (i in 1..<skipsHistory.size) {
            sb.append(SEPARATOR).append(skipsHistory[i].time)
        }
        return sb.toString()
    }

    private fun playerKey(key: String): String {
        // Example: for user id 42, skips.history becomes skips.history_42.
        return key + '_' + user().id()
    }

    private fun preferences(): UserPreferences {
        return UserPreferences.forUser(context, user(), PREFS_NAME)
    }

    private fun stringToDates(datesString: String?): List<Date> {
        if (datesString.isNullOrEmpty()) {
            return emptyList<Date>()
        }

        // An entry that is not a valid long makes toLong throw NumberFormatException, so read
        // fails instead of returning a partial history.
        return datesString
            .split(SEPARATOR.toRegex())
            .map{ Date(it.toLong()) }
    }

    private fun user(): UserData {
        return userProvider()
    }

    companion object {
        private const val PREFS_NAME = "media.skips"
        private const val KEY_HISTORY = "skips.history"
        private const val KEY_USER_ID = "skips.user_id"
        private const val SEPARATOR = ","
    }
}
