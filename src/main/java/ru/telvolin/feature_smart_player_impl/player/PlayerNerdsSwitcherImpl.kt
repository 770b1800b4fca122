package ru.telvolin.feature_smart_player_impl.player

import android.content.Context
import androidx.core.content.edit
import ru.telvolin.feature_smart_player_api.PlayerNerdsSwitcher

/**
 * Keeps the overlay switch in the app preferences, so it survives restarts. Off by default.
 */
class PlayerNerdsSwitcherImpl(context: Context) : PlayerNerdsSwitcher {
    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    override fun isEnabled(): Boolean = prefs.getBoolean(KEY_ENABLED, false)

    override fun setEnabled(enabled: Boolean) {
        prefs.edit { putBoolean(KEY_ENABLED, enabled) }
    }

    private companion object {
        const val PREFS_NAME = "player_nerds"
        const val KEY_ENABLED = "enabled"
    }
}
