package ru.telvolin.mtstv.huawei.api.domain.model

import ru.telvolin.mtstv.huawei.api.mgw.domain.model.MgwLink
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ShelfItemBase
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ShelfItemType

/**
 * A card of the catch-up shelf: a past program of a channel, opened through its CatchupLink.
 * Times are epoch millis.
 */
data class ShelfItemCatchup(
    override val gid: String,
    override val type: ShelfItemType,
    override val title: String,
    override val imageUrl: String,
    override val ageRestriction: String,
    override val link: MgwLink,
    val channelGid: String,
    val channelTitle: String,
    val logoChannelImage: String,
    val startTime: Long,
    val endTime: Long,
    override val shelfId: String = "",
    override val shelfName: String = "",
    override val shelfLogoUrl: String = "",
) : ShelfItemBase()
