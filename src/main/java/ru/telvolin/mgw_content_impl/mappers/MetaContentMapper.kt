/*
 * Turns MGW response DTOs into the content-card models, filling absent fields with empty strings,
 * zeros, false and empty lists. A few fields, such as adsUrl, availabilityWindow and releaseYear,
 * stay nullable. Seasons reuse toEpisodeMeta and toKinostoryMeta for their embedded items, and
 * image paths pass through image.
 */
package ru.telvolin.mgw_content_impl.mappers

import ru.telvolin.mgw_content_api.models.AudioTrack
import ru.telvolin.mgw_content_api.models.Bookmark
import ru.telvolin.mgw_content_api.models.ContentMeta
import ru.telvolin.mgw_content_api.models.ContentPerson
import ru.telvolin.mgw_content_api.models.EpisodeMeta
import ru.telvolin.mgw_content_api.models.EpisodesList
import ru.telvolin.mgw_content_api.models.KinostoryMeta
import ru.telvolin.mgw_content_api.models.MovieMeta
import ru.telvolin.mgw_content_api.models.SeasonMeta
import ru.telvolin.mgw_content_api.models.SeasonsList
import ru.telvolin.mgw_content_api.models.SeriesMeta
import ru.telvolin.mgw_content_api.models.SkippingFragment
import ru.telvolin.mgw_content_api.models.SubtitleTrack
import ru.telvolin.mgw_content_api.models.TrailerData
import ru.telvolin.mgw_content_impl.models.EpisodeListResponse
import ru.telvolin.mgw_content_impl.models.EpisodeResponse
import ru.telvolin.mgw_content_impl.models.MetaResponse
import ru.telvolin.mgw_content_impl.models.SeasonListResponse
import ru.telvolin.mgw_content_impl.models.SeasonResponse
import ru.telvolin.mgw_content_impl.models.SkippingFragmentResponse
import ru.telvolin.mgw_content_impl.models.TrailerResponse
import ru.telvolin.mtstv.huawei.api.mgw.data.MgwLinkMapper
import ru.telvolin.mtstv.huawei.api.utils.ImageUrlUtils
import ru.elsavo.huawei_api.mgw.data.PagesMapper
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.HuaweiLocalStorage

/**
 * MGW content responses to the content-card models. Relative image URLs become absolute against
 * the label base URL; unknown enum strings fall back to a neutral value (Unpurchased, Mts, Unknown).
 */
class MetaContentMapper(
    private val storage: HuaweiLocalStorage,
    private val pagesMapper: PagesMapper,
    private val linkMapper: MgwLinkMapper,
) {

    /**
     * Playback fields come straight from the response with defaults; the shared card data comes
     * from toContentMeta on the same response.
     */
    fun toMovieMeta(response: MetaResponse): MovieMeta = MovieMeta(
        mediaId = response.mediaId.orEmpty(),
        mediaAssetId = response.mediaAssetId.orEmpty(),
        cid = response.cid.orEmpty(),
        isEncrypted = response.isEncrypted ?: false,
        duration = response.duration ?: 0L,
        qualities = response.qualities.orEmpty(),
        isSurroundSound = response.isSurroundSound ?: false,
        allowedDownload = response.allowedDownload ?: false,
        skippingFragments = response.skippingFragments?.map(::toSkippingFragment),
        contentMeta = toContentMeta(response),
    )

    /**
     * A series card keeps only its season count from this response, with a missing count becoming
     * 0; seasons are fetched by separate calls.
     */
    fun toSeriesMeta(response: MetaResponse): SeriesMeta = SeriesMeta(
        seasonsCount = response.seasonsCount ?: 0,
        contentMeta = toContentMeta(response),
    )

    fun toSeasonsList(response: SeasonListResponse): SeasonsList {
        val seasons = response.items.orEmpty().map(::toSeasonMeta)
        // Without a server total, the size of this page is used, e.g. 5 items and no total give
        // total 5.
        return SeasonsList(total = response.total ?: seasons.size, seasons = seasons)
    }

    fun toEpisodesList(response: EpisodeListResponse): EpisodesList {
        val episodes = response.items.orEmpty().map(::toEpisodeMeta)
        // Same fallback as for seasons: a missing total becomes the number of episodes mapped from
        // this page.
        return EpisodesList(total = response.total ?: episodes.size, episodes = episodes)
    }

    /**
     * The embedded episodes are mapped first so episodeCount can fall back to their number when
     * the server sends no count; a season without a kinostory keeps kinostory null.
     */
    fun toSeasonMeta(response: SeasonResponse): SeasonMeta {
        val episodes = response.episodes.orEmpty().map(::toEpisodeMeta)
        return SeasonMeta(
            gid = response.gid.orEmpty(),
            hid = response.hid.orEmpty(),
            title = response.title.orEmpty(),
            description = response.description.orEmpty(),
            imageUrl = image(response.imageUrl),
            isNewSeason = response.isNewSeason ?: false,
            seasonNumber = response.seasonNumber ?: 0,
            episodeCount = response.episodeCount ?: episodes.size,
            episodes = episodes,
            boughtStatus = boughtStatus(response.boughtStatus),
            saleModels = saleModels(response.saleModels),
            productButtonName = response.productButtonName.orEmpty(),
            adsUrl = response.adsUrl,
            kinostory = response.kinostory?.let(::toKinostoryMeta),
        )
    }

    /**
     * Episode trailers get a null default provider, so a trailer with no provider of its own ends
     * as Mts through contentProvider.
     */
    fun toEpisodeMeta(response: EpisodeResponse): EpisodeMeta = EpisodeMeta(
        gid = response.gid.orEmpty(),
        hid = response.hid.orEmpty(),
        cid = response.cid.orEmpty(),
        title = response.title.orEmpty(),
        description = response.description.orEmpty(),
        episodeNumber = response.episodeNumber ?: 0,
        seasonNumber = response.seasonNumber ?: 0,
        seasonGid = response.seasonGid.orEmpty(),
        mediaId = response.mediaId.orEmpty(),
        duration = response.duration ?: 0L,
        isWatched = response.isWatched ?: false,
        isSoon = response.isSoon ?: false,
        isFree = response.isFree ?: false,
        availabilityWindow = response.availabilityWindow,
        progress = response.progress ?: 0,
        continueWatchingSecond = response.continueWatchingSecond ?: 0L,
        posterUrl = image(response.posterUrl),
        hasSmoking = response.hasSmoking ?: false,
        isEncrypted = response.isEncrypted ?: false,
        adsUrl = response.adsUrl,
        boughtStatus = boughtStatus(response.boughtStatus),
        skippingFragments = response.skippingFragments?.map(::toSkippingFragment),
        trailers = response.trailers.orEmpty().map { toTrailerData(it, null) },
    )

    /**
     * A kinostory is read from the same EpisodeResponse shape as an episode, but it drops the
     * episode number, bought status and trailers and adds chapters.
     */
    private fun toKinostoryMeta(response: EpisodeResponse): KinostoryMeta = KinostoryMeta(
        gid = response.gid.orEmpty(),
        hid = response.hid.orEmpty(),
        cid = response.cid.orEmpty(),
        title = response.title.orEmpty(),
        description = response.description.orEmpty(),
        seasonNumber = response.seasonNumber ?: 0,
        seasonGid = response.seasonGid.orEmpty(),
        mediaId = response.mediaId.orEmpty(),
        duration = response.duration ?: 0L,
        isWatched = response.isWatched ?: false,
        isSoon = response.isSoon ?: false,
        isFree = response.isFree ?: false,
        availabilityWindow = response.availabilityWindow,
        progress = response.progress ?: 0,
        continueWatchingSecond = response.continueWatchingSecond ?: 0L,
        posterUrl = image(response.posterUrl),
        hasSmoking = response.hasSmoking ?: false,
        isEncrypted = response.isEncrypted ?: false,
        adsUrl = response.adsUrl,
        skippingFragments = response.skippingFragments?.map(::toSkippingFragment),
        chapters = response.chapters.orEmpty().map {
            // A chapter with no times gets 0 for both start and end.
            KinostoryMeta.Chapter(it.contentId.orEmpty(), it.startTime ?: 0L, it.endTime ?: 0L)
        },
    )

    /**
     * Builds the card data shared by movies and series. Person roles, provider, bought status and
     * sale models are turned from strings into enums here, and trailers without a provider of
     * their own take the title's provider.
     */
    private fun toContentMeta(response: MetaResponse): ContentMeta = ContentMeta(
        gid = response.gid.orEmpty(),
        hid = response.hid.orEmpty(),
        title = response.title.orEmpty(),
        description = response.description.orEmpty(),
        shortDescription = response.shortDescription.orEmpty(),
        titleImageUrl = image(response.titleImageUrl),
        backgroundImageUrl = image(response.backgroundImageUrl),
        partnerLogoUrl = image(response.partnerLogoUrl),
        verticalImageUrl = image(response.verticalImageUrl),
        releaseYear = response.releaseYear,
        genres = response.genres.orEmpty(),
        countries = response.countries.orEmpty(),
        contentProvider = contentProvider(response.contentProvider),
        ageRestriction = response.ageRestriction.orEmpty(),
        hasSmoking = response.hasSmoking ?: false,
        isOriginals = response.isOriginals ?: false,
        rating = ContentMeta.Rating(
            imdb = response.ratings?.imbd,
            kinopoisk = response.ratings?.kinopoisk,
            mts = response.ratings?.mts,
        ),
        userRating = response.userRating,
        isFavorite = response.isFavorite ?: false,
        audioTracks = response.audioTracks.orEmpty().map { AudioTrack(it.name.orEmpty(), it.code.orEmpty()) },
        subtitleTracks = response.subtitles.orEmpty().map { SubtitleTrack(it.name.orEmpty(), it.code.orEmpty()) },
        persons = response.persons.orEmpty().map {
            // The role is upper-cased before matching, so "actor" and "Actor" both give Actor; a
            // null role or any other string gives Unknown.
            ContentPerson(
                hid = it.hid.orEmpty(),
                name = it.name.orEmpty(),
                avatarUrl = image(it.avatarUrl),
                role = when (it.role?.uppercase()) {
                    "ACTOR" -> ContentPerson.Type.Actor
                    "DIRECTOR" -> ContentPerson.Type.Director
                    else -> ContentPerson.Type.Unknown
                },
            )
        },
        seeMore = response.seeMore?.let(pagesMapper::fromShelfResponse),
        trailers = response.trailers.orEmpty().map { toTrailerData(it, response.contentProvider) },
        saleModels = saleModels(response.saleModels),
        productButtonName = response.productButtonName,
        avodButtonName = response.avodButtonName,
        selectedProduct = response.selectedProduct?.let { ContentMeta.Product(it.id.orEmpty(), it.name.orEmpty(), image(it.imageUrl)) },
        productList = response.products.orEmpty().map { ContentMeta.Product(it.id.orEmpty(), it.name.orEmpty(), image(it.imageUrl)) },
        boughtStatus = boughtStatus(response.boughtStatus),
        adsUrl = response.adsUrl,
        bookmark = response.bookmark?.let {
            // The position comes from the response's top-level bookmarkTime and the progress from
            // the bookmark object; either one missing gives 0.
            Bookmark(
                link = it.link?.let(linkMapper::mapMgwLink),
                playData = Bookmark.PlayData(bookmarkTime = response.bookmarkTime ?: 0L, progress = it.progress ?: 0),
            )
        },
    )

    /**
     * Unlike the other enums, the type must equal an enum name exactly, including case; any other
     * string, or null, leaves type null instead of falling back.
     */
    private fun toSkippingFragment(response: SkippingFragmentResponse) = SkippingFragment(
        startTime = response.startTime ?: 0L,
        endTime = response.endTime ?: 0L,
        type = SkippingFragment.Type.values().find { it.name == response.type },
    )

    /**
     * A null or empty path returns an empty string without calling ImageUrlUtils; every other path
     * goes to buildImageUrl together with storage.baseUrlForLabel.
     */
    private fun image(url: String?): String =
        url?.takeIf { it.isNotEmpty() }?.let { ImageUrlUtils.buildImageUrl(storage.baseUrlForLabel, it) }.orEmpty()

    /** A trailer of its own provider, else of [defaultProvider] (the title's). */
    private fun toTrailerData(it: TrailerResponse, defaultProvider: String?): TrailerData =
        TrailerData(
            title = it.title.orEmpty(),
            vodId = it.vodId.orEmpty(),
            mediaId = it.mediaId.orEmpty(),
            cid = it.cid,
            duration = it.duration ?: 0L,
            imageUrl = image(it.imageUrl),
            isDefault = it.isDefault ?: false,
            contentProvider = contentProvider(it.contentProvider ?: defaultProvider),
        )

    /**
     * Names match without regard to case, so "mts" and "MTS" both resolve; a null value never
     * matches, because equals with a null argument is false, and so gives the Mts fallback.
     */
    private fun contentProvider(value: String?): ContentMeta.ContentProvider =
        ContentMeta.ContentProvider.values().find { it.name.equals(value, ignoreCase = true) }
            ?: ContentMeta.ContentProvider.Mts

    /**
     * The same case-insensitive lookup; e.g. "avod" gives Avod, and null gives Unpurchased.
     */
    private fun boughtStatus(value: String?): ContentMeta.BoughtStatus =
        ContentMeta.BoughtStatus.values().find { it.name.equals(value, ignoreCase = true) }
            ?: ContentMeta.BoughtStatus.Unpurchased

    /**
     * Unknown strings are dropped rather than replaced, so the result can be shorter than the
     * response list; a null list gives an empty one.
     */
    private fun saleModels(values: List<String>?): List<ContentMeta.SaleModel> =
        values.orEmpty().mapNotNull { value -> ContentMeta.SaleModel.values().find { it.name.equals(value, ignoreCase = true) } }
}
