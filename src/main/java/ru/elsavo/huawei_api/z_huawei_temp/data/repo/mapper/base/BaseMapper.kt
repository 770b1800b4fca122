/*
 * Builds the app's VOD models from the platform's Vod records: mapVodItem gives a list card and
 * mapVodDetails a full detail page. Both read custom fields by name and take the content provider
 * from them. Both also use the same private helper for cinema logos, so a VOD's card and detail
 * page show the same logos. Missing text becomes empty and missing lists become empty. The object
 * holds no state.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.repo.mapper.base

import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.duration
import okio.getContentProvider
import ru.telvolin.mtstv.huawei.api.data.entity.base.AgeRestrictionForUI
import ru.telvolin.mtstv.huawei.api.data.entity.base.CastForUI
import ru.telvolin.mtstv.huawei.api.data.entity.base.CastRoleForUI
import ru.telvolin.mtstv.huawei.api.data.entity.base.FavoriteForUI
import ru.telvolin.mtstv.huawei.api.data.entity.base.GenreForUI
import ru.telvolin.mtstv.huawei.api.data.entity.base.MediaFile
import ru.telvolin.mtstv.huawei.api.data.entity.base.MediaFileForUI
import ru.telvolin.mtstv.huawei.api.data.entity.base.ProduceZoneForUI
import ru.telvolin.mtstv.huawei.api.data.entity.base.Vod
import ru.telvolin.mtstv.huawei.api.data.entity.base.VodType
import ru.telvolin.mtstv.huawei.api.data.entity.vod.VodDetails
import ru.telvolin.mtstv.huawei.api.data.entity.vod.VodTypeForUi
import ru.telvolin.mtstv.huawei.api.data.entity.vod.findCustomFieldStringByName
import ru.telvolin.mtstv.huawei.api.data.entity.vod.findCustomFieldStringListByName
import ru.telvolin.mtstv.huawei.api.domain.model.video.vod.VodItem
import ru.telvolin.mtstv.huawei.api.utils.ImageUrlUtils

/** Maps the platform's VOD records to the app's VOD models. */
object BaseMapper {

    /**
     * A null list gives an empty one, and each file is converted by toMediaFileForUI in order.
     * mapVodDetails passes only the non-trailer files here.
     */
    fun List<MediaFile>?.mediaFilesFromNetwork(): List<MediaFileForUI> =
        orEmpty().map { it.toMediaFileForUI() }

    /** A list item of [vod]; null when there is none. Label images are relative to [urlPrefixForLabel]. */
    fun mapVodItem(vod: Vod?, urlPrefixForLabel: String): VodItem? {
        // Returning null lets callers drop absent records with mapNotNull, as FavoritesMapper and
        // the VOD repository do.
        vod ?: return null
        // The first poster, or empty when there is none, feeds previewUrl and imageUrl and is the
        // fallback for thumbUrl. With no stills and posters [p1, p2], all three are p1.
        val poster = vod.picture?.posters?.firstOrNull().orEmpty()
        // A missing type counts as NON_TV_SERIES. duration is the first media file's elapseTime,
        // but only when it parses as a whole number. playUrl, platforms, regions and fSkoros are
        // always empty here. For progress, a bookmark with rangeTime 30 and a duration of 120
        // gives 30 * 100 / 120 = 25. A zero or missing duration leaves progress null instead of
        // dividing by zero.
        return VodItem(
            id = vod.id,
            name = vod.name.orEmpty(),
            type = vod.vodType ?: VodType.NON_TV_SERIES,
            ageRating = vod.rating?.name.orEmpty(),
            description = vod.introduce.orEmpty(),
            playUrl = "",
            previewUrl = poster,
            thumbUrl = vod.picture?.stills?.firstOrNull() ?: poster,
            startTime = vod.startTime,
            duration = vod.mediaFiles?.firstOrNull()?.elapseTime?.toLongOrNull(),
            platforms = emptyList(),
            cid = vod.customFields.findCustomFieldStringByName("cid"),
            regions = emptyList(),
            fSkoros = emptyList(),
            countries = vod.produceZones?.mapNotNull { it.name },
            country = vod.produceZones?.firstOrNull()?.name,
            code = vod.code,
            imageUrl = poster,
            ratingId = vod.rating?.id?.toString(),
            averageScore = vod.averageScore,
            ageRestriction = vod.rating?.name,
            endTime = vod.endTime,
            cinemaLogos = cinemaLogos(vod, urlPrefixForLabel),
            contentProvider = vod.customFields.getContentProvider(),
            isPurchased = vod.isSubscribed,
            seriesIds = vod.series?.mapNotNull { it.vodId }.orEmpty(),
            productSubjects = vod.subjectIDs.orEmpty(),
            saleModel = vod.customFields.findCustomFieldStringByName("saleModel"),
            lastWatchedTime = vod.bookmark?.rangeTime,
            lastWatchedDate = vod.bookmark?.updateTime,
            lastWatchedTotalDuration = vod.bookmark?.duration()?.toInt(),
            // The share watched, in percent, as HuaweiBookmarkUseCaseImpl counts it when a bookmark changes.
            progress = vod.bookmark?.let { bookmark -> bookmark.duration()?.takeIf { it > 0 }?.let { (bookmark.rangeTime * 100 / it).toInt() } },
        )
    }

    /**
     * As an extension on Vod, this function would compile to the same JVM signature as
     * mapVodItem(Vod?, String), so it needs its own JVM name. It delegates, so both forms give the
     * same item.
     */
    @JvmName("mapVodItemOf")
    fun Vod.mapVodItem(urlPrefixForLabel: String): VodItem? = mapVodItem(this, urlPrefixForLabel)

    /**
     * The details of [vod]. Media files marked "trailer" are its trailers, the others its own files;
     * [categoryId] is the subject it was opened from, else its first subject.
     */
    fun mapVodDetails(vod: Vod, categoryId: String?, urlPrefixForLabel: String): VodDetails {
        // Only a trailer field of exactly "1" marks a trailer; a missing or different value keeps
        // the file as the VOD's own. For files A (trailer 1), B (no field) and C (trailer 0), the
        // trailers are [A] and the own files are [B, C].
        val (trailerFiles, ownFiles) = vod.mediaFiles.orEmpty()
            .partition { it.customFields.findCustomFieldStringByName("trailer") == "1" }
        val contentProvider = vod.customFields.getContentProvider()
        // elapseTime comes from the first own file, so a trailer's length is never taken as the
        // film's. It is null when that value is not a whole number. subjectId falls back to the
        // first subject id, then to an empty string. userScore and each trailer's cinemaUrl are
        // always null.
        return VodDetails(
            title = vod.name.orEmpty(),
            vodID = vod.id,
            code = vod.code.orEmpty(),
            elapseTime = ownFiles.firstOrNull()?.elapseTime?.toIntOrNull(),
            produceDate = vod.produceDate,
            produceZones = vod.produceZones.orEmpty().map { ProduceZoneForUI(it.id, it.name) },
            picture = vod.picture?.toPictureForUI(),
            ageRestriction = vod.rating?.let { AgeRestrictionForUI(it.id?.toString(), it.name) },
            castRoles = vod.castRoles.orEmpty().map { role ->
                CastRoleForUI(role.roleType, role.casts?.map { CastForUI(it.castID, it.castName, it.castCode, it.picture?.toPictureForUI(), null) })
            },
            description = vod.introduce.orEmpty(),
            averageScore = vod.averageScore,
            mediaFiles = ownFiles.mediaFilesFromNetwork(),
            genres = vod.genres.orEmpty().map { GenreForUI(it.genreID, it.genreName) },
            customFields = vod.customFields,
            isSubscribed = vod.isSubscribed,
            userScore = null,
            favorite = vod.favorite?.let { FavoriteForUI(it.contentID ?: vod.id, it.collectTime) },
            trailers = trailerFiles.map { file ->
                VodDetails.Trailer(
                    mediaId = file.id.orEmpty(),
                    name = vod.name,
                    cinema = vod.customFields.findCustomFieldStringByName("cinema"),
                    cinemaUrl = null,
                    picture = vod.picture?.toPictureForUI(),
                    customFields = file.customFields.orEmpty(),
                    isEncrypted = file.isEncrypted == "1",
                    quality = file.definition?.toIntOrNull(),
                    maxBitRate = file.maxBitrate?.toFloatOrNull()
                )
            },
            series = vod.series,
            type = vodTypeForUi(vod),
            subjectId = categoryId ?: vod.subjectIDs?.firstOrNull().orEmpty(),
            chapters = vod.chapters,
            contentProvider = contentProvider,
            cinemaLogos = cinemaLogos(vod, urlPrefixForLabel).toMutableList()
        )
    }

    /** A film with parent series entries is an episode; series kinds are series, a season a season. */
    private fun vodTypeForUi(vod: Vod): VodTypeForUi? = when (vod.vodType) {
        // A NON_TV_SERIES whose series is null or empty is a MOVIE; with at least one series entry
        // it is an EPISODE.
        VodType.NON_TV_SERIES -> if (vod.series.isNullOrEmpty()) VodTypeForUi.MOVIE else VodTypeForUi.EPISODE
        VodType.COMMON_SERIES, VodType.SEASON_SERIES -> VodTypeForUi.SERIES
        VodType.SEASON -> VodTypeForUi.SEASON
        // mapVodItem treats a missing type as NON_TV_SERIES, but here a missing type gives no type
        // at all, the same as PROMO.
        VodType.PROMO, null -> null
    }

    /**
     * Reads the cinemaLogos custom field as a list and joins each entry to the label prefix
     * through ImageUrlUtils.buildImageUrl. Any result that comes out empty is dropped, and a VOD
     * without the field gets an empty list.
     */
    private fun cinemaLogos(vod: Vod, urlPrefixForLabel: String): List<String> =
        vod.customFields.findCustomFieldStringListByName("cinemaLogos").orEmpty()
            .map { ImageUrlUtils.buildImageUrl(urlPrefixForLabel, it) }
            .filter { it.isNotEmpty() }
}
