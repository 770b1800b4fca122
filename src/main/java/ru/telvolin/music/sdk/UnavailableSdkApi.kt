package ru.telvolin.music.sdk

import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOf
import ru.telvolin.music.sdk.data.user.SdkUser
import ru.telvolin.music.sdk.data.user.SdkUserCenter
import ru.telvolin.music.sdk.dependencies.MtsMusicSdkDependencies
import ru.telvolin.music.sdk.ecxeptions.SdkException
import ru.telvolin.music.sdk.media.control.SdkPlaybackControl
import ru.telvolin.music.sdk.media.control.SdkPlayerState
import ru.telvolin.music.sdk.media.control.SdkTrack

/**
 * The SDK API while its player and account service can't be built (see MtsMusicSdk): the account
 * is never subscribed, nothing is queued, and every playback request fails with an SdkException.
 */
internal class UnavailableSdkApi(dependencies: MtsMusicSdkDependencies) : MtsMusicSdkApi {

    private val userCenter = UnavailableUserCenter(dependencies)
    private val playbackControl = UnavailablePlaybackControl()

    override fun userCenter(): SdkUserCenter = userCenter

    override fun playbackControl(): SdkPlaybackControl = playbackControl

    private class UnavailableUserCenter(dependencies: MtsMusicSdkDependencies) : SdkUserCenter {
        private val preferences = dependencies.context()
            .getSharedPreferences(PREFERENCES_NAME, android.content.Context.MODE_PRIVATE)

        /** The install id, made once and kept in the SDK's preferences. */
        override val uuid: String
            get() = preferences.getString(UUID_KEY, null)
                ?: UUID.randomUUID().toString().replace("-", "").also { preferences.edit().putString(UUID_KEY, it).apply() }

        private var user = SdkUser(id = "", isSubscribed = false)

        override fun latestUser(): SdkUser = user

        /** Signing in with an empty token is refused; any other token gives an unsubscribed account. */
        override suspend fun auth(yandexAccessToken: String) {
            if (yandexAccessToken.isBlank()) throw SdkException("no music account token")
            user = SdkUser(id = "", isSubscribed = false)
        }
    }

    private class UnavailablePlaybackControl : SdkPlaybackControl {
        private val shuffleState = MutableStateFlow(false)

        override val currentTrack: StateFlow<SdkTrack?> = MutableStateFlow<SdkTrack?>(null).asStateFlow()
        override val queue: Flow<List<SdkTrack>?> = flowOf(null)
        override val playerState: StateFlow<SdkPlayerState> = MutableStateFlow(SdkPlayerState.IDLE).asStateFlow()
        override val durationMs: Flow<Int?> = flowOf(null)
        override val positionMs: Flow<Int?> = flowOf(null)
        override val shuffle: StateFlow<Boolean> = shuffleState.asStateFlow()

        override suspend fun playTrackFromQueue(trackId: String) = unavailable()
        override suspend fun playPlaylist(ownerUid: String, kind: String) = unavailable()
        override suspend fun playAlbum(albumId: String) = unavailable()
        override suspend fun playArtist(artistId: String) = unavailable()
        override suspend fun playRadio(type: String, tag: String) = unavailable()

        override fun play() = Unit
        override fun pause() = Unit
        override fun stop() = Unit
        override suspend fun next() = unavailable()
        override suspend fun previous() = unavailable()
        override fun setShuffle(enabled: Boolean) {
            shuffleState.value = enabled
        }

        override suspend fun likedTrackIds(): Set<String> = emptySet()
        override suspend fun setLiked(trackId: String, liked: Boolean) = unavailable()
        override suspend fun syncLikes() = Unit

        private fun unavailable(): Nothing = throw SdkException("music playback is not available")
    }

    private companion object {
        const val PREFERENCES_NAME = "music_sdk"
        const val UUID_KEY = "uuid"
    }
}
