package ru.telvolin.mtstv.common.utils

import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ObjectAdapter
import androidx.leanback.widget.Row
import ru.telvolin.mtstv.analytics.feature.playback.PlaybackContentType
import ru.telvolin.mtstv.common.models.Card
import ru.telvolin.mtstv.common.posters2.presenter.ShelfHeaderItem
import ru.telvolin.mtstv.huawei.api.domain.model.video.vod.VodItem
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ShelfItemBase
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ShelfItemType

// Positions of shelves and cards for the analytics events of the pages built from rows.

/** Index of the row whose shelf header names [shelfId]; -1 when no row does. */
fun ObjectAdapter.getShelfIndex(shelfId: String): Int =
    (0 until size()).firstOrNull { ((get(it) as? Row)?.headerItem as? ShelfHeaderItem)?.shelfId == shelfId } ?: -1

/** Index of the card [cardId] in the row at [rowIndex]; -1 when the row or the card is absent. */
fun ObjectAdapter.getCardIndexInRow(rowIndex: Int, cardId: String): Int =
    rowAt(rowIndex)?.adapter?.getCardIndexOnPage(cardId) ?: -1

/** Index of the card [cardId] among this adapter's own items; -1 when absent. */
fun ObjectAdapter.getCardIndexOnPage(cardId: String): Int =
    (0 until size()).firstOrNull { cardIdOf(get(it)) == cardId } ?: -1

/** The content kind of the card at [cardIndex] of the row at [rowIndex]; null when unknown. */
fun ObjectAdapter.getCardContentType(rowIndex: Int, cardIndex: Int): PlaybackContentType? {
    val rowAdapter = rowAt(rowIndex)?.adapter ?: return null
    val item = if (cardIndex in 0 until rowAdapter.size()) rowAdapter.get(cardIndex) else return null
    return when (item) {
        is VodItem -> if (item.isSeries()) PlaybackContentType.SERIES else PlaybackContentType.MOVIE
        is Card -> if (item.mType == Card.Type.CHARACTER) PlaybackContentType.PERSON else null
        is ShelfItemBase -> when (item.type) {
            ShelfItemType.MOVIE -> PlaybackContentType.MOVIE
            ShelfItemType.SERIES -> PlaybackContentType.SERIES
            else -> null
        }
        else -> null
    }
}

private fun ObjectAdapter.rowAt(index: Int): ListRow? =
    if (index in 0 until size()) get(index) as? ListRow else null

private fun cardIdOf(item: Any?): String? = when (item) {
    is Card -> item.mId.toString()
    is VodItem -> item.id
    is ShelfItemBase -> item.gid
    else -> null
}
