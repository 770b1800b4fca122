package ru.elsavo.common_api.entity.channel

import ru.elsavo.common_api.entity.SearchShelfMetrics
import ru.elsavo.common_api.entity.channel.ott.OttData

/**
 * Mostly read-only. Only passive focus, playbill, playing-now and search metrics can change after
 * creation. Kotlin, so that Kotlin implementers override its members as properties.
 */
interface ChannelForUi : ElementForChannelsListForUi {
    val bgIconUrl: String
    val bwIconUrl: String
    val categories: List<String>
    val epgId: String
    val id: Long
    val name: String
    val number: Int
    val numericChannelRating: Int
    val ottData: OttData?
    val platformId: String
    var playbill: PlaybillDetailsForUI?
    val ratingName: String
    var searchShelfMetrics: SearchShelfMetrics?
    val tifId: Long
    val isBlocked: Boolean
    val isFavorite: Boolean
    var isPassiveFocus: Boolean
    val isPlayingNow: Boolean
    val isRadio: Boolean
    val isSubscribed: Boolean
    val isVisibleInList: Boolean

    /**
     * Takes no flag, so this interface can set playing-now but cannot clear it.
     */
    fun setPlayingNow()

    /** A copy with the same values, the mutable ones included, for a list the caller may change. */
    fun copy(): ChannelForUi
}

/** Whether the channel's programmes can be watched from the archive. */
val ChannelForUi.isCatchUpAvailable: Boolean
    get() = ottData?.catchUpId?.isEnabled == true
