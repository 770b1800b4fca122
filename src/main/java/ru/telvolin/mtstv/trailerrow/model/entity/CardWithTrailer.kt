/*
 * Describes one card in the trailer row: content and promo video identifiers, display text,
 * images, logos, provider and a series flag.
 */
package ru.telvolin.mtstv.trailerrow.model.entity

import ru.telvolin.mtstv.huawei.api.data.entity.banner.MetaInfo
import ru.elsavo.common_api.entity.ContentProvider

/**
 * Only imageUrl and posterUrl are var, so they can be reassigned after construction, which also
 * changes equality and hash code.
 */
data class CardWithTrailer(
    val id: String,
    val vodCode: String?,
    val promoVodId: String,
    val promoVodCode: String?,
    var imageUrl: String,
    val description: String,
    var posterUrl: String,
    val title: String,
    val metaInfo: MetaInfo,
    val originalLogoUrl: String?,
    val kinostoriesLogoUrl: String?,
    val contentProvider: ContentProvider,
    val mediaId: String,
    val isSeries: Boolean,
)
