/*
 * Turns visibility events from the search screen's VisibilityTracker into shelf-shown and
 * card-shown analytics. Each event is resolved against the fragment's rowsAdapter to find the
 * shelf position and, for cards, the card position and content type. Every event is tagged with
 * the "/search" screen and the current query.
 */
package ru.telvolin.mtstv.common.search

import ru.telvolin.mtstv.common.ui.CardTrackingInfo
import ru.telvolin.mtstv.common.utils.getCardContentType
import ru.telvolin.mtstv.common.utils.getCardIndexInRow
import ru.telvolin.mtstv.common.utils.getShelfIndex
import ru.telvolin.mtstv.common.ui.ShelfTrackingInfo
import ru.elsavo.common_api.VisibilityTrackingInfo
import ru.elsavo.common_api.entity.CardType

class SearchUiCallback(private val fragment: BaseSearchFragment<*>) : (VisibilityTrackingInfo) -> Unit {
    override fun invoke(data: VisibilityTrackingInfo) {
        // Events of any other VisibilityTrackingInfo type fall through the when and produce no
        // event.
        when (data) {
            is ShelfTrackingInfo -> {
                with(fragment) {
                    val shelfIndex = rowsAdapter.getShelfIndex(data.shelfId)
                    analyticService.onShelfShowed(
                        "/search",
                        (shelfIndex + 1).toString(),
                        data.shelfName,
                        data.shelfId,
                        searchLine = searchViewModel.currentSearchQuery
                    )
                }
            }
            is CardTrackingInfo -> {
                with(fragment) {
                    val shelfIndex = rowsAdapter.getShelfIndex(data.shelfId)
                    val cardId =
                        if (data.cardId.isNotEmpty()) data.cardId else data.channelCardId.orEmpty()
                    // The card index is sent as returned by getCardIndexInRow, while the shelf
                    // index is shifted to 1-based when it is sent.
                    val cardIndex = rowsAdapter.getCardIndexInRow(shelfIndex, cardId)
                    val cardType = rowsAdapter.getCardContentType(shelfIndex, cardIndex)
                    analyticService.onCardShowed(
                        "/search",
                        data.cardId,
                        data.cardGlobalId,
                        data.cardName,
                        cardIndex,
                        CardType.STATIC,
                        (shelfIndex + 1).toString(),
                        data.shelfName,
                        data.shelfId,
                        playbackContentType = cardType,
                        channelCardId = data.channelCardId,
                        channelCardGid = data.channelCardGid,
                        channelCardName = data.channelCardName,
                        searchLine = searchViewModel.currentSearchQuery
                    )
                }
            }
        }
    }
}
