/*
 * Channel link; channelId is passed to the MgwLink constructor.
 */
package ru.telvolin.mtstv.huawei.api.mgw.domain.model

data class ChannelLink(val channelId: String) : MgwLink(channelId)
