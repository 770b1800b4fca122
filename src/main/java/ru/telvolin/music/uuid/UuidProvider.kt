package ru.telvolin.music.uuid

import android.content.Context
import java.util.UUID

/** The uuid the music service knows this installation by: made on first use, then kept in the app's preferences. */
class UuidProvider(context: Context) {

    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    @Synchronized
    fun uuid(): String =
        preferences.getString(KEY_UUID, null)
            ?: UUID.randomUUID().toString().replace("-", "").also { preferences.edit().putString(KEY_UUID, it).apply() }

    private companion object {
        const val PREFERENCES_NAME = "music_uuid"
        const val KEY_UUID = "uuid"
    }
}
