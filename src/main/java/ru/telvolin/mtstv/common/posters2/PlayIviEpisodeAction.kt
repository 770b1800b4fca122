/*
 * Starts Ivi playback of one episode once Ivi auth params arrive. It reads the fragment's loaded
 * series details and stores a SeriesInfo with the episode playlist in the fragment's memory cache.
 * It then asks the fragment's vodPlayerStarter to navigate with Ivi start params built from the
 * auth data, the series and the episode.
 */
package ru.telvolin.mtstv.common.posters2

import kotlin.jvm.functions.Function1
import ru.telvolin.feature_smart_player_api.VodPlayerStartParams
import ru.telvolin.mtstv.common.media.vod.SeriesInfo
import ru.telvolin.mtstv.common.ui.VodDetailsActivity
import ru.telvolin.mtstv.huawei.api.data.entity.cinema.IviAuthParams
import ru.telvolin.mtstv.huawei.api.data.entity.report.VodReportEntity
import ru.telvolin.mtstv.huawei.api.data.entity.vod.VodDetails
import ru.telvolin.mtstv.huawei.api.data.entity.vod.mediaId
import ru.telvolin.mtstv.huawei.api.data.entity.vod.getIviVodId
import ru.telvolin.mtstv.huawei.api.data.entity.vod.isSmoke

class PlayIviEpisodeAction(private val fragment: SeriesDetailsFragment, private val episode: VodDetails.Episode) : Function1<IviAuthParams, Unit> {
    override fun invoke(iviAuth: IviAuthParams) {
        // With no loaded details the call does nothing. Otherwise the cache is written before
        // navigation is requested, so it already holds this series and its playlist when playback
        // starts. A series without posters is cached with an empty poster string.
        fragment.vodDetails?.let { details ->
            fragment.seriesInfoMemoryCache.seriesInfo = SeriesInfo(
                details.vodID,
                details.code,
                details.title,
                details.description,
                details.picture?.posters?.firstOrNull() ?: "",
                isSeriesEstPurchase = details.isSeriesEstPurchase(),
                episodeList = fragment.createSeriesPlayList()
            )
            // Null auth strings become empty. A missing or non-numeric appVersion becomes -1, so
            // "7.1" gives -1 because toIntOrNull accepts only whole numbers while "71" gives 71.
            // Series vod and media ids that do not parse as integers fall back to 0 in the report
            // entity. The resume second comes from the series use case for this episode's vodId.
            fragment.vodPlayerStarter.performNavigation(
                VodPlayerStartParams.Ivi(
                    iviAuth.appVersion?.toIntOrNull() ?: -1,
                    iviAuth.playbackKey.orEmpty(),
                    iviAuth.playbackK1.orEmpty(),
                    iviAuth.playbackK2.orEmpty(),
                    iviAuth.session.orEmpty(),
                    episode.getIviVodId(),
                    details.title,
                    fragment.vodPlayerStarter.startParamsMapper.getEpisodeExtendedTitle(details, episode),
                    details.ageRestriction?.numberName.orEmpty(),
                    episode.vodId,
                    episode.mediaIdToPlay,
                    episode.code.orEmpty(),
                    fragment.seriesVm.seriesDetailUseCase.getContinueWatchingSecondForVodId(episode.vodId),
                    0,
                    seasonId = episode.seasonId.orEmpty(),
                    seriesId = details.vodID,
                    seriesGid = details.code,
                    vodReportEntity = VodReportEntity(
                        vodId = details.vodID.toIntOrNull() ?: 0,
                        mediaId = details.mediaId().toIntOrNull() ?: 0,
                        subjectId = details.subjectId,
                        assetStreamId = null,
                        code = details.code,
                    ),
                    searchQuery = VodDetailsActivity.getSearchQuery(fragment.requireActivity().intent),
                    isSmoke = details.isSmoke()
                )
            )
        }
    }

}
