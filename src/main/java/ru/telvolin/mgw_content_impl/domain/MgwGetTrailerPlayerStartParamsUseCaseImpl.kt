/*
 * Builds player start parameters for a trailer of a movie or series. It picks a trailer, then
 * branches on the content provider: for Mts, Kion, Start and Amediateka it builds a trailer Vod
 * straight from the trailer and content metadata, while for Ivi it first awaits an Rx auth-params
 * call and hands off to getIviStartParams. The result is null when there is no trailer, when Ivi
 * content is not a movie, or when fetching Ivi auth fails.
 */
package ru.telvolin.mgw_content_impl.domain

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.rx2.await
import ru.telvolin.feature_smart_player_api.VodPlayerStartParams
import ru.telvolin.mgw_content_api.domain.MgwGetTrailerPlayerStartParamsStartUseCase
import ru.telvolin.mgw_content_api.mappers.getIviStartParams
import ru.telvolin.mgw_content_api.mappers.makeAgeRatingString
import ru.telvolin.mgw_content_api.mappers.toHuaweiContentProvider
import ru.telvolin.mgw_content_api.mappers.toPlayVodType
import ru.telvolin.mgw_content_api.models.ContentMeta
import ru.telvolin.mgw_content_api.models.MovieMeta
import ru.telvolin.mgw_content_api.models.SeriesMeta
import ru.telvolin.mtstv.common.dom.GetIviAuthParamsUseCase
import ru.telvolin.mtstv.huawei.api.data.entity.cinema.IviAuthParams
import ru.elsavo.common_api.Vod

/**
 * searchQuery is passed unchanged into the start params on both branches and defaults to null.
 */
class MgwGetTrailerPlayerStartParamsUseCaseImpl(
    private val iviAuthParamsUseCase: GetIviAuthParamsUseCase,
    private val searchQuery: String? = null
) : MgwGetTrailerPlayerStartParamsStartUseCase() {

    override suspend fun run(params: Params): VodPlayerStartParams? {
        val content = params.meta
        // Trailer choice order: the caller's chosenTrailer, else the first trailer flagged
        // isDefault, else the first trailer of all; with no choice and an empty trailer list the
        // result is null.
        val chosenTrailer = params.chosenTrailer
            ?: content.contentMeta.trailers.firstOrNull { it.isDefault }
            ?: content.contentMeta.trailers.firstOrNull() ?: return null

        return when (content.contentMeta.contentProvider) {
            // Non-numeric trailer media or vod ids become 0, the Vod type is MOVIE only for
            // MovieMeta and EPISODE otherwise, and seriesName is set only for SeriesMeta.
            ContentMeta.ContentProvider.Mts, ContentMeta.ContentProvider.Kion, ContentMeta.ContentProvider.Start, ContentMeta.ContentProvider.Amediateka ->
                VodPlayerStartParams.Trailer(
                    vod = Vod(
                        title = chosenTrailer.title,
                        subtitle = "",
                        mediaID = chosenTrailer.mediaId.toIntOrNull() ?: 0,
                        maxBitRate = null,
                        vodid = chosenTrailer.vodId.toIntOrNull() ?: 0,
                        type = if (content is MovieMeta) Vod.Type.MOVIE else Vod.Type.EPISODE,
                        duration = chosenTrailer.duration,
                        seriesName = (content as? SeriesMeta)?.contentMeta?.title,
                        ageRating = makeAgeRatingString(content.contentMeta.ageRestriction),
                        cid = chosenTrailer.cid,
                        externalId = content.contentMeta.gid,
                        contentProvider = content.contentMeta.contentProvider.toHuaweiContentProvider(),
                        isSmoke = content.contentMeta.hasSmoking
                    ),
                    cinema = content.contentMeta.contentProvider.toPlayVodType(),
                    searchQuery = searchQuery
                )

            ContentMeta.ContentProvider.Ivi -> {
                // Only movies get Ivi trailer params; any other meta kind returns null before the
                // auth call is made.
                if (content !is MovieMeta) return null
                // Any failure fetching Ivi auth params ends as null instead of propagating; cancellation is rethrown.
                return runCatching { iviAuthParamsUseCase.invoke().await() as IviAuthParams }
                    .onFailure { if (it is CancellationException) throw it }
                    .map { iviAuthParams ->
                        content.getIviStartParams(
                            authParams = iviAuthParams,
                            searchQuery = searchQuery,
                            chosenTrailer = chosenTrailer
                        )
                    }.getOrNull()
            }
        }
    }
}
