/*
 * Converts MGW shelf responses into domain shelves and items. fromShelfResponse reads the shelf
 * fields, builds the shelf logo URL and hands the shelf id, name and logo to fromShelfItemResponse
 * for every item, which chooses the item class by type. Links and ratings go through the injected
 * mappers, and image paths are resolved against localStorage.baseUrlForLabel, which is read at
 * each call. The mapper keeps no state between calls.
 */
package ru.elsavo.huawei_api.mgw.data

import ru.telvolin.mtstv.huawei.api.domain.model.Shelf
import ru.telvolin.mtstv.huawei.api.domain.model.ShelfItemChannel
import ru.telvolin.mtstv.huawei.api.domain.model.ShelfItemSimpleBanner
import ru.telvolin.mtstv.huawei.api.mgw.data.MgwLinkMapper
import ru.telvolin.mtstv.huawei.api.mgw.data.ShelfItemRatingMapper
import ru.telvolin.mtstv.huawei.api.mgw.data.entity.BookmarkResponse
import ru.telvolin.mtstv.huawei.api.mgw.data.entity.ShelfItemResponse
import ru.telvolin.mtstv.huawei.api.mgw.data.entity.ShelfResponse
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.MgwBookmark
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.MgwLink
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ShelfItemBase
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ShelfItemContent
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ShelfItemType
import ru.elsavo.huawei_api.mgw.model.domain.ShelfItemScreensaver
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ShelfType
import ru.telvolin.mtstv.huawei.api.utils.ImageUrlUtils
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.HuaweiLocalStorage

/** One shelf of an MGW page (favourites, bookmarks, "see more" of a card). */
typealias ContentPage = Shelf

/**
 * Maps MGW page shelves to domain shelves: items without gid, type or title are dropped, image
 * URLs are made absolute against the label base URL.
 */
class PagesMapper(
    private val localStorage: HuaweiLocalStorage,
    private val mgwLinkMapper: MgwLinkMapper,
    private val shelfItemRatingMapper: ShelfItemRatingMapper,
) {

    fun fromShelfResponse(response: ShelfResponse): ContentPage {
        // A missing gid becomes the empty string, which every item of this shelf then receives as
        // its shelfId.
        val shelfId = response.gid.orEmpty()
        val shelfName = response.title.orEmpty()
        // Stays null when the shelf has no logo; items then get the empty string instead.
        val logoUrl = response.shelfLogoUrl?.let { ImageUrlUtils.buildImageUrl(localStorage.baseUrlForLabel, it) }
        // A null item list gives no items. Rejected items are dropped, so items may be shorter
        // than the response list.
        val items = response.items.orEmpty().mapNotNull { fromShelfItemResponse(it, shelfId, shelfName, logoUrl.orEmpty()) }
        // shelfType matches response.type against the enum names exactly, and a null or unknown
        // type gives NONE. A negative total falls back to the count of kept items: total -1 with 5
        // items sent, 1 of them without a title, gives 4.
        return Shelf(
            gid = shelfId,
            title = shelfName,
            slug = response.slug.orEmpty(),
            shelfType = ShelfType.values().find { it.name == response.type } ?: ShelfType.NONE,
            items = items,
            logoUrl = logoUrl,
            showMore = response.showMore,
            total = if (response.total >= 0) response.total else items.size,
            isOverlay = response.isOverlay,
        )
    }

    /**
     * The defaults allow an item to be mapped outside a shelf, in which case its shelf fields are
     * empty strings.
     */
    fun fromShelfItemResponse(
        part: ShelfItemResponse,
        shelfId: String = "",
        shelfName: String = "",
        shelfLogoUrl: String = "",
    ): ShelfItemBase? {
        // gid, type and title are checked in this order, and the first null returns null before
        // any mapping runs.
        val gid = part.gid ?: return null
        val type = part.type ?: return null
        val title = part.title ?: return null
        val link = mgwLinkMapper.mapMgwLink(part.link)
        val imageUrl = ImageUrlUtils.buildImageUrl(localStorage.baseUrlForLabel, part.imageUrl.orEmpty())
        // Computed for every item, though only screensaver and content items store it.
        val rating = shelfItemRatingMapper.mapRating(part.ratings)
        // The branches are tried in the order screensaver, simple banner, channel, and every other
        // type becomes ShelfItemContent. Absent optional logos here become empty strings, not
        // built URLs.
        if (type == ShelfItemType.SCREENSAVER) return ShelfItemScreensaver(
            gid = gid,
            type = type,
            title = title,
            imageUrl = imageUrl,
            ageRestriction = part.ageRestriction.orEmpty(),
            link = link,
            shelfId = shelfId,
            shelfName = shelfName,
            shelfLogoUrl = shelfLogoUrl,
            rating = rating,
            screensaverLogoUrl = part.screensaverLogoUrl?.let { ImageUrlUtils.buildImageUrl(localStorage.baseUrlForLabel, it) }.orEmpty(),
            releaseYear = part.releaseYear,
            genres = part.genres.orEmpty(),
            countries = part.countries.orEmpty(),
            shortDescription = part.shortDescription.orEmpty(),
            titleLogoUrl = part.titleLogoUrl?.let { ImageUrlUtils.buildImageUrl(localStorage.baseUrlForLabel, it) }.orEmpty(),
            seasonsCount = part.seasonsCount,
        )
        if (type == ShelfItemType.SIMPLE_BANNER) return ShelfItemSimpleBanner(
            gid = gid,
            type = type,
            title = title,
            imageUrl = imageUrl,
            ageRestriction = part.ageRestriction.orEmpty(),
            link = link,
            shelfId = shelfId,
            shelfName = shelfName,
            shelfLogoUrl = shelfLogoUrl,
        )
        // Channels take their section id and title from the shelf and their channel id from the
        // raw response link. channelNumber is 0 when absent, and the subtitle and spReference are
        // always empty.
        if (type == ShelfItemType.CHANNEL) return ShelfItemChannel(
            gid = gid,
            type = type,
            title = title,
            imageUrl = imageUrl,
            ageRestriction = part.ageRestriction.orEmpty(),
            link = link,
            channelNumber = part.channelNumber ?: 0,
            blackWhiteImageUrl = part.blackWhiteImageUrl?.let { ImageUrlUtils.buildImageUrl(localStorage.baseUrlForLabel, it) },
            sectionId = shelfId,
            sectionTitle = shelfName,
            sectionSubTitle = "",
            tvChannelId = part.link?.channelId.orEmpty(),
            spReference = "",
            vitrinaTvCfg = part.vitrinaTvCfg.orEmpty(),
            shelfLogoUrl = shelfLogoUrl,
        )
        // partnerLogoUrl is always built, from an empty path when absent. A nested bookmark gets
        // its link mapped from its own link field, and the purchase and favourite flags default to
        // false.
        return ShelfItemContent(
            gid = gid,
            type = type,
            title = title,
            imageUrl = imageUrl,
            ageRestriction = part.ageRestriction.orEmpty(),
            link = link,
            shelfId = shelfId,
            shelfName = shelfName,
            shelfLogoUrl = shelfLogoUrl,
            partnerLogoUrl = ImageUrlUtils.buildImageUrl(localStorage.baseUrlForLabel, part.partnerLogoUrl.orEmpty()),
            rating = rating,
            packages = part.packages.orEmpty(),
            saleModels = part.saleModels.orEmpty(),
            isPurchased = part.isPurchased ?: false,
            bookmark = part.bookmarkResponse?.let { bookmarkFromResponse(it, mgwLinkMapper.mapMgwLink(it.link)) },
            isFavorite = part.isFavorite ?: false,
        )
    }

    /**
     * Kept in the companion so bookmarks can be mapped without a mapper instance; the caller maps
     * the link.
     */
    companion object {
        /** Missing progress or time count as 0. */
        fun bookmarkFromResponse(response: BookmarkResponse, link: MgwLink?): MgwBookmark =
            MgwBookmark(
                progress = response.progress ?: 0,
                updateTime = response.updateTime ?: 0L,
                link = link,
            )
    }
}
