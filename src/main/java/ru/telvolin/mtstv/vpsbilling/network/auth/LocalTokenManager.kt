package ru.telvolin.mtstv.vpsbilling.network.auth

import android.content.SharedPreferences

/** Stores the token in [prefs] under "vps_access_token", where VpsAuthInterceptor reads it. */
class LocalTokenManager(val prefs: SharedPreferences) : VpsTokenManager {
    override fun saveToken(token: String) {
        prefs.edit().putString("vps_access_token", token).apply()
    }
}
