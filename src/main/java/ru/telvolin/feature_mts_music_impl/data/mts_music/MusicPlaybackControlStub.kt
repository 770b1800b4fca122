/*
 * Stands in for MusicPlaybackControl without playing anything. Every command either reports
 * success or does nothing. The state flows either complete without a value or emit one fixed
 * default. The only object created per instance is the history queue.
 */
package ru.telvolin.feature_mts_music_impl.data.mts_music

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import ru.telvolin.feature.music.domain.model.PlayerState
import ru.telvolin.feature.music.domain.model.Track
import ru.telvolin.feature_mts_music_impl.domain.MusicPlaybackControl
import ru.elsavo.common_api.CoroutineSizeLimitedQueue

internal class MusicPlaybackControlStub : MusicPlaybackControl {

    /**
     * flowOf() with no arguments completes at once, so collectors receive no track at all rather
     * than a null.
     */
    override val currentPlayingTrackFlow: Flow<Track?>
        get() = flowOf()
    /**
     * Each read of the getter builds a new cold flow that emits false once and then completes.
     */
    override val isPlayingFlow: Flow<Boolean>
        get() = flowOf(false)
    override val playerStateFlow: Flow<PlayerState>
        get() = flowOf()
    override val currentTrackDurationFlow: Flow<Int?>
        get() = flowOf()
    /**
     * The position is reported as 0, once.
     */
    override val currentPlaybackPosition: Flow<Int?>
        get() = flowOf(0)
    override val allQueueTracksFlow: Flow<List<Track>?>
        get() = flowOf()
    /**
     * This flow is created once with the stub, unlike the getters above. emptyFlow never emits, so
     * no playback error ever reaches collectors.
     */
    override val playbackErrorFlow: Flow<Throwable> = emptyFlow()
    override val isShuffleFlow: Flow<Boolean>
        get() = flowOf(false)
    override val history = CoroutineSizeLimitedQueue(4)

    override suspend fun playTrackFromQueue(trackId: String) = Result.success(Unit)
    override suspend fun playPlaylist(ownerUid: String, kind: String): Result<Unit> {
        return Result.success(Unit)
    }
    override suspend fun playAlbum(albumId: String): Result<Unit> {
        return Result.success(Unit)
    }
    override suspend fun playArtist(artistId: String) = Result.success(Unit)

    /**
     * This is not an override, so callers can reach it only through the stub type.
     */
    suspend fun toggleFavoriteInQueue(trackId: String) {}

    override suspend fun playRadio(
        type: String,
        tag: String
    ) = Result.success(Unit)

    /**
     * These are fixed answers, true here and false below, whatever the track id.
     */
    override suspend fun hasFavoriteTracks() = true
    override suspend fun isFavoriteTrack(trackId: String) = false

    override suspend fun toggleCurrentTrackFavorite() {}
    override suspend fun togglePlayPause() {}
    override suspend fun toggleNext() {}
    override suspend fun togglePrevious() {}
    override fun toggleShuffle() {}
    override fun stop() {}
    override fun pause() {}
}
