/*
 * Pairs the audio attributes with whether the player should handle audio focus.
 */
package ru.drateza.drateza_player_api.api.exo

import androidx.media3.common.AudioAttributes

data class AudioAttributesData(
    val audioAttributes: AudioAttributes,
    val handleAudioFocus: Boolean)
