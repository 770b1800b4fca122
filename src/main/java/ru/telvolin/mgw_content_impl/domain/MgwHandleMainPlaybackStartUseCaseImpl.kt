/*
 * Routes a playback request by content type. Movies are decided here from their bought status,
 * while series are handed to the episode playback use case. Allowed movies get player start
 * parameters from makeMovieParams, which fetches Ivi auth parameters only for Ivi content.
 */
package ru.telvolin.mgw_content_impl.domain

import kotlinx.coroutines.rx2.await
import ru.telvolin.feature_smart_player_api.VodPlayerStartParams
import ru.telvolin.mgw_content_api.domain.MgwHandleEpisodePlaybackStartUseCase
import ru.telvolin.mgw_content_api.domain.MgwHandleMainPlaybackStartUseCase
import ru.telvolin.mgw_content_api.entities.PlaybackStartResult
import ru.telvolin.mgw_content_api.mappers.getIviStartParams
import ru.telvolin.mgw_content_api.mappers.getMovieStartParams
import ru.telvolin.mgw_content_api.models.ContentMeta
import ru.telvolin.mgw_content_api.models.ContentMeta.BoughtStatus
import ru.telvolin.mgw_content_api.models.MovieMeta
import ru.telvolin.mgw_content_api.models.SeriesMeta
import ru.telvolin.mtstv.common.dom.GetIviAuthParamsUseCase
import ru.telvolin.mtstv.huawei.api.data.entity.cinema.IviAuthParams
import ru.telvolin.mgw_content_impl.utils.makeMovieProductDetails

class MgwHandleMainPlaybackStartUseCaseImpl(
    private val mgwHandleEpisodePlaybackStartUseCase: MgwHandleEpisodePlaybackStartUseCase,
    private val iviAuthParamsUseCase: GetIviAuthParamsUseCase,
    private val searchQuery: String? = null
) : MgwHandleMainPlaybackStartUseCase() {

    override suspend fun run(params: Params): PlaybackStartResult {
        val meta = params.meta

        return when (meta) {
            is MovieMeta -> {
                // Avod is grouped with the unpurchased statuses, so it yields a purchase prompt
                // rather than a start.
                when (meta.contentMeta.boughtStatus) {
                    BoughtStatus.Purchased, BoughtStatus.Free, BoughtStatus.Fvod -> {
                        PlaybackStartResult.StartAllowed(makeMovieParams(meta))
                    }

                    BoughtStatus.Unpurchased, BoughtStatus.PartiallyPurchased, BoughtStatus.Avod -> {
                        PlaybackStartResult.NeedToBuy(makeMovieProductDetails(meta))
                    }

                    // Blocked content gets a plain Error that carries no product details.
                    BoughtStatus.Blocked -> {
                        PlaybackStartResult.Error
                    }
                }
            }

            is SeriesMeta -> {
                val episodeParams = MgwHandleEpisodePlaybackStartUseCase.Params(meta)
                // A failed episode use case call is turned into Error here instead of propagating,
                // so this branch still returns a PlaybackStartResult.
                val episodeResult = mgwHandleEpisodePlaybackStartUseCase(episodeParams).getOrElse {
                    PlaybackStartResult.Error
                }
                episodeResult
            }
        }
    }

    /**
     * Ivi movies need auth parameters, which are fetched by awaiting the Rx source from
     * GetIviAuthParamsUseCase and then cast to IviAuthParams. Any other provider uses the generic
     * movie start parameters. Both paths pass the constructor's searchQuery through.
     */
    suspend fun makeMovieParams(meta: MovieMeta): VodPlayerStartParams {
        return if (meta.contentMeta.contentProvider == ContentMeta.ContentProvider.Ivi) {
            val iviAuthParams = iviAuthParamsUseCase.invoke().await() as IviAuthParams
            meta.getIviStartParams(authParams = iviAuthParams, searchQuery = searchQuery)
        } else {
            getMovieStartParams(
                meta = meta,
                searchQuery = searchQuery
            )
        }
    }
}
