/*
 * Bridges a media provider's chosen quality, audio and subtitle tracks onto this ExoPlayer track
 * selector. Three LiveData observers are registered when the selector is built, each looking up
 * the chosen track in a buffer of the player's current track infos. A match becomes a selection
 * override for its renderer, and no match clears the overrides for every renderer of that type.
 * The buffer must be refilled through updateTracks whenever the player's tracks change, and
 * removeObservers must be called before the selector is dropped.
 */
package ru.drateza.drateza_player.platform_impl.media_tracks.track_selector

import android.content.Context
import androidx.lifecycle.Observer
import androidx.media3.common.C
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import ru.drateza.drateza_player.base.Logger
import ru.drateza.drateza_player.base.MediaLanguageTrack
import ru.drateza.drateza_player.base.MediaVideoTrack
import ru.drateza.drateza_player.platform_impl.PlatformMediaProvider
import ru.drateza.drateza_player.platform_impl.PlatformPlayerClient.ExoTrackSelectionInfo
import ru.drateza.drateza_player.platform_impl.media_tracks.buffer.MediaTracksBuffer

internal class CustomTrackSelector(
    context: Context,
    private val logger: Logger,
    private val platformMediaProvider: PlatformMediaProvider?,
    trackSelectionFactory: ExoTrackSelection.Factory = AdaptiveTrackSelection.Factory(),
) : DefaultTrackSelector(context, trackSelectionFactory) {
    /**
     * Holds the track infos that every observer searches; only updateTracks replaces its contents.
     */
    internal val buffer = MediaTracksBuffer()

    private val qualitySelectedTrackObserver = Observer<MediaVideoTrack?> { track ->
        setExoQualityTrack(track)
    }

    private val audioSelectedTrackObserver = Observer<MediaLanguageTrack?> { track ->
        val currentTrack = buffer.findExoTrackFromBuffer(C.TRACK_TYPE_AUDIO, track?.id, null)
        logger.info("[PlatformPlayerClient] set audio track to $currentTrack")
        // When nothing matches, all audio renderers lose their overrides, so the selector's own
        // choice applies again.
        if (currentTrack != null) selectTrackToExo(currentTrack)
        else clearTrackSelection(buffer.getRenderIndexes(C.TRACK_TYPE_AUDIO))
    }

    private val subtitlesSelectedTrackObserver = Observer<MediaLanguageTrack?> { track ->
        val currentTrack = buffer.findExoTrackFromBuffer(C.TRACK_TYPE_TEXT, track?.id, null)
        logger.info("[PlatformPlayerClient] set subtitle track to $currentTrack")
        if (currentTrack != null) selectTrackToExo(currentTrack)
        else clearTrackSelection(buffer.getRenderIndexes(C.TRACK_TYPE_TEXT))
    }

    /**
     * observeForever has no lifecycle owner, so these registrations last until removeObservers
     * runs; LiveData also requires them to be made on the main thread.
     */
    init {
        platformMediaProvider?.currentQuality?.observeForever(qualitySelectedTrackObserver)
        platformMediaProvider?.currentAudioTrack?.observeForever(audioSelectedTrackObserver)
        platformMediaProvider?.currentSubtitleTrack?.observeForever(subtitlesSelectedTrackObserver)
    }

    /**
     * Replaces the tracks the provider's choices are matched against; called whenever the player's
     * tracks change.
     */
    fun updateTracks(tracks: List<ExoTrackSelectionInfo>) {
        // Clearing before adding keeps entries from earlier media from matching new choices.
        buffer.tracksBuffer.clear()
        buffer.tracksBuffer.addAll(tracks)
    }

    fun removeObservers() {
        platformMediaProvider?.currentQuality?.removeObserver(qualitySelectedTrackObserver)
        platformMediaProvider?.currentAudioTrack?.removeObserver(audioSelectedTrackObserver)
        platformMediaProvider?.currentSubtitleTrack?.removeObserver(subtitlesSelectedTrackObserver)
    }

    internal fun clearTrackSelection(indicesForType: List<Int>) {
        // The local copy shadows the property; only the assignment back to this.parameters makes
        // the selector apply the new parameters and reselect tracks.
        var parameters = parameters
        parameters = parameters
            .buildUpon()
            .apply {
                // With an empty list, the parameters are rebuilt and reassigned unchanged.
                for (index in indicesForType) {
                    clearSelectionOverrides(index)
                }
            }
            .build()
        this.parameters = parameters
    }

    internal fun selectTrackToExo(exoTrackSelectInfo: ExoTrackSelectionInfo?) {
        if (exoTrackSelectInfo == null) {
            return
        }
        var parameters = parameters
        parameters = parameters
            .buildUpon()
            .apply {
                // The override picks one format within one track group, both indexes coming from
                // the buffered info.
                val override = SelectionOverride(
                    exoTrackSelectInfo.trackGroupIndex,
                    exoTrackSelectInfo.formatIndex
                )
                // Without a track group array, no override is set and the renderer is only
                // re-enabled.
                exoTrackSelectInfo.trackGroupArray?.let { safeTrackGroupArray ->
                    setSelectionOverride(
                        exoTrackSelectInfo.renderIndex, safeTrackGroupArray, override
                    )
                }
                val renderIndex = exoTrackSelectInfo.renderIndex
                // Runs whether or not an override was set, so a disabled renderer for this type
                // plays again.
                setRendererDisabled(renderIndex, false)
            }
            .build()
        this.parameters = parameters
    }

    internal fun setExoQualityTrack(track: MediaVideoTrack?) {
        // Video is matched by bitrate and width as strings, for example bitrate 1500000 and width
        // 1280 become "1500000" and "1280"; a null track yields the text "null" for both.
        val currentTrack = buffer.findExoTrackFromBuffer(
            C.TRACK_TYPE_VIDEO,
            track?.bitrate.toString(),
            track?.videoWidth.toString()
        )
        logger.info("[PlatformPlayerClient] setExoQualityTrack to $currentTrack")
        // Without a provider, this only logs and leaves the parameters untouched.
        if (platformMediaProvider != null) {
            if (currentTrack != null) selectTrackToExo(currentTrack)
            else clearTrackSelection(buffer.getRenderIndexes(C.TRACK_TYPE_VIDEO))
        }
    }

}
