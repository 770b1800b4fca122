package ru.telvolin.feature_content_screen_impl.features.main

import ru.telvolin.mgw_content_api.domain.MgwHandleEpisodePlaybackStartUseCase
import ru.telvolin.mgw_content_api.domain.MgwHandleKinostoryStartUseCase
import ru.telvolin.mgw_content_api.domain.MgwHandleMainAvodStartUseCase
import ru.telvolin.mgw_content_api.domain.MgwHandleMainPlaybackStartUseCase
import ru.telvolin.mgw_content_api.models.EpisodeMeta
import ru.telvolin.mgw_content_api.models.SeasonMeta
import ru.telvolin.mgw_content_api.models.SeriesMeta
import ru.telvolin.mgw_content_api.models.VodMeta

// Picks the playback start use case: episode, season kinostory, AVOD or main content
internal suspend fun playbackStartResult(
    meta: VodMeta,
    episode: EpisodeMeta?,
    season: SeasonMeta?,
    executor: ContentScreenExecutor,
    isAvod: Boolean
) =
    if (meta is SeriesMeta && episode != null && season != null) {
        // An episode start needs series meta plus both season and episode; if either is missing,
        // it goes on to the kinostory or main start.
        executor.mgwHandleEpisodePlaybackStartUseCase.invoke(MgwHandleEpisodePlaybackStartUseCase.Params(meta, season, episode, isAvod))
    } else {
        if (meta is SeriesMeta && season?.kinostory != null) {
            // If kinostory is null when read again here, the function returns null.
            season.kinostory?.let { executor.mgwHandleKinostoryStartUseCase.invoke(MgwHandleKinostoryStartUseCase.Params(meta, season, it)) }
        } else {
            // For non-episode starts, isAvod is only consulted when no kinostory applies.
            if (isAvod) {
                executor.mgwHandleMainAvodStartUseCase.invoke(MgwHandleMainAvodStartUseCase.Params(meta))
            } else {
                executor.mgwHandleMainPlaybackStartUseCase.invoke(MgwHandleMainPlaybackStartUseCase.Params(meta))
            }
        }
    }
