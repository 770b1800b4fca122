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
import ru.telvolin.mgw_content_api.models.SeasonMeta
import ru.telvolin.mgw_content_api.models.SeriesMeta
import ru.telvolin.mtstv.common.dom.GetIviAuthParamsUseCase
import ru.telvolin.mtstv.common.media.vod.SeriesPlayList
import ru.telvolin.mtstv.huawei.api.data.entity.report.VodReportEntity
import ru.telvolin.mtstv.huawei.api.data.entity.vod.VodDetails
import ru.telvolin.mtstv.huawei.api.domain.model.NamedParameter
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.EpisodeLink
import ru.elsavo.common_api.Vod

internal fun makeSeriesProductDetails(
    meta: SeriesMeta,
    season: SeasonMeta,
    episodeMediaId: String
): PlaybackStartResult {
    // Seasons sold under EST are bought one season at a time, so the season's title, description
    // and number drive the purchase. Otherwise the whole series is offered with the series title.
    val buyBySeasonEnabled = season.saleModels.contains(ContentMeta.SaleModel.EST)

    val productDetails = ProductDetails(
        contentId = season.hid,
        shortName = if (buyBySeasonEnabled) season.title else meta.contentMeta.title,
        title = meta.contentMeta.title,
        itemTitle = if (buyBySeasonEnabled && season.description.isNotEmpty()) {
            season.description
        } else {
            meta.contentMeta.description
        },
        itemUrl = meta.contentMeta.verticalImageUrl,
        itemMediaId = episodeMediaId,
        productId = season.gid,
        parentId = meta.contentMeta.hid
    )

    // Both results carry the same ProductDetails; only the EST result also carries the season
    // number.
    return if (buyBySeasonEnabled) {
        PlaybackStartResult.NeedToBuyEstSeason(productDetails, season.seasonNumber)
    } else {
        PlaybackStartResult.NeedToBuy(productDetails)
    }
}

/**
 * Only the parameters that apply are kept, so a null cid with both flags false gives an empty
 * list. Example: cid "42", completeEpisode false, freeEpisode true gives cid=[42] and
 * FreeEpisode=[1].
 */
internal fun makeCustomFields(cid: String?, completeEpisode: Boolean, freeEpisode: Boolean) =
    listOf(
        cid?.let { NamedParameter("cid", listOf(it)) },
        if (completeEpisode) NamedParameter("completeEpisode", listOf("1")) else null,
        if (freeEpisode) NamedParameter("FreeEpisode", listOf("1")) else null,
    ).filterNotNull()

/**
 * Builds one VodDetails.Season per season returned for the series gid, in the order the repository
 * gives them.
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
            repository.getEpisodes(season.gid, episodeCount = season.episodeCount).episodes
        }
        // The season and all of its episodes share this value, which is null when selfAds is
        // false.
        val selfAdsUrl = if (selfAds) "selfAdsUrl" else null
        // A kinostory, when present, becomes one extra episode marked completeEpisode, with
        // episode number "0".
        val episodesFromKinostory = season.kinostory?.let {
            listOf(
                VodDetails.Episode(
                    id = it.hid,
                    description = it.title,
                    thumbnailUrl = it.posterUrl,
                    seasonId = season.hid,
                    seasonNumber = season.seasonNumber,
                    hasFvod = season.saleModels.contains(ContentMeta.SaleModel.FVOD),
                    mediaId = it.mediaId,
                    rating = 0f,
                    episodesNumber = "0",
                    customFields = makeCustomFields(it.cid, completeEpisode = true, freeEpisode = it.isFree),
                    contentId = it.gid,
                    contentType = "",
                    isEncrypted = it.isEncrypted,
                    roles = listOf(),
                    duration = it.duration,
                    isSoon = it.isSoon,
                    parentId = null,
                    contentProvider = meta.contentMeta.contentProvider.toHuaweiContentProvider(),
                    isBought = season.boughtStatus == ContentMeta.BoughtStatus.Purchased,
                    selfAdsUrl = selfAdsUrl,
                )
            )
        } ?: listOf()

        val episodesFromEpisodes = episodes.map { episode ->
            VodDetails.Episode(
                id = episode.hid,
                description = episode.title,
                thumbnailUrl = episode.posterUrl,
                seasonId = season.hid,
                seasonNumber = season.seasonNumber,
                hasFvod = season.saleModels.contains(ContentMeta.SaleModel.FVOD),
                mediaId = episode.mediaId,
                rating = 0f,
                episodesNumber = episode.episodeNumber.toString(),
                customFields = makeCustomFields(episode.cid, completeEpisode = false, freeEpisode = episode.isFree),
                contentId = episode.gid,
                contentType = "",
                isEncrypted = episode.isEncrypted,
                roles = listOf(),
                duration = episode.duration,
                isSoon = episode.isSoon,
                parentId = null,
                contentProvider = meta.contentMeta.contentProvider.toHuaweiContentProvider(),
                isBought = season.boughtStatus == ContentMeta.BoughtStatus.Purchased,
                selfAdsUrl = selfAdsUrl
            )
        }

        VodDetails.Season(
            id = season.hid,
            description = season.title,
            thumbnailUrl = season.imageUrl,
            episodes = episodesFromEpisodes + episodesFromKinostory,
            seasonNumber = season.seasonNumber,
            contentId = season.gid,
            contentType = "",
            parentId = meta.contentMeta.hid,
            roles = listOf(),
            isBought = season.boughtStatus == ContentMeta.BoughtStatus.Purchased,
            otherRelatedContentIds = listOf(),
            selfAdsUrl = selfAdsUrl
        )
    }
    return SeriesPlayList(seasons)
}

internal suspend fun makeEpisodeParams(
    getIviAuthParams: GetIviAuthParamsUseCase,
    seriesMeta: SeriesMeta,
    seasonMeta: SeasonMeta,
    episodeMeta: EpisodeMeta,
    selfAdsUrl: String?
): VodPlayerStartParams {
    // Ivi content starts from the Ivi auth params and the numeric cid. Other providers start from
    // a Vod entity.
    return if (seriesMeta.contentMeta.contentProvider == ContentMeta.ContentProvider.Ivi) {
        // Suspends until the auth params arrive, and an error from that call is thrown here.
        val iviAuthParams = getIviAuthParams().await()
        val bookmark = seriesMeta.contentMeta.bookmark
        val bookmarkLink = bookmark?.link as? EpisodeLink
        // The series bookmark only applies when it points to this episode
        val bookmarkIsContinuable = bookmarkLink?.episodeContentId == episodeMeta.hid
        // The !! relies on the check above, which only matches when the bookmark link is an
        // EpisodeLink for this episode. When it matches, the bookmark time overrides the episode's
        // own position.
        val continueWatchingSecond =
            if (bookmarkIsContinuable) bookmark!!.playData.bookmarkTime else episodeMeta.continueWatchingSecond

        VodPlayerStartParams.Ivi(
            appVersion = iviAuthParams.appVersion?.toIntOrNull() ?: -1,
            playbackKey = iviAuthParams.playbackKey.orEmpty(),
            playbackK1 = iviAuthParams.playbackK1.orEmpty(),
            playbackK2 = iviAuthParams.playbackK2.orEmpty(),
            session = iviAuthParams.session.orEmpty(),
            cid = episodeMeta.cid.toIntOrNull() ?: -1,
            contentName = seriesMeta.contentMeta.title,
            title = makeEpisodeExtendedTitle(seriesMeta, seasonMeta, episodeMeta),
            ageRestrictions = seriesMeta.contentMeta.ageRestriction,
            episodeHid = episodeMeta.hid,
            episodeGid = episodeMeta.gid,
            episodeMediaId = episodeMeta.mediaId,
            contentHid = seriesMeta.contentMeta.hid,
            contentGid = seriesMeta.contentMeta.gid,
            continueWatchingTime = continueWatchingSecond,
            assetId = seasonMeta.hid,
            seasonNumber = 0,
            selfAdsUrl = selfAdsUrl,
            reportEntity = VodReportEntity(
                seriesMeta.contentMeta.hid.toIntOrNull() ?: 0,
                episodeMeta.mediaId.toIntOrNull() ?: 0,
                null,
                null,
                seriesMeta.contentMeta.gid
            ),
            hasSmoking = seriesMeta.contentMeta.hasSmoking,
        )
    } else {
        val bookmark = seriesMeta.contentMeta.bookmark
        val bookmarkLink = bookmark?.link as? EpisodeLink
        // The series bookmark only applies when it points to this episode
        val bookmarkIsContinuable = bookmarkLink?.episodeContentId == episodeMeta.hid
        val continueWatchingSecond =
            if (bookmarkIsContinuable) bookmark!!.playData.bookmarkTime else episodeMeta.continueWatchingSecond

        val vodEntity = Vod(
            title = episodeMeta.title,
            description = makeEpisodeExtendedTitle(seriesMeta, seasonMeta, episodeMeta),
            assetId = episodeMeta.mediaId.toIntOrNull() ?: 0,
            seconds = null,
            cidIvi = episodeMeta.hid.toIntOrNull() ?: 0,
            type = Vod.Type.EPISODE,
            runTime = episodeMeta.duration,
            artist = "",
            contentId = seriesMeta.contentMeta.hid,
            contentName = seriesMeta.contentMeta.title,
            seasonName = seasonMeta.hid,
            episodeNumber = episodeMeta.episodeNumber,
            ageRestrictions = seriesMeta.contentMeta.ageRestriction.makeAgeRatingString(),
            position = continueWatchingSecond,
            sourceRef = episodeMeta.cid,
            seriesGid = episodeMeta.gid,
            compilationHid = null,
            promotionHid = null,
            contentProvider = seriesMeta.contentMeta.contentProvider.toHuaweiContentProvider(),
            isFromDownloads = false,
            hasSmoking = episodeMeta.hasSmoking
        )
        // selfAdsUrl is filled only for AVOD episodes. The caller's selfAdsUrl goes to
        // forceSelfAdsUrl whatever the bought status.
        VodPlayerStartParams.Episode(
            vod = vodEntity,
            playerVodType = seriesMeta.contentMeta.contentProvider.toPlayVodType(),
            isDeviceLimitationEnabled = episodeMeta.isEncrypted,
            coppaIsEnabled = false,
            seasonId = seasonMeta.hid,
            seasonGid = seriesMeta.contentMeta.gid,
            allowDownloads = null,
            // Ads are only shown for AVOD episodes: episode, then season, then series ads url
            selfAdsUrl = episodeMeta.adsUrl.takeIf { episodeMeta.boughtStatus == ContentMeta.BoughtStatus.Avod }
                ?: seasonMeta.adsUrl.takeIf { episodeMeta.boughtStatus == ContentMeta.BoughtStatus.Avod }
                ?: seriesMeta.contentMeta.adsUrl.takeIf { episodeMeta.boughtStatus == ContentMeta.BoughtStatus.Avod },
            forceSelfAdsUrl = selfAdsUrl
        )
    }
}
