/*
 * Builds typed track lists from the mapped track info that the repository returns for a track
 * selector. getAllTracks runs the generic extractTracks walk four times over the same info, each
 * with a different creator. Each creator may limit the walk to one renderer type, turns a track's
 * Format into an item or drops it, and may give a sort key. The four lists are bundled into one
 * MediaTracks and passed to the callback. The walk suspends after each track, so a long extraction
 * can be cancelled and does not hold its dispatcher.
 */
package ru.drateza.drateza_player.platform_impl.media_tracks

import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.trackselection.MappingTrackSelector.MappedTrackInfo
import kotlinx.coroutines.Job
import kotlinx.coroutines.yield
import ru.drateza.drateza_player.base.MediaLanguageTrack
import ru.drateza.drateza_player.base.MediaVideoTrack
import ru.drateza.drateza_player.platform_impl.PlatformMediaProvider
import ru.drateza.drateza_player.platform_impl.PlatformPlayerClient
import ru.drateza.drateza_player.platform_impl.media_tracks.track_creators.AudioMediaTrackCreator
import ru.drateza.drateza_player.platform_impl.media_tracks.track_creators.BitrateMediaTrackCreator
import ru.drateza.drateza_player.platform_impl.media_tracks.track_creators.ExoTrackSelectionCreator
import ru.drateza.drateza_player.platform_impl.media_tracks.track_creators.MediaTrackCreator
import ru.drateza.drateza_player.platform_impl.media_tracks.track_creators.MediaTrackCreatorFactory
import ru.drateza.drateza_player.platform_impl.media_tracks.track_creators.SubtitleMediaTrackCreator
import ru.drateza.drateza_player.platform_impl.repository.MappedTrackInfoRepository

class MediaTracksExtractor(
    private val mediaTrackCreatorFactory: MediaTrackCreatorFactory,
    private val repository: MappedTrackInfoRepository
) {
    private var job: Job? = null

    /**
     * Visits tracks in renderer, then group, then track order. For example, two matching renderers
     * with groups of 2 and 3 tracks give five createTrack calls, and the list keeps that order
     * unless a sort key is given.
     */
    private suspend fun <T : Any> MappedTrackInfo.extractTracks(
        creator: MediaTrackCreator<T>
    ): List<T> {
        val tracks: MutableList<T> = mutableListOf()
        for (rendererIndex in 0 until rendererCount) {
            val trackType = getRendererType(rendererIndex)
            // A creator with a null trackType accepts every renderer; otherwise renderers of any
            // other type are skipped whole.
            if (creator.trackType != null && trackType != creator.trackType) continue
            val trackGroupArray = getTrackGroups(rendererIndex)
            for (groupIndex in 0 until trackGroupArray.length) {
                val trackGroups = trackGroupArray[groupIndex]
                for (trackIndex in 0 until trackGroups.length) {
                    val mediaTrack =
                        creator.createTrack(
                            format = trackGroups.getFormat(trackIndex),
                            rendererIndex = rendererIndex,
                            trackGroupArray = trackGroupArray,
                            groupIndex = groupIndex,
                            trackIndex = trackIndex,
                            trackType = trackType
                        )

                    // A null result means the creator rejected this format, so it adds nothing to
                    // the list.
                    mediaTrack?.let {
                        tracks.add(it)
                    }
                    // Suspension point after every track, which lets cancellation of the calling
                    // coroutine stop the walk partway.
                    yield()
                }
            }
        }
        val sortSelected = creator.sortSelected
        // Sorting happens only when the creator supplies a selector; lists of zero or one item are
        // returned in their found order.
        if (sortSelected != null && tracks.size > 1)
            tracks.sortBy(sortSelected)

        return tracks
    }

    suspend fun getAllTracks(
        trackSelector: DefaultTrackSelector,
        platformMediaProvider: PlatformMediaProvider,
        onMediaTracksCallback: (MediaTracks) -> Unit
    ) {
        if (job?.isActive == true) {
            job?.cancel()
        }

        // Without mapped track info the method returns early and the callback is never invoked.
        val trackInfo = repository.getMappedTrackInfo(trackSelector) ?: return
        val mediaVideoTracks = trackInfo.extractTracks<MediaVideoTrack>(
            creator = BitrateMediaTrackCreator()
        )
        val audioMediaTrack = trackInfo.extractTracks<MediaLanguageTrack>(
            creator = AudioMediaTrackCreator(
                context = mediaTrackCreatorFactory.context,
                platformMediaProvider = platformMediaProvider
            )
        )
        val subtitlesMediaTrack = trackInfo.extractTracks<MediaLanguageTrack>(
            creator = SubtitleMediaTrackCreator(
                context = mediaTrackCreatorFactory.context,
                platformMediaProvider = platformMediaProvider
            )
        )

        val exoPlayerTrackSelections =
            trackInfo.extractTracks<PlatformPlayerClient.ExoTrackSelectionInfo>(
                creator = ExoTrackSelectionCreator()
            )

        // The callback runs once, on the calling coroutine, and only after all four lists are
        // complete.
        onMediaTracksCallback(
            MediaTracks(
                mediaVideoTracks = mediaVideoTracks,
                audioMediaTracks = audioMediaTrack,
                subtitlesMediaTracks = subtitlesMediaTrack,
                allMediaTracks = exoPlayerTrackSelections
            )
        )
    }
}
