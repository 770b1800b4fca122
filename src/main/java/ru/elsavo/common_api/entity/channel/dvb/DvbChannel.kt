/*
 * A DVB channel for the lists. The shared list behaviour comes from BaseChannelForUi, while TIF
 * id, radio and list visibility come from DvbData instead of the base defaults.
 */
package ru.elsavo.common_api.entity.channel.dvb

import ru.elsavo.common_api.entity.channel.ChannelForUi
import ru.elsavo.common_api.entity.channel.ott.BaseChannelForUi
import ru.elsavo.common_api.entity.channel.ott.OttData

/**
 * Tuner data of a DVB channel: TV input framework ids and the DVB service triplet parts.
 */
data class DvbData(
    val tifId: Long,
    val inputId: String,
    val channelServiceId: Int,
    val originalNetworkId: Long,
    val isVisibleInLists: Boolean = true,
    val isRunning: Boolean = true,
    val isRadio: Boolean = false,
)

data class DvbChannel(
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
    val dvbData: DvbData,
    override val categories: List<String> = emptyList(),
) : BaseChannelForUi() {
    /**
     * copy(id = id) calls the generated data-class copy with every value unchanged. copyStateTo
     * then carries over the mutable base fields, which that copy drops because they are not
     * constructor parameters.
     */
    override fun copy(): ChannelForUi = copy(id = id).also { copyStateTo(it) }

    /**
     * Replaces the base's 0 with the TV input framework row id.
     */
    override val tifId: Long get() = dvbData.tifId
    override val isRadio: Boolean get() = dvbData.isRadio
    /**
     * A channel can be hidden from the lists, unlike the base's constant true.
     */
    override val isVisibleInList: Boolean get() = dvbData.isVisibleInLists
}
