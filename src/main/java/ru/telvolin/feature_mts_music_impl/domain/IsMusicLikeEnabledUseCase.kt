package ru.telvolin.feature_mts_music_impl.domain

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider

/** Whether the player shows the like button and the favorite marks (AB flag). */
class IsMusicLikeEnabledUseCase(
    private val configParameterProvider: ConfigParameterProvider,
    private val coroutineDispatcher: CoroutineDispatcher,
) {
    suspend operator fun invoke(): Boolean = withContext(coroutineDispatcher) {
        configParameterProvider.isFlagEnabled(MUSIC_LIKE_ENABLED)
    }

    private companion object {
        const val MUSIC_LIKE_ENABLED = "ai_voices_music_like_enabled"
    }
}
