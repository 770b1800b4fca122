package ru.telvolin.music.sdk.media.control

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/** The SDK's player: the queue it plays, its state, and the user's likes. Positions are in ms. */
interface SdkPlaybackControl {
    val currentTrack: StateFlow<SdkTrack?>
    val queue: Flow<List<SdkTrack>?>
    val playerState: StateFlow<SdkPlayerState>
    val durationMs: Flow<Int?>
    val positionMs: Flow<Int?>
    val shuffle: StateFlow<Boolean>

    suspend fun playTrackFromQueue(trackId: String)
    suspend fun playPlaylist(ownerUid: String, kind: String)
    suspend fun playAlbum(albumId: String)
    suspend fun playArtist(artistId: String)
    suspend fun playRadio(type: String, tag: String)

    fun play()
    fun pause()
    fun stop()
    suspend fun next()
    suspend fun previous()
    fun setShuffle(enabled: Boolean)

    suspend fun likedTrackIds(): Set<String>
    suspend fun setLiked(trackId: String, liked: Boolean)

    /** Sends the likes made on this device and takes the account's likes from the service. */
    suspend fun syncLikes()
}

enum class SdkPlayerState { IDLE, PREPARING, PLAYING, PAUSED, ERROR }

data class SdkTrack(
    val id: String,
    val title: String,
    val artistName: String,
    val albumId: String?,
    val albumTitle: String?,
    val coverUri: String?,
)
