package ru.telvolin.feature_content_screen_impl.features.main

import kotlin.NoWhenBranchMatchedException
import kotlinx.coroutines.withContext
import ru.telvolin.feature_purchases_api.ContentType
import ru.telvolin.mgw_content_api.entities.PlaybackStartResult
import ru.telvolin.mgw_content_api.models.EpisodeMeta
import ru.telvolin.mgw_content_api.models.MovieMeta
import ru.telvolin.mgw_content_api.models.SeasonMeta
import ru.telvolin.mgw_content_api.models.SeriesMeta
import ru.telvolin.mgw_content_api.models.VodMeta
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import ru.elsavo.common_api.DispatcherIo

// Resolves the playback start on the IO dispatcher and publishes a purchase or launch label
    internal suspend fun handlePlaybackStart(
        executor: ContentScreenExecutor,
        meta: VodMeta,
        screenName: String?,
        actionText: String?,
        episode: EpisodeMeta?,
        season: SeasonMeta?,
        isAvod: Boolean
    ) {
        // The use case runs on IO. A null from the kinostory branch or a failed Result becomes
        // null and publishes nothing.
        val result = withContext(DispatcherIo(executor.dispatcherIO)) { playbackStartResult(meta, episode, season, executor, isAvod) }?.getOrNull()
        when (result) {
            is PlaybackStartResult.NeedToBuy -> {
                // Requires the provider to be ConfigParameterProviderImpl, or the cast throws.
                // Without new CJM, buy results publish nothing.
                if ((executor.configParameterProvider as ConfigParameterProviderImpl).isNewCJMEnabled()) {
                    // Set before the purchase label so content reloads when the screen resumes.
                    executor.dispatch(ContentScreenMsg.ToggleReloadOnResume(true))
                    // Only movies and series map to a content type; any other meta throws.
                    val contentType = when (meta) {
                        is MovieMeta -> ContentType.MOVIE
                        is SeriesMeta -> ContentType.SERIES
                        else -> throw NoWhenBranchMatchedException()
                    }
                    executor.publish(ContentScreenLabel.BuyContent(result.details, contentType, screenName, actionText))
                }
            }
            is PlaybackStartResult.NeedToBuyEstSeason -> {
                if ((executor.configParameterProvider as ConfigParameterProviderImpl).isNewCJMEnabled()) {
                    executor.dispatch(ContentScreenMsg.ToggleReloadOnResume(true))
                    executor.publish(
                        ContentScreenLabel.BuyContent(
                            result.details,
                            ContentType.SEASON,
                            screenName,
                            actionText,
                            result.seasonNumber,
                        )
                    )
                }
            }
            is PlaybackStartResult.StartAllowed -> executor.publish(ContentScreenLabel.LaunchContent(result.params))
            PlaybackStartResult.Error -> {}
            else -> {}
        }
    }
