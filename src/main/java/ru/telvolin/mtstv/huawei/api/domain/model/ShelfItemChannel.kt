package ru.telvolin.mtstv.huawei.api.domain.model

import ru.telvolin.mtstv.huawei.api.mgw.domain.model.MgwLink
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ShelfItemBase
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ShelfItemType

/** A TV channel card of a channels shelf or of the search results. */
data class ShelfItemChannel(
    override val gid: String,
    override val type: ShelfItemType,
    override val title: String,
    override val imageUrl: String,
    override val ageRestriction: String,
    override val link: MgwLink,
    val channelNumber: Int,
    val blackWhiteImageUrl: String?,
    val sectionId: String,
    val sectionTitle: String,
    val sectionSubTitle: String,
    val tvChannelId: String,
    val spReference: String,
    val vitrinaTvCfg: String,
    override val shelfId: String = sectionId,
    override val shelfName: String = sectionTitle,
    override val shelfLogoUrl: String = "",
    val isFavorite: Boolean = false,
    val isBlocked: Boolean = false,
) : ShelfItemBase() {
    val channelId: String get() = tvChannelId
    val channelGid: String get() = gid
    val channelName: String get() = title
    val number: Int get() = channelNumber
    val iconUrl: String get() = imageUrl
    val channelLogoUrl: String get() = imageUrl
}
