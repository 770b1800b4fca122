package ru.telvolin.feature_mts_music_impl.domain

import kotlinx.coroutines.flow.Flow
import ru.elsavo.common_api.CoroutineSizeLimitedQueue
import ru.telvolin.feature.music.domain.model.PlayerState
import ru.telvolin.feature.music.domain.model.Track

/**
 * The player as the music screens use it. State such as the current track, position and errors
 * is observed through the flows; the play calls start a queue and report whether it started.
 */
interface MusicPlaybackControl {
    val currentPlayingTrackFlow: Flow<Track?>
    val isPlayingFlow: Flow<Boolean>
    val playerStateFlow: Flow<PlayerState>
    val currentTrackDurationFlow: Flow<Int?>
    val currentPlaybackPosition: Flow<Int?>
    val allQueueTracksFlow: Flow<List<Track>?>
    val playbackErrorFlow: Flow<Throwable>
    val isShuffleFlow: Flow<Boolean>

    /** The last user actions, sent along with playback analytics. */
    val history: CoroutineSizeLimitedQueue

    suspend fun playTrackFromQueue(trackId: String): Result<Unit>
    suspend fun playPlaylist(ownerUid: String, kind: String): Result<Unit>
    suspend fun playAlbum(albumId: String): Result<Unit>
    suspend fun playArtist(artistId: String): Result<Unit>
    suspend fun playRadio(type: String, tag: String): Result<Unit>

    suspend fun hasFavoriteTracks(): Boolean
    suspend fun isFavoriteTrack(trackId: String): Boolean
    suspend fun toggleCurrentTrackFavorite()

    suspend fun togglePlayPause()
    suspend fun toggleNext()
    suspend fun togglePrevious()
    fun toggleShuffle()
    fun stop()
    fun pause()
}
