package ru.telvolin.music.data.user

import android.content.Context

/** The operator's access and refresh tokens of the signed-in user, kept in the app's private preferences. */
class MtsTokenSecureRepository(context: Context) {
    private val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    /** Empty when none is kept. */
    val accessToken: String get() = preferences.getString(KEY_ACCESS, null).orEmpty()

    /** Empty when none is kept. */
    val refreshToken: String get() = preferences.getString(KEY_REFRESH, null).orEmpty()

    fun save(accessToken: String, refreshToken: String) {
        preferences.edit().putString(KEY_ACCESS, accessToken).putString(KEY_REFRESH, refreshToken).apply()
    }

    fun clear() {
        preferences.edit().clear().apply()
    }

    private companion object {
        const val PREFERENCES = "mts_tokens"
        const val KEY_ACCESS = "access_token"
        const val KEY_REFRESH = "refresh_token"
    }
}
