/*
 * Maps a shelf card to a home-screen row item and keeps its position on the shelf as cardIndex.
 */
package ru.telvolin.mtstv.channelrow.mapper

import android.content.Context
import ru.telvolin.mtstv.channelrow.model.ChannelRowItem
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ShelfItemContent

/** Turns shelf cards into home-screen row items. */
class ChannelsMapper(val context: Context) {

    /**
     * The shelf name doubles as the description, and the one image serves as both poster and
     * background. Duration is always 0. Watch time is the bookmark progress, or 0 when there is no
     * bookmark.
     */
    fun shelfItemToChannelRowItem(item: ShelfItemContent, index: Int): ChannelRowItem =
        ChannelRowItem(
            contentId = item.vodId,
            title = item.title,
            description = item.shelfName,
            posterUrl = item.imageUrl,
            backgroundUrl = item.imageUrl,
            watchTimeMinutes = item.bookmark?.progress ?: 0,
            durationMinutes = 0,
            isLauncherDeepLink = false,
            link = item.link,
            globalId = item.gid,
            shelfId = item.shelfId,
            shelfName = item.shelfName,
            cardIndex = index,
        )
}
