/*
 * Maps MGW content metadata onto player start parameters. Movies go either through
 * getMovieStartParams, which builds SimpleVod params for the platform and partner cinemas, or
 * through getIviStartParams, which builds Ivi params from the movie, an optional trailer and auth
 * data. Both paths reuse makeSimilarVods for the see-more shelf. Because toPlayVodType throws for
 * Ivi, Ivi content has to take the Ivi path. Ids arrive as strings and are parsed with fallback
 * values instead of failing.
 */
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
 * "21" is shown as "18+" and any other value just gets a plus, so "16" becomes "16+". Through the
 * string template, a null restriction becomes "null+".
 */
internal fun makeAgeRatingString(ageRestriction: String?) = when (ageRestriction) {
    "21" -> "18+"
    else -> "$ageRestriction+"
}

/**
 * Works only for non-Ivi movies, since toPlayVodType throws for Ivi. playAsAvod defaults to true
 * only for Avod bought status, and passing false for such a movie drops the ad URL. Playback
 * resumes from the bookmark time, or 0 when there is none. similarMovies stays null without a
 * see-more shelf.
 */
internal fun getMovieStartParams(
    meta: MovieMeta,
    searchQuery: String?,
    playAsAvod: Boolean = meta.contentMeta.boughtStatus == ContentMeta.BoughtStatus.Avod,
): VodPlayerStartParams.SimpleVod {
    // A non-numeric mediaId or hid becomes 0. The ad URL is passed only for Avod playback.
    return VodPlayerStartParams.SimpleVod(
        vod = Vod(
            title = meta.contentMeta.title,
            subtitle = "",
            mediaID = meta.mediaId.toIntOrNull() ?: 0,
            maxBitRate = null,
            vodid = meta.contentMeta.hid.toIntOrNull() ?: 0,
            type = Vod.Type.MOVIE,
            duration = meta.duration,
            ageRating = makeAgeRatingString(meta.contentMeta.ageRestriction),
            continueWatchingSecond = meta.contentMeta.bookmark?.playData?.bookmarkTime ?: 0,
            cid = meta.cid,
            externalId = meta.contentMeta.gid,
            contentProvider = meta.contentMeta.contentProvider.toHuaweiContentProvider(),
            isSmoke = meta.contentMeta.hasSmoking,
        ),
        cinema = meta.contentMeta.contentProvider.toPlayVodType(),
        isEncrypted = meta.isEncrypted,
        similarMovies = meta.contentMeta.seeMore?.makeSimilarVods(),
        playAsAvod = playAsAvod,
        adsUrl = if (playAsAvod) meta.contentMeta.adsUrl else null,
        searchQuery = searchQuery,
    )
}

/**
 * A chosen trailer supplies its own cid, title and mediaId, starts at 0 and carries no similar
 * movies; without one, playback resumes from the bookmark. Missing auth values become empty
 * strings, and a non-numeric app version or content id becomes -1. For example, trailer cid "123"
 * gives contentId 123 and trailerCid 123, while no trailer and movie cid "abc" give -1 and 0. The
 * report entity always describes the movie, never the trailer.
 */
internal fun MovieMeta.getIviStartParams(
    authParams: IviAuthParams,
    searchQuery: String?,
    chosenTrailer: TrailerData? = null,
): VodPlayerStartParams.Ivi {
    val meta = this
    return VodPlayerStartParams.Ivi(
        iviAppVersion = authParams.appVersion?.toIntOrNull() ?: -1,
        playbackKey = authParams.playbackKey ?: "",
        playbackK1 = authParams.playbackK1 ?: "",
        playbackK2 = authParams.playbackK2 ?: "",
        session = authParams.session ?: "",
        contentId = (chosenTrailer?.cid ?: meta.cid).toIntOrNull() ?: -1,
        title = chosenTrailer?.title ?: meta.contentMeta.title,
        subtitle = "",
        minAge = meta.contentMeta.ageRestriction,
        vodId = meta.contentMeta.hid,
        mediaId = chosenTrailer?.mediaId ?: meta.mediaId,
        externalId = meta.contentMeta.gid,
        continueWatchingSecond = if (chosenTrailer == null) meta.contentMeta.bookmark?.playData?.bookmarkTime ?: 0L else 0L,
        trailerCid = chosenTrailer?.cid?.toIntOrNull() ?: 0,
        seasonId = "",
        seriesId = "",
        vodReportEntity = VodReportEntity(
            vodId = meta.contentMeta.hid.toIntOrNull() ?: 0,
            mediaId = meta.mediaId.toIntOrNull() ?: 0,
            subjectId = null,
            assetStreamId = null,
            code = meta.contentMeta.gid,
        ),
        similarMovies = if (chosenTrailer == null) meta.contentMeta.seeMore?.makeSimilarVods() else null,
        playbackCause = PlaybackStartCause.USER,
        searchQuery = searchQuery,
        isSmoke = meta.contentMeta.hasSmoking,
    )
}

/**
 * Makes one lightweight VodItem per shelf item, filling only id, name and type. SERIES items
 * become COMMON_SERIES and every other type NON_TV_SERIES. All other fields stay empty or null,
 * and the provider is always MTS. An empty shelf yields an empty list.
 */
private fun Shelf.makeSimilarVods(): ArrayList<VodItem> {
    return items.map { item ->
        VodItem(
            id = item.gid,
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
 * Kion and Mts both collapse to MTS. Because this when is an expression over the enum, adding a
 * provider value breaks compilation until it is mapped here.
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
 * Kion and Mts share PLATFORM. Ivi has no play type here and throws, so Ivi titles need the
 * separate Ivi params.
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
 * Joins the three titles with ". ", for example "Show. Season 1. Episode 3".
 */
internal fun SeriesMeta.makeEpisodeExtendedTitle(seasonMeta: SeasonMeta, episodeMeta: EpisodeMeta): String {
    return "${contentMeta.title}. ${seasonMeta.title}. ${episodeMeta.title}"
}
