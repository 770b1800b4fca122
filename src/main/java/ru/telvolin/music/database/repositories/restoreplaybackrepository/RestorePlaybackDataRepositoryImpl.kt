/*
 * Stores one boolean per user id in a private SharedPreferences file, where a missing entry reads
 * as true and markThatPlaybackRestored writes false.
 */
package ru.telvolin.music.database.repositories.restoreplaybackrepository

import android.content.Context

import androidx.core.content.edit

private const val RESTORE_PREFERENCES = "restore_preferences"

class RestorePlaybackDataRepositoryImpl(context: Context) : RestorePlaybackDataRepository {

    private val sharedPreferences = context.getSharedPreferences(
        RESTORE_PREFERENCES,
        Context.MODE_PRIVATE
    )

    override fun markThatPlaybackRestored(userId: String) {
        // The user id itself is the preference key, and the edit helper applies the change
        // asynchronously.
        sharedPreferences.edit { putBoolean(userId, false) }
    }

    override fun isRestorePlaybackBefore(userId: String): Boolean {
        // This returns true for any user who has no stored entry, such as a new user or one
        // cleared by markAsNeedRestorePlayback.
        return sharedPreferences.getBoolean(userId, true)
    }

    override fun markAsNeedRestorePlayback() {
        // Clearing the whole file resets every user at once, so each later read falls back to
        // true.
        sharedPreferences.edit().clear().apply()
    }
}
