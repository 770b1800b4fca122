/*
 * Turns episode-or-season query results into the season and episode models of a series and puts
 * them together. mapSeasons builds seasons with no episodes and, in the AVOD experiment, gives
 * each season its AVOD key. mapEpisodes then maps one season's episodes, inherits that key, and
 * works out pre-release state from custom fields. addEpisodesToSeason and addSeasonsToSeries
 * attach the results in place. Release dates go through Russian-locale SimpleDateFormat instances
 * held by the object.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.repo.mapper

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import ru.telvolin.mtstv.huawei.api.data.entity.vod.findCustomFieldStringByName
import ru.telvolin.mtstv.huawei.api.data.entity.vod.toBooleanByOneOrZero
import okio.getContentProvider
import ru.telvolin.mtstv.huawei.api.data.entity.ListWithTotal
import ru.telvolin.mtstv.huawei.api.data.entity.base.MediaFileForUI
import ru.telvolin.mtstv.huawei.api.data.entity.base.Vod
import ru.telvolin.mtstv.huawei.api.data.entity.vod.VodDetails
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.vod.EpisodeOrSeasonResponse
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.mapper.base.BaseMapper
import timber.log.Timber

object SeasonsMapper {

    /**
    raw episodes (seasons query) mapped to episodes of [VodDetails.Episode]
     */
    fun mapEpisodes(
        sourceEpisodes: ListWithTotal<EpisodeOrSeasonResponse.EpisodeOrSeason>,
        season: VodDetails.Season,
        isAvodExperiment: Boolean,
    ): ListWithTotal<VodDetails.Episode> =
        sourceEpisodes.items
            .mapNotNull { episodeResponse ->
                val vod = episodeResponse.vod
                // The first media file supplies the media id to play, the bitrate, the encryption
                // flag and the fallback duration.
                val posterFile = vod.mediaFiles?.firstOrNull()
                // An episode flagged isSoon stays a pre-release only until its release date. Once
                // that date is reached it is shown as released, or it is dropped if it has no
                // media file, so a missing or unparseable date keeps it a pre-release.
                var isAnons = isPreRelease(vod)
                if (isAnons) {
                    val date = getReleaseDate(vod)
                    if (date != null && date <= Date(System.currentTimeMillis())) {
                        isAnons = false
                        if (posterFile == null) {
                            Timber.d("hide episode ${vod.name}")
                            return@mapNotNull null
                        }
                    }
                }
                val mediaFiles = with(BaseMapper) { vod.mediaFiles.mediaFilesFromNetwork() }
                // Duration comes from the duration custom field of the media files, then from the
                // first file's elapseTime, then 0.
                val durationStr = getDurationFromMediaFiles(mediaFiles)
                val avodKey = if (isAvodExperiment) {
                    getEpisodeAvodKey(episodeResponse.vod, season, mediaFiles)
                } else {
                    null
                }
                // The poster is the first still, else the first poster, else an empty string.
                // isFvodSeason is true only when the season's saleModel field equals FVOD.
                VodDetails.Episode(
                    vodId = vod.id,
                    name = vod.name,
                    poster = vod.picture?.stills?.firstOrNull() ?: vod.picture?.posters?.firstOrNull() ?: "",
                    sitcomNumber = episodeResponse.sitcomNO.toString(),
                    seasonId = season.id,
                    seasonNumber = season.seasonNumber,
                    isFvodSeason = season.customFields.findCustomFieldStringByName("saleModel") == "FVOD",
                    mediaIdToPlay = posterFile?.id ?: "",
                    maxBitRate = posterFile?.maxBitrate?.toFloatOrNull() ?: 0f,
                    customFields = vod.customFields ?: emptyList(),
                    code = vod.code,
                    subjectId = season.subjectId,
                    isEncrypted = posterFile?.isEncrypted.toBooleanByOneOrZero(),
                    mediaFiles = mediaFiles,
                    duration = durationStr ?: posterFile?.elapseTime?.toLongOrNull() ?: 0L,
                    preRelease = isAnons,
                    releaseDateStr = getReleaseDateStr(vod),
                    contentProvider = vod.customFields.getContentProvider(),
                    isPurchased = season.isPurchased,
                    avodKey = avodKey
                )
            }
            .let {
                // total is copied from the source, so it also counts the episodes dropped above.
                ListWithTotal(
                    items = it,
                    total = sourceEpisodes.total
                )
            }

    /**
    raw episodes (seasons query) mapped to seasons of [VodDetails]
     */
    fun mapSeasons(
        sourceSeasons: List<EpisodeOrSeasonResponse.EpisodeOrSeason>,
        vodDetails: VodDetails,
        isAvodExperiment: Boolean,
    ): List<VodDetails.Season> =
        sourceSeasons.map { seasonResponse ->
            VodDetails.Season(
                id = seasonResponse.vod.id,
                name = seasonResponse.vod.name,
                poster = seasonResponse.vod.picture?.posters?.firstOrNull() ?: "",
                episodes = emptyList(),
                seasonNumber = seasonResponse.sitcomNO,
                code = seasonResponse.vod.code ?: "",
                subjectId = vodDetails.subjectId,
                seriesId = vodDetails.vodID,
                customFields = seasonResponse.vod.customFields ?: emptyList(),
                isPurchased = vodDetails.isSubscribed,
                mediaFiles = vodDetails.mediaFiles,
                avodKey = if (isAvodExperiment) {
                    // Season keys are set here because getEpisodeAvodKey returns the season's key
                    // before it looks at the episode.
                    getSeasonAvodKey(seasonResponse.vod)
                } else {
                    null
                }
            )
        }

    fun addEpisodesToSeason(
        season: VodDetails.Season,
        episodes: ListWithTotal<VodDetails.Episode>
    ): VodDetails.Season {
        // The season passed in is changed and returned as the same object, not a copy.
        season.episodes = episodes.items
        season.total = episodes.total
        return season
    }

    fun addSeasonsToSeries(
        series: VodDetails,
        seasons: List<VodDetails.Season>
    ): VodDetails {
        // Seasons are ordered by seasonNumber, ascending, and replace the previous list.
        series.seasons = seasons.sortedBy { it.seasonNumber }.toMutableList()
        return series
    }

    /**
     * Takes the first media file that has a duration value. If that value is not a whole number,
     * the result is null and later files are not tried.
     */
    private fun getDurationFromMediaFiles(mediaFiles: List<MediaFileForUI>): Long? = mediaFiles
        .asSequence()
        .map(SeasonsMapper::getMediaDurationString)
        .firstNotNullOfOrNull { it }
        ?.toLongOrNull()

    /**
     * Reads the first value of the custom field keyed duration, or null when the field or its
     * values are missing.
     */
    private fun getMediaDurationString(mediaFile: MediaFileForUI): String? = mediaFile.customFields
        ?.find { it.key == "duration" }
        ?.values
        ?.firstOrNull()

    /**
     * A key already set on the season wins, even when this episode has no preview. Otherwise,
     * after the checks below, the episode's own AVODObject field is used.
     */
    private fun getEpisodeAvodKey(vod: Vod, season: VodDetails.Season, mediaFiles: List<MediaFileForUI>): String? {
        val parentAvodKey = season.avodKey
        if (parentAvodKey != null) return parentAvodKey
        val customFields = vod.customFields ?: return null

        // only content with an unencrypted preview file gets an AVOD key
        if (mediaFiles.none { it.isPreview && !it.isEncrypted }) return null

        return customFields.findCustomFieldStringByName("AVODObject")
    }

    /**
     * Parses the trimmed releaseDate field in the yyyy-MM-dd:HH:mm:ss pattern, first dropping a
     * trailing ,long marker. A missing field gives null, and a parse failure is logged and gives
     * null.
     */
    private fun getReleaseDate(episodeVod: Vod): Date? {
        val releaseDateStr = episodeVod.customFields?.findCustomFieldStringByName("releaseDate")?.trim() ?: return null
        return try {
            if (releaseDateStr.endsWith(ANONS_TIME_SUFFIX)) {
                releaseDateFormat.parse(releaseDateStr.removeSuffix(ANONS_TIME_SUFFIX))
            } else {
                releaseDateFormat.parse(releaseDateStr)
            }
        } catch (error: Exception) {
            Timber.e(error)
            null
        }
    }

    /**
     * Builds the release label: the upper-cased day and month, then, only when the field carries
     * the ,long marker, the HH:mm time on a new line.
     */
    private fun getReleaseDateStr(episodeVod: Vod): String? {
        val releaseDateStr = episodeVod.customFields?.findCustomFieldStringByName("releaseDate")?.trim() ?: return null
        return try {
            if (releaseDateStr.endsWith(ANONS_TIME_SUFFIX)) {
                val date = releaseDateFormat.parse(releaseDateStr.removeSuffix(ANONS_TIME_SUFFIX)) ?: return null
                "${getAnonsDateStr(date)}\n${anonsTimeFormat.format(date)}"
            } else {
                val date = releaseDateFormat.parse(releaseDateStr) ?: return null
                getAnonsDateStr(date)
            }
        } catch (error: Exception) {
            Timber.e(error)
            null
        }
    }

    /**
     * The isSoon field is read as a 1-or-0 flag. No custom fields, or no such field, means the
     * episode is not a pre-release.
     */
    private fun isPreRelease(episodeVod: Vod): Boolean =
        episodeVod.customFields?.findCustomFieldStringByName("isSoon")?.toBooleanByOneOrZero() ?: false

    /**
     * One instance of each formatter serves every call on the object, and all of them use the
     * Russian locale for month names.
     */
    private val releaseDateFormat = SimpleDateFormat(PRE_RELEASE_DATE_FORMAT, Locale("ru"))
    private val anonsDateFormat = SimpleDateFormat("d MMMM", Locale("ru"))
    private val anonsTimeFormat = SimpleDateFormat("HH:mm", Locale("ru"))

    /**
     * Upper-cases the day-and-month text. When it is 10 or more characters long, its first space
     * becomes a line break, and so does a second space if there is one, which puts the day and
     * month on separate lines.
     */
    private fun getAnonsDateStr(date: Date) = anonsDateFormat
        .format(date)
        .uppercase()
        .let {
            if (it.length >= 10) {
                it
                    .replaceFirst(" ", "\n")
                    .replaceFirst(" ", "\n")
            } else {
                it
            }
        }

    /**
     * Marks a release date whose time should also be shown, and it is removed before parsing.
     */
    private const val ANONS_TIME_SUFFIX = ",long"
    private const val PRE_RELEASE_DATE_FORMAT = "yyyy-MM-dd:HH:mm:ss"

    /**
     * A season has an AVOD key only when its AVOD field reads as set. The key is then its
     * AVODObject field, which may be missing.
     */
    private fun getSeasonAvodKey(vod: Vod): String? {
        val hasAvod = vod.customFields?.findCustomFieldStringByName("AVOD").toBooleanByOneOrZero()
        return if (hasAvod) vod.customFields?.findCustomFieldStringByName("AVODObject") else null
    }
}
