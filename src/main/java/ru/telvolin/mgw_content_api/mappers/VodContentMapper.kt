package ru.telvolin.mgw_content_api.mappers

import ru.telvolin.feature_smart_player_api.VodPlayerStartParams
import ru.telvolin.mgw_content_api.models.ContentMeta
import ru.telvolin.mgw_content_api.models.EpisodeMeta
import ru.telvolin.mgw_content_api.models.MovieMeta
import ru.telvolin.mgw_content_api.models.SeasonMeta
import ru.telvolin.mgw_content_api.models.SeriesMeta
import ru.telvolin.mgw_content_api.models.TrailerData
import ru.telvolin.mtstv.analytics.feature.playback.PlaybackStartCause
import ru.telvolin.mtstv.huawei.api.data.entity.base.VodType
import ru.telvolin.mtstv.huawei.api.data.entity.cinema.IviAuthParams
import ru.telvolin.mtstv.huawei.api.data.entity.report.VodReportEntity
import ru.telvolin.mtstv.huawei.api.domain.model.PlayVodType
import ru.telvolin.mtstv.huawei.api.domain.model.Shelf
import ru.telvolin.mtstv.huawei.api.domain.model.video.vod.VodItem
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ShelfItemType
import ru.elsavo.common_api.Vod
import ru.elsavo.common_api.entity.ContentProvider

/**
 * The "21" code becomes "18+"; any other value just gets "+" appended, e.g. "12" gives "12+", and
 * null gives "null+".
 */
internal fun makeAgeRatingString(ageRestriction: String?) = when (ageRestriction) {
    "21" -> "18+"
    else -> "$ageRestriction+"
}

/**
 * Builds player params for non-Ivi content only: toPlayVodType throws for the Ivi provider, so Ivi
 * content must go through getIviStartParams.
 */
internal fun getMovieStartParams(meta: MovieMeta, url: String?): VodPlayerStartParams.SimpleVod {
    // A non-numeric mediaId or hid becomes 0. The ad URL and the info message are set only for
    // Avod content.
    return VodPlayerStartParams.SimpleVod(
        vod = Vod(
            name = meta.contentMeta.title,
            description = "",
            mediaId = meta.mediaId.toIntOrNull() ?: 0,
            startTime = null,
            hid = meta.contentMeta.hid.toIntOrNull() ?: 0,
            type = Vod.Type.MOVIE,
            duration = meta.duration,
            logo = "",
            ageRestriction = makeAgeRatingString(meta.contentMeta.ageRestriction),
            startPos = meta.contentMeta.bookmark?.playData?.bookmarkTime ?: 0,
            cid = meta.cid,
            gid = meta.contentMeta.gid,
            closedCaption = null,
            contentProvider = meta.contentMeta.contentProvider.toHuaweiContentProvider(),
            hasSmoking = meta.contentMeta.hasSmoking,
        ),
        playVodType = meta.contentMeta.contentProvider.toPlayVodType(),
        drmEnabled = meta.isEncrypted(),
        null,
        similarVods = meta.contentMeta.seeMore?.makeSimilarVods(),
        isFsInfoMessageEnabled = meta.contentMeta.boughtStatus == ContentMeta.BoughtStatus.Avod,
        adsUrl = if (meta.contentMeta.boughtStatus == ContentMeta.BoughtStatus.Avod) meta.contentMeta.adsUrl else null,
        preloadUrl = url,
    )
}

/**
 * With a trailer, playback starts at 0 and no similar titles are passed; without one, it resumes
 * at the bookmark. Non-numeric appVersion or cid become -1, while hid and trailer cid become 0.
 * The report's cid is taken from mediaId, not from meta.cid.
 */
internal fun getIviStartParams(
    meta: MovieMeta,
    iviAuthParams: IviAuthParams,
    url: String?,
    trailer: TrailerData?,
): VodPlayerStartParams.Ivi {
    return VodPlayerStartParams.Ivi(
        appVersion = iviAuthParams.appVersion?.toIntOrNull() ?: -1,
        playbackKey = iviAuthParams.playbackKey ?: "",
        playbackK1 = iviAuthParams.playbackK1 ?: "",
        playbackK2 = iviAuthParams.playbackK2 ?: "",
        session = iviAuthParams.session ?: "",
        cid = meta.cid.toIntOrNull() ?: -1,
        contentName = meta.contentMeta.title,
        startTime = "",
        ageRating = meta.contentMeta.ageRestriction,
        hid = meta.contentMeta.hid,
        mediaId = meta.mediaId,
        gid = meta.contentMeta.gid,
        lastWatchingBookmark = if (trailer == null) meta.contentMeta.bookmark?.playData?.bookmarkTime ?: 0L else 0L,
        trailerCid = trailer?.cid?.toIntOrNull() ?: 0,
        contentType = "",
        contentPoster = "",
        report = VodReportEntity(
            hid = meta.contentMeta.hid.toIntOrNull() ?: 0,
            cid = meta.mediaId.toIntOrNull() ?: 0,
            url = null,
            traceId = null,
            gid = meta.contentMeta.gid,
        ),
        similarVods = if (trailer == null) meta.contentMeta.seeMore?.makeSimilarVods() else null,
        cause = PlaybackStartCause.USER,
        preloadUrl = url,
        hasSmoking = meta.contentMeta.hasSmoking,
    )
}

/**
 * Only the id, title and type are carried over. Series map to COMMON_SERIES, everything else to
 * NON_TV_SERIES, and the provider is always MTS.
 */
private fun Shelf.makeSimilarVods(): ArrayList<VodItem> {
    return items.map { item ->
        VodItem(
            id = item.id,
            name = item.title,
            type = if (item.type == ShelfItemType.SERIES) VodType.COMMON_SERIES else VodType.NON_TV_SERIES,
            ageRating = "",
            description = "",
            playUrl = "",
            previewUrl = "",
            thumbUrl = "",
            startTime = null,
            duration = 0L,
            platforms = listOf(),
            regions = listOf(),
            fSkoros = listOf(),
            cid = null,
            gid = null,
            author = null,
            countries = null,
            country = null,
            contentProvider = ContentProvider.MTS,
        )
    } as ArrayList<VodItem>
}

/**
 * Kion and Mts both map to MTS.
 */
internal fun ContentMeta.ContentProvider.toHuaweiContentProvider(): ContentProvider {
    return when (this) {
        ContentMeta.ContentProvider.Kion -> ContentProvider.MTS
        ContentMeta.ContentProvider.Ivi -> ContentProvider.IVI
        ContentMeta.ContentProvider.Mts -> ContentProvider.MTS
        ContentMeta.ContentProvider.Amediateka -> ContentProvider.AMEDIATEKA
        ContentMeta.ContentProvider.Start -> ContentProvider.START
    }
}

/**
 * Ivi has no PlayVodType here and throws, while Kion and Mts share PLATFORM.
 */
internal fun ContentMeta.ContentProvider.toPlayVodType(): PlayVodType {
    return when (this) {
        ContentMeta.ContentProvider.Kion -> PlayVodType.PLATFORM
        ContentMeta.ContentProvider.Ivi -> throw RuntimeException("Do not call that for IVI")
        ContentMeta.ContentProvider.Mts -> PlayVodType.PLATFORM
        ContentMeta.ContentProvider.Amediateka -> PlayVodType.AMEDIATEKA
        ContentMeta.ContentProvider.Start -> PlayVodType.START
    }
}

/**
 * For example, "Show. Season 1. Episode 3".
 */
internal fun SeriesMeta.makeEpisodeExtendedTitle(seasonMeta: SeasonMeta, episodeMeta: EpisodeMeta): String {
    return "${contentMeta.title}. ${seasonMeta.title}. ${episodeMeta.title}"
}
