package ru.telvolin.mtstv.common.ui

import ru.elsavo.common_api.VisibilityTrackingInfo
import ru.elsavo.common_api.entity.CardType
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ShelfType

/**
 * What the visibility tracker reports for a card: the content card (cardId, global id, name) or,
 * for channel cards, the channel* fields with an empty cardId.
 */
data class CardTrackingInfo(
    val cardId: String,
    val cardGlobalId: String,
    val cardName: String,
    override val shelfId: String,
    override val shelfName: String,
    val cardType: CardType = CardType.STATIC,
    val channelCardId: String? = null,
    val channelCardGid: String? = null,
    val channelCardName: String? = null
) : VisibilityTrackingInfo {
    override var tracked: Boolean = false
    override var followFirstItem: Boolean = false
    override fun copy(followFirstItem: Boolean): VisibilityTrackingInfo = copy().also { it.followFirstItem = followFirstItem }
}

/** A shelf (row) that became visible. */
data class ShelfTrackingInfo(
    override val shelfId: String,
    override val shelfName: String,
    val shelfType: ShelfType? = null
) : VisibilityTrackingInfo {
    override var tracked: Boolean = false
    override var followFirstItem: Boolean = false
    override fun copy(followFirstItem: Boolean): VisibilityTrackingInfo = copy().also { it.followFirstItem = followFirstItem }
}

/** A card of a super shelf: its content, card shape for analytics and the MGW link it opens. */
data class SuperShelfTrackingInfo(
    override val shelfId: String,
    override val shelfName: String,
    val cardId: String,
    val cardName: String,
    val cardShape: String?,
    val mgwLink: String?
) : VisibilityTrackingInfo {
    override var tracked: Boolean = false
    override var followFirstItem: Boolean = false
    override fun copy(followFirstItem: Boolean): VisibilityTrackingInfo = copy().also { it.followFirstItem = followFirstItem }
}
