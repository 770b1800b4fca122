/*
 * Builds a VodAnalyticsConfig from either of two initialized player core states, Ivi or Platform,
 * through extension functions. Each function reads ids, titles and episode-list numbers from its
 * state. It then picks a PlaybackContentType with a when whose branch order sets the priority. The
 * Ivi variant always reports the IVI provider and a null play URL, while the Platform variant
 * takes both from the loaded vod and playback entity.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.store.executor.intent.analytics

import ru.telvolin.feature_smart_player_impl.feature.main.store.isMovieStory
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerCoreState.Initialized.Ivi
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerCoreState.Initialized.Platform
import ru.telvolin.mtstv.analytics.feature.playback.PlaybackContentType
import ru.elsavo.common_api.Vod
import ru.elsavo.common_api.entity.ContentProvider

internal fun Ivi.getAnalyticsConfig(): VodAnalyticsConfig {
    val vodid = this.vodReportEntity.mediaId
    val isTrailer: Boolean = this.isTrailer
    // isSeries and the SERIES branch below both rest on a non-blank seriesId. For example, an
    // empty seriesId on a non-trailer gives MOVIE.
    val isEpisode: Boolean = this.seriesId.isNotBlank()
    val episodeNumber: Int? = seriesInfo?.episodeList?.getSeason(seasonId)?.seasonNumber
    val seasonNumber: Int? = seriesInfo?.episodeList?.getEpisode(vodId)?.sitcomNumber?.toIntOrNull()
    val playProductId: String = iviPlayableMedia.contentId.toString()
    val seriesId: String = this.vodId
    val seriesName: String = this.title
    val seriesExternalId: String? = this.externalId
    val cpId: ContentProvider = ContentProvider.IVI
    val playbackContentType: PlaybackContentType =
        when {
            // Trailer is checked first, so a trailer that has a seriesId still reports TRAILER.
            this.isTrailer -> PlaybackContentType.TRAILER
            this.seriesId.isNotBlank() -> PlaybackContentType.SERIES
            else -> PlaybackContentType.MOVIE
        }
    return VodAnalyticsConfig(
        mediaId = vodid,
        playUrl = null,
        isTrailer = isTrailer,
        isSeries = isEpisode,
        episodeNumber = episodeNumber,
        seasonNumber = seasonNumber,
        productId = playProductId,
        contentId = seriesId,
        contentName = seriesName,
        contentGlobalId = seriesExternalId,
        contentProvider = cpId,
        playbackContentType = playbackContentType,
    )
}

internal fun Platform.getAnalyticsConfig(): VodAnalyticsConfig {
    // Trailer episodes report their own vodid. Other content reports the series id, falling back
    // to vodid when seriesId is null, so seriesId null with vodid 42 gives "42".
    val seriesId = if (isTrailerEpisode) {
        vod.vodid.toString()
    } else {
        vod.seriesId ?: vod.vodid.toString()
    }

    // Loaded series info marks the content as an episode even when the vod type is not EPISODE.
    val isEpisode = seriesInfo != null || vod.type == Vod.Type.EPISODE

    return VodAnalyticsConfig(
        mediaId = vod.mediaID,
        playUrl = playVodEntity.playURL,
        isTrailer = isContentTrailer,
        isSeries = isEpisode,
        episodeNumber = when {
            // This looks up by season id when one is present, and otherwise by matching vod.title
            // with getEpisodeBySeriesName. With no episode list, the value is null.
            seriesInfo?.episodeList != null -> {
                if (vod.seasonId == null) {
                    seriesInfo?.episodeList?.getEpisodeBySeriesName(vod.title)?.seasonNumber
                } else {
                    seriesInfo?.episodeList?.getSeason(vod.seasonId)?.seasonNumber
                }
            }
            else -> null
        },
        seasonNumber = vod.episodeNumber,
        productId = playVodEntity.productId,
        contentId = seriesId,
        contentName = if (isEpisode) vod.seriesName ?: "" else vod.title,
        contentGlobalId = vod.externalId,
        contentProvider = vod.contentProvider,
        playbackContentType =
            when {
                // Priority is KINOSTORIES, then TRAILER, then SERIES, then MOVIE. So a movie story
                // that is also a trailer reports KINOSTORIES.
                isMovieStory() -> PlaybackContentType.KINOSTORIES
                isContentTrailer -> PlaybackContentType.TRAILER
                isEpisode -> PlaybackContentType.SERIES
                else -> PlaybackContentType.MOVIE
            },
    )
}
