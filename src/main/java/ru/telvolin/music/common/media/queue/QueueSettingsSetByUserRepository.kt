package ru.telvolin.music.common.media.queue

import android.content.Context

/** The shuffle the user turned on or off in the player, kept on the device across sessions. */
class QueueSettingsSetByUserRepository(context: Context) {

    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    fun getSavedShuffleSetByUser(): Boolean = preferences.getBoolean(KEY_SHUFFLE, false)

    fun saveShuffleSetByUser(shuffle: Boolean) {
        preferences.edit().putBoolean(KEY_SHUFFLE, shuffle).apply()
    }

    private companion object {
        const val PREFERENCES_NAME = "queue_settings_set_by_user"
        const val KEY_SHUFFLE = "shuffle"
    }
}
