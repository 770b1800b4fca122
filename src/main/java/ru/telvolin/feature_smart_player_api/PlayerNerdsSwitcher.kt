package ru.telvolin.feature_smart_player_api

/**
 * Turns the "nerds" playback statistics overlay of the player on and off.
 */
interface PlayerNerdsSwitcher {
    fun isEnabled(): Boolean

    fun setEnabled(enabled: Boolean)
}
