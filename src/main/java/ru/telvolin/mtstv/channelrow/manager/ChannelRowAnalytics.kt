/*
 * Maps a row item to the small record a home-screen deeplink carries, and serializes it with Gson.
 * ChannelRowImpl parses the same JSON back into ChannelRowItemForAnalytics for the click report.
 */
package ru.telvolin.mtstv.channelrow.manager

import com.google.gson.Gson
import ru.telvolin.mtstv.channelrow.model.ChannelRowItem
import ru.telvolin.mtstv.channelrow.model.ChannelRowItemForAnalytics

/** Card data a home-screen deeplink carries back for the click report. */
internal fun toAnalytics(item: ChannelRowItem): ChannelRowItemForAnalytics =
    ChannelRowItemForAnalytics(
        hid = item.contentId,
        gid = item.globalId,
        title = item.title,
        cardIndex = item.cardIndex,
        shelfId = item.shelfId,
        shelfName = item.shelfName,
    )

internal fun ChannelRowItemForAnalytics.toJsonString(): String = Gson().toJson(this)
