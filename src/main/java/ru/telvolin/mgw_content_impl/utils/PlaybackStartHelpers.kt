/*
 * Turns content metadata into what the player and the purchase flow need: product details when
 * something must be bought, a legacy season and episode playlist for a series, and player start
 * parameters for one episode. The purchase builders are plain mappings, but
 * makeSeriesProductDetails decides whether the series or a single season is sold.
 * createLegacySeriesPlaylist and makeEpisodeParams suspend. They call the repository or the Ivi
 * auth use case, so they must run in a coroutine. makeCustomFields is shared by both episode
 * sources in the playlist builder.
 */
package ru.telvolin.mgw_content_impl.utils

import kotlinx.coroutines.rx2.await

import ru.telvolin.feature_purchases_api.select_product.models.ProductDetails
import ru.telvolin.feature_smart_player_api.VodPlayerStartParams
import ru.telvolin.mgw_content_api.data.MgwContentRepository
import ru.telvolin.mgw_content_api.entities.PlaybackStartResult
import ru.telvolin.mgw_content_api.mappers.makeAgeRatingString
import ru.telvolin.mgw_content_api.mappers.makeEpisodeExtendedTitle
import ru.telvolin.mgw_content_api.mappers.toHuaweiContentProvider
import ru.telvolin.mgw_content_api.mappers.toPlayVodType
import ru.telvolin.mgw_content_api.models.ContentMeta
import ru.telvolin.mgw_content_api.models.EpisodeMeta
import ru.telvolin.mgw_content_api.models.MovieMeta
import ru.telvolin.mgw_content_api.models.SeasonMeta
import ru.telvolin.mgw_content_api.models.SeriesMeta
import ru.telvolin.mtstv.common.dom.GetIviAuthParamsUseCase
import ru.telvolin.mtstv.huawei.api.data.entity.cinema.IviAuthParams
import ru.telvolin.mtstv.common.media.vod.SeriesPlayList
import ru.telvolin.mtstv.huawei.api.data.entity.report.VodReportEntity
import ru.telvolin.mtstv.huawei.api.data.entity.vod.VodDetails
import ru.telvolin.mtstv.huawei.api.domain.model.NamedParameter
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.EpisodeLink
import ru.elsavo.common_api.Vod

/** What to buy to watch a movie: the movie itself. */
internal fun makeMovieProductDetails(meta: MovieMeta) = ProductDetails(
    productSeasonId = "",
    productName = meta.contentMeta.title,
    productTitle = meta.contentMeta.title,
    description = meta.contentMeta.description,
    productPoster = meta.contentMeta.verticalImageUrl,
    productEpisodeMediaId = meta.mediaId,
    code = meta.contentMeta.gid,
    vodId = meta.contentMeta.hid
)

/**
 * Chooses what to sell for a series episode. If the season offers the EST sale model, the season
 * is the product: its title, and its description unless that is empty. Otherwise the whole series
 * is sold under the series title and description. Example: a season whose saleModels include EST
 * and whose description is empty gets NeedToBuyEstSeason with the season title and the series
 * description.
 */
internal fun makeSeriesProductDetails(
    meta: SeriesMeta,
    season: SeasonMeta,
    episodeMediaId: String
): PlaybackStartResult {
    val buyBySeasonEnabled = season.saleModels.contains(ContentMeta.SaleModel.EST)

    // Season hid, season gid and the given episode media id are set in both cases, so the product
    // still points at the season even when the series is sold.
    val productDetails = ProductDetails(
        productSeasonId = season.hid,
        productName = if (buyBySeasonEnabled) season.title else meta.contentMeta.title,
        productTitle = meta.contentMeta.title,
        description = if (buyBySeasonEnabled && season.description.isNotEmpty()) {
            season.description
        } else {
            meta.contentMeta.description
        },
        productPoster = meta.contentMeta.verticalImageUrl,
        productEpisodeMediaId = episodeMediaId,
        code = season.gid,
        vodId = meta.contentMeta.hid
    )

    // Only the EST case carries the season number, which the caller gets through the result type.
    return if (buyBySeasonEnabled) {
        PlaybackStartResult.NeedToBuyEstSeason(productDetails, season.seasonNumber)
    } else {
        PlaybackStartResult.NeedToBuy(productDetails)
    }
}

/**
 * Builds the custom field list in a fixed order: cid, completeEpisode, FreeEpisode. Each flag
 * gives the single value "1" and is left out when false, and a null cid is left out. Example: cid
 * "c7", completeEpisode false, freeEpisode true gives two parameters, cid ["c7"] and FreeEpisode
 * ["1"].
 */
internal fun makeCustomFields(cid: String?, completeEpisode: Boolean, freeEpisode: Boolean) =
    listOf(
        cid?.let { NamedParameter("cid", listOf(it)) },
        if (completeEpisode) NamedParameter("completeEpisode", listOf("1")) else null,
        if (freeEpisode) NamedParameter("FreeEpisode", listOf("1")) else null,
    ).filterNotNull()

/**
 * Builds the whole series playlist from the repository. It makes one seasons request, plus one
 * episodes request for each season whose embedded episode list is shorter or longer than
 * episodeCount. Seasons keep the order the repository returns. Every season and episode gets the
 * same avodKey: the fixed string below when selfAds is true, otherwise null.
 */
internal suspend fun createLegacySeriesPlaylist(
    repository: MgwContentRepository,
    meta: SeriesMeta,
    selfAds: Boolean
): SeriesPlayList {
    val seasons = repository.getSeasons(meta.contentMeta.gid).seasons.map { season ->
        // Seasons may come with only part of their episodes; load the full list in that case
        val episodes = if (season.episodeCount == season.episodes.size) {
            season.episodes
        } else {
            // The limit equals episodeCount so that one request is meant to cover every episode
            // the season declares.
            repository.getEpisodes(season.gid, limit = season.episodeCount).episodes
        }
        val selfAdsUrl = if (selfAds) "selfAdsUrl" else null
        // A season's kinostory, when present, becomes one extra episode. It is marked
        // completeEpisode, with sitcomNumber "0", and takes its FVOD and purchase flags from the
        // season. It gives an empty list when absent.
        val episodesFromKinostory = season.kinostory?.let {
            listOf(
                VodDetails.Episode(
                    vodId = it.hid,
                    name = it.title,
                    poster = it.posterUrl,
                    seasonId = season.hid,
                    seasonNumber = season.seasonNumber,
                    isFvodSeason = season.saleModels.contains(ContentMeta.SaleModel.FVOD),
                    mediaIdToPlay = it.mediaId,
                    maxBitRate = 0f,
                    sitcomNumber = "0",
                    customFields = makeCustomFields(it.cid, completeEpisode = true, freeEpisode = it.isFree),
                    code = it.gid,
                    isEncrypted = it.isEncrypted,
                    mediaFiles = listOf(),
                    duration = it.duration,
                    preRelease = it.isSoon,
                    contentProvider = meta.contentMeta.contentProvider.toHuaweiContentProvider(),
                    isPurchased = season.boughtStatus == ContentMeta.BoughtStatus.Purchased,
                    avodKey = selfAdsUrl,
                )
            )
        } ?: listOf()

        // Regular episodes use their own episode number as sitcomNumber. completeEpisode is false,
        // so only kinostory entries carry that field.
        val episodesFromEpisodes = episodes.map { episode ->
            VodDetails.Episode(
                vodId = episode.hid,
                name = episode.title,
                poster = episode.posterUrl,
                seasonId = season.hid,
                seasonNumber = season.seasonNumber,
                isFvodSeason = season.saleModels.contains(ContentMeta.SaleModel.FVOD),
                mediaIdToPlay = episode.mediaId,
                maxBitRate = 0f,
                sitcomNumber = episode.episodeNumber.toString(),
                customFields = makeCustomFields(episode.cid, completeEpisode = false, freeEpisode = episode.isFree),
                code = episode.gid,
                isEncrypted = episode.isEncrypted,
                mediaFiles = listOf(),
                duration = episode.duration,
                preRelease = episode.isSoon,
                contentProvider = meta.contentMeta.contentProvider.toHuaweiContentProvider(),
                isPurchased = season.boughtStatus == ContentMeta.BoughtStatus.Purchased,
                avodKey = selfAdsUrl
            )
        }

        // The kinostory entry is appended after the regular episodes, so it is always the last
        // episode of its season.
        VodDetails.Season(
            id = season.hid,
            name = season.title,
            poster = season.imageUrl,
            episodes = episodesFromEpisodes + episodesFromKinostory,
            seasonNumber = season.seasonNumber,
            code = season.gid,
            seriesId = meta.contentMeta.hid,
            customFields = listOf(),
            isPurchased = season.boughtStatus == ContentMeta.BoughtStatus.Purchased,
            mediaFiles = listOf(),
            avodKey = selfAdsUrl
        )
    }
    // The playlist's season count equals the count of seasons returned by getSeasons.
    return SeriesPlayList(seasons)
}

/**
 * Builds player start parameters for one episode. Ivi content gets Ivi-specific params and needs
 * an awaited auth call. Any other provider gets a generic Vod wrapped in Episode params. Both
 * branches share the same resume position.
 */
internal suspend fun makeEpisodeParams(
    getIviAuthParams: GetIviAuthParamsUseCase,
    seriesMeta: SeriesMeta,
    seasonMeta: SeasonMeta,
    episodeMeta: EpisodeMeta,
    searchQuery: String?
): VodPlayerStartParams {
    val bookmark = seriesMeta.contentMeta.bookmark
    // The safe cast yields null for any other link type, so such a bookmark falls back to the
    // episode's own position.
    val bookmarkLink = bookmark?.link as? EpisodeLink
    // The series bookmark only applies when it points to this episode; then its time overrides
    // the episode's own position.
    val continueWatchingSecond = if (bookmark != null && bookmarkLink?.episodeContentId == episodeMeta.hid) {
        bookmark.playData.bookmarkTime
    } else {
        episodeMeta.continueWatchingSecond
    }
    return if (seriesMeta.contentMeta.contentProvider == ContentMeta.ContentProvider.Ivi) {
        // Suspends until the Rx source emits, and any error from it propagates out of this
        // function.
        val iviAuthParams = getIviAuthParams().await() as IviAuthParams
        // Ids and the app version that do not parse as integers become -1. The report entity uses
        // 0 instead. Example: an episode cid of "abc" gives contentId -1.
        VodPlayerStartParams.Ivi(
            iviAppVersion = iviAuthParams.appVersion?.toIntOrNull() ?: -1,
            playbackKey = iviAuthParams.playbackKey.orEmpty(),
            playbackK1 = iviAuthParams.playbackK1.orEmpty(),
            playbackK2 = iviAuthParams.playbackK2.orEmpty(),
            session = iviAuthParams.session.orEmpty(),
            contentId = episodeMeta.cid.toIntOrNull() ?: -1,
            title = seriesMeta.contentMeta.title,
            subtitle = seriesMeta.makeEpisodeExtendedTitle(seasonMeta, episodeMeta),
            minAge = seriesMeta.contentMeta.ageRestriction,
            vodId = episodeMeta.hid,
            mediaId = episodeMeta.mediaId,
            externalId = episodeMeta.gid,
            continueWatchingSecond = continueWatchingSecond,
            trailerCid = 0,
            seasonId = seasonMeta.hid,
            seriesId = seriesMeta.contentMeta.hid,
            seriesGid = seriesMeta.contentMeta.gid,
            vodReportEntity = VodReportEntity(
                seriesMeta.contentMeta.hid.toIntOrNull() ?: 0,
                episodeMeta.mediaId.toIntOrNull() ?: 0,
                null,
                null,
                seriesMeta.contentMeta.gid
            ),
            searchQuery = searchQuery,
            isSmoke = episodeMeta.hasSmoking,
        )
    } else {
        // Only AVOD episodes get an ads url further down. Purchased or free episodes get null.
        val isAvod = episodeMeta.boughtStatus == ContentMeta.BoughtStatus.Avod
        // Numeric media and vod ids fall back to 0 when the string ids do not parse. The age
        // rating is formatted from the series restriction, not the episode's.
        val vodEntity = Vod(
            title = episodeMeta.title,
            subtitle = seriesMeta.makeEpisodeExtendedTitle(seasonMeta, episodeMeta),
            mediaID = episodeMeta.mediaId.toIntOrNull() ?: 0,
            maxBitRate = null,
            vodid = episodeMeta.hid.toIntOrNull() ?: 0,
            type = Vod.Type.EPISODE,
            duration = episodeMeta.duration,
            seriesId = seriesMeta.contentMeta.hid,
            seriesName = seriesMeta.contentMeta.title,
            seasonId = seasonMeta.hid,
            episodeNumber = episodeMeta.episodeNumber,
            ageRating = makeAgeRatingString(seriesMeta.contentMeta.ageRestriction),
            continueWatchingSecond = continueWatchingSecond,
            cid = episodeMeta.cid,
            externalId = episodeMeta.gid,
            contentProvider = seriesMeta.contentMeta.contentProvider.toHuaweiContentProvider(),
            isSmoke = episodeMeta.hasSmoking
        )
        // Ads are only shown for AVOD episodes: episode, then season, then series ads url
        VodPlayerStartParams.Episode(
            vod = vodEntity,
            cinema = seriesMeta.contentMeta.contentProvider.toPlayVodType(),
            isEncrypted = episodeMeta.isEncrypted,
            isTrailerEpisode = false,
            seasonId = seasonMeta.hid,
            seriesGid = seriesMeta.contentMeta.gid,
            episodeId = episodeMeta.gid,
            adsUrl = if (isAvod) episodeMeta.adsUrl ?: seasonMeta.adsUrl ?: seriesMeta.contentMeta.adsUrl else null,
            searchQuery = searchQuery
        )
    }
}
