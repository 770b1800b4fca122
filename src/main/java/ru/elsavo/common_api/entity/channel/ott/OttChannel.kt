/*
 * Channel models for the lists. OttData holds the platform ids, and BaseChannelForUi maps the
 * interface members onto its subclasses' constructor properties. The base also owns the four
 * values that change after creation, which each subclass's copy() hands on through copyStateTo.
 */
package ru.elsavo.common_api.entity.channel.ott

import ru.elsavo.common_api.entity.SearchShelfMetrics
import ru.elsavo.common_api.entity.channel.ChannelForUi
import ru.elsavo.common_api.entity.channel.ContentRight
import ru.elsavo.common_api.entity.channel.PlaybillDetailsForUI

/**
 * Platform data of a channel: media ids of live, time shift and catch-up and the EPG id.
 */
data class OttData(
    val platformId: String,
    val broadcastId: ContentRight,
    val timeShiftId: ContentRight? = null,
    val catchUpId: ContentRight? = null,
    val isEncrypted: Boolean = false,
    val epgId: String = "",
    val offset: List<Long> = listOf(),
    val mediaScopeConfigUrl: String? = null,
    val isRadio: Boolean = false,
)

/**
 * Common part of the OTT, IPTV and DVB channels shown in the lists.
 */
abstract class BaseChannelForUi : ChannelForUi {
    abstract val ratingValue: Int
    abstract val icon: String
    abstract val iconWithBackground: String
    abstract val iconBlackAndWhite: String
    /**
     * Narrowed to non-null, so epgId, platformId and isRadio below read it without null checks.
     */
    abstract override val ottData: OttData

    /**
     * These four live in the body, outside every subclass constructor, so data-class equals,
     * hashCode and the generated copy ignore them.
     */
    override var playbill: PlaybillDetailsForUI? = null
    override var isPassiveFocus: Boolean = false
    override var isPlayingNow: Boolean = false
    override var searchShelfMetrics: SearchShelfMetrics? = null

    override val numericChannelRating: Int get() = ratingValue
    override val bgIconUrl: String get() = iconWithBackground
    override val bwIconUrl: String get() = iconBlackAndWhite
    override val epgId: String get() = ottData.epgId
    override val platformId: String get() = ottData.platformId
    override val isRadio: Boolean get() = ottData.isRadio
    /**
     * The value for channels with no TIF row; the IPTV and DVB channels override it.
     */
    override val tifId: Long get() = 0
    override val isVisibleInList: Boolean get() = true

    /**
     * Only sets the flag. Clearing it needs the var declared here, which the interface exposes
     * only as a val.
     */
    override fun setPlayingNow() {
        isPlayingNow = true
    }

    /** Carries the values that can change after creation over to [target]. */
    protected fun copyStateTo(target: BaseChannelForUi) {
        // Without this call, a copy would restart these at null or false.
        target.playbill = playbill
        target.isPassiveFocus = isPassiveFocus
        target.isPlayingNow = isPlayingNow
        target.searchShelfMetrics = searchShelfMetrics
    }
}

data class OttChannel(
    override val id: Long,
    override val name: String,
    override val number: Int,
    override val ratingName: String,
    override val ratingValue: Int,
    override val icon: String,
    override val iconWithBackground: String,
    override val iconBlackAndWhite: String,
    override val isBlocked: Boolean,
    override val isSubscribed: Boolean,
    override val isFavorite: Boolean,
    override val ottData: OttData,
    override val categories: List<String> = emptyList(),
) : BaseChannelForUi() {
    /**
     * Because it passes an argument, copy(id = id) resolves to the generated data-class copy, not
     * to this override.
     */
    override fun copy(): ChannelForUi = copy(id = id).also { copyStateTo(it) }
}
