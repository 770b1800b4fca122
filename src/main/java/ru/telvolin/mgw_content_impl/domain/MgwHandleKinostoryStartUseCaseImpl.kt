/*
 * Decides whether an episode of a movie-story series may start playing. When the episode is free
 * or its season is purchased, it builds a legacy playlist for the whole series, stores it with
 * series data in the shared SeriesInfoMemoryCache, and returns player start parameters for the
 * episode. Otherwise it returns the result of makeSeriesProductDetails for the series, season and
 * episode media id.
 */
package ru.telvolin.mgw_content_impl.domain

import kotlin.text.toIntOrNull
import ru.telvolin.feature_smart_player_api.VodPlayerStartParams
import ru.telvolin.mgw_content_api.data.MgwContentRepository
import ru.telvolin.mgw_content_api.domain.MgwHandleKinostoryStartUseCase
import ru.telvolin.mgw_content_api.entities.PlaybackStartResult
import ru.telvolin.mgw_content_api.mappers.makeAgeRatingString
import ru.telvolin.mgw_content_api.mappers.toHuaweiContentProvider
import ru.telvolin.mgw_content_api.mappers.toPlayVodType
import ru.telvolin.mgw_content_api.models.ContentMeta
import ru.telvolin.mgw_content_impl.utils.createLegacySeriesPlaylist
import ru.telvolin.mgw_content_impl.utils.makeSeriesProductDetails
import ru.telvolin.mtstv.common.media.vod.SeriesInfo
import ru.telvolin.mtstv.common.media.vod.SeriesInfoMemoryCache
import ru.elsavo.common_api.Vod

class MgwHandleKinostoryStartUseCaseImpl(
    private val mgwContentRepository: MgwContentRepository,
    private val seriesInfoMemoryCache: SeriesInfoMemoryCache,
    private val searchQuery: String? = null) : MgwHandleKinostoryStartUseCase() {

    override suspend fun run(params: Params): PlaybackStartResult {
        val episodeMeta = params.meta
        val seasonMeta = params.seasonMeta
        val seriesMeta = params.seriesMeta

        // Only the season's bought status is checked, not the series' status, so a paid episode in
        // an unpurchased season falls through to the product details at the end.
        if (episodeMeta.isFree || (seasonMeta.boughtStatus == ContentMeta.BoughtStatus.Purchased)) {
            val seriesHid = seriesMeta.contentMeta.hid
            val seriesGid =  seriesMeta.contentMeta.gid
            val seriesTitle = seriesMeta.contentMeta.title
            val seriesDescription = seriesMeta.contentMeta.description
            val vertImage = seriesMeta.contentMeta.verticalImageUrl
            // True when the series is offered under the EST sale model; it reaches SeriesInfo as
            // isSeriesEstPurchase.
            val isEst = seriesMeta.contentMeta.saleModels.contains(ContentMeta.SaleModel.EST)

            // The playlist has to exist before the cache write below, because it is stored inside
            // SeriesInfo; ads of the service's own are turned off for it.
            val playList = createLegacySeriesPlaylist(
                repository = mgwContentRepository,
                meta = seriesMeta,
                selfAds = false
            )

            // Replaces whatever series the cache held before, and is marked as a movie story so
            // readers of the cache can tell it apart from ordinary series.
            seriesInfoMemoryCache.seriesInfo =
                SeriesInfo(
                    seriesHid,
                    seriesGid,
                    seriesTitle,
                    seriesDescription,
                    vertImage,
                    isMovieStory = true,
                    isSeriesEstPurchase = isEst,
                    playList
                )

            // Ids that are not numeric fall back to 0: a mediaId of "123" gives 123, while "abc"
            // gives 0. The subtitle joins the series and season titles, so "Dark" and "Season 2"
            // give "Dark. Season 2".
            val vod = Vod(
                title = episodeMeta.title,
                subtitle = "${seriesMeta.contentMeta.title}. ${seasonMeta.title}",
                mediaID = episodeMeta.mediaId.toIntOrNull() ?: 0,
                maxBitRate = null,
                vodid = episodeMeta.hid.toIntOrNull() ?: 0,
                type = Vod.Type.EPISODE,
                duration = episodeMeta.duration,
                seriesId = seriesHid,
                seriesName = seriesTitle,
                seasonId = seasonMeta.hid,
                ageRating = makeAgeRatingString(seriesMeta.contentMeta.ageRestriction),
                continueWatchingSecond = episodeMeta.continueWatchingSecond,
                cid = episodeMeta.cid,
                externalId = episodeMeta.gid,
                contentProvider = seriesMeta.contentMeta.contentProvider.toHuaweiContentProvider(),
                isSmoke = episodeMeta.hasSmoking,
            )

            // The trailer flag is always false on this path, and the constructor's searchQuery is
            // forwarded unchanged.
            return PlaybackStartResult.StartAllowed(
                VodPlayerStartParams.Episode(
                    vod = vod,
                    cinema = seriesMeta.contentMeta.contentProvider.toPlayVodType(),
                    isEncrypted = episodeMeta.isEncrypted,
                    isTrailerEpisode = false,
                    seasonId = seasonMeta.hid,
                    seriesGid = seriesGid,
                    episodeId = episodeMeta.gid,
                    searchQuery = searchQuery
                )
            )
        }

        // Reached when the episode is not free and the season status is anything other than
        // Purchased, including Free.
        return makeSeriesProductDetails(seriesMeta, seasonMeta, episodeMeta.mediaId)
    }
}
