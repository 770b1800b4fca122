package ru.telvolin.feature_mts_music_impl.domain

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl

/** Whether the player shows the like button and the favorite marks (AB flag). */
class IsMusicLikeEnabledUseCase(
    private val configParameterProvider: ConfigParameterProvider,
    private val coroutineDispatcher: CoroutineDispatcher,
) {
    suspend operator fun invoke(): Boolean = withContext(coroutineDispatcher) {
        // Only an exact "true" turns likes on; a missing or other value keeps them off.
        (configParameterProvider as ConfigParameterProviderImpl)
            .getConfigParameter(MUSIC_LIKE_ENABLED)
            .toBooleanStrictOrNull() ?: false
    }

    private companion object {
        const val MUSIC_LIKE_ENABLED = "ai_voices_music_like_enabled"
    }
}
