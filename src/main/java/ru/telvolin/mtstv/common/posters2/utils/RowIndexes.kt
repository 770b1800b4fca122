package ru.telvolin.mtstv.common.posters2.utils

import androidx.leanback.widget.ListRow
import androidx.leanback.widget.Row
import androidx.leanback.widget.ObjectAdapter
import ru.elsavo.common_api.entity.channel.ChannelForPlaying
import ru.telvolin.mtstv.common.posters2.presenter.ShelfHeaderItem
import ru.telvolin.mtstv.huawei.api.domain.model.common.VodCommonModel
import ru.telvolin.mtstv.huawei.api.domain.model.video.vod.VodItem
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ShelfItemBase

/*
 * Positions of shelves and cards on a rows page, as the analytics events report them (counted
 * from 0; -1 when not found).
 */

/** The position of the row whose shelf header has shelfId. */
fun ObjectAdapter.getShelfIndex(shelfId: String?): Int =
    (0 until size()).firstOrNull { index ->
        ((get(index) as? ListRow)?.headerItem as? ShelfHeaderItem)?.shelfId == shelfId
    } ?: -1

/** The position of the card with cardId in the row at shelfIndex. */
fun ObjectAdapter.getCardIndexInRow(shelfIndex: Int, cardId: String?): Int {
    if (shelfIndex !in 0 until size()) return -1
    val adapter = (get(shelfIndex) as? ListRow)?.adapter ?: return -1
    return (0 until adapter.size()).firstOrNull { index -> cardIdOf(adapter.get(index)) == cardId } ?: -1
}

/** The position of item in this row; -1 when it is not there or the row is no ListRow. */
fun Row?.getItemIndexInRow(item: Any?): Int {
    val adapter = (this as? ListRow)?.adapter ?: return -1
    return (0 until adapter.size()).firstOrNull { index -> adapter.get(index) == item } ?: -1
}

/** The id a card reports to analytics: the content id of films and shelf items, the channel id of channels. */
private fun cardIdOf(item: Any?): String? = when (item) {
    is VodItem -> item.id
    is VodCommonModel -> item.vodId
    is ShelfItemBase -> item.gid
    is ChannelForPlaying -> item.id.toString()
    else -> null
}
