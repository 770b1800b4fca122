/*
 * Sends an analytics popup-show event named "book_promo", passing each argument straight into its
 * builder field.
 */
package ru.telvolin.mtstv.common.book

import ru.telvolin.mtstv.analytics.builders.appmetrica.PopupShowEventBuilder

/**
 * Fills a popup-show event for "book_promo"; referer defaults to null.
 */
fun BookDetailsMetricSender.sendPopupShowEvent(
    referer: String? = null,
    title: String?,
    bookId: String?,
    parentId: String?,
    contentType: String?,
) {
    // Unlike the close event, no action or button fields are set, only the referer and content
    // fields.
    analyticService
        .sendEvent(
            PopupShowEventBuilder(
                popupName = "book_promo",
                referer = referer,
                contentName = title,
                contentId = bookId,
                contentGid = parentId,
                contentType = contentType,
            ),
        )
}
