/*
 * Turns a FilteredContentResponse into a FilteredContent, keeping only shelf items that are movies
 * or series and have a gid, a title and an age restriction. The bound receiver is cast to
 * FilteredContentMapper, whose local storage, link mapper and rating mapper supply image urls,
 * links and ratings. Items that fail any check are dropped by mapNotNull.
 */
package ru.elsavo.huawei_api.mgw.data

import kotlin.jvm.internal.FunctionReferenceImpl
import ru.telvolin.mtstv.huawei.api.domain.model.FilteredContent
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ShelfItemContent
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ShelfItemType
import ru.telvolin.mtstv.huawei.api.utils.ImageUrlUtils

/**
 * Arity one; invoke needs the receiver to be a FilteredContentMapper, otherwise the cast throws
 * ClassCastException.
 */
class FilterContentFunction(arity: Int, receiver: Any?, owner: Class<*>?, name: String, signature: String, flags: Int) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function1<FilteredContentResponse, FilteredContent> {
    /**
     * Title and total are copied unchanged and only items are filtered, so with five items of
     * which three pass, contents holds three while total keeps the server value.
     */
    override fun invoke(filteredContentResponse: FilteredContentResponse): FilteredContent =
        (receiver as FilteredContentMapper).run {
            FilteredContent(
                globalTitle = filteredContentResponse.title,
                total = filteredContentResponse.total,
                contents = filteredContentResponse.items.mapNotNull { part ->
                    val type = when (part.type) {
                        // Any other type becomes null, which drops the item below.
                        ShelfItemType.MOVIE, ShelfItemType.SERIES -> part.type
                        else -> null
                    }
                    val gid = part.gid
                    val title = part.title
                    // A null gid or title, or an unsupported type, maps the item to null.
                    if (gid != null && type != null && title != null) {
                        // An absent image path is passed as an empty string and joined with
                        // baseUrlForLabel.
                        val downloadLink = ImageUrlUtils.buildImageUrl(localStorage.baseUrlForLabel, part.imageUrl.orEmpty())
                        // A null ageRestriction also drops an item that passed every other check.
                        part.ageRestriction?.let { ageRestriction ->
                            ShelfItemContent(
                                gid = gid,
                                type = type,
                                localizedName = title,
                                imageUrl = downloadLink,

                                ageRestriction = ageRestriction,

                                link = with(mgwLinkMapper) {
                                    // mapMgwLink is an extension available only inside the
                                    // mgwLinkMapper scope.
                                    part.link.mapMgwLink()
                                },

                                category = "",

                                globalName = filteredContentResponse.title,
                                partnerName = "",

                                partnerLogoUrl = ImageUrlUtils.buildImageUrl(
                                    localStorage.baseUrlForLabel,
                                    part.partnerLogoUrl.orEmpty()
                                ),

                                rating = with(shelfItemRatingMapper) {
                                    mapRating(part.ratings)
                                },

                                packages = part.packages.orEmpty(),
                                saleModels = part.saleModels.orEmpty(),

                                isPurchased = part.isPurchased ?: false,
                                isFavorite = part.isFavorite ?: false,

                                bookmark = part.bookmarkResponse?.let {
                                    // The bookmark's own link goes through the same mapper, and a
                                    // missing bookmark response leaves bookmark null.
                                    PagesMapper.bookmarkFromResponse(
                                        it,
                                        with(mgwLinkMapper) { it.link.mapMgwLink() }
                                    )
                                },
                            )
                        }
                    } else
                        null
                }
            )
        }
}
