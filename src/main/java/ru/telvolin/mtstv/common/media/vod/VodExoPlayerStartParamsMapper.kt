package ru.telvolin.mtstv.common.media.vod

import atv.version.mts.R
import ru.elsavo.common_api.Vod
import ru.telvolin.feature_smart_player_api.VodPlayerStartParams
import ru.telvolin.mtstv.analytics.feature.playback.PlaybackStartCause
import ru.telvolin.mtstv.huawei.api.data.entity.base.Chapter
import ru.telvolin.mtstv.huawei.api.data.entity.cinema.IviAuthParams
import ru.telvolin.mtstv.huawei.api.data.entity.report.VodReportEntity
import ru.telvolin.mtstv.huawei.api.data.entity.vod.VodDetails
import ru.telvolin.mtstv.huawei.api.data.entity.vod.findCustomFieldStringByName
import ru.telvolin.mtstv.huawei.api.data.entity.vod.isAvod
import ru.telvolin.mtstv.huawei.api.data.entity.vod.isSmoke
import ru.telvolin.mtstv.huawei.api.data.entity.vod.isSuperEpisode
import ru.telvolin.mtstv.huawei.api.data.entity.vod.isTrailerEpisode
import ru.telvolin.mtstv.huawei.api.data.entity.vod.mediaId
import ru.telvolin.mtstv.huawei.api.domain.model.video.vod.VodItem
import ru.telvolin.mtstv.resources.StringProvider

/**
 * Builds the smart player's start params from the platform's film details (films and series
 * episodes played through ExoPlayer, and Ivi titles played through the Ivi SDK).
 */
class VodExoPlayerStartParamsMapper(
    private val stringProvider: StringProvider,
    val playVodTypeMapper: PlayVodTypeMapper
) {

    /**
     * "Series. Season. N серия", as the player's autoplay builds it; the number is left out for
     * super and trailer episodes, and the season part when the episode's season is not loaded.
     */
    fun getEpisodeExtendedTitle(series: VodDetails, episode: VodDetails.Episode): String {
        val season = series.seasons.firstOrNull { it.id == episode.seasonId }?.let { "${it.name}." } ?: ""
        val number = when {
            episode.isSuperEpisode() || episode.isTrailerEpisode() -> ""
            else -> stringProvider.getString(R.string.episode_number_string, episode.sitcomNumber)
        }
        return listOf("${series.title}.", season, number).joinToString(separator = " ")
    }

    /** A film started from its details screen, resuming at secondsWatched. */
    fun mapToSimpleVodParams(
        vod: VodDetails,
        secondsWatched: Long,
        contextList: List<VodItem>?,
        shouldSkipIntro: Boolean,
        searchQuery: String?
    ): VodPlayerStartParams.SimpleVod = simpleVod(
        details = vod,
        continueWatchingSecond = secondsWatched,
        similarMovies = contextList,
        // The chapters (intro and credits marks) go along only when the intro is to be skipped.
        chapters = if (shouldSkipIntro) vod.chapters else null,
        searchQuery = searchQuery
    )

    /**
     * A film started from the player itself (similar titles). The details carry no bookmark, so
     * the given position is used; a forced first watch starts from the beginning unless the
     * position is forced too.
     */
    fun mapToSimpleVodParams(
        details: VodDetails,
        resumePositionMillis: Long,
        recommendations: List<VodItem>?,
        isResumeOverrideForced: Boolean,
        firstWatchForced: Boolean?
    ): VodPlayerStartParams.SimpleVod = simpleVod(
        details = details,
        continueWatchingSecond = resumeSecond(resumePositionMillis, isResumeOverrideForced, firstWatchForced),
        similarMovies = recommendations,
        chapters = null,
        searchQuery = null
    )

    /** An Ivi title; the SDK plays it with the session and keys of iviParams. */
    fun mapToIviParams(
        details: VodDetails,
        iviParams: IviAuthParams,
        isResumeOverrideForced: Boolean,
        resumePositionMillis: Long,
        recommendations: List<VodItem>?,
        playbackStartCause: PlaybackStartCause
    ): VodPlayerStartParams.Ivi {
        val mediaId = details.mediaId()
        return VodPlayerStartParams.Ivi(
            iviAppVersion = iviParams.appVersion?.toIntOrNull() ?: -1,
            playbackKey = iviParams.playbackKey.orEmpty(),
            playbackK1 = iviParams.playbackK1.orEmpty(),
            playbackK2 = iviParams.playbackK2.orEmpty(),
            session = iviParams.session.orEmpty(),
            contentId = details.customFields.findCustomFieldStringByName("cid")?.toIntOrNull() ?: -1,
            title = details.title,
            subtitle = "",
            minAge = details.ageRestriction?.numberName.orEmpty(),
            vodId = details.vodID,
            mediaId = mediaId,
            externalId = details.code,
            continueWatchingSecond = resumeSecond(resumePositionMillis, isResumeOverrideForced, null),
            trailerCid = 0,
            seasonId = "",
            seriesId = "",
            vodReportEntity = VodReportEntity(
                vodId = details.vodID.toIntOrNull() ?: 0,
                mediaId = mediaId.toIntOrNull() ?: 0,
                subjectId = details.subjectId,
                assetStreamId = null,
                code = details.code,
            ),
            similarMovies = recommendations,
            playbackCause = playbackStartCause,
            isSmoke = details.isSmoke()
        )
    }

    private fun resumeSecond(resumePositionMillis: Long, isResumeOverrideForced: Boolean, firstWatchForced: Boolean?): Long =
        if (firstWatchForced == true && !isResumeOverrideForced) 0L else resumePositionMillis / 1000

    private fun simpleVod(
        details: VodDetails,
        continueWatchingSecond: Long,
        similarMovies: List<VodItem>?,
        chapters: List<Chapter>?,
        searchQuery: String?
    ): VodPlayerStartParams.SimpleVod {
        val mediaId = details.mediaId()
        val mediaFile = details.mediaFiles.firstOrNull { it.mediaId == mediaId }
        return VodPlayerStartParams.SimpleVod(
            vod = Vod(
                title = details.title,
                subtitle = "",
                mediaID = mediaId.toIntOrNull() ?: 0,
                maxBitRate = mediaFile?.maxBitRate?.toFloat(),
                vodid = details.vodID.toIntOrNull() ?: 0,
                type = Vod.Type.MOVIE,
                duration = details.elapseTime?.toLong() ?: 0L,
                subjectId = details.subjectId,
                ageRating = details.ageRestriction?.numberName,
                continueWatchingSecond = continueWatchingSecond,
                cid = details.customFields.findCustomFieldStringByName("cid"),
                externalId = details.code,
                contentProvider = details.contentProvider,
                isSmoke = details.isSmoke()
            ),
            cinema = PlayVodTypeMapper.invoke(details.customFields.findCustomFieldStringByName("cinema")),
            isEncrypted = mediaFile?.isEncrypted == true,
            chapters = chapters,
            similarMovies = similarMovies,
            playAsAvod = details.isAvod(),
            searchQuery = searchQuery
        )
    }
}
