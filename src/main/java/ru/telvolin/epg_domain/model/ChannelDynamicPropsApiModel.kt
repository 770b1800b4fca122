/*
 * Holds a channel id, a reassignable channel number and an optional list of physical-channel
 * dynamic properties.
 */
package ru.telvolin.epg_domain.model

import ru.telvolin.mtstv.huawei.api.data.entity.channels.dynamics.PhysicalChannelsDynamicProperty

data class ChannelDynamicPropsApiModel(
    val id: String?,
    var channelNO: Int,
    val physicalChannelsDynamicProperties: List<PhysicalChannelsDynamicProperty>?
)
