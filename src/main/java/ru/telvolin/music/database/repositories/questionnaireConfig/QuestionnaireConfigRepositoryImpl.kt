/*
 * Keeps a per-user launch counter in private SharedPreferences, using the user id directly as the
 * key. A missing key reads as 1, an increment reads and then writes, and a reset writes 1 back
 * rather than removing the key.
 */
package ru.telvolin.music.database.repositories.questionnaireConfig

import android.content.Context
import android.content.SharedPreferences

class QuestionnaireConfigRepositoryImpl(val context: Context) : QuestionnaireConfigRepository {

    private val sharedPreferences: SharedPreferences = context.getSharedPreferences(
        QUESTIONNAIRE_CONFIG_SHARED_PREFERENCE_FILE_NAME,
        Context.MODE_PRIVATE
    )

    override fun getLaunchCount(userId: String): Long {
        return sharedPreferences.getLong(userId, 1L)
    }

    override fun incLaunchCount(userId: String) {
        val current = getLaunchCount(userId)
        // Stops at Long.MAX_VALUE so the counter never wraps to a negative value.
        if (current == Long.MAX_VALUE) return
        sharedPreferences.edit().putLong(userId, current + 1L).apply()
    }

    override fun clearUserLaunchCount(userId: String) {
        sharedPreferences.edit().putLong(userId, 1L).apply()
    }
}
