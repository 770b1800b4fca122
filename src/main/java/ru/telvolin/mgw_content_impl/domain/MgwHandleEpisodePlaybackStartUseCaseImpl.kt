/*
 * Decides how playback of a series episode begins. It picks a season and episode, optionally
 * stores series info in a shared memory cache, and returns either a start permission with episode
 * parameters or series product details. The season and episode come from explicit params, from a
 * bookmark's episode link, or from the earliest free or AVOD episode across all seasons, and
 * bought statuses then choose the result.
 */
package ru.telvolin.mgw_content_impl.domain

import ru.telvolin.mgw_content_api.data.MgwContentRepository
import ru.telvolin.mgw_content_api.domain.MgwHandleEpisodePlaybackStartUseCase
import ru.telvolin.mgw_content_api.entities.PlaybackStartResult
import ru.telvolin.mgw_content_api.models.ContentMeta
import ru.telvolin.mgw_content_api.models.EpisodeMeta
import ru.telvolin.mgw_content_api.models.SeasonMeta
import ru.telvolin.mgw_content_impl.data.MgwContentRepositoryImpl
import ru.telvolin.mgw_content_impl.utils.createLegacySeriesPlaylist
import ru.telvolin.mgw_content_impl.utils.makeEpisodeParams
import ru.telvolin.mgw_content_impl.utils.makeSeriesProductDetails
import ru.telvolin.mtstv.common.dom.GetIviAuthParamsUseCase
import ru.telvolin.mtstv.common.media.vod.SeriesInfo
import ru.telvolin.mtstv.common.media.vod.SeriesInfoMemoryCache
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.EpisodeLink
import ru.telvolin.mgw_content_api.models.SeriesMeta

/**
 * searchQuery is only passed through to makeEpisodeParams and defaults to null.
 */
internal class MgwHandleEpisodePlaybackStartUseCaseImpl(
    private val mgwContentRepository: MgwContentRepository,
    private val iviAuthParamsUseCase: GetIviAuthParamsUseCase,
    private val seriesInfoMemoryCache: SeriesInfoMemoryCache,
    private val searchQuery: String? = null
) : MgwHandleEpisodePlaybackStartUseCase() {

    override suspend fun run(params: Params): PlaybackStartResult {
        val bookmark = params.meta.contentMeta.bookmark
        var season: SeasonMeta
        var episode: EpisodeMeta
        // Explicit metas win only when both are set; if either one is null, the bookmark or the
        // season list decides instead.
        if (params.seasonMeta != null && params.episodeMeta != null) {
            season = params.seasonMeta!!
            episode = params.episodeMeta!!
        } else if (bookmark != null && bookmark.link is EpisodeLink) {
            val episodeLink = bookmark.link as EpisodeLink
            season = (mgwContentRepository as MgwContentRepositoryImpl)
                .getSeasonMeta(episodeLink.seriesContentId, episodeLink.seasonContentId)
            // The episode is matched by hid against the link's episodeContentId; if the linked
            // season has no such episode, Error is returned.
            episode = mgwContentRepository.getEpisodes(episodeLink.seasonContentId)
                .episodes
                .find { it.hid == episodeLink.episodeContentId }
                ?: return PlaybackStartResult.Error
        } else {
            // The seasons are looked up by the content's gid, while hid is used later as the
            // cached series id.
            val seasonsList = mgwContentRepository.getSeasons(params.meta.contentMeta.gid)
            if (seasonsList.seasons.isEmpty()) {
                return PlaybackStartResult.Error
            }
            // Episodes are flattened in season order, so find returns the first qualifying episode
            // of the earliest season that has one.
            val episodes = mutableListOf<EpisodeMeta>().apply {
                for (seasonMeta2 in seasonsList.seasons) {
                    addAll(seasonMeta2.episodes)
                }
            }
            // Start from the first free or AVOD episode, otherwise from the very first one
            val freeEpisode = episodes.find {
                it.boughtStatus == ContentMeta.BoughtStatus.Free ||
                it.boughtStatus == ContentMeta.BoughtStatus.Avod
            }
            if (freeEpisode != null) {
                episode = freeEpisode
                // The season is recovered as the first one that holds an episode with the chosen
                // hid.
                season = seasonsList.seasons.find { seasonMeta ->
                    seasonMeta.episodes.any { it.hid == episode.hid }
                } ?: return PlaybackStartResult.Error
            } else {
                season = seasonsList.seasons.firstOrNull { it.episodes.isNotEmpty() }
                    ?: return PlaybackStartResult.Error
                // The earliest season that has episodes is used, so first() cannot throw here.
                episode = season.episodes.first()
            }
        }
        // Only Purchased or AVOD seasons write seriesInfo, and its playlist is built from the
        // repository with params.isAvod.
        if (season.boughtStatus == ContentMeta.BoughtStatus.Purchased ||
            season.boughtStatus == ContentMeta.BoughtStatus.Avod
        ) {
            seriesInfoMemoryCache.seriesInfo = SeriesInfo(
                id = params.meta.contentMeta.hid,
                externalId = params.meta.contentMeta.gid,
                title = params.meta.contentMeta.title,
                description = params.meta.contentMeta.description,
                posterUrl = params.meta.contentMeta.verticalImageUrl,
                isMovieStory = season.kinostory != null,
                isSeriesEstPurchase = params.meta.contentMeta.saleModels.contains(ContentMeta.SaleModel.EST),
                episodeList = createLegacySeriesPlaylist(mgwContentRepository, params.meta, params.isAvod)
            )
        }
        // AVOD playback is allowed only when both the episode is AVOD and params.isAvod is true.
        // Every other case depends on the season: a Purchased season starts, anything else returns
        // product details. Example: a Free episode in a Free season with isAvod false gets product
        // details.
        return if (episode.boughtStatus != ContentMeta.BoughtStatus.Avod || !params.isAvod) {
            if (season.boughtStatus == ContentMeta.BoughtStatus.Purchased) {
                PlaybackStartResult.StartAllowed(
                    makeEpisodeParams(iviAuthParamsUseCase, params.meta, season, episode, searchQuery)
                )
            } else {
                // Only the episode's mediaId is passed here, unlike the full episode given to
                // makeEpisodeParams.
                makeSeriesProductDetails(params.meta, season, episode.mediaId)
            }
        } else {
            PlaybackStartResult.StartAllowed(
                makeEpisodeParams(iviAuthParamsUseCase, params.meta, season, episode, searchQuery)
            )
        }
    }
}
