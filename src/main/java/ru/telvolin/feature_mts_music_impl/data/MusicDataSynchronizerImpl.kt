package ru.telvolin.feature_mts_music_impl.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.telvolin.feature_mts_music_impl.domain.MusicDataSynchronizer
import ru.telvolin.music.sdk.media.control.SdkPlaybackControl

/** Syncs the user's liked tracks with the music service once per collection. */
internal class MusicDataSynchronizerImpl(
    private val sdkPlaybackControl: SdkPlaybackControl,
) : MusicDataSynchronizer {
    override fun startSyncFavorites(): Flow<Unit> = flow {
        sdkPlaybackControl.syncLikes()
        emit(Unit)
    }
}
