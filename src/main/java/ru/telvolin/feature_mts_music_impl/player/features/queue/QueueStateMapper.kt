/*
 * Adjusts queue state before it is shown. When the like feature is disabled, each Track gets
 * isFavorite false and other items pass through unchanged.
 */
package ru.telvolin.feature_mts_music_impl.player.features.queue

import ru.telvolin.feature.music.domain.model.Track
import ru.telvolin.feature_mts_music_impl.domain.IsMusicLikeEnabledUseCase

class QueueStateMapper(
    private val isMusicLikeEnabledUseCase: IsMusicLikeEnabledUseCase
) {

    internal suspend fun mapState(
        newState: PlayingQueueStore.State,
    ): PlayingQueueStore.State {
        // Queried for every state, so a setting change takes effect with the next emission.
        val isMusicLike = isMusicLikeEnabledUseCase.invoke()
        return if (isMusicLike) newState else newState.copy(
            items = newState.items.map { queueItem -> if (queueItem is Track) queueItem.copy(isFavorite = false) else queueItem }
        )
    }
}
