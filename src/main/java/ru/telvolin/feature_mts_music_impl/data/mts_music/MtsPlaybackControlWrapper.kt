/*
 * Adapts SdkPlaybackControl to MusicPlaybackControl. The track and queue flows combine SDK state
 * with likedIds, a cache filled on first use, so a like toggle re-emits them with new favorite
 * marks. Commands go through call, which returns failures as Result.failure and also pushes the
 * mapped error into callErrors, merged with SDK playback errors into playbackErrorFlow. Navigation
 * commands record a HistoryAction before acting, so the analytics helpers see the user's command
 * ahead of the player's reaction.
 */
package ru.telvolin.feature_mts_music_impl.data.mts_music

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import ru.elsavo.common_api.CoroutineSizeLimitedQueue
import ru.telvolin.feature.music.domain.MusicUserCenter
import ru.telvolin.feature.music.domain.model.PlayerState
import ru.telvolin.feature.music.domain.model.Track
import ru.telvolin.feature_mts_music_impl.data.MusicPlaybackErrorMapper
import ru.telvolin.feature_mts_music_impl.domain.MusicPlaybackControl
import ru.telvolin.feature_mts_music_impl.domain.MusicSdkPlaybackErrorHandler
import ru.telvolin.feature_mts_music_impl.domain.ToggleNextAction
import ru.telvolin.feature_mts_music_impl.domain.TogglePlayPauseAction
import ru.telvolin.feature_mts_music_impl.domain.TogglePreviousAction
import ru.telvolin.feature_mts_music_impl.domain.TrackSelectedAction
import ru.telvolin.music.sdk.media.control.SdkPlaybackControl
import ru.telvolin.music.sdk.media.control.SdkPlayerState
import ru.telvolin.music.sdk.media.control.SdkTrack

/**
 * Adapts the SDK player to the music screens: SDK tracks become domain tracks with their like
 * mark, SDK and player errors become MusicErrors, and failures of the play calls come back as
 * Result.failure.
 */
internal class MtsPlaybackControlWrapper(
    sdkErrorHandler: MusicSdkPlaybackErrorHandler,
    private val sdkPlaybackControl: SdkPlaybackControl,
    private val musicPlaybackErrorMapper: MusicPlaybackErrorMapper,
    private val musicUserCenter: MusicUserCenter,
) : MusicPlaybackControl {

    /** Ids of the liked tracks, read once from the SDK and then kept in step with the toggles made here. */
    private val likedIds = MutableStateFlow<Set<String>?>(null)

    /**
     * With no collector an emitted error is dropped. With a slow collector only one pending error
     * fits, and tryEmit drops further ones.
     */
    private val callErrors = MutableSharedFlow<Throwable>(extraBufferCapacity = 1)

    /**
     * Until liked() first fills likedIds, liked is null and orEmpty leaves every track unmarked.
     */
    override val currentPlayingTrackFlow: Flow<Track?> =
        combine(sdkPlaybackControl.currentTrack, sdkPlaybackControl.playerState, likedIds) { track, state, liked ->
            track?.toDomain(isPlaying = state == SdkPlayerState.PLAYING, liked = liked.orEmpty())
        }

    override val isPlayingFlow: Flow<Boolean> =
        sdkPlaybackControl.playerState.map { it == SdkPlayerState.PLAYING }

    override val playerStateFlow: Flow<PlayerState> = sdkPlaybackControl.playerState.map { state ->
        when (state) {
            // Both states map to NOT_READY, so the screens do not tell an idle player from one
            // preparing.
            SdkPlayerState.IDLE, SdkPlayerState.PREPARING -> PlayerState.NOT_READY
            SdkPlayerState.PLAYING -> PlayerState.PLAYING
            SdkPlayerState.PAUSED -> PlayerState.PAUSED
            SdkPlayerState.ERROR -> PlayerState.ERROR
        }
    }

    override val currentTrackDurationFlow: Flow<Int?> = sdkPlaybackControl.durationMs

    override val currentPlaybackPosition: Flow<Int?> = sdkPlaybackControl.positionMs

    /**
     * isPlaying here means the entry is the current track, even while paused. Example: queue [a,
     * b] with b current and paused gives b isPlaying true.
     */
    override val allQueueTracksFlow: Flow<List<Track>?> =
        combine(sdkPlaybackControl.queue, sdkPlaybackControl.currentTrack, likedIds) { queue, current, liked ->
            queue?.map { track -> track.toDomain(isPlaying = track.id == current?.id, liked = liked.orEmpty()) }
        }

    /**
     * Both sources emit errors that have already passed through mapToMusicError.
     */
    override val playbackErrorFlow: Flow<Throwable> = merge(
        sdkErrorHandler.playbackErrorFlow.map { error -> musicPlaybackErrorMapper.mapToMusicError(error) },
        callErrors,
    )

    override val isShuffleFlow: Flow<Boolean> = sdkPlaybackControl.shuffle

    override val history = CoroutineSizeLimitedQueue(HISTORY_SIZE)

    override suspend fun playTrackFromQueue(trackId: String): Result<Unit> {
        // Recorded before the call, so a failed play still leaves TrackSelectedAction in history.
        history.offer(TrackSelectedAction)
        return call { sdkPlaybackControl.playTrackFromQueue(trackId) }
    }

    override suspend fun playPlaylist(ownerUid: String, kind: String) = call { sdkPlaybackControl.playPlaylist(ownerUid, kind) }

    override suspend fun playAlbum(albumId: String) = call { sdkPlaybackControl.playAlbum(albumId) }

    override suspend fun playArtist(artistId: String) = call { sdkPlaybackControl.playArtist(artistId) }

    override suspend fun playRadio(type: String, tag: String) = call { sdkPlaybackControl.playRadio(type, tag) }

    /**
     * The first call fetches the liked ids from the SDK and caches them; later calls read the
     * cache.
     */
    override suspend fun hasFavoriteTracks(): Boolean = liked().isNotEmpty()

    override suspend fun isFavoriteTrack(trackId: String): Boolean = trackId in liked()

    override suspend fun toggleCurrentTrackFavorite() {
        // Likes belong to a signed-in subscriber; without one the toggle does nothing.
        if (!musicUserCenter.latestUser().isSubscribed) return
        val current = sdkPlaybackControl.currentTrack.value?.id ?: return
        val liked = current in liked()
        // The SDK gets the opposite of the cached mark. The cache changes only on success, so
        // after a failure the marks stay as they were and the error reaches playbackErrorFlow.
        call { sdkPlaybackControl.setLiked(current, !liked) }.onSuccess {
            // Example: cache {a} with a current gives setLiked(a, false) and then a cache of {}.
            likedIds.value = liked().let { ids -> if (liked) ids - current else ids + current }
        }
    }

    override suspend fun togglePlayPause() {
        history.offer(TogglePlayPauseAction)
        // Any state other than PLAYING calls play. These calls bypass call, so an exception from
        // them reaches the caller instead of playbackErrorFlow.
        if (sdkPlaybackControl.playerState.value == SdkPlayerState.PLAYING) sdkPlaybackControl.pause() else sdkPlaybackControl.play()
    }

    override suspend fun toggleNext() {
        history.offer(ToggleNextAction)
        call { sdkPlaybackControl.next() }
    }

    override suspend fun togglePrevious() {
        history.offer(TogglePreviousAction)
        call { sdkPlaybackControl.previous() }
    }

    /**
     * Reads the shuffle's current value and sets the opposite.
     */
    override fun toggleShuffle() = sdkPlaybackControl.setShuffle(!sdkPlaybackControl.shuffle.value)

    override fun stop() = sdkPlaybackControl.stop()

    override fun pause() = sdkPlaybackControl.pause()

    /**
     * An empty set is non-null and stays cached, so an account with no likes is fetched once.
     */
    private suspend fun liked(): Set<String> =
        likedIds.value ?: sdkPlaybackControl.likedTrackIds().also { likedIds.value = it }

    /**
     * The block's error is returned as Result.failure, while tryEmit reports it without
     * suspending.
     */
    private suspend fun call(block: suspend () -> Unit): Result<Unit> =
        runCatching { block() }.onFailure { error ->
            if (error is CancellationException) throw error
            callErrors.tryEmit(musicPlaybackErrorMapper.mapToMusicError(error))
        }

    /**
     * isFavorite comes from the cached liked ids, not from the SDK track.
     */
    private fun SdkTrack.toDomain(isPlaying: Boolean, liked: Set<String>): Track =
        Track(
            contentId = id,
            title = title,
            rawCoverUrl = coverUri,
            artistName = artistName,
            albumTitle = albumTitle,
            albumId = albumId,
            isFavorite = id in liked,
            isPlaying = isPlaying,
        )

    private companion object {
        const val HISTORY_SIZE = 4
    }
}
