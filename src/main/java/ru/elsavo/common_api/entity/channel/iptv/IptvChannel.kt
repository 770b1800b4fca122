/*
 * An IPTV channel for the lists. It differs from the OTT one only by carrying IptvData, whose TIF
 * id replaces the base's 0.
 */
package ru.elsavo.common_api.entity.channel.iptv

import ru.elsavo.common_api.entity.channel.ChannelForUi
import ru.elsavo.common_api.entity.channel.ott.BaseChannelForUi
import ru.elsavo.common_api.entity.channel.ott.OttData

/**
 * Tuner data of an IPTV channel: its TV input framework ids and the current stream.
 */
data class IptvData(
    val tifId: Long,
    val inputId: String,
    val currentVideoUrl: String,
    val isRadio: Boolean = false,
)

data class IptvChannel(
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
    val iptvData: IptvData,
    override val categories: List<String> = emptyList(),
) : BaseChannelForUi() {
    /**
     * The generated copy keeps the constructor values, and copyStateTo adds the playbill, passive
     * focus, playing-now flag and search metrics it would lose.
     */
    override fun copy(): ChannelForUi = copy(id = id).also { copyStateTo(it) }

    /**
     * isRadio is not overridden here, so the base still reads it from OttData, not IptvData.
     */
    override val tifId: Long get() = iptvData.tifId
}
