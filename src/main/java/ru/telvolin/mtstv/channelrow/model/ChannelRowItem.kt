/*
 * Holds one card for the channel row. ChannelRowManager reads its contentId, title, description,
 * posterUrl and link, and contentId must parse as a Long.
 */
package ru.telvolin.mtstv.channelrow.model

import ru.telvolin.mtstv.huawei.api.mgw.domain.model.MgwLink

data class ChannelRowItem(
    val contentId: String,
    val title: String,
    val description: String,
    val posterUrl: String,
    val backgroundUrl: String,
    val watchTimeMinutes: Int,
    val durationMinutes: Int,
    val isLauncherDeepLink: Boolean,
    val link : MgwLink,
    val globalId: String,
    val shelfId: String,
    val shelfName: String,
    val cardIndex: Int,
)
