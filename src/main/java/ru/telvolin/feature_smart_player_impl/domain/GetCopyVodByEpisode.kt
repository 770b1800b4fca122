/*
 * Builds a copy of the current Vod that describes one series episode, or the episode's first
 * trailer when the episode has no media id to play. The media id is chosen first, and the title
 * and subtitle are derived from it. The copy then takes the episode's ids, bitrate, season,
 * number, cid and smoke flag. Returns null when no numeric media id can be found.
 */
package ru.telvolin.feature_smart_player_impl.domain

import atv.version.mts.R
import ru.telvolin.mtstv.common.media.vod.SeriesPlayList
import ru.telvolin.mtstv.huawei.api.data.entity.vod.VodDetails
import ru.telvolin.mtstv.huawei.api.data.entity.vod.findCustomFieldStringByName
import ru.telvolin.mtstv.huawei.api.data.entity.vod.isSmoke
import ru.telvolin.mtstv.huawei.api.data.entity.vod.isSuperEpisode
import ru.telvolin.mtstv.huawei.api.data.entity.vod.isTrailerEpisode
import ru.telvolin.mtstv.resources.StringProvider
import ru.elsavo.common_api.Vod

class GetCopyVodByEpisode(
    private val stringProvider: StringProvider
) {

    operator fun invoke(
        vod: Vod,
        playList: SeriesPlayList?,
        episode: VodDetails.Episode,
        startFrom: Long?
    ): Vod? {
        // An empty mediaIdToPlay switches everything below to trailer mode, which means the
        // trailer's media id, the trailer title string and an empty subtitle.
        val isEpisode = episode.mediaIdToPlay.isNotEmpty()
        // Returns null when the id is not an integer. For trailers it also returns null when there
        // are no trailers or the first trailer has no numeric media id. For example, "123" gives
        // 123 and "abc" gives null.
        val mediaId = if (isEpisode) episode.mediaIdToPlay.toIntOrNull() ?: return null
        else episode.trailers?.firstOrNull()?.mediaId?.toIntOrNull() ?: return null

        val vodName = when {
            isEpisode -> episode.name
            else -> stringProvider.getString(R.string.vod_trailer_name, episode.name)
        }
        val episodeDescription = when {
            isEpisode -> {
                val seriesName: String = "${vod.seriesName}."
                // Finds the episode's season id in playList, then takes that season's name plus a
                // period. It stays empty when playList is null or either lookup finds nothing.
                val season: String = playList?.getEpisode(episode.vodId)?.seasonId
                    ?.let { seasonId -> playList.getSeason(seasonId) }
                    ?.let { "${it.name}." } ?: ""
                val number: String = when {
                    // Super-episodes and trailer episodes get no number part, so their subtitle is
                    // only the series and season.
                    episode.isSuperEpisode() || episode.isTrailerEpisode() -> ""
                    else -> stringProvider.getString(
                        R.string.episode_number_string,
                        episode.sitcomNumber
                    )
                }
                // Each non-empty part ends in a period. Example: "Show.", "Season 1." and the
                // number join as "Show. Season 1. <number>". Empty parts are left out, so they
                // leave no separating space.
                listOf(seriesName, season, number).filter { it.isNotEmpty() }.joinToString(separator = " ")
            }
            else -> ""
        }

        // A null startFrom keeps the position already stored on vod.
        return vod.copy(
            title = vodName,
            subtitle = episodeDescription,
            mediaID = mediaId,
            maxBitRate = episode.maxBitRate,
            vodid = episode.vodId.toInt(),
            type = Vod.Type.EPISODE,
            subjectId = episode.subjectId,
            seasonId = episode.seasonId,
            episodeNumber = episode.sitcomNumber.toIntOrNull(),
            continueWatchingSecond = startFrom ?: vod.continueWatchingSecond,
            cid = findCustomFieldStringByName("cid", episode.customFields),
            externalId = episode.code,
            isSmoke = episode.isSmoke()
        )
    }
}
