package ru.telvolin.feature_mts_music_impl.domain

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import ru.telvolin.feature.music.domain.MusicUserCenter

/**
 * Whether the player shows the like button and the favorite marks: likes belong to the music
 * account, so they are offered to a subscribed user only.
 */
class IsMusicLikeEnabledUseCase(
    private val musicUserCenter: MusicUserCenter,
    private val coroutineDispatcher: CoroutineDispatcher,
) {
    suspend operator fun invoke(): Boolean = withContext(coroutineDispatcher) {
        runCatching { musicUserCenter.latestUser().isSubscribed }.getOrDefault(false)
    }
}
