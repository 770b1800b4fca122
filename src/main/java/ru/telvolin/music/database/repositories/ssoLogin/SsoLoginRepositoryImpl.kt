/*
 * Keeps a single boolean flag in a private SharedPreferences file, which loggedIn sets and
 * wasLoggedIn reads.
 */
package ru.telvolin.music.database.repositories.ssoLogin

import android.content.Context

import androidx.core.content.edit

private const val SSO_LOGIN_SHARED_PREFERENCE_FILE_NAME = "ssoLogin"
private const val WAS_LOGGED_IN_PREFERENCE_NAME = "wasLoggedIn"

class SsoLoginRepositoryImpl(val context: Context) : SsoLoginRepository {

    private val sharedPreferences = context.getSharedPreferences(
        SSO_LOGIN_SHARED_PREFERENCE_FILE_NAME,
        Context.MODE_PRIVATE
    )

    override fun loggedIn() {
        // Nothing here writes false, so once set, the flag stays true until the preference file is
        // removed.
        sharedPreferences.edit { putBoolean(WAS_LOGGED_IN_PREFERENCE_NAME, true) }
    }

    /**
     * This returns false until loggedIn has been called at least once.
     */
    override fun wasLoggedIn(): Boolean = sharedPreferences.getBoolean(WAS_LOGGED_IN_PREFERENCE_NAME, false)
}
