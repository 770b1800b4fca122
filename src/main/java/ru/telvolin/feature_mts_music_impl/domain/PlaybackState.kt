/*
 * Immutable playback snapshot; the defaults describe no track, not playing, zero positions and a
 * NOT_READY player.
 */
package ru.telvolin.feature_mts_music_impl.domain

import ru.telvolin.feature.music.domain.model.PlayerState
import ru.telvolin.feature.music.domain.model.Track

data class PlaybackState(
    val track: Track? = null,
    val isPlaying: Boolean = false,
    val startPlayPosition: Int = 0,
    val currentPosition: Int = 0,
    val duration: Int = 0,
    val lastPlayerState: PlayerState = PlayerState.NOT_READY
)
