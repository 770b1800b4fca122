/*
 * Turns screen intents from a book details popup into analytics calls on the metric sender. Each
 * handled intent launches one coroutine in viewModelScope, so a send still running when the view
 * model is cleared is cancelled. Every event carries the same referer, title, id, gid and content
 * type, all taken from the constructor's arguments.
 */
package ru.telvolin.mtstv.common.book

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class BookDetailsViewModel(
    private val referer: String,
    private val bookItem: BookItem,
    private val bookDetailsMetricSender: BookDetailsMetricSender
) : ViewModel() {

    /**
     * Computed once at construction, so every event sent by this instance reports the same
     * lowercased content type.
     */
    private val bookContentType = bookItem.contentType.lowercaseName

    companion object {
        /**
         * Passed as both selectItem and buttonTitle for a back-press close, while blockTitle gets
         * the fixed "back".
         */
        const val REFERER_BACK = "Назад"
        const val REFERER_CROSS = "крестик"
    }

    /**
     * The two close intents differ only in the constant and block title they pass, and no intent
     * changes any state held here.
     */
    fun executeIntent(intent: Intent) {
        when (intent) {
            is OnScreenShowed -> {
                viewModelScope.launch {
                    bookDetailsMetricSender.sendPopupShowEvent(
                        referer = referer,
                        title = bookItem.title,
                        bookId = bookItem.id,
                        parentId = bookItem.gid,
                        contentType = bookContentType
                    )
                }
            }

            is OnScreenClosedByBack -> {
                viewModelScope.launch {
                    bookDetailsMetricSender.sendPopupCloseEvent(
                        selectItem = REFERER_BACK,
                        blockTitle = "back",
                        buttonTitle = REFERER_BACK,
                        referer = referer,
                        title = bookItem.title,
                        bookId = bookItem.id,
                        parentId = bookItem.gid,
                        contentType = bookContentType,
                    )
                }
            }

            is OnScreenClosedByCross -> {
                viewModelScope.launch {
                    bookDetailsMetricSender.sendPopupCloseEvent(
                        selectItem = REFERER_CROSS,
                        blockTitle = "cross",
                        buttonTitle = REFERER_CROSS,
                        referer = referer,
                        title = bookItem.title,
                        bookId = bookItem.id,
                        parentId = bookItem.gid,
                        contentType = bookContentType,
                    )
                }
            }
        }
    }

}
