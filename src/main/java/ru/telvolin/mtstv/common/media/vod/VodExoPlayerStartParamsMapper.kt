package ru.telvolin.mtstv.common.media.vod

import atv.version.mts.R
import ru.elsavo.common_api.Vod
import ru.telvolin.feature_smart_player_api.VodPlayerStartParams
import ru.telvolin.mtstv.analytics.feature.playback.PlaybackStartCause
import ru.telvolin.mtstv.huawei.api.data.entity.cinema.IviAuthParams
import ru.telvolin.mtstv.huawei.api.data.entity.report.VodReportEntity
import ru.telvolin.mtstv.huawei.api.data.entity.vod.VodDetails
import ru.telvolin.mtstv.huawei.api.data.entity.vod.findCustomFieldStringByName
import ru.telvolin.mtstv.huawei.api.data.entity.vod.isAvod
import ru.telvolin.mtstv.huawei.api.data.entity.vod.isSmoke
import ru.telvolin.mtstv.huawei.api.data.entity.vod.isSuperEpisode
import ru.telvolin.mtstv.huawei.api.data.entity.vod.isTrailerEpisode
import ru.telvolin.mtstv.huawei.api.data.entity.vod.mediaId
import ru.telvolin.mtstv.huawei.api.domain.model.PlayVodType
import ru.telvolin.mtstv.huawei.api.domain.model.video.vod.VodItem
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiLanguagesUseCase
import ru.telvolin.mtstv.resources.StringProvider

/**
 * Builds the VOD player's start params from a title's details: the platform player's (SimpleVod)
 * and the partner SDK's (Ivi). The title is played from its first subscribed media file.
 */
class VodExoPlayerStartParamsMapper(
    private val stringProvider: StringProvider,
    val playVodTypeMapper: PlayVodTypeMapper,
) {

    /** "Series. Season. N серия"; a super or trailer episode has no number, a missing season no season part. */
    fun getEpisodeExtendedTitle(series: VodDetails, episode: VodDetails.Episode): String {
        val season = series.seasons.firstOrNull { it.id == episode.seasonId }?.let { "${it.name}." } ?: ""
        val number = if (episode.isSuperEpisode() || episode.isTrailerEpisode()) "" else
            stringProvider.getString(R.string.episode_number_string, episode.sitcomNumber)
        return listOf("${series.title}.", season, number).filter { it.isNotEmpty() }.joinToString(separator = " ")
    }

    /**
     * From the details screen: resumes at [secondsWatched], with the screen's recommendations. The
     * start params carry the chapters; the player offers the intro skip from them, so
     * [shouldSkipIntro] has no field of its own here.
     */
    fun mapToSimpleVodParams(
        vod: VodDetails,
        secondsWatched: Long,
        contextList: List<VodItem>?,
        shouldSkipIntro: Boolean,
        searchQuery: String?,
    ): VodPlayerStartParams.SimpleVod = simpleVod(vod, secondsWatched, contextList, searchQuery)

    /**
     * From the player (a similar title): starts at [resumePositionMillis]. The platform player has
     * no resume override or first-watch field; the position is all it takes.
     */
    fun mapToSimpleVodParams(
        details: VodDetails,
        resumePositionMillis: Long,
        recommendations: List<VodItem>,
        isResumeOverrideForced: Boolean,
        firstWatchForced: Boolean?,
    ): VodPlayerStartParams.SimpleVod = simpleVod(details, resumePositionMillis / 1000, recommendations, searchQuery = null)

    /** The partner SDK's start params; like the platform's, they carry no resume override flag. */
    fun mapToIviParams(
        details: VodDetails,
        iviParams: IviAuthParams,
        isResumeOverrideForced: Boolean,
        resumePositionMillis: Long,
        recommendations: List<VodItem>,
        playbackStartCause: PlaybackStartCause,
    ): VodPlayerStartParams.Ivi = VodPlayerStartParams.Ivi(
        iviAppVersion = iviParams.appVersion?.toIntOrNull() ?: -1,
        playbackKey = iviParams.playbackKey.orEmpty(),
        playbackK1 = iviParams.playbackK1.orEmpty(),
        playbackK2 = iviParams.playbackK2.orEmpty(),
        session = iviParams.session.orEmpty(),
        // The partner's content id is the "cid" custom field; -1 when missing.
        contentId = details.customFields.findCustomFieldStringByName("cid")?.toIntOrNull() ?: -1,
        title = details.title,
        subtitle = "",
        minAge = details.ageRestriction?.numberName.orEmpty(),
        vodId = details.vodID,
        mediaId = details.mediaId(),
        externalId = details.code,
        continueWatchingSecond = resumePositionMillis / 1000,
        trailerCid = 0,
        seasonId = "",
        seriesId = "",
        vodReportEntity = reportEntity(details),
        similarMovies = recommendations,
        playbackCause = playbackStartCause,
        isSmoke = details.isSmoke(),
    )

    private fun simpleVod(
        details: VodDetails,
        continueWatchingSecond: Long,
        similarMovies: List<VodItem>?,
        searchQuery: String?,
    ): VodPlayerStartParams.SimpleVod {
        val mediaFile = details.mediaFiles.firstOrNull { it.isSubscribed }
        // The media file's duration, else the "duration" custom field.
        val duration = details.elapseTime?.toLong()
            ?: details.customFields.findCustomFieldStringByName("duration")?.toLongOrNull() ?: 0L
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
            continueWatchingSecond = continueWatchingSecond,
            cid = details.customFields.findCustomFieldStringByName("cid"),
            externalId = details.code,
            languagesMap = HuaweiLanguagesUseCase.createTranslatedLanguagesMap(details.customFields),
            contentProvider = details.contentProvider,
            isVertical = details.customFields.findCustomFieldStringByName("isVertical") == "1",
            isSmoke = details.isSmoke(),
        )
        return VodPlayerStartParams.SimpleVod(
            vod = vod,
            cinema = cinema(details.customFields.findCustomFieldStringByName("cinema")),
            isEncrypted = mediaFile?.isEncrypted == true,
            chapters = details.chapters,
            similarMovies = similarMovies,
            playAsAvod = details.isAvod(),
            searchQuery = searchQuery,
        )
    }

    /** The partner cinema named by a "cinema" value; the platform for none or an unknown one. */
    fun cinema(value: String?): PlayVodType = playVodTypeMapper.invoke(value) as PlayVodType

    private fun reportEntity(details: VodDetails) = VodReportEntity(
        vodId = details.vodID.toIntOrNull() ?: 0,
        mediaId = details.mediaId().toIntOrNull() ?: 0,
        subjectId = details.subjectId,
        assetStreamId = null,
        code = details.code,
    )
}
