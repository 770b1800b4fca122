/*
 * Picks the ad-supported start by the card's type. A movie qualifies if it is bought as Avod or
 * lists the AVOD sale model, and then starts with playAsAvod set. A series hands off to the
 * episode use case with isAvod true, and any failure there becomes Error.
 */
package ru.telvolin.mgw_content_impl.domain

import ru.telvolin.mgw_content_api.domain.MgwHandleEpisodePlaybackStartUseCase
import ru.telvolin.mgw_content_api.domain.MgwHandleMainAvodStartUseCase
import ru.telvolin.mgw_content_api.entities.PlaybackStartResult
import ru.telvolin.mgw_content_api.mappers.getMovieStartParams
import ru.telvolin.mgw_content_api.models.ContentMeta
import ru.telvolin.mgw_content_api.models.MovieMeta
import ru.telvolin.mgw_content_api.models.SeriesMeta

/**
 * The free-with-ads start: an AVOD movie plays with its ads, a series starts its first AVOD
 * episode; anything that is not AVOD gives Error.
 */
class MgwHandleMainAvodStartUseCaseImpl(
    private val mgwHandleEpisodePlaybackStartUseCase: MgwHandleEpisodePlaybackStartUseCase,
    private val searchQuery: String? = null,
) : MgwHandleMainAvodStartUseCase() {

    override suspend fun run(params: Params): PlaybackStartResult = when (val meta = params.meta) {
        is MovieMeta ->
            if (meta.contentMeta.boughtStatus == ContentMeta.BoughtStatus.Avod ||
                meta.contentMeta.saleModels.contains(ContentMeta.SaleModel.AVOD)
            ) {
                // searchQuery, given when the use case is built, is passed on into the movie's
                // start params.
                PlaybackStartResult.StartAllowed(getMovieStartParams(meta, searchQuery, playAsAvod = true))
            } else {
                PlaybackStartResult.Error
            }

        is SeriesMeta -> mgwHandleEpisodePlaybackStartUseCase(
            MgwHandleEpisodePlaybackStartUseCase.Params(meta, isAvod = true)
        ).getOrElse { PlaybackStartResult.Error }

        else -> PlaybackStartResult.Error
    }
}
