package ru.telvolin.mtstv.common.media.vod

import atv.version.mts.R
import ru.elsavo.common_api.Vod
import ru.telvolin.feature_smart_player_api.VodPlayerStartParams
import ru.telvolin.mtstv.analytics.feature.playback.PlaybackStartCause
import ru.telvolin.mtstv.huawei.api.data.entity.base.isHeadChapter
import ru.telvolin.mtstv.huawei.api.data.entity.cinema.IviAuthParams
import ru.telvolin.mtstv.huawei.api.data.entity.report.VodReportEntity
import ru.telvolin.mtstv.huawei.api.data.entity.vod.VodDetails
import ru.telvolin.mtstv.huawei.api.data.entity.vod.findCustomFieldStringByName
import ru.telvolin.mtstv.huawei.api.data.entity.vod.isAvod
import ru.telvolin.mtstv.huawei.api.data.entity.vod.isSmoke
import ru.telvolin.mtstv.huawei.api.data.entity.vod.mediaId
import ru.telvolin.mtstv.huawei.api.domain.model.video.vod.VodItem
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiLanguagesUseCase
import ru.telvolin.mtstv.resources.StringProvider

/**
 * Builds the VOD player's start params from Huawei VOD details: [VodPlayerStartParams.SimpleVod]
 * for the platform player (the cinema from the "cinema" custom field) and
 * [VodPlayerStartParams.Ivi] for content of the embedded video SDK.
 */
class VodExoPlayerStartParamsMapper(
    private val stringProvider: StringProvider,
    val playVodTypeMapper: PlayVodTypeMapper,
) {

    /** "Series. Season. N episode"; a season that is not in [series] leaves its part out. */
    fun getEpisodeExtendedTitle(series: VodDetails, episode: VodDetails.Episode): String =
        listOfNotNull(
            "${series.title}.",
            series.seasons.firstOrNull { it.id == episode.seasonId }?.let { "${it.name}." },
            stringProvider.getString(R.string.episode_number_string, episode.sitcomNumber)
        ).joinToString(" ")

    /** The details screen's start: [secondsWatched] resumes, [shouldSkipIntro] starts after the opening credits. */
    fun mapToSimpleVodParams(
        vod: VodDetails,
        secondsWatched: Long?,
        contextList: List<VodItem>?,
        shouldSkipIntro: Boolean,
        searchQuery: String?,
    ): VodPlayerStartParams.SimpleVod {
        val introEnd = vod.chapters?.firstOrNull { it.isHeadChapter() }?.endTime?.toLong()
        val startSecond = if (shouldSkipIntro && introEnd != null) introEnd else secondsWatched ?: 0L
        return simpleVod(vod, startSecond, contextList, searchQuery)
    }

    /**
     * A start from the player (a similar movie): the position is [resumePositionMillis] when it is
     * set or [isResumeOverrideForced]; [firstWatchForced] starts from the beginning.
     */
    fun mapToSimpleVodParams(
        details: VodDetails,
        resumePositionMillis: Long,
        recommendations: List<VodItem>?,
        isResumeOverrideForced: Boolean,
        firstWatchForced: Boolean?,
    ): VodPlayerStartParams.SimpleVod {
        val startSecond = when {
            firstWatchForced == true -> 0L
            isResumeOverrideForced || resumePositionMillis > 0 -> resumePositionMillis / 1000
            else -> 0L
        }
        return simpleVod(details, startSecond, recommendations, null)
    }

    fun mapToIviParams(
        details: VodDetails,
        iviParams: IviAuthParams,
        isResumeOverrideForced: Boolean,
        resumePositionMillis: Long,
        recommendations: List<VodItem>?,
        playbackStartCause: PlaybackStartCause,
    ): VodPlayerStartParams.Ivi {
        val cid = details.customFields?.let { findCustomFieldStringByName("cid", it) }
        val mediaId = details.mediaId()
        return VodPlayerStartParams.Ivi(
            iviAppVersion = iviParams.appVersion?.toIntOrNull() ?: -1,
            playbackKey = iviParams.playbackKey ?: "",
            playbackK1 = iviParams.playbackK1 ?: "",
            playbackK2 = iviParams.playbackK2 ?: "",
            session = iviParams.session ?: "",
            contentId = cid?.toIntOrNull() ?: -1,
            title = details.title,
            subtitle = "",
            minAge = details.ageRestriction?.numberName ?: "",
            vodId = details.vodID,
            mediaId = mediaId,
            externalId = details.code,
            continueWatchingSecond = if (isResumeOverrideForced || resumePositionMillis > 0) resumePositionMillis / 1000 else 0L,
            trailerCid = 0,
            seasonId = "",
            seriesId = "",
            vodReportEntity = VodReportEntity(
                vodId = details.vodID.toIntOrNull() ?: 0,
                mediaId = mediaId.toIntOrNull() ?: 0,
                subjectId = details.subjectId,
                assetStreamId = "",
                code = details.code
            ),
            similarMovies = recommendations,
            playbackCause = playbackStartCause,
            isSmoke = details.isSmoke(),
        )
    }

    /** The first subscribed media file is played (the first one when the VOD is not subscribed). */
    private fun simpleVod(
        details: VodDetails,
        startSecond: Long,
        similarMovies: List<VodItem>?,
        searchQuery: String?,
    ): VodPlayerStartParams.SimpleVod {
        val mediaFile = if (details.isSubscribed) details.mediaFiles.firstOrNull { it.isSubscribed }
        else details.mediaFiles.firstOrNull()
        val customFields = details.customFields
        val duration = details.elapseTime?.toLong()
            ?: customFields?.let { findCustomFieldStringByName("duration", it) }?.toLongOrNull()
            ?: 0L
        val vod = Vod(
            title = details.title,
            subtitle = "",
            mediaID = mediaFile?.mediaId?.toIntOrNull() ?: 0,
            maxBitRate = mediaFile?.maxBitRate?.toFloat(),
            vodid = details.vodID.toIntOrNull() ?: 0,
            type = Vod.Type.MOVIE,
            duration = duration,
            subjectId = details.subjectId,
            ageRating = details.ageRestriction?.numberName,
            continueWatchingSecond = startSecond,
            cid = customFields?.let { findCustomFieldStringByName("cid", it) },
            externalId = details.code,
            languagesMap = HuaweiLanguagesUseCase.createTranslatedLanguagesMap(customFields),
            contentProvider = details.contentProvider,
            isSmoke = details.isSmoke(),
        )
        return VodPlayerStartParams.SimpleVod(
            vod = vod,
            cinema = PlayVodTypeMapper.invoke(customFields?.let { findCustomFieldStringByName("cinema", it) }),
            isEncrypted = mediaFile?.isEncrypted == true,
            chapters = details.chapters,
            similarMovies = similarMovies,
            playAsAvod = details.isAvod(),
            searchQuery = searchQuery,
        )
    }
}
