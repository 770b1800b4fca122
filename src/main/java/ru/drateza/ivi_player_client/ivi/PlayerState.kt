/*
 * Enumerates four playback states: stopped, preparing, playing and paused.
 */
package ru.drateza.ivi_player_client.ivi

enum class PlayerState {
    STOPPED,
    PREPARING,
    PLAYING,
    PAUSED
}
