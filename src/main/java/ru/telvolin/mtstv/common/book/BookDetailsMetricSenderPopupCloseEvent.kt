package ru.telvolin.mtstv.common.book

import ru.telvolin.mtstv.analytics.builders.appmetrica.PopupCloseEventBuilder

/**
 * Fills a popup-close event for "book_promo": the selected item is its action, the block title its
 * button id.
 */
fun BookDetailsMetricSender.sendPopupCloseEvent(
    selectItem: String?,
    blockTitle: String?,
    buttonTitle: String?,
    referer: String?,
    title: String?,
    bookId: String?,
    parentId: String?,
    contentType: String?,
) {
    analyticService
        .sendEvent(
            PopupCloseEventBuilder(
                popupAction = selectItem,
                popupName = "book_promo",
                buttonId = blockTitle,
                buttonText = buttonTitle,
                referer = referer,
                contentName = title,
                contentId = bookId,
                contentGid = parentId,
                contentType = contentType,
            ),
        )
}
