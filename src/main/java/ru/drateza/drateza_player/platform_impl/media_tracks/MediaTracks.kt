/*
 * Groups one extraction's results: video tracks, audio and subtitle language tracks, and the full
 * list of selection entries that mirror the player's tracks.
 */
package ru.drateza.drateza_player.platform_impl.media_tracks

import ru.drateza.drateza_player.base.MediaLanguageTrack
import ru.drateza.drateza_player.base.MediaVideoTrack
import ru.drateza.drateza_player.platform_impl.PlatformPlayerClient

data class MediaTracks(
    val mediaVideoTracks: List<MediaVideoTrack>,
    val audioMediaTracks: List<MediaLanguageTrack>,
    val subtitlesMediaTracks: List<MediaLanguageTrack>,
    val allMediaTracks: List<PlatformPlayerClient.ExoTrackSelectionInfo>,
)
