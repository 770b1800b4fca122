package ru.telvolin.music.common.media.player.exo

import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.TrackSelectionArray

/**
 * Base of the SDK's ExoPlayer wrappers: they hear the player's events and override the ones they
 * act on. Also offers the older track-change callback with the track groups and selections.
 */
abstract class PlayerEventListener : Player.Listener {
    open fun onTracksChanged(trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) = Unit
}
