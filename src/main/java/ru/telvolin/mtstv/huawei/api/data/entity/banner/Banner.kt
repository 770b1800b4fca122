package ru.telvolin.mtstv.huawei.api.data.entity.banner

import ru.elsavo.common_api.entity.ContentProvider
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.MgwLink

/**
 * A card of the banners row. [link] is a plain address, [mgwLink] where the card leads in the app;
 * [promoVodId] and [mediaAssetId] are set for banners that play a trailer.
 */
data class Banner(
    val link: String?,
    val mgwLink: MgwLink?,
    val imageUrl: String,
    val title: String?,
    val promoVodId: String?,
    val contentGlobalId: String?,
    val titleImageUrl: String?,
    val description: String?,
    val info: MetaInfo?,
    val linkId: String,
    val cardGlobalId: String,
    val mediaAssetId: String?,
    val contentProvider: ContentProvider?,
    val index: Int,
)
